/*
 * Builds and lays out one row of a chat list: a sender photo, a name line, a message body, a
 * sticker or gift image, a time label and an attached container, all placed at absolute pixel
 * positions scaled by APP.density. The constructor inflates the row layout, caches the child views
 * and applies default positions. Callers then fill the row through bindNameRow, bindMessage and
 * setTimeText, and each reads layout params that the one before it wrote. bindMessage places the
 * body below the name line, so it reads the name height set by bindNameRow, and setTimeText
 * anchors to the body or sticker bounds set by bindMessage. Gift, sticker and emoticon images are
 * looked up in app.config by key and loaded through app.httpClient.
 */
package app.chat;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.util.Linkify;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.chat.uuchat.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import app.sdk.IntentFactory;
import app.model.GiftItem;
import app.model.RoomInfo;
import app.chatui.ChatStickView;
import app.ui.AbsoluteLayoutParams;
import app.ui.AsyncDrawable;
import app.ui.ImageLoadTask;
import app.ui.ImageLoader;
import android.text.method.LinkMovementMethod;
import app.ui.click.ClickDispatcher;
import tv.solvolor.J1.APP;
import tv.solvolor.J1._BACKUP.DRAW_VIEW;
import tv.solvolor.J1._LIB.AbsoluteLayout_V1;

/**
 * Child views are reused across binds: each bind method clears its DRAW_VIEW content but rewrites
 * layout params only on some paths, so bounds that are not rewritten keep their earlier values.
 */
public final class ChatMessageView2 extends AbsoluteLayout_V1 {
    public APP app = null;
    /**
     * Row height that layoutViews applies to the list item's layout params; it is not computed
     * here, so a caller sets it before layoutViews runs.
     */
    public int itemHeight = 0;
    /**
     * Together with giftKey and sayText, decides in layoutViews whether the row is shown; the
     * constructor sets it to "-1", so the first layoutViews call takes the visible path even
     * though the other two are empty.
     */
    public String emoticonKey = "";
    public String photoUrl = "";
    public String userName = "";
    public String sayText = "";
    public String giftKey = "";
    public ImageView photoView = null;
    public DRAW_VIEW nameView = null;
    public DRAW_VIEW sayView = null;
    public ImageView stickView = null;
    public DRAW_VIEW timeView = null;
    public AbsoluteLayout_V1 attachedView = null;
    /**
     * Background of the name line, recoloured and given a corner radius by bindNameRow.
     */
    public final GradientDrawable nameBackground = new GradientDrawable();
    /**
     * Background of the message body; bindMessage makes it transparent for gift and sticker
     * messages and white with rounded corners for tagged rich text.
     */
    public final GradientDrawable sayBackground = new GradientDrawable();
    /**
     * Always -1 here; passed to app.pageManager.getSlot to find the room whose pending messages
     * and last recipient fill the name line and gift text.
     */
    public final int roomIndex;

    public ChatMessageView2(Context context) {
        super(context);
        roomIndex = -1;

        app = APP.instance;

        emoticonKey = "-1";

        inflate(getContext(), R.layout.s_show_list, this);

        // The list-item params must be AbsListView.LayoutParams because layoutViews casts
        // getLayoutParams to that type; the 100 by 100 size is replaced there.
        setLayoutParams(new AbsListView.LayoutParams(100, 100));
        // Colour 0 has zero alpha, so the row itself draws no background.
        setBackgroundDrawable(new ColorDrawable(0));

        photoView = (ImageView)findViewById(R.id.PHOTO_OBJ);
        // The listener is removed in onDetachedFromWindow and created again in onAttachedToWindow.
        photoView.setOnClickListener(new ClickDispatcher(10, this));

        nameView = (DRAW_VIEW)findViewById(R.id.NAME_OBJ);
        nameView.setBackgroundDrawable(nameBackground);
        nameView.setMovementMethod(LinkMovementMethod.getInstance());

        // Stroke width 1 with colour 0, which has zero alpha.
        sayBackground.setStroke(1, 0);
        sayView = (DRAW_VIEW)findViewById(R.id.SAY_OBJ);
        sayView.setBackgroundDrawable(sayBackground);
        // Makes e-mail addresses, phone numbers and web URLs in message text clickable;
        // bindMessage turns this off for gift messages and sets it again on every call.
        sayView.setAutoLinkMask(Linkify.EMAIL_ADDRESSES | Linkify.PHONE_NUMBERS | Linkify.WEB_URLS);

        stickView = (ImageView)findViewById(R.id.STICK_OBJ);
        timeView = (DRAW_VIEW)findViewById(R.id.LTIME_OBJ);
        attachedView = (AbsoluteLayout_V1)findViewById(R.id.ATTACHED_OBJ);

        // Runs once with the initial field values; because emoticonKey is "-1", all children
        // become visible and get their default positions.
        layoutViews();
    }

    /**
     * Resets every child's visibility and default position, and the bind methods later move the
     * name, body, sticker and time views from these starting points. When emoticonKey, giftKey and
     * sayText are all empty, the children are hidden and no layout params are touched.
     */
    public final void layoutViews() {
        if (this.emoticonKey.equalsIgnoreCase("") && this.giftKey.equalsIgnoreCase("") && this.sayText.equalsIgnoreCase("")) {
            photoView.setVisibility(INVISIBLE);
            nameView.setVisibility(INVISIBLE);
            sayView.setVisibility(INVISIBLE);
            stickView.setVisibility(INVISIBLE);
            timeView.setVisibility(INVISIBLE);
            attachedView.setVisibility(INVISIBLE);

            return;
        }

        photoView.setVisibility(VISIBLE);
        nameView.setVisibility(VISIBLE);
        sayView.setVisibility(VISIBLE);
        stickView.setVisibility(VISIBLE);
        timeView.setVisibility(VISIBLE);
        attachedView.setVisibility(VISIBLE);

        // The row takes itemHeight as its height and 0 as its width.
        AbsListView.LayoutParams chatViewParams = (AbsListView.LayoutParams) getLayoutParams();
        chatViewParams.width = 0;
        chatViewParams.height = itemHeight;
        setLayoutParams(chatViewParams);

        AbsoluteLayoutParams photoParams = (AbsoluteLayoutParams)photoView.getLayoutParams();
        // Positions are dp values converted to pixels and truncated; at density 2 the photo sits
        // at (10, 10) and is 70 by 70 pixels.
        photoParams.x = (int)(5f * APP.density);
        photoParams.y = (int)(5f * APP.density);
        photoParams.width = (int)(35f * APP.density);
        photoParams.height = (int)(35f * APP.density);
        photoView.setLayoutParams(photoParams);

        AbsoluteLayoutParams nameP = (AbsoluteLayoutParams)nameView.getLayoutParams();
        nameP.x = (int)(45f * APP.density);
        nameP.y = (int)(5f * APP.density);
        // The width is 0 minus the x offset minus 40dp; at density 2 that gives 0 - 90 - 80 =
        // -170.
        nameP.width = 0 - nameP.x - (int)(40f * APP.density);
        nameP.height = 0;
        nameView.setLayoutParams(nameP);

        AbsoluteLayoutParams sayP = (AbsoluteLayoutParams)sayView.getLayoutParams();
        sayP.x = (int)(45f * APP.density);
        sayP.y = (int)(30f * APP.density);
        sayP.width = 0 - sayP.x - (int)(40f * APP.density);
        sayP.height = 0;
        sayView.setLayoutParams(sayP);

        AbsoluteLayoutParams stickP = (AbsoluteLayoutParams)stickView.getLayoutParams();
        stickP.x = (int)(45f * APP.density);
        stickP.y = (int)(30f * APP.density);
        stickP.width = (int)(50f * APP.density);
        stickP.height = 0;
        stickView.setLayoutParams(stickP);

        AbsoluteLayoutParams timeP = (AbsoluteLayoutParams)timeView.getLayoutParams();
        // The time label starts at the body's x plus width and y plus height, using the values
        // assigned just above.
        timeP.x = sayP.x + sayP.width;
        timeP.y = sayP.y + sayP.height;
        timeP.width = (int)(25f * APP.density);
        timeP.height = 0;
        timeView.setLayoutParams(timeP);

        AbsoluteLayoutParams attachedP = (AbsoluteLayoutParams)attachedView.getLayoutParams();
        attachedP.x = (int)(45f * APP.density);
        attachedP.y = sayP.y + sayP.height;
        attachedP.width = 0 - (int)(105f * APP.density);
        attachedP.height = 0;
        attachedView.setLayoutParams(attachedP);
    }

    /**
     * Moves only the attached container below the message body, at a 55dp left offset instead of
     * the 45dp that layoutViews uses. It reads the body's current y and height, so it belongs
     * after bindMessage has set them.
     */
    public final void layoutAttachedView() {
        AbsoluteLayoutParams sayP = (AbsoluteLayoutParams)sayView.getLayoutParams();
        AbsoluteLayoutParams attachedP = (AbsoluteLayoutParams)attachedView.getLayoutParams();
        attachedP.x = (int)(55f * APP.density);
        attachedP.y = sayP.y + sayP.height;
        attachedP.width = 0 - (int)(105f * APP.density);
        attachedP.height = 0;
        attachedView.setLayoutParams(attachedP);
    }

    /**
     * Fills the time label with grey, size-10, centred text and sizes the label to its measured
     * extent, wrapping at 35dp. It then places the label 4dp to the right of the body, or of the
     * sticker when the body has no width, with its bottom 1dp below the bottom of that anchor.
     */
    public final void setTimeText(String active) {
        timeView.padding = 0;
        timeView.clearContent();

        String text = active;
        String sayLevelKey = "SYS";
        String sayLevelText = text;

        timeView.appendStyledText(sayLevelKey, sayLevelText, 0xFF808080, 10, Layout.Alignment.ALIGN_CENTER, false, null);

        // measureLines is read as width then height; a list of any other size is replaced by [0,
        // 0] so the later get(0) and get(1) reads have values.
        ArrayList<Integer> sayInfo = timeView.measureLines((int)(35f * APP.density));
        if (sayInfo.size() != 2) {
            sayInfo.clear();
            sayInfo.add(0);
            sayInfo.add(0);
        }

        AbsoluteLayoutParams sayP = (AbsoluteLayoutParams)timeView.getLayoutParams();
        AbsoluteLayoutParams stickP;
        // A say width of 0 or less means no text was laid out, so the label follows the sticker
        // instead.
        if (sayView.getLayoutParams().width <= 0) {
            stickP = (AbsoluteLayoutParams)stickView.getLayoutParams();
            sayP.x = stickP.x + stickP.width + (int)(4f * APP.density);
            // y is the anchor top plus the anchor height minus the label height plus 1dp; at
            // density 2, a sticker at y 56 that is 100 tall and a 20-pixel label give 56 + 100 -
            // 20 + 2 = 138.
            sayP.y = stickP.y + stickP.height - sayInfo.get(1) + (int)(1f * APP.density);
        } else {
            stickP = (AbsoluteLayoutParams)sayView.getLayoutParams();
            sayP.x = stickP.x + stickP.width + (int)(4f * APP.density);
            sayP.y = stickP.y + stickP.height - sayInfo.get(1) + (int)(1f * APP.density);
        }

        sayP.width = sayInfo.get(0);
        sayP.height = sayInfo.get(1);
        timeView.setLayoutParams(sayP);
    }

    /**
     * Builds the name line from the sender name, then, when toName is non-empty, a separator and
     * the recipient name, then a closing separator, and sizes the view to the measured text plus
     * padding. It returns the name view's height in pixels, and bindMessage later reads the same
     * height from the name view's layout params.
     */
    @SuppressWarnings("unchecked")
    public final int bindNameRow(String key, String name, String sex, String photo, String whisp, String toKey, String toName, String toSex, String toPhoto) {
        nameView.padding = (int)(3f * APP.density);
        nameView.clearContent();

        // Only sex "1" gives blue 0xFF0000CC; any other value, including the empty string, gives
        // 0xFFCC0099.
        int nameColor = sex.equalsIgnoreCase("1") ? 0xFF0000CC : 0xFFCC0099;

        // A default RoomInfo is kept when the room slot is null or no pending message has the
        // sender's key; its duration, size and fans then fill LEVEL, CLEVEL and LTIME.
        RoomInfo filler = new RoomInfo();
        ChatStickView nameSlot = app.pageManager.getSlot(roomIndex);
        if (nameSlot != null) {
            // Linear search in which the first pending message whose key matches, ignoring case,
            // is used, so later duplicates are skipped.
            for (int s = 0; s < nameSlot.stickHelper.pendingMessages.size(); s++) {
                if (nameSlot.stickHelper.pendingMessages.get(s).key.equalsIgnoreCase(key)) {
                    filler = nameSlot.stickHelper.pendingMessages.get(s);
                    break;
                }
            }
        }

        // The same lookup for the recipient key toKey; when nothing matches, a fresh RoomInfo is
        // used.
        RoomInfo item = new RoomInfo();
        nameSlot = app.pageManager.getSlot(roomIndex);
        if (nameSlot != null) {
            for (int s = 0; s < nameSlot.stickHelper.pendingMessages.size(); s++) {
                if (nameSlot.stickHelper.pendingMessages.get(s).key.equalsIgnoreCase(toKey)) {
                    item = nameSlot.stickHelper.pendingMessages.get(s);
                    break;
                }
            }
        }

        // Metadata for the sender span, with RoomInfo fields mapped as duration to LEVEL, size to
        // CLEVEL and fans to LTIME.
        HashMap<String, String> nameMeta = IntentFactory.mapOf("UID", key, "NAME", name);
        nameMeta.put("SEX", sex);
        nameMeta.put("PHOTO", photo);
        nameMeta.put("LEVEL", String.valueOf(filler.duration));
        nameMeta.put("CLEVEL", String.valueOf(filler.size));
        nameMeta.put("LTIME", String.valueOf(filler.fans));
        nameView.appendStyledText("NAME", name, nameColor, 12, Layout.Alignment.ALIGN_NORMAL, false, nameMeta);

        if (!toName.equalsIgnoreCase("")) {
            // whisp "1" selects the fixed private-message separator; any other value writes " > ".
            if (whisp.equalsIgnoreCase("1")) {
                nameView.appendStyledText("SYS", " \u53ea\u5c0d ", 0xFF808080, 12, Layout.Alignment.ALIGN_NORMAL, false, null);
            } else {
                String levelKey = "SYS";
                String levelText = " > ";
                nameView.appendStyledText(levelKey, levelText, 0xFF808080, 12, Layout.Alignment.ALIGN_NORMAL, false, null);
            }

            nameColor = toSex.equalsIgnoreCase("1") ? 0xFF0000CC : 0xFFCC0099;
            // The same map object is cleared and refilled for the recipient span instead of a new
            // map being created.
            nameMeta.clear();
            nameMeta.put("UID", toKey);
            nameMeta.put("NAME", toName);
            nameMeta.put("SEX", toSex);
            nameMeta.put("PHOTO", toPhoto);
            nameMeta.put("LEVEL", String.valueOf(item.duration));
            nameMeta.put("CLEVEL", String.valueOf(item.size));
            nameMeta.put("LTIME", String.valueOf(item.fans));
            nameView.appendStyledText("TO_NAME", toName, nameColor, 12, Layout.Alignment.ALIGN_NORMAL, false, nameMeta);
        }

        String levelKey = "SYS";
        String levelText = "\uff1a";
        nameView.appendStyledText(levelKey, levelText, 0xFF808080, 12, Layout.Alignment.ALIGN_NORMAL, false, null);

        int commitPad = (int)(45f * APP.density);
        int suffixTrim = (int)(40f * APP.density);
        // The wrap width passed is 0 minus 45dp minus 40dp, which is -170 at density 2, the same
        // value layoutViews gives the name view as its width.
        ArrayList<Integer> nameInfo = nameView.measureLines(0 - commitPad - suffixTrim);
        if (nameInfo.size() != 2) {
            nameInfo.clear();
            nameInfo.add(0);
            nameInfo.add(0);
        }

        AbsoluteLayoutParams nameP = (AbsoluteLayoutParams)nameView.getLayoutParams();
        // At density 2, a padding of 6 and measured text of 200 by 30 give a 212 by 42 name box.
        nameP.width = nameInfo.get(0) + nameView.padding * 2;
        nameP.height = nameInfo.get(1) + nameView.padding * 2;
        nameView.setLayoutParams(nameP);

        nameBackground.setColor(0xCCFFFFFF);
        // The corner radius is a quarter of the box height, so a 42-pixel box gets a radius of
        // 10.5 pixels.
        nameBackground.setCornerRadius(nameP.height / 4f);

        return nameP.height;
    }

    /**
     * Fills the message body, places the sticker and body below the name line and returns the
     * height they take. A key starting with "GIFT" shows a gift image with gift text, a key
     * starting with "STICK" shows a sticker, and any other non-empty key shows a numbered sticker.
     * An empty key with content shows text and inline emoticons described by stickTags, and when
     * both key and content are empty the body shrinks to its padding. Every branch reads the name
     * view's y and height, so bindNameRow runs first.
     */
    @SuppressWarnings("unchecked")
    public final int bindMessage(String content, String key, ArrayList<HashMap<String, String>> stickTags) {
        sayView.setAutoLinkMask(Linkify.EMAIL_ADDRESSES | Linkify.PHONE_NUMBERS | Linkify.WEB_URLS);
        sayView.padding = (int)(5f * APP.density);
        sayView.clearContent();

        int rowHeight = 0;
        // Pixel size, 30dp, of each inline emoticon in the tagged-text branch.
        int stickPad = (int)(30f * APP.density);

        if (!key.equalsIgnoreCase("") || !content.equalsIgnoreCase(""))  {
            // startsWith is case-sensitive, unlike the emptiness checks above, so only an
            // upper-case GIFT prefix selects this branch.
            if (key.startsWith("GIFT")) {
                String url = null;
                // The URL is used only when labels maps the key to an index whose tags entry has
                // the same code, ignoring case; otherwise no image is loaded and the sticker
                // bounds stay as they were.
                if (app.config.labels.containsKey(key)) {
                    int storeIdx = app.config.labels.get(key);
                    if (app.config.tags.get(storeIdx).code.equalsIgnoreCase(key)) {
                        url = app.config.tags.get(storeIdx).photo;
                    }
                }

                sayView.setAutoLinkMask(0);
                sayView.padding = (int)(0f * APP.density);

                if (url != null) {
                    AbsoluteLayoutParams nameP = (AbsoluteLayoutParams)nameView.getLayoutParams();
                    AbsoluteLayoutParams stickP = (AbsoluteLayoutParams)stickView.getLayoutParams();
                    stickP.x = stickP.x;
                    // The sticker goes 2dp below the name box as a 50dp square; at density 2, a
                    // name box at y 10 that is 42 tall puts it at y 56, 100 by 100 pixels.
                    stickP.y = nameP.y + nameP.height + (int)(2f * APP.density);
                    stickP.width = (int)(50f * APP.density) + sayView.padding * 2;
                    stickP.height = stickP.width;
                    stickView.setLayoutParams(stickP);

                    // The second underscore-separated part of the URL names the image; with no
                    // underscore the default token is kept.
                    String[] tokens = url.split("_");
                    String token = "g01";
                    if (tokens.length > 1) token = tokens[1];

                    // The size suffix grows with density: 60 below 1.5, then 90, 120 from 2, 180
                    // from 3 and 240 from 4, so density 2.5 picks "120".
                    String imgSize = "60";
                    if (APP.density >= 4f) {
                        imgSize = "240";
                    } else if (APP.density >= 3f) {
                        imgSize = "180";
                    } else if (APP.density >= 2f) {
                        imgSize = "120";
                    } else if (APP.density >= 1.5f) {
                        imgSize = "90";
                    }

                    // A name ending in "gift_g05_390.webp" becomes "gift_g05_390.png" and then
                    // "g05.png"; any "390" that is still left is replaced by the size suffix.
                    url = url.replace("webp", "png");
                    String tmp1 = "gift_" + token + "_390";
                    url = url.replace(tmp1, token);
                    url = url.replace("390", imgSize);

                    // Loads the rewritten URL into the sticker view through the shared loader.
                    app.httpClient.display(1, url, stickView);
                }

                String sayTxt = content;
                String[] tokens = sayTxt.split(" ");
                // Content of exactly five space-separated words is styled word by word, with the
                // third word in bold. split(" ") keeps the empty words between double spaces, and
                // these count toward the five.
                if (tokens.length == 5) {
                    String sayLevelKey = "TEXT";
                    String sayLevelText = tokens[0] + " ";
                    sayView.appendStyledText(sayLevelKey, sayLevelText, 0xFF757575, 15, Layout.Alignment.ALIGN_NORMAL, false, null);

                    sayLevelKey = "TEXT";
                    // The second word is split into all but its last character, in bold red, and
                    // its last character, in grey; if that word is empty, substring(0, -1) throws
                    // StringIndexOutOfBoundsException.
                    String sub = tokens[1].substring(0, tokens[1].length() - 1);
                    sayLevelText = sub;
                    sayView.appendStyledText(sayLevelKey, sayLevelText, 0xFFCC0000, 15, Layout.Alignment.ALIGN_NORMAL, true, null);

                    sayLevelKey = "TEXT";
                    sub = tokens[1].substring(tokens[1].length() - 1);
                    sayLevelText = sub;
                    sayView.appendStyledText(sayLevelKey, sayLevelText, 0xFF757575, 15, Layout.Alignment.ALIGN_NORMAL, false, null);

                    String colorText = " " + tokens[2];
                    sayView.appendStyledText("TEXT", colorText, 0xFF757575, 15, Layout.Alignment.ALIGN_NORMAL, true, null);

                    colorText = " " + tokens[3];
                    sayView.appendStyledText("TEXT", colorText, 0xFF757575, 15, Layout.Alignment.ALIGN_NORMAL, false, null);

                    colorText = " " + tokens[4];
                    sayView.appendStyledText("TEXT", colorText, 0xFF757575, 15, Layout.Alignment.ALIGN_NORMAL, false, null);
                } else {
                    // Gift name lookup; a key with no entry in labels gets an empty name.
                    Integer storeIndex = app.config.labels.get(key);
                    GiftItem giftItem = storeIndex != null ? app.config.tags.get(storeIndex) : null;
                    String sayLevelKey = "TEXT";
                    String sayLevelText = "\u9001 ";
                    sayView.appendStyledText(sayLevelKey, sayLevelText, 0xFF757575, 15, Layout.Alignment.ALIGN_NORMAL, false, null);

                    String giftName = giftItem != null ? giftItem.title : "";
                    String colorText = giftName;
                    sayView.appendStyledText("TEXT", colorText, 0xFF757575, 15, Layout.Alignment.ALIGN_NORMAL, true, null);

                    colorText = " \u7d66 ";
                    sayView.appendStyledText("TEXT", colorText, 0xFF757575, 15, Layout.Alignment.ALIGN_NORMAL, false, null);

                    // The recipient is shown as the room slot's lastName followed by its aid in
                    // brackets, such as "name[12]".
                    colorText = app.pageManager.getSlot(roomIndex).stickHelper.lastName
                            + "[" + app.pageManager.getSlot(roomIndex).stickHelper.aid + "]";
                    sayView.appendStyledText("TEXT", colorText, 0xFF757575, 15, Layout.Alignment.ALIGN_NORMAL, false, null);
                }

                int commitPad = (int)(45f * APP.density);
                int suffixTrim = (int)(40f * APP.density);
                ArrayList<Integer> sayInfo = sayView.measureLines(0 - commitPad - suffixTrim);
                if (sayInfo.size() != 2) {
                    sayInfo.clear();
                    sayInfo.add(0);
                    sayInfo.add(0);
                }

                AbsoluteLayoutParams sayP = (AbsoluteLayoutParams)sayView.getLayoutParams();
                AbsoluteLayoutParams stickP = (AbsoluteLayoutParams)stickView.getLayoutParams();
                // The body bounds change only when the text measured wider than 0; otherwise sayP
                // keeps its earlier bounds, and its height is still added into rowHeight.
                if (sayInfo.get(0) > 0) {
                    AbsoluteLayoutParams nameP = (AbsoluteLayoutParams)nameView.getLayoutParams();
                    sayP.x = sayP.x;
                    // The body goes below both the name and the sticker; at density 2, a name at y
                    // 10 that is 42 tall and a 100-pixel sticker give 10 + 42 + 100 + 4 = 156.
                    sayP.y = nameP.y + nameP.height + stickP.height + (int)(2f * APP.density);
                    sayP.width = sayInfo.get(0) + sayView.padding * 2;
                    sayP.height = sayInfo.get(1) + sayView.padding * 2;
                    sayView.setLayoutParams(sayP);

                    sayBackground.setColor(0);
                    sayBackground.setCornerRadius(0f);
                }

                // At density 2, a 100-pixel sticker and a 40-pixel body give 100 + 40 + 4 = 144.
                rowHeight = stickP.height + sayP.height + (int)(2f * APP.density);
            } else if (key.startsWith("STICK")) {
                String url = null;
                if (app.config.settings.containsKey(key)) {
                    int storeIdx = app.config.settings.get(key);
                    if (app.config.schedules.get(storeIdx).code.equalsIgnoreCase(key)) {
                        url = app.config.schedules.get(storeIdx).photo;
                    }
                }

                sayView.padding = (int)(0f * APP.density);

                if (url != null) {
                    AbsoluteLayoutParams nameP = (AbsoluteLayoutParams)nameView.getLayoutParams();
                    AbsoluteLayoutParams stickP = (AbsoluteLayoutParams)stickView.getLayoutParams();
                    stickP.x = stickP.x;
                    stickP.y = nameP.y + nameP.height + (int)(2f * APP.density);
                    stickP.width = (int)(50f * APP.density) + sayView.padding * 2;
                    stickP.height = stickP.width;
                    stickView.setLayoutParams(stickP);

                    String[] tokens = url.split("_");
                    String token = "001";
                    if (tokens.length > 1) token = tokens[1];

                    // Sticker suffixes run larger than gift suffixes: 80, then 120 from 1.5, 160
                    // from 2, 240 from 3 and 320 from 4.
                    String imgSize = "80";
                    if (APP.density >= 4f) {
                        imgSize = "320";
                    } else if (APP.density >= 3f) {
                        imgSize = "240";
                    } else if (APP.density >= 2f) {
                        imgSize = "160";
                    } else if (APP.density >= 1.5f) {
                        imgSize = "120";
                    }

                    url = url.replace("webp", "png");
                    // The same rewrite as for gifts, using the "smile_" prefix.
                    String tmp1 = "smile_" + token + "_390";
                    url = url.replace(tmp1, token);
                    url = url.replace("390", imgSize);

                    app.httpClient.display(0, url, stickView);
                }

                String sayTxt = content;
                String sayLevelKey = "TEXT";
                String sayLevelText = sayTxt;
                // The caption under the sticker is grey and size 10.
                sayView.appendStyledText(sayLevelKey, sayLevelText, 0xFF808080, 10, Layout.Alignment.ALIGN_NORMAL, false, null);

                int commitPad = (int)(45f * APP.density);
                int suffixTrim = (int)(40f * APP.density);
                ArrayList<Integer> sayInfo = sayView.measureLines(0 - commitPad - suffixTrim);
                if (sayInfo.size() != 2) {
                    sayInfo.clear();
                    sayInfo.add(0);
                    sayInfo.add(0);
                }

                AbsoluteLayoutParams sayP = (AbsoluteLayoutParams)sayView.getLayoutParams();
                AbsoluteLayoutParams stickP = (AbsoluteLayoutParams)stickView.getLayoutParams();
                if (sayInfo.get(0) > 0) {
                    AbsoluteLayoutParams nameP = (AbsoluteLayoutParams)nameView.getLayoutParams();
                    sayP.x = sayP.x;
                    sayP.y = nameP.y + nameP.height + stickP.height + (int)(2f * APP.density);
                    sayP.width = sayInfo.get(0) + sayView.padding * 2;
                    sayP.height = sayInfo.get(1) + sayView.padding * 2;
                    sayView.setLayoutParams(sayP);

                    sayBackground.setColor(0);
                    sayBackground.setCornerRadius(0f);
                }

                rowHeight = stickP.height + sayP.height + (int)(2f * APP.density);
            } else if (!key.equalsIgnoreCase("")) {
                String url = null;
                // The key is read as a number and padded to three digits, so "7" becomes
                // "STICK_007"; a key that is not numeric makes Integer.valueOf throw
                // NumberFormatException.
                String emoticonLabel = String.format(
                        Locale.US,
                        "STICK_%03d",
                        Integer.valueOf(key)
                );

                if (app.config.settings.containsKey(emoticonLabel)) {
                    int storeIdx = app.config.settings.get(emoticonLabel);
                    if (app.config.schedules.get(storeIdx).code.equalsIgnoreCase(emoticonLabel)) {
                        url = app.config.schedules.get(storeIdx).photo;
                    }
                }

                sayView.padding = (int)(0f * APP.density);

                if (url != null) {
                    AbsoluteLayoutParams nameP = (AbsoluteLayoutParams)nameView.getLayoutParams();
                    AbsoluteLayoutParams stickP = (AbsoluteLayoutParams)stickView.getLayoutParams();
                    stickP.x = stickP.x;
                    stickP.y = nameP.y + nameP.height + (int)(2f * APP.density);
                    stickP.width = (int)(50f * APP.density) + sayView.padding * 2;
                    stickP.height = stickP.width;
                    stickView.setLayoutParams(stickP);

                    String[] tokens = url.split("_");
                    String token = "001";
                    if (tokens.length > 1) token = tokens[1];

                    String imgSize = "80";
                    if (APP.density >= 4f) {
                        imgSize = "320";
                    } else if (APP.density >= 3f) {
                        imgSize = "240";
                    } else if (APP.density >= 2f) {
                        imgSize = "160";
                    } else if (APP.density >= 1.5f) {
                        imgSize = "120";
                    }

                    url = url.replace("webp", "png");
                    String tmp1 = "smile_" + token + "_390";
                    url = url.replace(tmp1, token);
                    url = url.replace("390", imgSize);

                    app.httpClient.display(0, url, stickView);
                }

                String sayTxt = content;
                String sayLevelKey = "TEXT";
                String sayLevelText = sayTxt;
                sayView.appendStyledText(sayLevelKey, sayLevelText, 0xFF808080, 10, Layout.Alignment.ALIGN_NORMAL, false, null);

                int commitPad = (int)(45f * APP.density);
                int suffixTrim = (int)(40f * APP.density);
                ArrayList<Integer> sayInfo = sayView.measureLines(0 - commitPad - suffixTrim);
                if (sayInfo.size() != 2) {
                    sayInfo.clear();
                    sayInfo.add(0);
                    sayInfo.add(0);
                }

                AbsoluteLayoutParams sayP = (AbsoluteLayoutParams)sayView.getLayoutParams();
                AbsoluteLayoutParams stickP = (AbsoluteLayoutParams)stickView.getLayoutParams();
                if (sayInfo.get(0) > 0) {
                    AbsoluteLayoutParams nameP = (AbsoluteLayoutParams)nameView.getLayoutParams();
                    sayP.x = sayP.x;
                    sayP.y = nameP.y + nameP.height + stickP.height + (int)(2f * APP.density);
                    sayP.width = sayInfo.get(0) + sayView.padding * 2;
                    sayP.height = sayInfo.get(1) + sayView.padding * 2;
                    sayView.setLayoutParams(sayP);

                    sayBackground.setColor(0);
                    sayBackground.setCornerRadius(0f);
                }

                rowHeight = stickP.height + sayP.height + (int)(2f * APP.density);
            } else {
                // Tagged rich text: each map in stickTags gives START and END offsets into content
                // and a TYPE, and segments are appended in list order.
                Integer text_start, text_end;
                int spanStart;
                int spanEnd;
                for (int s = 0; s < stickTags.size(); s++) {
                    HashMap<String, String> tag = stickTags.get(s);
                    // START and END must parse as integers and lie within content, or
                    // Integer.valueOf or substring throws; TYPE must be present because
                    // equalsIgnoreCase is called on it.
                    text_start = Integer.valueOf(tag.get("START"));
                    text_end = Integer.valueOf(tag.get("END"));

                    if (tag.get("TYPE").equalsIgnoreCase("TEXT")) {
                        String sayLevelKey = "TEXT";
                        // Plain segments are black at size 15; types other than TEXT and EMO add
                        // nothing.
                        String sayLevelText = content.substring(text_start, text_end);
                        int sayColor = 0xFF000000;
                        sayView.appendStyledText(sayLevelKey, sayLevelText, sayColor, 15, Layout.Alignment.ALIGN_NORMAL, false, null);
                    }

                    // The text between the offsets, with every marker character removed, is looked
                    // up as a key in settings.
                    if (tag.get("TYPE").equalsIgnoreCase("EMO")) {
                        String emoticonName = content.substring(text_start, text_end)
                                .replace("\u2225", "");
                        String url = null;
                        if (app.config.settings.containsKey(emoticonName)) {
                            int storeIdx = app.config.settings.get(emoticonName);
                            if (app.config.schedules.get(storeIdx).code.equalsIgnoreCase(emoticonName)) {
                                url = app.config.schedules.get(storeIdx).photo;
                            }
                        }

                        // An emoticon with no configured URL adds no text at all.
                        if (url != null) {
                            String[] tokens = url.split("_");
                            String token = "001";
                            if (tokens.length > 1) token = tokens[1];

                            // Inline emoticons use only "80" or, at density 3 or more, "120".
                            String imgSize = "80";
                            if (APP.density >= 4f) {
                                imgSize = "120";
                            } else if (APP.density >= 3f) {
                                imgSize = "120";
                            }

                            url = url.replace("webp", "png");
                            String tmp1 = "smile_" + token + "_390";
                            url = url.replace(tmp1, token);
                            url = url.replace("390", imgSize);

                            // Reserve a one-character placeholder span that the emoticon image replaces
                            SpannableStringBuilder textBuffer = sayView.textBuffer;
                            textBuffer.append(" ");
                            Drawable placeholder = sayView.transparentDrawable;
                            placeholder.setBounds(0, 0, stickPad, stickPad);
                            // Flag 17 is Spanned.SPAN_INCLUSIVE_EXCLUSIVE, and the span covers
                            // only the space just appended.
                            textBuffer.setSpan(sayView.placeholderSpan, textBuffer.length() - 1, textBuffer.length(), 17);
                            // The key is the space's "start_end" offsets; a buffer of 12
                            // characters after the append gives "11_12", the same offsets later
                            // passed to replaceImageSpan.
                            String spanKey = textBuffer.length() - 1 + "_" + textBuffer.length();
                            sayView.imageDrawables.put(spanKey, placeholder);

                            ImageLoader loader = sayView.app.httpClient;
                            spanStart = textBuffer.length() - 1;
                            spanEnd = textBuffer.length();
                            if (url != null) {
                                if (url.isEmpty()) {
                                    sayView.replaceImageSpan(new BitmapDrawable(loader.getPlaceholder(0)), stickPad, spanStart, spanEnd);
                                } else {
                                    // Cache entries are keyed by the MD5 of the URL without its
                                    // query string, and the query string, or "0" when there is
                                    // none, acts as a version.
                                    String cacheKey = ImageLoader.md5(url.split("\\?")[0]);
                                    String[] urlParts = url.split("\\?");
                                    String version = urlParts.length > 1 ? urlParts[1] : "0";
                                    HashMap cacheVersions = loader.sizeByUrl;
                                    // A cached bitmap is reused only when the stored version
                                    // equals this one, and continue then moves on to the next tag.
                                    // If the versions match but the bitmap is missing from memory,
                                    // the version entry is dropped and the download below runs.
                                    if (version.equalsIgnoreCase((String) cacheVersions.get(cacheKey))) {
                                        Bitmap bitmap = (Bitmap) loader.memoryCache.get(cacheKey);
                                        if (bitmap != null) {
                                            sayView.replaceImageSpan(new BitmapDrawable(bitmap), stickPad, spanStart, spanEnd);
                                            continue;
                                        }
                                        cacheVersions.remove(cacheKey);
                                    }

                                    // The span is filled at once with an AsyncDrawable tied to an
                                    // ImageLoadTask; the task runs on the parallel executor and
                                    // loads the image for the same offsets.
                                    ImageLoadTask loadTask = new ImageLoadTask(loader, cacheKey, url, version, sayView, stickPad, spanStart, spanEnd);
                                    sayView.replaceImageSpan(new AsyncDrawable(loader.app.getResources(), loadTask), stickPad, spanStart, spanEnd);
                                    loadTask.executeOnExecutor(ImageLoadTask.parallelExecutor, new Void[0]);
                                }
                            } else {
                                sayView.replaceImageSpan(new BitmapDrawable(loader.getPlaceholder(0)), stickPad, spanStart, spanEnd);
                            }
                        }
                    }
                }

                int commitPad = (int)(45f * APP.density);
                int suffixTrim = (int)(40f * APP.density);
                ArrayList<Integer> sayInfo = sayView.measureLines(0 - commitPad - suffixTrim);
                if (sayInfo.size() != 2) {
                    sayInfo.clear();
                    sayInfo.add(0);
                    sayInfo.add(0);
                }

                AbsoluteLayoutParams sayP = (AbsoluteLayoutParams)sayView.getLayoutParams();
                AbsoluteLayoutParams stickP = (AbsoluteLayoutParams)stickView.getLayoutParams();
                if (sayInfo.get(0) > 0) {
                    AbsoluteLayoutParams nameP = (AbsoluteLayoutParams)nameView.getLayoutParams();
                    sayP.x = sayP.x;
                    sayP.y = nameP.y + nameP.height + stickP.height + (int)(2f * APP.density);
                    sayP.width = sayInfo.get(0) + sayView.padding * 2;
                    sayP.height = sayInfo.get(1) + sayView.padding * 2;
                    sayView.setLayoutParams(sayP);

                    // Tagged text gets a white body with 5dp corners, unlike the transparent
                    // square body of the other forms.
                    sayBackground.setColor(0xFFFFFFFF);
                    sayBackground.setCornerRadius(5f * APP.density);
                }

                rowHeight = stickP.height + sayP.height + (int)(2f * APP.density);
            }
        } else {
            // With both key and content empty, the body becomes a square twice its 5dp padding,
            // placed below the name and sticker.
            AbsoluteLayoutParams photoP = (AbsoluteLayoutParams)photoView.getLayoutParams();
            AbsoluteLayoutParams stickP = (AbsoluteLayoutParams)stickView.getLayoutParams();
            AbsoluteLayoutParams nameP = (AbsoluteLayoutParams)nameView.getLayoutParams();
            AbsoluteLayoutParams sayP = (AbsoluteLayoutParams)sayView.getLayoutParams();
            sayP.x = sayP.x;
            sayP.y = nameP.y + nameP.height + stickP.height + (int)(2f * APP.density);
            sayP.width = sayP.height = sayView.padding * 2;
            sayView.setLayoutParams(sayP);

            // Here the row height is the photo bottom plus padding; at density 2 that is 10 + 70 +
            // 10 = 90.
            rowHeight = photoP.y + photoP.height + sayView.padding;
        }

        return rowHeight;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Created again because onDetachedFromWindow clears it; without this, a row attached again
        // would not respond to photo taps.
        photoView.setOnClickListener(new ClickDispatcher(10, this));
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Removed here and restored in onAttachedToWindow, so photo taps are handled only while
        // the row is attached.
        photoView.setOnClickListener(null);
    }
}
