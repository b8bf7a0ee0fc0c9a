/*
 * A notification banner that inflates its own layout, starts hidden and shows a single-line,
 * centred, white message over a translucent background whose colour depends on the message type.
 * It fades in over 300 ms, but only when it is hidden at the time show() is called.
 * layoutContents() sizes the banner, stretches the text across it and pins a square close button
 * to the right edge. It relies on the view already holding AbsoluteLayoutParams from its parent.
 * The constructor attaches click handlers to the banner and to the close button, and
 * onDetachedFromWindow() removes them.
 */
package tv.solvolor.J1._LIB;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.TextView;

import com.chat.uuchat.R;

import app.chat.SlideAnimationListener2;

import app.ui.AlertClickListener;
import app.ui.AbsoluteLayoutParams;

import app.chatui.DrawableFactory;

import androidx.core.content.ContextCompat;

import tv.solvolor.J1.APP;

public class ALERT_1 extends AbsoluteLayout_V1 {

	public APP app = null;
	
	public TextView messageText = null;
	public Button closeButton = null;

	public ALERT_1(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		// The two listeners differ only in the int passed with this view: 0 goes to the banner
		// body and 1 to the close button.
		final AlertClickListener alertClickListener = new AlertClickListener(this, 0);
		final AlertClickListener closeClickListener = new AlertClickListener(this, 1);
		this.app = APP.instance;
		View.inflate(this.getContext(), R.layout.alert_1, this);
		// The banner starts hidden, and show() runs its fade-in only from this INVISIBLE state.
		this.setVisibility(View.INVISIBLE);
		this.setOnClickListener(alertClickListener);
		this.messageText = (TextView) this.findViewById(R.id.ALERT_TEXT);
		this.messageText.setTextSize(TypedValue.COMPLEX_UNIT_DIP,12);
		this.messageText.setTextColor(Color.WHITE);
		this.messageText.setGravity(Gravity.CENTER);
		this.messageText.setSingleLine();
		this.messageText.setMaxLines(1);
		// Close button background: transparent, tinted while pressed
		final GradientDrawable g1 = new GradientDrawable();
		g1.setColor(Color.TRANSPARENT);
		final GradientDrawable g2 = DrawableFactory.create(0x66CDCDCD);
		final StateListDrawable closeStates = new StateListDrawable();
		// The pressed state is added first because a StateListDrawable uses the first state set
		// that matches, and the empty set matches every state.
		closeStates.addState(new int[] {android.R.attr.state_pressed}, g2);
		closeStates.addState(new int[] {}, g1);
		final Drawable closeIcon = ContextCompat.getDrawable(this.getContext(), R.drawable.edit_camare);
		final int closeDrawableWidth = (int)(24 * APP.density);
		// setCompoundDrawables draws the icon at its current bounds, so they are set here to 24dp
		// square; at density 2.0 that is 48 by 48 pixels.
		closeIcon.setBounds(0, 0, closeDrawableWidth, closeDrawableWidth);
		this.closeButton = (Button) this.findViewById(R.id.ALERT_CLOSE);
		this.closeButton.setBackgroundDrawable(closeStates);
		this.closeButton.setCompoundDrawables(closeIcon, null, null, null);
		// The left padding is half of 6dp, which is 3dp; at density 2.0 that is 6 pixels.
		this.closeButton.setPadding((int)(6 * APP.density / 2), 0, 0, 0);
		this.closeButton.setOnClickListener(closeClickListener);
	}

	@Override
	public final void onAttachedToWindow() {
		super.onAttachedToWindow();
	}

	@Override
	public final void onDetachedFromWindow() {
		super.onDetachedFromWindow();		
		// Clearing the listeners on detach drops their references to this view.
		this.setOnClickListener(null);
		this.closeButton.setOnClickListener(null);
	}	
	
	@Override
	public final boolean performClick() {
		return super.performClick();
	}
	
	public final void layoutContents(final int top, final int width, final int height) {
		AbsoluteLayoutParams lp = null;
		int w = 0;
		// This cast, and the casts below, need AbsoluteLayoutParams on each view, or they throw
		// ClassCastException.
		lp = (AbsoluteLayoutParams) this.getLayoutParams();
		lp.x = 0;
		lp.y = top;
		lp.width = width;
		lp.height = height;
		this.setLayoutParams(lp);
		lp = (AbsoluteLayoutParams) this.messageText.getLayoutParams();
		lp.x = 0;
		lp.y = 0;
		lp.width = width;
		lp.height = height;
		this.messageText.setLayoutParams(lp);
		// Square close button at the right edge
		w = (int)(30 * APP.density);
		lp = (AbsoluteLayoutParams) this.closeButton.getLayoutParams();
		// The button is 30dp square at the right edge. At density 2.0 with a width of 720, w is
		// 60, so x is 660.
		lp.x = width - w;
		lp.y = 0;
		lp.width = w;
		lp.height = w;
		this.closeButton.setLayoutParams(lp);
	}
	
	public final void show(final String message, final String type) {
		// Neither argument may be null. When both are empty the banner is hidden, and when only
		// one is empty it is still shown.
		if (message.equalsIgnoreCase("") && type.equalsIgnoreCase("")) {
			this.setVisibility(View.INVISIBLE);
		} else {
			this.messageText.setText(message);
			// Type matching ignores case. "ERROR" gives translucent red, and "INFO" or any other
			// type gives translucent black.
			if (type.equalsIgnoreCase("INFO")) {
				this.setBackgroundColor(0xA6000000);
			} else if (type.equalsIgnoreCase("ERROR")) {
				this.setBackgroundColor(0xCCFF0000);
			} else {
				this.setBackgroundColor(0xA6000000);
			}
			// When the banner is already showing, only the text and colour change and the fade is
			// not replayed.
			if (this.getVisibility() == View.INVISIBLE) {
				if (this.getParent() != null) {
					// This draws the banner above its siblings before it fades in.
					this.getParent().bringChildToFront(this);
				}
				final AlphaAnimation animation = new AlphaAnimation(0, 1);
				animation.setAnimationListener(new SlideAnimationListener2(5, this));
				animation.setDuration(300);
				this.startAnimation(animation);
			}
		}
	}
	
}
