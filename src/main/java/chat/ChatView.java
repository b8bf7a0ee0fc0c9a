/*
 * Builds one chat list row: a container holding a centred single-line title, the message text, a
 * translate button, a footer text and a divider. Click listeners tagged 0, 1 and 2 let one
 * ChatItemClickListener class tell the whole row, the message area and the translate button apart.
 * buildTruncatedText reads width, paddingHorizontal, paddingVertical and spacing, and measures
 * with contentText's paint, so the text size set in the constructor decides how much text gets
 * cut. It leaves the lengths of the pieces it built in firstPartLength, secondPartLength and
 * contentLength.
 */
package chat;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.Layout;
import android.text.StaticLayout;
import android.widget.AbsListView;
import android.widget.TextView;

import java.util.ArrayList;

import app.chat.ChatItemClickListener;
import app.model.AppState;
import app.model.ChatMessage;
import app.sdk.IntentFactory;
import tv.solvolor.J1.APP;
import tv.solvolor.J1._LIB.AbsoluteLayout_V1;
import android.text.method.LinkMovementMethod;

/** Chat list row with a title, message text, translate button, footer text and divider */
public final class ChatView extends AbsoluteLayout_V1 
{
  /**
   * Colour 0 has zero alpha, so this drawable is fully transparent.
   */
  public static final ColorDrawable EMPTY_BACKGROUND = new ColorDrawable(0);
  public APP app = null;

  /**
   * Row width in pixels; buildTruncatedText subtracts padding and spacing from it to get the width
   * it measures against.
   */
  public int       width         = 0;
  public int       mode          = 0;  
  public long      timestamp     = 0L;
  public int       paddingHorizontal = 0;
  public int       paddingVertical   = 0;
  public int       textHeight    = 0;
  public int       spacing       = 0;
  /**
   * Written by buildTruncatedText; when the footer passed in is empty, secondPartLength and
   * contentLength keep the values from the previous call.
   */
  public int       contentLength = 0;
  public int       firstPartLength  = 0;
  public int       secondPartLength = 0;
  public final GradientDrawable bubbleBackground    = new GradientDrawable();
  public ChatMessage listener = null;
  public int       bubbleStyle     = 0;
  public final GradientDrawable translateBackground = new GradientDrawable();
  public final GradientDrawable borderBackground    = new GradientDrawable();
  
  public final ArrayList pendingItems = new ArrayList();
  public int selectedIndex = -1;
  
  public AbsoluteLayout_V1 container;
  public TextView        titleText;
  public TextView        contentText;
  public TextView        translateButton;
  public TextView        footerText;
  public AbsoluteLayout_V1 divider;
  /**
   * The tag-2 listener is kept in a field and goes to the translate button; the tag-0 and tag-1
   * listeners exist only as constructor locals.
   */
  public final ChatItemClickListener clickHandler;

  public ChatView(Context context) {
    super(context);
    // Tag 0 goes to the whole row; tag 1 is shared by the container and contentText, so taps on
    // the message and on empty container space are handled alike.
    final ChatItemClickListener rootClickListener = new ChatItemClickListener(this, 0);
    final ChatItemClickListener containerClickListener = new ChatItemClickListener(this, 1);
    this.clickHandler = new ChatItemClickListener(this, 2);
    this.app = APP.instance;
    this.setBackgroundColor(0);
    this.setOnClickListener(rootClickListener);
    this.container = new AbsoluteLayout_V1(this.getContext());
    this.container.setOnClickListener(containerClickListener);
    // Stroke width is 1 dp in pixels, e.g. a 3 px line at density 3.0.
    this.borderBackground.setStroke((int)APP.density, -218103809);

    this.titleText = new TextView(this.getContext());
    this.titleText.setTextColor(-1);
    // Gravity 17 is Gravity.CENTER.
    this.titleText.setGravity(17);
    this.titleText.setSingleLine();
    this.contentText = new TextView(this.getContext());
    this.contentText.setTextColor(-1);
    // Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so the size from AppState.config.heartbeatSec is in
    // dp; buildTruncatedText measures with this paint.
    this.contentText.setTextSize(1, AppState.config.heartbeatSec);
    this.contentText.setShadowLayer(APP.density, 0.5F * APP.density, 0.5F * APP.density, -16777216);
    String channelTag = AppState.config.channelTag;
    // Auto-linking with mask 7 (web URLs, e-mail addresses and phone numbers) is on for every
    // channel tag except LU and LA, compared ignoring case.
    if(!channelTag.equalsIgnoreCase("LU") && !channelTag.equalsIgnoreCase("LA")) {
      this.contentText.setAutoLinkMask(7);
    }

    this.contentText.setMovementMethod(new LinkMovementMethod());
    if(Build.VERSION.SDK_INT >= 23) {
      android.support.v4.media.d_2.r(this.contentText);
    }

    this.contentText.setOnClickListener(containerClickListener);
    this.container.addView(this.titleText);
    this.container.addView(this.contentText);
    this.translateButton = new TextView(this.getContext());
    this.translateButton.setTextColor(-5196872);
    this.translateButton.setTextSize(1, AppState.config.heartbeatSec);
    this.translateButton.setShadowLayer(APP.density, 0.5F * APP.density, 0.5F * APP.density, -16777216);
    // Gravity 5 is Gravity.RIGHT.
    this.translateButton.setGravity(5);
    AppState appState = this.app.config;
    // The label comes from AppState.config.retryCount: 1 gives the simplified-character text, 2
    // and every other value the traditional-character text.
    switch(AppState.config.retryCount) {
      case 1:
        this.translateButton.setText("讯息翻译");
        break;
      default:
        this.translateButton.setText("訊息翻譯");
        break;
      case 2:
        this.translateButton.setText("訊息翻譯");
    }

    this.translateButton.setOnClickListener(this.clickHandler);
    this.container.addView(this.translateButton);
    this.footerText = new TextView(this.getContext());
    this.footerText.setTextColor(-1);
    this.footerText.setTextSize(1, AppState.config.heartbeatSec);
    this.footerText.setShadowLayer(APP.density, 0.5F * APP.density, 0.5F * APP.density, -16777216);
    this.footerText.setMovementMethod(new LinkMovementMethod());
    // 10 dp left padding, e.g. 30 px at density 3.0.
    this.footerText.setPadding((int)(10.0F * APP.density), 0, 0, 0);
    if(Build.VERSION.SDK_INT >= 23) {
      android.support.v4.media.d_2.r(this.footerText);
    }

    this.container.addView(this.footerText);
    this.divider = new AbsoluteLayout_V1(this.getContext());
    this.divider.setBackgroundColor(-8355712);
    this.container.addView(this.divider);
    // AbsListView.LayoutParams lets the row be added as a list child; width and height start at 0.
    this.setLayoutParams(new AbsListView.LayoutParams(0, 0));
    this.addView(this.container);
  }

  /**
   * Shortens the first and the second part (each by at most half its length, ending in "...") so that
   * they fit on one line, then appends the last part on the same line or after a line break.
   */
  public final String buildTruncatedText(String sourceName, String chatText, String footer, String imageTag) {
    // separator starts as chatText unchanged and only gains line breaks when the whole row would
    // wrap.
    String separator = chatText;
    // Subtracts three times paddingVertical, twice paddingHorizontal and spacing rounded down to
    // even: width 720, paddingVertical 10, paddingHorizontal 20, spacing 15 gives 720 - 20 - 40 -
    // 7 - 7 - 10 = 636. The clamp keeps StaticLayout from getting a negative width.
    int maxWidth = this.width - this.paddingVertical * 2 - this.paddingHorizontal * 2;
    int adjustedWidth = this.spacing / 2;
    maxWidth -= adjustedWidth;
    maxWidth -= adjustedWidth;
    maxWidth -= this.paddingVertical;
    if(maxWidth < 0) {
      maxWidth = 0;
    }

    String suffix = "";
    String result = sourceName;
    // At most half the name is cut: a 10-char name loses up to 5 chars and ends as 5 chars plus
    // "..." (8). Once a cut has happened, the "..." is included in the measurement. After the last
    // allowed cut there is no further check, so the result can still wrap. Names shorter than 2
    // chars are never measured.
    int maxCuts = sourceName.length() / 2;

    for(int rawCut = 0; rawCut < maxCuts; ++rawCut) {
      final StaticLayout segWidthEst1 = new StaticLayout(
        IntentFactory.concat(result, suffix), this.contentText.getPaint(), maxWidth, Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, true
      );
      if(segWidthEst1.getLineCount() <= 1) {
        segWidthEst1.getLineCount();
        segWidthEst1.getLineWidth(0);
        break;
      }

      result = result.substring(0, result.length() - 1);
      suffix = "...";
    }

    // "..." is only appended when at least one character was removed.
    if(suffix.equalsIgnoreCase("...")) {
      result = IntentFactory.concat(result, suffix);
    }

    this.firstPartLength = result.length();
    String trimmedFooter = footer;
    // Runs only for a non-empty footer; otherwise trimmedFooter stays empty and separator stays
    // chatText.
    if(!footer.equalsIgnoreCase("")) {
      int maxFooterCuts = footer.length() / 2;
      String footerSuffix = "";
      // Trims the footer the same way as the name, but measures it beside chatText alone, without
      // the name.
      for(int rawCut = 0; rawCut < maxFooterCuts; ++rawCut) {
        StaticLayout segWidthEst1 = new StaticLayout(
          chatText + trimmedFooter + footerSuffix, this.contentText.getPaint(), maxWidth, Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, true
        );
        if(segWidthEst1.getLineCount() <= 1) {
          segWidthEst1.getLineCount();
          segWidthEst1.getLineWidth(0);
          break;
        }

        trimmedFooter = trimmedFooter.substring(0, trimmedFooter.length() - 1);
        footerSuffix = "...";
      }

      if(footerSuffix.equalsIgnoreCase("...")) {
        trimmedFooter = IntentFactory.concat(trimmedFooter, footerSuffix);
      }

      this.secondPartLength = trimmedFooter.length();
      StaticLayout checkLayout = new StaticLayout(
        result + chatText + trimmedFooter, this.contentText.getPaint(), maxWidth, Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, true
      );
      // If name, separator and footer together wrap, each space in chatText becomes a space plus
      // newline, e.g. " : " turns into " \n: \n".
      if(checkLayout.getLineCount() > 1) {
        separator = chatText.replace(" ", " \n");
      }

      this.contentLength = separator.length();
    }

    // For measuring only, each ∥IMG…∥ token counts as "__"; the returned text keeps imageTag as
    // passed.
    String plainTag = imageTag.replaceAll("∥IMG[A-Z0-9_]+∥", "__"); 
    StaticLayout segWidthEst1Layout = new StaticLayout(
      result + separator + trimmedFooter + " " + plainTag, this.contentText.getPaint(), maxWidth, Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, true
    );
    StaticLayout checkWithSeparator = null;
    // With line breaks in separator, only the last line is measured: the separator with " \n"
    // removed, the footer and the tag, without the name.
    if(separator.contains(" \n")) {
      checkWithSeparator = new StaticLayout(
        IntentFactory.concat(new StringBuilder().append(separator.replace(" \n", "")).append(trimmedFooter), " ", plainTag),
        this.contentText.getPaint(), maxWidth, Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, true
      );
    }

    StaticLayout finalToCheck = separator.contains(" \n")?checkWithSeparator:segWidthEst1Layout;
    // imageTag goes on a new line if that measured line wraps, otherwise after a single space.
    return result + separator + trimmedFooter + (finalToCheck.getLineCount() > 1?" \n".concat(imageTag):" ".concat(imageTag));
  }
}
