/*
 * Builds a panel whose header, a title bar over a ListView of UserEntry records, sits against the
 * panel's bottom edge and can slide down by its own height. The constructor tells mode 1 apart
 * from all other modes, while the methods that branch test mode 0, so a mode such as 2 takes the
 * constructor's non-1 side and those methods' default side. Views exist from construction on, but
 * layoutPanel, which updateLayout calls, must run before slideOut moves anything, since only it
 * sets expandedHeight. prepare attaches the three click listeners and fills the list from
 * AppState.history; clearItems undoes both.
 */
package app.chat;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.chat.uuchat.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

import app.chatui.ChatStickView;
import app.model.AppState;
import app.model.UserEntry;
import app.ui.AbsoluteLayoutParams;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.content.ContextCompat;
import tv.solvolor.J1.APP;
import tv.solvolor.J1._LIB.AbsoluteLayout_V1;

public final class RecordPanel extends AbsoluteLayout_V1 {

	/**
	 * Fixed at construction; the constructor checks mode == 1 while slideOut, clearItems,
	 * bindListeners, buildViews and layoutPanel check mode == 0.
	 */
	public final int mode;

	public APP app = null;
	public int posX = 0;
	public int posY = 0;
	public int panelWidth = 0;
	public int panelHeight = 0;
	/**
	 * Typed Serializable so it can hold either the string "0" stored for modes other than 1 or the
	 * HashMap stored for mode 1; slideOut in mode 0 writes "0" back.
	 */
	public Serializable cache;
	/**
	 * Header height in pixels, 220 dp × density, set only by layoutPanel; it stays 0 until then,
	 * so slideOut called earlier animates over 0 px.
	 */
	public int expandedHeight = 0;
	public AbsoluteLayout_V1 header;
	public AbsoluteLayout_V1 titleBar;
	public TextView titleText;
	public Button closeButton;
	public View divider;
	public ListView listView;
	public MultiTypeAdapter adapter;
	/**
	 * Raw list of UserEntry records; loadItems refills it and clearItems empties it, each followed
	 * by notifyDataSetChanged so the ListView refreshes.
	 */
	public final ArrayList items;
	public int selectedIndex;
	/**
	 * These three listeners are created once and reused: bindListeners attaches them to the panel,
	 * header and closeButton, and clearItems sets all three back to null.
	 */
	public final View.OnClickListener rootClickListener;
	public final View.OnClickListener headerClickListener;
	public final View.OnClickListener buttonClickListener;

	public RecordPanel(final Context context, final int mode) {
		super(context);
		this.mode = mode;

		// only mode 1 keeps a map as cache; every other mode starts with "0"
		if (mode != 1) {
			this.app = null;
			this.posX = 0;
			this.posY = 0;
			this.panelWidth = 0;
			this.panelHeight = 0;
			this.cache = "0";
			this.expandedHeight = 0;
			this.items = new ArrayList();
			this.header = null;
			this.titleBar = null;
			this.titleText = null;
			this.closeButton = null;
			this.divider = null;
			this.listView = null;
			this.adapter = null;
			this.selectedIndex = -1;
			// Listener indexes 0, 1 and 2 go with the panel root, header and closeButton, in the
			// order bindListeners attaches them.
			this.rootClickListener = new ButtonClickListener(this, 0);
			this.headerClickListener = new ButtonClickListener(this, 1);
			this.buttonClickListener = new ButtonClickListener(this, 2);
			app = APP.instance;
			// buildViews runs after header was set to null above, so mode 0's null check on header
			// lets the views be built.
			buildViews();
		} else {
			// This branch skips the position and size resets of the other one; those fields keep
			// their declared initial value 0, and app is assigned below.
			this.cache = new HashMap();
			this.items = new ArrayList();
			this.header = null;
			this.titleBar = null;
			this.titleText = null;
			this.closeButton = null;
			this.divider = null;
			this.listView = null;
			this.adapter = null;
			this.selectedIndex = -1;
			this.rootClickListener = new ModeClickListener(this, 0);
			this.headerClickListener = new ModeClickListener(this, 1);
			this.buttonClickListener = new ModeClickListener(this, 2);
			this.app = APP.instance;
			this.buildViews();
		}

	}

	/**
	 * Moves the header down by expandedHeight over 150 ms; because layoutPanel places the header's
	 * bottom on the panel's bottom, this carries it fully past that edge. A view animation does
	 * not change layout params, and the listener object, built with this panel, receives the
	 * animation's callbacks.
	 */
	public final void slideOut() {
		switch (this.mode) {
		case 0:
			// Mode 0 stores "0" in its own cache field, whereas the default branch stores "0" in
			// AppState.config.panelState, which is shared.
			this.cache = "0";
			final TranslateAnimation translateAnimation = new TranslateAnimation(0.0f, 0.0f, 0.0f,
					(float) this.expandedHeight);
			translateAnimation.setAnimationListener((Animation.AnimationListener) new HideAnimationListener(this, 1));
			translateAnimation.setDuration(150L);
			this.header.startAnimation((Animation) translateAnimation);
			break;
		default:
			AppState.config.panelState = "0";
			final TranslateAnimation slideAnimation = new TranslateAnimation(0.0f, 0.0f, 0.0f,
					(float) this.expandedHeight);
			// SlideAnimationListener2 takes its index 3 first and the panel second, the reverse of
			// HideAnimationListener's argument order.
			slideAnimation.setAnimationListener((Animation.AnimationListener) new SlideAnimationListener2(3, this));
			slideAnimation.setDuration(150L);
			this.header.startAnimation((Animation) slideAnimation);
		}
	}

	/**
	 * Detaches the three click listeners so taps do nothing until bindListeners runs again, then
	 * empties items and refreshes the list; header, closeButton and adapter must already exist.
	 */
	public final void clearItems() {
		switch (this.mode) {
		case 0:
			this.setOnClickListener((OnClickListener) null);
			this.header.setOnClickListener((OnClickListener) null);
			this.closeButton.setOnClickListener((OnClickListener) null);
			this.items.clear();
			this.adapter.notifyDataSetChanged();
			break;
		default:
			this.setOnClickListener((OnClickListener) null);
			this.header.setOnClickListener((OnClickListener) null);
			this.closeButton.setOnClickListener((OnClickListener) null);
			this.items.clear();
			((HashMap) this.cache).clear();
			this.adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Rebuilds items from AppState.history, dropping every entry whose name matches, ignoring
	 * case, the caption of any of page slots 0 to 3, then sorts and refreshes. Example: with slot
	 * captions Amy, Bo, Cy and Di, history entries amy and Eve leave only Eve.
	 */
	public final void loadItems() {
		AppState.history.size();
		this.items.clear();
		// All four slots are read before the loop; a null slot throws NullPointerException when
		// its caption is read.
		final ChatStickView stick0 = this.app.pageManager.getSlot(0);
		final ChatStickView stick1 = this.app.pageManager.getSlot(1);
		final ChatStickView stick2 = this.app.pageManager.getSlot(2);
		final ChatStickView stick3 = this.app.pageManager.getSlot(3);
		// keep only entries that are not already shown in one of the four views
		for (int i = 0; i < AppState.history.size(); ++i) {
			final UserEntry entry = (UserEntry) AppState.history.get(i);
			// equalsIgnoreCase returns false for a null argument, so a slot whose caption is null
			// filters nothing.
			if (!entry.name.equalsIgnoreCase(stick0.caption) && !entry.name.equalsIgnoreCase(stick1.caption)
					&& !entry.name.equalsIgnoreCase(stick2.caption) && !entry.name.equalsIgnoreCase(stick3.caption)) {
				this.items.add(entry);
			}
		}
		// Collections.sort is stable, so entries that RecordComparator(0) ranks equal keep their
		// history order.
		Collections.sort(this.items, (Comparator) new RecordComparator(0));
		this.adapter.notifyDataSetChanged();
	}

	/**
	 * Both branches attach the same three listeners; header and closeButton must already be built.
	 */
	public final void bindListeners() {
		final int mode = this.mode;
		final OnClickListener buttonClickListener = this.buttonClickListener;
		final OnClickListener headerClickListener = this.headerClickListener;
		final OnClickListener rootClickListener = this.rootClickListener;
		switch (mode) {
		case 0:
			this.setOnClickListener(rootClickListener);
			this.header.setOnClickListener(headerClickListener);
			this.closeButton.setOnClickListener(buttonClickListener);
			break;
		default:
			this.setOnClickListener(rootClickListener);
			this.header.setOnClickListener(headerClickListener);
			this.closeButton.setOnClickListener(buttonClickListener);
		}
	}

	/** Makes the panel respond again and refills it: bindListeners() then loadItems(). */
	public final void prepare() {
		bindListeners();
		loadItems();
	}

	/**
	 * Lays the panel over the whole play area: the screen (width and height swapped in landscape)
	 * less the insets AppState.config keeps (gift + levelCap across, pointsPerTurn + frameRate down).
	 */
	public final void updateLayout() {
		int width = this.app.screenWidth;
		int height = this.app.screenHeight;
		// Example: when the orientation check returns 2, a screen reported as 1080 × 2340 is
		// treated as 2340 wide and 1080 tall before the insets are taken off.
		if (this.app.getScreenOrientation() == 2) {
			width = this.app.screenHeight;
			height = this.app.screenWidth;
		}
		// With width 2340, gift 40 and levelCap 60 the panel gets 2240 px; a result below 0 is
		// passed on unchanged.
		width = width - AppState.config.gift - AppState.config.levelCap;
		height = height - AppState.config.pointsPerTurn - AppState.config.frameRate;
		// The panel always sits at 0, 0 within its parent; only its size changes.
		layoutPanel(0, 0, width, height);
	}

	/**
	 * Builds the header from a title bar (title text, arrow close button, divider) above the list;
	 * the panel itself starts invisible with a fully transparent background, so only the header
	 * paints any content.
	 */
	public final void buildViews() {
		switch (this.mode) {
		case 0:
			this.setVisibility(View.INVISIBLE);
			this.setBackgroundColor(0);
			// Mode 0 builds only while header is null, so a repeated call leaves the existing
			// views; the default branch has no such check and builds a new set on each call.
			if (this.header == null) {
				this.header = new AbsoluteLayout_V1(this.getContext());
				this.header.setBackgroundColor(-328966);
				this.titleBar = new AbsoluteLayout_V1(this.getContext());
				this.titleBar.setBackgroundColor(-657931);
				(this.titleText = new TextView(this.getContext())).setTextSize(1, 15.0f);
				this.titleText.setTextColor(-13421773);
				this.titleText.setGravity(16);
				this.titleText.setText("加入多播視窗");
				// The arrow is wrapped so DrawableCompat.setTint works on older API levels, and
				// gets 24 dp bounds because setCompoundDrawables draws with the bounds already
				// set.
				final Drawable arrowIcon = DrawableCompat.wrap(ContextCompat.getDrawable(this.getContext(), R.drawable.arrow_down));
				final int iconSize = (int) (24.0f * APP.density);
				arrowIcon.setBounds(0, 0, iconSize, iconSize);
				DrawableCompat.setTint(arrowIcon, -10066330);
				(this.closeButton = new Button(this.getContext())).setPadding((int) (21.0f * APP.density / 2.0f), 0, 0, 0);
				this.closeButton.setCompoundDrawables(arrowIcon, (Drawable) null, (Drawable) null, (Drawable) null);
				this.closeButton.setBackgroundResource(R.drawable.btn_background);
				(this.divider = new View(this.getContext())).setBackgroundColor(-1644826);
				this.titleBar.addView((View) this.titleText);
				this.titleBar.addView((View) this.closeButton);
				this.titleBar.addView((View) this.divider);
				// Mode 0 builds its adapter with MultiTypeAdapter(this); the default branch passes
				// an extra 0 at the matching step.
				this.adapter = new MultiTypeAdapter(this);
				(this.listView = new ListView(this.getContext())).setAdapter((ListAdapter) adapter);
				this.listView.setClipChildren(true);
				this.listView.setScrollingCacheEnabled(true);
				this.listView.setSmoothScrollbarEnabled(true);
				this.listView.setVerticalScrollBarEnabled(true);
				this.listView.setHorizontalScrollBarEnabled(false);
				this.listView.setAlwaysDrawnWithCacheEnabled(true);
				this.listView.setBackground((Drawable) new ColorDrawable(0));
				this.listView.setSelector((Drawable) new ColorDrawable(0));
				this.listView.setCacheColorHint(0);
				this.listView.setChoiceMode(0);
				// Row dividers are inset 15 dp from the left, in line with the title text's 15 dp
				// x offset in layoutPanel, and are (int) density pixels tall, e.g. 1 px at density
				// 1.5.
				this.listView.setDivider((Drawable) new InsetDrawable((Drawable) new ColorDrawable(-986896),
						(int) (15.0f * APP.density), 0, 0, 0));
				this.listView.setDividerHeight((int) APP.density);
				this.header.addView((View) this.titleBar);
				this.header.addView((View) this.listView);
				this.addView((View) this.header);
			}
			break;
		default:
			this.setVisibility(View.INVISIBLE);
			this.setBackgroundColor(0);
			(this.header = new AbsoluteLayout_V1(this.getContext())).setBackgroundColor(-328966);
			(this.titleBar = new AbsoluteLayout_V1(this.getContext())).setBackgroundColor(-657931);
			(this.titleText = new TextView(this.getContext())).setTextSize(1, 15.0f);
			this.titleText.setTextColor(-13421773);
			this.titleText.setGravity(16);
			this.titleText.setText("送禮記錄");
			// mutate() gives this drawable its own state, so the tint does not carry over to other
			// drawables loaded from the same resource.
			final Drawable arrowIcon = DrawableCompat.wrap(ContextCompat.getDrawable(this.getContext(), R.drawable.arrow_down)).mutate();
			final int iconSize = (int) (24.0f * APP.density);
			arrowIcon.setBounds(0, 0, iconSize, iconSize);
			DrawableCompat.setTint(arrowIcon, -10066330);
			(this.closeButton = new Button(this.getContext())).setPadding((int) (21.0f * APP.density / 2.0f), 0, 0, 0);
			this.closeButton.setCompoundDrawables(arrowIcon, (Drawable) null, (Drawable) null, (Drawable) null);
			this.closeButton.setBackgroundResource(R.drawable.btn_background);
			(this.divider = new View(this.getContext())).setBackgroundColor(-1644826);
			this.titleBar.addView((View) this.titleText);
			this.titleBar.addView((View) this.closeButton);
			this.titleBar.addView((View) this.divider);
			this.adapter = new MultiTypeAdapter(this, 0);
			(this.listView = new ListView(this.getContext())).setAdapter((ListAdapter) this.adapter);
			this.listView.setClipChildren(true);
			this.listView.setScrollingCacheEnabled(true);
			this.listView.setSmoothScrollbarEnabled(true);
			this.listView.setVerticalScrollBarEnabled(true);
			this.listView.setHorizontalScrollBarEnabled(false);
			this.listView.setAlwaysDrawnWithCacheEnabled(true);
			this.listView.setBackground((Drawable) new ColorDrawable(0));
			this.listView.setSelector((Drawable) new ColorDrawable(0));
			this.listView.setCacheColorHint(0);
			this.listView.setChoiceMode(0);
			this.listView.setDivider((Drawable) new InsetDrawable((Drawable) new ColorDrawable(-986896),
					(int) (15.0f * APP.density), 0, 0, 0));
			this.listView.setDividerHeight((int) APP.density);
			this.header.addView((View) this.titleBar);
			this.header.addView((View) this.listView);
			this.addView((View) this.header);
		}

	}

	/**
	 * Places the panel at posX, posY with the given pixel size and lays out its children: the
	 * header, expandedHeight tall, is pinned to the panel's bottom, and the title bar, close
	 * button, divider and list fill it from the top. Each getLayoutParams result is cast to
	 * AbsoluteLayoutParams, so every view here, the panel included, must already carry that type.
	 */
	public final void layoutPanel(final int posX, final int posY, final int width, final int height) {
		switch (this.mode) {
		case 0:
			this.app.getScreenOrientation();
			this.posX = posX;
			this.posY = posY;
			this.panelWidth = width;
			this.panelHeight = height;
			// Fixed at 220 dp whatever height is passed in; at density 2 that is 440 px.
			this.expandedHeight = (int) (220.0f * APP.density);
			final AbsoluteLayoutParams layoutParams = (AbsoluteLayoutParams) this.getLayoutParams();
			layoutParams.x = this.posX;
			layoutParams.y = this.posY;
			layoutParams.width = this.panelWidth;
			layoutParams.height = this.panelHeight;
			this.setLayoutParams((android.view.ViewGroup.LayoutParams) layoutParams);
			final AbsoluteLayoutParams layoutParams2 = (AbsoluteLayoutParams) this.header.getLayoutParams();
			layoutParams2.x = 0;
			// Pins the header's bottom to the panel's bottom: panelHeight 1000 px and
			// expandedHeight 440 px give y = 560, and a panel shorter than 220 dp gives a negative
			// y.
			layoutParams2.y = this.panelHeight - this.expandedHeight;
			layoutParams2.width = this.panelWidth;
			layoutParams2.height = this.expandedHeight;
			this.header.setLayoutParams((android.view.ViewGroup.LayoutParams) layoutParams2);
			final AbsoluteLayoutParams layoutParams3 = (AbsoluteLayoutParams) this.titleBar.getLayoutParams();
			layoutParams3.x = 0;
			layoutParams3.y = 0;
			layoutParams3.width = this.panelWidth;
			layoutParams3.height = (int) (45.0f * APP.density);
			this.titleBar.setLayoutParams((android.view.ViewGroup.LayoutParams) layoutParams3);
			final AbsoluteLayoutParams layoutParams4 = (AbsoluteLayoutParams) this.titleText.getLayoutParams();
			layoutParams4.x = (int) (15.0f * APP.density);
			layoutParams4.y = 0;
			// Leaves 75 dp at the right so the text ends 15 dp before the 45 dp close button: at
			// density 2 and width 720 px, the text spans 30 to 600 and the button 630 to 720.
			layoutParams4.width = this.panelWidth - (int) (75.0f * APP.density);
			layoutParams4.height = (int) (45.0f * APP.density);
			this.titleText.setLayoutParams((android.view.ViewGroup.LayoutParams) layoutParams4);
			final AbsoluteLayoutParams layoutParams5 = (AbsoluteLayoutParams) this.closeButton.getLayoutParams();
			layoutParams5.x = this.panelWidth - (int) (45.0f * APP.density);
			layoutParams5.y = 0;
			layoutParams5.width = (int) (45.0f * APP.density);
			layoutParams5.height = (int) (45.0f * APP.density);
			this.closeButton.setLayoutParams((android.view.ViewGroup.LayoutParams) layoutParams5);
			final AbsoluteLayoutParams layoutParams6 = (AbsoluteLayoutParams) this.divider.getLayoutParams();
			layoutParams6.x = 0;
			// The 1 dp divider sits at 44 dp, on the last row of the title bar's 45 dp height,
			// which holds it as a child.
			layoutParams6.y = (int) (44.0f * APP.density);
			layoutParams6.width = this.panelWidth;
			layoutParams6.height = (int) (1.0f * APP.density);
			this.divider.setLayoutParams((android.view.ViewGroup.LayoutParams) layoutParams6);
			final AbsoluteLayoutParams layoutParams7 = (AbsoluteLayoutParams) this.listView.getLayoutParams();
			layoutParams7.x = 0;
			layoutParams7.y = (int) (45.0f * APP.density);
			layoutParams7.width = this.panelWidth;
			// The list fills the rest of the header: 440 − 90 = 350 px at density 2.
			layoutParams7.height = this.expandedHeight - layoutParams7.y;
			this.listView.setLayoutParams((android.view.ViewGroup.LayoutParams) layoutParams7);
			// Refreshes the list so its rows are rebuilt at the new width.
			this.adapter.notifyDataSetChanged();
			break;
		default:
			this.app.getScreenOrientation();
			this.posX = posX;
			this.posY = posY;
			this.panelWidth = width;
			this.panelHeight = height;
			// Same sizes and offsets as mode 0, applied to the views the default branch of
			// buildViews created.
			this.expandedHeight = (int) (220.0f * APP.density);
			final AbsoluteLayoutParams layoutParams8 = (AbsoluteLayoutParams) this.getLayoutParams();
			layoutParams8.x = this.posX;
			layoutParams8.y = this.posY;
			layoutParams8.width = this.panelWidth;
			layoutParams8.height = this.panelHeight;
			this.setLayoutParams((android.view.ViewGroup.LayoutParams) layoutParams8);
			final AbsoluteLayoutParams layoutParams9 = (AbsoluteLayoutParams) this.header.getLayoutParams();
			layoutParams9.x = 0;
			layoutParams9.y = this.panelHeight - this.expandedHeight;
			layoutParams9.width = this.panelWidth;
			layoutParams9.height = this.expandedHeight;
			this.header.setLayoutParams((android.view.ViewGroup.LayoutParams) layoutParams9);
			final AbsoluteLayoutParams layoutParams10 = (AbsoluteLayoutParams) this.titleBar.getLayoutParams();
			layoutParams10.x = 0;
			layoutParams10.y = 0;
			layoutParams10.width = this.panelWidth;
			layoutParams10.height = (int) (45.0f * APP.density);
			this.titleBar.setLayoutParams((android.view.ViewGroup.LayoutParams) layoutParams10);
			final AbsoluteLayoutParams layoutParams11 = (AbsoluteLayoutParams) this.titleText.getLayoutParams();
			layoutParams11.x = (int) (15.0f * APP.density);
			layoutParams11.y = 0;
			layoutParams11.width = this.panelWidth - (int) (75.0f * APP.density);
			layoutParams11.height = (int) (45.0f * APP.density);
			this.titleText.setLayoutParams((android.view.ViewGroup.LayoutParams) layoutParams11);
			final AbsoluteLayoutParams layoutParams12 = (AbsoluteLayoutParams) this.closeButton.getLayoutParams();
			layoutParams12.x = this.panelWidth - (int) (45.0f * APP.density);
			layoutParams12.y = 0;
			layoutParams12.width = (int) (45.0f * APP.density);
			layoutParams12.height = (int) (45.0f * APP.density);
			this.closeButton.setLayoutParams((android.view.ViewGroup.LayoutParams) layoutParams12);
			final AbsoluteLayoutParams layoutParams13 = (AbsoluteLayoutParams) this.divider.getLayoutParams();
			layoutParams13.x = 0;
			layoutParams13.y = (int) (44.0f * APP.density);
			layoutParams13.width = this.panelWidth;
			layoutParams13.height = (int) (1.0f * APP.density);
			this.divider.setLayoutParams((android.view.ViewGroup.LayoutParams) layoutParams13);
			final AbsoluteLayoutParams layoutParams14 = (AbsoluteLayoutParams) this.listView.getLayoutParams();
			layoutParams14.x = 0;
			layoutParams14.y = (int) (45.0f * APP.density);
			layoutParams14.width = this.panelWidth;
			// As in mode 0, the list height is the header height less the title bar, 350 px at
			// density 2.
			layoutParams14.height = this.expandedHeight - layoutParams14.y;
			this.listView.setLayoutParams((android.view.ViewGroup.LayoutParams) layoutParams14);
			this.adapter.notifyDataSetChanged();
		}
	}

}
