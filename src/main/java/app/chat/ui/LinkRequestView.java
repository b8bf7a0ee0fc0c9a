/*
 * Builds one list row for a link request: an avatar, a single-line name, accept and reject text
 * buttons, and two icon-only mic buttons, all added as children of an absolute layout. Every
 * clickable part, including the row itself, gets its own UserActionListener built with this view
 * and a distinct action code, so one listener class can tell the taps apart. The constructor only
 * creates, styles and adds the views; it sets no name text, no avatar image and no row data.
 */
package app.chat.ui;

import android.view.View;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.chat.uuchat.R;

import app.chatui.ChatStickView;
import app.model.RoomInfo;
import app.ui.AbsoluteLayoutParams;
import androidx.core.content.ContextCompat;

import tv.solvolor.J1.APP;
import tv.solvolor.J1._LIB.AbsoluteLayout_V1;

public final class LinkRequestView extends AbsoluteLayout_V1 {
    public APP app = null;
    public int itemType = 0;
    public int itemState = 0;
    public RoomInfo account = null;
    public ImageView avatarView = null;
    public TextView nameView = null;
    public Button acceptButton = null;
    public Button rejectButton = null;
    public Button micOnButton = null;
    public Button micOffButton = null;
    public GradientDrawable acceptBackground = null;
    public GradientDrawable rejectBackground = null;
    public GradientDrawable neutralBackground = null;
    public int rowIndex = -1;
    public ChatStickView requestData = null;

    public LinkRequestView(Context context) {
        super(context);
        // Codes 0 to 4 go, in order, to the whole row, accept, reject, mic-on and mic-off.
        UserActionListener rootListener = new UserActionListener(this, 0);
        UserActionListener acceptListener = new UserActionListener(this, 1);
        UserActionListener rejectListener = new UserActionListener(this, 2);
        UserActionListener micOnListener = new UserActionListener(this, 3);
        UserActionListener micOffListener = new UserActionListener(this, 4);
        this.app = APP.instance;
        this.setBackgroundResource(R.drawable.list_background);
        this.setOnClickListener(rootListener);
        this.avatarView = new ImageView(this.getContext());
        this.avatarView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Sizes are written in dp and scaled by APP.density to pixels; at density 2.0 the avatar
        // is a square of (int)(40 × 2.0) = 80 px, placed at the layout's origin.
        int avatarDp = (int)(40.0F * APP.density);
        this.avatarView.setLayoutParams(new AbsoluteLayoutParams(avatarDp, avatarDp, 0, 0));
        this.nameView = new TextView(this.getContext());
        // Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so the 13 is in dp and does not follow the user's
        // font-scale setting.
        this.nameView.setTextSize(1, 13.0F);
        this.nameView.setTextColor(-13421773);
        // Gravity 16 is Gravity.CENTER_VERTICAL; with single-line mode and END ellipsizing, a long
        // name is cut with a trailing ellipsis instead of wrapping.
        this.nameView.setGravity(16);
        this.nameView.setEllipsize(TextUtils.TruncateAt.END);
        this.nameView.setSingleLine();
        // The three rounded backgrounds share a 5 dp corner radius and differ only in their packed
        // ARGB fill color.
        this.acceptBackground = new GradientDrawable();
        this.acceptBackground.setCornerRadius(5.0F * APP.density);
        this.acceptBackground.setColor(-14523418);
        this.rejectBackground = new GradientDrawable();
        this.rejectBackground.setCornerRadius(5.0F * APP.density);
        this.rejectBackground.setColor(-1769472);
        this.neutralBackground = new GradientDrawable();
        this.neutralBackground.setCornerRadius(5.0F * APP.density);
        this.neutralBackground.setColor(-6710887);
        // Zero padding removes the Button's default inner padding so the small label has the full
        // width; gravity 17 is Gravity.CENTER.
        this.acceptButton = new Button(this.getContext());
        this.acceptButton.setPadding(0, 0, 0, 0);
        this.acceptButton.setBackground(this.acceptBackground);
        this.acceptButton.setTextSize(1, 10.0F);
        this.acceptButton.setTextColor(-1);
        this.acceptButton.setText("同意連麥");
        this.acceptButton.setGravity(17);
        this.acceptButton.setOnClickListener(acceptListener);
        if (android.os.Build.VERSION.SDK_INT >= 21) {
            com.zego.ve.d_2.x(this.acceptButton);
        }

        this.rejectButton = new Button(this.getContext());
        this.rejectButton.setPadding(0, 0, 0, 0);
        this.rejectButton.setBackground(this.rejectBackground);
        this.rejectButton.setTextSize(1, 12.0F);
        this.rejectButton.setTextColor(-1);
        this.rejectButton.setText("拒絕連麥");
        this.rejectButton.setGravity(17);
        this.rejectButton.setOnClickListener(rejectListener);
        if (android.os.Build.VERSION.SDK_INT >= 21) {
            com.zego.ve.d_2.x(this.rejectButton);
        }

        // setCompoundDrawables draws a drawable at its existing bounds, so setBounds must run
        // first; at density 2.0 the icon is 48 × 48 px.
        Drawable micIconOn = ContextCompat.getDrawable(this.getContext(), R.drawable.v_mic_on);
        int iconDp = (int)(24.0F * APP.density);
        micIconOn.setBounds(0, 0, iconDp, iconDp);
        this.micOnButton = new Button(this.getContext());
        // Left padding is half of 21 dp: at density 2.0, 21 × 2.0 / 2 = 21 px, which sets the
        // icon's offset from the button's left edge.
        this.micOnButton.setPadding((int)(21.0F * APP.density / 2.0F), 0, 0, 0);
        this.micOnButton.setCompoundDrawables(micIconOn, null, null, null);
        this.micOnButton.setBackgroundResource(R.drawable.btn_background);
        this.micOnButton.setOnClickListener(micOnListener);
        if (android.os.Build.VERSION.SDK_INT >= 21) {
            com.zego.ve.d_2.x(this.micOnButton);
        }

        // INVISIBLE keeps the button's place in the layout but hides it and stops it receiving
        // taps; both mic buttons start this way.
        this.micOnButton.setVisibility(View.INVISIBLE);
        Drawable micIconOff = ContextCompat.getDrawable(this.getContext(), R.drawable.v_mic_off);
        iconDp = (int)(24.0F * APP.density);
        micIconOff.setBounds(0, 0, iconDp, iconDp);
        this.micOffButton = new Button(this.getContext());
        this.micOffButton.setPadding((int)(21.0F * APP.density / 2.0F), 0, 0, 0);
        this.micOffButton.setCompoundDrawables(micIconOff, null, null, null);
        this.micOffButton.setBackgroundResource(R.drawable.btn_background);
        this.micOffButton.setOnClickListener(micOffListener);
        if (android.os.Build.VERSION.SDK_INT >= 21) {
            com.zego.ve.d_2.x(this.micOffButton);
        }

        this.micOffButton.setVisibility(View.INVISIBLE);
        // The row carries AbsListView.LayoutParams, the parameter type a list gives its rows, with
        // zero width and height.
        this.setLayoutParams(new AbsListView.LayoutParams(0, 0));
        // Children are added in this order, so later ones draw on top wherever they overlap.
        this.addView(this.avatarView);
        this.addView(this.nameView);
        this.addView(this.acceptButton);
        this.addView(this.rejectButton);
        this.addView(this.micOnButton);
        this.addView(this.micOffButton);
    }
}
