/*
 * Keeps a persistent device identifier and gathers device and app facts for a push client.
 * getUniqueId looks for the identifier in ConfigStore, then a system setting, then a file on
 * external storage, and generates one only when all three fail, copying the result into the other
 * stores. checkUniqueId compares saved hardware IDs with current ones and calls resetUniqueId on a
 * mismatch. checkManifest verifies the service, receivers and permissions, and registers
 * PushReceiver at runtime when the manifest lacks it. Every message, key, file name and pattern is
 * read by index from the static strings table, which the static initializer fills.
 */
package cn.jiguang.device;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.content.pm.Signature;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;

import cn.jiguang.cache.StringDecoder;
import cn.jiguang.core.Constants;
import cn.jiguang.action.SdkState;
import cn.jiguang.connection.PushComponents;
import cn.jiguang.storage.AppConfig;
import cn.jiguang.storage.ConfigStore;
import cn.jiguang.core.storage.ShareValues;
import cn.jiguang.thread.DeviceInfo;
import cn.jiguang.thread.WakeLockManager;
import cn.jpush.android.helper.Logger;
import helper.LogHelper;
import app.sdk.IntentFactory;

import cn.jpush.android.service.AlarmReceiver;
import cn.jpush.android.service.PushReceiver;
import cn.jpush.android.service.PushService;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.security.MessageDigest;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.regex.Pattern;

import javax.security.auth.x500.X500Principal;

import org.json.JSONArray;
import org.json.JSONObject;

public final class DeviceUtils
{
    /**
     * The receiver instance registered at runtime by registerPushReceiver. It stays non-null until
     * unregisterPushReceiver succeeds, and that null check is what stops a second registration.
     */
    private static PushReceiver pushReceiver;
    /**
     * Lookup table filled in the static initializer. Every strings[i] in this class refers to a
     * position in it, so reordering its source array changes every message, key and pattern that
     * uses it.
     */
    private static final String[] strings;
    /**
     * Starts at 1. getUniqueId sets it to one less than an ApiRequestBuilder constant, which
     * records the store that supplied the identifier.
     */
    public static int state;
    /**
     * Values that isValidId rejects, both as exact matches and as prefixes.
     */
    private static List<String> excludedIds;
    /**
     * Permissions whose absence only produces a warning with an extra suffix. The list includes
     * strings[71], the permission that getWifiMac and getMacFromInterface check.
     */
    private static final ArrayList<String> recommendedPermissions;
    /**
     * Time in milliseconds when acquireWakeLock last took the lock. releaseWakeLock uses it to log
     * how long the lock was held, then sets it back to 0.
     */
    private static long wakeLockTime;
    /**
     * Permissions that checkManifest requires. checkManifest appends one more entry on each call
     * that reaches its package-permission check, so the list grows by one per such call.
     */
    private static final ArrayList<String> requiredPermissions;
    /**
     * Permissions whose absence checkManifest only logs as a warning.
     */
    private static final ArrayList<String> optionalPermissions;

    static {
        String[] encoded = {
                "", "", "", "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "", "", "", ""
        };
        // Each entry goes through unmask and then StringDecoder.decode and keeps its position, so
        // strings[i] always comes from encoded[i].
        String[] decoded = new String[encoded.length];
        for (int i = 0; i < encoded.length; i++) {
            decoded[i] = StringDecoder.decode(unmask(encoded[i]));
        }
        strings = decoded;
        state = 1;
        excludedIds = new ArrayList<>();
        // The first excluded value is decoded like the table entries, while the next three are
        // only unmasked and interned.
        excludedIds.add(StringDecoder.decode(unmask("")));
        excludedIds.add(new String(unmask("")).intern());
        excludedIds.add(new String(unmask("")).intern());
        excludedIds.add(new String(unmask("")).intern());
        wakeLockTime = 0L;
        requiredPermissions = new ArrayList<>();
        optionalPermissions = new ArrayList<>();
        requiredPermissions.add(StringDecoder.decode(unmask("")));
        requiredPermissions.add(StringDecoder.decode(unmask("")));
        requiredPermissions.add(StringDecoder.decode(unmask("")));
        optionalPermissions.add(StringDecoder.decode(unmask("")));
        optionalPermissions.add(StringDecoder.decode(unmask("")));
        recommendedPermissions = new ArrayList<>();
        recommendedPermissions.add(StringDecoder.decode(unmask("")));
        recommendedPermissions.add(StringDecoder.decode(unmask("")));
        recommendedPermissions.add(StringDecoder.decode(unmask("")));
        // This line reads from strings, so it must stay after the assignment to strings above.
        recommendedPermissions.add(strings[71]);
    }

    // Reverses the cyclic XOR mask applied to the encoded string literals
    private static char[] unmask(String s) {
        char[] cs = s.toCharArray();
        for (int i = 0; i < cs.length; i++) {
            int key;
            // Each character is XORed with a key chosen by its position modulo 5, and the keys
            // repeat every five characters. For example, the character at index 7 gives 7 % 5 = 2
            // and uses key 82. Applying the same XOR twice restores the input.
            switch (i % 5) {
                case 0:
                    key = 36;
                    break;
                case 1:
                    key = 125;
                    break;
                case 2:
                    key = 82;
                    break;
                case 3:
                    key = 55;
                    break;
                default:
                    key = 20;
                    break;
            }
            cs[i] = (char) (cs[i] ^ key);
        }
        return cs;
    }

    /**
     * Digests the input's bytes, encoded in charset strings[139], with the algorithm named by
     * strings[29] and appends the hex text of each digest byte. Any failure, such as an unknown
     * algorithm or charset, is logged and returns an empty string.
     */
    public static String digestHexWithCharset(String input)
    {
        StringBuffer sb;
        byte[] origin;
        int i;
        int v;
        try
        {
            MessageDigest md = MessageDigest.getInstance(strings[29]);
            origin = md.digest(input.getBytes(strings[139]));
            sb = new StringBuffer();
            for (i = 0; i < origin.length; i++)
            {
                // Masking with 0xFF turns a signed byte into the range 0 to 255, so -1 becomes 255
                // and toHexString never sees a sign-extended negative value.
                v = origin[i] & 0xFF;
                if (v < 0x10) sb.append("");
                sb.append(Integer.toHexString(v));
            }
        } catch(Exception e)
        {
            Logger.debug(strings[5], strings[28]);
            return "";
        }
        return sb.toString();
    }

    /**
     * Replaces the current wake lock with a new one that is not reference-counted, stores it in
     * WakeLockManager, acquires it and records the time it was taken.
     */
    public static void acquireWakeLock(Context context)
    {
        // Releasing first keeps this method to one held lock, because the manager's previous lock
        // is freed before setWakeLock overwrites it.
        releaseWakeLock();
        try {
            PowerManager pm = (PowerManager)context.getSystemService(strings[9]);
            // Level 1 is the value of PowerManager.PARTIAL_WAKE_LOCK. The tag is Constants.sdkTag
            // followed by strings[7].
            PowerManager.WakeLock wl = pm.newWakeLock(1,
                    Constants.sdkTag + strings[7]);
            // Without reference counting, a single release frees the lock however many times
            // acquire ran.
            wl.setReferenceCounted(false);
            WakeLockManager.getInstance().setWakeLock(wl);
            if(WakeLockManager.getInstance().getWakeLock().isHeld()){
                Logger.verbose(strings[5], strings[4]);
                return;
            }
            WakeLockManager.getInstance().getWakeLock().acquire();
            wakeLockTime = System.currentTimeMillis();
            Logger.verbose(strings[5], strings[10]);
        } catch(IllegalStateException e){
            e.printStackTrace();
            Logger.debug(strings[5], strings[8]);
        } catch(Exception e){
            e.printStackTrace();
            Logger.debug(strings[5], strings[6]);
        }
    }

    /**
     * Releases the lock stored in WakeLockManager if it is held. When there is no lock or it is
     * not held, the method returns quietly, and every exception is caught here.
     */
    public static void releaseWakeLock(){
        try{
            PowerManager.WakeLock wlb;
            try {
                wlb = WakeLockManager.getInstance().getWakeLock();
                if (wlb == null) {
                    return;
                }
                if (!wlb.isHeld()) {
                    Logger.verbose(strings[5], strings[37]);
                    return;
                }
            } catch (IllegalStateException e) {
                e.printStackTrace();
                Logger.debug(strings[5], strings[38]);
                return;
            }
            try {
                wlb.release();
                // The duration is measured from wakeLockTime, which acquireWakeLock set when it
                // took the lock.
                long duration = System.currentTimeMillis() - wakeLockTime;
                wakeLockTime = 0;
                Logger.verbose(strings[5], strings[39] + duration);
            } catch (RuntimeException e) {
                Logger.debug(strings[5], strings[40], e);
            }
        } catch(Exception e){
            e.printStackTrace();
            Logger.debug(strings[5], strings[41]);
        }
    }

    /**
     * Reports whether the package manager resolves an explicit intent for cls as a service. Any
     * Throwable is logged and gives false.
     */
    private static boolean hasService(Context context, Class<?> cls){
        try {
            return !context.getPackageManager().queryIntentServices(new Intent(context, cls), 0).isEmpty();
        } catch (Throwable e) {
            Logger.warnPublic(strings[5], strings[168] + e.getMessage());
            return false;
        }
    }

    /**
     * Returns whether this app's package has been granted the permission. A null context or an
     * empty permission raises an IllegalArgumentException, which the catch below turns into false,
     * so callers only ever get a boolean.
     */
    public static boolean hasPermission(Context context, String permission) {
        try{
            if (context == null || TextUtils.isEmpty(permission)) {
                throw new IllegalArgumentException(strings[85]);
            }
            PackageManager pm = context.getPackageManager();
            String packageName = context.getPackageName();
            return pm.checkPermission(permission, packageName) == PackageManager.PERMISSION_GRANTED;
        } catch(Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Same check as hasService, but for broadcast receivers. checkManifest and showNotification
     * use it to detect a declared receiver class.
     */
    private static boolean hasReceiver(Context context, Class<?> cls) {
        try {
            return !context.getPackageManager()
                    .queryBroadcastReceivers(new Intent(context, cls), 0).isEmpty();
        } catch (Throwable e) {
            Logger.warnPublic(strings[5], strings[100] + e.getMessage());
            return false;
        }
    }

    /**
     * Estimates the screen diagonal in inches as sqrt((width/xdpi)^2 + (height/ydpi)^2). For an
     * Activity it uses the real display size from getRealSize, and otherwise the DisplayMetrics
     * width and height. Example: 1080 by 1920 pixels at 480 dpi on both axes gives 2.25 and 4.0
     * inches, and sqrt(5.0625 + 16) is about 4.59.
     */
    public static double getScreenInches(Context context) {
        Point sizePoint = new Point();
        if (context instanceof Activity){
            Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
            display.getRealSize(sizePoint);
            Logger.debug(strings[5], strings[82] + sizePoint.x + strings[81] + sizePoint.y);
        }
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        double x, y;
        Logger.debug(strings[5], strings[84] + dm.xdpi + strings[78] + dm.ydpi);
        if (context instanceof Activity) {
            // sizePoint is filled only when context is an Activity, which is why this branch
            // repeats the instanceof test. Dividing an int by the float dpi keeps the fraction.
            x = Math.pow(sizePoint.x / dm.xdpi, 2);
            y = Math.pow(sizePoint.y / dm.ydpi, 2);
        } else {
            Logger.debug(strings[5], strings[79] + dm.widthPixels + strings[80] + dm.heightPixels);
            x = Math.pow(dm.widthPixels / dm.xdpi, 2);
            y = Math.pow(dm.heightPixels / dm.ydpi, 2);
        }
        double screenInches = Math.sqrt(x + y);
        Logger.debug(strings[5], strings[83] + screenInches);
        return screenInches;
    }

    /**
     * Returns strings[142] when the metrics are missing, and otherwise the width followed by the
     * height.
     */
    public static String getResolution(Context context){
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        if (dm == null) {
            return strings[142];
        }
        return dm.widthPixels+""+dm.heightPixels;
    }

    /**
     * Only checks that PushService resolves. Unlike checkManifest, it does not look at the
     * service's process or at any action.
     */
    public static boolean hasPushService(Context context){
        if (!hasService(context, PushService.class)) {
            return false;
        }
        return true;
    }

    /**
     * Returns false at the first missing required component or permission, and true otherwise;
     * optional and recommended permissions only produce warnings. The component and
     * package-permission checks run only while SdkState reports something enabled, but the
     * permission loops run on every call.
     */
    public static boolean checkManifest(Context context)
    {
        Logger.debugPublic(strings[5], strings[155]);
        if (SdkState.getInstance().isAnyEnabled()) {
            // Required service and receiver
            if (!hasService(context, PushService.class)) {
                Logger.errorPublic(strings[5], strings[154] + PushService.class.getCanonicalName());
                return false;
            }
            else
            {
                // Records in Constants.serviceProcessMatched whether PushService's process name
                // contains the package-based string. Other code reads that flag.
                if (isServiceInAppProcess(context, PushService.class.getCanonicalName()))
                {
                    Logger.verbose(strings[5], strings[163]);
                    Constants.serviceProcessMatched = true;
                }
                else
                {
                    Logger.verbose(strings[5], strings[153]);
                    Constants.serviceProcessMatched = false;
                }
            }
            if (!hasServiceForAction(context, strings[166], false)) {
                Logger.errorPublic(strings[5], strings[156]);
                return false;
            }

            // While ConfigStore.readBoolean is false, PushComponents enables the receivers before
            // they are checked. When it is true, both receiver checks are skipped.
            if (!ConfigStore.readBoolean(context))
            {
                PushComponents.setReceiversEnabled(context, true);

                if (!hasReceiver(context, AlarmReceiver.class)) {
                    Logger.errorPublic(strings[5], strings[161] + AlarmReceiver.class.getCanonicalName());
                    return false;
                }

                // Required receiver
                if (!hasReceiver(context, PushReceiver.class)) {
                    Logger.errorPublic(strings[5], strings[161] + PushReceiver.class.getCanonicalName());
                    // A PushReceiver missing from the manifest is not fatal if it can be
                    // registered at runtime. Only a failed registration ends the check with false.
                    if (!registerPushReceiver(context))
                    {
                        return false;
                    }
                }
                // Finding PushReceiver among the receivers for action strings[158] only logs a
                // warning.
                if (isReceiverRegisteredForAction(context, PushReceiver.class.getCanonicalName(), strings[158]))
                {
                    Logger.warnPublic(strings[5], strings[165]);
                }
            }
            // Required permissions
            // the permission must be declared in the manifest
            String permission = context.getPackageName() + strings[152];
            // isPermissionDefined checks that the permission is declared, not that it is granted.
            // Adding it to requiredPermissions makes the loop below check the grant. Because that
            // list is static, each call that reaches this point appends another copy.
            if (!isPermissionDefined(context, permission)) {
                Logger.errorPublic(strings[5], strings[159] + permission);
                return false;
            } else {
                requiredPermissions.add(permission);
            }
        }
        for (String permission : requiredPermissions) {
            if (!hasPermission(context.getApplicationContext(), permission)) {
                Logger.errorPublic(strings[5], strings[157] + permission);
                return false;
            }
        }
        // Below API 23, permissions strings[0] and strings[52] are also required. From API 23 on,
        // this method does not check them.
        if (Build.VERSION.SDK_INT < 23) {
            if (!hasPermission(context.getApplicationContext(), strings[0])) {
                Logger.errorPublic(strings[5], strings[164]);
                return false;
            }
            if (!hasPermission(context.getApplicationContext(), strings[52])) {
                Logger.errorPublic(strings[5], strings[167]);
                return false;
            }
        }
        for (String permission : optionalPermissions) {
            if (!hasPermission(context.getApplicationContext(), permission)) {
                Logger.warn(strings[5], strings[160] + permission);
            }
        }

        for (String permission : recommendedPermissions) {
            if (!hasPermission(context.getApplicationContext(), permission)) {
                Logger.warn(strings[5], strings[160] + permission + strings[162]);
            }
        }
        return true;
    }

    /**
     * Unregisters only the runtime receiver, and only when PushReceiver is not declared in the
     * manifest. The field is cleared after success so that registerPushReceiver can register
     * again; if unregistering fails, the error is logged and the field is kept.
     */
    public static void unregisterPushReceiver(Context context){
        if (pushReceiver != null
                && !isReceiverDeclared(context, PushReceiver.class.getCanonicalName())) {
            try {
                context.unregisterReceiver(pushReceiver);
                pushReceiver = null;
            } catch (Exception e) {
                Logger.error(strings[5], e.getMessage());
            }
        }
    }

    /**
     * Looks for receiverName among the receivers in this package that resolve the action. Returns
     * false when nothing matches or an error occurs.
     */
    private static boolean isReceiverRegisteredForAction(Context context, String receiverName, String action) {
        try {
            PackageManager packageManager = context.getPackageManager();
            Intent intent = new Intent(action);
            intent.setPackage(context.getPackageName());
            List<ResolveInfo> resInfos = packageManager.queryBroadcastReceivers(intent, 0);
            for (ResolveInfo resolveInfo : resInfos) {
                if (resolveInfo.activityInfo != null) {
                    String name = resolveInfo.activityInfo.name;
                    if (name.equals(receiverName)) {
                        return true;
                    }
                }
            }
        } catch (Throwable e) {
            Logger.warnPublic(strings[5], strings[141] + e.getMessage());
        }
        return false;
    }

    /**
     * Returns true when any service resolves the action. The intent is not limited to this
     * package, so a service in another app also counts.
     */
    private static boolean hasServiceForAction(Context context, String serviceIntentAction, boolean isPrivateService) {
        try {
            Intent intent = new Intent(serviceIntentAction);
            PackageManager pm = context.getPackageManager();
            List<ResolveInfo> resolveInfoList = pm.queryIntentServices(intent, 0);
            return !resolveInfoList.isEmpty();
        } catch (Throwable e) {
            Logger.warnPublic(strings[5], strings[32] + e.getMessage());
            return false;
        }
    }

    /**
     * Returns true when the manifest declares the receiver. getReceiverInfo throws
     * NameNotFoundException for an undeclared receiver, and the catch turns that into false.
     */
    private static boolean isReceiverDeclared(Context context, String receiverName) {
        try {
            ComponentName comp = new ComponentName(context.getPackageName(), receiverName);
            PackageManager pkgMgr = context.getPackageManager();
            pkgMgr.getReceiverInfo(comp, PackageManager.GET_META_DATA);
            return true;
        } catch (Throwable e) {
            Logger.warnPublic(strings[5], strings[33] + e.getMessage());
            return false;
        }
    }


    /**
     * The argument check sits outside the try, so unlike hasPermission, a null context or an empty
     * name throws to the caller.
     */
    private static boolean isPermissionDefined(Context context, String permission) {
        if (context == null || TextUtils.isEmpty(permission)) {
            throw new IllegalArgumentException(strings[85]);
        }
        try {
            PackageManager pm = context.getPackageManager();
            pm.getPermissionInfo(permission,
                    PackageManager.GET_META_DATA);
            return true;
        } catch (Throwable e) {
            Logger.warnPublic(strings[5], strings[144] + e.getMessage());
            return false;
        }
    }

    /**
     * Returns true only when the declared service's process name contains the package-based
     * string. An undeclared service returns false without a log, and a null processName is caught
     * as NullPointerException and logged.
     */
    private static boolean isServiceInAppProcess(Context context, String serviceName) {
        PackageManager pm = context.getPackageManager();
        ComponentName comp = new ComponentName(context.getPackageName(), serviceName);
        try {
            ServiceInfo serviceInfo = pm.getServiceInfo(comp, PackageManager.GET_META_DATA);
            Logger.verbose(strings[5], strings[151] + serviceInfo.processName);
            if (serviceInfo.processName.contains(context.getPackageName() + "")) {
                return true;
            }
        } catch (PackageManager.NameNotFoundException e) {
        } catch (NullPointerException e) {
            Logger.verbose(strings[5], strings[150] + serviceName);
        }
        return false;
    }

    /**
     * Checks only the first four entries of permissions, so the array must hold at least four.
     * Each entry that is not granted is returned, in order.
     */
    public static List<String> getMissingPermissions(Context context, String[] permissions) {
        List<String> result = new ArrayList<String>();
        for (int i = 0; i < 4; i++) {
            String permission = permissions[i];
            if (!hasPermission(context, permission)) {
                result.add(permission);
            }
        }
        return result;
    }

    /**
     * A null name sends an empty bundle; otherwise the bundle carries the single extra name=value.
     */
    public static void sendBroadcast(Context context, String action, String name, String value){
        Bundle bundle = new Bundle();
        if (null != name){
            bundle.putString(name, value);
        }
        sendBroadcast(context, action, bundle);
    }

    /**
     * Adds the app key from ConfigStore under strings[133] and uses the package name as the
     * category, so only filters with that category match. If sending throws, the method retries
     * through sendExplicitBroadcast with no permission. A null bundle is logged and nothing is
     * sent.
     */
    public static void sendBroadcast(Context context, String action, Bundle data){
        if(data == null){
            Logger.errorPublic(strings[5], strings[135]);
            return;
        }
        Intent intent = new Intent(action);
        try {
            data.putString(strings[133], ConfigStore.getAppKey(context));
            intent.putExtras(data);
            intent.addCategory(context.getPackageName());
            context.sendBroadcast(intent);
        } catch (Throwable e) {
            Logger.warnPublic(strings[5], strings[134] + e.getMessage() + strings[132] + action);
            sendExplicitBroadcast(context, intent, null);
        }
    }

    /**
     * Acts only for action strings[57]; every other action is dropped after nothing is sent. For
     * each matching receiver, a clone of the intent is sent with its component set to this package
     * and that receiver class, so one failed send does not stop the rest.
     */
    private static void sendExplicitBroadcast(Context context, Intent intent, String permissionName) {
        String action = intent.getAction();
        if(strings[57].equals(action)){
            List<String> rs = queryReceivers(context, intent, null);
            if (!rs.isEmpty()) {
                for(String rst : rs){
                    try {
                        String key = rst;
                        Intent I = (Intent) intent.clone();
                        I.setComponent(new ComponentName(context.getPackageName(), key));
                        if(TextUtils.isEmpty(permissionName))
                            context.sendBroadcast(I);
                        else
                            context.sendBroadcast(I, permissionName);
                    } catch (Exception e){
                        Logger.warnPublic(strings[5], strings[54] + e.getMessage() + strings[55] + action);
                    }
                }
            } else {
                Logger.warnPublic(strings[5], strings[56] + action);
            }
        }
    }

    // Collects the class names of receivers matching the intent, optionally filtered by a permission
    private static List<String> queryReceivers(Context context, Intent intent,
                                                 String permissionName) {
        List<String> result = new ArrayList<String>();
        try {
            // Errors from the package manager are swallowed, which leaves whatever names were
            // collected before the error.
            List<ResolveInfo> list = context.getPackageManager()
                    .queryBroadcastReceivers(intent, 0);
            PackageManager pm = context.getPackageManager();
            for (ResolveInfo resolveInfo : list) {
                ActivityInfo activityInfo = resolveInfo.activityInfo;
                if (activityInfo != null) {
                    String name = activityInfo.name;
                    if (TextUtils.isEmpty(name)) {
                        continue;
                    }
                    // When a permission is given, a receiver is kept only if its package holds
                    // that permission. Entries with no activityInfo or an empty name were already
                    // skipped.
                    boolean hasPermission = true;
                    if (!TextUtils.isEmpty(permissionName)) {
                        int permission = pm.checkPermission(permissionName,
                                resolveInfo.activityInfo.packageName);
                        if (permission != PackageManager.PERMISSION_GRANTED) {
                            hasPermission = false;
                        }
                    }
                    if (hasPermission) {
                        result.add(name);
                    }
                }
            }
        } catch (Exception e) {

        }
        return result;
    }

    /**
     * Does nothing unless isDebugSigned accepts the app's signing certificate. With PushReceiver
     * declared, it posts an ongoing notification whose tap broadcasts action strings[96] to
     * PushReceiver; otherwise it posts a ToastRunnable to the main thread. title must not be null
     * in the notification branch, because its hash becomes the notification id.
     */
    public static void showNotification(Context context, String title, int builderId) {
        if(!isDebugSigned(context)){
            Logger.verbose(strings[5], strings[92]);
            return;
        }
        if (hasReceiver(context, PushReceiver.class)) {
            Logger.debug(strings[5], strings[97]);
            // if registered receiver can send notification
            Intent intent = new Intent(context, PushReceiver.class);
            intent.setAction(strings[96]);
            intent.addCategory(context.getPackageName());
            intent.putExtra(strings[88], true);
            intent.putExtra(strings[87], title);

            intent.putExtra(strings[69], -1);
            // Request code 0 with FLAG_UPDATE_CURRENT means every call reuses one PendingIntent
            // and replaces its extras with the latest title.
            PendingIntent pi = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            NotificationManager nm = (NotificationManager) context.getSystemService(strings[95]);
            int icon;
            try {
                // Uses the app's own icon, and falls back to the platform share icon if that
                // lookup fails.
                icon = context.getPackageManager().getApplicationInfo(context.getApplicationContext().getPackageName(), 0).icon;
            } catch (Exception e) {
                icon = android.R.drawable.ic_menu_share;
                Logger.infoPublic(strings[5], strings[91], e);
            }
            String desc = strings[94];
            String message = strings[89];
            long when = System.currentTimeMillis();
            Notification n = new Notification.Builder(context.getApplicationContext())
                    .setContentTitle(desc)
                    .setContentText(message)
                    .setContentIntent(pi)
                    .setSmallIcon(icon)
                    .setTicker(title)
                    .setWhen(when)
                    .getNotification();
            // These flags keep the notification in place until code cancels it; the user cannot
            // clear it.
            n.flags = Notification.FLAG_ONGOING_EVENT|Notification.FLAG_NO_CLEAR;
            // The id is title.hashCode(), so a second call with the same title replaces the
            // earlier notification instead of adding one.
            nm.notify(title.hashCode(), n);
        } else {
            new Handler(Looper.getMainLooper())
                    .post(new ToastRunnable(context, title));
        }
    }
    /**
     * 获取设备唯一标识
     */
    public static String getUniqueId(Context context) {
        // Lookup order is ConfigStore, then the system setting, then the external file, then
        // generation. A value found in one store is copied into the other stores before it is
        // returned.
        String uniqueId = ConfigStore.getUniqueId(context);
        if (StringUtils.isValid(uniqueId)) {
            // state records the source as one less than the matching ApiRequestBuilder constant.
            state =  ApiRequestBuilder.CACHED - 1;
            return uniqueId;
        }
        // The ConfigStore value is passed as the fallback. Without the settings permission, or on
        // a read error, that same value comes back and fails the same isValid test.
        String cacheUniqueId = readIdFromSettings(context, uniqueId);
        if (StringUtils.isValid(cacheUniqueId)) {
            state =  ApiRequestBuilder.SETTINGS - 1;
            saveIdToFile(context, cacheUniqueId);
            ConfigStore.setUniqueId(context, cacheUniqueId);
            return cacheUniqueId;
        }
        uniqueId = null;
        // The file is read only when storage is mounted and strings[0] is granted, and from API 23
        // on only when strings[1] is granted as well.
        if (!isExternalStorageMounted()) {
            Logger.error(strings[5], strings[34]);
        } else {
            if (hasPermission(context, strings[0])) {
                if (Build.VERSION.SDK_INT < 23 || (hasPermission(context, strings[0]) && hasPermission(context, strings[1]))) {
                    uniqueId = readIdFromFile();
                }
            }
        }
        if (StringUtils.isValid(uniqueId)) {
            state = ApiRequestBuilder.SD_CARD - 1;
            writeIdToSettings(context, uniqueId);
            ConfigStore.setUniqueId(context, uniqueId);
            return uniqueId;
        }

        // The IMEI joins the seed only below API 23. The seed combines IMEI, Android ID, MAC and a
        // random UUID, so generating again on the same device gives a different identifier.
        String str1 = "";
        if (Build.VERSION.SDK_INT < 23) {
            str1 = getImei(context, uniqueId);
        }
        String str2 = str1 + getAndroidId(context) + getMacAddress(context, "");
        uniqueId = UUID.randomUUID().toString();
        String str3 = digestHex(str2 + uniqueId);
        // If digesting fails, digestHex returns an empty string and the raw UUID is used instead.
        if (StringUtils.isEmpty(str3)) {
            str3 = uniqueId;
        }
        ConfigStore.setUniqueId(context, str3);
        state = ApiRequestBuilder.GENERATED - 1;
        writeIdToSettings(context, str3);
        saveIdToFile(context, str3);

        return str3;
    }

    /**
     * Accepts an ID that passes StringUtils.isValid, has at least 10 characters, and neither
     * equals nor starts with any excludedIds entry. For example, a 9-character value is rejected
     * before the list is consulted.
     */
    private static boolean isValidId(String deviceId) {
        if(!StringUtils.isValid(deviceId))
            return false;
        if (deviceId.length() < 10) {
            return false;
        }
        for (int i = 0; i < excludedIds.size(); i++) {
            if (deviceId.equals(excludedIds.get(i)) || deviceId.startsWith(excludedIds.get(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns true only when the external storage state equals strings[22]. The local variable
     * state hides the static field of the same name.
     */
    private static boolean isExternalStorageMounted() {
        String state = Environment.getExternalStorageState();
        boolean result = state.equals(strings[22]);
        if(!result){
            Logger.debug(strings[5], strings[21]);
        }
        return result;
    }

    /**
     * Appends strings[143] to the external storage path. Returns null when the path lookup threw,
     * so callers must check for null.
     */
    private static String getStorageDir() {
        String dirPaths = null;
        try {
            dirPaths = Environment.getExternalStorageDirectory().getPath();
        } catch (ArrayIndexOutOfBoundsException e) {
            e.printStackTrace();
        } catch(Exception e){

        }
        if (!StringUtils.isEmpty(dirPaths)) {
            dirPaths = LogHelper.newBuilder(dirPaths).append(strings[143]).toString();
        }
        return dirPaths;
    }

    /**
     * Returns the first line of the ID file. Returns null when there is no path, no file, an empty
     * file or a read error.
     */
    private static String readIdFromFile() {

        String idFilePath = getIdFilePath();
        if(StringUtils.isEmpty(idFilePath)){
            Logger.errorPublic(strings[5], strings[123]);
            return null;
        }
        String result = null;
        File idFile = new File(idFilePath);
        if (idFile.exists()) {
            try {
                FileInputStream stream = new FileInputStream(idFile);
                List<String> istrs = FileUtils.readLines(stream);
                if (istrs.size() > 0) {
                    result = istrs.get(0);
                    Logger.info(strings[5], strings[124] + result);
                }
            } catch (Exception localException) {
            }
        }
        return result;
    }

    /**
     * Returns null when getStorageDir gives null; otherwise its result followed by strings[17],
     * the same path that writeIdToFile writes.
     */
    private static String getIdFilePath() {
        String dirPaths = getStorageDir();
        if (dirPaths == null) {
            return null;
        }
        return LogHelper.newBuilder(dirPaths).append(strings[17]).toString();
    }

    /**
     * Reads the sticky broadcast for action strings[120] by registering a null receiver, which
     * returns the last sticky intent without keeping a registration. The int extra strings[118] is
     * returned only when the int extra strings[119] is 2 or 5. Otherwise, or when the context or
     * intent is missing, it returns -1.
     */
    public static int readStickyIntExtra(Context context) {
        if (context == null) {
            return -1;
        }
        IntentFilter filter = new IntentFilter(strings[120]);
        Intent intent = null;
        try {
            intent = context.registerReceiver(null, filter);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (intent == null) {
            return -1;
        }
        int status = intent.getIntExtra(strings[119], -1);
        if (status != 2 && status != 5) {
            return -1;
        }
        return intent.getIntExtra(strings[118], -1);
    }

    /**
     * Returns the SIM serial when strings[24] is granted. Otherwise, and on any error, it returns
     * the caller's serial unchanged.
     */
    public static String getSimSerialNumber(Context context, String serial){
        try {
            if (hasPermission(context, strings[24])) {
                @SuppressWarnings("static-access")
                TelephonyManager telephonyMgr = (TelephonyManager)context
                        .getSystemService(strings[23]);
                serial = telephonyMgr.getSimSerialNumber();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return serial;
    }

    /**
     * Prefers the key stored in ConfigStore. When that is empty, it reads manifest meta-data
     * strings[86]; an unknown package leaves the stored value in place.
     */
    public static String getAppKey(Context context) {
        String appKey = ConfigStore.getAppKey(context);
        if (StringUtils.isEmpty(appKey)) {
            PackageManager pm = context.getPackageManager();
            try {
                ApplicationInfo appInfo = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                if (appInfo != null) {
                    Bundle metaData = appInfo.metaData;
                    if (metaData != null) {
                        appKey = metaData.getString(strings[86]);
                    }
                }
            } catch (PackageManager.NameNotFoundException e) {
            }
        }
        return appKey;
    }

    /**
     * Returns an empty string unless the secure setting strings[18] passes StringUtils.isValid.
     * Errors also give the empty string.
     */
    public static String getAndroidId(Context context) {
        String vender = "";
        try {
            ContentResolver resolver = context.getContentResolver();
            String tempId = Settings.Secure.getString(resolver,
                    strings[18]);
            if (StringUtils.isValid(tempId))
                vender = tempId;
        } catch (Exception e) {

        }
        return vender;
    }
    /**
     * Unlike getSimSerialNumber, when the permission is granted this returns the subscriber ID
     * even if it is null.
     */
    public static String getImsi(Context context, String imsi) {
        try {
            if (hasPermission(context, strings[24])) {
                @SuppressWarnings("static-access")
                TelephonyManager telephonyMgr = (TelephonyManager)context
                        .getSystemService(strings[23]);
                return telephonyMgr.getSubscriberId();
            }
            return imsi;
        } catch (Exception e) {
            e.printStackTrace();
            return imsi;
        }
    }

    /**
     * Returns the AppConfig value when isValidId accepts it. Otherwise it generates a new value
     * and stores it, even an empty one, so the next call generates again.
     */
    public static String getUdid(Context context) {
        String localUIid = AppConfig.getUdid(context);
        if (isValidId(localUIid)) {
            return localUIid;
        }
        localUIid = generateUdid(context);
        AppConfig.setUdid(context, localUIid);
        return localUIid;
    }

    /**
     * No permission check is made here; a SecurityException or other failure is logged. The
     * default imei is returned whenever the device ID fails StringUtils.isValid.
     */
    public static String getImei(Context context, String imei) {
        String id = null;
        try {
            TelephonyManager telephonyMgr = (TelephonyManager)context.getSystemService(strings[23]);
            id = telephonyMgr.getDeviceId();
        } catch (Exception e) {
            Logger.error(strings[5],e.getMessage());
        }
        if (StringUtils.isValid(id)) {
            return id;
        }
        return imei;
    }

    /**
     * Tries IMEI, Android ID, MAC hash and stored ID in that order, returning the first that
     * isValidId accepts; an empty string means every source failed. An Android ID whose lowercase
     * form equals strings[19] is skipped.
     */
    private static String generateUdid(Context context) {
        String str2 = "";
        try {
            // imei
            String str = getImei(context, str2);
            if (isValidId(str)) {
                return str;
            }
            str = getAndroidId(context);
            if (isValidId(str)){
                if (!strings[19].equals(str.toLowerCase(Locale.getDefault()))) {
                    return str;
                }
            }
            str = getMacHash(context);
            if (!isValidId(str)) {
                String serial= getStoredId(context);
                // A null stored ID becomes a single space, which fails the 10-character minimum
                // and leads to the empty result.
                str = serial == null ? " " : serial;
            }
            if (isValidId(str)) {
                return str;
            }
        } catch (Exception e) {
            // After any exception, only the stored ID is tried.
            Logger.info(strings[5], "", e);
            String result = getStoredId(context);
            if (isValidId(result)) {
                return result;
            }
        }
        return "";
    }

    /**
     * Digests the lowercase MAC followed by Build.MODEL. getMacFromInterface compares
     * AppConfig.getLastMacHash against the same formula, so the two must change together. Returns
     * null when no MAC is found.
     */
    private static String getMacHash(Context context) {
        try {
            String mac = getMacAddress(context, "");
            if ((mac == null)
                    || (mac.equals(""))) {
                return null;
            }
            Logger.info(strings[5], strings[137] + mac);
            return digestHex(mac.toLowerCase() + Build.MODEL);
        } catch (Exception e) {
            Logger.info(strings[5], "", e);
        }
        return null;
    }

    /**
     * Checks SharedPreferences strings[99] under key strings[98] first. getPrefsId stores its UUID
     * in the same place, so once created, that ID wins on later calls. Without mounted storage the
     * method falls back to getPrefsId; otherwise it uses the file ID kept in AppConfig.
     */
    private static String getStoredId(Context context) {
        Logger.debug(strings[5], strings[140]);
        SharedPreferences prefs = context.getSharedPreferences(strings[99], 0);
        String id = prefs.getString(strings[98], null);

        if (!StringUtils.isEmpty(id)) {
            return id;
        }
        if (!isExternalStorageMounted()) {
            return getPrefsId(context);
        }
        id = AppConfig.getFileId(context);
        if (TextUtils.isEmpty(id)){
            // Below API 23 the file ID is read or created. From API 23 on, it is read or created
            // only when strings[0] and strings[1] are granted, and getPrefsId is used otherwise.
            if (Build.VERSION.SDK_INT < 23) {
                id = getOrCreateFileId(context);
            } else {
                if (hasPermission(context, strings[0]) && hasPermission(context, strings[1])) {
                    return getOrCreateFileId(context);
                }
                return getPrefsId(context);
            }
        }
        return id;
    }

    /**
     * Reads the first line of the storage directory plus strings[16] and caches it in AppConfig.
     * If there is no such line, it creates an ID from a name-based UUID of the current time in
     * milliseconds, passed through StringUtils.encode.
     */
    private static String getOrCreateFileId(Context paramContext) {
        String str3 = getStorageDir();
        String str1 = null;
        if (str3 != null) {
            str1 = LogHelper.newBuilder(str3).append(strings[16]).toString();
        }
        File file = null;
        if (!StringUtils.isEmpty(str1)) {
            file = new File(str1);
        }
        try {
            if ((file != null) && (file.exists())) {
                List<String> istrs = FileUtils.readLines(new FileInputStream(file));
                if (istrs.size() > 0) {
                    String str5 = (String)istrs.get(0);
                    AppConfig.setFileId(paramContext, str5);
                    Logger.info(strings[5], strings[13] + str5);
                    return str5;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        String str4 = StringUtils.encode(UUID.nameUUIDFromBytes((System.currentTimeMillis() + "").getBytes()).toString());

        // The new ID is cached before the file is written, so it is returned and kept even when
        // the file cannot be created or written.
        AppConfig.setFileId(paramContext, str4);
        try {
            if (file == null) {
                Logger.error(strings[5], strings[12]);
                return str4;
            }
            file.createNewFile();
        } catch (IOException e) {
            Logger.info(strings[5], strings[15], e);
            return str4;
        }
        FileOutputStream localFileOutputStream = null;
        try {
            localFileOutputStream = new FileOutputStream(file);
            localFileOutputStream.write(str4.getBytes());
            localFileOutputStream.flush();
            Logger.info(strings[5], strings[14]);
        } catch (IOException e) {
            Logger.info(strings[5], strings[11], e);
        } finally {
            if (localFileOutputStream != null) {
                try {
                    localFileOutputStream.close();
                } catch (IOException localIOException5) {
                }
            }
        }
        return str4;
    }

    /**
     * Creates and commits a random UUID the first time, and returns the stored one on later calls.
     * commit writes synchronously, so the value is saved before the method returns.
     */
    private static String getPrefsId(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(strings[99], 0);
        String id = prefs.getString(strings[98], null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString(strings[98], id);
            editor.commit();
        }
        return id;
    }

    /**
     * Replaces the ID file with content and returns content on success. Returns null if the
     * directory is unknown, the old file cannot be deleted, creation fails or writing fails. mkdir
     * creates only the last directory level.
     */
    private static String writeIdToFile(String content) {
        String dirPaths = getStorageDir();
        if (StringUtils.isEmpty(dirPaths)) {
            Logger.error(strings[5], strings[149]);
            return null;
        }
        File fileDir = new File(dirPaths);
        if (!fileDir.exists()) {
            try{
                fileDir.mkdir();
            }catch (Exception e){
                Logger.info(strings[5], strings[147], e);
            }
        }
        String idFilePath = getIdFilePath();
        if(StringUtils.isEmpty(idFilePath)){
            Logger.errorPublic(strings[5], strings[123]);
            return null;
        }
        // Built from the same parts as getIdFilePath, so readIdFromFile reads what is written
        // here.
        File file = new File(LogHelper.newBuilder(dirPaths).append(strings[17]).toString());
        if (file.exists()) {
            try {
                file.delete();
            } catch (SecurityException e) {
                return null;
            }
        }
        try {
            file.createNewFile();
        } catch (IOException e) {
            Logger.info(strings[5], strings[15], e);
            return null;
        }
        FileOutputStream outStream = null;
        try {
            outStream = new FileOutputStream(file);
            outStream.write(content.getBytes());
            outStream.flush();
            Logger.info(strings[5], strings[148]);
            return content;
        } catch (IOException e) {
            Logger.info(strings[5], strings[146], e);
        } finally {
            if (outStream != null) {
                try {
                    outStream.close();
                } catch (IOException ignored) {
                }
            }
        }
        return null;
    }

    /**
     * Casting each char to byte keeps only its low 8 bits, so characters above 255 are truncated;
     * for example, U+4E2D becomes 0x2D. The algorithm is strings[29], as in the other digest
     * methods, and any failure returns an empty string.
     */
    public static String digestHex(String plainStr)
    {
        try
        {
            MessageDigest md = MessageDigest.getInstance(strings[29]);
            char[] c = plainStr.toCharArray();
            byte[] b = new byte[c.length];
            for (int i = 0; i < c.length; ++i)
                b[i] = (byte)c[i];
            byte[] origin = md.digest(b);
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < origin.length; ++i)
            {
                int v = origin[i] & 0xFF;
                if (v < 16) sb.append("");
                sb.append(Integer.toHexString(v));
            }
            return sb.toString();
        }
        catch (Exception e)
        {
            Logger.debug(strings[5], strings[28]);
            return "";
        }
    }

    /**
     * Digests raw bytes with the strings[29] algorithm and returns an empty string on any failure.
     */
    public static String digestHex(byte[] origin)
    {
        try
        {
            MessageDigest md = MessageDigest.getInstance(strings[29]);
            byte[] digest = md.digest(origin);
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < digest.length; i++)
            {
                int v = digest[i] & 0xFF;
                if (v < 16) sb.append("");
                sb.append(Integer.toHexString(v));
            }
            return sb.toString();
        }
        catch (Exception e)
        {
            Logger.debug(strings[5], strings[28]);
            return "";
        }
    }

    /**
     * Reads the file named strings[3] line by line. For each line containing strings[2], it
     * appends the trimmed text after the index found on that line, skipping the line when that
     * index is its last character. Returns an empty string when the file is missing or on an
     * IOException.
     */
    public static String readFileEntries() {
        StringBuffer buffer = new StringBuffer();
        File file = new File(strings[3]);
        if (file.exists()) {
            try {
                String str;
                BufferedReader localBufferedReader = new BufferedReader(new FileReader(new File(
                        strings[3])));

                while ((str = localBufferedReader.readLine()) != null) {
                    if (str.contains(strings[2])) {
                        int i = str.indexOf("");
                        if (i >= 0 && i < str.length() - 1) {
                            buffer.append(str.substring(i + 1).trim());
                        }
                    }
                }
                localBufferedReader.close();
            } catch (IOException e) {
            }
        }
        return buffer.toString();
    }

    /** Base64 without line breaks, URL-safe, as the report uploads send their gzip data. */
    public static String encodeToString(byte[] data) {
        return android.util.Base64.encodeToString(data, android.util.Base64.NO_WRAP | android.util.Base64.URL_SAFE);
    }

    /**
     * Splits on strings[138] and packs the first three numeric parts as first<<16 + second<<8 +
     * third; for example, 1, 2 and 3 give 65536 + 512 + 3 = 66051. Fewer than three parts throws
     * ArrayIndexOutOfBoundsException, and a non-numeric part throws NumberFormatException. A part
     * of 256 or more spills into the next field.
     */
    public static int versionToInt(String version) {
        String[] versions = version.split(strings[138]);
        return (Integer.parseInt(versions[0]) << 16) + (Integer.parseInt(versions[1]) << 8) + Integer.parseInt(versions[2]);
    }

    /**
     * Returns the network type name, with the subtype appended when it is non-empty. Returns
     * strings[136] when there is no active network, no type name, or an error.
     */
    public static String getNetworkType(Context context) {
        String str , svalue;
        NetworkInfo localNetworkInfo;
        try {
            localNetworkInfo = ((ConnectivityManager)context.getSystemService(strings[50]))
                    .getActiveNetworkInfo();
            if (null == localNetworkInfo) {
                str = strings[136];
            } else {
                str = localNetworkInfo.getTypeName();
                svalue = localNetworkInfo.getSubtypeName();
                if (null == str) {
                    str = strings[136];
                } else {
                    if (!StringUtils.isEmpty(svalue)) {
                        str += "" + svalue;
                    }
                }
            }
        } catch (Exception localException) {
            localException.printStackTrace();
            str = strings[136];
        }
        return str;
    }

    /**
     * Returns true only when there is an active network that reports itself connected. Errors give
     * false.
     */
    public static boolean isNetworkConnected(Context context) {
        try {
            NetworkInfo localNetworkInfo = ((ConnectivityManager)context
                    .getSystemService(strings[50]))
                    .getActiveNetworkInfo();
            return (null != localNetworkInfo) && (localNetworkInfo.isConnected());
        } catch (Exception localException) {
            localException.printStackTrace();
        }
        return false;
    }

    /**
     * Tries the Wi-Fi API first, and scans interfaces only when that result fails
     * StringUtils.isValidMac. Returns value when neither result is valid.
     */
    public static String getMacAddress(Context context, String value) {
        String result = getWifiMac(context);
        if (!StringUtils.isValidMac(result)) {
            result = getMacFromInterface(context);
        }
        return StringUtils.isValidMac(result) ? result : value;
    }

    /**
     * Queries the Wi-Fi API only below API 23 and with strings[71] granted; otherwise returns the
     * empty string.
     */
    private static String getWifiMac(Context context) {
        String macAddress = "";
        if (Build.VERSION.SDK_INT < 23 && hasPermission(context, strings[71])) {
            try {
                WifiManager wifiMgr = (WifiManager)context
                        .getSystemService(strings[70]);
                macAddress = wifiMgr.getConnectionInfo().getMacAddress();
                Logger.debug(strings[5], strings[122] + macAddress);
            } catch (Exception e) {
                Logger.debug(strings[5], strings[121], e);
            }
        }
        return macAddress;
    }

    /**
     * Reads the hardware address of the first interface whose name equals strings[72], ignoring
     * case. Each byte is formatted with strings[74], and the last character of the joined result
     * is dropped.
     */
    private static String getMacFromInterface(Context context) {
        String mac = "";

        // Without strings[71], wifiOpen stays false, which sends the result through the
        // stored-hash check below.
        boolean wifiOpen = false;
        if (hasPermission(context, strings[71])) {
            WifiManager wifiMgr = (WifiManager)context
                    .getSystemService(strings[70]);
            wifiOpen = wifiMgr.isWifiEnabled();
        }

        try {
            Enumeration<NetworkInterface> enumeration =    NetworkInterface
                    .getNetworkInterfaces();
            while (enumeration.hasMoreElements()) {
                NetworkInterface networkInterface = enumeration.nextElement();
                if (!strings[72].equalsIgnoreCase(networkInterface.getName()))
                    continue;
                byte[] address = networkInterface.getHardwareAddress();
                if ((address == null) || (address.length == 0)) {
                    continue;
                }
                StringBuilder sb = new StringBuilder();
                for (byte tempAddress : address) {
                    String str = String.format(Locale.ENGLISH,
                            strings[74], tempAddress);
                    sb.append(str);
                }
                if (sb.length() > 0) {
                    sb.deleteCharAt(sb.length() - 1);
                }
                mac = sb.toString();
                Logger.debug(strings[5], strings[76] + mac);
                break;
            }
        } catch (Exception e) {
            Logger.debug(strings[5], strings[75], e);
        }

        // When Wi-Fi is off, the address is returned only if its digest with Build.MODEL equals
        // AppConfig.getLastMacHash, the formula used by getMacHash. Otherwise the method returns
        // the empty string.
        if (!wifiOpen) {

            boolean isAppModify = false;
            String lastMac = AppConfig.getLastMacHash();

            if ((!TextUtils.isEmpty(lastMac)) && (!TextUtils.isEmpty(mac))) {
                if (lastMac.equals(digestHex((mac.toLowerCase() + Build.MODEL))))
                {
                    isAppModify = true;
                } else {
                    isAppModify = false;
                }
            } else {
                isAppModify = false;
            }

            if (!isAppModify) {

                IntentFactory.appendAndLog(new StringBuilder(strings[73]), mac, strings[5]);
                return "";
            }
            IntentFactory.appendAndLog(new StringBuilder(strings[77]), mac, strings[5]);
        }

        return mac;
    }

    /**
     * Returns the first non-loopback IPv4 address in interface enumeration order. Returns the
     * empty string when there is none or enumeration fails.
     */
    public static String getLocalIpAddress() {
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface
                    .getNetworkInterfaces(); en.hasMoreElements();) {
                NetworkInterface intf = (NetworkInterface) en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf
                        .getInetAddresses(); enumIpAddr.hasMoreElements();) {
                    InetAddress inetAddress = (InetAddress) enumIpAddr
                            .nextElement();
                    if (!inetAddress.isLoopbackAddress()) {
                        if (inetAddress instanceof Inet4Address) {
                            return inetAddress.getHostAddress().toString();
                        }
                    }
                }
            }
        } catch (Exception localException) {
            Logger.warn(strings[5], strings[42]);
            localException.printStackTrace();
        }
        return "";
    }

    /**
     * Compares the IMEI, Android ID and MAC saved in ShareValues with the current values, and
     * calls resetUniqueId when they are judged to belong to another device. With nothing saved, it
     * returns without checking.
     */
    public static void checkUniqueId(Context context) {
        ShareValues sv = AppConfig.getShareValues();
        if(sv.isEmpty()){
            Logger.info(strings[5], strings[27]);
            return;
        }
        String savedImei = sv.getImei();
        String savedAndroidId = sv.getAndroidId();
        String savedMac = sv.getMac();
        String imei = getImei(context, "");
        String androidId = getAndroidId(context);
        // An empty Android ID or MAC is replaced by a single space, so matchIds compares a space
        // rather than an empty value.
        if (StringUtils.isEmpty(androidId)) {
            androidId = " ";
        }
        String mac = getMacAddress(context, "");
        if (StringUtils.isEmpty(mac)) {
            mac = " ";
        }
        int savedImeiType = classifyId(savedImei);
        int imeiType = classifyId(imei);
        boolean idMatches;
        // When both IMEIs are recognised, a switch between types 1 and 2 counts as the same
        // device. The same type with a different IMEI falls back to matchIds, and the same IMEI
        // matches only if the Android IDs are equal. Example: saved type 1 and current type 2
        // leave idMatches true, so nothing is reset.
        if (savedImeiType != 0 && imeiType != 0) {
            idMatches = true;
            // an IMEI switching between the two known formats is still treated as the same device
            boolean mixedTypes = (1 == savedImeiType && 2 == imeiType) || (2 == savedImeiType && 1 == imeiType);
            if (!mixedTypes) {
                if (savedImeiType == imeiType) {
                    if (!imei.equals(savedImei)) {
                        idMatches = matchIds(androidId, savedAndroidId, mac, savedMac);
                    } else if (androidId.equals(savedAndroidId)) {
                        Logger.info(strings[5], strings[25]);
                    } else {
                        Logger.info(strings[5], strings[26]);
                        idMatches = false;
                    }
                } else {
                    idMatches = false;
                }
            }
        } else {
            // When either IMEI is type 0, matchIds alone decides.
            idMatches = matchIds(androidId, savedAndroidId, mac, savedMac);
        }
        if (!idMatches) {
            resetUniqueId(context);
        }
    }

    /**
     * Returns 0 for an empty value, a match of pattern strings[43], or no match at all; 1 for
     * pattern strings[49]; 2 for pattern strings[48]. Pattern strings[43] is tested first, so a
     * value that matches it and another pattern still gives 0.
     */
    private static int classifyId(String source) {
        if (StringUtils.isEmpty(source)) {
            Logger.warn(strings[5], strings[47]);
        } else {
            if (Pattern.matches(strings[43], source)) {
                Logger.info(strings[5], strings[44]);
                return 0;
            }
            if (Pattern.matches(strings[49], source)) {
                Logger.info(strings[5], strings[45]);
                return 1;
            }
            if (Pattern.matches(strings[48], source)) {
                Logger.info(strings[5], strings[46]);
                return 2;
            }
        }
        return 0;
    }

    /**
     * Schedules a one-shot alarm that wakes the device and broadcasts to AlarmReceiver after
     * AppConfig.getAlarmInterval() seconds; for example, an interval of 300 fires 300000 ms from
     * now. A window length of 0 asks for delivery at the trigger time.
     */
    public static void scheduleAlarm(Context context) {
        Logger.debug(strings[5], strings[110]);
        long intervalMillis = AppConfig.getAlarmInterval() * 1000;
        long l2 = System.currentTimeMillis() + intervalMillis;
        Logger.info(strings[5], strings[109] + intervalMillis + strings[111]);
        Intent i = new Intent(context, AlarmReceiver.class);
        // This PendingIntent matches the one built in cancelAlarm (same receiver, request code 0,
        // flags 0), which is what lets cancel find it. A new schedule replaces the previous one.
        PendingIntent pi = PendingIntent.getBroadcast(context, 0, i, 0);
        AlarmManager am = (AlarmManager) context.getSystemService(strings[31]);
        try {
            am.setWindow(AlarmManager.RTC_WAKEUP, l2, 0L, pi);

        } catch (Exception e) {
            Logger.warnPublic(strings[5], strings[112] + e.getMessage());
        }
    }

    public static void cancelAlarm(Context context) {
        Intent i = new Intent(context, AlarmReceiver.class);
        PendingIntent pi = PendingIntent.getBroadcast(context, 0, i, 0);
        try {
            AlarmManager am = (AlarmManager) context.getSystemService(strings[31]);
            am.cancel(pi);
        } catch (Exception e) {
            // A failure while cancelling is only logged as a warning.
            Logger.warn(strings[5], strings[30]);
        }
    }

    /**
     * Writes the ID to the system setting, the external file and ConfigStore, the three stores
     * that getUniqueId reads. An empty ID is ignored.
     */
    public static void saveUniqueId(Context paramContext, String paramString) {
        if (!StringUtils.isEmpty(paramString)) {
            writeIdToSettings(paramContext, paramString);
            saveIdToFile(paramContext, paramString);
            ConfigStore.setUniqueId(paramContext, paramString);
        }
    }

    /**
     * Writes the file only when storage is mounted and strings[0] is granted, and from API 23 on
     * only when strings[1] is granted too. Returns the written content or null.
     */
    private static String saveIdToFile(Context paramContext, String paramString) {
        if (isExternalStorageMounted()) {
            if (hasPermission(paramContext, strings[0])) {
                if (Build.VERSION.SDK_INT < 23) {
                    return writeIdToFile(paramString);
                }
                if (hasPermission(paramContext, strings[0]) && hasPermission(paramContext, strings[1])) {
                    return writeIdToFile(paramString);
                }
            }
        }
        return null;
    }

    /**
     * Returns the system setting strings[51] when strings[52] is granted. Otherwise, or on an
     * error, it returns the given default.
     */
    private static String readIdFromSettings(Context paramContext, String paramString) {
        if (hasPermission(paramContext, strings[52])) {
            try {
                paramString = Settings.System.getString(paramContext.getContentResolver(), strings[51]);
            } catch (Exception localException) {
                Logger.error(strings[5], strings[145]);
            }
        }
        return paramString;
    }

    /**
     * Requires strings[52]. Returns the value when the setting was stored, and null otherwise.
     */
    private static String writeIdToSettings(Context paramContext, String paramString) {
        if (hasPermission(paramContext, strings[52])) {
            try {
                if (Settings.System.putString(paramContext.getContentResolver(), strings[51], paramString)) {
                    return paramString;
                }
            } catch (Exception localException) {
                Logger.error(strings[5], strings[53]);
            }
        }
        return null;
    }

    /**
     * Clears ConfigStore, overwrites the system setting and the ID file with an empty value, and
     * resets DeviceInfo.
     */
    public static void resetUniqueId(Context paramContext) {
        Logger.debug(strings[5], strings[20]);
        ConfigStore.clearUniqueId(paramContext);
        writeIdToSettings(paramContext, "");
        saveIdToFile(paramContext, "");
        DeviceInfo.getInstance().reset(paramContext);
    }

    /**
     * Returns false only when meta-data strings[131] equals strings[129], strings[128] is
     * non-empty, and strings[127] starts with strings[126]. Every other combination returns true.
     */
    public static boolean checkMetaData(Context paramContext) {
        String meta = MetaDataReader.read(paramContext, strings[131]);
        IntentFactory.appendAndLog(new StringBuilder(strings[125]), meta, strings[5]);
        String meta1 = MetaDataReader.read(paramContext, strings[128]);

        if (!TextUtils.isEmpty(meta)
                && strings[129].equals(meta)
                && !TextUtils.isEmpty(meta1)) {
            String location = MetaDataReader.read(paramContext, strings[127]);

            if (!TextUtils.isEmpty(location)
                    && location.startsWith(strings[126])) {
                Logger.warn(strings[5], strings[130]);
                return false;
            }
        }
        return true;
    }

    /**
     * Widens a byte as an unsigned value; for example, (byte) 0x80, which is -128, becomes 128.
     */
    public static int toUnsigned(byte b) {
        return b & 0xFF;
    }

    /**
     * Accepts the app when any signing certificate's subject equals the principal built from
     * strings[117], or its subject name contains all of strings[116], strings[115] and
     * strings[113]. Any error while reading or parsing the certificates gives false.
     */
    private static boolean isDebugSigned(Context context)
    {
        try {
            X500Principal debug = new X500Principal(strings[117]);
            String subStrs[] = new String[]{strings[116], strings[115],
                    strings[113]};
            Signature[] signs = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(),
                            PackageManager.GET_SIGNATURES).signatures;
            CertificateFactory cf = CertificateFactory.getInstance(strings[114]);
            for (Signature sign : signs) {
                ByteArrayInputStream bais = new ByteArrayInputStream(
                        sign.toByteArray());
                X509Certificate cert = (X509Certificate) cf.generateCertificate(bais);
                boolean isDebuggable = cert.getSubjectX500Principal().equals(
                        debug);
                if (isDebuggable)
                    return isDebuggable;
                String principal = null;
                try {
                    principal = cert.getSubjectX500Principal().getName();
                } catch (Exception e) {

                }
                if ((principal != null) && (principal.contains(subStrs[0]))
                        && (principal.contains(subStrs[1]))
                        && (principal.contains(subStrs[2])))
                    isDebuggable = true;
                if (isDebuggable)
                    return isDebuggable;
            }
        } catch (Throwable e) {
        }
        return false;

    }

    /**
     * Joins release plus SDK level, model, meta-data strings[107] (default strings[102]), device,
     * channel, value, install location and resolution. Each field except the last is followed by
     * strings[106], and an empty model, device or meta-data value becomes a single space, so every
     * field has content.
     */
    public static String getDeviceInfo(Context context, String value) {
        String release = Build.VERSION.RELEASE + "" + Integer.toString(Build.VERSION.SDK_INT);
        String model = Build.MODEL;
        String meta = MetaDataReader.read(context, strings[107], strings[102]);
        String device = Build.DEVICE;
        if (TextUtils.isEmpty(model)) {
            model = " ";
        }
        if (TextUtils.isEmpty(device)) {
            device = " ";
        }
        if (TextUtils.isEmpty(meta)) {
            meta = " ";
        }
        String channel = AppConfig.getChannel(" ");
        StringBuilder builder = LogHelper.newBuilder(release).append(strings[106]).append(model).append(strings[106])
                .append(meta).append(strings[106]).append(device).append(strings[106]).append(channel)
                .append(strings[106]).append(value).append(strings[106]);
        String sourceDir = context.getApplicationInfo().sourceDir;
        int installLocation = 0;
        if (StringUtils.isEmpty(sourceDir)) {
            Logger.error(strings[5], strings[104]);
        } else {
            IntentFactory.appendAndLog(new StringBuilder(strings[101]), sourceDir, strings[5]);
            // installLocation is 1 when the APK path starts with strings[103] and 0 otherwise. A
            // path matching neither prefix is only logged.
            if (sourceDir.startsWith(strings[103])) {
                installLocation = 1;
            } else if (!sourceDir.startsWith(strings[105])) {
                Logger.info(strings[5], strings[108]);
            }
        }
        return builder.append(installLocation).append(strings[106]).append(getResolution(context)).toString();
    }

    /**
     * Registers one PushReceiver instance for five filters: actions strings[59] and strings[60];
     * actions strings[63] and strings[65] with data scheme strings[62]; and strings[64] at
     * priority 1000 with the package name as category. With a receiver already registered it
     * returns true without registering again. An exception gives false.
     */
    private static boolean registerPushReceiver(Context paramContext) {
        Logger.info(strings[5], strings[61]);
        try {
            if (pushReceiver == null) {
                pushReceiver = new PushReceiver();
                paramContext.registerReceiver(pushReceiver, new IntentFilter(strings[59]));
                paramContext.registerReceiver(pushReceiver, new IntentFilter(strings[60]));
                IntentFilter localIntentFilter = new IntentFilter(strings[63]);
                localIntentFilter.addDataScheme(strings[62]);
                IntentFilter localIntentFilter2 = new IntentFilter(strings[65]);
                localIntentFilter2.addDataScheme(strings[62]);
                paramContext.registerReceiver(pushReceiver, localIntentFilter);
                paramContext.registerReceiver(pushReceiver, localIntentFilter2);

                IntentFilter localIntentFilter3 = new IntentFilter(strings[64]);
                localIntentFilter3.setPriority(1000);
                localIntentFilter3.addCategory(paramContext.getPackageName());
                paramContext.registerReceiver(pushReceiver, localIntentFilter3);
            } else {
                Logger.debugPublic(strings[5], strings[66]);
            }
            return true;
        } catch (Exception localException) {
            Logger.warnPublic(strings[5], strings[58] + localException.getMessage());
        }
        return false;
    }

    /**
     * Returns null for a null or empty array. Otherwise builds an object with the array under
     * strings[67], the string under strings[69], and AppConfig.getUid() under strings[68].
     */
    public static JSONObject buildJson(String paramString, JSONArray paramJSONArray) {
        if ((paramJSONArray == null) || (paramJSONArray.length() == 0)) {
            return null;
        }
        JSONObject localJSONObject = new JSONObject();

        try {
            localJSONObject.put(strings[67], paramJSONArray);
            localJSONObject.put(strings[69], paramString);
            localJSONObject.put(strings[68], AppConfig.getUid());

            return localJSONObject;
        } catch (Exception localException) {
            Logger.error(strings[5], localException.getMessage());
        }
        return null;
    }

    /**
     * Same layout as the array overload, with the second string stored as the strings[67] value. A
     * null or empty second string gives null.
     */
    public static JSONObject buildJson(String paramString1, String paramString2) {
        if ((paramString2 == null) || (paramString2.length() == 0)) {
            return null;
        }
        JSONObject localJSONObject = new JSONObject();
        try {
            localJSONObject.put(strings[67], paramString2);
            localJSONObject.put(strings[69], paramString1);
            localJSONObject.put(strings[68], AppConfig.getUid());
            return localJSONObject;
        } catch (Exception localException) {
            Logger.error(strings[5], localException.getMessage());
        }
        return null;
    }

    /**
     * Takes the current and saved Android IDs, then the current and saved MACs, in the order
     * checkUniqueId passes them. When either MAC is empty, only the Android IDs decide. Otherwise
     * the Android IDs must be equal and the MACs equal ignoring case.
     */
    private static boolean matchIds(String paramString1, String paramString2, String paramString3, String paramString4) {
        if ((StringUtils.isEmpty(paramString3)) || (StringUtils.isEmpty(paramString4))) {
            return paramString1.equals(paramString2);
        }
        if ((paramString1.equals(paramString2)) && (paramString3.equalsIgnoreCase(paramString4))) {
            Logger.info(strings[5], strings[35]);
            return true;
        }
        Logger.info(strings[5], strings[36]);
        return false;
    }

}
