/*
 * Collects the static helpers the push code uses to turn a received message into user-facing
 * output and to check that the app is set up to receive it. A message becomes either an activity
 * intent (createPushIntent) or a permission-guarded broadcast (sendPushBroadcast,
 * sendAppBroadcast, sendBroadcastToReceivers). Gate checks decide whether showing it is allowed
 * right now: the on/off flag and weekday/hour rules, or the JSON minute window.
 * checkPushComponents verifies the manifest entries that these intents depend on. Every log text,
 * preference key, action and extra name comes from the shared strings table, which the static
 * initializer fills once when the class loads.
 */
package cn.jpush.android.helper;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;

import cn.jiguang.api.JCoreInterface;
import cn.jiguang.api.MultiSpHelper;
import cn.jiguang.cache.StringDecoder;
import cn.jpush.android.PushConfig;
import cn.jpush.android.data.MessageBean;
import cn.jpush.android.report.ReportHelper;
import cn.jpush.android.service.DaemonService;
import cn.jpush.android.ui.PopWinActivity;
import cn.jpush.android.ui.PushActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public final class PushHelper {
    /**
     * Builds the intent that opens the push UI for a message. It uses the same action and package
     * category that checkPushComponents later checks for a matching activity, so both must stay in
     * step.
     */
    public static Intent createPushIntent(Context context, MessageBean message, boolean isSilent) {
        Intent intent = new Intent();
        intent.putExtra(strings[55], false);
        intent.putExtra(strings[54], message);
        intent.setAction(strings[6]);
        intent.addCategory(context.getPackageName());
        // 536870912 is FLAG_ACTIVITY_SINGLE_TOP, so an instance already at the top of the stack
        // receives the intent instead of a new one being created.
        intent.addFlags(536870912);
        if (!isAppInForeground(context)) {
            // 32768 is FLAG_ACTIVITY_CLEAR_TASK. It is added only when the app's main process is
            // not in the foreground, so a running foreground task is not wiped.
            intent.addFlags(32768);
        }
        // On older platforms this pins the intent to an explicit activity. On API 21 and later it
        // stays implicit.
        setComponentForIntent(context, intent);
        return intent;
    }

    /**
     * Starts the app's launcher activity in a fresh task. If the package has no launch intent, or
     * the package name is empty, it only logs a warning and starts nothing.
     */
    public static void launchMainActivity(Context context) {
        PackageManager packageManager = context.getPackageManager();
        String packageName = context.getApplicationContext().getPackageName();
        
        if (!packageName.isEmpty()) {
            Intent launchIntent = packageManager.getLaunchIntentForPackage(packageName);
            if (launchIntent == null) {
                Logger.ww(strings[7], strings[38]);
            } else {
                // FLAG_ACTIVITY_NEW_TASK | FLAG_ACTIVITY_CLEAR_TASK
                launchIntent.addFlags(268468224);
                context.startActivity(launchIntent);
            }
        } else {
            Logger.ww(strings[7], strings[39]);
        }
    }

    /**
     * Decides from stored settings whether a push may be shown at this moment. Any exception while
     * parsing the period returns true, so malformed settings allow the push instead of blocking
     * it.
     */
    public static boolean isPushAllowedNow(Context context) {
        try {
            // A missing preference counts as enabled because the default is true. Only an explicit
            // false stops pushes here.
            boolean isPushEnabled = MultiSpHelper.getBoolean(context, strings[46], true);
            if (!isPushEnabled) {
                Logger.ii(strings[7], strings[44]);
                return false;
            }

            String periodConfig = PushConfig.getPushTime(context);
            // With no period configured there is no time restriction at all.
            if (TextUtils.isEmpty(periodConfig)) {
                Logger.i(strings[7], strings[43]);
                return true;
            }

            Logger.i(strings[7], strings[42] + periodConfig);
            String[] config = periodConfig.split("");
            String allowedDays = config[0];
            String allowedHours = config[1];
            char[] allowedDaysArray = allowedDays.toCharArray();
            String[] hourRange = allowedHours.split(strings[41]);
            
            Calendar calendar = Calendar.getInstance();
            // Calendar numbers days from Sunday = 1 to Saturday = 7, which is why each stored day
            // digit is compared after adding 1.
            int currentDay = calendar.get(Calendar.DAY_OF_WEEK);
            int currentHour = calendar.get(Calendar.HOUR_OF_DAY);
            for (char day : allowedDaysArray) {
                // Example: a stored digit '1' gives 1 + 1 = 2, which is Calendar.MONDAY. The digit
                // '0' matches Sunday.
                if (currentDay == Integer.valueOf(String.valueOf(day)) + 1) {
                    int startHour = Integer.valueOf(hourRange[0]);
                    int endHour = Integer.valueOf(hourRange[1]);
                    // Both ends of the hour range are inclusive. With range 8 to 22, the time
                    // 22:59 still passes because only the hour is compared.
                    if (currentHour >= startHour && currentHour <= endHour) {
                        return true;
                    }
                }
            }
            // Reached when no listed day matched, or the day matched but the hour fell outside the
            // range.
            Logger.ii(strings[7], strings[45] + periodConfig);
            return false;
            
        } catch (Exception e) {
            return true;
        }
    }

    /**
     * Serializes device facts and the given push channel id into a flat JSON object string for
     * callers to send.
     */
    public static String getDeviceInfoJson(Context context, String pushChannelId) {
        // The OS release and SDK level are joined into one field instead of being stored as
        // separate keys.
        String osVersion = Build.VERSION.RELEASE + "" + Integer.toString(Build.VERSION.SDK_INT);
        String deviceModel = Build.MODEL;
        // The same table entry serves as both the preference default and, below, the JSON key for
        // this field.
        String registrationId = MultiSpHelper.getString(context, strings[73], strings[72]);
        String deviceId = Build.DEVICE;
        String channel = JCoreInterface.getChannel();
        
        // An empty channel is replaced by a single space, so the key is still written with a
        // non-empty value.
        if (TextUtils.isEmpty(channel)) {
            channel = " ";
        }
        
        String networkType = getNetworkType(context);
        JSONObject deviceInfo = new JSONObject();
        
        // A JSONException leaves whatever keys were already put, so the caller can receive a
        // partial object instead of an error.
        try {
            deviceInfo.put(strings[76], osVersion);
            deviceInfo.put(strings[70], deviceModel);
            deviceInfo.put(strings[72], registrationId);
            deviceInfo.put(strings[71], deviceId);
            deviceInfo.put(strings[69], channel);
            deviceInfo.put(strings[75], networkType);
            deviceInfo.put(strings[74], pushChannelId);
        } catch (JSONException ignored) {
        }
        
        return deviceInfo.toString();
    }

    /**
     * Delivers the intent to each matching receiver in this package one at a time, but only for
     * two specific actions. Any other action is silently ignored.
     */
    public static void sendBroadcastToReceivers(Context context, Intent intent, String permission) {
        String action = intent.getAction();
        
        if (strings[11].equals(action) || strings[10].equals(action)) {
            List<String> receiverNames = queryReceiverNames(context, intent, permission);
            
            if (!receiverNames.isEmpty()) {
                for (String receiverName : receiverNames) {
                    try {
                        // The intent is cloned for each receiver, so setting a component on one
                        // copy does not leak into the next send or into the caller's intent.
                        Intent newIntent = (Intent) intent.clone();
                        // The component uses this app's package name, not the package of the
                        // resolved receiver.
                        newIntent.setComponent(new ComponentName(context.getPackageName(), receiverName));
                        
                        // With no permission the broadcast is unguarded. Otherwise only receivers
                        // holding that permission get it.
                        if (TextUtils.isEmpty(permission)) {
                            context.sendBroadcast(newIntent);
                        } else {
                            context.sendBroadcast(newIntent, permission);
                        }
                    } catch (Exception e) {
                        // A failure for one receiver is logged, and the loop goes on to the rest.
                        Logger.ww(strings[7], strings[14] + e.getMessage() + strings[13] + intent.getAction());
                    }
                }
            } else {
                Logger.ww(strings[7], strings[12] + intent.getAction());
            }
        }
    }

    /**
     * Asks the PackageManager for the receiver's manifest entry in this package.
     * NameNotFoundException is the only way it reports false.
     */
    public static boolean isReceiverRegistered(Context context, String componentName) {
        PackageManager packageManager = context.getPackageManager();
        ComponentName name = new ComponentName(context.getPackageName(), componentName);
        
        try {
            packageManager.getReceiverInfo(name, PackageManager.GET_META_DATA);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Resolves the receivers for the intent and keeps the class names whose package holds the
     * given permission, or all of them when the permission is empty. Any exception ends the loop
     * and returns whatever was collected so far, which may be an empty list.
     */
    public static List<String> queryReceiverNames(Context context, Intent intent, String permission) {
        List<String> receiverList = new ArrayList<String>();
        
        try {
            List<ResolveInfo> receivers = context.getPackageManager().queryBroadcastReceivers(intent, 0);
            PackageManager packageManager = context.getPackageManager();
            
            for (ResolveInfo resolveInfo : receivers) {
                // Entries without activityInfo or with an empty class name are skipped, because
                // they cannot be addressed by component.
                if (resolveInfo.activityInfo != null) {
                    String className = resolveInfo.activityInfo.name;
                    
                    if (!TextUtils.isEmpty(className)) {
                        boolean isAllowed = true;
                        
                        if (!TextUtils.isEmpty(permission) && 
                            packageManager.checkPermission(permission, resolveInfo.activityInfo.packageName) != PackageManager.PERMISSION_GRANTED) {
                            isAllowed = false;
                        }
                        
                        if (isAllowed) {
                            receiverList.add(className);
                        }
                    }
                }
            }
        } catch (Exception ignored) {
        }
        
        return receiverList;
    }

    /**
     * Checks the permission for this app's own package. Bad arguments are thrown and caught
     * inside, so the caller only ever sees false for a null context, an empty permission or any
     * failure.
     */
    public static boolean isPermissionGranted(Context context, String permission) {
        try {
            if (context == null || TextUtils.isEmpty(permission)) {
                throw new IllegalArgumentException(strings[0]);
            }
            return context.getPackageManager().checkPermission(permission, context.getPackageName()) 
                    == PackageManager.PERMISSION_GRANTED;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Below API 21, sets the component to the first resolved activity that has a non-empty name. A
     * lookup failure leaves the intent implicit.
     */
    private static void setComponentForIntent(Context context, Intent intent) {
        if (Build.VERSION.SDK_INT < 21) {
            try {
                for (ResolveInfo resolveInfo : context.getPackageManager().queryIntentActivities(intent, 0)) {
                    if (resolveInfo.activityInfo != null) {
                        String targetActivity = resolveInfo.activityInfo.name;
                        if (!TextUtils.isEmpty(targetActivity)) {
                            intent.setComponent(new ComponentName(context, targetActivity));
                            break;
                        }
                    }
                }
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Sends the message fields as a broadcast guarded by a package-specific permission and then
     * reports the action. Any Throwable is logged, so a failed send never reaches the caller, and
     * the report is skipped when the send throws.
     */
    public static void sendPushBroadcast(Context context, MessageBean message) {
        try {
            Intent broadcast = new Intent(strings[30]);
            Logger.v(strings[7], strings[31] + message.appKey + strings[28] + message.message 
                    + strings[23] + message.contentType + strings[32] + message.title 
                    + strings[36] + message.extras + strings[29] + message.messageId
                    + strings[25] + message.filePath + strings[20] + message.packageName);

            broadcast.putExtra(strings[22], message.appKey);
            broadcast.putExtra(strings[19], message.message);
            broadcast.putExtra(strings[35], message.contentType);
            broadcast.putExtra(strings[26], message.title);
            broadcast.putExtra(strings[24], message.extras);
            broadcast.putExtra(strings[34], message.messageId);
            
            // The file path extra is added only when the message has one, so receivers must handle
            // its absence.
            if (message.hasFilePath()) {
                broadcast.putExtra(strings[37], message.filePath);
            }
            
            // The category is the message's target package, which limits delivery to receivers
            // declaring that category.
            broadcast.addCategory(message.packageName);
            // The permission name is formatted with the target package using Locale.ENGLISH, so
            // the name does not depend on the device locale. The same format is logged on the next
            // line.
            context.sendBroadcast(broadcast, String.format(Locale.ENGLISH, strings[33], message.packageName));
            Logger.i(strings[7], strings[27] + String.format(Locale.ENGLISH, strings[33], message.packageName));
            // The report uses the message id. If any earlier step throws, this line is not
            // reached.
            ReportHelper.reportAction(message.messageId, 1018, null, context);
            
        } catch (Throwable e) {
            Logger.e(strings[7], strings[21] + e.getMessage());
        }
    }

    /**
     * Broadcasts the caller's bundle with this app's key added, guarded by the same
     * package-specific permission format as sendPushBroadcast. A null bundle is only logged.
     */
    public static void sendAppBroadcast(Context context, String action, Bundle data) {
        if (data == null) {
            Logger.ee(strings[7], strings[49]);
            return;
        }
        
        try {
            Intent intent = new Intent(action);
            // This writes into the caller's Bundle object, so the caller sees the added app key
            // afterwards.
            data.putString(strings[22], JCoreInterface.getAppKey());
            intent.putExtras(data);
            String packageName = context.getPackageName();
            intent.addCategory(packageName);
            context.sendBroadcast(intent, String.format(Locale.ENGLISH, strings[33], packageName));
        } catch (Exception e) {
            Logger.ww(strings[7], strings[48] + e.getMessage() + strings[47] + action);
        }
    }

    /**
     * Sets up a WebView for push content. It enables JavaScript and DOM storage, turns off
     * caching, and stops saving form data and passwords.
     */
    public static void configureWebSettings(WebSettings webSettings) {
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDefaultTextEncodingName(strings[40]);
        webSettings.setSupportZoom(true);
        // Pinch zoom stays available while the on-screen zoom buttons are hidden by the next call.
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setSaveFormData(false);
        webSettings.setSavePassword(false);
    }

    /**
     * Removes three named JavaScript interfaces from the WebView. Removing a name that was never
     * added needs no guard.
     */
    public static void removeJavascriptBridges(WebView webView) {
        webView.removeJavascriptInterface(strings[53]);
        webView.removeJavascriptInterface(strings[51]);
        webView.removeJavascriptInterface(strings[52]);
    }

    public static boolean isExternalStorageReady() {
        // Compares the storage state with one expected value from the table. Every other state,
        // including read-only states, counts as not ready.
        boolean isMounted = Environment.getExternalStorageState().equals(strings[15]);
        
        if (!isMounted) {
            Logger.d(strings[7], strings[16]);
        }
        
        return isMounted;
    }

    /**
     * True only when an active network exists and reports itself connected. A missing service or
     * any other exception gives false.
     */
    public static boolean isNetworkConnected(Context context) {
        try {
            NetworkInfo networkInfo = ((ConnectivityManager) context.getSystemService(strings[17])).getActiveNetworkInfo();
            return networkInfo != null && networkInfo.isConnected();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Uses an explicit intent, so this returns true only when the class is declared as an activity
     * in the merged manifest.
     */
    private static boolean isActivityRegistered(Context context, Class<?> activityClass) {
        Intent intent = new Intent(context, activityClass);
        return !context.getPackageManager().queryIntentActivities(intent, 0).isEmpty();
    }

    /**
     * Checks whether the current hour and minute fall inside a start/end window stored as JSON in
     * preferences. No config, an unparsable config or out-of-range fields all give false.
     */
    public static boolean isWithinScheduledWindow(Context context) {
        String configJson = MultiSpHelper.getString(context, strings[68], "");
        
        if (TextUtils.isEmpty(configJson)) {
            return false;
        }
        
        try {
            JSONObject config = new JSONObject(configJson);
            int startHour = config.optInt(strings[62], -1);
            int startMinute = config.optInt(strings[65], -1);
            int endHour = config.optInt(strings[59], -1);
            int endMinute = config.optInt(strings[66], -1);
            
            // Each field defaults to -1 when missing. Any missing field, or an hour above 23 or a
            // minute above 59, rejects the window.
            if (startHour < 0 || startMinute < 0 || endHour < 0 || endMinute < 0 
                || startMinute > 59 || endMinute > 59 || endHour > 23 || startHour > 23) {
                return false;
            }
            
            Calendar calendar = Calendar.getInstance();
            int currentHour = calendar.get(Calendar.HOUR_OF_DAY);
            int currentMinute = calendar.get(Calendar.MINUTE);
            Logger.v(strings[7], strings[63] + currentHour + strings[61] + currentMinute 
                    + strings[64] + startHour + strings[58] + startMinute 
                    + strings[56] + endHour + strings[60] + endMinute);
            
            // Example for a 9:30 to 18:15 window: at 12:00 the outer test fails, so the result is
            // true. At 9:10 the minute is before 30 and the hour is not 18, so false. At 18:10 the
            // hour equals the end hour and 10 is not past 15, so true.
            if (startHour < endHour) {
                if (currentHour <= startHour || currentHour >= endHour) {
                    if (currentHour != startHour || currentMinute < startMinute) {
                        if (currentHour != endHour || currentMinute > endMinute) {
                            return false;
                        }
                    }
                }
            } else if (startHour == endHour) {
                if (startMinute >= endMinute) {
                    // Example for 10:40 to 10:20: at 10:30 the minute lies between 20 and 40, so
                    // false. At 11:00 no branch rejects, so true.
                    if (currentHour == startHour && currentMinute > endMinute && currentMinute < startMinute) {
                        return false;
                    }
                } else if (currentHour != startHour || currentMinute < startMinute || currentMinute > endMinute) {
                    return false;
                }
            } else if (startHour > endHour) {
                // The window wraps past midnight
                if ((currentHour <= startHour || currentHour > 23) 
                    && (currentHour < 0 || currentHour >= endHour)) {
                    if (currentHour != startHour || currentMinute < startMinute) {
                        if (currentHour != endHour || currentMinute > endMinute) {
                            return false;
                        }
                    }
                }
            }
            
            Logger.ii(strings[7], strings[67] + startHour + "" + startMinute 
                    + strings[57] + endHour + "" + endMinute);
            return true;
            
        } catch (JSONException ignored) {
            return false;
        }
    }

    /**
     * Verifies the manifest entries push delivery needs and records in JCoreInterface whether a
     * stopped service may be launched. The return value depends only on the activity checks, not
     * on the service checks.
     */
    public static boolean checkPushComponents(Context context) {
        Logger.dd(strings[7], strings[9]);
        boolean hasValidServices = false;
        
        PackageManager packageManager = context.getPackageManager();
        Intent daemonIntent = new Intent(context, DaemonService.class);
        
        // Without the daemon service, launching stopped services is turned off, and the daemon
        // action is not checked.
        if (packageManager.queryIntentServices(daemonIntent, 0).isEmpty()) {
            Logger.ww(strings[7], strings[3] + DaemonService.class.getCanonicalName());
            JCoreInterface.setCanLaunchedStoppedService(false);
        } else {
            boolean daemonReceiverValid = false;
            String daemonAction = JCoreInterface.getDaemonAction();
            
            if (!TextUtils.isEmpty(daemonAction)) {
                PackageManager pm = context.getPackageManager();
                Intent receiverIntent = new Intent(daemonAction);
                receiverIntent.addCategory(context.getPackageName());
                // The daemon action must resolve to a service under this package's category for
                // the launch flag to be enabled.
                daemonReceiverValid = !pm.queryIntentServices(receiverIntent, 0).isEmpty();
            }
            
            if (daemonReceiverValid) {
                JCoreInterface.setCanLaunchedStoppedService(true);
            } else {
                Logger.ww(strings[7], strings[1] + JCoreInterface.getDaemonAction());
                JCoreInterface.setCanLaunchedStoppedService(false);
            }
        }
        
        // A missing PushActivity is treated as fatal and returns false right away. A missing
        // PopWinActivity further down only logs warnings.
        if (!isActivityRegistered(context, PushActivity.class)) {
            Logger.ee(strings[7], strings[5] + PushActivity.class.getCanonicalName());
            return hasValidServices;
        }
        
        if (!isActivityRegistered(context, PopWinActivity.class)) {
            Logger.ww(strings[7], strings[4] + PopWinActivity.class.getCanonicalName());
            Logger.ww(strings[7], strings[2]);
        }
        
        // This is the same action createPushIntent uses. The method returns true only when some
        // activity handles it with this package's category.
        String popActionName = strings[6];
        PackageManager packageManager2 = context.getPackageManager();
        Intent popIntent = new Intent(popActionName);
        popIntent.addCategory(context.getPackageName());
        
        if (packageManager2.queryIntentActivities(popIntent, 0).isEmpty()) {
            Logger.ee(strings[7], strings[8]);
        } else {
            hasValidServices = true;
        }
        
        return hasValidServices;
    }

    /**
     * Returns the active network's type name, plus its subtype when one exists. A null network, a
     * null type name or an exception all give the same fallback entry.
     */
    private static String getNetworkType(Context context) {
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(strings[17]);
            NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
            
            if (activeNetwork == null) {
                return strings[50];
            }
            
            String typeName = activeNetwork.getTypeName();
            String subtypeName = activeNetwork.getSubtypeName();
            
            if (typeName == null) {
                typeName = strings[50];
            } else if (!TextUtils.isEmpty(subtypeName)) {
                typeName = typeName + "" + subtypeName;
            }
            
            return typeName;
        } catch (Exception e) {
            e.printStackTrace();
            return strings[50];
        }
    }

    /**
     * Looks for the process whose name equals the package name, which is the app's main process.
     * Importance 100 is IMPORTANCE_FOREGROUND. A null process list counts as background.
     */
    private static boolean isAppInForeground(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(strings[18]);
        List<ActivityManager.RunningAppProcessInfo> processes = activityManager.getRunningAppProcesses();
        
        if (processes == null) {
            return false;
        }
        
        for (ActivityManager.RunningAppProcessInfo processInfo : processes) {
            if (processInfo.processName.equals(context.getPackageName()) 
                && processInfo.importance == 100) {
                return true;
            }
        }
        
        return false;
    }

    /**
     * Shared lookup table indexed by fixed positions throughout the class. It holds log texts,
     * preference keys, actions and extra names, and the static initializer fills it once.
     */
    private static final String[] strings;


    // Builds the string table by XOR-decoding each entry with a five-byte key
    static {
        // The table has 77 slots, and the loop below fills each one exactly once.
        String[] out = new String[77];
        String s = "";
        // i starts at -1, so the first decoded string takes the default branch and lands in slot
        // 0.
        int i = -1;
        int j = 0;
        String s2;
        decode:
        do {
            char[] chars = s.toCharArray();
            int length = chars.length;
            int j2 = 0;
            // Strings of length 0 or 1 enter the XOR step straight away. Longer ones first pass
            // through the bounds check in the else branch, which switches into the XOR step.
            int i2 = length <= 1 ? 1 : 0;
            while (true) {
                if (i2 != 0) {
                    int i3 = j2;
                    do {
                        char c = chars[i3];
                        int i4;
                        // The key byte for a character is chosen by its index modulo 5, so the
                        // five-value pattern repeats along the string.
                        switch (i3 % 5) {
                            case 0:
                                i4 = 49;
                                break;
                            case 1:
                                i4 = 91;
                                break;
                            case 2:
                                i4 = 124;
                                break;
                            case 3:
                                i4 = 125;
                                break;
                            default:
                                i4 = 119;
                                break;
                        }
                        chars[i3] = (char)(c ^ i4);
                        i3++;
                    } while (length == 0);
                    i2 = 0;
                    j2 = i3;
                }
                else {
                    // Once every character index has been processed, the chars go through
                    // StringDecoder to give the final string, and the inner loop ends.
                    if (length <= j2) {
                        s2 = StringDecoder.decode(chars);
                        s = "";
                        break;
                    }
                    else {
                        i2 = 1;
                    }
                }
            }
            // Every case stores the decoded string at slot j. Cases -1 (via default) through 74
            // then advance both counters, filling slots 0 to 75.
            switch (i) {
                case 0:
                    out[j] = s2;
                    j ++;
                    i ++;
                    break;
                case 1:
                    out[j] = s2;
                    j ++;
                    i ++;
                    break;
                case 2:
                    out[j] = s2;
                    j ++;
                    i ++;
                    break;
                case 3:
                    out[j] = s2;
                    j ++;
                    i ++;
                    break;
                case 4:
                    out[j] = s2;
                    j ++;
                    i ++;
                    break;
                case 5:
                    out[j] = s2;
                    j ++;
                    i ++;
                    break;
                case 6:
                    out[j] = s2;
                    j ++;
                    i ++;
                    break;
                case 7:
                    out[j] = s2;
                    j ++;
                    i ++;
                    break;
                case 8:
                    out[j] = s2;
                    j ++;
                    i ++;
                    break;
                case 9:
                    out[j] = s2;
                    j ++;
                    i ++;
                    break;
                case 10:
                    out[j] = s2;
                    j ++;
                    i ++;
                    break;
                case 11:
                    out[j] = s2;
                    j ++;
                    i ++;
                    break;
                case 12:
                    out[j] = s2;
                    j ++;
                    i ++;
                    break;
                case 13:
                    out[j] = s2;
                    j ++;
                    i ++;
                    break;
                case 14:
                    out[j] = s2;
                    j ++;
                    i ++;
                    break;
                case 15:
                    out[j] = s2;
                    j ++;
                    i ++;
                    break;
                case 16:
                    out[j] = s2;
                    j ++;
                    i ++;
                    break;
                case 17:
                    out[j] = s2;
                    j ++;
                    i ++;
                    break;
                case 18:
                    out[j] = s2;
                    j ++;
                    i ++;
                    break;
                case 19:
                    out[j] = s2;
                    j ++;
                    i ++;
                    break;
                case 20:
                    out[j] = s2;
                    j ++;
                    i ++;
                    break;
                case 21:
                    out[j] = s2;
                    j ++;
                    i ++;
                    break;
                case 22:
                    out[j] = s2;
                    j ++;
                    i ++;
                    break;
                case 23:
                    out[j] = s2;
                    j ++;
                    i ++;
                    break;
                case 24:
                    out[j] = s2;
                    j ++;
                    i ++;
                    break;
                case 25:
                    out[j] = s2;
                    j ++;
                    i ++;
                    break;
                case 26:
                    out[j] = s2;
                    j ++;
                    i ++;
                    break;
                case 27:
                    out[j] = s2;
                    j ++;
                    i ++;
                    break;
                case 28:
                    out[j] = s2;
                    j ++;
                    i ++;
                    break;
                case 29:
                    out[j] = s2;
                    j ++;
                    i ++;
                    break;
                case 30:
                    out[j] = s2;
                    j ++;
                    i ++;
                    break;
                case 31:
                    out[j] = s2;
                    j ++;
                    i ++;
                    break;
                case 32:
                    out[j] = s2;
                    j ++;
                    i ++;
                    break;
                case 33:
                    out[j] = s2;
                    j ++;
                    i ++;
                    break;
                case 34:
                    out[j] = s2;
                    j ++;
                    i ++;
                    break;
                case 35:
                    out[j] = s2;
                    j ++;
                    i ++;
                    break;
                case 36:
                    out[j] = s2;
                    j ++;
                    i ++;
                    break;
                case 37:
                    out[j] = s2;
                    j ++;
                    i ++;
                    break;
                case 38:
                    out[j] = s2;
                    j ++;
                    i ++;
                    break;
                case 39:
                    out[j] = s2;
                    j ++;
                    i ++;
                    break;
                case 40:
                    out[j] = s2;
                    j ++;
                    i ++;
                    break;
                case 41:
                    out[j] = s2;
                    j ++;
                    i ++;
                    break;
                case 42:
                    out[j] = s2;
                    j ++;
                    i ++;
                    break;
                case 43:
                    out[j] = s2;
                    j ++;
                    i ++;
                    break;
                case 44:
                    out[j] = s2;
                    j ++;
                    i ++;
                    break;
                case 45:
                    out[j] = s2;
                    j ++;
                    i ++;
                    break;
                case 46:
                    out[j] = s2;
                    j ++;
                    i ++;
                    break;
                case 47:
                    out[j] = s2;
                    j ++;
                    i ++;
                    break;
                case 48:
                    out[j] = s2;
                    j ++;
                    i ++;
                    break;
                case 49:
                    out[j] = s2;
                    j ++;
                    i ++;
                    break;
                case 50:
                    out[j] = s2;
                    j ++;
                    i ++;
                    break;
                case 51:
                    out[j] = s2;
                    j ++;
                    i ++;
                    break;
                case 52:
                    out[j] = s2;
                    j ++;
                    i ++;
                    break;
                case 53:
                    out[j] = s2;
                    j ++;
                    i ++;
                    break;
                case 54:
                    out[j] = s2;
                    j ++;
                    i ++;
                    break;
                case 55:
                    out[j] = s2;
                    j ++;
                    i ++;
                    break;
                case 56:
                    out[j] = s2;
                    j ++;
                    i ++;
                    break;
                case 57:
                    out[j] = s2;
                    j ++;
                    i ++;
                    break;
                case 58:
                    out[j] = s2;
                    j ++;
                    i ++;
                    break;
                case 59:
                    out[j] = s2;
                    j ++;
                    i ++;
                    break;
                case 60:
                    out[j] = s2;
                    j ++;
                    i ++;
                    break;
                case 61:
                    out[j] = s2;
                    j ++;
                    i ++;
                    break;
                case 62:
                    out[j] = s2;
                    j ++;
                    i ++;
                    break;
                case 63:
                    out[j] = s2;
                    j ++;
                    i ++;
                    break;
                case 64:
                    out[j] = s2;
                    j ++;
                    i ++;
                    break;
                case 65:
                    out[j] = s2;
                    j ++;
                    i ++;
                    break;
                case 66:
                    out[j] = s2;
                    j ++;
                    i ++;
                    break;
                case 67:
                    out[j] = s2;
                    j ++;
                    i ++;
                    break;
                case 68:
                    out[j] = s2;
                    j ++;
                    i ++;
                    break;
                case 69:
                    out[j] = s2;
                    j ++;
                    i ++;
                    break;
                case 70:
                    out[j] = s2;
                    j ++;
                    i ++;
                    break;
                case 71:
                    out[j] = s2;
                    j ++;
                    i ++;
                    break;
                case 72:
                    out[j] = s2;
                    j ++;
                    i ++;
                    break;
                case 73:
                    out[j] = s2;
                    j ++;
                    i ++;
                    break;
                case 74:
                    out[j] = s2;
                    j ++;
                    i ++;
                    break;
                case 75:
                    out[j] = s2;
                    // i reaches 75 when j is 76, the last slot, so the labeled break stops the
                    // loop after exactly 77 stores.
                    break decode;
                default:
                    out[j] = s2;
                    j ++;
                    i ++;
            }
        } while (true);
        // The table is published to the static field only after every slot is filled.
        strings = out;
    }
}
