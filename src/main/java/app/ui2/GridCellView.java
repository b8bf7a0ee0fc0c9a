/*
 * A grid cell view holding an icon and a centered 10-unit label, with clicks routed through a
 * ClickDispatcher built with code 22; the constructor only creates and adds the two children and
 * sets no child positions or data fields.
 */
package app.ui2;

import android.content.Context;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import app.ui.click.ClickDispatcher;
import tv.solvolor.J1.APP;
import tv.solvolor.J1._LIB.AbsoluteLayout_V1;

public final class GridCellView extends AbsoluteLayout_V1 {
   public APP app = null;
   public ImageView iconView;
   public int count = 0;
   public int cellWidth;
   public double price;
   public String url;
   public String tag;
   public String title;
   public String subtitle;
   public String label;
   public TextView labelView;

   public GridCellView(Context context) {
      super(context);
      ClickDispatcher clickDispatcher = new ClickDispatcher(22, this);
      this.app = APP.instance;
      this.setOnClickListener(clickDispatcher);
      // AbsListView.LayoutParams let the cell sit directly in an adapter-backed list or grid; 100
      // by 100 pixels is just the size given at construction.
      this.setLayoutParams(new AbsListView.LayoutParams(100, 100));
      this.iconView = new ImageView(this.getContext());
      this.labelView = new TextView(this.getContext());
      this.labelView.setGravity(17);
      this.labelView.setTextColor(-16777216);
      this.labelView.setTextSize(1, 10.0F);
      this.addView(this.iconView);
      this.addView(this.labelView);
   }
}
