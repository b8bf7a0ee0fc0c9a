/*
 * Inflates its layout, then creates three GiftMovieView children and appends them in order to the
 * LinearLayout with id MOVIE. It also records them at indices 0 to 2 of the static gifts list.
 * Both gifts and pendingGifts are static, so every instance of this class shares them. Creating
 * another instance inserts its three views ahead of the ones already in the list.
 */
package tv.solvolor.J1._MOVIE;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.chat.uuchat.R;

import app.ui.AbsoluteLayoutParams;

import app.bonus.ui.GiftMovieView;

import java.util.ArrayList;

import tv.solvolor.J1.APP;
import tv.solvolor.J1._LIB.AbsoluteLayout_V1;

public class CHAT_MOVIE_GIFT extends AbsoluteLayout_V1 {

	public APP app = null;
	
	/**
	 * Raw, static lists are shared across all instances and live as long as the class is loaded.
	 */
	public static final ArrayList pendingGifts = new ArrayList();
	public GiftMovieView firstGift = null;
	public GiftMovieView secondGift = null;
	public GiftMovieView thirdGift = null;
	public static final ArrayList gifts = new ArrayList();
	public int pageIndex = 0;
	public int count = 0;
	public LinearLayout container = null;
	
	public CHAT_MOVIE_GIFT(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		this.app = APP.instance;
		View.inflate(this.getContext(), R.layout.chat_movie_gift, this);
		this.container = (LinearLayout) this.findViewById(R.id.MOVIE);
		this.firstGift = new GiftMovieView(this.getContext());
		this.firstGift.setLayoutParams(new AbsoluteLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0, 0));
		// Any existing parent is detached first, because addView throws IllegalStateException for
		// a child that already has one.
		if (this.firstGift != null && this.firstGift.getParent() != null && this.firstGift.getParent() instanceof ViewGroup) {
			((ViewGroup) this.firstGift.getParent()).removeView(this.firstGift);
		}
		this.container.addView(this.firstGift);
		this.secondGift = new GiftMovieView(this.getContext());
		this.secondGift.setLayoutParams(new AbsoluteLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0, 0));
		if (this.secondGift != null && this.secondGift.getParent() != null && this.secondGift.getParent() instanceof ViewGroup) {
			((ViewGroup) this.secondGift.getParent()).removeView(this.secondGift);
		}
		this.container.addView(this.secondGift);
		this.thirdGift = new GiftMovieView(this.getContext());
		this.thirdGift.setLayoutParams(new AbsoluteLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0, 0));
		if (this.thirdGift != null && this.thirdGift.getParent() != null && this.thirdGift.getParent() instanceof ViewGroup) {
			((ViewGroup) this.thirdGift.getParent()).removeView(this.thirdGift);
		}
		this.container.addView(this.thirdGift);
		// add(index) shifts existing entries right. After two constructions, gifts holds six
		// views, with the newest three at indices 0 to 2.
		CHAT_MOVIE_GIFT.gifts.add(0, this.firstGift);
		CHAT_MOVIE_GIFT.gifts.add(1, this.secondGift);
		CHAT_MOVIE_GIFT.gifts.add(2, this.thirdGift);
	}
	
}
