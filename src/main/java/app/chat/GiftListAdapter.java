/*
 * Backs a list of GiftItem rows and draws each into a GiftItemView, reusing the recycled view when
 * one is passed in. getView marks an item selected only when both its id and code match selectedId
 * and selectedName, ignoring case. It highlights the row whose code matches the subtitle of the
 * page-manager slot for selectedPosition and loads an icon sized for the screen density from the
 * configured API URL. When a slot exists it also lays out the icon, name and price inside a
 * 68dp-tall cell that is itemWidth wide. items, itemWidth and the selection fields are read on
 * every getView call, so they must be set before the list draws.
 */
package app.chat;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.chat.uuchat.R;

import java.util.ArrayList;

import app.chatui.DrawableFactory;
import app.chatui.ChatStickView;
import imaging.ImageLoader;
import imaging.ImageRequest;
import app.model.AppState;
import app.model.GiftItem;
import app.ui.AbsoluteLayoutParams;
import tv.solvolor.J1.APP;

public final class GiftListAdapter extends BaseAdapter {

    public APP mApp = null;
    public Context mContext = null;
    /**
     * Raw list that must hold GiftItem objects; getItem and getView cast each element, so anything
     * else fails with a ClassCastException.
     */
    public final ArrayList items = new ArrayList();
    /**
     * Cell width in pixels; it is copied into each row view's selected field and used as the row,
     * name and price width.
     */
    public int itemWidth = 0;
    public String selectedId = "";
    public String selectedName = "";
    /**
     * Page-manager slot index; that slot's subtitle decides which row gets the highlighted
     * background.
     */
    public int selectedPosition = -1;

    public GiftListAdapter(Context context) {
        this.mApp = APP.instance;
        this.mContext = context;
    }

    @Override
    public final int getCount() {
        items.size();
        return items.size();
    }

    @Override
    public final Object getItem(int position) {
        return (GiftItem) items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (convertView == null) {
            view = new GiftItemView(mContext);
        }
        GiftItemView itemView = (GiftItemView) view;
        GiftItem data = (GiftItem) items.get(position);
        
        // Calling equalsIgnoreCase on the selection strings means a null id or code on the item
        // just fails to match. The resulting flag is written back into the shared GiftItem, so it
        // stays in items after the row scrolls away.
        if (selectedId.equalsIgnoreCase(data.id) && selectedName.equalsIgnoreCase(data.code)) {
            data.selected = 1;
        } else {
            data.selected = 0;
        }
        
        // The view's selected field carries the cell width, not a selection state; the layout
        // block below reads it back as the width.
        itemView.selected = itemWidth;
        
        APP app = itemView.app;
        // The slot for selectedPosition supplies the subtitle compared against this row's code and
        // gates the layout block further down.
        ChatStickView item = itemView.item = app.pageManager.getSlot(selectedPosition);

        String id = data.id;
        String nuStr = data.code;
        String name = data.title;
        String value = data.value;
        // The price is truncated to int; it is shown as the count text and also stored as the
        // view's index.
        int priceId = (int) data.much;

        // Highlight the gift row belonging to the current page, otherwise use a pressable background
        if (nuStr.equalsIgnoreCase(item.subtitle)) {
            // data.code is dereferenced here before any null default is applied, so it must be
            // non-null.
            GradientDrawable drawable = DrawableFactory.create(301957120);
            // The stroke width is one density unit, i.e. 1dp.
            drawable.setStroke((int) APP.density, -32768);
            itemView.setBackground(drawable);
        } else {
            GradientDrawable normal = DrawableFactory.create(0);
            GradientDrawable pressed = DrawableFactory.create(-14869219);
            StateListDrawable stateList = new StateListDrawable();
            // The pressed state is added before the empty state set because StateListDrawable uses
            // the first matching entry, and an empty set matches every state.
            stateList.addState(new int[]{android.R.attr.state_pressed}, pressed);
            stateList.addState(new int[0], normal);
            itemView.setBackground(stateList);
        }
        // id, name and value default to empty strings so the URL never contains the text null and
        // the text views never receive null.
        if (id == null) {
            id = "";
        }
        if (name == null) {
            name = "";
        }
        if (value == null) {
            value = "";
        }
        
        // Pick the icon size bucket for the screen density
        double density = APP.density;
        String size;
        // Example: a density of 2.75 falls into the 100 bucket, giving apiUrl + /GI/100/ + id +
        // _100.png.
        if (density >= 4.0) {
            size = "200";
        } else if (density >= 3.0) {
            size = "150";
        } else if (density >= 2.0) {
            size = "100";
        } else {
            size = "50";
        }
        String url = AppState.config.apiUrl + "/GI/" + size + "/" + id + "_" + size + ".png";
        // Image loading is skipped when the current activity is destroyed.
        if (!app.currentActivity.isDestroyed()) {
            ImageRequest request = ImageLoader.with(itemView.getContext()).load(url);
            request.placeholder = R.drawable.empty_gift;
            request.into(itemView.icon);
        }
        itemView.nameView.setText(name);
        itemView.countView.setText(String.valueOf(priceId));
        // The view's code holds data.id and its subtitle holds data.code, the reverse of what the
        // names suggest.
        itemView.code = id;
        itemView.subtitle = nuStr;
        itemView.tag = url;
        itemView.title = name;
        itemView.value = value;
        itemView.index = priceId;
        
        // Layout is applied only when a slot exists and the row's size differs from itemWidth by
        // 68dp, so a recycled view that already has the right size keeps its params untouched.
        if (itemView.item != null) {
            AbsListView.LayoutParams layoutParams = (AbsListView.LayoutParams) itemView.getLayoutParams();
            int width = layoutParams.width;
            int viewWidth = itemView.selected;
            if (width != viewWidth || layoutParams.height != (int) (APP.density * 68.0f)) {
                layoutParams.width = viewWidth;
                layoutParams.height = (int) (APP.density * 68.0f);
                itemView.setLayoutParams(layoutParams);
                
                AbsoluteLayoutParams iconParams = (AbsoluteLayoutParams) itemView.icon.getLayoutParams();
                // The icon is centred horizontally. With itemWidth 300 and density 2: x =
                // floor((300 - 60) / 2) = 120, y = 8, and the icon is 60 by 60.
                iconParams.x = (int) Math.floor((itemView.selected - APP.density * 30.0f) / 2.0f);
                float d = APP.density;
                iconParams.y = (int) (4.0f * d);
                iconParams.height = iconParams.width = (int) (d * 30.0f);
                itemView.icon.setLayoutParams(iconParams);
                
                AbsoluteLayoutParams nameParams = (AbsoluteLayoutParams) itemView.nameView.getLayoutParams();
                nameParams.x = 0;
                float d1 = APP.density;
                // The name sits at 38dp with 14dp height and the price at 52dp with 12dp height.
                // Together they stack below the 30dp icon placed at 4dp and end at 64dp, inside
                // the 68dp cell.
                nameParams.y = (int) (38.0f * d1);
                nameParams.width = itemView.selected;
                nameParams.height = (int) (d1 * 14.0f);
                itemView.nameView.setLayoutParams(nameParams);
                
                AbsoluteLayoutParams priceParams = (AbsoluteLayoutParams) itemView.countView.getLayoutParams();
                priceParams.x = 0;
                float d2 = APP.density;
                priceParams.y = (int) (52.0f * d2);
                priceParams.width = itemView.selected;
                priceParams.height = (int) (d2 * 12.0f);
                itemView.countView.setLayoutParams(priceParams);
            }
        }
        return view;
    }
}
