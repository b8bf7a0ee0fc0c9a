/*
 * Builds a square list cell holding one photo, sized from screen density. The cell is 40 dp and
 * the photo 38 dp, placed 1 dp in from the top-left, which leaves a 1 dp margin on each side.
 */
package app.gift;

import android.content.Context;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.chat.uuchat.R;

import app.ui.AbsoluteLayoutParams;

import tv.solvolor.J1.APP;
import tv.solvolor.J1._LIB.AbsoluteLayout_V1;

public final class ShowListItemView extends AbsoluteLayout_V1 {

    public ImageView photoView = null;

    public ShowListItemView(Context context) {
        super(context);

        float density = APP.density;

        AbsoluteLayoutParams params;

        inflate(getContext(), R.layout.o4_show_list, this);

        setLayoutParams(new AbsListView.LayoutParams((int) (40f * density), (int) (40f * density)));

        int padding = (int) (1f * density);

        this.photoView = (ImageView) findViewById(R.id.PHOTO_OBJ);
        params = (AbsoluteLayoutParams) this.photoView.getLayoutParams();
        params.x = padding;
        params.y = padding;
        // At density 2 the cell is 80 px and the photo 76 px at (2, 2), so 2 + 76 + 2 fills the 80
        // px cell.
        params.width = params.height = (int) (38f * density);
        photoView.setLayoutParams(params);
    }
}
