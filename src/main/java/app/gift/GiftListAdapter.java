/*
 * Supplies cells for a list or grid from the shared app config. Type 0 shows gift entries from
 * config.tags in GiftItemView cells, and any other type shows sticker entries from
 * config.schedules in StickShowItemView cells. For each cell, getView reuses the recycled view and
 * flags the model item as selected when its id and name match selectedId and selectedName. It then
 * fills the view's text and fields, starts the image load, and re-lays out the children only when
 * the cell size has changed. Callers set itemWidth and the selection fields before the list asks
 * for views.
 */
package app.gift;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import app.chatui.StickShowItemView;
import imaging.ImageLoader;
import imaging.ImageRequest;
import app.model.AppState;
import app.model.GiftItem;
import app.model.StickerItem;
import app.ui.AbsoluteLayoutParams;

import tv.solvolor.J1.APP;

public final class GiftListAdapter extends BaseAdapter {
	/**
	 * Set from APP.instance at the end of the constructor; every data method reads app.config
	 * through it.
	 */
	public APP app = null;
	public Context context = null;
	
	/**
	 * Picks both the data list and the cell class: 0 uses config.tags and GiftItemView, and every
	 * other value uses config.schedules and StickShowItemView.
	 */
	public final int type;
	
	/**
	 * Cell width in pixels, copied into each view and used as the cell's layout width. Left at 0,
	 * cells are laid out with width 0.
	 */
	public int itemWidth  = 0;

	/**
	 * Both strings are compared case-insensitively against each item. An item counts as selected
	 * only when both match, so the empty defaults match only items whose id and name fields are
	 * empty strings.
	 */
	public String selectedId = "";
	public String selectedName = "";
	/**
	 * Only passed through to each view's position or selectedIndex field; the adapter never
	 * compares it with the row position.
	 */
	public int selectedPosition = -1;
	
	public GiftListAdapter(Context context, int type) {
		super();
		this.type = type;
		
		switch(this.type) {
		case 1:
			break;
		default:
			this.app = null;
			this.context = null;
			this.itemWidth = 0;
			this.selectedId = "";
			this.selectedName = "";
			this.selectedPosition = -1;
			break;
		}
		
		// Runs for every type after the switch, so app and context are always set once
		// construction ends.
		this.app = APP.instance;
		this.context = context;
	}
	
	@Override
	public final int getCount() {
		int i = 0;
		
		switch(this.type) {
		case 0:
			i = this.app.config.tags.size();
			break;
		case 1:
			i = this.app.config.schedules.size();
			break;
		default:
			i = this.app.config.schedules.size();
			break;
		}
		return i;
	}
	
	@Override
	public final Object getItem(int position) {
		Object item = null;
		
		switch(this.type) {
		case 0:
			item = this.app.config.tags.get(position);
			break;
		case 1:
			item = this.app.config.schedules.get(position);
			break;
		default:
			item = this.app.config.schedules.get(position);
			break;
		}
		
		return item;
	}
	
	@Override
	public final long getItemId(int position) {
		switch(this.type) {
		case 0:
			return position;
		case 1:
			return position;
		default:
			return position;
		}
	}
	
	@Override
	public final View getView(int position, View view, ViewGroup viewGroup) {
		View v = view;
		
		Context context = this.context;
		
		switch(this.type) {
		case 0:
			// BaseAdapter reports a single view type by default, so a recycled view handed back
			// here was built by this same branch for this adapter's type.
			GiftItemView itemViewA = (GiftItemView)v;
			if (v == null) {
				itemViewA = (GiftItemView)(new GiftItemView(context));
			}
	        
	        // Writes the selected flag into the shared model object, so the item keeps the flag
	        // from its last render until it is drawn again.
	        GiftItem GiftA = (GiftItem)this.app.config.tags.get(position);
	        // mark the item matching the current selection
	        if (this.selectedId.equalsIgnoreCase(GiftA.id) && this.selectedName.equalsIgnoreCase(GiftA.code)) {
	        	GiftA.selected = 1;
	        } else {
	        	GiftA.selected = 0;
	        }
	        // The view's selected field holds the cell width, not a selection flag; the layout
	        // check below reads it.
	        itemViewA.selected = this.itemWidth;
	        itemViewA.position = ((int)this.selectedPosition);
	        
	        String id = GiftA.id;
	        String categoryId = GiftA.code;
	        String iUrl = GiftA.photo;
	        String name = GiftA.title;
	        String intro = GiftA.memo;
	        int price = ((int)GiftA.much);
	        // Null fields become empty strings so the split, replace and setText calls below never
	        // receive null.
	        if (id == null) {
	        	id = "";
	        }
	        if (categoryId == null) {
	        	categoryId = "";
	        }
	        if (iUrl == null) {
	        	iUrl = "";
	        }
	        if (name == null) {
	        	name = "";
	        }
	        if (intro == null) {
	        	intro = "";
	        }
	        
	        // Cid is the second underscore-separated piece of the photo URL. For
	        // "a/390/gift_12_390.webp" the pieces are "a/390/gift", "12" and "390.webp", so Cid is
	        // "12". Without an underscore, Cid stays empty.
	        String[] CidUrl = iUrl.split("_");
	        String Cid = "";
	        if (CidUrl.length > 1) {
	        	Cid = CidUrl[1];
	        }
	        String iSize = "";
	        
	        // Picks the icon pixel size from screen density, so density 2.75 gives "120" and
	        // density 3.0 gives "180".
	        if (APP.density >=  4.0) {
				iSize = "240";
			} else if (APP.density >=  3.0) {
				iSize = "180";
			} else if (APP.density >= 2.0) {
				iSize = "120";
			} else if (APP.density >= 1.5) {
				iSize = "90";
			} else {
				iSize = "60";
			}
	        
	        /*
	             @2x  120
	             @3x  180
	             @4x  240  
	         
	         */
	        String  iconUrl =  iUrl.replace("webp", "png").replace("gift_"+Cid+"_390", ""+Cid).replace("390", iSize);
	        
	        
	        // The icon URL swaps webp for png, collapses "gift_<Cid>_390" to Cid, then replaces
	        // any remaining 390 with iSize. At density 3, "a/390/gift_12_390.webp" becomes
	        // "a/390/12.png" and then "a/180/12.png".
	        ImageRequest loader = ImageLoader.with(itemViewA.getContext()).load(iconUrl);
			loader.dontAnimate();
			loader.into(itemViewA.photoView);
			
			itemViewA.titleView.setText(name);
			itemViewA.countView.setText("" + price);
	        // The item's values are copied onto the view's own fields: name receives the code, and
	        // sender receives the title.
	        itemViewA.code = id;
	        itemViewA.name = categoryId;
	        itemViewA.imageUrl = iconUrl;
	        itemViewA.sender = name;
	        itemViewA.extra = intro;
	        itemViewA.count = price;
	        
	        AbsListView.LayoutParams vp = (AbsListView.LayoutParams)itemViewA.getLayoutParams();
	        // Children are repositioned only when the cell's width or its 68dp height differs, so
	        // a recycled cell already at the right size skips this block.
	        if ((vp.width != itemViewA.selected) || (vp.height != (int) (APP.density * 68.0F))) {
	        	vp.width = ((int)itemViewA.selected);
				vp.height = (int) (APP.density * 68.0F);
				
				itemViewA.setLayoutParams(vp);
				
				// 礼物图片ImageView
				AbsoluteLayoutParams iVp = (AbsoluteLayoutParams)itemViewA.photoView.getLayoutParams();
	            // Centres the 30dp icon horizontally. With width 300 and density 3, x = floor((300
	            // - 90) / 2) = 105. The icon sits at 4dp from the top, the title at 38dp (14dp
	            // high) and the price at 52dp (12dp high), so all three fit within 68dp.
	            iVp.x = ((int)Math.floor((itemViewA.selected - APP.density * 30.0F) / 2.0F));
	            iVp.y = (int) (4.0F * APP.density);
	            
	            iVp.height = (int) (APP.density * 30.0F);
	            iVp.width = (int) (APP.density * 30.0F);
	            itemViewA.photoView.setLayoutParams(iVp);

				// 礼物名称
				AbsoluteLayoutParams iVp2 = (AbsoluteLayoutParams)itemViewA.titleView.getLayoutParams();
	            iVp2.x = 0;
	            iVp2.y = (int) (38.0F * APP.density);
	            iVp2.width = itemViewA.selected;
	            iVp2.height = (int) (APP.density * 14.0F);
	            itemViewA.titleView.setLayoutParams(iVp2);
	            
	            AbsoluteLayoutParams iVp3 = (AbsoluteLayoutParams)itemViewA.countView.getLayoutParams();
	            iVp3.x = 0;
	            iVp3.y = (int) (52.0F * APP.density);
	            iVp3.width = ((int)itemViewA.selected);
	            iVp3.height = (int) (APP.density * 12.0F);
	            itemViewA.countView.setLayoutParams(iVp3);
	        }
	        
	        v = itemViewA;
			break;
		case 1:
			
			StickShowItemView itemViewB = (StickShowItemView)v;
			if (v == null) {
				itemViewB = (StickShowItemView)(new StickShowItemView(context));
			}
			
			// Sticker cells match the selection on id plus title, not on code as gift cells do.
			StickerItem StickB = (StickerItem)this.app.config.schedules.get(position);
	        
			if (this.selectedId.equalsIgnoreCase(StickB.id) && this.selectedName.equalsIgnoreCase(StickB.title)) {
	        	StickB.selected = 1;
	        } else {
	        	StickB.selected = 0;
	        }
			
			itemViewB.selectedIndex = (this.selectedPosition);
			// selectedState carries the cell width into the view, playing the role the selected
			// field plays in gift cells.
			itemViewB.selectedState = this.itemWidth;
			
			String sid = StickB.id;
	        String sname = StickB.title;
	        String sicon = StickB.photo;
	        // sprice holds the item's code, and that code is the text shown in the title view.
	        String sprice = StickB.code;
	        String exData = StickB.extraData;
	        // spayType stays 0, so iconRes is always set to 0.
	        float spayType = (float) 0;
	        if (sid == null) {
	        	sid = "";
	        }
	        if (sname == null) {
	        	sname = "";
	        }
	        if (sicon == null) {
	        	sicon = "";
	        }
	        if (sprice == null) {
	        	sprice = "";
	        }
	        if (exData == null) {
	        	exData = "";
	        }
	        String[] stickerId = sicon.split("_");
	        String CId = "";
	        if (stickerId.length > 1) {
	        	CId = stickerId[1];
	        }
	        
	        String Ssize = "";
	        
	        // Sticker sizes are larger than gift sizes at each density; density 1.5 gives "120".
	        if (APP.density >=  4.0) {
				Ssize = "320";
			} else if (APP.density >=  3.0) {
				Ssize = "240";
			} else if (APP.density >= 2.0) {
				Ssize = "160";
			} else if (APP.density >= 1.5) {
				Ssize = "120";
			} else {
				Ssize = "80";
			}
	        
	        // The URL is built from the id and the size alone. For id "7" at density 2 it is
	        // apiUrl + "160/7_160.png".
	        String stickerUrl = AppState.config.apiUrl + "" + Ssize + "/" + sid + "_" + Ssize + ".png";
	        // When the view's current activity is destroyed, no image request is started, and a
	        // recycled photo view keeps the image it showed before.
	        if (!itemViewB.app.currentActivity.isDestroyed()) {
	        	ImageRequest loaderB = ImageLoader.with(itemViewB.getContext()).load(stickerUrl);
			loaderB.dontAnimate();
			loaderB.into(itemViewB.photoView);
	        }
			
			itemViewB.titleView.setText(sprice);
			itemViewB.titleText = sid;
			itemViewB.priceText = sname;
			itemViewB.tagText = stickerUrl;
			itemViewB.subtitleText = sprice;
			itemViewB.stateText = exData;
			itemViewB.iconRes = ((int)spayType);
	        AbsListView.LayoutParams Avp = (AbsListView.LayoutParams)itemViewB.getLayoutParams();
	        // Sticker cells are 57dp tall. The 40dp icon is centred, so width 240 at density 2
	        // gives x = (240 - 80) / 2 = 80, at 2dp from the top, and the 13dp title at 42dp ends
	        // at 55dp.
	        if ((Avp.width != itemViewB.selectedState) || (Avp.height != (int) (APP.density * 57.0F))) {
	        	Avp.width = ((int)itemViewB.selectedState);
				Avp.height = (int) (APP.density * 57.0F);
				itemViewB.setLayoutParams(Avp);

				// 礼物图片ImageView
				AbsoluteLayoutParams iABp = (AbsoluteLayoutParams)itemViewB.photoView.getLayoutParams();
				iABp.x = ((int)Math.floor((itemViewB.selectedState - APP.density * 40.0F) / 2.0F));
	            iABp.y = (int) (2.0F * APP.density);

	            iABp.height = (int) (APP.density * 40.0F);
	            iABp.width = (int) (APP.density * 40.0F);
	            itemViewB.photoView.setLayoutParams(iABp);
	            
	            // 礼物名称
	            AbsoluteLayoutParams iABp2 = (AbsoluteLayoutParams)itemViewB.titleView.getLayoutParams();
	            iABp2.x = 0;
	            iABp2.y = (int) (42.0F * APP.density);
	            iABp2.width = itemViewB.selectedState;
	            iABp2.height = (int) (APP.density * 13.0F);
	            itemViewB.titleView.setLayoutParams(iABp2);
	        }
	        
	        v = itemViewB;
			break;
		default:
			// Mirrors case 1 exactly, so every type other than 0 and 1 renders sticker cells the
			// same way.
			StickShowItemView itemView = (StickShowItemView)v;
			if (v == null) {
				itemView = (StickShowItemView)(new StickShowItemView(context));
			}
			
			StickerItem Stick = (StickerItem)this.app.config.schedules.get(position);
	        
			if (this.selectedId.equalsIgnoreCase(Stick.id) && this.selectedName.equalsIgnoreCase(Stick.title)) {
	        	Stick.selected = 1;
	        } else {
	        	Stick.selected = 0;
	        }
			
			itemView.selectedIndex = (this.selectedPosition);
			itemView.selectedState = this.itemWidth;
			
			String Sid = Stick.id;
	        String Sname = Stick.title;
	        String Sicon = Stick.photo;
	        String Sprice = Stick.code;
	        String ExData = Stick.extraData;
	        float SpayType = (float) 0;
	        if (Sid == null) {
	        	Sid = "";
	        }
	        if (Sname == null) {
	        	Sname = "";
	        }
	        if (Sicon == null) {
	        	Sicon = "";
	        }
	        if (Sprice == null) {
	        	Sprice = "";
	        }
	        if (ExData == null) {
	        	ExData = "";
	        }
	        String[] StickId = Sicon.split("_");
	        String CIds = "";
	        if (StickId.length > 1) {
	        	CIds = StickId[1];
	        }
	        
	        String size = "";
	        
	        if (APP.density >=  4.0) {
				size = "320";
			} else if (APP.density >=  3.0) {
				size = "240";
			} else if (APP.density >= 2.0) {
				size = "160";
			} else if (APP.density >= 1.5) {
				size = "120";
			} else {
				size = "80";
			}
	        
	        String Url = AppState.config.apiUrl + "" + size + "/" + Sid + "_" + size + ".png";
	        if (!itemView.app.currentActivity.isDestroyed()) {
	        	ImageRequest loade = ImageLoader.with(itemView.getContext()).load(Url);
			loade.dontAnimate();
			loade.into(itemView.photoView);
	        }
			
			itemView.titleView.setText(Sprice);
			itemView.titleText = Sid;
			itemView.priceText = Sname;
			itemView.tagText = Url;
			itemView.subtitleText = Sprice;
			itemView.stateText = ExData;
			itemView.iconRes = ((int)SpayType);
	        AbsListView.LayoutParams vps = (AbsListView.LayoutParams)itemView.getLayoutParams();
	        if ((vps.width != itemView.selectedState) || (vps.height != (int) (APP.density * 57.0F))) {
	        	vps.width = ((int)itemView.selectedState);
				vps.height = (int) (APP.density * 57.0F);
				itemView.setLayoutParams(vps);

				// 礼物图片ImageView
				AbsoluteLayoutParams iVps = (AbsoluteLayoutParams)itemView.photoView.getLayoutParams();
				iVps.x = ((int)Math.floor((itemView.selectedState - APP.density * 40.0F) / 2.0F));
	            iVps.y = (int) (2.0F * APP.density);

	            iVps.height = (int) (APP.density * 40.0F);
	            iVps.width = (int) (APP.density * 40.0F);
	            itemView.photoView.setLayoutParams(iVps);
	            
	            // 礼物名称
	            AbsoluteLayoutParams iVps2 = (AbsoluteLayoutParams)itemView.titleView.getLayoutParams();
	            iVps2.x = 0;
	            iVps2.y = (int) (42.0F * APP.density);
	            iVps2.width = itemView.selectedState;
	            iVps2.height = (int) (APP.density * 13.0F);
	            itemView.titleView.setLayoutParams(iVps2);
	        }
	        
	        v = itemView;
			break;
		}
		return v;
	}
}
