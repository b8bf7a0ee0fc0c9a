/*
 * Builds the top tool bar from the u_play_top_tool layout on an opaque black background. It styles
 * the bar's collapse button with a rounded, outlined background that darkens while pressed, and
 * puts a 24dp collapse icon on its left. All sizes are scaled by APP.density.
 */
package app.chatui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;
import android.widget.Button;

import com.chat.uuchat.R;

import androidx.core.content.ContextCompat;
import tv.solvolor.J1.APP;
import tv.solvolor.J1._LIB.AbsoluteLayout_V1;

public final class PlayTopToolView extends AbsoluteLayout_V1 {
    public APP app;
    public Button collapseButton;
    public int currentIndex;

    public PlayTopToolView(Context context) {
        super(context);
        this.app = null;
        this.collapseButton = null;
        this.currentIndex = -1;

        this.app = APP.instance;
        View.inflate(this.getContext(), R.layout.u_play_top_tool, this);
        this.setBackgroundColor(-16777216);
        GradientDrawable normalDrawable = new GradientDrawable();
        normalDrawable.setColor(-2147483648);
        // A radius of 20.5dp rounds the ends of the button. The normal fill is half-transparent
        // black.
        normalDrawable.setCornerRadius(APP.density * 20.5f);
        normalDrawable.setStroke(((int)(APP.density * 1)), -1711276033);
        GradientDrawable pressedDrawable = new GradientDrawable();
        pressedDrawable.setColor(-2143141310);
        pressedDrawable.setCornerRadius(APP.density * 20.5f);
        pressedDrawable.setStroke(((int)(APP.density * 1)), -1711276033);
        StateListDrawable stateDrawable = new StateListDrawable();
        // This is android.R.attr.state_pressed. A StateListDrawable uses the first state that
        // matches, so the empty default state must be added last.
        stateDrawable.addState(new int[]{0x10100A7}, pressedDrawable);
        stateDrawable.addState(new int[0], normalDrawable);
        Drawable collapseIcon = ContextCompat.getDrawable(this.getContext(), R.drawable.v_size_collapse);
        int iconSize = ((int)(24f * APP.density));
        // Bounds must be set here, because setCompoundDrawables does not size the drawable itself.
        collapseIcon.setBounds(0, 0, iconSize, iconSize);
        this.collapseButton = this.findViewById(R.id.ZOON_BTN);
        // The left padding is 8.5dp, half of 17dp, which places the icon a little inside the
        // rounded edge.
        this.collapseButton.setPadding(((int)((17f * APP.density) / 2)), 0, 0, 0);
        this.collapseButton.setCompoundDrawables(collapseIcon, null, null, null);
        this.collapseButton.setBackgroundDrawable(((Drawable)stateDrawable));
    }
}
