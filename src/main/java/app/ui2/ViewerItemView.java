/*
 * A list cell showing a photo with a viewer-count badge, a name line and a LIVE badge, inflated
 * from a layout resource and then restyled in code. The constructor looks up each child by id and
 * styles it, and updateLayout positions all of them from itemWidth and itemHeight. After changing
 * those two fields, call updateLayout again to apply them.
 */
package app.ui2;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.chat.uuchat.R;

import app.ui.click.ClickDispatcher;
import app.ui.AbsoluteLayoutParams;
import tv.solvolor.J1.APP;
import tv.solvolor.J1._LIB.AbsoluteLayout_V1;

public final class ViewerItemView extends AbsoluteLayout_V1 {
   /**
    * Cell size in pixels, read only by updateLayout; both start at 0.
    */
   public int itemWidth = 0;
   public int itemHeight = 0;
   public String photoUrl;
   public String displayName;
   public String gender;
   public String level;
   public String country;
   public String language;
   public String bio;
   public String birthday;
   public String status;
   public APP app = null;
   public ImageView photoView = null;
   public ImageView viewersIcon = null;
   public TextView nameView = null;
   public TextView liveView = null;
   public TextView viewersView = null;
   public int paddingLeft = 0;
   public int paddingRight = 0;
   public int paddingTop = 0;
   public int paddingBottom = 0;

   /**
    * Writes the cell's own list layout params, then places each child inside the border. Example
    * at density 2.0 with itemWidth 300 and itemHeight 360: the inset is 2, the photo is 296 by 296
    * at (2, 2), the name is 270 by 46 at (12, 308), and the live badge is 80 by 30 at (212, 6).
    */
   public final void updateLayout() {
      AbsListView.LayoutParams listParams;
      (listParams = (AbsListView.LayoutParams)this.getLayoutParams()).width = this.itemWidth;
      listParams.height = this.itemHeight;
      this.setLayoutParams(listParams);
      // children are inset by the one-density-pixel border stroke
      float density = APP.density;
      // The inset truncates density to whole pixels, e.g. 2 at density 2.625, matching the stroke
      // width that the constructor casts the same way.
      int left = (int)density;
      int top = (int)density;
      int right = (int)density;
      int bottom = (int)density;
      AbsoluteLayoutParams photoParams = (AbsoluteLayoutParams)this.photoView.getLayoutParams();
      photoParams.x = left;
      photoParams.y = top;
      photoParams.width = this.itemWidth - left - right;
      // Height is computed from itemWidth, not itemHeight, so the photo is always square.
      photoParams.height = this.itemWidth - top - bottom;
      this.photoView.setLayoutParams(photoParams);
      AbsoluteLayoutParams viewersParams = (AbsoluteLayoutParams)this.viewersView.getLayoutParams();
      viewersParams.x = left;
      // The count text and the 15-unit icon both start at the same top-left corner; the count is
      // right-aligned in a 40-unit strip with 5-unit padding, which keeps it to the right of the
      // icon square.
      viewersParams.y = top;
      viewersParams.width = (int)(40.0F * APP.density);
      viewersParams.height = (int)(15.0F * APP.density);
      this.viewersView.setLayoutParams(viewersParams);
      AbsoluteLayoutParams nameParams = (AbsoluteLayoutParams)this.nameView.getLayoutParams();
      nameParams.x = (int)(5.0F * APP.density) + left;
      nameParams.y = (int)((float)this.itemHeight - 25.0F * APP.density) - top;
      nameParams.width = (int)((float)this.itemWidth - 15.0F * APP.density);
      nameParams.height = (int)(25.0F * APP.density) - top - bottom;
      this.nameView.setLayoutParams(nameParams);
      AbsoluteLayoutParams liveParams = (AbsoluteLayoutParams)this.liveView.getLayoutParams();
      // Starts 42 units in from the right edge, then subtracts both horizontal insets.
      liveParams.x = (int)((float)this.itemWidth - 42.0F * APP.density) - left - right;
      liveParams.y = (int)(2.0F * APP.density) + top;
      liveParams.width = (int)(40.0F * APP.density);
      liveParams.height = (int)(15.0F * APP.density);
      this.liveView.setLayoutParams(liveParams);
      AbsoluteLayoutParams iconParams = (AbsoluteLayoutParams)this.viewersIcon.getLayoutParams();
      iconParams.x = left;
      iconParams.y = top;
      iconParams.width = (int)(15.0F * APP.density);
      iconParams.height = (int)(15.0F * APP.density);
      this.viewersIcon.setLayoutParams(iconParams);
   }

   /**
    * Order matters: the resource is inflated into this view before the findViewById lookups, and
    * list layout params are set before updateLayout casts them.
    */
   public ViewerItemView(Context context) {
      super(context);
      ClickDispatcher clickDispatcher = new ClickDispatcher(26, this);
      this.app = APP.instance;
      // Inflating with this view as root attaches the resource's children directly to it;
      // updateLayout requires each of their params to be AbsoluteLayoutParams.
      View.inflate(this.getContext(), R.layout.fcs_a_show_main_list, this);
      GradientDrawable drawable = new GradientDrawable();
      drawable.setColor(-1);
      drawable.setStroke((int)APP.density, -7566196);
      this.setOnClickListener(clickDispatcher);
      this.setBackgroundDrawable(drawable);
      this.setLayoutParams(new AbsListView.LayoutParams(100, 100));
      this.photoView = (ImageView)this.findViewById(R.id.PHOTO_OBJ);
      this.photoView.setScaleType(ImageView.ScaleType.CENTER_CROP);
      this.nameView = (TextView)this.findViewById(R.id.NAME_OBJ);
      this.nameView.setTextSize(1, 12.0F);
      this.nameView.setGravity(19);
      this.nameView.setMaxLines(1);
      this.viewersView = (TextView)this.findViewById(R.id.NU_OBJ);
      this.viewersView.setBackgroundColor(-16777216);
      this.viewersView.setTextSize(1, 10.0F);
      this.viewersView.setTextColor(-1);
      this.viewersView.setGravity(21);
      this.viewersView.setPadding((int)(5.0F * APP.density), 0, (int)(5.0F * APP.density), 0);
      this.viewersIcon = (ImageView)this.findViewById(R.id.NU_ICON_OBJ);
      this.viewersIcon.setBackgroundColor(-16777216);
      this.viewersIcon.setScaleType(ImageView.ScaleType.FIT_CENTER);
      this.viewersIcon.setImageResource(R.drawable.viewers);
      // A separate drawable is built for the live badge, with a 20-unit corner radius and a 2-unit
      // stroke.
      drawable = new GradientDrawable();
      drawable.setCornerRadius((int)(20.0F * APP.density));
      drawable.setStroke((int)(2.0F * APP.density), -1);
      drawable.setColor(-864256900);
      this.liveView = (TextView)this.findViewById(R.id.ONLINE_OBJ);
      this.liveView.setBackgroundDrawable(drawable);
      this.liveView.setTextSize(1, 10.0F);
      this.liveView.setTextColor(-1);
      this.liveView.setText("LIVE");
      this.liveView.setGravity(17);
      // This first layout runs with itemWidth and itemHeight still 0; real sizes take effect only
      // on a later updateLayout call.
      this.updateLayout();
   }
}
