/*
 * Image-load target that places a loaded bitmap into a chat line's text as an emoji span over a
 * fixed character range, then redisplays that text. The builder is held by reference, so the span
 * is added to the caller's text, and contentText is set to it again on each load.
 */
package app.chat;

import android.text.SpannableStringBuilder;

import android.graphics.drawable.BitmapDrawable;

import chat.ChatView;
import imaging.CustomTarget;
import imaging.Transition;

import app.ui.EmojiSpan;

public final class SpannableImageTarget extends CustomTarget {
	public final ChatView chatView;
	public final int end;
	public final int size;
	public final SpannableStringBuilder builder;
	public final int start;

	public SpannableImageTarget(ChatView chatMessageView, int i, int i2, int i3, SpannableStringBuilder spannableStringBuilder, int i4, int i5) {
		// The first two ints go to the CustomTarget constructor; the third is the side of the
		// square the drawable is drawn at.
		super(i, i2);
		this.chatView = chatMessageView;
		this.size = i3;
		this.builder = spannableStringBuilder;
		this.start = i4;
		this.end = i5;
	}

	@Override
	public final void onResourceReady(Object obj, Transition transition) {
		BitmapDrawable imageResource = (BitmapDrawable) obj;
		// The drawable is drawn as a size-by-size square whatever the bitmap's dimensions; e.g.
		// size 40 gives a 40 x 40 px emoji.
		imageResource.setBounds(0, 0, this.size, this.size);
		// 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so text inserted at either edge of start..end is
		// not covered by the span.
		this.builder.setSpan(new EmojiSpan(imageResource), this.start, this.end, 33);
		// The text is set again so the view shows the newly added span.
		this.chatView.contentText.setText(this.builder);
	}
}
