// Stand-in for the FaceUnity nama UI's CheckGroup: a row of check boxes of which at most one is
// checked (a = its id, -1 for none); c guards against re-entry while states are changed.
package com.faceunity.nama.ui;

import android.content.Context;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

public class CheckGroup extends LinearLayout {
    public int a = -1;
    public boolean c;
    Runnable onChange;

    private final CompoundButton.OnCheckedChangeListener childListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton button, boolean checked) {
            if (c) {
                return;
            }
            int id = button.getId();
            c = true;
            if (a != -1 && a != id) {
                CheckGroup.this.c(a, false);
            }
            if (!checked) {
                id = -1;
            }
            c = false;
            a(CheckGroup.this, id);
        }
    };

    public CheckGroup(Context context) {
        super(context);
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (child instanceof CompoundButton) {
            ((CompoundButton) child).setOnCheckedChangeListener(childListener);
        }
    }

    /** Sets the checked state of the child with that id, if there is one. */
    public void c(int id, boolean checked) {
        View child = findViewById(id);
        if (child instanceof CompoundButton) {
            ((CompoundButton) child).setChecked(checked);
        }
    }

    /** Checks the item with that id (unchecking the previous one). */
    public void b(int id) {
        if (id == a) {
            return;
        }
        c = true;
        if (a != -1) {
            c(a, false);
        }
        if (id != -1) {
            c(id, true);
        }
        c = false;
        a(this, id);
    }

    public int getCheckedCheckBoxId() {
        return a;
    }

    /** Records the checked id and tells the owner. */
    public static void a(CheckGroup group, int id) {
        group.a = id;
        if (group.onChange != null) {
            group.onChange.run();
        }
    }
}
