// Stand-in for the FaceUnity nama UI's BeautyControlView: the beauty panel with three tabs (skin,
// face shape, filter; group j), the skin and shape beauty boxes (l, m), the filter list (t, with
// u_3 selected, adapter q) and a level bar. Levels live in beauty.FilterRegistry; the renderer (c)
// is told the filter level. Tab and box ids are the app's R.id.beauty_radio_* / beauty_box_*.
package com.faceunity.nama.ui;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import java.util.ArrayList;
import java.util.List;

import beauty.FaceRenderer;
import beauty.FilterAdapter;
import beauty.FilterItem;
import beauty.FilterRegistry;
import beauty.FilterState;

import com.faceunity.nama.ui.seekbar.DiscreteSeekBar;

public class BeautyControlView extends LinearLayout {
    /** Shared value the app reads; the stand-in leaves it 0. */
    public static int v;

    /** Listener the app attaches to the panel. */
    public Object listener;
    public FaceRenderer c;
    public final CheckGroup j;
    public final BeautyBoxGroup l;
    public final BeautyBoxGroup m;
    public final FilterAdapter q;
    /** True while the panel is open. */
    public boolean s;
    public final List<FilterItem> t = new ArrayList<>();
    public int u_3;

    private final DiscreteSeekBar levelBar;
    private final int skinTab;
    private final int shapeTab;
    private final int filterTab;

    public BeautyControlView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setBackgroundColor(0xCC000000);
        t.add(new FilterItem(0, 0, "origin", "origin"));
        FilterState.selectedFilter = t.get(0);

        levelBar = new DiscreteSeekBar(context);
        levelBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                if (fromUser) {
                    levelChanged(progress / 100F);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
            }
        });
        addView(levelBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        l = boxes(context, FilterRegistry.skinDefaults, skinKeys());
        m = boxes(context, FilterRegistry.shapeDefaults, shapeKeys());
        addView(l);
        addView(m);
        q = new FilterAdapter(this);

        j = new CheckGroup(context);
        skinTab = tab(context, "beauty_radio_skin_beauty", "美膚");
        shapeTab = tab(context, "beauty_radio_face_shape", "美型");
        filterTab = tab(context, "beauty_radio_filter", "濾鏡");
        j.onChange = new Runnable() {
            @Override
            public void run() {
                i(j.a);
            }
        };
        addView(j);
        i(-1);
        setVisibility(GONE);
    }

    /** The parameter name behind a beauty-box id ("blur_level", "cheek_v", ...). */
    public String a(int boxId) {
        try {
            String name = getResources().getResourceEntryName(boxId);
            return name.startsWith("beauty_box_") ? name.substring("beauty_box_".length()) : name;
        } catch (RuntimeException e) {
            return "";
        }
    }

    /** Opens the panel on the skin tab. */
    public void b() {
        j.b(skinTab);
        setVisibility(VISIBLE);
        s = true;
    }

    /** Skin beauty was switched off: no skin box stays selected. */
    public void c() {
        l.b(-1);
        refreshLevel();
    }

    /** Selects the filter with that name. */
    public void d(String name) {
        for (int k = 0; k < t.size(); k++) {
            if (t.get(k).name.equals(name)) {
                u_3 = k;
                FilterState.selectedFilter = t.get(k);
            }
        }
        refreshLevel();
    }

    /** Stores a panel value under its key (e.g. "FU.filter_level"). */
    public void e(String key, float value) {
        FilterRegistry.filterLevels.put(key, value);
    }

    /** Opens the panel at that height. */
    public void f(int height) {
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, height);
        if (getLayoutParams() != null) {
            getLayoutParams().height = height;
            requestLayout();
        } else {
            setLayoutParams(params);
        }
        setVisibility(VISIBLE);
        s = true;
    }

    /** Shows the content of a tab (skin boxes, shape boxes or filters). */
    public void i(int tabId) {
        l.setVisibility(tabId == skinTab ? VISIBLE : GONE);
        m.setVisibility(tabId == shapeTab ? VISIBLE : GONE);
        refreshLevel();
    }

    /** The level of the named filter. */
    public float j(String filterName) {
        Float level = FilterRegistry.filterLevels.get("FilterLevel_" + filterName);
        return level == null ? 0F : level;
    }

    /** Selects a beauty box and shows its level. */
    public void l(int boxId) {
        if (m.findViewById(boxId) != null) {
            m.b(boxId);
        } else {
            l.b(boxId);
        }
        refreshLevel();
    }

    /** Face-shape levels changed. */
    public void o() {
        refreshLevel();
    }

    /** Filter levels changed. */
    public void p() {
        refreshLevel();
    }

    /** Skin levels changed. */
    public void q() {
        refreshLevel();
    }

    private void refreshLevel() {
        int tab = j.a;
        if (tab == filterTab) {
            FilterItem item = u_3 >= 0 && u_3 < t.size() ? t.get(u_3) : null;
            levelBar.setVisibility(item == null ? INVISIBLE : VISIBLE);
            if (item != null) {
                levelBar.setProgress(Math.round(j(item.name) * 100));
            }
            return;
        }
        int box = tab == skinTab ? l.a : tab == shapeTab ? m.a : -1;
        levelBar.setVisibility(box == -1 ? INVISIBLE : VISIBLE);
        if (box != -1) {
            levelBar.setProgress(Math.round(FilterRegistry.get(a(box)) * 100));
        }
    }

    private void levelChanged(float level) {
        int tab = j.a;
        if (tab == filterTab) {
            FilterItem item = u_3 >= 0 && u_3 < t.size() ? t.get(u_3) : null;
            if (item != null) {
                FilterRegistry.filterLevels.put("FilterLevel_" + item.name, level);
                if (c != null) {
                    c.setFilterLevel(level);
                }
            }
        } else {
            int box = tab == skinTab ? l.a : tab == shapeTab ? m.a : -1;
            if (box != -1) {
                FilterRegistry.set(a(box), level);
            }
        }
    }

    private int tab(Context context, String idName, String label) {
        CheckBox box = new CheckBox(context);
        box.setId(id(context, idName));
        box.setText(label);
        box.setTextColor(0xFFFFFFFF);
        j.addView(box, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1F));
        return box.getId();
    }

    private BeautyBoxGroup boxes(Context context, java.util.HashMap<Integer, Float> defaults, String[] keys) {
        BeautyBoxGroup group = new BeautyBoxGroup(context);
        for (String key : keys) {
            CheckBox box = new CheckBox(context);
            box.setId(id(context, "beauty_box_" + key));
            box.setText(key);
            box.setTextColor(0xFFFFFFFF);
            group.addView(box);
            defaults.put(box.getId(), FilterRegistry.get(key));
        }
        group.onChange = new Runnable() {
            @Override
            public void run() {
                refreshLevel();
            }
        };
        return group;
    }

    private static int id(Context context, String name) {
        int id = context.getResources().getIdentifier(name, "id", context.getPackageName());
        return id != 0 ? id : View.generateViewId();
    }

    private static String[] skinKeys() {
        return new String[] {"blur_level", "color_level", "red_level", "pouch", "nasolabial", "eye_bright", "tooth_whiten"};
    }

    private static String[] shapeKeys() {
        return new String[] {"cheek_narrow", "cheek_small", "cheek_v", "cheek_thinning", "eye_enlarge", "intensity_nose",
                "intensity_mouth", "intensity_forehead", "intensity_chin", "canthus", "eye_space", "eye_rotate", "long_nose",
                "philtrum", "smile"};
    }
}
