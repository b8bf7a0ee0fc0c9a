/*
 * Shows a list of user maps as photo cells: each item is a HashMap whose PHOTO and SEX entries
 * decide which image is loaded into a reused ShowListItemView. Because items is public, the
 * adapter shows whatever that list holds when the list redraws.
 */
package app.gift;

import imaging.ImageLoader;
import imaging.ImageRequest;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.HashMap;

public final class UserListAdapter extends BaseAdapter {

    public final ArrayList items = new ArrayList();

    public Context context = null;

    public UserListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int index) {
        // Returns the map stored at index; an out-of-range index throws from ArrayList.
        return (HashMap<String, Object>) items.get(index);
    }

    @Override
    public long getItemId(int index) {
        return index;
    }

    @Override
    public View getView(int index, View view, ViewGroup parent) {

        HashMap<String, Object> item = (HashMap<String, Object>) items.get(index);

        // A new cell is created only when no recycled view is given; otherwise the old one is
        // reused, so its image must be set on every call.
        if (view == null) {
            view = new ShowListItemView(this.context);
        };

        // 카드 데이터를 각 뷰에 연결
        ShowListItemView itemView = (ShowListItemView) view;

        String uid = (String) item.get("UID");
        String name = (String) item.get("NAME");
        String sex = (String) item.get("SEX");
        String photo = (String) item.get("PHOTO");
        // These unboxing casts need LEVEL, CLEVEL and LTIME to be present as Integers; a missing
        // entry or another type throws.
        int slevel = (int) item.get("LEVEL");
        int glevel = (int) item.get("CLEVEL");
        int ltime = (int) item.get("LTIME");

        // A missing or empty SEX counts as "1", which leads to the male default image below.
        if ((sex == null) || (sex.isEmpty())) {
            sex = "1";
        }
        if ((photo == null) || (photo.isEmpty())) {
            // Only "0" picks the female default image; any other value picks the male one.
            if (sex.equalsIgnoreCase("0")) {
                photo = "http://"  + "media.example/images/viewerF_135.png";
            } else {
                photo = "http://"  + "media.example/images/viewerM_135.png";
            }
        }

        ImageRequest illRequest = ImageLoader.with(itemView.getContext()).load(photo);
        // Animation is turned off so a recycled cell switches straight to the new image.
        illRequest.dontAnimate();
        illRequest.into(itemView.photoView);

        return view;
    }
}
