/*
 * Feeds a list of chat items, each a HashMap of string fields, into recycled ChatMessageView2
 * rows. getView picks a layout from the item's DATA_TYPE: join (IN) and leave (OUT) notices get
 * one rounded name bubble and a time label, while other types, GIFT included, get the full name
 * row and message body. Items with empty id, kid, name, say and time are hidden at zero height.
 * Each branch fills defaults for missing fields, scales the avatar URL to the screen density, sums
 * child heights into the view's itemHeight and applies it as the row size. The measured width and
 * height are then written back into the item under W and H, which every item must already carry as
 * numeric strings.
 */
package app.chat;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.Layout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.HashMap;

import app.sdk.IntentFactory;
import app.model.RoomInfo;
import app.ui.AbsoluteLayoutParams;
import app.chatui.ChatStickView;
import tv.solvolor.J1.APP;

public final class ChatListAdapter extends BaseAdapter {
	/**
	 * Used only to build new rows when the list has no view to recycle.
	 */
	public Context context = null;
	/**
	 * Every entry must be a HashMap, since getItem and getView cast without checks; values are
	 * Strings except DISPLAY_OBJS, which is read as an ArrayList.
	 */
	public final ArrayList items = new ArrayList();

    public ChatListAdapter(Context ctx) {
        new HashMap();
        this.context = ctx;
        float d = APP.density;
    }
    
	@Override
    public final int getCount() {
        // The count reads the list directly, so callers must call notifyDataSetChanged after
        // changing items.
        return items.size();
    }

	@Override
    public final Object getItem(int pos) {
        // The cast throws ClassCastException if an entry is not a HashMap.
        return (HashMap) items.get(pos);

    }
        
	@Override
    public final long getItemId(int pos) {
        // Positions double as IDs, so an item's ID shifts when entries are inserted or removed
        // before it.
        return pos;
    }
            
    @Override
    public final boolean areAllItemsEnabled() {
    	// Must agree with isEnabled, which disables every row, so rows are never selectable or
    	// clickable as list items.
    	return false;
    }

    @Override
    public final boolean isEnabled(int position) {
    	return false;
    }

    @Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		HashMap m = (HashMap) items.get(position);
		ChatMessageView2 v1 = null;
		// Taken from the parent at bind time; it is 0 before the list has been laid out.
		int width = parent.getWidth();
		int height = 0;

        // The adapter only ever returns ChatMessageView2 rows and keeps the single default view
        // type, so a recycled view can be cast directly.
        if (convertView == null) {
            v1 = new ChatMessageView2(context);
        } else {
        	v1 = (ChatMessageView2) convertView;
		}

		// Cleared so a recycled row cannot carry the previous item's height into the hidden path,
		// which never assigns it before the end of its branch.
		v1.itemHeight = 0;

		ArrayList objs = null;
		
		String id = null;
		String kid = null;
		String uid = null;
		String name = null;
		String sex = null;
		String photo = null;
		String ltime = null;
		String wordMood = null;
		String data = null;
		String dataType = null;
		String say = null;
		String pm = null;
		String toUid = null;
		String toName = null;
		String toSex = null;
		String toPhoto = null;
		String fontSize = null;
		String fontColor = null;
		
		// Default avatar size token, kept for densities from 2 up to but not including 4.
		String photoSize = "135x135";

		// DATA_TYPE must be present, because a null value throws before any branch. The test
		// ignores case, so "in" or "Gift" also match; every other value takes the regular message
		// path.
		if ( !((String) m.get("DATA_TYPE")).equalsIgnoreCase("IN") 
				&& !((String) m.get("DATA_TYPE")).equalsIgnoreCase("OUT")
				&& !((String) m.get("DATA_TYPE")).equalsIgnoreCase("GIFT")) {
			// regular chat message
			objs = (ArrayList) m.get("DISPLAY_OBJS");
			id = (String) m.get("ID");
			kid = (String) m.get("KID");
			uid = (String) m.get("UID");
			name = (String) m.get("NAME");
			sex = (String) m.get("SEX");
			photo = (String) m.get("PHOTO");
			ltime = (String) m.get("LTIME");
			wordMood = (String) m.get("WORD_MOOD");
			say = (String) m.get("SAY");
			pm = (String) m.get("PM");
			toUid = (String) m.get("TO_UID");
			toName = (String) m.get("TO_NAME");
			toSex = (String) m.get("TO_SEX");
			toPhoto = (String) m.get("TO_PHOTO");
			fontSize = (String) m.get("FONTSIZE");
			fontColor = (String) m.get("FONTCOLOR");
		
			// Missing strings become empty so the later equalsIgnoreCase calls never run on null.
			if (id == null) {
				id = "";
			}
			if (kid == null) {
				kid = "";
			}
			if (uid == null) {
				uid = "";
			}
			if (name == null) {
				name = "";
			}
			
			// Sex defaults to "1", and a missing photo then takes the avatar chosen for any sex
			// other than "0".
			if (sex == null) {
				sex = "1";
			}
			
			if (photo == null) {
				if (sex.equalsIgnoreCase("0")) {
					photo = "http://chat.example/images/viewerF_135.png";
				} else {
					photo = "http://chat.example/images/viewerM_135.png";
				}
			}
			
			if (ltime == null) {
				ltime = "";
			}
			if (wordMood == null) {
				wordMood = "";
			}
			if (say == null) {
				say = "";
			}
			if (pm == null) {
				pm = "";
			}
			if (toUid == null) {
				toUid = "";
			}
			if (toName == null) {
				toName = "";
			}
			if (toSex == null) {
				toSex = "1";
			}
			if (toPhoto == null) {
				if (toSex.equalsIgnoreCase("0")) {
					toPhoto = "http://chat.example/images/viewerF_135.png";
				} else {
					toPhoto = "http://chat.example/images/viewerM_135.png";
				}
			}
			
			v1.layoutViews();
					
		  	v1.emoticonKey = id;
			v1.photoUrl = uid;
			v1.sayText = ltime;
			v1.giftKey = say;
			
			// An item with all five of these empty is treated as a placeholder: every child is
			// hidden and the row height ends as zero.
			if (id.equalsIgnoreCase("") && kid.equalsIgnoreCase("") && name.equalsIgnoreCase("") && say.equalsIgnoreCase("") && ltime.equalsIgnoreCase("")) {
				v1.photoView.setVisibility(View.INVISIBLE);
				v1.nameView.setVisibility(View.INVISIBLE);
				v1.sayView.setVisibility(View.INVISIBLE);
				v1.stickView.setVisibility(View.INVISIBLE);
				v1.timeView.setVisibility(View.INVISIBLE);
				v1.attachedView.setVisibility(View.INVISIBLE);
				height = 0;
			} else {
				v1.photoView.setVisibility(View.VISIBLE);
				v1.nameView.setVisibility(View.VISIBLE);
				v1.sayView.setVisibility(View.VISIBLE);
				v1.stickView.setVisibility(View.VISIBLE);
				v1.timeView.setVisibility(View.VISIBLE);
				v1.attachedView.setVisibility(View.VISIBLE);
			
				// avatar size by screen density; densities from 2 up to 4 keep 135x135
				if (APP.density >= 4) {
					photoSize = "200x200";
				} else if (APP.density < 2) {
					if (APP.density > 1) {
						photoSize = "50x50";
					} else {
						photoSize = "35x35";
					}
				}
								
				// Only the first token found is swapped, checking 35x35 before 50x50, and replace
				// changes every occurrence of it. Example: at density 4 a URL holding "50x50" is
				// rewritten to hold "200x200"; a URL with neither token is left as is.
				if (photo.indexOf("35x35") != -1) {
					photo = photo.replace("35x35", photoSize);
				} else {
					if (photo.indexOf("50x50") != -1) {
						photo = photo.replace("50x50", photoSize);
					}
				}
				
				// userName holds the last avatar URL loaded into this row view, so a recycled row
				// showing the same URL skips another load into photoView.
				if (!v1.userName.equalsIgnoreCase(photo)) {
					v1.userName = photo;
					v1.app.httpClient.display(3, photo, v1.photoView);	
				}
				
			    // Starts from twice the name view's top offset, e.g. y of 8 gives 16, and then
			    // adds the heights that the two bind calls return.
			    v1.itemHeight = ((AbsoluteLayoutParams) v1.nameView.getLayoutParams()).y * 2;
			
				v1.itemHeight += v1.bindNameRow(uid, name, sex, photo
						, pm
						, toUid, toName, toSex, toPhoto);

				v1.itemHeight += v1.bindMessage(say, wordMood, objs);
			
				// Only the last space-separated token is shown, so "day 12:34" displays "12:34";
				// with no space the whole string is used.
				if (!ltime.equalsIgnoreCase("")) {
					String temp[] = ltime.split(" ");
					v1.setTimeText(temp[temp.length - 1]);
				}
				
				v1.layoutAttachedView();
				
				// The row must already carry AbsListView.LayoutParams; it takes the parent's width
				// and the summed height.
				AbsListView.LayoutParams l = (AbsListView.LayoutParams) v1.getLayoutParams();
				l.width = width;
				l.height = v1.itemHeight;
				v1.setLayoutParams(l);
			
				height = v1.itemHeight;

			}
			// Hidden rows end with itemHeight 0 through height; visible rows write back the same
			// value.
			v1.itemHeight = height;
		} else {
			// join and leave notices and gifts
			objs = (ArrayList) m.get("DISPLAY_OBJS");
			id = (String) m.get("ID");
			kid = (String) m.get("KID");
			uid = (String) m.get("UID");
			name = (String) m.get("NAME");
			sex = (String) m.get("SEX");
			photo = (String) m.get("PHOTO");
			ltime = (String) m.get("LTIME");
			wordMood = (String) m.get("WORD_MOOD");
			data = (String) m.get("DATA");
			// Unlike the regular path, this branch keeps DATA_TYPE to choose among the join, leave
			// and gift layouts.
			dataType = (String) m.get("DATA_TYPE");
			say = (String) m.get("SAY");
			pm = (String) m.get("PM");
			toUid = (String) m.get("TO_UID");
			toName = (String) m.get("TO_NAME");
			toSex = (String) m.get("TO_SEX");
			toPhoto = (String) m.get("TO_PHOTO");
			fontSize = (String) m.get("FONTSIZE");
			fontColor = (String) m.get("FONTCOLOR");
		
			if (id == null) {
				id = "";
			}
			if (kid == null) {
				kid = "";
			}
			if (uid == null) {
				uid = "";
			}
			if (name == null) {
				name = "";
			}
			
			if (sex == null) {
				sex = "1";
			}
			
			if (photo == null) {
				if (sex.equalsIgnoreCase("0")) {
					photo = "http://chat.example/images/viewerF_135.png";
				} else {
					photo = "http://chat.example/images/viewerM_135.png";
				}
			}
			
			if (ltime == null) {
				ltime = "";
			}
			if (wordMood == null) {
				wordMood = "";
			}
			if (dataType == null) {
				dataType = "";
			}
			if (say == null) {
				say = "";
			}
			if (pm == null) {
				pm = "";
			}
			if (toUid == null) {
				toUid = "";
			}
			if (toName == null) {
				toName = "";
			}
			if (toSex == null) {
				toSex = "1";
			}
			if (toPhoto == null) {
				if (toSex.equalsIgnoreCase("0")) {
					toPhoto = "http://chat.example/images/viewerF_135.png";
				} else {
					toPhoto = "http://chat.example/images/viewerM_135.png";
				}
			}
			
			v1.layoutViews();
					
		  	v1.emoticonKey = id;
			v1.photoUrl = uid;
			v1.sayText = ltime;
			v1.giftKey = say;
				
			// avatar size by screen density; densities from 2 up to 4 keep 135x135
			if (APP.density >= 4) {
				photoSize = "200x200";
			} else if (APP.density < 2) {
				if (APP.density > 1) {
					photoSize = "50x50";
				} else {
					photoSize = "35x35";
				}
			}
								
			// Same density swap as the regular path, done before the layout choice so join, leave
			// and gift rows all use the scaled URL.
			if (photo.indexOf("35x35") != -1) {
				photo = photo.replace("35x35", photoSize);
			} else {
				if (photo.indexOf("50x50") != -1) {
					photo = photo.replace("50x50", photoSize);
				}
			}
			
			if (!v1.userName.equalsIgnoreCase(photo)) {
				v1.userName = photo;
				v1.app.httpClient.display(3, photo, v1.photoView);
			}
			
		  	// Selects the page slot whose pending RoomInfo list is searched for the joining user.
		  	int roomIndex = v1.roomIndex;

			if (dataType.equalsIgnoreCase("IN")) {
				// join notice
				v1.itemHeight = ((AbsoluteLayoutParams) v1.nameView.getLayoutParams()).y * 2;
				// Padding is 2 dp per side, e.g. 6 px at density 3, and is added twice to each
				// bubble dimension below.
				v1.nameView.padding = (int) (APP.density * 2);
				// Removes the previous item's styled segments, which would otherwise remain in a
				// recycled view.
				v1.nameView.clearContent();
					
				// Only sex "1" gets the first color; any other value, "0" included, gets the
				// second.
				int unameColor = sex.equalsIgnoreCase("1") ? 0xFF0000CC : 0xFFCC0099;

				// The default RoomInfo is kept when there is no slot or no pending entry whose key
				// matches uid ignoring case; the first match wins.
				RoomInfo roomInfo = new RoomInfo();
				ChatStickView aView = null;
				aView = v1.app.pageManager.getSlot(roomIndex);
		
				if (aView != null) {
					for (int k = 0; k < aView.stickHelper.pendingMessages.size(); k++) {
						if (((RoomInfo) aView.stickHelper.pendingMessages.get(k)).key.equalsIgnoreCase(uid)) {
							roomInfo = (RoomInfo) aView.stickHelper.pendingMessages.get(k);
							break;
						}
					}
				}

				// Metadata attached to the name segment; LEVEL, CLEVEL and LTIME carry the matched
				// RoomInfo's duration, size and fans as strings.
				HashMap hash = IntentFactory.mapOf("UID", uid, "NAME", name);
				hash.put("SEX", sex);
				hash.put("PHOTO", photo);
				hash.put("LEVEL", roomInfo.duration+"");
				hash.put("CLEVEL", roomInfo.size+"");
				hash.put("LTIME", roomInfo.fans+"");
					
				v1.nameView.appendStyledText("NAME", name, unameColor, 12, Layout.Alignment.ALIGN_NORMAL, false, hash);
				// A gray system segment follows the name and carries no metadata.
				v1.nameView.appendStyledText("SYS", " \u9032\u5165 ", 0xFF808080, 12, Layout.Alignment.ALIGN_NORMAL, false, null);

		  		float d = APP.density;
				// Takes 45 dp and 40 dp off the row width, e.g. 1080 - 135 - 120 = 825 px at
				// density 3.
				int txt_uname_w = width - (int) (45 * d) - (int) (d * 40);

				ArrayList lineHeights = v1.nameView.measureLines(txt_uname_w);

				// The result is read as a pair, text width then text height; any other size sets
				// both to 0, so the bubble shrinks to its padding alone.
				if (lineHeights.size() != 2) {
					lineHeights.clear();
					lineHeights.add(0);
					lineHeights.add(0);
				}

				AbsoluteLayoutParams l = (AbsoluteLayoutParams) v1.nameView.getLayoutParams();
				// Example: measured 200 by 36 with padding 6 gives a 212 by 48 bubble.
				l.width = (Integer) lineHeights.get(0) + 2 * v1.nameView.padding;
				l.height = (Integer) lineHeights.get(1) + 2 * v1.nameView.padding;
				v1.nameView.setLayoutParams(l);

				GradientDrawable b = v1.nameBackground;
				// nameBackground is reused across items, so its color is set on every bind; leave
				// notices use a different color.
				b.setColor(0xCCFFFFFF);
				// A quarter of the bubble height, e.g. 12 px for a 48 px bubble.
				b.setCornerRadius(l.height / 4f);
				
				v1.itemHeight += l.height;
		
				if (!ltime.equalsIgnoreCase("")) {
					String temp[] = ltime.split(" ");
					v1.setTimeText(temp[temp.length - 1]);
				} 
		
				// Join rows show avatar, name bubble and time; message, stick and attached views
				// stay hidden but, being INVISIBLE, keep their layout space.
				v1.photoView.setVisibility(View.VISIBLE);
				v1.nameView.setVisibility(View.VISIBLE);
				v1.sayView.setVisibility(View.INVISIBLE);
				v1.stickView.setVisibility(View.INVISIBLE);
				v1.timeView.setVisibility(View.VISIBLE);
				v1.attachedView.setVisibility(View.INVISIBLE);

				// time sits right after the bottom-right corner of the name bubble
				AbsoluteLayoutParams p1 = (AbsoluteLayoutParams) v1.nameView.getLayoutParams();
				AbsoluteLayoutParams p2 = (AbsoluteLayoutParams) v1.timeView.getLayoutParams();
				p2.x = p1.x + p1.width;
				p2.y = p1.y + p1.height;

				p2.width = (int) (25 * d);
				p2.height = 0;

				v1.timeView.setLayoutParams(p2);

				// Rows never fall below 40 dp, so at density 3 a short bubble still gets a 120 px
				// row.
				if (v1.itemHeight < (int) (40 * d)) {
			  		v1.itemHeight = (int) (40 * d);
				}

				AbsListView.LayoutParams l2 = (AbsListView.LayoutParams) v1.getLayoutParams();
				l2.width = width;
				l2.height = v1.itemHeight;
				v1.setLayoutParams(l2);
			
				height = v1.itemHeight;
			} else if (dataType.equalsIgnoreCase("OUT")) {
				// leave notice
				v1.itemHeight = ((AbsoluteLayoutParams) v1.nameView.getLayoutParams()).y * 2;
				v1.nameView.padding = (int) (APP.density * 2);
				v1.nameView.clearContent();
					
				int unameColor = sex.equalsIgnoreCase("1") ? 0xFF0000CC : 0xFFCC0099;

				RoomInfo roomInfo = new RoomInfo();
				ChatStickView aView = null;
				aView = v1.app.pageManager.getSlot(roomIndex);
		
				if (aView != null) {
					for (int k = 0; k < aView.stickHelper.pendingMessages.size(); k++) {
						if (((RoomInfo) aView.stickHelper.pendingMessages.get(k)).key.equalsIgnoreCase(uid)) {
							roomInfo = (RoomInfo) aView.stickHelper.pendingMessages.get(k);
							break;
						}
					}
				}
			
				HashMap hash = IntentFactory.mapOf("UID", uid, "NAME", name);
				hash.put("SEX", sex);
				hash.put("PHOTO", photo);
				hash.put("LEVEL", roomInfo.duration+"");
				hash.put("CLEVEL", roomInfo.size+"");
				hash.put("LTIME", roomInfo.fans+"");
					
				v1.nameView.appendStyledText("NAME", name, unameColor, 12, Layout.Alignment.ALIGN_NORMAL, false, hash);
				v1.nameView.appendStyledText("SYS", " \u96e2\u958b ", 0xFF808080, 12, Layout.Alignment.ALIGN_NORMAL, false, null);

		  		float d = APP.density;
				int txt_uname_w = width - (int) (45 * d) - (int) (d * 40);

				ArrayList lineHeights = v1.nameView.measureLines(txt_uname_w);

				if (lineHeights.size() != 2) {
					lineHeights.clear();
					lineHeights.add(0);
					lineHeights.add(0);
				}

				AbsoluteLayoutParams l = (AbsoluteLayoutParams) v1.nameView.getLayoutParams();
				l.width = (Integer) lineHeights.get(0) + 2 * v1.nameView.padding;
				l.height = (Integer) lineHeights.get(1) + 2 * v1.nameView.padding;
				v1.nameView.setLayoutParams(l);

				GradientDrawable b = v1.nameBackground;
				b.setColor(0xCCCCCCCC);
				b.setCornerRadius(l.height / 4f);

				v1.itemHeight += l.height;

				if (!ltime.equalsIgnoreCase("")) {
					String temp[] = ltime.split(" ");
					v1.setTimeText(temp[temp.length - 1]);
				} 

				v1.photoView.setVisibility(View.VISIBLE);
				v1.nameView.setVisibility(View.VISIBLE);
				v1.sayView.setVisibility(View.INVISIBLE);
				v1.stickView.setVisibility(View.INVISIBLE);
				v1.timeView.setVisibility(View.VISIBLE);
				v1.attachedView.setVisibility(View.INVISIBLE);

				// time sits right after the bottom-right corner of the name bubble
				AbsoluteLayoutParams p1 = (AbsoluteLayoutParams) v1.nameView.getLayoutParams();
				AbsoluteLayoutParams p2 = (AbsoluteLayoutParams) v1.timeView.getLayoutParams();
				p2.x = p1.x + p1.width;
				p2.y = p1.y + p1.height;

				p2.width = (int) (25 * d);
				p2.height = 0;

				v1.timeView.setLayoutParams(p2);

				if (v1.itemHeight < (int) (40 * d)) {
				 	v1.itemHeight = (int) (40 * d);
				}

				AbsListView.LayoutParams l2 = (AbsListView.LayoutParams) v1.getLayoutParams();
				l2.width = width;
				l2.height = v1.itemHeight;
				v1.setLayoutParams(l2);
			
				height = v1.itemHeight;
			} else if (id.equalsIgnoreCase("") && kid.equalsIgnoreCase("") && name.equalsIgnoreCase("") && say.equalsIgnoreCase("") && ltime.equalsIgnoreCase("")) {
				v1.photoView.setVisibility(View.INVISIBLE);
				v1.nameView.setVisibility(View.INVISIBLE);
				v1.sayView.setVisibility(View.INVISIBLE);
				v1.stickView.setVisibility(View.INVISIBLE);
				v1.timeView.setVisibility(View.INVISIBLE);
				v1.attachedView.setVisibility(View.INVISIBLE);
				height = 0;
			} else {
				v1.photoView.setVisibility(View.VISIBLE);
				v1.nameView.setVisibility(View.VISIBLE);
				v1.sayView.setVisibility(View.VISIBLE);
				v1.stickView.setVisibility(View.VISIBLE);
				v1.timeView.setVisibility(View.VISIBLE);
				v1.attachedView.setVisibility(View.VISIBLE);

			    // Gift items reuse the regular steps, summing the name row and message body
			    // heights.
			    v1.itemHeight = ((AbsoluteLayoutParams) v1.nameView.getLayoutParams()).y * 2;
			
				v1.itemHeight += v1.bindNameRow(uid, name, sex, photo
						, pm
						, toUid, toName, toSex, toPhoto);

				v1.itemHeight += v1.bindMessage(say, wordMood, objs);
			
				if (!ltime.equalsIgnoreCase("")) {
					String temp[] = ltime.split(" ");
					v1.setTimeText(temp[temp.length - 1]);
				}
				
				v1.layoutAttachedView();
				
				AbsListView.LayoutParams l = (AbsListView.LayoutParams) v1.getLayoutParams();
				l.width = width;
				l.height = v1.itemHeight;
				v1.setLayoutParams(l);
			
				height = v1.itemHeight;
			}
			v1.itemHeight = height;
		}


		// W and H must exist as decimal strings; Integer.valueOf throws on null or non-numeric
		// text.
		int orig_width = Integer.valueOf((String) m.get("W"));
		int orig_height = Integer.valueOf((String) m.get("H"));

		// remember the measured size in the item data
		if ( (orig_width != width) || (orig_height != height) ) {
			// W is rewritten whenever either size differs, H only when the height itself changed;
			// e.g. stored 0 by 0 and a 1080 by 150 row updates both.
			m.put("W", width+"");
			if (orig_height != height) {
				m.put("H", height+"");
			}
			// Puts the map, already updated in place, back at its position.
			items.set(position, m);
		}

		return v1;
    }
	
}
