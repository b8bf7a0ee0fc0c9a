/*
 * A container that inflates R.layout.chat_movie_gift_movie into itself and keeps the text views
 * found by the ids tv_gift_gname and tv_gift_uname for later use.
 */
package app.bonus.ui;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.chat.uuchat.R;

import tv.solvolor.J1._LIB.AbsoluteLayout_V1;

public final class GiftMovieView extends AbsoluteLayout_V1
{
	public String text = "";

	public TextView giftNameView = null;
	public TextView userNameView = null;

	public GiftMovieView(Context context)
	{
		super(context);

		View.inflate(this.getContext(), R.layout.chat_movie_gift_movie, this);

		this.userNameView = (TextView) this.findViewById(R.id.tv_gift_uname);
		this.giftNameView = (TextView) this.findViewById(R.id.tv_gift_gname);
	}
}
