/*
 * Backs a list whose rows are HashMaps with String values under the keys ID, NU, TITLE and STAT,
 * and draws each row into a NuItemView. getView recomputes STAT from whether both ID and NU match
 * selectedId and selectedNumber. It then sets texts, visibility and background colours, rounds the
 * bottom corners for ID 7 and the top corners for ID 1, and draws ID 0 rows blank. When the row's
 * size differs from the view's margin and padding values, it resizes the row and its number, title
 * and divider views.
 */
package app.chat;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.HashMap;

import app.ui.AbsoluteLayoutParams;
import tv.solvolor.J1.APP;

public final class RoomListAdapter extends BaseAdapter {

    public APP app = null;
    public Context context = null;
    public String selectedId = "";
    public String selectedNumber = "";
    /**
     * Holds HashMap rows; ID, NU and TITLE are cast to String, and STAT is overwritten on every
     * getView.
     */
    public final ArrayList items = new ArrayList();
    /**
     * Page-manager slot index handed to each row view as its position and used to look up its
     * slot.
     */
    public int selectedIndex = -1;

    public RoomListAdapter(Context context) {
        this.app = APP.instance;
        this.context = context;
    }

    @Override
    public final int getCount() {
        items.size();
        return items.size();
    }

    @Override
    public final Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = new NuItemView(context);
        }
        NuItemView itemView = (NuItemView) view;
        HashMap data = (HashMap) items.get(position);
        // Both ID and NU must match, ignoring case. STAT is stored as the string 1 or 0 in the
        // shared map and parsed back below, so it is always 0 or 1 there.
        if (selectedId.equalsIgnoreCase((String) data.get("ID")) 
            && selectedNumber.equalsIgnoreCase((String) data.get("NU"))) {
            data.put("STAT", "1");
        } else {
            data.put("STAT", "0");
        }
        int currentPosition = selectedIndex;
        itemView.position = currentPosition;
        itemView.item = itemView.app.pageManager.getSlot(currentPosition);
        int status = Integer.valueOf((String) data.get("STAT"));
        String id = (String) data.get("ID");
        String number = (String) data.get("NU");
        String title = (String) data.get("TITLE");
        itemView.numView.setText(number);
        itemView.titleView.setText(title);
        // ID must be non-null. A row with ID 0 is drawn as a blank filler with a white background
        // and both texts hidden.
        if (id.equalsIgnoreCase("0")) {
            itemView.normalBackground.setColor(-1);
            itemView.pressedBackground.setColor(-1);
            itemView.numView.setVisibility(View.INVISIBLE);
            itemView.titleView.setVisibility(View.INVISIBLE);
        } else {
            itemView.numView.setVisibility(View.VISIBLE);
            // The title stays hidden for real rows as well; only the number is shown.
            itemView.titleView.setVisibility(View.INVISIBLE);
            // Square corners are reset here because a recycled view may still carry the rounded
            // radii set below for IDs 1 and 7.
            itemView.normalBackground.setCornerRadius(0.0f * APP.density);
            itemView.pressedBackground.setCornerRadius(0.0f * APP.density);
            // Selected and unselected rows share the white normal background and black number;
            // they differ in title colour, and only unselected rows set the pressed colour.
            if (status == 1) {
                itemView.normalBackground.setColor(-1);
                itemView.numView.setTextColor(-16777216);
                itemView.titleView.setTextColor(-1);
            } else {
                itemView.normalBackground.setColor(-1);
                itemView.pressedBackground.setColor(1084926634);
                itemView.numView.setTextColor(-16777216);
                itemView.titleView.setTextColor(-10066330);
            }
        }
        if (id.equalsIgnoreCase("7")) {
            // GradientDrawable radii come in x/y pairs clockwise from top-left, so zeros in the
            // first four entries and 5dp in the last four round only the bottom two corners. The
            // divider is hidden for this ID.
            itemView.normalBackground.setCornerRadii(new float[]{
                0.0f, 0.0f, 0.0f, 0.0f, 
                5.0f * APP.density, 5.0f * APP.density, 5.0f * APP.density, 5.0f * APP.density});
            itemView.pressedBackground.setCornerRadii(new float[]{
                0.0f, 0.0f, 0.0f, 0.0f, 
                5.0f * APP.density, 5.0f * APP.density, 5.0f * APP.density, 5.0f * APP.density});
            itemView.lineView.setVisibility(View.INVISIBLE);
        } else if (id.equalsIgnoreCase("1")) {
            // The mirrored array rounds only the top two corners for ID 1.
            itemView.normalBackground.setCornerRadii(new float[]{
                5.0f * APP.density, 5.0f * APP.density, 5.0f * APP.density, 5.0f * APP.density, 
                0.0f, 0.0f, 0.0f, 0.0f});
            itemView.pressedBackground.setCornerRadii(new float[]{
                5.0f * APP.density, 5.0f * APP.density, 5.0f * APP.density, 5.0f * APP.density, 
                0.0f, 0.0f, 0.0f, 0.0f});
        }
        // nu holds the row's ID and title holds its NU number, not the TITLE text.
        itemView.nu = id;
        itemView.title = number;
        // margin and padding act as the target row width and height; the row and its children are
        // laid out again only when the current params differ.
        if (itemView.getLayoutParams().width != itemView.margin 
            || itemView.getLayoutParams().height != itemView.padding) {
            int itemPadding = itemView.item.height;
            float density = APP.density;
            AbsListView.LayoutParams layoutParams = 
                (AbsListView.LayoutParams) itemView.getLayoutParams();
            layoutParams.width = itemView.margin;
            layoutParams.height = itemView.padding;
            itemView.setLayoutParams(layoutParams);
            
            AbsoluteLayoutParams numParams = 
                (AbsoluteLayoutParams) itemView.numView.getLayoutParams();
            float d = APP.density;
            // The number column spans 0 to 70dp across, full height minus a 1dp strip left for the
            // divider. For example, density 2 with padding 100 gives 140 by 98 pixels.
            numParams.x = (int) (d * 0.0f);
            numParams.y = 0;
            numParams.width = (int) (d * 70.0f);
            numParams.height = itemView.padding - (int) d;
            itemView.numView.setLayoutParams(numParams);
            
            AbsoluteLayoutParams titleParams = 
                (AbsoluteLayoutParams) itemView.titleView.getLayoutParams();
            // The title starts at 70dp and is also 70dp wide, because its width copies x.
            titleParams.x = (int) (70.0f * APP.density);
            titleParams.y = 0;
            titleParams.width = titleParams.x;
            titleParams.height = itemView.padding - (int) APP.density;
            itemView.titleView.setLayoutParams(titleParams);
            
            AbsoluteLayoutParams lineParams = 
                (AbsoluteLayoutParams) itemView.lineView.getLayoutParams();
            lineParams.x = 0;
            float d2 = APP.density;
            // The divider is a density-unit line along the bottom edge, spanning the full row
            // width.
            lineParams.y = itemView.padding - (int) d2;
            lineParams.width = itemView.margin;
            lineParams.height = (int) d2;
            itemView.lineView.setLayoutParams(lineParams);
        }
        return view;
    }
}
