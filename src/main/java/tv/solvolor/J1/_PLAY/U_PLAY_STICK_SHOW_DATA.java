/*
 * Full-size overlay for one chat slot that shows a photo and a close button over a translucent
 * dark background, and sends the selected sticker as a chat message. layoutChildren positions the
 * overlay and its children. sendChatMessage checks sign-in, the slot's canSendMessage gate and the
 * addressee's presence, and turns the woodMood key into message text. It then caches and
 * broadcasts the new ChatMessage and sends it by one of three routes chosen by config.channelTag.
 * Afterwards it hides the overlay and, depending on config, resets flags set by
 * U_PLAY_STICK.attachToRoot and relays out the slot.
 */
package tv.solvolor.J1._PLAY;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import app.sdk.IntentFactory;

import app.chatui.ChatStickView;
import app.chatui.DrawableFactory;

import com.chat.uuchat.R;


import java.util.HashMap;

import app.ui.AbsoluteLayoutParams;

import app.model.AppConfig;
import app.model.AppState;
import app.model.ChatMessage;
import app.model.RoomInfo;
import app.model.StickerItem;

import tv.solvolor.J1.APP;
import tv.solvolor.J1._LIB.AbsoluteLayout_V1;
import androidx.core.content.ContextCompat;

public class U_PLAY_STICK_SHOW_DATA extends AbsoluteLayout_V1 {

    public APP app = null;
    public AbsoluteLayout_V1 mainLayout = null;
    public ImageView photo = null;
    public Button closeButton = null;
    public int chatNumber = -1;
    /**
     * Key into AppState.settings whose value indexes AppState.schedules; it is also sent as
     * WOOD_MOOD with the message.
     */
    public String woodMood;

    /////////////////////////////////////////////////////////////////////////////////////////
    public U_PLAY_STICK_SHOW_DATA(Context context, AttributeSet attrs) {
        super(context, attrs);
        app = APP.instance;
        //////////////////////////
        View.inflate(getContext(), R.layout.u_play_stick_show_data, this);
        // The 0xcc alpha gives a mostly opaque dark backdrop behind the transparent main layout.
        setBackgroundColor(0xcc242424);
        ///////////////
        mainLayout = (AbsoluteLayout_V1) findViewById(R.id.MAIN);
        mainLayout.setBackgroundColor(Color.TRANSPARENT);
        ///////////////
        photo = (ImageView) findViewById(R.id.PHOTO_OBJ);

/////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
        GradientDrawable shapeRested = DrawableFactory.create(Color.TRANSPARENT);
        GradientDrawable shapePressed = DrawableFactory.create(0x66888888);
        /////////////////////////////////////
        StateListDrawable states = new StateListDrawable();
        // StateListDrawable uses the first state set that matches, and the empty set matches every
        // state, so the pressed shape must be added first or it would never show.
        states.addState(new int[]{android.R.attr.state_pressed}, shapePressed);
        states.addState(new int[]{}, shapeRested);
        /////////////////////////////////////////////////////////////////////////////

        Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.close);
        /////////////////////////////////
        int size = (int) (APP.density * 16);
        // setCompoundDrawables uses the drawable's own bounds, so they are set to 16 dp square
        // before it is attached.
        drawable.setBounds(0, 0, size, size);
        /////////////
        closeButton = (Button) findViewById(R.id.CLOSE_BTN);
        /////////////////
        size = (int) (APP.density * 29 / 2);
        // Left padding of density times 29, halved, for example 29 px at density 2, moves the icon
        // in from the button edge.
        closeButton.setPadding(size, 0, 0, 0);
        closeButton.setCompoundDrawables(drawable, null, null, null);
        closeButton.setBackgroundDrawable(states);
    }

////////////////////////////////////////////////////////////////////////////////////////////////
    public final void layoutChildren(int top, int width, int height) {
        float density = APP.density;
        ///////////////////////////////////////////////////////
        AbsoluteLayoutParams params = (AbsoluteLayoutParams) getLayoutParams();
        params.x = 0;
        params.y = top;
        params.width = width;
        params.height = height;
        setLayoutParams(params);
        ///////////////////////////////////////////////////////
        params = (AbsoluteLayoutParams) mainLayout.getLayoutParams();
        params.x = 0;
        params.y = 0;
        params.width = width;
        params.height = height;
        mainLayout.setLayoutParams(params);
        ///////////////////////////////////////////////////////
        params = (AbsoluteLayoutParams) photo.getLayoutParams();
        // The photo is 80 dp square, centred horizontally and 10 dp from the top. At width 1080
        // and density 3 it is 240 px wide at x (1080 - 240) / 2 = 420, y 30.
        float photoSize = 80 * density;
        params.x = (int) ((width - photoSize) / 2.0f);
        params.y = (int) (10 * density);
        params.height = params.width = (int) photoSize;
        photo.setLayoutParams(params);
        ///////////////////////////////////////////////////////
        params = (AbsoluteLayoutParams) closeButton.getLayoutParams();
        // The close button is a 45 dp square in the top-right corner; at density 3 and width 1080
        // it is 135 px at x 945.
        int size = (int) (45 * density);
        params.x = width - size;
        params.y = 0;
        params.width = params.height = size;
        closeButton.setLayoutParams(params);
    }


    ///////////////////////////////////////////////////////////////////////////////////////
    public final void handleStatusBundle(Bundle bundle) {
        int retryCount = AppState.config.retryCount;
        if (bundle.getString("STAT", "").equalsIgnoreCase("NETWORK")) {
        } else if (bundle.getString("STAT", "").equalsIgnoreCase("NICKNAME")) {
        } else if (bundle.getString("STAT", "").equalsIgnoreCase("UID_LOGON_ERR")) {
        } else if (bundle.getString("STAT", "").equalsIgnoreCase("SYS")) {
        }
        bundle.toString();
    }

    //////////////////////////////////////////
    public final void sendChatMessage() {
        // Stays empty when woodMood is absent from settings or maps to a negative index.
        String say = "";
        ///////////////////////////////////////////////
        if (AppState.emptyRecord.key.equalsIgnoreCase("")) {
            Bundle bundle = new Bundle();
            bundle.putInt("CHATNU", chatNumber);
            bundle.putString("STAT", "GO_UID_LOGON_FORM");
            bundle.putString("ERR", "");
            //////
            IntentFactory.send(app, IntentFactory.create("GO_UID_LOGON_FORM", bundle));
            return;
        }
        ///////////////////////////////////////////////
        ChatStickView chatView = app.pageManager.getSlot(chatNumber);
        //////////////////////////////////////////////////////
        if (!chatView.canSendMessage())
            return;
        ///////////////////////////////////////////////////////////////
        // the addressee must still be in the item list
        if (!app.pageManager.getSlot(chatNumber).buttonText.equalsIgnoreCase("")) {
            boolean found = false;
            // Linear search of the helper's pendingMessages, each cast to RoomInfo, for a key
            // equal to buttonText ignoring case. No match sends a SAY_TO_CLOSE alert broadcast and
            // stops.
            for (int k = 0; k < chatView.stickHelper.pendingMessages.size(); k++) {
                if (((RoomInfo) chatView.stickHelper.pendingMessages.get(k)).key.equalsIgnoreCase(chatView.buttonText)) {
                    found = true;
                    break;
                }
            }
            if (!found) {
                Bundle bundle = new Bundle();
                bundle.putInt("CHATNU", chatNumber);
                bundle.putString("MSG", "發言對像離線不可發言!");
                bundle.putString("TYPE", "SAY_TO_CLOSE");
                IntentFactory.send(app, IntentFactory.create("U_PLAY_ALERT_ACTION", bundle));
                return;
            }
        }
        /////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
        if (AppState.settings.containsKey(woodMood)) {
            // The stored Integer is used as an index into AppState.schedules; for example, a value
            // of 3 makes say the title of schedules.get(3).
            int index = (Integer) AppState.settings.get(woodMood);
            if (index >= 0) {
                String mood = ((StickerItem) AppState.schedules.get(index)).title;
                say = ((StickerItem) AppState.schedules.get(index)).title;
            }
        }
        /////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
        String kid = String.valueOf(System.currentTimeMillis());
        /////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
        ChatMessage wawa = new ChatMessage();
        wawa.state = 1;
        wawa.kid = kid;
        wawa.time = kid;
        wawa.chatNumber = chatNumber;
        wawa.aid = chatView.caption;
        /////////////////
        wawa.say = "";
        /////////////////
        RoomInfo record = AppState.emptyRecord;
        // Sender fields come from AppState.emptyRecord; addressee and style fields come from the
        // slot's view.
        wawa.uid = record.key;
        wawa.name = record.title;
        wawa.sex = record.label;
        wawa.photo = record.note;
        wawa.level = record.duration;
        /////////////////
        int peopleCount = chatView.stickHelper.sendCount;
        /////////////////
        wawa.say = say;
        wawa.toUid = chatView.buttonText;
        wawa.toName = chatView.color;
        wawa.background = chatView.background;
        wawa.autoTo = chatView.stateText;
        ///////////////
        wawa.woodMood = woodMood;
        // Chained assignments store each value on the message and keep a local copy for the
        // request maps below.
        String data = wawa.data = chatView.defaultValue;
        String dataType = wawa.dataType = chatView.placeholder;
        String fontColor = wawa.color = chatView.zeroColor;
        String fontSize = wawa.size = chatView.fallbackSize;
        ///////////////
        AppState.cache.put(kid, wawa);
        ///////////////////////////////////////////////////////////////////////
        Bundle bundle = new Bundle();
        bundle.putInt("CHATNU", chatNumber);
        bundle.putSerializable("DATA", wawa);
        //////////////////////////
        IntentFactory.send(app, IntentFactory.create("FCS_CHAT3_SAY_OK", bundle));
        /////////////////////////////////////////////
        AppConfig config = AppState.config;
        // LU sends a U_SAY request through workerFirst, and LA sends an A_SAY request with the
        // same fields apart from PUT and LTYPE. Any other tag sends a shorter map, without
        // credentials or sender name, through the slot's stickHelper.
        boolean isUChannel = config.channelTag.equalsIgnoreCase("LU");
        int versionCode = config.versionCode;
        String userType = config.userType;
        String fid = config.fid;
        if (isUChannel) {
            HashMap prop = DrawableFactory.mapOf("PUT", "U_SAY");
            prop.put("UID", record.key);
            prop.put("PASSWORD", record.category);
            prop.put("AID", chatView.stickHelper.aid);
            prop.put("LTYPE", "U");
            prop.put("KID", kid);
            prop.put("SAY", say);
            prop.put("NAME", record.title);
            prop.put("TONAME", chatView.color);
            prop.put("TOUID", chatView.buttonText);
            prop.put("TOUID_TYPE", chatView.hint);
            prop.put("AUTOTO", chatView.stateText);
            prop.put("WOOD_MOOD", woodMood);
            /////////////
            prop.put("DATA", data);
            prop.put("DATA_TYPE", dataType);
            prop.put("FONTCOLOR", fontColor);
            prop.put("FONTSIZE", fontSize);
            /////////////
            prop.put("FID", fid);
            prop.put("WEBID", userType);
            prop.put("OS", "ANDROID");
            prop.put("DID", app.deviceId);
            // SYS_LANG is filled from config.retryCount and VER from versionCode, both converted
            // to text.
            prop.put("SYS_LANG", String.valueOf(config.retryCount));
            prop.put("VER", String.valueOf(versionCode));
            /////////////////
            Bundle response = app.workerFirst.sendRequest(prop);
            if (response != null) {
                response.toString();
                ////////////////
                handleStatusBundle(response);
            }
        } else if (config.channelTag.equalsIgnoreCase("LA")) {
            HashMap prop = DrawableFactory.mapOf("PUT", "A_SAY");
            prop.put("UID", record.key);
            prop.put("PASSWORD", record.category);
            prop.put("AID", chatView.stickHelper.aid);
            prop.put("LTYPE", "A");
            prop.put("KID", kid);
            prop.put("SAY", say);
            prop.put("NAME", record.title);
            prop.put("TONAME", chatView.color);
            prop.put("TOUID", chatView.buttonText);
            prop.put("TOUID_TYPE", chatView.hint);
            prop.put("AUTOTO", chatView.stateText);
            prop.put("WOOD_MOOD", woodMood);
            /////////////
            prop.put("DATA", data);
            prop.put("DATA_TYPE", dataType);
            prop.put("FONTCOLOR", fontColor);
            prop.put("FONTSIZE", fontSize);
            /////////////
            prop.put("FID", fid);
            prop.put("WEBID", userType);
            prop.put("OS", "ANDROID");
            prop.put("DID", app.deviceId);
            prop.put("SYS_LANG", String.valueOf(config.retryCount));
            prop.put("VER", String.valueOf(versionCode));
            /////////////////
            Bundle response = app.workerFirst.sendRequest(prop);
            if (response != null) {
                response.toString();
                ////////////////
                handleStatusBundle(response);
            }
        } else {
            // Starts from a map with P set to SAY and ID set to kid, then adds the message fields;
            // KID repeats the same kid.
            HashMap bundle1 = IntentFactory.mapOf("P", "SAY", "ID", kid);
            ////////////////////////
            bundle1.put("KID", kid);
            bundle1.put("SAY", say);
            bundle1.put("TOUID", chatView.buttonText);
            bundle1.put("TOUID_TYPE", chatView.hint);
            bundle1.put("AUTOTO", chatView.stateText);
            bundle1.put("WOOD_MOOD", woodMood);
            bundle1.put("DATA", data);
            bundle1.put("DATA_TYPE", dataType);
            bundle1.put("FONTCOLOR", fontColor);
            bundle1.put("FONTSIZE", fontSize);
            chatView.stickHelper.sendMap(bundle1);
        }
        /////////////
        config.flagC = false;
        config.extra = "";
        ///////////////
        setVisibility(View.INVISIBLE);
        /////////////
        if (config.pointCount != 1) {
            if (config.vipLevel != 0) {
                return;
            }
        }
        config.dailyLimit = "0";
        config.flagB = false;
        config.flagC = false;

        // Runs after the flags are reset, so the slot is laid out with them cleared.
        app.pageManager.layoutSlot(chatNumber);
    }
}
