/*
 * Application subclass that serves as the hub for the whole process. onCreate measures the screen,
 * picks a UI language index from the device locales and sets AppState.config sizes in density
 * pixels. It also creates the account and network helpers and builds the four tab views, moving
 * their player parts into one shared overlay and a root layout. Other code reaches it through the
 * static instance, the public fields, and static helpers for layout params, input checks, config
 * lookup and camera permission state. Preferences, dialogs, orientation checks and UI-thread posts
 * all act through currentActivity, so a LOADING activity must be stored there first. logout clears
 * shared AppState and the saved user fields, then announces the change through local broadcasts.
 */
package tv.solvolor.J1;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.AudioAttributes;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Build;
import android.os.LocaleList;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.widget.Button;

import cn.jpush.android.api.JPushInterface;

import app.account.AccountApi;
import app.account.ApiResponseHandler;
import app.account.AppBootstrap;
import app.account.LogonManager;
import app.account.SyncManager;

import app.account2.AccountView;
import app.account2.ChangePasswordView;
import app.account2.CountryCodePanel;
import app.account2.ForgotPasswordView;
import app.account2.LoginPanel;
import app.account2.PasswordResetView;
import app.account2.PayWebPanel;
import app.account2.PhoneEditView;
import app.account2.ProfileEditPanel;
import app.account2.ProfileEditView;
import app.account2.RegisterFormView;
import app.account2.RegisterView;
import app.account2.RegistrationView;
import app.account2.UserProfileView;

import com.facebook.CallbackManager;

import app.bonus.ui.BonusDialogView;

import app.chatui.ChatOverlayPanel;
import app.chatui.ChatStickView;
import app.chatui.MiniPlayerView;
import app.chatui.PlayOverlayView;
import app.chatui.PlaySlotLayout;
import app.chatui.TranslatePanel;
import app.chatui.WebOverlayView;
import app.chatui.ZegoStreamEventHandler;


import app.ui3.AppHost;
import app.ui3.ConnectivityReceiver;
import app.ui3.DialogClickListener;
import app.ui3.ToastShowTask;
import app.ui3.CacheClearTask;
import app.ui3.SoundLoadListener;

import androidx.core.content.ContextCompat;

import app.ui2.BandwidthTestView;
import app.ui2.FilterView;
import app.ui2.GiftPanel;
import app.ui2.HostListView;
import app.ui2.HostSearchPanel;
import app.ui2.RatingPanel;
import app.ui2.SortPanel;
import app.ui2.WebPageView;

import im.zego.zegoexpress.ZegoExpressEngine;
import im.zego.zegoexpress.constants.ZegoRoomState;

import com.bumptech.glide.Glide;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Properties;

import app.chat.ui.LiveOverlayView;
import app.chat.ui.LiveSetupPanel;
import app.chat.ui.OverlayView;
import app.chat.ui.PublishView;
import app.chat.ui.StreamControlView;

import app.model.AppConfig;
import app.model.AppState;

import module.ModuleManager;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.facebook.FacebookSdk;

import app.sdk.IntentFactory;

import app.ui.AbsoluteLayoutParams;
import app.ui.ImageLoader;
import app.ui.NetworkErrorView;

import tv.solvolor.J1._LIB.AbsoluteLayout_V1;
import tv.solvolor.J1._PLAY.U_PLAY_VIEWPAGER;
import tv.solvolor.J1._VIEW.A_PHOTO_UPLOAD;
import tv.solvolor.J1._VIEW.A_UPDATE_FORM;
import tv.solvolor.J1._VIEW.LOADING;
import tv.solvolor.J1._VIEW.LOADING_SHARE;
import tv.solvolor.J1._VIEW.UID_MPASSWORD_FORM;
import tv.solvolor.J1._VIEW.UID_PHOTO_UPLOAD;
import tv.solvolor.J1._VIEW.UID_UPDATE_FORM;

public class APP extends Application {
    /**
     * Filled by onCreate with the four tab views, each at the index it was bound to (0 to 3).
     */
    public static final ArrayList tabList = new ArrayList();
    /**
     * Set at the start of onCreate so other code can reach the application without a Context.
     */
    public static APP instance;
    /**
     * Display density from onCreate; until then it is 1.0, so dp-based sizes computed earlier come
     * out in raw pixels.
     */
    public static float density = 1.0f;
    /**
     * Cached by getAppContext the first time it resolves the application by reflection; null until
     * then.
     */
    public static Context appContext = null;
    /**
     * Fixed at 4 by the constructor; it bounds the onCreate loop that fetches slots 0 to 3 from
     * pageManager.
     */
    public final int tabCount;
    public OverlayView navigator;
    public ModuleManager serviceHelper;
    public AppHost aliasListener;
    public CallbackManager analyticsLogger;
    public ValueCallback uploadCallback;
    public SoundPool soundPool;
    public AbsoluteLayout_V1 root;
    public MiniPlayerView statusBar;
    public PlayOverlayView containerLayout;
    public UID_UPDATE_FORM uidUpdateForm;
    public UID_PHOTO_UPLOAD uidPhotoUpload;
    public UID_MPASSWORD_FORM uidPasswordForm;
    public RegisterView profileView;
    public RegistrationView lobbyPanel;
    public ProfileEditView gamePanel;
    public LoginPanel infoPanel;
    public CountryCodePanel rankPanel;
    public ForgotPasswordView shopPanel;
    public PasswordResetView mailPanel;
    public PayWebPanel friendPanel;
    public UserProfileView chatPanel;
    public AccountView giftPanel;
    public RegisterFormView vipPanel;
    public PhoneEditView walletPanel;
    public ProfileEditPanel coinPanelA;
    public ProfileEditPanel coinPanelB;
    public ChangePasswordView notifyPanel;
    public HostListView rewardPanel;
    public FilterView bannerPanel;
    public HostSearchPanel tipPanel;
    public SortPanel taskPanel;
    public GiftPanel eventPanel;
    public RatingPanel levelPanel;
    public AccountApi dispatcher3;
    public AccountApi dispatcher2;
    public A_UPDATE_FORM updateForm;
    public A_PHOTO_UPLOAD photoUploadForm;
    public WebPageView loginPanel;
    public app.ui2.WebOverlayView signupPanel;
    public LiveOverlayView forumPanel;
    public NetworkErrorView streamPanel;
    public BandwidthTestView mapPanel;
    public long appId = 0L;
    /**
     * Holds the literal text shown until other code assigns a real value.
     */
    public String signKey = "YOUR_ZEGO_APP_SIGN";
    public ZegoExpressEngine zegoEngine = null;
    public final HashMap cache = new HashMap();
    public final ConnectivityReceiver connectivityReceiver = new ConnectivityReceiver();
    public ZegoStreamEventHandler sessionState = null;
    /**
     * Starts as DISCONNECTED before any room state is reported.
     */
    public ZegoRoomState roomState = ZegoRoomState.DISCONNECTED;
    public String userId = "";
    public String nickname = "";
    public String pendingTag = "";
    public boolean enabled = true;
    public File cacheFile = null;
    public Uri photoUri = null;
    public Uri cropUri = null;
    public Bitmap avatarBitmap = null;
    public AppState config = null;
    public ImageLoader httpClient = null;
    public ApiResponseHandler workerFirst = null;
    public ApiResponseHandler workerSecond = null;
    public SyncManager socketHelper = null;
    public LogonManager mediaPlayer = null;
    public AccountApi dispatcher6 = null;
    public AccountApi dispatcher11 = null;
    public AccountApi dispatcher8 = null;
    public AccountApi dispatcher4 = null;
    public AppBootstrap netDispatcher = null;
    public AccountApi dispatcher1 = null;
    public AccountApi dispatcher0 = null;
    /**
     * Both sizes are portrait-normalized in onCreate: screenWidth holds the shorter display side
     * and screenHeight the longer.
     */
    public int screenWidth = 0;
    public int screenHeight = 0;
    /**
     * Width of the panels and sheets centred in landscape layout mode 2: the screen's shorter side,
     * as the portrait panels span it. updateScreenSize sets it.
     */
    public int panelWidth = 0;
    public int marginSmall = 0;
    public int paddingSmall = 0;
    public int marginLarge = 0;
    public int paddingLarge = 0;
    public String deviceId = "";
    /**
     * Read by the preference writers, showMemberDialog, getScreenOrientation and runOnMainThread;
     * most of these skip their work or fail while it is null.
     */
    public LOADING currentActivity = null;
    public LOADING_SHARE shareLoadingView = null;
    public BonusDialogView popupView = null;
    public U_PLAY_VIEWPAGER playViewPager = null;
    public ChatStickView mainTab0 = null;
    public ChatStickView mainTab1 = null;
    public ChatStickView mainTab2 = null;
    public ChatStickView mainTab3 = null;
    public WebOverlayView toolbar = null;
    public PublishView lobbyView = null;
    public StreamControlView contentView = null;
    public LiveSetupPanel sideBar = null;
    public ChatOverlayPanel layoutHolder = null;
    public TranslatePanel bottomBar = null;
    public LiveSetupPanel overlayBar = null;
    public PlaySlotLayout pageManager = null;
    /**
     * -1 means no sound is loaded; playSound stores the SoundPool load id here and releaseSound
     * resets it.
     */
    public int soundId = -1;

    public APP() {
        // tabCount is final, so it must be assigned here; the nulls that follow match the Java
        // defaults for these fields.
        this.tabCount = 4;
        this.statusBar = null;
        this.containerLayout = null;
        this.uidUpdateForm = null;
        this.uidPhotoUpload = null;
        this.uidPasswordForm = null;
        this.profileView = null;
        this.lobbyPanel = null;
        this.gamePanel = null;
        this.infoPanel = null;
        this.rankPanel = null;
        this.shopPanel = null;
        this.mailPanel = null;
        this.friendPanel = null;
        this.chatPanel = null;
        this.giftPanel = null;
        this.vipPanel = null;
        this.walletPanel = null;
        this.coinPanelA = null;
        this.coinPanelB = null;
        this.notifyPanel = null;
        this.rewardPanel = null;
        this.bannerPanel = null;
        this.tipPanel = null;
        this.taskPanel = null;
        this.eventPanel = null;
        this.levelPanel = null;
        this.dispatcher3 = null;
        this.dispatcher2 = null;
        this.updateForm = null;
        this.photoUploadForm = null;
        this.loginPanel = null;
        this.signupPanel = null;
        this.forumPanel = null;
        this.streamPanel = null;
        this.mapPanel = null;
    }

    /**
     * Detaches the button from any current parent first, because addView throws
     * IllegalStateException for a view that already has a parent.
     */
    public static void moveAbsoluteLayout(AbsoluteLayout_V1 absoluteLayout, Button button) {
        if (button.getParent() != null && (button.getParent() instanceof ViewGroup)) {
            ((ViewGroup) button.getParent()).removeView(button);
        }
        absoluteLayout.addView(button);
    }

    public static void moveAbsoluteLayoutEx(AbsoluteLayout_V1 absoluteLayout, Button button, int iconResId) {
        if (button.getParent() != null && (button.getParent() instanceof ViewGroup)) {
            ((ViewGroup) button.getParent()).removeView(button);
        }
        absoluteLayout.addView(button);
        // The icon is drawn as a 24dp square with 8.5dp left padding; at density 2.0 that gives a
        // 48x48 px icon and 17 px of padding.
        Drawable icon = ContextCompat.getDrawable(getAppContext(), iconResId);
        int size = (int) (density * 24.0f);
        icon.setBounds(0, 0, size, size);
        button.setPadding((int) ((density * 17.0f) / 2.0f), 0, 0, 0);
        button.setCompoundDrawables(icon, null, null, null);
        button.setBackground(null);
    }

    /**
     * Reloads config.properties from the assets on every call. A missing key and an IOException
     * both yield "".
     */
    public static String readConfigProperty(String key) {
        String value = "";
        try {
            Properties properties = new Properties();
            properties.load(getAppContext().getAssets().open("config.properties"));
            value = properties.getProperty(key, "");
            return value;
        } catch (IOException e) {
            e.printStackTrace();
            return value;
        }
    }

    public static String buildUrl(String endpoint) {
        if (TextUtils.isEmpty(endpoint)) {
            return "";
        }
        // Any endpoint containing "http" is rejected with "", and that test already covers
        // "https". Only relative endpoints are joined onto AppState.config.apiUrl.
        if (endpoint.contains("http") || endpoint.contains("https")) {
            return "";
        }
        return IntentFactory.concat(new StringBuilder(), AppState.config.apiUrl, endpoint);
    }

    public static int getCameraPermissionState() {
        // checkSelfPermission returns 0 (granted) or -1 (denied), so the result maps to 1 for
        // granted, 0 for denied and -100 for any other value.
        int permissionResult = ContextCompat.checkSelfPermission(getAppContext(), "android.permission.CAMERA");
        if (permissionResult != -1) {
            return permissionResult != 0 ? -100 : 1;
        }
        return 0;
    }

    public static boolean isValidEmail(String email) {
        return IntentFactory.matches("^[a-zA-Z0-9._-]+@[a-zA-Z0-9.-]+\\.[a-zA-Z]{2,64}$", email) && email.length() <= 100;
    }

    public static boolean isValidAccount(String account) {
        // Accepts only 6 to 20 ASCII letters or digits; "abc12" (5 chars) and "abc_123" both fail.
        return IntentFactory.matches("^[a-zA-Z0-9]{6,20}$", account);
    }

    public static void setViewLayout(View view, int x, int y, int width, int height) {
        if (view == null) {
            return;
        }
        // The view's existing params must be AbsoluteLayoutParams or null, or this cast throws
        // ClassCastException.
        AbsoluteLayoutParams params = (AbsoluteLayoutParams) view.getLayoutParams();
        if (params == null) {
            view.setLayoutParams(new AbsoluteLayoutParams(width, height, x, y));
            return;
        }
        // Existing params are changed in place and then set again, so the view is laid out again
        // at the new position and size.
        params.x = x;
        params.y = y;
        params.width = width;
        params.height = height;
        view.setLayoutParams(params);
    }

    /**
     * Same rules as setViewLayout, for a ViewGroup.
     */
    public static void setGroupLayout(ViewGroup view, int x, int y, int width, int height) {
        if (view == null) {
            return;
        }
        AbsoluteLayoutParams params = (AbsoluteLayoutParams) view.getLayoutParams();
        if (params == null) {
            view.setLayoutParams(new AbsoluteLayoutParams(width, height, x, y));
            return;
        }
        params.x = x;
        params.y = y;
        params.width = width;
        params.height = height;
        view.setLayoutParams(params);
    }

    public static Context getAppContext() {
        // Double-checked locking: only the first caller that finds it null does the reflective
        // lookup. If the lookup throws, null is returned and the next call tries again.
        if (appContext == null) {
            synchronized (APP.class) {
                if (appContext == null) {
                    // Resolve the running Application through ActivityThread when no instance is cached yet
                    try {
                        Class<?> activityThread = Class.forName("android.app.ActivityThread");
                        Object app = activityThread.getMethod("currentActivityThread").invoke(activityThread);
                        appContext = (Context) app.getClass().getMethod("getApplication").invoke(app);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return appContext;
    }

    /**
     * Reads the display size again, stored portrait-normalized as onCreate does (screenWidth is the
     * shorter side), before a layout that depends on it; panelWidth follows screenWidth.
     */
    public final void updateScreenSize() {
        this.screenWidth = getResources().getDisplayMetrics().widthPixels;
        this.screenHeight = getResources().getDisplayMetrics().heightPixels;
        // A 1920x1080 landscape display is stored as screenWidth 1080 and screenHeight 1920.
        if (this.screenWidth > this.screenHeight) {
            this.screenWidth = getResources().getDisplayMetrics().heightPixels;
            this.screenHeight = getResources().getDisplayMetrics().widthPixels;
        }
        this.panelWidth = this.screenWidth;
    }

    public final int getScreenOrientation() {
        LOADING activity = this.currentActivity;
        // Requested orientation 6 is SCREEN_ORIENTATION_SENSOR_LANDSCAPE, which counts as
        // landscape (2) even before the configuration changes.
        if (activity != null && activity.getRequestedOrientation() == 6) {
            return 2;
        }
        // Returns 2 only when the configuration reports ORIENTATION_LANDSCAPE; portrait and
        // undefined (0) both give 1.
        return (getResources().getConfiguration().orientation == 1 || getResources().getConfiguration().orientation != 2) ? 1 : 2;
    }

    /**
     * Returns true without showing anything when AppState.emptyRecord.cover is non-empty.
     * Otherwise it builds a two-item dialog on currentActivity and returns false. currentActivity
     * must be non-null here.
     */
    public final boolean showMemberDialog(String title) {
        if (!AppState.emptyRecord.cover.equalsIgnoreCase("")) {
            return true;
        }
        String[] items = {"我已經是會員，登入會員", "我還不是會員，註冊會員"};
        // retryCount holds the language index set in onCreate: 1 selects the Simplified-Chinese
        // spellings, while 0 and 2 keep the same texts as the defaults.
        switch (AppState.config.retryCount) {
            case 0:
                items[0] = "我已經是會員，登入會員";
                break;
            case 1:
                items[0] = "我已经是会员，登入会员";
                break;
            case 2:
                items[0] = "我已經是會員，登入會員";
                break;
        }
        switch (AppState.config.retryCount) {
            case 0:
                items[1] = "我還不是會員，註冊會員";
                break;
            case 1:
                items[1] = "我还不是会员，注册会员";
                break;
            case 2:
                items[1] = "我還不是會員，註冊會員";
                break;
        }
        // The two items report through DialogClickListener with argument 1 and the cancel button
        // with argument 0. The dialog is shown only while the activity is not finishing, to avoid
        // showing a window on a finishing activity.
        Dialog dialog = new AlertDialog.Builder(this.currentActivity).setTitle(title).setItems(items, new DialogClickListener(this, 1)).setCancelable(true).setNegativeButton("取消", new DialogClickListener(this, 0)).create();
        if (!this.currentActivity.isFinishing()) {
            dialog.show();
        }
        return false;
    }

    public final void logout() {
        // Shared AppState is cleared before the broadcasts go out, so receivers reacting to the
        // logout already see the emptied record and lists.
        AppState.emptyRecord.reset();
        AppState.rooms.clear();
        AppState.filters.clear();
        AppState.pending.clear();
        AppConfig config = AppState.config;
        // Only the panels for the active channelTag have their loading or page-loaded flags
        // cleared; each panel is skipped if it was never created.
        if (config.channelTag.equalsIgnoreCase("LU")) {
            PayWebPanel payWebPanel = this.friendPanel;
            if (payWebPanel != null) {
                payWebPanel.loading = false;
            }
            UserProfileView userProfileView = this.chatPanel;
            if (userProfileView != null) {
                userProfileView.pageLoaded = false;
            }
        }
        if (config.channelTag.equalsIgnoreCase("LA")) {
            WebPageView webPageView = this.loginPanel;
            if (webPageView != null) {
                webPageView.loading = false;
            }
            app.ui2.WebOverlayView signupPanel = this.signupPanel;
            if (signupPanel != null) {
                signupPanel.loading = false;
            }
            LiveOverlayView liveOverlayView = this.forumPanel;
            if (liveOverlayView != null) {
                liveOverlayView.loading = false;
            }
        }
        // These writes go to currentActivity's private preferences and are silently skipped when
        // no activity is set.
        saveStringPref("Model.USER.UID", "");
        saveStringPref("Model.USER.NICKNAME", "");
        saveStringPref("Model.USER.PASSWORD", "");
        saveStringPref("Model.USER.NAME", "");
        saveStringPref("Model.USER.SEX", "");
        saveStringPref("Model.USER.PHOTO", "");
        // saveIntPref takes the value before the key, the reverse of saveStringPref.
        saveIntPref(0, "Model.USER.LEVEL");
        MiniPlayerView miniPlayerView = this.statusBar;
        // statusBar is created in onCreate, so it is non-null here. It is reset and moved to mode
        // 1 only when it is in mode 0.
        if (miniPlayerView.mode == 0) {
            miniPlayerView.reset();
            this.statusBar.setMode(1);
        }
        Intent disconnectIntent = IntentFactory.create("DISCONNECT_ACTION", "STAT", "", "ERR", "");
        // LocalBroadcastManager delivers only to receivers in this process. The disconnect notice
        // is sent before UID_LOGOUT_OK, and both carry empty STAT and ERR extras.
        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(disconnectIntent);
        Intent logoutIntent = new Intent("UID_LOGOUT_OK");
        logoutIntent.putExtra("STAT", "");
        logoutIntent.putExtra("ERR", "");
        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(logoutIntent);
    }

    public final void saveIntPref(int data, String key) {
        Activity activity = this.currentActivity;
        if (activity != null) {
            // getPreferences(0) opens MODE_PRIVATE preferences tied to that activity's class, so
            // values saved under one activity are not seen through another. apply() writes
            // asynchronously.
            SharedPreferences.Editor editor = activity.getPreferences(0).edit();
            editor.putInt(key, data);
            editor.apply();
        }
    }

    public final void saveStringPref(String key, String data) {
        Activity activity = this.currentActivity;
        if (activity != null) {
            SharedPreferences.Editor editor = activity.getPreferences(0).edit();
            editor.putString(key, data);
            editor.apply();
        }
    }

    public final void playSound(int soundResId, int loop) {
        // The previous pool is released first, so only one sound is loaded or playing at a time.
        releaseSound();
        if (Build.VERSION.SDK_INT >= 21) {
            SoundPool.Builder poolBuilder = new SoundPool.Builder();
            poolBuilder.setMaxStreams(1);
            AudioAttributes.Builder attrBuilder = new AudioAttributes.Builder();
            // Legacy stream type 1 is AudioManager.STREAM_SYSTEM; the pre-API-21 constructor uses
            // the same stream with a single channel.
            attrBuilder.setLegacyStreamType(1);
            poolBuilder.setAudioAttributes(attrBuilder.build());
            this.soundPool = poolBuilder.build();
        } else {
            this.soundPool = new SoundPool(1, 1, 5);
        }
        // load() is asynchronous, so the loop count goes to the load-complete listener. The
        // returned id is kept in soundId so releaseSound can stop it.
        this.soundPool.setOnLoadCompleteListener(new SoundLoadListener(loop));
        this.soundId = this.soundPool.load(this, soundResId, 1);
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public final void onCreate() {
        String lang;
        super.onCreate();
        instance = this;
        // Assigns this application to FacebookSdk.h before any other setup.
        FacebookSdk.h = this;
        this.deviceId = Settings.Secure.getString(getContentResolver(), "android_id");
        this.screenWidth = getResources().getDisplayMetrics().widthPixels;
        this.screenHeight = getResources().getDisplayMetrics().heightPixels;
        density = getResources().getDisplayMetrics().density;
        // Portrait-normalizes the size the same way updateScreenSize does; panelWidth is not set
        // here.
        if (this.screenWidth > this.screenHeight) {
            this.screenWidth = getResources().getDisplayMetrics().heightPixels;
            this.screenHeight = getResources().getDisplayMetrics().widthPixels;
        }
        // Multiplying by 0 makes both small spacings always 0 px; the large spacings are 20dp, for
        // example 60 px at density 3.0.
        int smallSpacing = (int) (density * 0.0f);
        this.paddingSmall = smallSpacing;
        this.marginSmall = smallSpacing;
        int largeSpacing = (int) (density * 20.0f);
        this.paddingLarge = largeSpacing;
        this.marginLarge = largeSpacing;
        this.config = AppState.getInstance();
        if (Build.VERSION.SDK_INT >= 24) {
            lang = "zh-Hant-TW";
            int langIndex = 0;
            // From API 24 it takes the first preferred locale whose tag starts with "zh" or "en".
            // If none matches, lang ends as the last locale's tag, and it stays "zh-Hant-TW" only
            // when the list is empty.
            while (true) {
                if (langIndex >= LocaleList.getDefault().size()) {
                    break;
                }
                lang = LocaleList.getDefault().get(langIndex).toLanguageTag();
                if (!lang.startsWith("zh") && !lang.startsWith("en")) {
                    langIndex++;
                } else {
                    break;
                }
            }
        } else if (Build.VERSION.SDK_INT >= 21) {
            lang = Locale.getDefault().toLanguageTag();
        } else {
            lang = Locale.getDefault().getLanguage() + "-" + Locale.getDefault().getCountry();
        }
        // Maps the tag to retryCount: "en-US" gives 2, "zh-Hans-CN" or "zh-CN" gives 1, and
        // anything else ("zh-TW", "ja-JP", "fr-FR") gives 0.
        if (lang.startsWith("en")) {
            AppState.config.retryCount = 2;
        } else if (!lang.startsWith("zh-Hans") && !lang.equalsIgnoreCase("zh-CN")) {
            AppState.config.retryCount = 0;
        } else {
            AppState.config.retryCount = 1;
        }
        AppConfig config = AppState.config;
        config.maxWidth = (int) (density * 130.0f);
        config.bitrate = (int) (density * 260.0f);
        config.maxHeight = (int) (density * 120.0f);
        int statusBarId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        // Uses the platform status_bar_height dimen when it exists. Otherwise loginState falls
        // back to 24dp on API 23+ and 25dp before, for example 72 px at density 3.0.
        if (statusBarId > 0) {
            config.loginState = getResources().getDimensionPixelSize(statusBarId);
        }
        if (config.loginState == 0) {
            if (Build.VERSION.SDK_INT >= 23) {
                config.loginState = Math.round(density * 24.0f);
            } else {
                config.loginState = Math.round(density * 25.0f);
            }
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        // Stays registered for the life of the process; onTerminate unregisters it.
        registerReceiver(this.connectivityReceiver, filter);
        this.workerFirst = new ApiResponseHandler(this, 0);
        this.workerSecond = new ApiResponseHandler(this, 1);
        this.httpClient = new ImageLoader();
        this.aliasListener = new AppHost();
        this.socketHelper = new SyncManager(this);
        // mediaPlayer shares the same AppHost instance as aliasListener.
        this.mediaPlayer = new LogonManager(this, this.aliasListener);
        this.dispatcher6 = new AccountApi(this, 6);
        this.dispatcher11 = new AccountApi(this, 11);
        this.dispatcher8 = new AccountApi(this, 8);
        this.dispatcher1 = new AccountApi(this, 1);
        this.dispatcher0 = new AccountApi(this, 0);
        this.dispatcher3 = new AccountApi(this, 3);
        this.dispatcher2 = new AccountApi(this, 2);
        this.dispatcher4 = new AccountApi(this, 4);
        this.netDispatcher = new AppBootstrap();
        // Both overlay hosts start invisible; the loop below moves every tab's player parts into
        // containerLayout.
        this.statusBar = new MiniPlayerView(this);
        this.statusBar.setVisibility(View.INVISIBLE);
        this.containerLayout = new PlayOverlayView(this);
        this.containerLayout.setVisibility(View.INVISIBLE);
        this.pageManager = new PlaySlotLayout();
        this.pageManager.resetApp();
        this.root = new AbsoluteLayout_V1(this);
        // -1 is MATCH_PARENT, so the root and each tab view fill their parent at offset 0,0.
        AbsoluteLayoutParams rootParams = new AbsoluteLayoutParams(-1, -1, 0, 0);
        this.root.setLayoutParams(rootParams);
        this.mainTab0 = new ChatStickView(this);
        AbsoluteLayoutParams tab0Params = new AbsoluteLayoutParams(-1, -1, 0, 0);
        this.mainTab0.setLayoutParams(tab0Params);
        // Each tab is bound to its own index and stored in tabList at that same index, so
        // tabList.get(n) returns the tab bound to n.
        this.mainTab0.bindIndex(0);
        this.mainTab0.registerReceivers();
        tabList.add(0, this.mainTab0);
        this.mainTab1 = new ChatStickView(this);
        AbsoluteLayoutParams tab1Params = new AbsoluteLayoutParams(-1, -1, 0, 0);
        this.mainTab1.setLayoutParams(tab1Params);
        this.mainTab1.bindIndex(1);
        this.mainTab1.registerReceivers();
        tabList.add(1, this.mainTab1);
        this.mainTab2 = new ChatStickView(this);
        AbsoluteLayoutParams tab2Params = new AbsoluteLayoutParams(-1, -1, 0, 0);
        this.mainTab2.setLayoutParams(tab2Params);
        this.mainTab2.bindIndex(2);
        this.mainTab2.registerReceivers();
        tabList.add(2, this.mainTab2);
        this.mainTab3 = new ChatStickView(this);
        AbsoluteLayoutParams tab3Params = new AbsoluteLayoutParams(-1, -1, 0, 0);
        this.mainTab3.setLayoutParams(tab3Params);
        this.mainTab3.bindIndex(3);
        this.mainTab3.registerReceivers();
        tabList.add(3, this.mainTab3);
        // Slots come from pageManager after resetApp, not directly from the mainTab fields. Each
        // part is detached before it is added, because a view can have only one parent.
        for (int tabIndex = 0; tabIndex < this.tabCount; tabIndex++) {
            ChatStickView tabView = this.pageManager.getSlot(tabIndex);
            View mainView = tabView.playView.mainView;
            ViewGroup mainContainer = this.containerLayout;
            if (mainView.getParent() != null && (mainView.getParent() instanceof ViewGroup)) {
                ((ViewGroup) mainView.getParent()).removeView(mainView);
            }
            // Later children draw on top, so within a tab the order is main, status, top, chat
            // list, alert panel, and each later tab sits above the ones before it.
            mainContainer.addView(mainView);
            tabView.playView.mainView.setVisibility(View.INVISIBLE);
            View sideView = tabView.playView.statusView;
            ViewGroup sideContainer = this.containerLayout;
            if (sideView.getParent() != null && (sideView.getParent() instanceof ViewGroup)) {
                ((ViewGroup) sideView.getParent()).removeView(sideView);
            }
            sideContainer.addView(sideView);
            tabView.playView.statusView.setVisibility(View.INVISIBLE);
            // Runs after the main and status views are attached to containerLayout.
            this.pageManager.layoutSideBar(tabView.currentIndex);
            if (tabView.playView.topView.getParent() != null && (tabView.playView.topView.getParent() instanceof ViewGroup)) {
                ((ViewGroup) tabView.playView.topView.getParent()).removeView(tabView.playView.topView);
            }
            this.containerLayout.addView(tabView.playView.topView);
            tabView.playView.topView.setVisibility(View.INVISIBLE);
            if (tabView.playView.chatList.getParent() != null && (tabView.playView.chatList.getParent() instanceof ViewGroup)) {
                ((ViewGroup) tabView.playView.chatList.getParent()).removeView(tabView.playView.chatList);
            }
            this.containerLayout.addView(tabView.playView.chatList);
            tabView.playView.chatList.setVisibility(View.INVISIBLE);
            if (tabView.getParent() != null && (tabView.getParent() instanceof ViewGroup)) {
                ((ViewGroup) tabView.getParent()).removeView(tabView);
            }
            // The tab view itself goes into root, not containerLayout, while its player parts stay
            // in the shared overlay; everything starts hidden.
            this.root.addView(tabView);
            tabView.setVisibility(View.INVISIBLE);
            if (tabView.playView.alertPanel.getParent() != null && (tabView.playView.alertPanel.getParent() instanceof ViewGroup)) {
                ((ViewGroup) tabView.playView.alertPanel.getParent()).removeView(tabView.playView.alertPanel);
            }
            this.containerLayout.addView(tabView.playView.alertPanel);
            tabView.playView.alertPanel.setVisibility(View.INVISIBLE);
        }
        this.analyticsLogger = com.facebook.g_2.a();
        JPushInterface.setDebugMode(true);
        JPushInterface.init(this);
        // Push is set up last, after all views exist, and registers the fixed alias "PUSH_TEST"
        // with a new AppHost as the callback.
        JPushInterface.setAlias(this, "PUSH_TEST", new AppHost(this));
    }

    @Override
    public final void onLowMemory() {
        super.onLowMemory();
    }

    @Override
    public final void onTerminate() {
        super.onTerminate();
        unregisterReceiver(this.connectivityReceiver);
        // Each cleanup step has its own try, so a failure in one still lets the next run. The
        // cache clearing runs on a new background thread.
        try {
            new Thread(new CacheClearTask(this)).start();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            Glide.get(this).clearMemory();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public final void releaseSound() {
        SoundPool soundPool = this.soundPool;
        if (soundPool != null) {
            // The load listener is removed before release so a pending load-complete callback
            // cannot act on a released pool. It is safe to call when nothing is loaded.
            soundPool.setOnLoadCompleteListener(null);
            this.soundPool.stop(this.soundId);
            this.soundPool.release();
            this.soundPool = null;
            this.soundId = -1;
        }
    }

    public final void runOnMainThread(int action, String data) {
        // currentActivity must be non-null. Nothing is posted once it is destroyed, and the toast
        // task then runs on its UI thread.
        if (!this.currentActivity.isDestroyed()) {
            this.currentActivity.runOnUiThread(new ToastShowTask(this, data, action));
        }
    }
}
