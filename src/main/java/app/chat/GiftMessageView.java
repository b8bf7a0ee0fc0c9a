/*
 * Builds one gift chat row: a rounded bubble holding an icon and a line of text with tappable
 * sender and receiver names. bind fills the text from the shared gift tables, sizes every child
 * from screen density and the config value heartbeatSec, and returns the row height; heartbeatSec
 * also serves as the text size in dp, and width has to be set before bind is called. buildText
 * shortens the names to fit and stores the offsets firstLength, secondStart and secondLength,
 * which bind then uses to place the name spans. slideIn plays a 300 ms slide from half the width
 * when animationState is -1.
 */
package app.chat;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.StaticLayout;
import android.text.style.ForegroundColorSpan;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.chat.uuchat.R;

import app.sdk.IntentFactory;
import app.model.AppState;
import app.model.ChatMessage;
import app.ui.AbsoluteLayoutParams;
import android.text.method.LinkMovementMethod;
import app.ui.click.ClickDispatcher;
import tv.solvolor.J1.APP;
import tv.solvolor.J1._LIB.AbsoluteLayout_V1;

public final class GiftMessageView extends AbsoluteLayout_V1 {
    public APP app = null;

    public AbsoluteLayout_V1 container;

    public ChatMessage message;

    public ImageView icon;

    public TextView text;

    /**
     * Row width in pixels, and every width limit in bind and buildText is derived from it. It has
     * to be set before bind, and a width too small for the margins, paddings and icon clamps the
     * text width to 0.
     */
    public int width = 0;

    /**
     * Row height from the last bind: the measured text height plus three spacing units.
     */
    public int height = 0;

    public int padding = 0;

    public int margin = 0;

    public int spacing = 0;

    public int iconSize = 0;

    /**
     * secondStart, firstLength and secondLength are written by buildText: the middle word length
     * including any inserted line break, the sender name length after shortening, and the receiver
     * name length. bind reads them as span offsets, so buildText must run first.
     */
    public int secondStart = 0;

    public int firstLength = 0;

    public int secondLength = 0;

    public final GradientDrawable bubbleBackground = new GradientDrawable();

    /**
     * As an ARGB int, -1 is opaque white, so the icon is tinted white whatever drawable is set.
     */
    public int defaultColor = -1;

    public GiftMessageView(Context context) {
        super(context);
        // One dispatcher serves both the row and its text view.
        ClickDispatcher clickDispatcher = new ClickDispatcher(8, this);
        app = APP.instance;
        this.setBackgroundColor(0);
        this.setOnClickListener(clickDispatcher);
        container = new AbsoluteLayout_V1(this.getContext());
        icon = new ImageView(this.getContext());
        icon.setColorFilter(defaultColor);
        text = new TextView(this.getContext());
        text.setTextColor(Color.YELLOW);
        text.setTextSize(1, AppState.config.heartbeatSec);
        // Routes touches on the text to the clickable spans it holds, so the name spans set in
        // bind can respond.
        text.setMovementMethod(new LinkMovementMethod());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            android.support.v4.media.d_2.r(text);
        }
        text.setOnClickListener(clickDispatcher);
        container.addView(icon);
        container.addView(text);
        // Zero-size placeholder. bind casts these params back to AbsListView.LayoutParams and
        // overwrites width and height, so the type must stay the same.
        this.setLayoutParams(new AbsListView.LayoutParams(0, 0));
        this.addView(container);
    }

    public final int bind(ChatMessage p_message) {
        message = p_message;
        String textToDraw = "";
        // pm equal to "1" selects the private style with a lock icon; any other value uses the
        // gift style.
        if (message.pm.equalsIgnoreCase("1")) {
            bubbleBackground.setColor(-10083602);
            bubbleBackground.setStroke((int) APP.density, Color.WHITE);
            icon.setImageResource(R.drawable.v_lock);
        } else {
            bubbleBackground.setColor(-14523418);
            bubbleBackground.setStroke((int) APP.density, Color.WHITE);
            icon.setImageResource(R.drawable.v_b_gift);
        }
        // A failed message (state -1) overrides the bubble color chosen above and switches the
        // text to white.
        if (message.state == -1) {
            bubbleBackground.setColor(-10066330);
            text.setTextColor(Color.WHITE);
        }
        container.setBackground(bubbleBackground);
        // Defaults equal the heartbeatSec 15 case, so any value outside 13, 15, 17, 19 and 21
        // keeps them. For example, density 2.0 with value 17 gives padding 14 and iconSize 48,
        // while spacing 8 and margin 10 never change.
        padding = (int) (6.0f * APP.density);
        margin = (int) (5.0f * APP.density);
        spacing = (int) (4.0f * APP.density);
        iconSize = (int) (22.0f * APP.density);
        int heartbeatSec = AppState.config.heartbeatSec;
        if (heartbeatSec == 13) {
            padding = (int) (5.0f * APP.density);
            iconSize = (int) (20.0f * APP.density);
        } else if (heartbeatSec == 15) {
            padding = (int) (6.0f * APP.density);
            iconSize = (int) (22.0f * APP.density);
        } else if (heartbeatSec == 17) {
            padding = (int) (7.0f * APP.density);
            iconSize = (int) (24.0f * APP.density);
        } else if (heartbeatSec == 19) {
            padding = (int) (8.0f * APP.density);
            iconSize = (int) (26.0f * APP.density);
        } else if (heartbeatSec == 21) {
            padding = (int) (9.0f * APP.density);
            iconSize = (int) (28.0f * APP.density);
        }
        text.setTextSize(1, heartbeatSec);
        // The gift text is built only when message.data maps to a non-negative index in labels;
        // otherwise it stays empty. With title Rose, much 10.0 and number 3 the text is "Rose(10)
        // x 3", plus a failure suffix when state is -1.
        if (AppState.labels.containsKey(message.data)) {
            int giftIndex = AppState.labels.get(message.data);
            if (giftIndex >= 0) {
                if (message.state == -1) {
                    textToDraw = AppState.tags.get(giftIndex).title + "(" + ((int) AppState.tags.get(giftIndex).much) + ")" + " x " + message.number + " " + "失敗";
                } else {
                    textToDraw = AppState.tags.get(giftIndex).title + "(" + ((int) AppState.tags.get(giftIndex).much) + ")" + " x " + message.number;
                }
            }
        }
        // The result is stored back into the message, replacing whatever text it carried.
        message.text = textToDraw;
        // Text is rebuilt for every message. With an empty receiverName only the sender and the
        // gift are shown, and the receiver offsets are not used.
        if (!message.toName.equalsIgnoreCase("")) {
            if (message.pm.equalsIgnoreCase("1")) {
                // Only the middle word depends on pm: "1" uses the whispered-send phrase, anything
                // else uses the plain send word.
                text.setText(buildText(message.name, " 悄悄送", message.toName, message.text));
            } else {
                text.setText(buildText(message.name, " 送", message.toName, message.text));
            }
        } else {
            text.setText(buildText(message.name, "", "", message.text));
        }
        // Spans are applied to a copy, since buildText returns a plain String. Flag 33 is
        // SPAN_EXCLUSIVE_EXCLUSIVE, so the spans do not grow when text is inserted at their ends.
        SpannableStringBuilder spannable = new SpannableStringBuilder(text.getText());
        if (!message.name.equalsIgnoreCase("")) {
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(-1);
            spannable.setSpan(foregroundColorSpan, 0, firstLength, 33);
            UserMenuClickListener giftHandle2 = new UserMenuClickListener(this, 0);
            spannable.setSpan(giftHandle2, 0, firstLength, 33);
        }
        if (!message.toName.equalsIgnoreCase("")) {
            ForegroundColorSpan foregroundColorSpan2 = new ForegroundColorSpan(-1);
            int spanStart = firstLength;
            // The receiver span starts after the sender and the middle word. Sender "Amy"
            // (firstLength 3) and " 送" (secondStart 2) put it at 5 to 5 + secondLength.
            spannable.setSpan(foregroundColorSpan2, spanStart + secondStart, spanStart + secondStart + secondLength, 33);
            UserMenuClickListener giftHandle3 = new UserMenuClickListener(this, 1);
            int clickStart = firstLength;
            spannable.setSpan(giftHandle3, clickStart + secondStart, clickStart + secondStart + secondLength, 33);
        }
        text.setText(spannable);
        // Text width is the row minus three margins, two paddings and the icon, clamped at 0.
        // Width 400, margin 10, padding 12 and iconSize 44 give 302; buildText computes the same
        // limit.
        int paddingsForGiftMessage = (width - (margin * 3)) - (padding * 2);
        int textMaxWidth = paddingsForGiftMessage - iconSize;
        if (textMaxWidth < 0) {
            textMaxWidth = 0;
        }
        StaticLayout textStaticLayout = new StaticLayout(text.getText(), text.getPaint(), textMaxWidth, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, true);
        // The container later gets height minus one spacing, leaving one spacing of gap below the
        // bubble.
        height = spacing * 3;
        height += textStaticLayout.getHeight();
        AbsListView.LayoutParams listViewLayoutParams = (AbsListView.LayoutParams) this.getLayoutParams();
        listViewLayoutParams.width = width;
        listViewLayoutParams.height = height;
        this.setLayoutParams(listViewLayoutParams);
        AbsoluteLayoutParams abl_container = (AbsoluteLayoutParams) container.getLayoutParams();
        abl_container.x = margin;
        abl_container.y = 0;
        // A single line makes the bubble hug the text: icon, margin and text width plus a padding
        // on each side. Wrapped text fills the row minus two margins.
        if (textStaticLayout.getLineCount() == 1) {
            abl_container.width = iconSize + margin + (padding * 2) + ((int) Math.ceil(textStaticLayout.getLineWidth(0)));
        } else {
            abl_container.width = width - (margin * 2);
        }
        abl_container.height = height - spacing;
        container.setLayoutParams(abl_container);
        // Measuring "A" gives the height of one line. With the container one line plus two
        // spacings tall, a radius of spacing plus half a line gives a single-line bubble fully
        // round ends.
        StaticLayout lineLayout = new StaticLayout("A", text.getPaint(), textMaxWidth, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, true);
        bubbleBackground.setCornerRadius(spacing + (lineLayout.getHeight() / 2));
        AbsoluteLayoutParams abl_icon = (AbsoluteLayoutParams) icon.getLayoutParams();
        abl_icon.x = padding + ((int) (APP.density * 3.0f));
        // The icon is drawn 6 dp smaller and centered on the first line. With density 2, a 40 px
        // line and iconSize 44, y is (40 - 44 + 12) / 2 + 8 = 12, so the 32 px icon's center lands
        // at 28, the line's center.
        abl_icon.y = ((lineLayout.getHeight() - iconSize) + ((int) (APP.density * 6.0f))) / 2 + spacing;
        abl_icon.width = iconSize - ((int) (APP.density * 6.0f));
        abl_icon.height = abl_icon.width;
        icon.setLayoutParams(abl_icon);
        AbsoluteLayoutParams abl_text = (AbsoluteLayoutParams) text.getLayoutParams();
        // Text starts after the left padding, the full icon slot and a margin, matching the width
        // formula above.
        abl_text.x = padding + iconSize + margin;
        abl_text.y = spacing;
        if (textStaticLayout.getLineCount() == 1) {
            abl_text.width = (int) Math.ceil(textStaticLayout.getLineWidth(0));
        } else {
            abl_text.width = textMaxWidth;
        }
        abl_text.height = textStaticLayout.getHeight();
        text.setLayoutParams(abl_text);
        return height;
    }

    /**
     * Returns the plain text made of sender, middle word, receiver and message. It shortens the
     * names with "..." to fit one line, chooses where line breaks go, and records the span offsets
     * bind reads.
     */
    public final String buildText(String firstString, String mid, String secondString, String messageForGiftMessage) {

        int paddings = (width - (margin * 3)) - (padding * 2);
        int textMaxWidth = paddings - iconSize;


        textMaxWidth = textMaxWidth < 0 ? 0 : textMaxWidth;

        // Shorten the first name until it fits on one line
        String addString = "";
        // Each pass drops one trailing character and measures with "..." appended, stopping once
        // the text fits on one line. The limit is half the original length, so a 20-character name
        // loses at most 10 characters, and names under two characters are never cut.
        int firstLimit = firstString.length() / 2;
        for (int i = 0; i < firstLimit; i++) {
            StaticLayout textStaticLayout = new StaticLayout(IntentFactory.concat(firstString, addString), text.getPaint(), textMaxWidth, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, true);
            if (textStaticLayout.getLineCount() > 1) {
                firstString = firstString.substring(0, firstString.length() - 1);
                addString = "...";
            } else {
                break;
            }
        }
        if (addString.equalsIgnoreCase("...")) {
            firstString = IntentFactory.concat(firstString, addString);
        }
        // firstLength counts the appended "...", so the sender span covers it too.
        firstLength = firstString.length();
        if (!secondString.equalsIgnoreCase("")) {
            addString = "";
            int secondLimit = secondString.length() / 2;
            for (int i = 0; i < secondLimit; i++) {
                // The receiver is measured with the middle word but without the sender, so it is
                // shortened to fit a line of its own.
                StaticLayout textStaticLayout = new StaticLayout(mid + secondString + addString, text.getPaint(), textMaxWidth, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, true);
                if (textStaticLayout.getLineCount() > 1) {
                    secondString = secondString.substring(0, secondString.length() - 1);
                    addString = "...";
                } else {
                    break;
                }
            }
            if (addString.equalsIgnoreCase("...")) {
                secondString = IntentFactory.concat(secondString, addString);
            }
            secondLength = secondString.length();
            StaticLayout textStaticLayout = new StaticLayout(firstString + mid + secondString, text.getPaint(), textMaxWidth, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, true);
            // If sender, middle word and receiver do not fit on one line, the space gains a line
            // break so the receiver starts a new line. secondStart then counts the break, so " 送"
            // of length 2 becomes length 3, keeping bind's offsets aligned.
            if (textStaticLayout.getLineCount() > 1) {
                mid = mid.replace(" ", " \n");
            }
            secondStart = mid.length();
        }
        // Image tags are measured as a short placeholder
        String measuredMessage = messageForGiftMessage.replaceAll("∥IMG[A-Z0-9_]+∥", "__");
        StaticLayout textStaticLayout = new StaticLayout(firstString + mid + secondString + " " + measuredMessage, text.getPaint(), textMaxWidth, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, true);
        // The message goes on its own line when it would wrap. If the middle word was broken, only
        // the receiver's line (middle word without space and break, receiver, space, message) is
        // measured; otherwise the whole text is. The returned text keeps the original image tags.
        String textToDraw = firstString + mid + secondString + ((mid.contains(" \n") ? new StaticLayout(IntentFactory.concat(new StringBuilder().append(mid.replace(" \n", "")).append(secondString), " ", measuredMessage), text.getPaint(), textMaxWidth, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, true) : textStaticLayout).getLineCount() > 1 ? " \n" + messageForGiftMessage : " " + messageForGiftMessage);

        return textToDraw;
    }

    public final void slideIn() {
        if (message.animationState == -1) {
            // Slides the bubble in from half the row width to its place over 300 ms; only messages
            // with animationState -1 animate.
            TranslateAnimation translateAnimation = new TranslateAnimation(width / 2, 0.0f, 0.0f, 0.0f);
            translateAnimation.setAnimationListener(new SlideAnimationListener2(1, this));
            translateAnimation.setDuration(300L);
            container.startAnimation(translateAnimation);
        }
    }
}
