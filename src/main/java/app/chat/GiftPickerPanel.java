/*
 * Builds a panel holding a grid of seven fixed gift options plus an arrow image. The constructor
 * fills the RoomListAdapter through addGiftOption and notifies it once. It then builds a white
 * rounded container holding the GridView and adds the container and the arrow to this view. Each
 * option is a HashMap row with STAT, ID, NU and TITLE keys.
 */
package app.chat;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.widget.GridView;
import android.widget.ImageView;

import com.chat.uuchat.R;

import java.util.HashMap;

import app.connectivity.ActionReceiver;
import app.chatui.ChatStickView;
import app.ui.click.ClickDispatcher;
import app.sdk.IntentFactory;

import tv.solvolor.J1.APP;
import tv.solvolor.J1._LIB.AbsoluteLayout_V1;

public final class GiftPickerPanel extends AbsoluteLayout_V1 {
    public APP app = null;
    public RoomListAdapter adapter = null;
    public AbsoluteLayout_V1 panel = null;
    public GridView grid = null;
    public ImageView arrow = null;
    /**
     * Starts at -1, a value no adapter position can equal.
     */
    public int selectedIndex = -1;
    public ChatStickView item = null;
    public final ActionReceiver handler;

    public GiftPickerPanel(Context context) {
        super(context);

        final ClickDispatcher dispatcher = new ClickDispatcher(13, this);
        handler = new ActionReceiver(10, this);
        app = APP.instance;
        adapter = new RoomListAdapter(getContext());
        // Rows are appended in call order, so the grid lists id 1 first and id 7 last.
        addGiftOption("1", "1314", "一生一世");
        addGiftOption("2", "520", "我愛你");
        addGiftOption("3", "188", "要抱抱");
        addGiftOption("4", "66", "一切順利");
        addGiftOption("5", "30", "想你");
        addGiftOption("6", "10", "十全十美");
        addGiftOption("7", "1", "一心一意");
        // addGiftOption only appends to adapter.items, so this single notification after the batch
        // is what makes the grid see the rows.
        adapter.notifyDataSetChanged();
        GradientDrawable background0 = new GradientDrawable();
        background0.setColor(0);
        this.setBackgroundDrawable(background0);
        // With clipping off, children may draw past this view's bounds.
        this.setClipChildren(false);
        this.setOnClickListener(dispatcher);
        background0 = new GradientDrawable();
        background0.setColor(0xFFFFFFFF);
        background0.setCornerRadius(APP.density * 5.0f);
        // Radius and stroke scale with density: at density 2.0 the radius is 10 px and the stroke
        // 2 px; at 1.5 the stroke truncates to 1 px.
        background0.setStroke((int) APP.density, 0xFFFFFFFF);
        panel = new AbsoluteLayout_V1(getContext());
        AbsoluteLayout_V1 absoluteLayout0 = panel;
        absoluteLayout0.setBackgroundDrawable(background0);
        // A second, identical drawable is built instead of reusing the first, because a Drawable
        // tracks one callback view at a time.
        background0 = new GradientDrawable();
        background0.setColor(0xFFFFFFFF);
        background0.setCornerRadius(APP.density * 5.0f);
        background0.setStroke((int) APP.density, 0xFFFFFFFF);
        grid = new GridView(getContext());
        GridView gridView0 = grid;
        gridView0.setAdapter(adapter);
        gridView0.setClipChildren(true);
        gridView0.setScrollingCacheEnabled(true);
        gridView0.setSmoothScrollbarEnabled(true);
        gridView0.setAlwaysDrawnWithCacheEnabled(true);
        // A transparent selector hides the grid's default selection highlight.
        gridView0.setSelector(new ColorDrawable(0));
        gridView0.setBackgroundDrawable(background0);
        arrow = new ImageView(getContext());
        ImageView imageView0 = arrow;
        imageView0.setImageResource(R.drawable.block_open_down_white);
        absoluteLayout0.addView(grid);
        addView(absoluteLayout0);
        // The arrow is added after the container, so it draws on top of it.
        addView(imageView0);
    }

    /**
     * Each row starts from IntentFactory.mapOf with STAT set to "0" and the given ID, then gains
     * NU and TITLE; duplicate ids are not checked.
     */
    public final void addGiftOption(String id, String number, String title) {
        HashMap data = IntentFactory.mapOf("STAT", "0", "ID", id);
        data.put("NU", number);
        data.put("TITLE", title);
        adapter.items.add(data);
    }
}
