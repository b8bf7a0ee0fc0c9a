/*
 * Sort picker: a half-transparent black overlay holding a white panel whose ListView shows sort
 * Options through a MultiTypeAdapter that receives this panel. buildSortItems fills items with
 * thirteen choices and calls layoutViews, which sizes the overlay through updateBounds, caps the
 * list height and places the panel either raised or just below the bottom edge according to shown.
 * hide sets shown to 0 and slides the panel down by listHeight, passing the end of the slide to a
 * ViewAnimationListener. The overlay starts INVISIBLE.
 */
package app.ui2;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.InsetDrawable;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ListView;

import java.util.ArrayList;

import app.chat.MultiTypeAdapter;
import app.model.AppState;
import app.model.Option;
import app.connectivity.ActionReceiver;
import app.ui.AbsoluteLayoutParams;
import tv.solvolor.J1.APP;
import tv.solvolor.J1._LIB.AbsoluteLayout_V1;

public final class SortPanel extends AbsoluteLayout_V1 {
    public APP app = null;
    /**
     * shown is 1 while the panel is raised and 0 otherwise; listHeight is both the panel height
     * and the distance hide slides it; cachedWidth is the panel width, which layoutViews sets
     * equal to width.
     */
    public int width = 0, height = 0, cachedWidth = 0, listHeight = 0, shown = 0;
    public AbsoluteLayout_V1 panel = null;
    public ListView listView = null;
    public MultiTypeAdapter adapter = null;
    /**
     * buildSortItems replaces this list with a new one instead of clearing it; the adapter reads
     * the entries through this field.
     */
    public ArrayList items = new ArrayList();

    public final ActionReceiver callback = new ActionReceiver(21, this);
    public final ButtonClickListener clickListener = new ButtonClickListener(this, 0);

    public SortPanel(Context c) {
        super(c);
        // The code 1 listener goes on the white panel; the clickListener field holding code 0 is
        // not attached in this constructor.
        ButtonClickListener panelClick = new ButtonClickListener(this, 1);
        this.app = APP.instance;
        this.setVisibility(View.INVISIBLE);
        // Alpha 0x7F is about 50% black behind the panel.
        this.setBackgroundColor(0x7F000000);
        this.panel = new AbsoluteLayout_V1(this.getContext());
        this.panel.setBackgroundColor(0xFFFFFFFF);
        this.panel.setOnClickListener(panelClick);
        this.adapter = new MultiTypeAdapter(this);
        this.listView = new ListView(this.getContext());
        this.listView.setAdapter(this.adapter);
        this.listView.setClipChildren(true);
        this.listView.setScrollingCacheEnabled(true);
        this.listView.setSmoothScrollbarEnabled(true);
        this.listView.setVerticalScrollBarEnabled(true);
        this.listView.setHorizontalScrollBarEnabled(false);
        this.listView.setAlwaysDrawnWithCacheEnabled(true);
        // A transparent background, selector and cache color hint keep the rows over the panel's
        // white, with no pressed highlight and no dark fill while scrolling.
        this.listView.setBackground(new ColorDrawable(0x00000000));
        this.listView.setSelector(new ColorDrawable(0x00000000));
        this.listView.setCacheColorHint(0x00000000);
        this.listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        this.listView.setDivider(new InsetDrawable(new ColorDrawable(0xFFE5E5E5), 0, 0, 0, 0));
        // The divider height truncates the density: 2.0 gives a 2 px line and 1.5 gives 1 px.
        this.listView.setDividerHeight((int) APP.density);
        this.panel.addView(this.listView);
        this.addView(this.panel);
    }

    public final void hide() {
        // Hiding an already hidden panel returns early, so no second slide starts.
        if (this.shown == 0) {
            return;
        }

        this.shown = 0;
        // The slide starts from the panel's current place; when layoutViews has raised it, its top
        // is at height - listHeight, so moving down by listHeight ends at height, the same spot
        // layoutViews uses when shown is 0.
        Animation anim = new TranslateAnimation(0.0F, 0.0F, 0.0F, (float) this.listHeight);
        anim.setAnimationListener(new ViewAnimationListener(this, 1));
        anim.setDuration(300L);
        this.panel.startAnimation(anim);
    }

    /**
     * Recomputes the overlay size from the screen size minus config insets and returns true only
     * when width or height changed, so layoutViews rewrites the layout params only then.
     */
    public final boolean updateBounds() {
        int ow = this.width, oh = this.height;
        APP app = this.app;
        int screenOrientation = app.getScreenOrientation();
        // When getScreenOrientation returns 2, the stored screen dimensions are read with their
        // axes swapped.
        if (screenOrientation == 2) {
            this.width = app.screenHeight;
            this.height = app.screenWidth;
        } else {
            this.width = app.screenWidth;
            this.height = app.screenHeight;
        }

        // Example: screenWidth 1080 with gift 0 and levelCap 40 leaves width 1040.
        this.width -= AppState.config.gift + AppState.config.levelCap;
        this.height -= AppState.config.pointsPerTurn;

        // Only one of rank and frameRate comes off the height: rank 60 with frameRate 48 takes off
        // 60, rank 0 with frameRate 48 takes off 48, and both 0 take off nothing.
        if (AppState.config.rank >= AppState.config.frameRate) {
            this.height -= AppState.config.rank;
        } else if (AppState.config.frameRate > 0) {
            this.height -= AppState.config.frameRate;
        }

        if (ow != this.width || oh != this.height) {
            return true;
        }
        return false;
    }

    /**
     * Rebuilds the thirteen sort choices. value names the sort key and count tells the two orders
     * of one key apart, with 1 the reverse of 0; the first entry has an empty value.
     */
    public final void buildSortItems() {
        this.items = new ArrayList();
        Option option1 = new Option();
        // retryCount picks the script of each label: 1 gives simplified and any other value
        // traditional, except in this first label, where 2 also gets the simplified form.
        switch (AppState.config.retryCount) {
            case 1:
                option1.label = "默认排序";
                break;
            case 2:
                option1.label = "默认排序";
                break;
            default:
                option1.label = "默認排序";
        }
        option1.value = "";
        option1.count = 0;
        this.items.add(option1);
        Option option2 = new Option();
        switch (AppState.config.retryCount) {
            case 1:
                option2.label = "网名从A到Z";
                break;
            case 2:
                option2.label = "網名從A到Z";
                break;
            default:
                option2.label = "網名從A到Z";
        }
        option2.value = "NAME";
        option2.count = 0;
        this.items.add(option2);
        Option option3 = new Option();
        switch (AppState.config.retryCount) {
            case 1:
                option3.label = "网名从Z到A";
                break;
            case 2:
                option3.label = "網名從Z到A";
                break;
            default:
                option3.label = "網名從Z到A";
        }
        option3.value = "NAME";
        option3.count = 1;
        this.items.add(option3);
        Option option4 = new Option();
        switch (AppState.config.retryCount) {
            case 1:
                option4.label = "状态从空闲到忙碌";
                break;
            case 2:
                option4.label = "狀態從空閒到忙碌";
                break;
            default:
                option4.label = "狀態從空閒到忙碌";
        }
        option4.value = "R4";
        option4.count = 0;
        this.items.add(option4);
        Option option5 = new Option();
        switch (AppState.config.retryCount) {
            case 1:
                option5.label = "状态从忙碌到空闲";
                break;
            case 2:
                option5.label = "狀態從忙碌到空閒";
                break;
            default:
                option5.label = "狀態從忙碌到空閒";
        }
        option5.value = "R4";
        option5.count = 1;
        this.items.add(option5);
        Option option6 = new Option();
        switch (AppState.config.retryCount) {
            case 1:
                option6.label = "人数从多到少";
                break;
            case 2:
                option6.label = "人數從多到少";
                break;
            default:
                option6.label = "人數從多到少";
        }
        option6.value = "NU";
        option6.count = 1;
        this.items.add(option6);
        Option option7 = new Option();
        switch (AppState.config.retryCount) {
            case 1:
                option7.label = "人数从少到多";
                break;
            case 2:
                option7.label = "人數從少到多";
                break;
            default:
                option7.label = "人數從少到多";
        }
        option7.value = "NU";
        option7.count = 0;
        this.items.add(option7);
        Option option8 = new Option();
        switch (AppState.config.retryCount) {
            case 1:
                option8.label = "业绩从高到低";
                break;
            case 2:
                option8.label = "業績從高到低";
                break;
            default:
                option8.label = "業績從高到低";
        }
        option8.value = "N";
        option8.count = 1;
        this.items.add(option8);
        Option option9 = new Option();
        switch (AppState.config.retryCount) {
            case 1:
                option9.label = "业绩从低到高";
                break;
            case 2:
                option9.label = "業績從低到高";
                break;
            default:
                option9.label = "業績從低到高";
        }
        option9.value = "N";
        option9.count = 0;
        this.items.add(option9);
        Option option10 = new Option();
        switch (AppState.config.retryCount) {
            case 1:
                option10.label = "编号从旧到新";
                break;
            case 2:
                option10.label = "編號從舊到新";
                break;
            default:
                option10.label = "編號從舊到新";
        }
        option10.value = "AID";
        option10.count = 0;
        this.items.add(option10);
        Option option11 = new Option();
        switch (AppState.config.retryCount) {
            case 1:
                option11.label = "编号从新到旧";
                break;
            case 2:
                option11.label = "編號從新到舊";
                break;
            default:
                option11.label = "編號從新到舊";
        }
        option11.value = "AID";
        option11.count = 1;
        this.items.add(option11);
        Option option12 = new Option();
        switch (AppState.config.retryCount) {
            case 1:
                option12.label = "频道排序 麦>讯>聊";
                break;
            case 2:
                option12.label = "頻道排序 麥>訊>聊";
                break;
            default:
                option12.label = "頻道排序 麥>訊>聊";
        }
        option12.value = "FCS_R5";
        option12.count = 1;
        this.items.add(option12);
        Option option13 = new Option();
        switch (AppState.config.retryCount) {
            case 1:
                option13.label = "频道排序 聊>讯>麦";
                break;
            case 2:
                option13.label = "頻道排序 聊>訊>麥";
                break;
            default:
                option13.label = "頻道排序 聊>訊>麥";
        }
        option13.value = "FCS_R5";
        option13.count = 0;
        this.items.add(option13);
        // items has to be complete before layoutViews runs, because the list height there comes
        // from items.size().
        this.adapter.notifyDataSetChanged();
        this.layoutViews();
    }

    /**
     * Sizes the overlay, panel and list from the current bounds and items, placing the panel
     * according to shown.
     */
    public final void layoutViews() {
        if (this.updateBounds()) {
            // The cast needs AbsoluteLayoutParams from the parent; the overlay is pinned to its
            // parent's top-left corner.
            AbsoluteLayoutParams params = (AbsoluteLayoutParams) this.getLayoutParams();
            params.x = 0;
            params.y = 0;
            params.width = this.width;
            params.height = this.height;
            this.setLayoutParams(params);
        }

        this.cachedWidth = this.width;
        // Each row gets 41 dp: at density 2.0, (int) 82.0 = 82 px per row, so the thirteen items
        // need 1066 px.
        this.listHeight = this.items.size() * (int) (41.0F * APP.density);

        // Cap the list at 90% of the available height
        if ((double) this.listHeight > (double) (this.height - AppState.config.loginState) * 0.9D) {
            // Example: with height 1000 and loginState 100 the cap is 810, so the 1066 px list
            // becomes 810 px and scrolls.
            this.listHeight = (int) ((double) (this.height - AppState.config.loginState) * 0.9D);
        }

        // shown 1 puts the panel top at height - listHeight so its bottom meets the overlay's
        // bottom; shown 0 puts it at height, just off screen. cachedWidth equals width, so the x
        // term (width - cachedWidth) / 2 is always 0.
        if (this.shown == 1) {
            APP.setGroupLayout(this.panel, (this.width - this.cachedWidth) / 2, this.height - this.listHeight, this.cachedWidth, this.listHeight);
        } else {
            APP.setGroupLayout(this.panel, (this.width - this.cachedWidth) / 2, this.height, this.cachedWidth, this.listHeight);
        }

        // The list fills the whole panel from its top-left corner.
        APP.setGroupLayout(this.listView, 0, 0, this.cachedWidth, this.listHeight);
        // The adapter is notified again after the resize so the list redraws its rows at the new
        // size.
        this.adapter.notifyDataSetChanged();
    }
}
