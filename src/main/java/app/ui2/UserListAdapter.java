/*
 * Adapts a list of string-keyed maps, one per user, into ViewerItemView rows. For each position it
 * reads the map's fields and replaces missing strings with defaults. It then sets the name, viewer
 * count and live marker and starts the photo load. Finally it copies all values into the row and
 * calls updateLayout. The itemMode and itemTheme values are passed to every row.
 */
package app.ui2;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.Map;

import imaging.ImageLoader;
import imaging.ImageRequest;
import tv.solvolor.J1.APP;

public final class UserListAdapter extends BaseAdapter {

    public Context context = null;
    public int itemMode = 0;
    /**
     * Backing data that callers fill and change directly; they need to call notifyDataSetChanged
     * afterwards so the list redraws.
     */
    public final ArrayList<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
    public int itemTheme = 0;

    public UserListAdapter(Context context) {
        float f = APP.density;
        this.context = context;
    }

    public final int getCount() {
        return this.items.size();
    }

    public final Object getItem(int position) {
        return this.items.get(position);
    }

    /**
     * Positions double as ids, so an item's id changes when it moves.
     */
    public final long getItemId(int position) {
        return position;
    }

    public final View getView(int position, View convertView, ViewGroup parent) {
        // Rows are recycled: a new ViewerItemView with 100 by 100 layout params is made only when
        // there is no row to reuse. Every value is assigned again below, so nothing carries over
        // from the row's previous user.
        if (convertView == null) {
            convertView = new ViewerItemView(this.context);
            convertView.setLayoutParams(new AbsListView.LayoutParams(100, 100));
        }
        ViewerItemView imageViewer = (ViewerItemView) convertView;
        imageViewer.itemWidth = this.itemMode;
        imageViewer.itemHeight = this.itemTheme;
        Map<String, Object> items = this.items.get(position);
        ((Integer) items.get("STAT")).intValue();

        String up5 = (String) items.get("UP5");
        String aid = (String) items.get("AID");
        String uid = (String) items.get("UID");
        String name = (String) items.get("NAME");
        String sex = (String) items.get("SEX");
        String userPhoto = (String) items.get("UPHOTO");
        String title = (String) items.get("TITLE");
        String memo = (String) items.get("MEMO");
        String photo = (String) items.get("PHOTO");
        // These four are unboxed directly, so each map must hold ONLINE, NU, CAM and MIC as
        // Integer values.
        int online = ((Integer) items.get("ONLINE")).intValue();
        int nu = ((Integer) items.get("NU")).intValue();
        int cam = ((Integer) items.get("CAM")).intValue();
        int mic = ((Integer) items.get("MIC")).intValue();

        if (up5 == null)
            up5 = "";
        if (aid == null)
            aid = "";
        if (uid == null)
            uid = "";
        if (name == null)
            name = "";
        if (sex == null)
            sex = "";
        // A missing user photo falls back to one default image when SEX is "0" and to another for
        // every other value, including the empty default.
        if (userPhoto == null) {
            if (sex.equalsIgnoreCase("0")) {
                userPhoto = "http://media.example/images/viewerF_135.png";
            } else {
                userPhoto = "http://media.example/images/viewerM_135.png";
            }
        }
        if (title == null)
            title = "";
        if (memo == null)
            memo = "";
        if (photo == null)
            photo = "http://media.example/images/group.gif";

        imageViewer.nameView.setText(name);
        // The name is blue (0xFF0088CC) only when SEX is "1" and pink otherwise.
        if(sex.equalsIgnoreCase("1"))
            imageViewer.nameView.setTextColor(0xFF0088CC);
        else
            imageViewer.nameView.setTextColor(0xFFFF4C88);
        imageViewer.viewersView.setText(String.valueOf(nu));

        if (cam == 1) {
            imageViewer.liveView.setVisibility(View.VISIBLE);
        } else {
            imageViewer.liveView.setVisibility(View.INVISIBLE);
        }
        // No load starts once the current activity is destroyed, and the photo view keeps whatever
        // image it showed before.
        if (!imageViewer.app.currentActivity.isDestroyed()) {
            ImageRequest request = ImageLoader.with(imageViewer.getContext()).load(photo);
            request.dontAnimate();
            request.into(imageViewer.photoView);
        }
        // updateLayout runs last so that it sees every value assigned here.
        imageViewer.photoUrl = up5;
        imageViewer.displayName = aid;
        imageViewer.language = uid;
        imageViewer.status = name;
        imageViewer.country = sex;
        imageViewer.level = userPhoto;
        imageViewer.birthday = title;
        imageViewer.bio = memo;
        imageViewer.gender = photo;
        imageViewer.paddingLeft = online;
        imageViewer.paddingTop = nu;
        imageViewer.paddingRight = cam;
        imageViewer.paddingBottom = mic;
        imageViewer.updateLayout();
        return convertView;
    }
}
