/*
 * List adapter that turns a list of UserEntry records into cells for its owning HostListView. The
 * owner's listMode picks the cell kind: mode 1 binds a ChatRoomItemView, and any other value
 * builds a square ChatMenuItem by hand. For the square cell, getView fills null fields of the
 * entry with defaults, loads the photo, chooses label texts and colours from the entry's age,
 * stat, region, showType and flags, and then places every child at dp offsets scaled by
 * APP.density. AppState.config.retryCount selects between text variants for every label. Callers
 * fill the public items list directly, and a position in that list is both the display order and
 * the item id.
 */
package app.ui2;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.PaintDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.chat.uuchat.R;

import java.util.ArrayList;

import imaging.ImageLoader;
import imaging.ImageRequest;
import app.model.AppState;
import app.model.UserEntry;
import tv.solvolor.J1.APP;
import tv.solvolor.J1._LIB.AbsoluteLayout_V1;

public final class RoomListAdapter extends BaseAdapter {

    public final HostListView owner;

    public Context context = null;

    /**
     * Raw list whose elements getView casts to UserEntry; an element of any other type fails there
     * with a ClassCastException.
     */
    public ArrayList items = null;

    /**
     * Besides storing its arguments, the constructor writes APP.instance into the owner's app
     * field, so building the adapter changes the owner.
     */
    public RoomListAdapter(HostListView owner, Context context) {
        super();

        this.items = new ArrayList();

        this.owner = owner;
        this.owner.app = APP.instance;

        this.context = context;
    }

    @Override
    public final int getCount() {
        return this.items.size();
    }

    @Override
    public final Object getItem(int p1) {
        return this.items.get(p1);
    }

    @Override
    public final long getItemId(int p1) {
        // Ids are only positions, so they shift whenever items are inserted or removed.
        return p1;
    }

    @Override
    public final View getView(int p1, View p2, ViewGroup p3) {
        // A recycled view is reused only by casting it, so the list must not mix cell kinds; mode
        // 1 cells take the owner's column width and a 50 dp inset.
        if (owner.listMode == 1) {
            ChatRoomItemView itemView = (ChatRoomItemView) p2;
            if (itemView == null) {
                itemView = new ChatRoomItemView(this.context);
            }
            itemView.width = owner.columnWidth;
            itemView.inset = (int) (50 * APP.density);
            itemView.bind((UserEntry) this.items.get(p1));
            return itemView;
        }

        ChatMenuItem item = (ChatMenuItem) p2;
        if (item == null) {
            item = new ChatMenuItem(this.context);
        }

        // The square cell forces its height equal to the owner's column width, and every offset
        // below is computed from these two values.
        item.height = item.width = owner.columnWidth;

        UserEntry entry = (UserEntry) items.get(p1);
        int index = entry.index;
        // These locals copy the fields before the defaults are filled in, so the null tests below,
        // including the roomPic test, see the original values.
        String subtitle = entry.name;
        String detail = entry.memo;
        String cover = entry.cover;
        String roomPic = entry.photo;
        String groupId = entry.aid;

        item.item = entry;

        // Null text fields become empty strings so later equalsIgnoreCase and setText calls get a
        // value; the entry itself is changed, so these defaults remain for later binds.
        if (entry.photo == null) entry.photo = "";
        if (subtitle == null) entry.name = "";
        if (entry.photo == null) entry.photo = "";
        if (detail == null) entry.memo = "";
        if (cover == null) entry.cover = "";
        if (entry.extra1 == null) entry.extra1 = "";
        if (entry.extra2 == null) entry.extra2 = "";

        APP app = item.app;

        // An entry that arrived with no photo gets a default group image URL. That URL contains
        // "group", so the check below sends it to the local drawable: photo null, then "", then
        // the default URL, then R.drawable.group.
        if (roomPic == null) {
            entry.photo = "http://chatsite.example/images/group.gif";
        }

        // A remote load runs only with a non-null aid, a non-empty photo and no "group" in the
        // URL, and it uses the group drawable as its placeholder; every other case loads
        // R.drawable.group directly. Neither load starts once the current activity reports that it
        // is destroyed.
        if (groupId != null && !entry.photo.equalsIgnoreCase("") && !item.item.photo.contains("group")) {
            if (!app.currentActivity.isDestroyed()) {
                ImageRequest imageRequest3 = ImageLoader.with(item.getContext())
                        .load(item.item.photo);
                imageRequest3.dontAnimate();
                imageRequest3.placeholder = R.drawable.group;
                imageRequest3.into(item.photo);
                String url = item.item.photo;
            }
        } else {
            if (!app.currentActivity.isDestroyed()) {
                ImageRequest imageRequest2 = ImageLoader.with(item.getContext())
                        .load(R.drawable.group);
                imageRequest2.dontAnimate();
                imageRequest2.into(item.photo);
            }
        }


        // Age "0", "2" and "1" give three ratings with green, orange and red title colours, and
        // any other value falls back to the text and colour of "0". For each label, a retryCount
        // of 1 picks one text variant, while 2 and every other value share the second.
        if (item.item.age.equalsIgnoreCase("0")) {
            switch (AppState.config.retryCount) {
                case 1:
                    item.titleText.setText("16+");
                    break;
                case 2:
                    item.titleText.setText("\u666e16+");
                    break;
                default:
                    item.titleText.setText("\u666e16+");
                    break;
            }
            item.titleText.setTextColor(Color.rgb(68, 153, 0));
        } else if (item.item.age.equalsIgnoreCase("2")) {
            switch (AppState.config.retryCount) {
                case 1:
                    item.titleText.setText("18+");
                    break;
                case 2:
                    item.titleText.setText("\u8f1418+");
                    break;
                default:
                    item.titleText.setText("\u8f1418+");
                    break;
            }
            item.titleText.setTextColor(Color.rgb(221, 102, 0));
        } else if (item.item.age.equalsIgnoreCase("1")) {
            switch (AppState.config.retryCount) {
                case 1:
                    item.titleText.setText("21+");
                    break;
                case 2:
                    item.titleText.setText("\u965021+");
                    break;
                default:
                    item.titleText.setText("\u965021+");
                    break;
            }
            item.titleText.setTextColor(Color.rgb(204, 0, 0));
        } else {
            switch (AppState.config.retryCount) {
                case 1:
                    item.titleText.setText("16+");
                    break;
                case 2:
                    item.titleText.setText("\u666e16+");
                    break;
                default:
                    item.titleText.setText("\u666e16+");
                    break;
            }
            item.titleText.setTextColor(Color.rgb(68, 153, 0));
        }

        item.timeText.setTextColor(Color.WHITE);
        item.chatText.setTextColor(Color.WHITE);
        item.videoText.setTextColor(Color.WHITE);
        item.subtitleText.setTextColor(Color.WHITE);
        item.detailText.setTextColor(Color.WHITE);

        // Text colours are reset to white on every bind, and only stat 1 makes them dark. Stats 2
        // and 3 and the fallback also reset the title to white, so the age colour chosen above
        // stays visible only when stat is 1.
        if (item.item.stat == 1) {
            switch (AppState.config.retryCount) {
                case 1:
                    item.nicknameText.setText("\u7a7a\u95f2\u4e2d");
                    break;
                case 2:
                    item.nicknameText.setText("\u7a7a\u9592\u4e2d");
                    break;
                default:
                    item.nicknameText.setText("\u7a7a\u9592\u4e2d");
                    break;
            }
            item.timeText.setTextColor(Color.BLACK);
            item.chatText.setTextColor(Color.rgb(153, 0, 78));
            item.videoText.setTextColor(Color.argb(230, 0, 78, 153));
            item.subtitleText.setTextColor(Color.BLACK);
            // Stat 1 sets a light gradient pair. The first colour has no alpha byte, so as an int
            // its alpha is 0 and it is transparent, while the second is opaque white.
            item.detailText.setTextColor(Color.BLACK);
            // gradient colours of the caption background
            item.location = new int[]{
                    (int) 0xffffff,
                    (int) 0xffffffff};
        } else if (item.item.stat == 2) {
            switch (AppState.config.retryCount) {
                case 1:
                    item.nicknameText.setText("\u4e00\u591a\u4e2d");
                    break;
                case 2:
                    item.nicknameText.setText("\u4e00\u591a\u4e2d");
                    break;
                default:
                    item.nicknameText.setText("\u4e00\u591a\u4e2d");
                    break;
            }
            // Each stat sets a pair in the same form: a colour with zero alpha, then the same
            // colour with alpha 0xe6 (230 of 255) for stats 2 and 3, or 0xb3 (179) for the
            // fallback.
            item.location = new int[]{
                    (int) 0xd934b4,
                    (int) 0xe6d934b4};
            item.titleText.setTextColor(Color.WHITE);
        } else if (item.item.stat == 3) {
            switch (AppState.config.retryCount) {
                case 1:
                    item.nicknameText.setText("\u4e00\u4e00\u4e2d");
                    break;
                case 2:
                    item.nicknameText.setText("\u4e00\u4e00\u4e2d");
                    break;
                default:
                    item.nicknameText.setText("\u4e00\u4e00\u4e2d");
                    break;
            }
            item.location = new int[]{
                    (int) 0xff0000,
                    (int) 0xe6ff0000};
            item.titleText.setTextColor(Color.WHITE);
        } else {
            switch (AppState.config.retryCount) {
                case 1:
                    item.nicknameText.setText("\u4f11\u606f");
                    break;
                case 2:
                    item.nicknameText.setText("\u4f11\u606f");
                    break;
                default:
                    item.nicknameText.setText("\u4f11\u606f");
                    break;
            }
            item.titleText.setTextColor(Color.WHITE);
            item.location = new int[]{
                    (int) 0x666666,
                    (int) 0xb3666666};
        }

        item.detailText.setText(entry.memo);
        item.subtitleText.setText(entry.name);
        // Regions cn and tw get localised names chosen by retryCount, and any other region code is
        // shown as it is; the result goes into timeText.
        if (entry.region.equalsIgnoreCase("cn")) {
            switch (AppState.config.retryCount) {
                case 1:
                    item.timeText.setText("\u5927\u9646");
                    break;
                case 2:
                    item.timeText.setText("\u5927\u9678");
                    break;
                default:
                    item.timeText.setText("\u5927\u9678");
                    break;
            }
        } else if (entry.region.equalsIgnoreCase("tw")) {
            switch (AppState.config.retryCount) {
                case 1:
                    item.timeText.setText("\u53f0\u6e7e");
                    break;
                case 2:
                    item.timeText.setText("\u53f0\u7063");
                    break;
                default:
                    item.timeText.setText("\u53f0\u7063");
                    break;
            }
        } else {
            item.timeText.setText(entry.region);
        }

        // The one-to-many price shows unless showType is 5 or 2. A pay2 of 10 or less gets a space
        // on each side: pay2 8 formats as " 8 " between the prefix and the suffix, while pay2 25
        // gives "25". The hidden branch still sets its closed text.
        if (entry.showType != 5 && entry.showType != 2) {
            String v = "";
            int playerCount = entry.pay2;
            if (playerCount <= 10) {
                v = " ";
            }
            switch (AppState.config.retryCount) {
                case 1:
                    item.oneToManyLabel.setText(String.format("\u4e00\u5bf9\u591a %s%d%s \u70b9", v, playerCount, v));
                    break;
                case 2:
                    item.oneToManyLabel.setText(String.format("\u4e00\u5c0d\u591a %s%d%s \u9ede", v, playerCount, v));
                    break;
                default:
                    item.oneToManyLabel.setText(String.format("\u4e00\u5c0d\u591a %s%d%s \u9ede", v, playerCount, v));
                    break;
            }
            item.oneToManyLabel.setVisibility(View.VISIBLE);
        } else {
            switch (AppState.config.retryCount) {
                case 1:
                    item.oneToManyLabel.setText("\u4e00\u5bf9\u591a  \u5173\u95ed");
                    break;
                case 2:
                    item.oneToManyLabel.setText("\u4e00\u5c0d\u591a  \u95dc\u9589");
                    break;
                default:
                    item.oneToManyLabel.setText("\u4e00\u5c0d\u591a  \u95dc\u9589");
                    break;
            }
            item.oneToManyLabel.setVisibility(View.INVISIBLE);
        }

        // showType 4 hides only the one-to-one label, and any other value shows entry.points in
        // it; both labels keep their text even while invisible.
        if (item.item.showType == 4) {
            switch (AppState.config.retryCount) {
                case 1:
                    item.oneToOneLabel.setText("\u4e00\u5bf9\u4e00  \u5173\u95ed");
                    break;
                case 2:
                    item.oneToOneLabel.setText("\u4e00\u5c0d\u4e00  \u95dc\u9589");
                    break;
                default:
                    item.oneToOneLabel.setText("\u4e00\u5c0d\u4e00  \u95dc\u9589");
                    break;
            }
            item.oneToOneLabel.setVisibility(View.INVISIBLE);
        } else {
            switch (AppState.config.retryCount) {
                case 1:
                    item.oneToOneLabel.setText(String.format("\u4e00\u5bf9\u4e00 %d \u70b9", entry.points));
                    break;
                case 2:
                    item.oneToOneLabel.setText(String.format("\u4e00\u5c0d\u4e00 %d \u9ede", entry.points));
                    break;
                default:
                    item.oneToOneLabel.setText(String.format("\u4e00\u5c0d\u4e00 %d \u9ede", entry.points));
                    break;
            }
            item.oneToOneLabel.setVisibility(View.VISIBLE);
        }

        // Layout is in pixels, with each dp value multiplied by APP.density and truncated. With a
        // 300 px column at density 2, the frame strip sits at y 300 - 90 = 210, spans the full
        // width and is 90 px tall.
        ImageView frame = item.frame;
        int _x = 0;
        int _y = item.height - (int) (45 * APP.density);
        int _w = item.width;
        int _h = (int) (45 * APP.density);
        app.setViewLayout(frame, _x, _y, _w, _h);

        // Every bind builds new PaintDrawable backgrounds from a GradientShaderFactory that holds
        // the item and a mode: 0 for the caption strip, and 1 for the 1 dp badge strip at its left
        // edge.
        GradientShaderFactory shader = new GradientShaderFactory(item, 0);
        ShapeDrawable drawable = new PaintDrawable();
        RectShape rs = new RectShape();
        drawable.setShape(rs);
        drawable.setShaderFactory(shader);
        frame.setBackground(drawable);

        ImageView badge = item.badge;
        _x = 0;
        _y = item.height - (int) (45 * APP.density);
        _w = (int) (1 * APP.density);
        _h = (int) (45 * APP.density);
        app.setViewLayout(badge, _x, _y, _w, _h);

        shader = new GradientShaderFactory(item, 1);
        drawable = new PaintDrawable();
        rs = new RectShape();
        drawable.setShape(rs);
        drawable.setShaderFactory(shader);
        badge.setBackground(drawable);

        // The photo covers the whole square, so the 45 dp strip and the rows below lie over its
        // lower part.
        ImageView photo = item.photo;
        _x = 0;
        _y = 0;
        _w = item.width;
        _h = item.height;
        app.setViewLayout(photo, _x, _y, _w, _h);

        // Three group rows stack at the bottom: 40 dp from height - 80 dp, then 20 dp from height
        // - 40 dp and 20 dp from height - 20 dp, so the last one ends exactly at the bottom edge.
        AbsoluteLayout_V1 leftColumn = item.leftColumn;
        _x = 0;
        _y = item.height - (int) (80 * APP.density);
        _w = item.width;
        _h = (int) (40 * APP.density);
        app.setGroupLayout(leftColumn, _x, _y, _w, _h);

        AbsoluteLayout_V1 rightColumn = item.rightColumn;
        _x = 0;
        _y = item.height - (int) (40 * APP.density);
        _w = item.width;
        _h = (int) (20 * APP.density);
        app.setGroupLayout(rightColumn, _x, _y, _w, _h);

        AbsoluteLayout_V1 bottomRow = item.bottomRow;
        _x = 0;
        _y = item.height - (int) (20 * APP.density);
        _w = item.width;
        _h = (int) (20 * APP.density);
        app.setGroupLayout(bottomRow, _x, _y, _w, _h);

        TextView nicknameText = item.nicknameText;
        _x = (int) (5 * APP.density);
        _y = (int) (20 * APP.density);
        _w = (int) (40 * APP.density);
        _h = (int) (20 * APP.density);
        app.setViewLayout(nicknameText, _x, _y, _w, _h);

        // The two price labels sit at width - 85 dp and are 80 dp wide, so they end 5 dp from the
        // right edge; chatText ends at width - 32 dp, and videoText and timeText share the span
        // from width - 30 dp to width - 5 dp.
        TextView oneToManyLabel = item.oneToManyLabel;
        _x = item.width - (int) (85 * APP.density);
        _y = (int) (0 * APP.density);
        _w = (int) (80 * APP.density);
        _h = (int) (20 * APP.density);
        app.setViewLayout(oneToManyLabel, _x, _y, _w, _h);

        TextView oneToOneLabel = item.oneToOneLabel;
        _x = item.width - (int) (85 * APP.density);
        _y = (int) (20 * APP.density);
        _w = (int) (80 * APP.density);
        _h = (int) (20 * APP.density);
        app.setViewLayout(oneToOneLabel, _x, _y, _w, _h);

        TextView subtitleText = item.subtitleText;
        _x = (int) (5 * APP.density);
        _y = (int) (0 * APP.density);
        _w = (int) (35 * APP.density);
        _h = (int) (20 * APP.density);
        app.setViewLayout(subtitleText, _x, _y, _w, _h);

        TextView titleText = item.titleText;
        _x = (int) (42 * APP.density);
        _y = (int) (0 * APP.density);
        _w = (int) (35 * APP.density);
        _h = (int) (20 * APP.density);
        app.setViewLayout(titleText, _x, _y, _w, _h);

        TextView chatText = item.chatText;
        _x = item.width - (int) (57 * APP.density);
        _y = (int) (0 * APP.density);
        _w = (int) (25 * APP.density);
        _h = (int) (20 * APP.density);
        app.setViewLayout(chatText, _x, _y, _w, _h);

        TextView videoText = item.videoText;
        _x = item.width - (int) (30 * APP.density);
        _y = (int) (0 * APP.density);
        _w = (int) (25 * APP.density);
        _h = (int) (20 * APP.density);
        app.setViewLayout(videoText, _x, _y, _w, _h);

        ImageView blackVolumeIcon = item.blackVolumeIcon;
        _x = (int) (5 * APP.density);
        _y = (int) (3 * APP.density);
        _w = (int) (14 * APP.density);
        _h = (int) (14 * APP.density);
        app.setViewLayout(blackVolumeIcon, _x, _y, _w, _h);

        ImageView whiteVolumeIcon = item.whiteVolumeIcon;
        _x = (int) (5 * APP.density);
        _y = (int) (3 * APP.density);
        _w = (int) (14 * APP.density);
        _h = (int) (14 * APP.density);
        app.setViewLayout(whiteVolumeIcon, _x, _y, _w, _h);

        // With mic 1 the detail text starts at 21 dp, clear of the volume icon that spans 5 to 19
        // dp. Its right edge falls at width - 30 dp with the icon, or at width - 32 dp without it.
        if (entry.mic == 1) {
            TextView detailText = item.detailText;
            _x = (int) (21 * APP.density);
            _y = (int) (0 * APP.density);
            _w = item.width - (int) (51 * APP.density);
            _h = (int) (20 * APP.density);
            app.setViewLayout(detailText, _x, _y, _w, _h);
        } else {
            TextView detailText = item.detailText;
            _x = (int) (5 * APP.density);
            _y = (int) (0 * APP.density);
            _w = item.width - (int) (37 * APP.density);
            _h = (int) (20 * APP.density);
            app.setViewLayout(detailText, _x, _y, _w, _h);
        }

        TextView timeText = item.timeText;
        _x = item.width - (int) (30 * APP.density);
        _y = (int) (0 * APP.density);
        _w = (int) (25 * APP.density);
        _h = (int) (20 * APP.density);
        app.setViewLayout(timeText, _x, _y, _w, _h);

        // Cells are recycled, so these four views are reset to invisible on each bind before the
        // entry's cam, say and mic flags reveal them; without the reset, a reused cell could keep
        // icons from an earlier entry.
        item.videoText.setVisibility(View.INVISIBLE);
        item.chatText.setVisibility(View.INVISIBLE);

        item.blackVolumeIcon.setVisibility(View.INVISIBLE);
        item.whiteVolumeIcon.setVisibility(View.INVISIBLE);

        if (entry.cam == 1) {
            item.videoText.setVisibility(View.VISIBLE);
        }

        if (entry.say == 1) {
            item.chatText.setVisibility(View.VISIBLE);
        }

        // With mic on, the black icon is used on the light stat 1 background and the white icon on
        // the coloured backgrounds of the other stats.
        if (item.item.mic == 1) {
            if (item.item.stat == 1) {
                item.blackVolumeIcon.setVisibility(View.VISIBLE);
            } else {
                item.whiteVolumeIcon.setVisibility(View.VISIBLE);
            }
        }
        return item;
    }


}
