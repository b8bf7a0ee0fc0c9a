/*
 * Host search panel: a search bar with a cancel button above a one-column grid of UserEntry items,
 * plus a label shown when nothing matches. refreshHostList rebuilds hostList from a clone of
 * AppState.channels when the query is empty, or from AppState.favorites otherwise. It then filters
 * and sorts the list and notifies hostAdapter. updateLayoutSize derives the panel size and
 * vertical offset from the screen and AppState.config, and applyLayout applies them and places
 * every child in absolute coordinates. visibleState gates refreshing, and hide sets it to 0 and
 * slides the panel out to the right.
 */
package app.ui2;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.chat.uuchat.R;

import java.util.ArrayList;
import java.util.Collections;

import app.chat.ScrollListener;
import app.model.AppState;
import app.model.UserEntry;
import app.ui.AbsoluteLayoutParams;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.content.ContextCompat;
import websocket.DelayedTask;
import tv.solvolor.J1.APP;
import tv.solvolor.J1._LIB.AbsoluteLayout_V1;

public final class HostSearchPanel extends AbsoluteLayout_V1 {
    /**
     * The list the grid adapter is built around; refreshHostList either refills it in place or
     * replaces it with a new clone.
     */
    public ArrayList<UserEntry> hostList;
    /**
     * Must stay non-null, since refreshHostList calls equalsIgnoreCase on it; an empty string
     * selects the unfiltered channel list.
     */
    public String query;

    public int panelWidth;
    public int panelHeight;

    public int visibleState; // 0: hidden; 1: shown

    public AbsoluteLayout_V1 rootLayout;
    public AbsoluteLayout_V1 searchBarLayout;
    public ImageView searchIcon;
    public EditText searchInput;
    public Button cancelButton;
    public AbsoluteLayout_V1 dividerView;


    public final APP app = APP.instance;

    public int scrollY = 0;
    public int columnWidth = 0;
    public int columnCount = 0;

    public AbsoluteLayout_V1 listLayout;
    public GridView hostGrid;
    public ItemListAdapter hostAdapter;
    public TextView emptyLabel;

    /**
     * Four receivers, modes 0 to 3, built once per panel and held as final fields so the same
     * instances stay available for registering and unregistering.
     */
    public final UserListReceiver firstOptionListener;
    public final UserListReceiver secondOptionListener;
    public final UserListReceiver thirdOptionListener;
    public final UserListReceiver fourthOptionListener;


    /**
     * Does nothing unless visibleState is 1. With an empty query, hostList becomes a clone of the
     * channel snapshot. Otherwise it is cleared and refilled with favorites whose name or aid
     * contains the query, ignoring case. Example: the query "Mi" keeps a favorite named "mika" and
     * one with aid "xmi9", and drops one named "Ann" with aid "a1". The result is then sorted and
     * the adapter notified.
     */
    public static void refreshHostList(HostSearchPanel panel) {
        ArrayList source;

        if (panel.visibleState == 1) {
            if (panel.query.equalsIgnoreCase("")) {
                // Cloning the shared AppState list gives the loop and sort below a snapshot that
                // later changes to AppState do not reach.
                source = (ArrayList) AppState.channels.clone();
            } else {
                source = (ArrayList) AppState.favorites.clone();
            }

            if (!panel.query.equalsIgnoreCase("")) {
                panel.hostList.clear();
                for (Object item : source) {
                    UserEntry entry = (UserEntry) item;
                    if ((!entry.name.toLowerCase().contains(panel.query.toLowerCase())) && (!entry.aid.toLowerCase().contains(panel.query.toLowerCase()))) {
                    } else {
                        panel.hostList.add(entry);
                    }
                }
            } else {
                panel.hostList = (ArrayList) source.clone();
            }

            // Sorting after both branches gives filtered and unfiltered lists the same order; the
            // comparator is built in mode 4 with this panel.
            Collections.sort(panel.hostList, new HostComparator(4, panel));
            panel.hostAdapter.notifyDataSetChanged();

            // A non-empty result hides the empty label and posts DelayedTask 27 to the panel's
            // message queue, so that task runs on a later turn of the UI thread, after this call
            // returns.
            if (panel.hostList.size() > 0) {
                panel.post(new DelayedTask(27, panel));
                panel.emptyLabel.setVisibility(View.INVISIBLE);
            } else {
                panel.emptyLabel.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Builds the whole view tree once and leaves it hidden; sizes and positions are left to
     * applyLayout. rootLayout holds the search bar, the cancel button and the divider, and
     * listLayout holds the empty label and the grid.
     */
    public HostSearchPanel(Context context) {
        super(context);
        this.hostList = new ArrayList();
        this.panelWidth = 0;
        this.panelHeight = 0;
        this.visibleState = 0;
        this.query = "";
        this.rootLayout = null;
        this.hostGrid = null;
        this.hostAdapter = null;
        this.emptyLabel = null;
        this.listLayout = null;
        this.searchBarLayout = null;
        this.searchInput = null;
        this.searchIcon = null;
        this.cancelButton = null;
        this.dividerView = null;
        this.firstOptionListener = new UserListReceiver(this, 0);
        this.secondOptionListener = new UserListReceiver(this, 1);
        this.thirdOptionListener = new UserListReceiver(this, 2);
        this.fourthOptionListener = new UserListReceiver(this, 3);
        SearchTextWatcher textWatcher = new SearchTextWatcher(this);
        ScrollListener scrollListener = new ScrollListener(this, 5);
        this.setVisibility(View.INVISIBLE);
        this.setBackgroundColor(-1);
        // Giving the panel a click listener makes it clickable, so taps on its empty areas are
        // consumed here and do not reach views beneath it.
        this.setOnClickListener(new PanelClickListener(this, 0));

        this.rootLayout = new AbsoluteLayout_V1(this.getContext());
        this.rootLayout.setBackgroundColor(-1);
        this.addView(this.rootLayout);

        this.listLayout = new AbsoluteLayout_V1(this.getContext());
        this.listLayout.setBackgroundColor(-986896);
        this.addView(this.listLayout);

        // rounded background for the search bar
        GradientDrawable backgroundDrawable = new GradientDrawable();
        backgroundDrawable.setColor(-1118482);
        backgroundDrawable.setCornerRadius(APP.density * 5f);

        this.searchBarLayout = new AbsoluteLayout_V1(this.getContext());
        this.searchBarLayout.setBackground(backgroundDrawable);
        this.rootLayout.addView(this.searchBarLayout);

        // Wrapping and mutating gives this icon its own drawable state, so the tint below does not
        // change the same resource drawn elsewhere.
        Drawable searchIconDrawable =
                DrawableCompat.wrap(ContextCompat.getDrawable(this.getContext(), R.drawable.top_search)).mutate();
        searchIconDrawable.setBounds(0, 0, searchIconDrawable.getIntrinsicWidth(), searchIconDrawable.getIntrinsicHeight());
        DrawableCompat.setTint(searchIconDrawable, -13421773);

        this.searchIcon = new ImageView(this.getContext());
        this.searchIcon.setBackground(searchIconDrawable);
        this.searchBarLayout.addView(this.searchIcon);

        this.searchInput = new EditText(this.getContext());
        this.searchInput.setTextColor(-13421773);
        this.searchInput.setHintTextColor(-6710887);
        this.searchInput.setBackgroundColor(Color.TRANSPARENT);
        this.searchInput.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        this.searchInput.setImeOptions(268435462);
        this.searchInput.setGravity(Gravity.CENTER_VERTICAL);
        this.searchInput.setPadding(0, 0, 0, 0);
        this.searchInput.setSingleLine();
        this.searchInput.addTextChangedListener(textWatcher);
        // AppState.config.retryCount picks the script: 1 selects the simplified-character hint and
        // any other value the traditional one; the cancel button and the empty label repeat the
        // same choice.
        if (AppState.config.retryCount != 1) {
            if (AppState.config.retryCount != 2) {
                this.searchInput.setHint("搜尋 主持人暱稱/ID");
            } else {
                this.searchInput.setHint("搜尋 主持人暱稱/ID");
            }
        } else {
            this.searchInput.setHint("搜寻 主持人昵称/ID");
        }

        this.searchBarLayout.addView(this.searchInput);

        this.cancelButton = new Button(this.getContext());
        this.cancelButton.setBackgroundResource(R.drawable.btn_background);
        this.cancelButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        this.cancelButton.setTextColor(-13421773);
        this.cancelButton.setOnClickListener(new PanelClickListener(this, 1));
        if (AppState.config.retryCount != 1) {
            if (AppState.config.retryCount != 2) {
                this.cancelButton.setText("取消");
            } else {
                this.cancelButton.setText("取消");
            }
        } else {
            this.cancelButton.setText("取消");
        }

        this.rootLayout.addView(this.cancelButton);

        this.dividerView = new AbsoluteLayout_V1(this.getContext());
        this.dividerView.setBackgroundColor(-1710619);
        this.rootLayout.addView(this.dividerView);


        this.emptyLabel = new TextView(this.getContext());
        this.emptyLabel.setTextColor(-16777216);
        this.emptyLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        this.emptyLabel.setGravity(Gravity.CENTER);
        this.emptyLabel.setVisibility(View.INVISIBLE);

        if (AppState.config.retryCount != 1) {
            if (AppState.config.retryCount != 2) {
                this.emptyLabel.setText("找不到相關主持人");
            } else {
                this.emptyLabel.setText("找不到相關主持人");
            }
        } else {
            this.emptyLabel.setText("找不到相关主持人");
        }

        this.listLayout.addView(this.emptyLabel);

        this.hostAdapter = new ItemListAdapter(this, this.getContext());
        this.hostGrid = new GridView(this.getContext());
        this.hostGrid.setBackgroundColor(Color.TRANSPARENT);
        this.hostGrid.setAdapter(this.hostAdapter);
        this.hostGrid.setClipToPadding(false);
        this.hostGrid.setClipChildren(true);
        this.hostGrid.setPadding(0, 0, 0, 0);
        this.hostGrid.setHorizontalSpacing(0);
        this.hostGrid.setVerticalSpacing(0);
        this.hostGrid.setScrollingCacheEnabled(true);
        this.hostGrid.setSmoothScrollbarEnabled(true);
        this.hostGrid.setAlwaysDrawnWithCacheEnabled(true);
        this.hostGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
        this.hostGrid.setOnScrollListener(scrollListener);

        this.listLayout.addView(this.hostGrid);
    }

    /**
     * Runs only when the panel is shown. visibleState drops to 0 before the 300 ms slide of
     * panelWidth to the right, so repeated calls during the slide start no second animation and
     * refreshHostList stops updating at once. InputPanelAnimationListener mode 1 gets the
     * animation callbacks.
     */
    public final void hide() {
        if (this.visibleState != 0) {
            this.visibleState = 0;

            TranslateAnimation slideOutAnimation = new TranslateAnimation(0.0f, this.panelWidth, 0.0f, 0.0f);
            slideOutAnimation.setAnimationListener(new InputPanelAnimationListener(this, 1));
            slideOutAnimation.setDuration(300);

            this.startAnimation(slideOutAnimation);
        }
    }

    /**
     * Recomputes panelWidth, panelHeight and scrollY and reports whether any of them changed. In
     * landscape the width comes from app.screenHeight and the height from app.screenWidth.
     * Example: in portrait, screenWidth 1080 with gift 0 and levelCap 60 gives panelWidth 1020.
     */
    public final boolean updateLayoutSize() {
        int old_scrollY = this.scrollY;
        int old_panelWidth = this.panelWidth;
        int old_panelHeight = this.panelHeight;

        if (this.app.getScreenOrientation() == android.content.res.Configuration.ORIENTATION_LANDSCAPE) {
            this.panelWidth = this.app.screenHeight;
            this.panelHeight = this.app.screenWidth;
        } else {
            this.panelWidth = this.app.screenWidth;
            this.panelHeight = this.app.screenHeight;
        }

        this.panelWidth = this.panelWidth - AppState.config.gift - AppState.config.levelCap;
        this.panelHeight = (this.panelHeight - AppState.config.pointsPerTurn) - AppState.config.frameRate;

        // scrollY is 0 while rank is at most frameRate, and frameRate minus rank otherwise, so it
        // is never positive. Example: rank 200 and frameRate 50 give scrollY -150, which moves the
        // panel up by 150.
        if (AppState.config.rank <= AppState.config.frameRate) {
            this.scrollY = 0;
        } else {
            this.scrollY = -AppState.config.rank + AppState.config.frameRate;
        }

        return ((old_panelWidth != this.panelWidth) || (old_panelHeight != this.panelHeight) || (old_scrollY != this.scrollY));
    }

    /**
     * Rewrites the panel's own layout params only when updateLayoutSize reports a change, but
     * always repositions every child, in pixels scaled by APP.density. The header row is 45 dp
     * tall and listLayout takes the rest below it.
     */
    public final void applyLayout() {
        if (this.updateLayoutSize()) {
            AbsoluteLayoutParams params = (AbsoluteLayoutParams) this.getLayoutParams();
            params.x = 0;
            params.y = this.scrollY;
            params.width = this.panelWidth;
            params.height = this.panelHeight;
            this.setLayoutParams(params);
        }

        AbsoluteLayout_V1 rootLayout = this.rootLayout;
        int width = this.panelWidth;
        int height = (int) (APP.density * 45f);
        APP.setGroupLayout(rootLayout, 0, 0, width, height);

        AbsoluteLayout_V1 listLayout = this.listLayout;
        int y = (int) (APP.density * 45f);
        int width2 = this.panelWidth;
        int height2 = this.panelHeight - y;
        APP.setGroupLayout(listLayout, 0, y, width2, height2);

        AbsoluteLayout_V1 searchBarLayout = this.searchBarLayout;
        float density = APP.density;
        // The search bar and the cancel button share one row. The bar runs from 10 dp to 65 dp
        // short of the right edge, and the button fills the last 55 dp. Example: density 2 and
        // panelWidth 720 give the bar x 20 and width 570, the input x 88 and width 462 inside the
        // bar, and the button x 610 and width 110.
        int width3 = this.panelWidth - ((int) (density * 75f));
        APP.setGroupLayout(searchBarLayout, (int) (density * 10f), (int) (density * 5f), width3, (int) (density * 35f));

        // The icon and input positions are relative to searchBarLayout, not to the panel.
        APP.setViewLayout(this.searchIcon, (int) (10f * APP.density), (int) (5f * APP.density), (int) (APP.density * 24f), (int) (APP.density * 24f));

        EditText searchInput = this.searchInput;
        int x = (int) (44f * APP.density);
        int width6 = this.panelWidth - ((int) (129f * APP.density));
        int height3 = (int) (APP.density * 35f);
        APP.setViewLayout(searchInput, x, 0, width6, height3);
        Button cancelButton = this.cancelButton;
        int width7 = this.panelWidth - ((int) (APP.density * 55f));
        int buttonWidth = (int) (APP.density * 55f);
        int height4 = (int) (APP.density * 45f);
        APP.setViewLayout(cancelButton, width7, 0, buttonWidth, height4);

        AbsoluteLayout_V1 dividerView = this.dividerView;
        // The 1 dp divider sits at 44 dp, on the last pixel row of the 45 dp header.
        int density4 = (int) (44f * APP.density);
        int width8 = this.panelWidth;
        int density5 = (int) (APP.density * 1f);
        APP.setGroupLayout(dividerView, 0, density4, width8, density5);

        TextView textView = this.emptyLabel;
        int y2 = (int) (APP.density * 20f);
        int width9 = this.panelWidth;
        int height5 = (int) (APP.density * 45f);
        APP.setViewLayout(textView, 0, y2, width9, height5);

        GridView gridView = this.hostGrid;
        int width10 = this.panelWidth;
        int height6 = this.panelHeight - ((int) (APP.density * 45f));
        // Grid coordinates are inside listLayout, whose height is also panelHeight minus 45 dp, so
        // the grid fills it.
        APP.setGroupLayout(gridView, 0, 0, width10, height6);

        // Fixed at one column, so the column width equals the full panel width.
        this.columnCount = 1;
        this.columnWidth = this.panelWidth / this.columnCount;

        this.hostGrid.setColumnWidth(this.columnWidth);
        this.hostGrid.setNumColumns(this.columnCount);
    }
}
