/*
 * Builds the rows of a chat list from ChatMessage objects held in items, using one of three row
 * kinds: gift rows, room-enter rows and ordinary text rows. Gift and room-enter rows are bound
 * through their own bind method, which returns the row height, and are kept in per-position maps
 * while a message's state is -1. Text rows are ChatView instances that getView lays out by hand:
 * it measures text with StaticLayout, then writes the computed sizes and offsets into the row,
 * bubble, badge, content, translate-button and footer layout params. Inline image tokens in the
 * text get placeholder spans, and image loads are started for them; the next bind of the same view
 * cancels any loads still pending.
 */
package app.chat;

import chat.ChatView;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.StaticLayout;
import android.text.style.ForegroundColorSpan;
import android.text.style.LeadingMarginSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.model.AppConfig;
import app.model.AppState;
import app.model.ChatMessage;
import app.model.GiftItem;
import app.model.StickerItem;
import app.ui.AbsoluteLayoutParams;
import app.ui.EmojiSpan;
import tv.solvolor.J1.APP;

public final class ChatMessageAdapter extends BaseAdapter {
    /**
     * Holds ChatMessage objects; every accessor below casts its elements to ChatMessage.
     */
    public final ArrayList items;
    public final HashMap pool;
    /**
     * Supplies the context, roomIndex and viewWidth that are copied into each row when it is
     * bound.
     */
    public final ChatListView listener;
    /**
     * Room-enter views kept per list position while their message state is -1, so the same
     * instance is returned on every bind of that position.
     */
    public final HashMap enterViews;
    /**
     * Gift views kept per list position, under the same rule as enterViews.
     */
    public final HashMap giftViews;

    public ChatMessageAdapter(ChatListView chatListView) {
        this.items = new ArrayList();
        this.pool = new HashMap();
        this.enterViews = new HashMap();
        this.giftViews = new HashMap();
        this.listener = chatListView;
    }

    /**
     * Together with isEnabled this marks every row as not enabled, so the list treats no row as
     * clickable or selectable; interaction happens through the clickable spans set on the text.
     */
    public boolean areAllItemsEnabled() {
        return false;
    }

    public int getCount() {
        return this.items.size();
    }

    public Object getItem(int position) {
        return this.items.get(position);
    }

    /**
     * The id is just the position, so ids change whenever items are inserted or removed before a
     * row.
     */
    public long getItemId(int position) {
        return position;
    }

    /**
     * Maps "GIFT" to 2 and "IN" to 1, ignoring case; every other type, including "SYS" and "OUT",
     * maps to 0. getViewTypeCount must stay at least 3 to cover these values.
     */
    public int getItemViewType(int position) {
        if (((ChatMessage) this.items.get(position)).type.equalsIgnoreCase("GIFT"))
            return 2;
        return ((ChatMessage) this.items.get(position)).type.equalsIgnoreCase("IN") ? 1 : 0;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        int viewType = getItemViewType(position);
        ChatMessage message = (ChatMessage) this.items.get(position);
        ChatListView chatListView = this.listener;
        View view;
        // A fresh ChatView is built only for type 0 when nothing is recycled; for types 1 and 2
        // the view is chosen in the branches below.
        if (convertView == null && viewType != 2 && viewType != 1) {
            view = new ChatView(chatListView.getContext());
        } else {
            view = convertView;
        }

        if (viewType == 2) {
            // state -1 keeps a dedicated view for this position, state 0 releases it
            int state = message.state;
            if (state == -1) {
                if (!this.giftViews.containsKey(position)) {
                    this.giftViews.put(position, new GiftMessageView(chatListView.getContext()));
                }
            } else if (state == 0) {
                // The map keys are boxed Integers, so removal uses Integer.valueOf to match the
                // keys that put autoboxed.
                this.giftViews.remove(Integer.valueOf(position));
            }
            if (this.giftViews.containsKey(position)) {
                view = (View) this.giftViews.get(position);
            } else {
                GiftMessageView recycledView = (GiftMessageView) view;
                // A recycled gift view is reused only if the message it last showed had state 0;
                // otherwise a new view is created, so a recycled view is not bound to a second
                // message while its earlier one is still at state -1.
                if (recycledView == null || recycledView.message.state != 0) {
                    view = new GiftMessageView(chatListView.getContext());
                }
            }
            this.giftViews.size();
            GiftMessageView giftView = (GiftMessageView) view;
            giftView.defaultColor = chatListView.roomIndex;
            giftView.width = chatListView.viewWidth;
            // bind returns the row height, which is stored on the view before the slide-in starts.
            giftView.height = giftView.bind(message);
            giftView.slideIn();
        } else if (viewType == 1) {
            // state -1 keeps a dedicated view for this position, state 0 releases it
            int state = message.state;
            if (state == -1) {
                if (!this.enterViews.containsKey(position)) {
                    this.enterViews.put(position, new RoomEnterView(chatListView.getContext()));
                }
            } else if (state == 0) {
                this.enterViews.remove(Integer.valueOf(position));
            }
            if (this.enterViews.containsKey(position)) {
                view = (View) this.enterViews.get(position);
            } else {
                // Same reuse rule as for gift views: reuse only a recycled view whose previous
                // message state is 0.
                RoomEnterView recycledView = (RoomEnterView) view;
                if (recycledView == null || recycledView.message.state != 0) {
                    view = new RoomEnterView(chatListView.getContext());
                }
            }
            this.enterViews.size();
            RoomEnterView roomEnterView = (RoomEnterView) view;
            roomEnterView.defaultLevel = chatListView.roomIndex;
            roomEnterView.width = chatListView.viewWidth;
            roomEnterView.height = roomEnterView.bind(message);
            roomEnterView.slideIn();
        } else {
            // Recycled text rows carry every setting from their previous message, so each visual
            // property below is set again on every bind instead of only when it differs.
            ChatView chatMessageView = (ChatView) view;
            chatMessageView.selectedIndex = chatListView.roomIndex;
            chatMessageView.width = chatListView.viewWidth;
            chatMessageView.listener = message;
            AppConfig appConfig = AppState.config;
            GradientDrawable translateBackground = chatMessageView.translateBackground;
            // When pollSec is positive the bubble container gets the shared translateBackground
            // drawable; otherwise it has no background.
            if (appConfig.pollSec > 0) {
                translateBackground.setColor(-1726934767);
                chatMessageView.container.setBackground(translateBackground);
            } else {
                chatMessageView.container.setBackground(null);
            }
            // System messages always get a filled bubble, dark text with no shadow and a hidden
            // level badge; the badge is INVISIBLE rather than GONE, so it still takes up layout
            // space.
            if (chatMessageView.listener.type.equalsIgnoreCase("SYS")) {
                translateBackground.setColor(-1711276033);
                chatMessageView.container.setBackground(translateBackground);
                chatMessageView.contentText.setTextColor(-16777216);
                chatMessageView.contentText.setShadowLayer(0.0F, 0.0F, 0.0F, 16777215);
                chatMessageView.titleText.setVisibility(View.INVISIBLE);
            } else {
                chatMessageView.contentText.setTextColor(-1);
                // Normal messages get white text with a shadow whose radius is one density unit
                // and whose offset is half of that in both directions.
                float shadowDensity = APP.density;
                float shadowOffset = 0.5F * shadowDensity;
                chatMessageView.contentText.setShadowLayer(shadowDensity, shadowOffset, shadowOffset, -16777216);
                chatMessageView.titleText.setVisibility(View.VISIBLE);
            }

            // metrics depend on the configured text size
            float density = APP.density;
            // Defaults are in dp converted by density, for example at density 2: paddingHorizontal
            // 12, paddingVertical 10, textHeight 8, spacing 44, bubbleStyle 40 pixels.
            int defaultPaddingHorizontal = chatMessageView.paddingHorizontal = (int) (6.0F * density);
            int defaultPaddingVertical = chatMessageView.paddingVertical = (int) (5.0F * density);
            chatMessageView.textHeight = (int) (4.0F * density);
            int defaultSpacing = chatMessageView.spacing = (int) (22.0F * density);
            int defaultBubbleStyle = (int) (20.0F * density);
            chatMessageView.bubbleStyle = defaultBubbleStyle;
            // heartbeatSec serves as the text size in dp. Values 13, 15, 17, 19 and 21 each pick
            // their own padding, spacing and line height (bubbleStyle); any other value keeps the
            // defaults set above, which are the same as for 15.
            int fontSize = appConfig.heartbeatSec;
            if (fontSize == 13) {
                // At size 13 the horizontal padding takes the 5dp value and spacing takes the 20dp
                // value.
                chatMessageView.paddingHorizontal = defaultPaddingVertical;
                chatMessageView.spacing = defaultBubbleStyle;
                chatMessageView.bubbleStyle = (int) (density * 18.0F);
            } else if (fontSize == 15) {
                chatMessageView.paddingHorizontal = defaultPaddingHorizontal;
                chatMessageView.spacing = defaultSpacing;
                chatMessageView.bubbleStyle = defaultBubbleStyle;
            } else if (fontSize == 17) {
                chatMessageView.paddingHorizontal = (int) (7.0F * density);
                chatMessageView.spacing = (int) (24.0F * density);
                chatMessageView.bubbleStyle = (int) (density * 23.0F);
            } else if (fontSize == 19) {
                chatMessageView.paddingHorizontal = (int) (8.0F * density);
                chatMessageView.spacing = (int) (26.0F * density);
                chatMessageView.bubbleStyle = (int) (density * 25.0F);
            } else if (fontSize == 21) {
                chatMessageView.paddingHorizontal = (int) (9.0F * density);
                // At size 21, spacing and line height are both 28dp.
                chatMessageView.bubbleStyle = chatMessageView.spacing = (int) (density * 28.0F);
            }

            // The badge text is 5 dp smaller than the message text from size 15 up and 4 dp
            // smaller below it, so 15 gives 10 and 13 gives 9.
            if (fontSize >= 15) {
                // Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so these sizes scale with screen density.
                chatMessageView.titleText.setTextSize(1, fontSize - 5);
            } else {
                chatMessageView.titleText.setTextSize(1, fontSize - 4);
            }
            chatMessageView.contentText.setTextSize(1, appConfig.heartbeatSec);
            chatMessageView.translateButton.setTextSize(1, appConfig.heartbeatSec);
            chatMessageView.footerText.setTextSize(1, appConfig.heartbeatSec);

            // level badge
            int level = chatMessageView.listener.level;
            GradientDrawable borderBackground = chatMessageView.borderBackground;
            String levelText;
            // Sets the badge color and label by level: 250 and above shows "主", 10 through 249 all
            // show "10", 1 to 9 show the digit, -1 shows "隱", and every other value, including 0
            // and negatives other than -1, shows "0".
            if (level >= 250) {
                borderBackground.setColor(-6810957);
                levelText = "主";
            } else if (level >= 10) {
                borderBackground.setColor(-61116);
                levelText = "10";
            } else if (level == 9) {
                borderBackground.setColor(-56815);
                levelText = "9";
            } else if (level == 8) {
                borderBackground.setColor(-48111);
                levelText = "8";
            } else if (level == 7) {
                borderBackground.setColor(-35055);
                levelText = "7";
            } else if (level == 6) {
                borderBackground.setColor(-1140480);
                levelText = "6";
            } else if (level == 5) {
                borderBackground.setColor(-7816448);
                levelText = "5";
            } else if (level == 4) {
                borderBackground.setColor(-13382554);
                levelText = "4";
            } else if (level == 3) {
                borderBackground.setColor(-14496615);
                levelText = "3";
            } else if (level == 2) {
                borderBackground.setColor(-14500916);
                levelText = "2";
            } else if (level == 1) {
                borderBackground.setColor(-14500882);
                levelText = "1";
            } else if (level == -1) {
                borderBackground.setColor(-12303292);
                levelText = "隱";
            } else {
                borderBackground.setColor(-8355712);
                levelText = "0";
            }
            chatMessageView.titleText.setText(levelText);
            chatMessageView.titleText.setBackground(borderBackground);
            // Translate button, footer and divider start hidden on every bind so a recycled row
            // does not keep the previous message's translation state; the branches below switch
            // them back on.
            chatMessageView.translateButton.setVisibility(View.INVISIBLE);
            chatMessageView.footerText.setVisibility(View.INVISIBLE);
            chatMessageView.divider.setVisibility(View.INVISIBLE);

            if (chatMessageView.listener.type.equalsIgnoreCase("SYS")) {
                chatMessageView.contentText.setText(chatMessageView.listener.text);
            } else if (chatMessageView.listener.type.equalsIgnoreCase("OUT")) {
                // Leave messages show only the sender name followed by the literal "離開".
                chatMessageView.contentText.setText(chatMessageView.buildTruncatedText(chatMessageView.listener.name, "", "", "離開"));
            } else {
                // The translate button is offered only when the sender uid differs from
                // AppState.emptyRecord.key and the message has an empty extra field.
                if (!AppState.emptyRecord.key.equalsIgnoreCase(chatMessageView.listener.uid)
                        && chatMessageView.listener.extra.equalsIgnoreCase("")) {
                    chatMessageView.translateButton.setVisibility(View.VISIBLE);
                    chatMessageView.footerText.setVisibility(View.INVISIBLE);
                    chatMessageView.divider.setVisibility(View.INVISIBLE);
                }
                // Once the text holds a translation marker, the button is hidden again and the
                // footer and divider show instead, even if the check above had turned the button
                // on.
                if (chatMessageView.listener.say.indexOf("[:TRANS:]") > -1) {
                    chatMessageView.translateButton.setVisibility(View.INVISIBLE);
                    chatMessageView.footerText.setVisibility(View.VISIBLE);
                    chatMessageView.divider.setVisibility(View.VISIBLE);
                }
                String content = chatMessageView.listener.say;
                if (content.indexOf("[:TRANS:]") > -1) {
                    // original text before the marker, translation after it
                    String[] parts = chatMessageView.listener.say.split("\\[\\:TRANS\\:\\]", -1);
                    content = parts[0];
                    chatMessageView.footerText.setText(parts[1]);
                }
                // With a target name the text is sender, separator, target, content; pm "1" uses
                // the " 密" separator and anything else uses " @".
                if (!chatMessageView.listener.toName.equalsIgnoreCase("")) {
                    if (chatMessageView.listener.pm.equalsIgnoreCase("1")) {
                        chatMessageView.contentText.setText(chatMessageView.buildTruncatedText(chatMessageView.listener.name, " 密", chatMessageView.listener.toName, content));
                    } else {
                        chatMessageView.contentText.setText(chatMessageView.buildTruncatedText(chatMessageView.listener.name, " @", chatMessageView.listener.toName, content));
                    }
                } else {
                    chatMessageView.contentText.setText(chatMessageView.buildTruncatedText(chatMessageView.listener.name, "", "", content));
                }
            }

            // The builder is copied from the text just set, so its character offsets match the
            // regex matches below, which run on the same text.
            SpannableStringBuilder builder = new SpannableStringBuilder(chatMessageView.contentText.getText());
            if (!chatMessageView.listener.type.equalsIgnoreCase("SYS")) {
                // Flag 33 is SPAN_EXCLUSIVE_EXCLUSIVE. LeadingMarginSpan.Standard(first, rest)
                // indents only the first line, leaving room for the badge: at density 2 and size
                // 15 that is 44/2 + 10 = 32 px.
                builder.setSpan(new LeadingMarginSpan.Standard(chatMessageView.spacing / 2 + chatMessageView.paddingVertical, 0), 0, 1, 33);
            }
            if (!chatMessageView.listener.name.equalsIgnoreCase("")) {
                // The sender segment, from 0 to firstPartLength, is colored by sex ("0", "1" or
                // anything else) and made clickable with ProfileMenuListener mode 0.
                if (chatMessageView.listener.sex.equalsIgnoreCase("0")) {
                    builder.setSpan(new ForegroundColorSpan(-26164), 0, chatMessageView.firstPartLength, 33);
                } else if (chatMessageView.listener.sex.equalsIgnoreCase("1")) {
                    builder.setSpan(new ForegroundColorSpan(-6693377), 0, chatMessageView.firstPartLength, 33);
                } else {
                    builder.setSpan(new ForegroundColorSpan(-3355444), 0, chatMessageView.firstPartLength, 33);
                }
                builder.setSpan(new ProfileMenuListener(chatMessageView, 0), 0, chatMessageView.firstPartLength, 33);
            }
            if (!chatMessageView.listener.toName.equalsIgnoreCase("")) {
                int firstPartLength = chatMessageView.firstPartLength;
                // The separator segment runs from firstPartLength for contentLength characters,
                // and the target name follows it for secondPartLength characters, with its color
                // taken from toSex and ProfileMenuListener mode 1.
                builder.setSpan(new ForegroundColorSpan(-103), firstPartLength, chatMessageView.contentLength + firstPartLength, 33);
                int targetStart = chatMessageView.firstPartLength + chatMessageView.contentLength;
                if (chatMessageView.listener.toSex.equalsIgnoreCase("0")) {
                    builder.setSpan(new ForegroundColorSpan(-26164), targetStart, chatMessageView.secondPartLength + targetStart, 33);
                } else if (chatMessageView.listener.toSex.equalsIgnoreCase("1")) {
                    builder.setSpan(new ForegroundColorSpan(-6693377), targetStart, chatMessageView.secondPartLength + targetStart, 33);
                } else {
                    builder.setSpan(new ForegroundColorSpan(-3355444), targetStart, chatMessageView.secondPartLength + targetStart, 33);
                }
                builder.setSpan(new ProfileMenuListener(chatMessageView, 1), targetStart, chatMessageView.secondPartLength + targetStart, 33);
            }

            // cancel image loads still pending from a previous bind
            ArrayList pendingItems = chatMessageView.pendingItems;
            for (imaging.CustomTarget pendingTarget : (ArrayList<imaging.CustomTarget>) pendingItems) {
                imaging.ImageLoader.clear(pendingTarget);
            }
            pendingItems.clear();

            // Inline icons are square, sized from the text size plus 3 in dp: size 15 at density 2
            // gives 36 px.
            int iconSize = (int) ((AppState.config.heartbeatSec + 3) * APP.density);
            Matcher matcher = Pattern.compile("\u2225IMG[a-zA-Z0-9_]+\u2225").matcher(chatMessageView.contentText.getText());
            APP app = chatMessageView.app;
            while (matcher.find()) {
                int start = matcher.start();
                int end = matcher.end();
                String token = chatMessageView.contentText.getText().toString().substring(start, end);
                String imageKey;
                if (token.startsWith("\u2225IMG")) {
                    imageKey = token.substring(4, token.length() - 1);
                } else {
                    imageKey = "";
                }
                String imageUrl = "";
                int resourceId = 0;
                // The settings map gives an index into schedules, and the code at that index is
                // checked again before use; a key missing from the map, or an index whose code
                // does not match, leaves the URL empty and loads nothing.
                if (imageKey.startsWith("STICK")) {
                    if (AppState.settings.containsKey(imageKey)) {
                        int index = (Integer) AppState.settings.get(imageKey);
                        if (((StickerItem) AppState.schedules.get(index)).code.equalsIgnoreCase(imageKey)) {
                            imageUrl = AppState.config.apiUrl + "/MI/50/" + ((StickerItem) AppState.schedules.get(index)).id + "_50.png";
                        }
                    }
                } else if (imageKey.startsWith("GIFT")) {
                    if (AppState.labels.containsKey(imageKey)) {
                        int index = (Integer) AppState.labels.get(imageKey);
                        if (((GiftItem) AppState.tags.get(index)).code.equalsIgnoreCase(imageKey)) {
                            imageUrl = AppState.config.apiUrl + "/GI/50/" + ((GiftItem) AppState.tags.get(index)).id + "_50.png";
                        }
                    }
                } else if (imageKey.startsWith("ICON")) {
                    // For example the key "ICON_smile" looks up a drawable named "smile";
                    // getIdentifier returns 0 when no such resource exists, and then nothing is
                    // loaded.
                    String drawableName = imageKey.replace("ICON_", "");
                    resourceId = app.getResources().getIdentifier(drawableName, "drawable", app.getPackageName());
                } else if (!imageKey.equalsIgnoreCase("")) {
                    // numeric key: 1-based sticker index; any other key loads nothing
                    try {
                        // For key "12" this gives index 11 and file name "012", and the sticker is
                        // used only if schedules[11] has that id. "0" gives index -1 and is
                        // rejected, and a non-numeric key ends in the catch.
                        int index = Integer.valueOf(imageKey).intValue() - 1;
                        String fileName = String.format(Locale.US, "%03d", Integer.valueOf(imageKey));
                        if (index >= 0 && index < AppState.schedules.size()
                                && ((StickerItem) AppState.schedules.get(index)).id.equalsIgnoreCase(fileName)) {
                            imageUrl = AppState.config.apiUrl + "/MI/50/" + ((StickerItem) AppState.schedules.get(index)).id + "_50.png";
                        }
                    } catch (NumberFormatException e) {
                        imageUrl = "";
                    }
                }
                // Each token first gets a placeholder span of iconSize, so line measurement below
                // already accounts for the icon before any image has arrived.
                Drawable placeholder = ChatView.EMPTY_BACKGROUND;
                placeholder.setBounds(0, 0, iconSize, iconSize);
                builder.setSpan(new EmojiSpan(placeholder), start, end, 33);
                // The target gets the builder and the token's start and end offsets, and is kept
                // in pendingItems so the next bind can clear it.
                SpannableImageTarget imageTarget = new SpannableImageTarget(chatMessageView, iconSize, iconSize, iconSize, builder, start, end);
                pendingItems.add(imageTarget);
                // No load starts while the current activity is destroyed; the placeholder span
                // then stays in place. A URL takes precedence over a resource id.
                if (!app.currentActivity.isDestroyed()) {
                    if (!imageUrl.equalsIgnoreCase("")) {
                        imaging.ImageLoader.with(chatMessageView.getContext()).load(imageUrl).into(imageTarget);
                    } else if (resourceId != 0) {
                        imaging.ImageLoader.with(chatMessageView.getContext()).load(resourceId).into(imageTarget);
                    }
                }
            }
            chatMessageView.contentText.setText(builder);

            // Measures the translate button text at full row width; its first-line width and its
            // height size the button and, in orientation 2, are taken out of the text width.
            Layout translateLayout = new StaticLayout(chatMessageView.translateButton.getText(), chatMessageView.translateButton.getPaint(), chatMessageView.width, Layout.Alignment.ALIGN_NORMAL, chatMessageView.translateButton.getLineSpacingMultiplier(), chatMessageView.translateButton.getLineSpacingExtra(), true);
            translateLayout.getLineWidth(0);
            int doublePaddingVertical = chatMessageView.paddingVertical * 2;
            // Available text width for normal rows: at width 720, density 2 and size 15 it is 720
            // - 20 - 24 - 22 - 20 = 634 px. System rows have no badge indent and get 720 - 20 - 24
            // = 676 px.
            int textWidth = chatMessageView.width - doublePaddingVertical - chatMessageView.paddingHorizontal * 2 - chatMessageView.spacing / 2 - doublePaddingVertical;
            if (chatMessageView.listener.type.equalsIgnoreCase("SYS")) {
                textWidth = chatMessageView.width - chatMessageView.paddingVertical * 2 - chatMessageView.paddingHorizontal * 2;
            } else if (app.getScreenOrientation() == 2 && chatMessageView.translateButton.getVisibility() == View.VISIBLE) {
                textWidth = (int) (textWidth - (translateLayout.getLineWidth(0) + chatMessageView.paddingVertical * 2));
            }
            // StaticLayout throws on a negative width, so very narrow rows are clamped to 0.
            if (textWidth < 0) {
                textWidth = 0;
            }
            StaticLayout contentLayout = new StaticLayout(chatMessageView.contentText.getText(), chatMessageView.contentText.getPaint(), textWidth, Layout.Alignment.ALIGN_NORMAL, chatMessageView.contentText.getLineSpacingMultiplier(), chatMessageView.contentText.getLineSpacingExtra(), true);
            // The footer is measured at the full inner width without the badge indent, because its
            // width is not reduced for the badge.
            StaticLayout footerLayout = new StaticLayout(chatMessageView.footerText.getText(), chatMessageView.footerText.getPaint(), chatMessageView.width - chatMessageView.paddingVertical * 2 - chatMessageView.paddingHorizontal * 2, Layout.Alignment.ALIGN_NORMAL, chatMessageView.footerText.getLineSpacingMultiplier(), chatMessageView.footerText.getLineSpacingExtra(), true);

            // total row height
            if (chatMessageView.translateButton.getVisibility() == View.VISIBLE) {
                if (app.getScreenOrientation() == 2) {
                    chatMessageView.mode = chatMessageView.textHeight * 3 + contentLayout.getLineCount() * chatMessageView.bubbleStyle;
                } else if (app.getScreenOrientation() == 1) {
                    int contentHeight = chatMessageView.textHeight * 3 + contentLayout.getLineCount() * chatMessageView.bubbleStyle;
                    chatMessageView.mode = translateLayout.getHeight() + contentHeight + chatMessageView.textHeight;
                }
            } else if (chatMessageView.footerText.getVisibility() == View.VISIBLE) {
                int contentHeight = chatMessageView.textHeight * 3 + contentLayout.getLineCount() * chatMessageView.bubbleStyle;
                chatMessageView.mode = footerLayout.getLineCount() * chatMessageView.bubbleStyle + contentHeight + chatMessageView.textHeight;
            } else {
                chatMessageView.mode = chatMessageView.textHeight * 3 + contentLayout.getLineCount() * chatMessageView.bubbleStyle;
            }

            // Assumes the row already carries AbsListView.LayoutParams; the computed width and
            // height are written back so the list gives the row exactly this size.
            AbsListView.LayoutParams rowParams = (AbsListView.LayoutParams) chatMessageView.getLayoutParams();
            rowParams.width = chatMessageView.width;
            rowParams.height = chatMessageView.mode;
            chatMessageView.setLayoutParams(rowParams);

            // bubble container
            AbsoluteLayoutParams containerParams = (AbsoluteLayoutParams) chatMessageView.container.getLayoutParams();
            // The bubble starts paddingVertical from the left edge and at the top of the row.
            containerParams.x = chatMessageView.paddingVertical;
            containerParams.y = 0;
            // A one-line message gets a bubble that fits its text, or the footer when the footer
            // line is wider; multi-line content fills the row width minus paddingVertical on each
            // side.
            if (contentLayout.getLineCount() == 1) {
                if (Build.VERSION.SDK_INT < 21) {
                    // Below API 21 the fitted widths include an extra half spacing and
                    // paddingVertical terms, plus 10dp when the footer is the wider line.
                    if (chatMessageView.footerText.getVisibility() == View.VISIBLE && footerLayout.getLineWidth(0) > contentLayout.getLineWidth(0)) {
                        int innerWidth = chatMessageView.spacing / 2 + chatMessageView.paddingHorizontal * 2 + (int) Math.ceil(footerLayout.getLineWidth(0));
                        int outerWidth = chatMessageView.spacing / 2 + innerWidth;
                        int paddingVertical = chatMessageView.paddingVertical;
                        containerParams.width = paddingVertical * 2 + (outerWidth + paddingVertical + (int) (APP.density * 10.0F));
                    } else {
                        int innerWidth = chatMessageView.spacing / 2 + chatMessageView.paddingHorizontal * 2 + (int) Math.ceil(contentLayout.getLineWidth(0));
                        containerParams.width = chatMessageView.spacing / 2 + innerWidth + chatMessageView.paddingVertical;
                    }
                } else if (chatMessageView.footerText.getVisibility() == View.VISIBLE && footerLayout.getLineWidth(0) > contentLayout.getLineWidth(0)) {
                    int innerWidth = chatMessageView.spacing / 2 + chatMessageView.paddingHorizontal * 2 + (int) Math.ceil(footerLayout.getLineWidth(0)) + (int) (APP.density * 10.0F);
                    containerParams.width = chatMessageView.paddingVertical * 2 + innerWidth;
                } else {
                    containerParams.width = chatMessageView.spacing / 2 + chatMessageView.paddingHorizontal * 2 + (int) Math.ceil(contentLayout.getLineWidth(0));
                }
                // In orientation 2 the bubble widens by the button width plus two paddings so the
                // button beside the text stays inside it.
                if (chatMessageView.translateButton.getVisibility() == View.VISIBLE && app.getScreenOrientation() == 2) {
                    float currentWidth = containerParams.width;
                    containerParams.width = (int) (translateLayout.getLineWidth(0) + chatMessageView.paddingVertical * 2 + currentWidth);
                }
                // A footer that wraps overrides the fitted width with the full inner width.
                if (chatMessageView.footerText.getVisibility() == View.VISIBLE && footerLayout.getLineCount() > 1) {
                    containerParams.width = chatMessageView.width - chatMessageView.paddingVertical * 2;
                }
            } else {
                containerParams.width = chatMessageView.width - chatMessageView.paddingVertical * 2;
            }
            // The bubble is one textHeight shorter than the row, leaving that gap below it.
            containerParams.height = chatMessageView.mode - chatMessageView.textHeight;
            chatMessageView.container.setLayoutParams(containerParams);

            // height of a single text line, used for corner radii and badge placement
            Layout sampleLayout = new StaticLayout("A", chatMessageView.contentText.getPaint(), textWidth, Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, true);
            // A radius of half a line plus textHeight rounds the ends of a one-line bubble fully.
            translateBackground.setCornerRadius(sampleLayout.getHeight() / 2 + chatMessageView.textHeight);
            Layout badgeLayout = new StaticLayout(chatMessageView.titleText.getText(), chatMessageView.titleText.getPaint(), chatMessageView.spacing, Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, true);
            AbsoluteLayoutParams titleParams = (AbsoluteLayoutParams) chatMessageView.titleText.getLayoutParams();
            titleParams.x = chatMessageView.paddingHorizontal;
            // Centers the badge, which is 2dp taller than its text, inside the first text line and
            // below the top gap: y = (lineHeight - (badgeHeight + 2dp)) / 2 + textHeight.
            titleParams.y = (sampleLayout.getHeight() - badgeLayout.getHeight() - (int) (APP.density * 2.0F)) / 2 + chatMessageView.textHeight;
            titleParams.width = chatMessageView.spacing;
            titleParams.height = badgeLayout.getHeight() + (int) (APP.density * 2.0F);
            chatMessageView.titleText.setLayoutParams(titleParams);
            // The badge corners use a quarter of its full height, so it is rounded but not fully
            // round.
            borderBackground.setCornerRadius((badgeLayout.getHeight() + (int) (APP.density * 2.0F)) / 4);

            AbsoluteLayoutParams contentParams = (AbsoluteLayoutParams) chatMessageView.contentText.getLayoutParams();
            // System rows have no badge, so their text starts at the padding; other rows start
            // after half the spacing, matching the first-line margin span.
            if (chatMessageView.listener.type.equalsIgnoreCase("SYS")) {
                contentParams.x = chatMessageView.paddingHorizontal;
            } else {
                contentParams.x = chatMessageView.spacing / 2 + chatMessageView.paddingHorizontal;
            }
            contentParams.y = chatMessageView.textHeight;
            // A single line gets its measured width rounded up, with extra margin below API 21;
            // wrapped text takes the full textWidth.
            if (contentLayout.getLineCount() == 1) {
                if (Build.VERSION.SDK_INT < 21) {
                    contentParams.width = chatMessageView.spacing / 2 + (int) Math.ceil(contentLayout.getLineWidth(0)) + chatMessageView.paddingVertical;
                } else {
                    contentParams.width = (int) Math.ceil(contentLayout.getLineWidth(0));
                }
            } else {
                contentParams.width = textWidth;
            }
            // The height is the line count times bubbleStyle, matching the row-height sum above.
            contentParams.height = contentLayout.getLineCount() * chatMessageView.bubbleStyle;
            contentLayout.getLineCount();
            chatMessageView.contentText.setLayoutParams(contentParams);

            // In orientation 2 the button sits to the right of the text, aligned to its bottom; in
            // orientation 1 it sits one gap below the text at the same x and width.
            if (chatMessageView.translateButton.getVisibility() == View.VISIBLE) {
                if (app.getScreenOrientation() == 2) {
                    APP.setViewLayout(chatMessageView.translateButton, contentParams.x + contentParams.width + chatMessageView.paddingVertical, contentParams.y + contentParams.height - translateLayout.getHeight(), (int) translateLayout.getLineWidth(0), translateLayout.getHeight());
                } else if (app.getScreenOrientation() == 1) {
                    APP.setViewLayout(chatMessageView.translateButton, contentParams.x, contentParams.y + contentParams.height + chatMessageView.textHeight, contentParams.width, translateLayout.getHeight());
                }
            } else {
                // The footer is positioned even while hidden, so it is ready when a marker shows
                // it. With pollSec positive its background has rounded right corners and square
                // left corners, since setCornerRadii takes x,y pairs for top-left, top-right,
                // bottom-right and bottom-left.
                if (AppState.config.pollSec > 0) {
                    float[] radii = {0.0F, 0.0F, sampleLayout.getHeight() / 2 + chatMessageView.textHeight, sampleLayout.getHeight() / 2 + chatMessageView.textHeight,
                            sampleLayout.getHeight() / 2 + chatMessageView.textHeight, sampleLayout.getHeight() / 2 + chatMessageView.textHeight, 0.0F, 0.0F};
                    GradientDrawable bubbleBackground = chatMessageView.bubbleBackground;
                    bubbleBackground.setCornerRadii(radii);
                    bubbleBackground.setColor(-16777216);
                    chatMessageView.footerText.setBackground(bubbleBackground);
                } else {
                    chatMessageView.footerText.setBackground(null);
                }
                footerLayout.getWidth();
                footerLayout.getLineWidth(0);
                // A one-line footer fits its text plus 10dp and a padding; a wrapped footer fills
                // the bubble up to the inner padding, with one bubbleStyle per line.
                if (footerLayout.getLineCount() == 1) {
                    APP.setViewLayout(chatMessageView.footerText, contentParams.x, contentParams.y + contentParams.height + chatMessageView.textHeight, (int) footerLayout.getLineWidth(0) + (int) (APP.density * 10.0F) + chatMessageView.paddingVertical, footerLayout.getHeight());
                } else {
                    APP.setViewLayout(chatMessageView.footerText, contentParams.x, contentParams.y + contentParams.height + chatMessageView.textHeight, containerParams.width - contentParams.x - chatMessageView.paddingVertical * 2, footerLayout.getLineCount() * chatMessageView.bubbleStyle);
                }
                // The divider is a 3dp-wide strip at the footer's left edge, as tall as the footer
                // lines.
                APP.setGroupLayout(chatMessageView.divider, contentParams.x, contentParams.y + contentParams.height + chatMessageView.textHeight, (int) (APP.density * 3.0F), footerLayout.getLineCount() * chatMessageView.bubbleStyle);
            }
            contentLayout.getLineWidth(0);
            contentLayout.getHeight();
            sampleLayout.getLineWidth(0);
            sampleLayout.getHeight();
            badgeLayout.getLineWidth(0);
            badgeLayout.getHeight();
            chatMessageView.mode = chatMessageView.mode;
            // Text rows return from inside their branch; gift and room-enter rows reach the return
            // below with the view chosen earlier.
            return view;
        }
        return view;
    }

    /**
     * Must cover every value getItemViewType returns (0, 1 and 2), or the list could recycle views
     * across types.
     */
    public int getViewTypeCount() {
        return 3;
    }

    public boolean isEnabled(int position) {
        return false;
    }
}
