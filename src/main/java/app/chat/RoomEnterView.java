/*
 * Builds one entry row in the chat list: the viewer's name followed by the word 進入 (enters), on an
 * optional bubble, with a colored level badge at its left. bind sizes everything from screen
 * density and the config value heartbeatSec, used as text size in dp, and shortens the name to one
 * line. It also colors the name by message.sex and returns the row height; width has to be set
 * first. The badge is colored, sized and placed but left invisible at the end of bind. slideIn
 * plays a 300 ms slide when animationState is -1.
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
import android.text.style.LeadingMarginSpan;
import android.view.Gravity;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.TextView;

import app.sdk.IntentFactory;
import app.model.AppState;
import app.model.ChatMessage;
import app.ui.AbsoluteLayoutParams;
import android.text.method.LinkMovementMethod;
import app.ui.click.ClickDispatcher;
import tv.solvolor.J1.APP;
import tv.solvolor.J1._LIB.AbsoluteLayout_V1;

public final class RoomEnterView extends AbsoluteLayout_V1 {
    public APP app = null;

    public AbsoluteLayout_V1 container;

    public ChatMessage message;

    public TextView levelText;

    public TextView nameText;

    public int width = 0;

    public int height = 0;

    public int padding = 0;

    public int margin = 0;

    public int spacing = 0;

    public int iconSize = 0;

    /**
     * Length of the shortened name, including any "...". The name color and click spans cover 0 to
     * nameLength, and the suffix color starts one past it, after the space.
     */
    public int nameLength = 0;

    public final GradientDrawable badgeBackground = new GradientDrawable();

    public final GradientDrawable levelBackground = new GradientDrawable();

    public int defaultLevel = -1;

    public RoomEnterView(Context context) {
        super(context);
        ClickDispatcher clickDispatcher = new ClickDispatcher(9, this);
        app = APP.instance;
        this.setBackgroundColor(0);
        this.setOnClickListener(clickDispatcher);
        container = new AbsoluteLayout_V1(this.getContext());
        // Stroke width is one density unit, which is 1 dp in pixels.
        levelBackground.setStroke((int) APP.density, -218103809);
        levelText = new TextView(getContext());
        levelText.setTextColor(Color.WHITE);
        levelText.setGravity(Gravity.CENTER);
        // Keeps the badge label on one row, so its measured height is a single line.
        levelText.setSingleLine();
        nameText = new TextView(this.getContext());
        nameText.setTextColor(Color.WHITE);
        nameText.setTextSize(1, AppState.config.heartbeatSec);
        nameText.setShadowLayer(1.0f * APP.density, 0.5f * APP.density, 0.5f * APP.density, Color.BLACK);
        nameText.setMovementMethod(new LinkMovementMethod());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            android.support.v4.media.d_2.r(nameText);
        }
        nameText.setOnClickListener(clickDispatcher);
        container.addView(levelText);
        container.addView(nameText);
        this.setLayoutParams(new AbsListView.LayoutParams(0, 0));
        this.addView(container);
    }


    public final int bind(ChatMessage p_message) {
        message = p_message;
        // A positive pollSec gives the container the bubble background; otherwise it has none, and
        // the corner radius set later has no visible effect.
        if (AppState.config.pollSec > 0) {
            badgeBackground.setColor(-1726934767);
            container.setBackground(badgeBackground);
        } else {
            container.setBackground(null);
        }
        padding = (int) (6.0f * APP.density);
        margin = (int) (5.0f * APP.density);
        spacing = (int) (4.0f * APP.density);
        iconSize = (int) (22.0f * APP.density);
        int heartbeatSec = AppState.config.heartbeatSec;
        // Same steps as the gift row: defaults equal the 15 case, and only the values 13, 17, 19
        // and 21 change padding and iconSize.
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
        // The badge label is 5 smaller from 15 up and 4 smaller below, so 17 gives 12 and 13 gives
        // 9.
        if (heartbeatSec >= 15) {
            levelText.setTextSize(1, heartbeatSec - 5);
        } else {
            levelText.setTextSize(1, heartbeatSec - 4);
        }
        nameText.setTextSize(1, AppState.config.heartbeatSec);
        String levelStr = "";
        // Order matters: 250 and above is tested before 10 and above, so 300 shows 主 while every
        // level from 10 to 249 shows 10. -1 shows 隱, and 0 and negatives other than -1 show 0.
        if (message.level >= 250) {
            levelStr = "主";
            levelBackground.setColor(-6810957);
        } else if (message.level >= 10) {
            levelStr = "10";
            levelBackground.setColor(-61116);
        } else if (message.level == 9) {
            levelStr = "9";
            levelBackground.setColor(-56815);
        } else if (message.level == 8) {
            levelStr = "8";
            levelBackground.setColor(-48111);
        } else if (message.level == 7) {
            levelStr = "7";
            levelBackground.setColor(-35055);
        } else if (message.level == 6) {
            levelStr = "6";
            levelBackground.setColor(-1140480);
        } else if (message.level == 5) {
            levelStr = "5";
            levelBackground.setColor(-7816448);
        } else if (message.level == 4) {
            levelStr = "4";
            levelBackground.setColor(-13382554);
        } else if (message.level == 3) {
            levelStr = "3";
            levelBackground.setColor(-14496615);
        } else if (message.level == 2) {
            levelStr = "2";
            levelBackground.setColor(-14500916);
        } else if (message.level == 1) {
            levelStr = "1";
            levelBackground.setColor(-14500882);
        } else if (message.level == -1) {
            levelStr = "隱";
            levelBackground.setColor(-12303292);
        } else {
            levelStr = "0";
            levelBackground.setColor(-8355712);
        }
        levelText.setText(levelStr);
        levelText.setBackground(levelBackground);
        String viewerName = message.name;
        // The name limit leaves room for two margins, two paddings, the badge (two half icons) and
        // one more margin, clamped at 0. Width 400, margin 10, padding 12 and iconSize 44 give
        // 302.
        int nameMaxWidth = width - (margin * 2);
        int nameMaxWidth1 = (nameMaxWidth - (padding * 2)) - (iconSize / 2);
        int nameMaxWidth2 = nameMaxWidth1 - (iconSize / 2);
        int nameMaxWidth3 = nameMaxWidth2 - margin;
        if (nameMaxWidth3 < 0) {
            nameMaxWidth3 = 0;
        }
        // Shorten the name until it fits on one line with the suffix
        String addStr = "";
        // At most half the original length is removed, one character per pass. Each pass measures
        // the name together with the suffix, so the name and 進入 stay on one line.
        int nameLimit = viewerName.length() / 2;
        for (int i = 0; i < nameLimit; i++) {
            StaticLayout nameLayout = new StaticLayout(viewerName + addStr + " 進入", nameText.getPaint(), nameMaxWidth3, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, true);
            if (nameLayout.getLineCount() > 1) {
                viewerName = viewerName.substring(0, viewerName.length() - 1);
                addStr = "...";
            } else {
                break;
            }
        }
        if (addStr.equalsIgnoreCase("...")) {
            viewerName = IntentFactory.concat(viewerName, addStr);
        }
        nameLength = viewerName.length();
        nameText.setText(viewerName + " 進入");
        SpannableStringBuilder spannable = new SpannableStringBuilder(nameText.getText());
        // Indents only the first line by half an icon plus a margin. Since nameText itself starts
        // half an icon right of the padding, the first line begins a full icon plus a margin in,
        // clear of the badge.
        spannable.setSpan(new LeadingMarginSpan.Standard((iconSize / 2) + margin, 0), 0, 1, 33);
        if (!message.name.equalsIgnoreCase("")) {
            // sex "0", "1" and any other value each get their own name color. These spans are
            // skipped when the original name is empty.
            if (message.sex.equalsIgnoreCase("0")) {
                ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(-26164);
                spannable.setSpan(foregroundColorSpan, 0, nameLength, 33);
            } else if (message.sex.equalsIgnoreCase("1")) {
                ForegroundColorSpan foregroundColorSpan2 = new ForegroundColorSpan(-6693377);
                spannable.setSpan(foregroundColorSpan2, 0, nameLength, 33);
            } else {
                ForegroundColorSpan foregroundColorSpan3 = new ForegroundColorSpan(-3355444);
                spannable.setSpan(foregroundColorSpan3, 0, nameLength, 33);
            }
            UserMenuClickListener userMenuClickListener = new UserMenuClickListener(this, 2);
            spannable.setSpan(userMenuClickListener, 0, nameLength, 33);
        }
        // Covers the two characters after the space, the word 進入.
        ForegroundColorSpan foregroundColorSpan4 = new ForegroundColorSpan(-103);
        spannable.setSpan(foregroundColorSpan4, nameLength + 1, nameLength + 3, 33);
        nameText.setText(spannable);
        // The final measurement width is wider than the shortening limit by half an icon and a
        // margin, because the leading margin is now part of the text itself.
        int nameMaxWidth4 = width - (margin * 2);
        int textMaxWidth = nameMaxWidth4 - (padding * 2);
        int textMaxWidth2 = textMaxWidth - (iconSize / 2);
        if (textMaxWidth2 < 0) {
            textMaxWidth2 = 0;
        }
        StaticLayout textStaticLayout = new StaticLayout(nameText.getText(), nameText.getPaint(), textMaxWidth2, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, true);
        height = spacing * 3;
        height += textStaticLayout.getHeight();
        AbsListView.LayoutParams listViewLayoutParams = (AbsListView.LayoutParams) getLayoutParams();
        listViewLayoutParams.width = width;
        listViewLayoutParams.height = height;
        setLayoutParams(listViewLayoutParams);
        AbsoluteLayoutParams abl_container = (AbsoluteLayoutParams) container.getLayoutParams();
        abl_container.x = margin;
        abl_container.y = 0;
        // Below Lollipop, the container and the name text each get an extra half icon plus a
        // margin of width. From Lollipop on, the container is padding on both sides, half an icon
        // and the first line's width.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            abl_container.width = (padding * 2) + (iconSize / 2) + ((int) Math.ceil(textStaticLayout.getLineWidth(0))) + (iconSize / 2) + margin;
        } else {
            abl_container.width = (padding * 2) + (iconSize / 2) + ((int) Math.ceil(textStaticLayout.getLineWidth(0)));
        }
        abl_container.height = height - spacing;
        container.setLayoutParams(abl_container);
        // One line's height, used for the bubble corners and to center the badge on the first
        // line.
        StaticLayout mStaticLayout = new StaticLayout("A", nameText.getPaint(), textMaxWidth2, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, true);
        badgeBackground.setCornerRadius(spacing + (mStaticLayout.getHeight() / 2));

        StaticLayout textStaticLayout2 = new StaticLayout(levelText.getText(), levelText.getPaint(), iconSize, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, true);
        AbsoluteLayoutParams abl_levelText = (AbsoluteLayoutParams) levelText.getLayoutParams();
        abl_levelText.x = padding;
        // The badge is the label height plus 2 dp, centered on the first line. With density 2,
        // spacing 8, a 40 px line and a 30 px label, y is 8 + (40 - 30 - 4) / 2 = 11, and the 34
        // px badge is centered at 28, as is the line.
        abl_levelText.y = spacing + ((((mStaticLayout.getHeight() - textStaticLayout2.getHeight()) - ((int) (APP.density * 2.0f))) / 2) - 0);
        abl_levelText.width = iconSize;
        abl_levelText.height = textStaticLayout2.getHeight() + ((int) (APP.density * 2.0f));
        levelText.setLayoutParams(abl_levelText);
        // Corners are a quarter of the badge height, giving rounded rather than fully round ends.
        levelBackground.setCornerRadius((textStaticLayout2.getHeight() + ((int) (APP.density * 2.0f))) / 4);

        AbsoluteLayoutParams abl_nameText = (AbsoluteLayoutParams) nameText.getLayoutParams();
        abl_nameText.x = padding + (iconSize / 2);
        abl_nameText.y = spacing;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            abl_nameText.width = (iconSize / 2) + ((int) Math.ceil(textStaticLayout.getLineWidth(0))) + margin;
        } else {
            abl_nameText.width = (int) Math.ceil(textStaticLayout.getLineWidth(0));
        }
        abl_nameText.height = textStaticLayout.getHeight();
        nameText.setLayoutParams(abl_nameText);
        // The badge is hidden although laid out; the space reserved for it by the leading margin
        // stays.
        levelText.setVisibility(View.INVISIBLE);
        return height;
    }

    public final void slideIn() {
        if (message.animationState == -1) {
            // Slides the row's content in from half the row width over 300 ms, only for
            // animationState -1.
            TranslateAnimation translateAnimation = new TranslateAnimation(width / 2, 0.0f, 0.0f, 0.0f);
            translateAnimation.setAnimationListener(new SlideAnimationListener2(2, this));
            translateAnimation.setDuration(300L);
            container.startAnimation(translateAnimation);
        }
    }
}
