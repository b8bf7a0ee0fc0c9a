/*
 * Restores a button to its resting look when a dialog is cancelled: a white rounded background
 * with a thin grey border, dark text and a tinted down arrow on the right.
 */
package app.ui2;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.Button;

import com.chat.uuchat.R;

import app.chatui.DrawableFactory;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.content.ContextCompat;
import tv.solvolor.J1.APP;

public final class ButtonStyler implements DialogInterface.OnCancelListener {
    public final View button;
    public final VoteButtonListener host;

    public ButtonStyler(VoteButtonListener host, View button) {
        this.host = host;
        this.button = button;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        GradientDrawable bg = DrawableFactory.create(Color.WHITE);
        VoteButtonListener host = this.host;
        // Radius is 8 dp and stroke 1 dp. At density 3.0 that is 24 px and 3 px, and the stroke
        // width is truncated to an int.
        bg.setCornerRadius(8.0f * APP.density);
        bg.setStroke((int) APP.density, 0xFF999999);
        // The arrow is wrapped and mutated so the tint changes only this copy. It gets explicit 16
        // dp bounds because setCompoundDrawables draws with the bounds already set.
        Drawable arrow = DrawableCompat.wrap(ContextCompat.getDrawable(host.panel.getContext(), R.drawable.down)).mutate();
        arrow.setBounds(0, 0, (int) (16.0f * APP.density), (int) (16.0f * APP.density));
        DrawableCompat.setTint(arrow, 0xFF333333);
        ((Button) this.button).setTextColor(0xFF333333);
        ((Button) this.button).setBackground(bg);
        ((Button) this.button).setCompoundDrawables(null, null, arrow, null);
    }
}
