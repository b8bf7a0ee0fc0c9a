/*
 * Hosts the local camera preview for one chat room and drives the app-wide Zego Express engine to
 * preview, configure and push that stream straight to a CDN over RTMP. The constructor builds the
 * preview TextureView, a bitrate label bar, a countdown text and a volume bar, calls startPreview
 * and registers five local broadcast receivers; stopPreview tears down the engine state and
 * unregisters them. Methods share the isPreviewing, isPublishing and isStarted flags and mutable
 * AppState.config fields such as region, viewMode and pageSize. Most room-dependent steps look up
 * the slot for chatIndex, which bindRoom sets.
 */
package app.chat.ui;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.chat.uuchat.R;

import im.zego.zegoexpress.constants.ZegoAudioCodecID;
import im.zego.zegoexpress.constants.ZegoCapturePipelineScaleMode;
import im.zego.zegoexpress.constants.ZegoOrientation;
import im.zego.zegoexpress.constants.ZegoRoomState;
import im.zego.zegoexpress.constants.ZegoVideoMirrorMode;
import im.zego.zegoexpress.constants.ZegoViewMode;
import im.zego.zegoexpress.entity.ZegoAudioConfig;
import im.zego.zegoexpress.entity.ZegoCDNConfig;
import im.zego.zegoexpress.entity.ZegoCanvas;
import im.zego.zegoexpress.entity.ZegoVideoConfig;
import im.zego.zegoexpress.entity.ZegoWatermark;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Timer;

import app.chatui.ChatStickView;
import app.chatui.ChatTimerTask;
import app.chatui.DrawableFactory;
import app.chatui.ZegoStreamEventHandler;
import app.model.AppConfig;
import app.model.AppState;
import app.model.RoomInfo;
import app.model.StreamSlot;
import app.ui.AbsoluteLayoutParams;

import module.ModuleManager;
import beauty.BeautyParams;
import faceutil.FuLog;

import org.json.JSONException;
import org.json.JSONObject;

import tv.solvolor.J1.APP;
import tv.solvolor.J1._LIB.AbsoluteLayout_V1;

/**
 * Acts as the accelerometer listener itself; startPreview registers it only for channel tag "LA",
 * and each reading is turned into a device orientation for the module manager held on the app.
 */
public final class PublishView extends AbsoluteLayout_V1 implements SensorEventListener {

    public static final int STATE_NONE = 0;

    public int pendingFlag;
    /**
     * Rendered by updateBitrateLabel as "<value> kpbs"; this class only reads it.
     */
    public int bitrateKbps;
    /**
     * 750,000; updateVideoConfig scales it per chat mode and divides by 1000, so the encoder
     * bitrate ranges from 187 (a 0.25 share, 187.5 truncated) up to 750.
     */
    public final int maxBitrate = 750 * 1000;
    /**
     * Every branch of updateVideoConfig uses this frame rate, 15.
     */
    public final int targetFps = 15;

    /**
     * Set true by startPublish right after the engine is told to publish; stopPublish and
     * stopPreview clear it, and updateCountdown stops a running publish when its countdown reaches
     * zero while this is true.
     */
    public boolean isPublishing = false;//推送中
    /**
     * Becomes true only after startPreview finds both camera and audio permission granted;
     * refreshPublishState reads it afterwards to decide whether to show the permission message.
     */
    public boolean isPreviewing = false;//開始了預覽
    /**
     * Set at the end of a successful startPreview, or by refreshPublishState when a preview
     * already runs; stopPreview clears it.
     */
    public boolean isStarted = false;
    /**
     * Canvas for the engine preview; stopPreview sets it to null, after which relayout skips
     * positioning both the preview and this view.
     */
    public TextureView previewView = null;
    /**
     * The same object is mutated and re-applied by updateVideoConfig, so startPreview must have
     * created it first; startPublish keeps that order.
     */
    public ZegoVideoConfig videoConfig = null;

    public APP app = null;

    public TextView titleView = null;
    public AbsoluteLayout_V1 bitrateBar = null;

    public ImageView volumeImage;
    public AbsoluteLayout_V1 volumeBar;

    public TextView countdownView = null;
    /**
     * Counts down once per updateCountdown tick; -1 means no countdown, because neither the
     * positive nor the zero branch of updateCountdown then runs.
     */
    public int countdownSeconds = 10;//倒數10秒

    /**
     * Index of the room slot in app.pageManager; -1 until bindRoom assigns it.
     */
    public int chatIndex = -1;
    /**
     * Slot cached by bindRoom; updateWatermark and the visibility checks of updateBitrateLabel use
     * this copy, while the other methods fetch the slot by chatIndex each time.
     */
    public ChatStickView roomSlot = null;

    /**
     * Last rectangle passed to relayout, with width and height raised to at least 1;
     * updateBitrateLabel offsets the label bar from canvasLeft and canvasTop.
     */
    public int canvasWidth = -1;
    public int canvasHeight = -1;
    public int canvasLeft = 0;
    public int canvasTop = 0;

    /**
     * Runs after the field initializers, so previewView, titleView and volumeBar are still null
     * and isPreviewing is false: every build branch below executes and startPreview always runs
     * once from here.
     */
    public PublishView(Context context) {
        super(context);
        app = APP.instance;
        View.inflate(getContext(), R.layout.u_play_publish, this);
        this.setBackgroundColor(0x99000000);//透明黑
        if (previewView == null) {
            previewView = new TextureView(getContext());
            this.addView(previewView);
        }
        if (titleView == null) {
            bitrateBar = new AbsoluteLayout_V1(getContext());
            DrawableFactory.layout(0, 0, 0, 0, bitrateBar);
            bitrateBar.setBackgroundColor(0xffcc6600);
            GradientDrawable gd = new GradientDrawable();
            gd.setColor(0xffcc6600);
            gd.setCornerRadius(4 * APP.density);//设置圆角
            bitrateBar.setBackground(gd);
            addView(bitrateBar);
            titleView = new TextView(getContext());
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
            titleView.setTextColor(0xffffffff);
            titleView.setGravity(Gravity.CENTER_VERTICAL);
            titleView.setEllipsize(TextUtils.TruncateAt.END);
            titleView.setSingleLine();
            bitrateBar.addView(titleView);
            titleView.setText("");
            // relayout later sizes this countdown text to an 80 dp square centred in the room's
            // play view.
            countdownView = new TextView(getContext());
            countdownView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 60);
            countdownView.setTextColor(0xffffffff);
            countdownView.setGravity(Gravity.CENTER);
            countdownView.setEllipsize(TextUtils.TruncateAt.END);
            countdownView.setSingleLine();
            GradientDrawable gd2 = new GradientDrawable();
            gd2.setColor(0x88333333);
            gd2.setCornerRadius(4 * APP.density);//设置圆角
            countdownView.setBackground(gd2);
            countdownView.setText("");
        }
        if (volumeBar == null) {
            volumeBar = new AbsoluteLayout_V1(getContext());
            volumeImage = new ImageView(getContext());
            volumeImage.setImageResource(R.drawable.v_volume_bar);
            volumeImage.setScaleType(ImageView.ScaleType.FIT_XY);
            APP.instance.setGroupLayout(volumeBar, 0, 0, 0, 0);
            volumeBar.addView(volumeImage);
            this.addView(volumeBar);
        }
        // The receivers are registered even when startPreview returned early for missing
        // permissions; stopPreview removes each again. The two publish actions call startPublish
        // and stopPublish on every instance, while the title, microphone and chat-mode actions are
        // filtered by CHATNU.
        if (isPreviewing == false) {
            startPreview();
            LocalBroadcastManager.getInstance(getContext()).registerReceiver(publishStartListener, new IntentFilter("FCS_CHAT3_U_PUBLISH"));
            LocalBroadcastManager.getInstance(getContext()).registerReceiver(publishStopListener, new IntentFilter("FCS_CHAT3_U_PUBLISH_STOP"));
            LocalBroadcastManager.getInstance(getContext()).registerReceiver(titleListener, new IntentFilter("SET_U_PLAY_PUBLISH_TITLE_ACTION"));
            LocalBroadcastManager.getInstance(getContext()).registerReceiver(micListener, new IntentFilter("MICROPHONE_ACTION"));
            LocalBroadcastManager.getInstance(getContext()).registerReceiver(cameraListener, new IntentFilter("SET_CHAT_MODE"));
        }
    }

    /**
     * A view can have only one parent, so it is removed from any current ViewGroup first; adding
     * it while still attached would throw IllegalStateException.
     */
    public final void attachTo(ViewGroup parent) {
        if (this.getParent() != null && this.getParent() instanceof ViewGroup) {
            ((ViewGroup) this.getParent()).removeView(this);
        }
        parent.addView(this);
    }

    /**
     * Created by startPreview; stopPreview removes all its pending callbacks and drops it.
     */
    public Handler handler;

    /**
     * Applies fresh video and audio defaults to the engine on every call, sets up the beauty
     * pipeline and accelerometer for channel "LA", installs a new custom video process handler,
     * and only then checks permissions, so the engine settings are applied even when the preview
     * itself never starts. startPublish calls this again before each publish.
     */
    public final void startPreview() {
        handler = new Handler();

        videoConfig = new ZegoVideoConfig();
        app.zegoEngine.setVideoConfig(videoConfig);

        ZegoAudioConfig audioConfig = new ZegoAudioConfig();
        audioConfig.bitrate = 48;
        audioConfig.codecID = ZegoAudioCodecID.DEFAULT;
        app.zegoEngine.setAudioConfig(audioConfig);

        app.zegoEngine.enableHardwareEncoder(true);
        // Front-camera default; updateCamera later picks the mirror mode that matches the chosen
        // camera.
        app.zegoEngine.setVideoMirrorMode(ZegoVideoMirrorMode.BOTH_MIRROR);
        app.zegoEngine.setCaptureVolume(150);
        app.zegoEngine.enableAudioCaptureDevice(true);
        AppConfig appConfig = AppState.config;
        if (appConfig.channelTag.equalsIgnoreCase("LA")) {
            // Stored on the app, so the module manager is built once and reused by later
            // PublishView instances; its initial cameraType 1 and cameraOrientation 270 are what
            // updateCamera compares against.
            if (app.serviceHelper == null) {
                Context context = getContext().getApplicationContext();
                ModuleManager moduleManager = new ModuleManager(context);
                moduleManager.createEglContext = true;
                moduleManager.maxFaces = 4;
                moduleManager.deviceOrientation = 180;
                moduleManager.inputTextureType = 0;
                moduleManager.inputImageFormat = 0;
                moduleManager.cameraOrientation = 270;
                moduleManager.cameraType = 1;
                moduleManager.beautyParams = new BeautyParams();
                moduleManager.runBenchmark = false;

                FuLog.info("FURenderer fields. isCreateEglContext: true, maxFaces: 4, inputTextureType: 0, inputImageFormat: 0, inputImageOrientation: 270, deviceOrientation: 180, cameraType: 1, isRunBenchmark: false, isCreateSticker: false, isCreateMakeup: false, isCreateBodySlim: false");

                app.serviceHelper = moduleManager;
            }
            // The overlay is created once and sized to the current activity's layout; it hosts the
            // progress view that receives the module manager below.
            if (app.navigator == null) {
                app.navigator = new OverlayView(app.currentActivity);
                app.currentActivity.rootLayout.addView(app.navigator);
                app.navigator.setBounds(0, 0, app.currentActivity.layoutWidth, app.currentActivity.layoutHeight);
            }
            if (app.navigator != null) {
                ModuleManager service = app.serviceHelper;
                app.navigator.progressView.setModuleManager(service);

                // maxRetry equal to 1 sets the skin parameter to 1, any other value sets 0;
                // pipeline.apply then pushes the change.
                if (appConfig.maxRetry == 1) {
                    app.navigator.progressView.params.skin.setValue(1);
                } else {
                    app.navigator.progressView.params.skin.setValue(0);
                }
                app.navigator.progressView.pipeline.apply();//将所做的更改应用到pipeline
            }
            // Resets the module's device orientation to 0 before the accelerometer starts updating
            // it; on the constructor path isPreviewing is always false here.
            if (isPreviewing == false) {
                app.serviceHelper.setDeviceOrientation(0);
            }
            // Registered only when no manager is held; stopPreview unregisters and nulls it, so a
            // later startPreview registers again rather than adding a second registration.
            if (sensorManager == null) {
                sensorManager = (SensorManager) getContext().getSystemService(Context.SENSOR_SERVICE);
                Sensor accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);//加速度传感器
                sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_NORMAL);
            }

        }
        // Installed on every call, including calls that then return early for missing permissions.
        app.zegoEngine.setCustomVideoProcessHandler(new VideoProcessHandler(this));

        boolean isCameraPermissionStatusGranted = ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
        boolean isAudioPermissionStatusGranted = ContextCompat.checkSelfPermission(getContext(), Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;
        // The method returns when either permission is missing. Only with both of them
        // granted does the preview start and isPreviewing become true.
        if (!isCameraPermissionStatusGranted || !isAudioPermissionStatusGranted) {
            return;
        }
        isPreviewing = true;
        // pageSize 0 makes updateCamera choose the front camera; both paging fields are reset on
        // each successful start.
        appConfig.pageSize = 0;//鏡頭0-前
        appConfig.pageIndex = 0;
        app.zegoEngine.setCapturePipelineScaleMode(ZegoCapturePipelineScaleMode.POST);
        ZegoCanvas canvas = new ZegoCanvas(previewView);
        canvas.viewMode = ZegoViewMode.ASPECT_FILL;
        app.zegoEngine.startPreview(canvas);
        // Camera, microphone, watermark and label are applied after the engine preview starts, so
        // the watermark reads the engine's current encode size.
        updateCamera();
        AppState state = app.config;
        updateMicrophone();
        updateWatermark();
        updateBitrateLabel();
        isStarted = true;
    }

    /**
     * One tick of the ten-second countdown for a live room (sayMode 250) outside regions "1" and
     * "9"; other rooms or regions cancel it by setting -1. From 10 the ticks show 9, 8 … 0, and
     * the call after 0 either stops an active publish or, when not publishing, switches region to
     * "1" and asks the room to turn camera and microphone on. Setting region to "1" also sends any
     * later tick into the cancel branch.
     */
    public final void updateCountdown() {
        AppState state = app.config;
        AppConfig appConfig = AppState.config;
        if (appConfig.region.equalsIgnoreCase("1") || appConfig.region.equalsIgnoreCase("9")) {
            countdownSeconds = -1;
            countdownView.setVisibility(View.INVISIBLE);
        } else {
            ChatStickView slot = app.pageManager.getSlot(chatIndex);
            if (slot == null) {
                countdownSeconds = -1;
                countdownView.setVisibility(View.INVISIBLE);
            } else if (slot.stickHelper.sayMode != 250) {
                countdownSeconds = -1;
                countdownView.setVisibility(View.INVISIBLE);
            } else {
                if (countdownSeconds > 0) {
                    countdownSeconds -= 1;
                    countdownView.setText("" + countdownSeconds);
                    // Each tick creates a Handler on the calling thread's looper and posts
                    // timerListener one second later, which calls back into this method.
                    Handler handler = new Handler();
                    handler.postDelayed(timerListener, 1000);
                } else if (countdownSeconds == 0) {
                    if (isPublishing == true) {
                        stopPublish();
                    } else {
                        // 倒數結束，通知開啟相機與麥克風
                        countdownSeconds = -1;
                        countdownView.setText("" + countdownSeconds);
                        countdownView.setVisibility(View.INVISIBLE);
                        appConfig.region = "1";
                        // CHANGE_CAM_STAT_V1 reports camera and microphone as on; AID is the slot
                        // caption and UID the user key from AppState.emptyRecord.
                        HashMap<String, String> paramMap = DrawableFactory.mapOf("P", "CHANGE_CAM_STAT_V1");
                        paramMap.put("AID", slot.caption);
                        paramMap.put("UID", AppState.emptyRecord.key);
                        paramMap.put("ROOM", "0");
                        paramMap.put("STAT", "9");
                        paramMap.put("CAM", "1");
                        paramMap.put("MIC", "1");
                        paramMap.put("CAM_STAT", "9");
                        paramMap.put("MIC_STAT", "1");
                        // MX is "4" only for nickname APP4; APP3 and every other nickname send
                        // "3".
                        if (appConfig.nickname.equalsIgnoreCase("APP3")) {
                            paramMap.put("MX", "3");
                        } else if (appConfig.nickname.equalsIgnoreCase("APP4")) {
                            paramMap.put("MX", "4");
                        } else {
                            paramMap.put("MX", "3");
                        }
                        slot.stickHelper.sendMap(paramMap);
                    }
                }
            }
        }
    }

    /**
     * Full teardown: cancels the countdown and the repeating timer, resets the error value and
     * title, and when a preview runs stops publishing before stopping the preview, turns off audio
     * capture and releases the preview view. Receivers are unregistered and the flags and handler
     * cleared whether or not a preview had started.
     */
    public final void stopPreview() {
        countdownSeconds = -1;
        countdownView.setVisibility(View.INVISIBLE);
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }

        AppState state = app.config;
        AppConfig appConfig = AppState.config;
        appConfig.lastError = -1;
        pendingFlag = 0;
        titleView.setText("");
        if (isPreviewing == true) {
            isPublishing = false;
            isPreviewing = false;
            app.zegoEngine.stopPublishingStream();
            app.zegoEngine.stopPreview();
            app.zegoEngine.enableAudioCaptureDevice(false);
            app.sessionState = null;
            previewView = null;
            // Only the "LA" channel registers the accelerometer in startPreview, so only it
            // unregisters here.
            if (AppState.config.channelTag.equalsIgnoreCase("LA")) {
                if (sensorManager != null) {
                    sensorManager.unregisterListener(this);
                    sensorManager = null;
                }
            }
        }
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(publishStartListener);
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(publishStopListener);
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(titleListener);
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(micListener);
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(cameraListener);
        isPublishing = false;
        isStarted = false;
        // Passing a null token removes every pending message and runnable on this handler.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    /**
     * Cancels the countdown and retries startPreview when no preview runs; the second isPreviewing
     * check sees the result of that retry. Example: camera permission denied, startPreview returns
     * early, isPreviewing stays false, and the permission message is shown.
     */
    public final void refreshPublishState() {
        countdownSeconds = -1;
        countdownView.setVisibility(View.INVISIBLE);
        if (isPreviewing == false) {
            startPreview();
        } else if (isStarted == false) {
            isStarted = true;
        }
        if (isPreviewing == false) {
            app.runOnMainThread(0, "必需開啟相機及麥克風權限才能開播!");
        }
    }

    /**
     * relayout and updateVideoConfig dereference the slot found for chatIndex, so they rely on
     * this having selected an existing room; the slot is also cached in roomSlot.
     */
    public final void bindRoom(int chatNum) {
        chatIndex = chatNum;
        roomSlot = app.pageManager.getSlot(chatIndex);
    }

    /**
     * sortOrder 1 removes any publish watermark by passing null. Otherwise a placeholder image
     * covers the whole encoded frame: APP3 live rooms use 9x16, APP4 live rooms 16x9, and every
     * other case 4x3. The rectangle comes from the engine's current encode resolution, which is
     * why relayout calls this after updateVideoConfig.
     */
    public final void updateWatermark() {
        AppConfig appConfig = AppState.config;
        if (appConfig.sortOrder == 1) {
            app.zegoEngine.setPublishWatermark(null, true);
        } else {
            String url = "asset://novideo_4x3.png";
            if (roomSlot != null && roomSlot.stickHelper.sayMode == 250) {
                if (roomSlot.stickHelper.chatMode.equalsIgnoreCase("APP3")) {
                    url = "asset://novideo_9x16.png";
                } else if (roomSlot.stickHelper.chatMode.equalsIgnoreCase("APP4")) {
                    url = "asset://novideo_16x9.png";
                }
            }
            // Example: after updateVideoConfig's fallback branch for a live room, the rectangle
            // spans 0,0 to 960,540.
            Rect rect = new Rect(0, 0, app.zegoEngine.getVideoConfig().encodeWidth, app.zegoEngine.getVideoConfig().encodeHeight);
            ZegoWatermark watermark = new ZegoWatermark(url, rect);
            app.zegoEngine.setPublishWatermark(watermark, true);
        }
    }

    /**
     * Applies the mute state from appConfig.viewMode (1 unmuted, anything else muted). Outside
     * debug, in a room that is not live (sayMode other than 250), channels other than "LU" and
     * "LA" are forced muted with viewMode reset to 0 and return early, while "LU" and "LA" only
     * show an earphone hint. retryCount 1 picks the simplified-character message, any other value
     * the traditional one.
     */
    public final void updateMicrophone() {
        AppConfig appConfig = AppState.config;
        //麥克風狀態
        int showstat = appConfig.viewMode;
        if (!appConfig.debug) {
            ChatStickView roomSlot = app.pageManager.getSlot(chatIndex);
            if (roomSlot != null && roomSlot.stickHelper.sayMode != 250) {
                boolean isLU = appConfig.channelTag.equalsIgnoreCase("LU");
                boolean isPublish = appConfig.region.equalsIgnoreCase("1") || appConfig.region.equalsIgnoreCase("9");
                if (isLU) {
                    // For "LU" the hint appears only while region is "1" or "9" and the microphone
                    // is on.
                    if (isPublish == true && appConfig.viewMode == 1) {
                        app.runOnMainThread(0, appConfig.retryCount != 1 ? "建議開麥克風，請使用耳機才不會產生回音" : "建议开麦克风，请使用耳机才不会产生回音");
                    }
                } else if (!appConfig.channelTag.equalsIgnoreCase("LA")) {
                    app.runOnMainThread(0, appConfig.retryCount != 1 ? "麥克風關閉，使用耳機才能開啟麥克風" : "麦克风关闭，使用耳机才能开启麦克风");
                    app.zegoEngine.muteMicrophone(true);
                    appConfig.viewMode = 0;//關閉麥克風
                    return;
                } else {
                    app.runOnMainThread(0, appConfig.retryCount != 1 ? "建議開麥克風，請使用耳機才不會產生回音" : "建议开麦克风，请使用耳机才不会产生回音");
                }
            }
        }
        if (appConfig.viewMode == 1) {
            app.zegoEngine.muteMicrophone(false);
        } else {
            app.zegoEngine.muteMicrophone(true);
        }
    }

    /**
     * Starts at -1 so the first relayout always applies orientation, video config and watermark.
     */
    public int displayRotation = -1; // 记录当前的旋转角度

    /**
     * Picks capture and encode resolution and bitrate from the room's chat mode: PC9, PC4 and PC2
     * capture 1280x720 and encode 640x480 at 187, 225 and 375; PC in a live room captures
     * 1920x1080 and encodes 960x720 at 750, otherwise 640x480 at 450; any other mode in a live
     * room encodes 960x540 at 750, otherwise 640x480 at 450. The shared videoConfig is mutated and
     * then pushed to the engine.
     */
    public final void updateVideoConfig() {
        if (app.pageManager.getSlot(chatIndex).stickHelper.chatMode.equalsIgnoreCase("PC9")) {
            videoConfig.setCaptureResolution(1280, 720);
            videoConfig.setEncodeResolution(640, 480);
            videoConfig.bitrate = (int) (maxBitrate * 0.25 / 1000.0);
            videoConfig.fps = targetFps;
        } else if (app.pageManager.getSlot(chatIndex).stickHelper.chatMode.equalsIgnoreCase("PC4")) {
            videoConfig.setCaptureResolution(1280, 720);
            videoConfig.setEncodeResolution(640, 480);
            // Casts before dividing: 750000 × 0.3 = 225000.0, truncated to 225000 and
            // integer-divided to 225, the same value the floating-point form gives.
            videoConfig.bitrate = (int) (maxBitrate * 0.3) / 1000;
            videoConfig.fps = targetFps;
        } else if (app.pageManager.getSlot(chatIndex).stickHelper.chatMode.equalsIgnoreCase("PC2")) {
            videoConfig.setCaptureResolution(1280, 720);
            videoConfig.setEncodeResolution(640, 480);
            videoConfig.bitrate = (int) (maxBitrate * 0.5 / 1000.0);
            videoConfig.fps = targetFps;
        } else if (app.pageManager.getSlot(chatIndex).stickHelper.chatMode.equalsIgnoreCase("PC")) {
            if (app.pageManager.getSlot(chatIndex).stickHelper.sayMode == 250) {
                videoConfig.setCaptureResolution(1920, 1080);
                videoConfig.setEncodeResolution(960, 720);
                videoConfig.bitrate = (int) (maxBitrate * 1.0 / 1000.0);
                videoConfig.fps = targetFps;
            } else {
                videoConfig.setCaptureResolution(1280, 720);
                videoConfig.setEncodeResolution(640, 480);
                videoConfig.bitrate = (int) (maxBitrate * 0.6 / 1000.0);
                videoConfig.fps = targetFps;
            }
        } else {
            if (app.pageManager.getSlot(chatIndex).stickHelper.sayMode == 250) {
                videoConfig.setCaptureResolution(1280, 720);
                videoConfig.setEncodeResolution(960, 540);
                videoConfig.bitrate = (int) (maxBitrate * 1.0 / 1000.0);
                videoConfig.fps = targetFps;
            } else {
                videoConfig.setCaptureResolution(1280, 720);
                videoConfig.setEncodeResolution(640, 480);
                videoConfig.bitrate = (int) (maxBitrate * 0.6 / 1000.0);
                videoConfig.fps = targetFps;
            }
        }
        app.zegoEngine.setVideoConfig(videoConfig);
    }

    /**
     * Converts the activity's display rotation constant to degrees; ROTATION_0 and any other value
     * map to 0.
     */
    private int getDisplayRotation() {
        int rotation = app.currentActivity.getWindowManager().getDefaultDisplay().getRotation();
        switch (rotation) {
            case Surface.ROTATION_90:
                return 90;
            case Surface.ROTATION_270:
                return 270;
            case Surface.ROTATION_180:
                return 180;
            default:
                return 0;
        }
    }

    /**
     * Positions this view at the given rectangle and the preview inside it, reapplying engine
     * orientation, video config and watermark only when the display rotation changed since the
     * last call.
     */
    public final void relayout(int l, int t, int w, int h) {
        // Zero or negative sizes are raised to 1 so the preview size is computed from at least one
        // pixel.
        if (w < 1) {
            w = 1;
        }
        if (h < 1) {
            h = 1;
        }
        int currentRotation = getDisplayRotation();
        //比对,如果旋转角度没有变,则不需要设置
        if (displayRotation != currentRotation) {
            displayRotation = currentRotation;
            // 切换横屏以后,需要重新设置推流视频参数以及推流分享水印,否则视频尺寸和水印尺寸仍旧为竖屏尺寸
            if (currentRotation == 90) {
                app.zegoEngine.setAppOrientation(ZegoOrientation.ORIENTATION_90);
            } else if (currentRotation == 270) {
                app.zegoEngine.setAppOrientation(ZegoOrientation.ORIENTATION_270);
            } else {
                // 兼容竖屏模式
                app.zegoEngine.setAppOrientation(ZegoOrientation.ORIENTATION_0);
            }
            // Video config first, then watermark, because the watermark rectangle is read back
            // from the engine's encode size.
            updateVideoConfig();
            updateWatermark();
        }
        if (previewView != null) {
            AbsoluteLayoutParams lp = (AbsoluteLayoutParams) previewView.getLayoutParams();
            canvasLeft = l;
            canvasTop = t;
            canvasWidth = w;
            canvasHeight = h;
            // Default preview is 4:3 taken from the height; example: w=1080, h=600 gives 800x600
            // placed at x=140, y=0.
            int pl = 0;
            int pw = h * 4 / 3;
            int ph = h;
            int pt = 0;
            // Only live rooms (sayMode 250) outside PC mode use 16:9 shapes; APP3 fills the width
            // and can overflow vertically, e.g. w=1080, h=600 gives 1080x1920 at y=-660, while
            // APP4 fills the height, giving 1066x600 at x=7.
            boolean isVertical = app.pageManager.getSlot(chatIndex).stickHelper.sayMode == 250 && !app.pageManager.getSlot(chatIndex).stickHelper.chatMode.equalsIgnoreCase("PC");
            if (isVertical) {
                if (app.pageManager.getSlot(chatIndex).stickHelper.chatMode.equalsIgnoreCase("APP3")) {//直向直播
                    pw = canvasWidth;
                    ph = pw * 16 / 9;
                } else if (app.pageManager.getSlot(chatIndex).stickHelper.chatMode.equalsIgnoreCase("APP4")) {//橫向直播
                    ph = canvasHeight;
                    pw = ph * 16 / 9;
                }
            }
            pl = (canvasWidth - pw) / 2;
            pt = (canvasHeight - ph) / 2;
            lp.x = pl;
            lp.y = pt;
            lp.width = pw;
            lp.height = ph;
            previewView.setLayoutParams(lp);
            // This view's own layout params are also cast to AbsoluteLayoutParams, so it relies on
            // a parent that supplies that type.
            lp = (AbsoluteLayoutParams) this.getLayoutParams();
            lp.x = canvasLeft;
            lp.y = canvasTop;
            lp.width = canvasWidth;
            lp.height = canvasHeight;
            this.setLayoutParams(lp);
            ChatStickView slot = app.pageManager.getSlot(chatIndex);
            if (slot != null) {
                // In a live room, when the screen orientation no longer matches the chat mode, the
                // mode flips between APP3 and APP4, a toast is shown and SET_CHAT_MODE is sent; a
                // mode that already matches sends nothing, so repeated relayouts do not resend.
                if (slot.stickHelper.sayMode >= 250) {//直播
                    if (app.getScreenOrientation() == 1) {//切到直向
                        if (slot.stickHelper.chatMode.equalsIgnoreCase("APP4")) {
                            slot.stickHelper.chatMode = "APP3";
                            app.runOnMainThread(1, "切換為直向直播");
                            HashMap<String, String> paramMap = new HashMap<String, String>();
                            paramMap.put("P", "SET_CHAT_MODE");
                            paramMap.put("AID", slot.caption);
                            paramMap.put("MODE", "APP3");
                            app.pageManager.getSlot(chatIndex).stickHelper.sendMap(paramMap);
                        }
                    } else if (app.getScreenOrientation() == 2) {//切到橫向
                        if (slot.stickHelper.chatMode.equalsIgnoreCase("APP3")) {
                            slot.stickHelper.chatMode = "APP4";
                            app.runOnMainThread(1, "切換為橫向直播");
                            HashMap<String, String> paramMap = new HashMap<String, String>();
                            paramMap.put("P", "SET_CHAT_MODE");
                            paramMap.put("AID", slot.caption);
                            paramMap.put("MODE", "APP4");
                            app.pageManager.getSlot(chatIndex).stickHelper.sendMap(paramMap);
                        }
                    }
                    // An 80 dp square centred in the slot's play view; at density 2 that is 160
                    // px.
                    int diameterPx = (int) (APP.density * 80);//直徑
                    APP.instance.setViewLayout(countdownView, (slot.playView.width - diameterPx) / 2, (slot.playView.height - diameterPx) / 2, diameterPx, diameterPx);
                }
            }
        }
        // The label is refreshed and raised last so it stays above the preview positioned earlier.
        updateBitrateLabel();
        bitrateBar.bringToFront();
        titleView.bringToFront();
    }

    /**
     * Switches the engine camera from appConfig.pageSize (1 back and unmirrored, otherwise front
     * and mirrored both ways). For channel "LA" it also tells the module manager the facing and
     * sensor orientation of the first matching camera, defaulting to 90 when none matches, and
     * skips applyCamera when both are unchanged. Example: right after startPreview set cameraType
     * 1 and orientation 270, a front camera (facing 1) mounted at 270 returns early.
     */
    public final void updateCamera() {
        AppState state = app.config;
        AppConfig appConfig = AppState.config;
        if (appConfig.pageSize == 1) {//後鏡頭
            app.zegoEngine.useFrontCamera(false);
            app.zegoEngine.setVideoMirrorMode(ZegoVideoMirrorMode.NO_MIRROR);

        } else {//前鏡頭
            app.zegoEngine.useFrontCamera(true);
            app.zegoEngine.setVideoMirrorMode(ZegoVideoMirrorMode.BOTH_MIRROR);
        }
        if (appConfig.channelTag.equalsIgnoreCase("LA")) {
            int cameraFacing = Camera.CameraInfo.CAMERA_FACING_FRONT;
            if (appConfig.pageSize == 1) {
                cameraFacing = Camera.CameraInfo.CAMERA_FACING_BACK;
            }
            ModuleManager serviceHelper = app.serviceHelper;
            if (serviceHelper != null) {
                Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
                int numberOfCameras = Camera.getNumberOfCameras();
                int cameraId = -1;
                // Stops at the first camera with the wanted facing, so cameraInfo still holds that
                // camera's data when its orientation is read below.
                for (int i = 0; i < numberOfCameras; i++) {
                    Camera.getCameraInfo(i, cameraInfo);
                    if (cameraInfo.facing == cameraFacing) {
                        cameraId = i;
                        break;
                    }
                }
                // 找不到對應鏡頭時預設90度
                int cameraOrientation;
                if (cameraId < 0) {
                    cameraOrientation = 90;
                } else {
                    cameraOrientation = cameraInfo.orientation;
                }

                if (serviceHelper.cameraType == cameraFacing && serviceHelper.cameraOrientation == cameraOrientation) {
                    return;
                }
                FuLog.info("onCameraChanged() cameraFacing: %d, cameraOrientation: %d", cameraFacing, cameraOrientation);

                serviceHelper.cameraType = cameraFacing;
                serviceHelper.cameraOrientation = cameraOrientation;
                serviceHelper.applyCamera();
            }
        }
    }

    /**
     * The bitrate bar is hidden if there is no room, if any stream slot 1..9 already holds a
     * kind-1 "PUBLISH" stream, if the region is not "1" or "9", or if the status bar is in mode 0.
     * Stream items 1..9 must exist for get(i) to succeed.
     */
    public final void updateBitrateLabel() {
        if (roomSlot == null) {
            bitrateBar.setVisibility(View.INVISIBLE);
            return;
        }
        for (int i = 1; i <= 9; i++) {
            StreamSlot ss = roomSlot.playView.topView.videoView.slots.get(i);
            if (ss.state == 1 && ss.source.equalsIgnoreCase("PUBLISH")) {//已有直播流
                bitrateBar.setVisibility(View.INVISIBLE);
                return;
            }
        }
        AppConfig appConfig = AppState.config;
        if (!appConfig.region.equalsIgnoreCase("1") && !appConfig.region.equalsIgnoreCase("9")) {
            bitrateBar.setVisibility(View.INVISIBLE);
            return;
        }
        if (app.statusBar.mode == 0) {
            bitrateBar.setVisibility(View.INVISIBLE);
            return;
        }
        bitrateBar.setVisibility(View.VISIBLE);
        titleView.setText(bitrateKbps + " kpbs");
        // Measures the label text with the view's own paint, allowing up to the screen width; the
        // bar width is that text width plus 4 dp, e.g. 60 px of text at density 2 gives 68.
        StaticLayout layout = new StaticLayout(titleView.getText(), titleView.getPaint(), app.screenWidth, Layout.Alignment.ALIGN_NORMAL, 1.0F, 0, true);
        int textWidth = (int) layout.getLineWidth(0);
        float r = 4f * APP.density;
        int w = (int) (r + layout.getLineWidth(0));
        // Slot mode 1 places the bar 65 dp below the canvas top, mode 2 at 100 dp; other modes
        // leave the bar where it was.
        int mode = app.pageManager.getSlot(chatIndex).mode;
        switch (mode) {
            case 1:
                APP.instance.setGroupLayout(bitrateBar, canvasLeft + (int) (10 * APP.density), canvasTop + (int) (65 * APP.density), w, (int) (22 * APP.density));
                break;
            case 2:
                APP.instance.setGroupLayout(bitrateBar, canvasLeft + (int) (10 * APP.density), canvasTop + (int) (100 * APP.density), w, (int) (22 * APP.density));
                break;
            default:
                break;
        }
        int margin = (int) (2 * APP.density);
        // The title sits 2 dp inside the bar at the measured text width.
        APP.instance.setViewLayout(titleView, margin, margin, textWidth, (int) (16 * APP.density));
    }

    /**
     * Refuses to publish unless the engine room is CONNECTED, broadcasting an error state and
     * running stopPublish instead. Otherwise it restarts preview, applies the chat mode's video
     * config, builds an RTMP url from the slot host and aid with the user's details as URL-encoded
     * JSON, publishes directly to that CDN url under a random stream id, and schedules a repeating
     * timer task. The closing refresh broadcast goes out even if building the JSON failed.
     */
    public final void startPublish() {
        if (app.roomState != ZegoRoomState.CONNECTED) {
            //顯示錯誤 已停止推送
            Intent intent = new Intent("CHANGE_CAM_STAT_ACTION");
            intent.putExtra("CHATNU", chatIndex);
            intent.putExtra("STAT", "ERR");
            intent.putExtra("ERR", "");
            LocalBroadcastManager.getInstance(app.getApplicationContext()).sendBroadcast(intent);
            stopPublish();
            return;
        }
        startPreview();
        updateVideoConfig();
        String host = app.pageManager.getSlot(chatIndex).stickHelper.host;
        String aid = app.pageManager.getSlot(chatIndex).stickHelper.aid;
        RoomInfo emptyRecord = AppState.emptyRecord;
        String author = emptyRecord.author;
        String streamUrl = "";
        JSONObject JO = new JSONObject();
        try {
            JO.put("MID", app.pageManager.getSlot(chatIndex).stickHelper.aid);
            JO.put("AID", app.pageManager.getSlot(chatIndex).stickHelper.aid);
            JO.put("UID", emptyRecord.key);
            JO.put("LTYPE", "P");
            JO.put("NAME", emptyRecord.title);
            JO.put("SEX", emptyRecord.label);
            JO.put("CONNECT_ID", app.pageManager.getSlot(chatIndex).stickHelper.connectId);
            JO.put("CAM", "" + emptyRecord.ranking);
            JO.put("MIC", "" + emptyRecord.ranking2);
            JO.put("VER", String.valueOf(AppState.config.versionCode));
            String connectId = app.pageManager.getSlot(chatIndex).stickHelper.connectId;
            try {
                streamUrl = "rtmp://" + app.pageManager.getSlot(chatIndex).stickHelper.host + ":1935/FCS_CHAT3/" + app.pageManager.getSlot(chatIndex).stickHelper.aid + "?" + URLEncoder.encode(JO.toString(), "UTF-8") + "/" + emptyRecord.author;
            } catch (IOException ex) {
                ex.printStackTrace();
            }
            // publishListener becomes the app's session handler; stopPreview, and stopPublish for
            // channel "LU", clear it.
            app.sessionState = publishListener;
            ZegoCDNConfig config = new ZegoCDNConfig();
            config.url = streamUrl;
            app.zegoEngine.enablePublishDirectToCDN(true, config);
            // Stream id is level, then user key, then a six-digit zero-padded random number:
            // Math.random() of 0.0421 gives 42100, written 042100.
            String streamid = String.format("%s%s%06d", AppState.emptyRecord.level, AppState.emptyRecord.key, (int) (Math.random() * 1000000));
            app.zegoEngine.startPublishingStream(streamid);
            isPublishing = true;
            // Only one timer at a time: the task first runs 3 seconds after publishing starts,
            // then every 3 hours (10,800,000 ms) until stopPublish or stopPreview cancels it.
            if (countdownTimer == null) {
                countdownTimer = new Timer();
                countdownTimer.schedule(new ChatTimerTask(3, this), 3000L, 3 * 60 * 60 * 1000L);
            }
        } catch (JSONException e) {
            e.toString();
        }
        Intent intent = new Intent("CHANGE_CAM_STAT_ACTION");//刷新UI
        intent.putExtra("CHATNU", chatIndex);
        LocalBroadcastManager.getInstance(app.getApplicationContext()).sendBroadcast(intent);
    }

    /**
     * Stops the outgoing stream only while a preview runs; only channel "LU" also stops the
     * preview and clears the session handler, so other channels keep the camera preview alive.
     * Region is always reset to "0", which hides the bitrate label on its next update, and the
     * refresh broadcast and timer cancellation happen in every case.
     */
    public final void stopPublish() {
        if (isPreviewing == true) {
            isPublishing = false;
            app.zegoEngine.stopPublishingStream();
            if (AppState.config.channelTag.equalsIgnoreCase("LU")) {
                app.zegoEngine.stopPreview();
                app.sessionState = null;
            }
        }
        AppState state = app.config;
        AppState.config.region = "0";
        Intent intent = new Intent("CHANGE_CAM_STAT_ACTION");//刷新UI
        intent.putExtra("CHATNU", chatIndex);
        LocalBroadcastManager.getInstance(app.getApplicationContext()).sendBroadcast(intent);
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
    }

    public final ZegoStreamEventHandler publishListener = new ZegoStreamEventHandler(this, 1);

    public final BroadcastReceiver titleListener = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // CHATNU comes as an int extra; a broadcast without one (MICROPHONE_ACTION) is for
            // this view.
            int chatNum = intent.getIntExtra("CHATNU", chatIndex);
            if (chatNum == chatIndex) {
                updateBitrateLabel();
            }
        }
    };

    /**
     * Created by startPublish for ChatTimerTask and cancelled by stopPublish and stopPreview; the
     * ten-second countdown runs on Handler posts instead.
     */
    public Timer countdownTimer = null;

    /**
     * Posted one second ahead by updateCountdown to run the next tick.
     */
    public final Runnable timerListener = new Runnable() {
        @Override
        public void run() {
            updateCountdown();
        }
    };

    public final BroadcastReceiver micListener = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Without a CHATNU extra the default equals chatIndex, so untagged broadcasts apply to
            // this view.
            int chatNum = intent.getIntExtra("CHATNU", chatIndex);
            if (chatNum == chatIndex) {
                updateMicrophone();
            }
        }
    };
    public final BroadcastReceiver cameraListener = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // SET_CHAT_MODE changes which placeholder image updateWatermark chooses.
            int chatNum = intent.getIntExtra("CHATNU", chatIndex);
            if (chatNum == chatIndex) {
                updateWatermark();
            }
        }
    };

    /**
     * Not filtered by CHATNU: every registered PublishView starts publishing on this action.
     */
    public final BroadcastReceiver publishStartListener = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            startPublish();
        }
    };

    /**
     * Not filtered by CHATNU either: every registered PublishView stops on this action.
     */
    public final BroadcastReceiver publishStopListener = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            stopPublish();
        }
    };

    /**
     * Non-null only while the accelerometer listener is registered for channel "LA".
     */
    public SensorManager sensorManager;
    public float lastSensorValue;

    @Override
    public final void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() != Sensor.TYPE_ACCELEROMETER) {
            return;
        }
        if (this.app.serviceHelper == null) {
            return;
        }
        float x = event.values[0];
        float y = event.values[1];

        // 过滤很小的幅度
        if (Math.abs(x) > 3 || Math.abs(y) > 3) {
            int rotation = getDisplayRotation();
            // With the display at 90 degrees the mapping shifts: positive x, which gives 90 in
            // portrait, gives 0 here, and at 270 degrees it gives 180.
            if (rotation == 90) {
                if (Math.abs(x) > Math.abs(y)) {
                    if (x > 0) {
                        this.app.serviceHelper.setDeviceOrientation(0);
                    } else {
                        this.app.serviceHelper.setDeviceOrientation(180);
                    }
                } else {
                    if (y > 0) {
                        this.app.serviceHelper.setDeviceOrientation(270);
                    } else {
                        this.app.serviceHelper.setDeviceOrientation(90);
                    }
                }
            } else if (rotation == 270) {
                if (Math.abs(x) > Math.abs(y)) {
                    if (x > 0) {
                        this.app.serviceHelper.setDeviceOrientation(180);
                    } else {
                        this.app.serviceHelper.setDeviceOrientation(0);
                    }
                } else {
                    if (y > 0) {
                        this.app.serviceHelper.setDeviceOrientation(90);
                    } else {
                        this.app.serviceHelper.setDeviceOrientation(270);
                    }
                }
            } else {// 竖屏
                if (Math.abs(x) > Math.abs(y)) {
                    if (x > 0) {
                        this.app.serviceHelper.setDeviceOrientation(90);
                    } else {
                        this.app.serviceHelper.setDeviceOrientation(270);
                    }
                } else {
                    if (y > 0) {
                        this.app.serviceHelper.setDeviceOrientation(0);
                    } else {
                        this.app.serviceHelper.setDeviceOrientation(180);
                    }
                }
            }
        }
    }

    @Override
    public final void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

}
