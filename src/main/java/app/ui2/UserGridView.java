/*
 * Shows a grid of users, each row kept as a HashMap with string keys in the adapter's item list.
 * updateUser inserts or updates a row and keeps the list sorted by CAM, then MIC, then NU, then
 * AID, highest first; removeUser drops a row by AID. setCellSize fits column count and width to a
 * given panel size, and showWithFade fades the grid in while it is invisible.
 */
package app.ui2;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.GridView;
import android.widget.ProgressBar;

import java.util.HashMap;

import app.chat.SlideAnimationListener2;
import android.view.ViewGroup;
import app.model.RoomInfo;
import tv.solvolor.J1.APP;
import websocket.DelayedTask;

public final class UserGridView extends GridView {

	public UserListAdapter adapter = null;
	public ProgressBar loadingBar = null;
	public APP app = null;
	/**
	 * Both sizes stay -1 until setCellSize is called.
	 */
	public int panelWidth = -1;
	public int panelHeight = -1;
	/**
	 * Upper bound in dp on a column's width; setCellSize keeps adding columns until one column
	 * fits under it.
	 */
	public final int maxColumnWidthDp = 180;
	public int columnWidth = 0;
	public int columnCount = 0;

	public UserGridView(Context context) {
		super(context);
		// 取得APP執行個體
		app = APP.instance;
		adapter = new UserListAdapter(this.getContext());
		// -1 is MATCH_PARENT in both directions; setCellSize later writes its width and height
		// into these same params.
		setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
		adapter = new UserListAdapter(getContext());
		setAdapter(adapter);
		// 是否顯示水平 scroll bar
		setHorizontalScrollBarEnabled(false);
		// 是否顯示垂直 scroll bar
		setVerticalScrollBarEnabled(true);
		setAlwaysDrawnWithCacheEnabled(true);
		setScrollingCacheEnabled(true);
		setSmoothScrollbarEnabled(true);
		setClipChildren(true);
		setSelector(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		// Multiplying by density turns dp into pixels, so this is 5dp of padding on every side but
		// the right.
		final int padding = (int) (APP.density * 5);
		setPadding(padding, padding, 0, padding);
		setVerticalSpacing((int) (APP.density * 4));
		if (loadingBar == null) {
			loadingBar = new ProgressBar(this.getContext(), null, android.R.attr.progressBarStyleLarge);
			loadingBar.setIndeterminate(true);
			loadingBar.setVisibility(View.VISIBLE);
		}
		// The grid starts invisible, which is the state showWithFade requires before it fades in.
		setVisibility(View.INVISIBLE);
	}

	/**
	 * A null aid returns with no change; other null strings fall back to "", sex to "1", photo to
	 * a group image and uPhoto to a viewer image chosen by sex ("0" picks the F image). aid and a
	 * non-empty emptyRecord key must parse as ints, or Integer.valueOf throws
	 * NumberFormatException.
	 */
	public final void updateUser(int stat, String up5, String aid, String uid, String name, String sex, String uPhoto, String title, String memo, String photo, int ONLINE, int NU, int CAM, int MIC) {
		if (up5 == null) {
			up5 = "";
		}
		if (aid == null) {
			return;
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
		// 依帳號編號過濾
		final RoomInfo topRecord = app.config.emptyRecord;
		// The viewer counts as special when the key is non-empty and parses to below 1000, 4900,
		// or 4919 through 4926. Other viewers skip any user whose aid falls in that same set: with
		// key "" an aid of "500" returns early, while with key "4920" that user is shown.
		final boolean isSpecialViewer = !topRecord.key.equalsIgnoreCase("") && (Integer.valueOf(topRecord.key) < 1000 || Integer.valueOf(topRecord.key) == 4900 || Integer.valueOf(topRecord.key) == 4919 || Integer.valueOf(topRecord.key) == 4920 || Integer.valueOf(topRecord.key) == 4921 || Integer.valueOf(topRecord.key) == 4922 || Integer.valueOf(topRecord.key) == 4923 || Integer.valueOf(topRecord.key) == 4924 || Integer.valueOf(topRecord.key) == 4925 || Integer.valueOf(topRecord.key) == 4926 || Integer.valueOf(topRecord.key) < 1000);
		if (!isSpecialViewer && (Integer.valueOf(aid) < 1000 || Integer.valueOf(aid) == 4900 || Integer.valueOf(aid) == 4919 || Integer.valueOf(aid) == 4920 || Integer.valueOf(aid) == 4921 || Integer.valueOf(aid) == 4922 || Integer.valueOf(aid) == 4923 || Integer.valueOf(aid) == 4924 || Integer.valueOf(aid) == 4925 || Integer.valueOf(aid) == 4926 || Integer.valueOf(aid) < 1000)) {
			return;
		}
		if (uPhoto == null) {
			uPhoto = sex.equalsIgnoreCase("0") ? "http://cdn.example/images/viewerF_135.png" : "http://cdn.example/images/viewerM_135.png";
		}
		if (title == null) {
			title = "";
		}
		if (memo == null) {
			memo = "";
		}
		if (photo == null) {
			photo = "http://cdn.example/images/group.gif";
		}
		int index = -1;
		// Case-insensitive search by AID; index stays -1 when the user has no row yet.
		for (int i = 0, size = adapter.items.size(); i < size; i++) {
			if (((String) ((HashMap) adapter.items.get(i)).get("AID")).equalsIgnoreCase(aid)) {
				index = i;
				break;
			}
		}
		int sortIndex = -1;
		// sortIndex is the first row ranked below the new values, comparing CAM, then MIC, then
		// NU, then AID as an int. Example: rows with CAM [1, 0, 0] and NU [x, 5, 2], new CAM 0 and
		// NU 3, gives sortIndex 2. The scan still includes the user's own old row.
		for (int i = 0, size = adapter.items.size(); i < size; i++) {
			final HashMap other = (HashMap) adapter.items.get(i);
			if ((Integer) other.get("CAM") < CAM || (((Integer) other.get("CAM") == CAM) && ((Integer) other.get("MIC") < MIC || (((Integer) other.get("MIC") == MIC) && ((Integer) other.get("NU") < NU || (((Integer) other.get("NU") == NU) && Integer.parseInt((String) other.get("AID")) < Integer.parseInt(aid))))))) {
				sortIndex = i;
				break;
			}
		}
		// Catches an empty photo string, which the earlier null check lets through.
		if (photo.equalsIgnoreCase("") || photo.isEmpty()) {
			photo = "http://cdn.example/images/group.gif";
		}
		// No lower-ranked row exists, so the user belongs at the end.
		if (sortIndex == -1) {
			sortIndex = adapter.items.size();
		}
		if (index == -1) {
			final HashMap<String, Object> item = new HashMap<String, Object>();
			item.put("STAT", stat);
			item.put("UP5", up5);
			item.put("AID", aid);
			item.put("NAME", name);
			item.put("UID", uid);
			item.put("SEX", sex);
			item.put("PHOTO", photo);
			item.put("UPHOTO", uPhoto);
			item.put("TITLE", title);
			item.put("MEMO", memo);
			item.put("ONLINE", ONLINE);
			item.put("NU", NU);
			item.put("CAM", CAM);
			item.put("MIC", MIC);
			adapter.items.add(sortIndex, item);
			adapter.notifyDataSetChanged();
		} else {
			// The existing map is changed in place, so the same row object moves or stays.
			final HashMap<String, Object> item = (HashMap<String, Object>) adapter.items.get(index);
			if ((Integer) item.get("STAT") != stat) {
				item.put("STAT", stat);
			}
			if (!((String) item.get("UP5")).equalsIgnoreCase(up5)) {
				item.put("UP5", up5);
			}
			if (!((String) item.get("AID")).equalsIgnoreCase(aid)) {
				item.put("AID", aid);
			}
			if (!((String) item.get("NAME")).equalsIgnoreCase(name)) {
				item.put("NAME", name);
			}
			if (!((String) item.get("UID")).equalsIgnoreCase(uid)) {
				item.put("UID", uid);
			}
			if (!((String) item.get("SEX")).equalsIgnoreCase(sex)) {
				item.put("SEX", sex);
			}
			if (!((String) item.get("PHOTO")).equalsIgnoreCase(photo)) {
				item.put("PHOTO", photo);
			}
			if (!((String) item.get("UPHOTO")).equalsIgnoreCase(uPhoto)) {
				item.put("UPHOTO", uPhoto);
			}
			if (!((String) item.get("TITLE")).equalsIgnoreCase(title)) {
				item.put("TITLE", title);
			}
			if (!((String) item.get("MEMO")).equalsIgnoreCase(memo)) {
				item.put("MEMO", memo);
			}
			if ((Integer) item.get("ONLINE") != ONLINE) {
				item.put("ONLINE", ONLINE);
			}
			if ((Integer) item.get("NU") != NU) {
				item.put("NU", NU);
			}
			if ((Integer) item.get("CAM") != CAM) {
				item.put("CAM", CAM);
			}
			if ((Integer) item.get("MIC") != MIC) {
				item.put("MIC", MIC);
			}
			// sortIndex was found with the old row still in the list. When that row sat before the
			// target, removing it shifts later rows down by one, so it goes in at sortIndex - 1:
			// with index 1 and sortIndex 4, it lands at 3, just ahead of the row that was at 4.
			if (index != sortIndex) {
				adapter.items.remove(index);
				adapter.notifyDataSetChanged();
				// A target past the shortened list is clamped so the row is appended.
				if (sortIndex >= adapter.items.size()) {
					sortIndex = adapter.items.size();
					adapter.items.add(sortIndex, item);
					adapter.notifyDataSetChanged();
				} else if ((index < sortIndex) && sortIndex != 0) {
					adapter.items.add(sortIndex - 1, item);
					adapter.notifyDataSetChanged();
				} else {
					adapter.items.add(sortIndex, item);
					adapter.notifyDataSetChanged();
				}
			} else {
				adapter.items.set(sortIndex, item);
				adapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 * Removes the first row whose AID matches ignoring case; a null or unknown aid leaves the list
	 * untouched.
	 */
	public final void removeUser(String sAid) {

		if (sAid == null) {
			return;
		}
		int index = -1;
		for (int i = 0, size = adapter.items.size(); i < size; i++) {

			if (((String) ((HashMap) adapter.items.get(i)).get("AID")).equalsIgnoreCase(sAid)) {

				index = i;
				break;
			}
		}

		if (index != -1) {

			adapter.items.remove(index);
			adapter.notifyDataSetChanged();
		}
	}

	public final void setCellSize(int width, int height) {
		panelWidth = width;
		panelHeight = height;
		// Relies on the params set in the constructor, so getLayoutParams is not null here.
		ViewGroup.LayoutParams p = getLayoutParams();
		p.width = panelWidth;
		p.height = panelHeight;
		setLayoutParams(p);
		columnCount = 2;
		// Width is the panel less 10dp, less 4dp per gap, shared over the columns. At density 2
		// and width 1000: two columns give (1000-20-8)/2 = 486, which is over floor(180*2) = 360,
		// so a third column gives (1000-20-16)/3 = 321 and the loop stops.
		columnWidth = (int) ((panelWidth - APP.density * 10 - APP.density * 4 * 1) / (columnCount));
		while (columnWidth > Math.floor(maxColumnWidthDp * APP.density)) {
			columnCount++;
			columnWidth = (int) ((panelWidth - APP.density * 10 - APP.density * 4 * (columnCount - 1)) / (columnCount));
		}
		setColumnWidth(columnWidth);
		setNumColumns(columnCount);
		// itemMode takes the column width, and itemTheme takes that width plus 25dp.
		adapter.itemTheme = (adapter.itemMode = columnWidth) + (int) (APP.density * 25);
		adapter.notifyDataSetChanged();
	}

	/**
	 * Does nothing unless the grid is INVISIBLE, so repeated calls while shown start no new fade.
	 */
	public final void showWithFade() {
		if (getVisibility() == INVISIBLE) {
			Animation animation = new AlphaAnimation(0.0F, 1.0F);
			animation.setDuration(100);
			animation.setAnimationListener(new SlideAnimationListener2(13, this));
			startAnimation(animation);
			// The task is posted with the same 100 ms delay as the fade's duration.
			loadingBar.postDelayed(new DelayedTask(29, this), 100);
			adapter.notifyDataSetChanged();
		}
	}
}
