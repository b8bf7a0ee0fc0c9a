/*
 * A full-width panel for picking the translation language. It has a header with a title, a back
 * button and a divider, above a list of language entries. The constructor builds the views and the
 * fixed language list but leaves the panel invisible. show() then lays it out, attaches the
 * listeners and a new MultiTypeAdapter, and slides it in from the right. updateLayout derives the
 * panel's size and vertical offset from the screen size, the orientation and several
 * AppState.config margins, and positions each child.
 */
package app.chatui;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.chat.uuchat.R;

import java.util.ArrayList;
import java.util.HashMap;

import app.chat.MultiTypeAdapter;
import app.gift.ItemClickListener;
import androidx.core.graphics.drawable.DrawableCompat;
import app.model.AppState;
import androidx.core.content.ContextCompat;
import app.ui.AbsoluteLayoutParams;
import tv.solvolor.J1.APP;
import tv.solvolor.J1._LIB.AbsoluteLayout_V1;
import tv.solvolor.J1._VIEW.LOADING;

public final class TranslatePanel extends AbsoluteLayout_V1 {
    public final APP app;
    public ListView listView;
    /**
     * Each entry is a HashMap with a TITLE and a VALUE. The first entry has an empty VALUE for
     * "original text, off", and the others use language codes such as "zh-TW" or "en".
     */
    public final ArrayList languageItems;
    /**
     * These fields hold the last computed offset and size. updateLayout compares against them so
     * it only replaces the layout params when something changed.
     */
    public int offsetY;
    public int width;
    public int height;
    /**
     * show() sets this to 1 and returns at once while it stays 1, so repeated show calls do not
     * restart the animation.
     */
    public int state;
    public Runnable pendingCallback;
    public long startTime;
    public MultiTypeAdapter adapter;
    public AbsoluteLayout_V1 header;
    public TextView titleView;
    public Button backButton;
    public AbsoluteLayout_V1 divider;


    /**
     * The listeners are created once and attached again on every show() call.
     */
    public final SlideOutClickListener rootClickListener = new SlideOutClickListener(this, 0);
    public final SlideOutClickListener backClickListener = new SlideOutClickListener(this, 1);
    public final ItemClickListener itemClickListener = new ItemClickListener(this, 1);

    public TranslatePanel(LOADING loading) {
        super(loading);
        this.offsetY = 0;
        this.width = 0;
        this.height = 0;
        this.state = 0;
        this.pendingCallback = null;
        this.startTime = 0L;
        this.languageItems = new ArrayList();
        this.header = null;
        this.titleView = null;
        this.divider = null;
        this.app = APP.instance;
        // The panel stays invisible until show() makes it visible.
        this.setVisibility(INVISIBLE);
        this.setBackgroundColor(-1);
        this.header = new AbsoluteLayout_V1(this.getContext());
        this.header.setVisibility(VISIBLE);
        this.header.setBackgroundColor(-1);
        this.addView(this.header);
        this.titleView = new TextView(this.getContext());


        // retryCount 1 selects simplified-Chinese text. Every other value, including 2, selects
        // the traditional form.
        switch (AppState.config.retryCount) {
            case 1 -> titleView.setText("翻译设置");
            case 2 -> titleView.setText("翻譯設定");
            default -> titleView.setText("翻譯設定");
        }

        this.titleView.setTypeface(this.titleView.getTypeface(), Typeface.BOLD);
        this.titleView.setTextSize(1, 15.0F);
        this.titleView.setTextColor(-13421773);
        this.titleView.setGravity(17);
        this.header.addView(this.titleView);
        GradientDrawable normalBackground = new GradientDrawable();
        normalBackground.setColor(0);
        GradientDrawable pressedBackground = DrawableFactory.create(1720223880);
        StateListDrawable backgroundStates = new StateListDrawable();
        // 16842919 is android.R.attr.state_pressed. The empty state set matches every state, so it
        // must be added last or the pressed drawable would never be chosen.
        backgroundStates.addState(new int[]{16842919}, pressedBackground);
        backgroundStates.addState(new int[0], normalBackground);
        Drawable backIcon = ContextCompat.getDrawable(this.getContext(), R.drawable.top_back);
        // mutate() keeps the tint from changing other users of the same top_back drawable.
        backIcon = DrawableCompat.wrap(backIcon).mutate();
        int iconSize = (int) (24.0F * APP.density);
        // setCompoundDrawables draws using the bounds set here, so the icon is 24 dp square.
        // Without bounds it would not appear.
        backIcon.setBounds(0, 0, iconSize, iconSize);
        DrawableCompat.setTint(backIcon, -13421773);
        this.backButton = new Button(this.getContext());
        this.backButton.setBackgroundDrawable(backgroundStates);
        this.backButton.setCompoundDrawables(backIcon, null, null, null);
        // The left padding is 15.5 dp.
        this.backButton.setPadding((int) (31.0F * APP.density / 2.0F), 0, 0, 0);
        this.header.addView(this.backButton);
        this.divider = new AbsoluteLayout_V1(this.getContext());
        this.divider.setBackgroundColor(-1710619);
        this.header.addView(this.divider);
        this.listView = new ListView(this.getContext());
        this.listView.setBackgroundColor(-1644826);
        // Divider height 1 is measured in pixels, not dp.
        this.listView.setDividerHeight(1);
        this.addView(this.listView);
        this.listView.clearFocus();
        this.listView.setFocusable(false);
        // The "off" entry always comes first, with an empty VALUE, and its title follows the same
        // retryCount choice as the header.
        HashMap offItem = new HashMap();
        switch (AppState.config.retryCount) {
            case 1:
                offItem.put("TITLE", "原文-关闭");
                offItem.put("VALUE", "");
                break;
            case 2:
                offItem.put("TITLE", "原文-關閉");
                offItem.put("VALUE", "");
                break;
            default:
                offItem.put("TITLE", "原文-關閉");
                offItem.put("VALUE", "");
        }

        this.languageItems.add(offItem);
        HashMap item;
        (item = new HashMap()).put("TITLE", "繁體中文");
        item.put("VALUE", "zh-TW");
        this.languageItems.add(item);
        (item = new HashMap()).put("TITLE", "简体中文");
        item.put("VALUE", "zh-CN");
        this.languageItems.add(item);
        (item = new HashMap()).put("TITLE", "英文 - English");
        item.put("VALUE", "en");
        this.languageItems.add(item);
        (item = new HashMap()).put("TITLE", "日文 - 日本語");
        item.put("VALUE", "ja");
        this.languageItems.add(item);
        (item = new HashMap()).put("TITLE", "韓文 - 한국어");
        item.put("VALUE", "ko");
        this.languageItems.add(item);
        (item = new HashMap()).put("TITLE", "泰文 - ไทย");
        item.put("VALUE", "th");
        this.languageItems.add(item);
        (item = new HashMap()).put("TITLE", "越南文 - Tiếng Việt");
        item.put("VALUE", "vi");
        this.languageItems.add(item);
        (item = new HashMap()).put("TITLE", "菲律賓文 - Filipino");
        item.put("VALUE", "fil");
        this.languageItems.add(item);
        (item = new HashMap()).put("TITLE", "印尼文 - Indonesia");
        item.put("VALUE", "id");
        this.languageItems.add(item);
    }

    public final void show(Runnable loadingCallback) {
        if (this.state == 1 /*opening*/) {
            return;
        }

        // The callback is only stored here.
        this.pendingCallback = loadingCallback;
        this.state = 1; //opening
        // updateLayout runs before the animation is built, so width holds the current panel width
        // used as the slide start.
        this.updateLayout();
        this.setOnClickListener(rootClickListener);
        this.backButton.setOnClickListener(backClickListener);
        this.listView.setOnItemClickListener(itemClickListener);
        // A new adapter is created on every show(), so the list is built again each time the panel
        // opens.
        this.adapter = new MultiTypeAdapter(this);
        this.listView.setAdapter(this.adapter);
        this.bringToFront();
        this.setVisibility(VISIBLE);

        // The panel slides horizontally from x offset width to 0 over 300 ms. For example, with
        // width 1080 the panel starts 1080 px to the right, fully off screen.
        TranslateAnimation slideIn = new TranslateAnimation(this.width, 0.0F, 0.0F, 0.0F);
        slideIn.setAnimationListener(new HideAnimationListener(this, 0));
        slideIn.setDuration(300L);
        this.startAnimation(slideIn);
    }

    /**
     * Orientation 2 is landscape, where screen width and height are swapped. Example: a 1080x1920
     * portrait screen with gift+levelCap=0 and pointsPerTurn+frameRate=100 gives a width of 1080
     * and a height of 1820.
     */
    public final void updateLayout() {
        int oldOffsetY = this.offsetY;
        int oldWidth = this.width;
        int oldHeight = this.height;
        if (this.app.getScreenOrientation() == 2) {
            this.width = this.app.screenHeight;
            this.height = this.app.screenWidth;
        } else {
            this.width = this.app.screenWidth;
            this.height = this.app.screenHeight;
        }

        this.width -= AppState.config.gift + AppState.config.levelCap;
        this.height -= AppState.config.pointsPerTurn + AppState.config.frameRate;
        // When rank exceeds frameRate, the panel moves up by the difference. For example, rank 150
        // and frameRate 50 give offsetY -100, and otherwise offsetY is 0.
        if (AppState.config.rank > AppState.config.frameRate) {
            this.offsetY = -AppState.config.rank + AppState.config.frameRate;
        } else {
            this.offsetY = 0;
        }

        if (oldWidth != this.width || oldHeight != this.height || oldOffsetY != this.offsetY) {
            AbsoluteLayoutParams params;
            (params = (AbsoluteLayoutParams) this.getLayoutParams()).x = 0;
            params.y = this.offsetY;
            params.width = this.width;
            params.height = this.height;
            this.setLayoutParams(params);
        }

        AbsoluteLayout_V1 headerView = this.header;
        int headerWidth = this.width;
        int headerHeight = (int) (45.0F * APP.density);
        APP.setGroupLayout(headerView, 0, 0, headerWidth, headerHeight);
        TextView title = this.titleView;
        int titleWidth = this.width;
        int titleHeight = (int) (45.0F * APP.density);
        APP.setViewLayout(title, 0, 0, titleWidth, titleHeight);

        float backWidth = 55.0F * APP.density;
        float backHeight = 45.0F * APP.density;
        APP.setViewLayout(this.backButton, 0, 0, (int) backWidth, (int) backHeight);

        // The 1 dp divider sits at 44 dp, which is the bottom row of the 45 dp header.
        float dividerTop = 44.0F * APP.density;
        float dividerHeight = 1.0F * APP.density;
        int dividerWidth = this.width;
        APP.setGroupLayout(this.divider, 0, (int) dividerTop, dividerWidth, (int) dividerHeight);

        ListView list = this.listView;
        int listTop = (int) (45.0F * APP.density);
        int listWidth = this.width;
        // The list starts below the 45 dp header and fills the rest of the panel height.
        int listHeight = this.height - listTop;
        APP.setGroupLayout(list, 0, listTop, listWidth, listHeight);
    }

}
