/*
 * A full-screen country and dial-code picker that slides in from the right. It has a 45 dp header
 * with a title, back button and divider, a 45 dp SearchView below that, and a ListView filling the
 * rest. show() reads tel_code.json from assets on the first call only, building items and
 * sectionTitles, then attaches a MultiTypeAdapter built from this panel. hide() drops the soft
 * keyboard and slides the panel out. The slide distance is the width field, which stays 0 until
 * relayout() has run.
 */
package app.account2;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;

import androidx.core.graphics.drawable.DrawableCompat;
import app.model.AppState;
import androidx.core.content.ContextCompat;
import app.chat.MultiTypeAdapter;
import app.chat.ScrollListener;
import app.chatui.DrawableFactory;
import app.gift.ItemClickListener;

import com.chat.uuchat.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Scanner;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tv.solvolor.J1.APP;
import tv.solvolor.J1._LIB.AbsoluteLayout_V1;

public final class CountryCodePanel extends AbsoluteLayout_V1 {
    public final APP app;
    /**
     * The last computed layout values; hasLayoutChanged compares new values against these.
     */
    public int offsetY = 0;
    public int width = 0;
    public int height = 0;
    /**
     * 0 means hidden and 1 means shown; show and hide return early when the panel is already in
     * the state they would set.
     */
    public int state = 0;
    public long lastClickTime = 0;
    public Boolean loaded = false;
    public MultiTypeAdapter adapter;
    /**
     * sectionTitles collects first letters in the order met, with "#" forced to index 0. items
     * holds one HashMap per country with name, code, dial_code and, on a section's first entry,
     * SECTION_TITLE.
     */
    public final ArrayList sectionTitles = new ArrayList();
    public final ArrayList items = new ArrayList();
    public final ArrayList cards = new ArrayList();
    public SearchView searchView;
    public AbsoluteLayout_V1 container = null;
    public TextView titleView = null;
    public Button backButton;
    public AbsoluteLayout_V1 divider = null;
    public ListView listView;
    /**
     * These listeners are created once and attached in show(), so repeated shows reuse the same
     * instances.
     */
    public final KeyboardHideListener onBackgroundClick = new KeyboardHideListener(this,0);
    public final KeyboardHideListener onBackButtonClick = new KeyboardHideListener(this,1);
    public final CallbackHolder onQueryTextListener = new CallbackHolder(this);
    public final CallbackHolder onCloseQueryListener = new CallbackHolder(this);
    public final ItemClickListener itemClickListener = new ItemClickListener(this, 2);
    public CountryCodePanel(Context context) {
        super(context);
        this.app = APP.instance;
        // The panel starts hidden; only show() makes it visible.
        setVisibility(INVISIBLE);
        setBackgroundColor(-1);
        container = new AbsoluteLayout_V1(getContext());
        container.setVisibility(View.VISIBLE);
        container.setBackgroundColor(-1);
        addView(container);
        titleView = new TextView(getContext());
        // Only a retryCount of 1 gets the simplified-script title. Value 2 and every other value
        // set the same traditional-script text.
        if (AppState.config.retryCount != 1) {
            if (AppState.config.retryCount != 2) {
                titleView.setText("選擇國家或地區");
            } else {
                titleView.setText("選擇國家或地區");
            }
        } else {
            //CN
            titleView.setText("选择国家或地区");
        }
        titleView.setTypeface(titleView.getTypeface(), Typeface.BOLD);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        titleView.setTextColor(0xff333333);
        titleView.setGravity(Gravity.CENTER);
        container.addView(titleView);
        // The back button background is a state list: translucent gray while pressed, transparent
        // otherwise. The empty state set is added last because StateListDrawable uses the first
        // entry that matches.
        GradientDrawable ns = new GradientDrawable();
        ns.setColor(0); // transparent
        GradientDrawable p = DrawableFactory.create(0x66888888);
        StateListDrawable sld = new StateListDrawable();
        sld.addState(new int[]{android.R.attr.state_pressed},p);
        sld.addState(new int[0],ns);
        // mutate() gives this button its own drawable state, so the tint below does not spread to
        // other users of top_back.
        Drawable backButtonIcon = DrawableCompat.wrap(ContextCompat.getDrawable(getContext(), R.drawable.top_back)).mutate();
        // setCompoundDrawables uses the bounds exactly as set, so they must be given. At density 3
        // the icon is 72 by 72 px.
        int backButtonIconSize = (int) (24 * APP.density);
        backButtonIcon.setBounds(0, 0, backButtonIconSize, backButtonIconSize);
        DrawableCompat.setTint(backButtonIcon, 0xff333333);
        backButton = new Button(getContext());
        backButton.setBackgroundDrawable(sld);
        backButton.setCompoundDrawables(backButtonIcon, null, null, null);
        // The left padding is 15.5 dp; at density 2 that is 31 px.
        backButton.setPadding((int) (31 * APP.density / 2), 0, 0, 0);
        container.addView(backButton);
        divider = new AbsoluteLayout_V1(getContext());
        divider.setBackgroundColor(0xffe5e5e5);
        container.addView(divider);
        searchView = new SearchView(getContext());
        // The search field is expanded from the start, and clearFocus afterwards keeps it from
        // taking focus at construction.
        searchView.setIconified(false);
        searchView.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
        if (AppState.config.retryCount != 1) {
            if (AppState.config.retryCount != 2) {
                searchView.setQueryHint("搜尋");
            } else {
                searchView.setQueryHint("搜尋");
            }
        } else {
            //CN
            searchView.setQueryHint("搜寻");
        }
        addView(searchView);
        searchView.clearFocus();
        listView = new ListView(getContext());
        listView.setOnScrollListener(new ScrollListener(this, 2));
        listView.setDividerHeight(0);
        addView(listView);
        listView.clearFocus();
        listView.setFocusable(false);
    }

    public final void hide() {
        if (state == 0) return;
        state = 0;
        APP app = this.app;
        // Dismissing the keyboard needs a focused view's window token; with nothing focused, this
        // step is skipped.
        View currentView = app.currentActivity.getCurrentFocus();
        if (currentView != null) {
            currentView.clearFocus();
            InputMethodManager imm = (InputMethodManager) app.currentActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(currentView.getWindowToken(), 0);
            }
        }
        // Mirrors the slide-in, moving from 0 out to one full width to the right.
        Animation set = new TranslateAnimation(0, width, 0, 0);
        set.setAnimationListener(new SearchDismissListener(this, 1));
        set.setDuration(300);
        startAnimation(set);
    }

    /**
     * Recomputes width, height and offsetY, then returns true if any of them differs from its
     * value before the call. The locals hold the old values for that comparison.
     */
    public final boolean hasLayoutChanged() {
        int offsetY = this.offsetY;
        int width = this.width;
        int height = this.height;
        APP app = this.app;
        // When getScreenOrientation returns 2, screenHeight is used as the width and screenWidth
        // as the height.
        if (app.getScreenOrientation() == 2) {
            this.width = app.screenHeight;
            this.height = app.screenWidth;
        } else {
            this.width = app.screenWidth;
            this.height = app.screenHeight;
        }
        // For example, screenWidth 1080 with gift 20 and levelCap 10 gives width 1050.
        // screenHeight 1920 with pointsPerTurn 60 and frameRate 40 gives height 1820.
        this.width -= AppState.config.gift + AppState.config.levelCap;
        this.height -= AppState.config.pointsPerTurn + AppState.config.frameRate;
        // offsetY goes negative by however much rank exceeds frameRate; rank 100 and frameRate 40
        // give -60. Otherwise it is 0.
        if (AppState.config.rank > AppState.config.frameRate) {
            this.offsetY = -AppState.config.rank + AppState.config.frameRate;
        } else {
            this.offsetY = 0;
        }
        return (offsetY != this.offsetY) || (width != this.width) || (height != this.height);
    }

    public final void show() {
        if (state == 1) return;
        state = 1;
        searchView.o();
        searchView.clearFocus();
        // Listeners are attached on every show.
        setOnClickListener(onBackgroundClick);
        backButton.setOnClickListener(onBackButtonClick);
        searchView.setOnQueryTextListener(onQueryTextListener);
        searchView.setOnCloseListener(onCloseQueryListener);
        listView.setOnItemClickListener(itemClickListener);
        // The list is built only while items is empty. Later shows reuse the same items and
        // adapter.
        if (items.size() == 0) {
            JSONArray arr;
            ArrayList arrayList = new ArrayList();
            try {
                InputStream inputStream = getContext().getAssets().open("tel_code.json");
                // The \A delimiter matches only at the start of input, so next() returns the whole
                // file as one string.
                String json = new Scanner(inputStream, "UTF-8").useDelimiter("\\A").next();
                arr = new JSONArray(json);
            } catch (IOException | JSONException e1) {
                e1.printStackTrace();
                // go on with no entries
                arr = new JSONArray();
            }
            try {
                HashMap map;
                JSONObject object;
                for (int i=0; i<arr.length(); i++) {
                    object = arr.getJSONObject(i);
                    map = new HashMap();
                    String code = object.getString("code");
                    // The shown name comes from the device language combined with the JSON code;
                    // language en with code JP gives Japan. The JSON name field is used only for
                    // the section letter.
                    Locale l = new Locale(Locale.getDefault().getLanguage(), code);
                    String country = l.getDisplayCountry();
                    map.put("name", country);
                    map.put("code", object.getString("code"));
                    map.put("dial_code", object.getString("dial_code"));
                    // Entries whose code is one of these six go to arrayList and are grouped under
                    // "#".
                    Boolean isAsian = object.getString("code").equalsIgnoreCase(("TW")) ||
                            object.getString("code").equalsIgnoreCase("CN") ||
                            object.getString("code").equalsIgnoreCase("MY") ||
                            object.getString("code").equalsIgnoreCase("SG") ||
                            object.getString("code").equalsIgnoreCase("HK") ||
                            object.getString("code").equalsIgnoreCase("MO");
                    if (isAsian) {
                        // SECTION_TITLE is put only on the first entry whose section title was not
                        // yet in sectionTitles, which marks where a header starts. Later entries
                        // in that section carry none.
                        if (!sectionTitles.contains("#")) {
                            sectionTitles.add(0, "#");
                            map.put("SECTION_TITLE", "#");
                        }
                        arrayList.add(map);
                    } else {
                        if (!sectionTitles.contains(object.get("name").toString().substring(0,1))) {
                            sectionTitles.add(object.get("name").toString().substring(0, 1));
                            map.put("SECTION_TITLE", object.get("name").toString().substring(0, 1));
                        }
                        items.add(map);
                    }
                }
                // Inserting each pinned entry at index j places the group ahead of every other
                // entry while keeping JSON order, so TW then CN land at 0 and 1.
                for (int j = 0; j<arrayList.size(); j++) {
                    items.add(j,(HashMap)arrayList.get(j));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            adapter = new MultiTypeAdapter(this);
            listView.setAdapter(adapter);
        }
        bringToFront();
        setVisibility(VISIBLE);
        // Starts one full width to the right and slides to x = 0 over 300 ms.
        Animation set = new TranslateAnimation(width, 0, 0, 0);
        set.setAnimationListener(new SearchDismissListener(this, 0));
        set.setDuration(300);
        startAnimation(set);
    }

    public final void relayout() {
        // The layout params are replaced only when a size or offset changed, so an unchanged
        // screen causes no new params.
        if (hasLayoutChanged()) {
            // The cast expects the parent to supply AbsoluteLayoutParams. Any other parent
            // type would throw ClassCastException here.
            app.ui.AbsoluteLayoutParams layoutParams = (app.ui.AbsoluteLayoutParams) getLayoutParams();
            layoutParams.x = 0;
            layoutParams.y = offsetY;
            layoutParams.width = width;
            layoutParams.height = height;
            setLayoutParams(layoutParams);
        }
        AbsoluteLayout_V1 container = this.container;
        int width = this.width;
        // The header container spans the full width and is 45 dp tall.
        int height = (int) (45 * APP.density);
        APP.setGroupLayout(container, 0, 0, width, height);
        TextView v = titleView;
        int width2 = this.width;
        int height2 = (int) (45 * APP.density);
        APP.setViewLayout(v, 0, 0, width2, height2);
        Button button = backButton;
        // The back button covers the header's left 55 dp, on top of the centred title.
        APP.setViewLayout(button, 0, 0, (int) (55 * APP.density), (int) (45 * APP.density));
        AbsoluteLayout_V1 divider = this.divider;
        // At 44 dp and 1 dp tall, the divider sits on the header's last row of pixels.
        int top = (int) (44 * APP.density);
        int width3 = this.width;
        int height3 = (int) (1 * APP.density);
        APP.setGroupLayout(divider, 0, top, width3, height3);
        SearchView searchView = this.searchView;
        int top2 = (int) (45 * APP.density);
        int width4 = this.width;
        int height4 = (int) (45 * APP.density);
        APP.setGroupLayout(searchView, 0, top2, width4, height4);
        ListView listView = this.listView;
        // The list starts below header and search (90 dp) and fills the rest. At density 2 with
        // height 1820 it gets top 180 and height 1640.
        int top3 = (int) (45 * APP.density + 45 * APP.density);
        int width5 = this.width;
        int height5 = this.height - ((int) (45 * APP.density + 45 * APP.density));
        APP.setGroupLayout(listView, 0, top3, width5, height5);
    }
}
