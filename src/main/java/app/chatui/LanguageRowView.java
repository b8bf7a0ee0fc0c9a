/*
 * A row for one language entry, made of a bold dark title and a blue check mark on a white
 * background. Both text views are added to the layout here, while their positions and the row's
 * position and values are left for other code to set.
 */
package app.chatui;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

import java.util.HashMap;

import tv.solvolor.J1.APP;
import tv.solvolor.J1._LIB.AbsoluteLayout_V1;

/**
 * 語言項目行視圖
 */
public final class LanguageRowView extends AbsoluteLayout_V1 {
    public TextView titleText;
    public TextView checkMark;
    public final APP app;
    public int position;
    public HashMap values;

    public LanguageRowView(Context context) {
        super(context);
        // The row starts at position 0 with an empty values map.
        this.position = 0;
        this.values = new HashMap();
        this.app = APP.instance;

        // -1 is opaque white in ARGB.
        this.setBackgroundColor(-1);

        this.titleText = new TextView(this.getContext());
        this.titleText.setTextSize(1, 12.0F);
        // Unit 1 is dp. The colour is 0xFF333333 dark gray, and gravity 19 means vertically
        // centred and left aligned.
        this.titleText.setTextColor(-13421773);
        this.titleText.setGravity(19);
        this.titleText.setPadding(0, 0, 0, 0);
        this.titleText.setTypeface(Typeface.DEFAULT_BOLD);

        this.checkMark = new TextView(this.getContext());
        this.checkMark.setTextSize(1, 15.0F);
        // The colour is 0xFF0066CC blue, and gravity 17 centres the mark.
        this.checkMark.setTextColor(-16750900);
        this.checkMark.setGravity(17);
        this.checkMark.setPadding(0, 0, 0, 0);
        this.checkMark.setText("\u2714"); // ✔
        this.checkMark.setTypeface(Typeface.DEFAULT_BOLD);

        this.addView(this.titleText);
        this.addView(this.checkMark);
    }

}
