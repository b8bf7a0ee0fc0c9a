package app.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import cn.jpush.android.helper.Logger;

import android.app.Service;
import java.util.regex.Pattern;

import app.chatui.DrawableFactory;
import app.chatui.PlayEventReceiver;

import org.json.JSONObject;

import helper.LogHelper;

import tv.solvolor.J1.APP;
import tv.solvolor.J1._PLAY.U_PLAY;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public abstract class IntentFactory {
    /**
     * Appends before logging, so the logged text includes the value and the caller's builder stays
     * extended.
     */
    public static void appendAndLog(StringBuilder sb, String value, String tag) {
        sb.append(value);
        Logger.d(tag, sb.toString());
    }

    /**
     * Consumes one key from the iterator, and throws NoSuchElementException when no keys remain.
     */
    public static boolean isNullNext(java.util.Iterator keys, JSONObject json) {
        return json.isNull(keys.next().toString());
    }

    /**
     * Codes are 1-based. Any unlisted code, including 0, throws NullPointerException via throw
     * null. This inverts parseActionType, so parseActionType("CLICK") gives 1, which maps back to
     * "CLICK".
     */
    public static String eventTypeName(int type) {
        switch (type) {
            case 1: return "CLICK";
            case 2: return "SELECTED";
            case 3: return "TEXT_CHANGED";
        }
        throw null;
    }

    /**
     * Inverse of parseAudience, using the same codes 1 to 4.
     */
    public static String audienceName(int audience) {
        switch (audience) {
            case 1: return "NONE";
            case 2: return "ONLY_ME";
            case 3: return "FRIENDS";
            case 4: return "EVERYONE";
        }
        throw null;
    }

    /**
     * Inverse of parseLoginBehavior, using codes 1 to 7.
     */
    public static String loginBehaviorName(int behavior) {
        switch (behavior) {
            case 1: return "NATIVE_WITH_FALLBACK";
            case 2: return "NATIVE_ONLY";
            case 3: return "KATANA_ONLY";
            case 4: return "WEB_ONLY";
            case 5: return "WEB_VIEW_ONLY";
            case 6: return "DIALOG_ONLY";
            case 7: return "DEVICE_AUTH";
        }
        throw null;
    }

    /**
     * Inverse of parseLoginResult, using codes 1 to 3.
     */
    public static String loginResultName(int result) {
        switch (result) {
            case 1: return "SUCCESS";
            case 2: return "CANCEL";
            case 3: return "ERROR";
        }
        throw null;
    }

    /**
     * Only 1 and 2 are valid.
     */
    public static String mediaTypeName(int type) {
        switch (type) {
            case 1: return "PHOTO";
            case 2: return "VIDEO";
        }
        throw null;
    }

    /**
     * Matching is exact and case-sensitive, so "auto" throws IllegalArgumentException and null
     * throws NullPointerException. Valid results start at 1, so 0 never stands for a constant.
     */
    public static int parseCompaction(String name) {
        if (name == null) throw new java.lang.NullPointerException("Name is null");
        if (name.equals("AUTO")) return 1;
        if (name.equals("TEXT")) return 2;
        if (name.equals("BYTE")) return 3;
        if (name.equals("NUMERIC")) return 4;
        throw new java.lang.IllegalArgumentException("No enum constant com.google.zxing.pdf417.encoder.Compaction.".concat(name));
    }

    public static int parseErrorCorrectionLevel(String name) {
        if (name == null) throw new java.lang.NullPointerException("Name is null");
        if (name.equals("L")) return 1;
        if (name.equals("M")) return 2;
        if (name.equals("Q")) return 3;
        if (name.equals("H")) return 4;
        throw new java.lang.IllegalArgumentException("No enum constant com.google.zxing.qrcode.decoder.ErrorCorrectionLevel.".concat(name));
    }

    public static int parseActionType(String name) {
        if (name == null) throw new java.lang.NullPointerException("Name is null");
        if (name.equals("CLICK")) return 1;
        if (name.equals("SELECTED")) return 2;
        if (name.equals("TEXT_CHANGED")) return 3;
        throw new java.lang.IllegalArgumentException("No enum constant com.facebook.appevents.codeless.internal.EventBinding.ActionType.".concat(name));
    }

    public static int parseMappingMethod(String name) {
        if (name == null) throw new java.lang.NullPointerException("Name is null");
        if (name.equals("MANUAL")) return 1;
        if (name.equals("INFERENCE")) return 2;
        throw new java.lang.IllegalArgumentException("No enum constant com.facebook.appevents.codeless.internal.EventBinding.MappingMethod.".concat(name));
    }

    public static int parseAudience(String name) {
        if (name == null) throw new java.lang.NullPointerException("Name is null");
        if (name.equals("NONE")) return 1;
        if (name.equals("ONLY_ME")) return 2;
        if (name.equals("FRIENDS")) return 3;
        if (name.equals("EVERYONE")) return 4;
        throw new java.lang.IllegalArgumentException("No enum constant com.facebook.login.DefaultAudience.".concat(name));
    }

    public static int parseLoginBehavior(String name) {
        if (name == null) throw new java.lang.NullPointerException("Name is null");
        if (name.equals("NATIVE_WITH_FALLBACK")) return 1;
        if (name.equals("NATIVE_ONLY")) return 2;
        if (name.equals("KATANA_ONLY")) return 3;
        if (name.equals("WEB_ONLY")) return 4;
        if (name.equals("WEB_VIEW_ONLY")) return 5;
        if (name.equals("DIALOG_ONLY")) return 6;
        if (name.equals("DEVICE_AUTH")) return 7;
        throw new java.lang.IllegalArgumentException("No enum constant com.facebook.login.LoginBehavior.".concat(name));
    }

    public static int parseLoginResult(String name) {
        if (name == null) throw new java.lang.NullPointerException("Name is null");
        if (name.equals("SUCCESS")) return 1;
        if (name.equals("CANCEL")) return 2;
        if (name.equals("ERROR")) return 3;
        throw new java.lang.IllegalArgumentException("No enum constant com.facebook.login.LoginClient.Result.Code.".concat(name));
    }

    public static int[] createValues() {
        int[] result = LogHelper.d(8);
        return result;
    }

    /**
     * Like the tables below it, this is keyed by the codes 1 to 7 from parseLoginBehavior. A code
     * outside that range throws NullPointerException instead of returning false.
     */
    public static boolean isNativeFlowEnabled(int behavior) {
        switch (behavior) {
            case 1: return true;
            case 2: return false;
            case 3: return false;
            case 4: return true;
            case 5: return false;
            case 6: return true;
            case 7: return false;
        }
        throw null;
    }

    /**
     * Only code 7 returns true.
     */
    public static boolean isWebFlowOnly(int behavior) {
        switch (behavior) {
            case 1: return false;
            case 2: return false;
            case 3: return false;
            case 4: return false;
            case 5: return false;
            case 6: return false;
            case 7: return true;
        }
        throw null;
    }

    public static boolean allowsTokenRefresh(int behavior) {
        switch (behavior) {
            case 1: return true;
            case 2: return true;
            case 3: return false;
            case 4: return false;
            case 5: return false;
            case 6: return true;
            case 7: return false;
        }
        throw null;
    }

    public static boolean allowsSilentLogin(int behavior) {
        switch (behavior) {
            case 1: return true;
            case 2: return true;
            case 3: return false;
            case 4: return false;
            case 5: return false;
            case 6: return false;
            case 7: return false;
        }
        throw null;
    }

    public static boolean allowsDialogFlow(int behavior) {
        switch (behavior) {
            case 1: return true;
            case 2: return true;
            case 3: return true;
            case 4: return false;
            case 5: return false;
            case 6: return true;
            case 7: return false;
        }
        throw null;
    }

    public static boolean allowsFallback(int behavior) {
        switch (behavior) {
            case 1: return true;
            case 2: return false;
            case 3: return false;
            case 4: return true;
            case 5: return true;
            case 6: return true;
            case 7: return false;
        }
        throw null;
    }

    /**
     * Accepts codes 1 to 4 only. For example, 2 maps to 0 and 3 maps to 3.
     */
    public static int toPriority(int behavior) {
        switch (behavior) {
            case 1: return 1;
            case 2: return 0;
            case 3: return 3;
            case 4: return 2;
        }
        throw null;
    }

    /**
     * Accepts codes 1 to 4, and only 1 and 4 are true.
     */
    public static boolean isExplicit(int type) {
        switch (type) {
            case 1: return true;
            case 2: return false;
            case 3: return false;
            case 4: return true;
        }
        throw null;
    }

    /**
     * Accepts codes 1 to 4, and only 1 and 3 are true.
     */
    public static boolean isImplicit(int type) {
        switch (type) {
            case 1: return true;
            case 2: return false;
            case 3: return true;
            case 4: return false;
        }
        throw null;
    }

    public static String successKey(int result) {
        switch (result) {
            case 1: return "success";
            case 2: return "cancel";
            case 3: return "error";
        }
        throw null;
    }

    /**
     * Code 1 maps to null, so callers must handle a null key. The other codes give lowercase
     * names.
     */
    public static String audienceKey(int audience) {
        switch (audience) {
            case 1: return null;
            case 2: return "only_me";
            case 3: return "friends";
            case 4: return "everyone";
        }
        throw null;
    }

    public static Context getAppContext(Service service) {
        return service.getApplicationContext();
    }

    /**
     * All entries of extras are copied into the new intent.
     */
    public static Intent create(String action, Bundle extras) {
        Intent intent = new Intent(action);
        intent.putExtras(extras);
        return intent;
    }

    /**
     * If key1 equals key2, the second value replaces the first.
     */
    public static Bundle bundleOf(String key1, String val1, String key2, String val2) {
        Bundle bundle = new Bundle();
        bundle.putString(key1, val1);
        bundle.putString(key2, val2);
        return bundle;
    }

    public static String concatInt(String prefix, int value) {
        StringBuilder sb = new StringBuilder(prefix);
        sb.append(value);
        return sb.toString();
    }

    /**
     * Example: ("w=", 3, ",h=", 4) gives "w=3,h=4".
     */
    public static String concatIntPair(String prefix, int v1, String middle, int v2) {
        StringBuilder sb = new StringBuilder(prefix);
        sb.append(v1);
        sb.append(middle);
        sb.append(v2);
        return sb.toString();
    }

    public static String concat(String a, String b) {
        return a + b;
    }

    /**
     * If k1 equals k2, only v2 is kept.
     */
    public static java.util.HashMap mapOf(String k1, String v1, String k2, String v2) {
        java.util.HashMap map = new java.util.HashMap();
        map.put(k1, v1);
        map.put(k2, v2);
        return map;
    }

    /**
     * The receiver is registered on lb, but the returned instance comes from the player's context.
     */
    public static LocalBroadcastManager addReceiver(LocalBroadcastManager lb, PlayEventReceiver receiver, IntentFilter filter, U_PLAY player) {
        lb.registerReceiver(receiver, filter);
        return LocalBroadcastManager.getInstance(player.getContext());
    }

    public static void applyTextStyle(int width, int height, APP app, TextView textView, int r, int g, int b) {
        // Throws NullPointerException when app is null, even though setViewLayout is called
        // statically.
        app.getClass();
        // The fourth argument is width minus height. For example, 100 and 40 pass 60.
        APP.setViewLayout(textView, r, g, width - height, b);
    }

    public static void requireNonNull(int value, String name) {
        // Only 0 counts as missing, and any nonzero value passes.
        if (value == 0) {
            throw new NullPointerException(DrawableFactory.concat3("Argument '", name, "' cannot be null"));
        }
    }

    /**
     * The extra is added to intent, but broadcast is what gets sent. They are separate objects
     * unless the caller passes the same one twice.
     */
    public static void putExtraAndBroadcast(Intent intent, String extra, String value, Context context, Intent broadcast) {
        intent.putExtra(extra, value);
        LocalBroadcastManager.getInstance(context).sendBroadcast(broadcast);
    }

    public static void hideKeyboard(View view, InputMethodManager imm, int flags) {
        // The keyboard is hidden before focus is cleared, while the view still holds its window
        // token.
        imm.hideSoftInputFromWindow(view.getWindowToken(), flags);
        view.clearFocus();
    }

    public static void requireNullCast(Object obj) {
        // Returns only for null, and any non-null argument throws ClassCastException.
        if (obj != null) throw new java.lang.ClassCastException();
    }
    public static void requireNull(Object obj) {
        if (obj != null) throw new java.lang.ClassCastException();
    }

    /**
     * The builder keeps the appended value, and the map receives the whole accumulated text.
     */
    public static void putNumber(StringBuilder sb, int value, java.util.HashMap map, String key) {
        sb.append(value);
        map.put(key, sb.toString());
    }

    /**
     * An intent for the action with two string extras. If k1 equals k2, v2 is kept.
     */
    public static Intent create(String action, String k1, String v1, String k2, String v2) {
        Intent intent = new Intent(action);
        intent.putExtra(k1, v1);
        intent.putExtra(k2, v2);
        return intent;
    }

    /**
     * Sends the intent on the app's local broadcast bus; the receivers get it on the main thread.
     */
    public static void send(Context context, Intent intent) {
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * True when the whole input matches the regular expression.
     */
    public static boolean matches(String regex, String input) {
        return Pattern.matches(regex, input);
    }

    /**
     * Appends both strings to the caller's builder and returns the whole text.
     */
    public static String concat(StringBuilder sb, String a, String b) {
        sb.append(a);
        sb.append(b);
        return sb.toString();
    }
}
