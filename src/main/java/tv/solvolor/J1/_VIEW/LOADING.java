/*
 * Runs the app's startup screen and then hosts the main lobby and every panel in one activity.
 * onCreate shows the splash views, builds and attaches all panels to one absolute root layout,
 * reads saved settings into AppState.config and registers the broadcast receivers. setupScreen
 * runs once: it hides the splash, wires the tab bar for the channel tag, binds billing, creates
 * the shared engine, joins a room and sends the logon request. layoutViews and updateWindowMetrics
 * size the screen from display metrics and insets stored in AppState.config, then re-lay every
 * panel. onBackPressed closes the topmost open panel in a fixed order. onActivityResult handles
 * purchases and photo uploads, and onDestroy undoes what onCreate and setupScreen set up.
 */
package tv.solvolor.J1._VIEW;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.opengl.GLES20;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.ValueCallback;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.chat.uuchat.R;
import com.faceunity.wrapper.faceunity;

import app.account2.AccountView;
import app.account2.CountryCodePanel;
import app.account2.ForgotPasswordView;
import app.account2.LoginPanel;
import app.account2.ChangePasswordView;
import app.account2.PasswordResetView;
import app.account2.PhoneEditView;
import app.account2.ProfileEditView;
import app.account2.RegisterFormView;
import app.account2.RegisterView;
import app.account2.RegistrationView;
import app.account2.ProfileEditPanel;

import module.ModuleManager;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.chatui.ChatStickView;
import app.chatui.ChatTimerTask;
import app.chatui.DrawableFactory;

import androidx.core.content.ContextCompat;

import app.dialog.DialogActionListener;

import faceutil.FuLog;
import faceutil.LicenseHelper;

import im.zego.zegoexpress.ZegoExpressEngine;
import im.zego.zegoexpress.constants.ZegoPublishChannel;
import im.zego.zegoexpress.constants.ZegoScenario;
import im.zego.zegoexpress.constants.ZegoVideoBufferType;
import im.zego.zegoexpress.entity.ZegoCustomVideoProcessConfig;
import im.zego.zegoexpress.entity.ZegoEngineConfig;
import im.zego.zegoexpress.entity.ZegoEngineProfile;
import im.zego.zegoexpress.entity.ZegoRoomConfig;
import im.zego.zegoexpress.entity.ZegoUser;

import app.sdk.IntentFactory;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;
import java.util.Objects;
import java.util.Random;
import java.util.Timer;

import app.ui.AbsoluteLayoutParams;
import app.ui2.BandwidthTestView;

import app.chat.ui.LiveSetupPanel;

import app.model.AppConfig;
import app.model.AppState;
import app.model.EndpointInfo;
import app.model.UserEntry;

import org.json.JSONException;
import org.json.JSONObject;

import app.ui2.FilterView;

import androidx.core.app.ActivityCompat;

import app.connectivity.ActionReceiver;

import app.chat.RecordPanel;

import com.google.android.gms.internal.measurement.i3_2;

import tv.solvolor.J1.APP;
import tv.solvolor.J1._LIB.AbsoluteLayout_V1;
import tv.solvolor.J1._PLAY.U_PLAY_VIEWPAGER;

import app.ui2.BillingHelper;
import app.bonus.ui.BonusDialogView;
import app.ui2.ButtonClickListener;
import app.ui2.GiftPanel;
import app.ui2.HostSearchPanel;
import app.ui2.LoadingOrientationListener;
import app.ui2.LoadingTask;
import app.ui2.MenuTouchListener;
import app.ui2.RatingPanel;
import app.ui.NetworkErrorView;
import app.ui2.WebOverlay;
import app.ui2.SortPanel;
import app.ui2.UpdateHelper;
import app.ui2.WebPanelView;


public class LOADING extends Activity
{
	/**
	 * Shared application object, assigned from APP.instance in onCreate. Nearly every method reads
	 * panels, the engine and helpers through it, so nothing here works before onCreate has run.
	 */
	public APP app = null;
	/**
	 * Non-null only while a ChatTimerTask is scheduled. startTimer creates it once, and onPause
	 * cancels it and nulls it so the next startTimer can schedule a new one.
	 */
	public Timer timer = null;
	public int orientation = Configuration.ORIENTATION_PORTRAIT;
	/**
	 * Size given to the root layout. It stays -1 until onCreate sets it to the display size minus
	 * config.loginState; after that, layoutViews sets it to the orientation-correct screen size
	 * minus the four insets that updateWindowMetrics stored.
	 */
	public int layoutWidth = -1;
	public int layoutHeight = -1;
	/**
	 * Time of the first back press in a two-press exit. The PLAY branch of onBackPressed resets it
	 * to 0, so a press there never counts as the first of a pair.
	 */
	public long lastBackPressTime = 0L;
	public long currentTime = 0L;
	public ImageView background;
	public ImageView logo;
	public ProgressBar loadingIcon;
	/**
	 * Container found by R.id.LOADING. Every panel, overlay and the version label are added to it,
	 * and layoutViews sizes it to layoutWidth by layoutHeight.
	 */
	public AbsoluteLayout_V1 rootLayout = null;
	/**
	 * Builder reused by showErrorMessage for every error alert; each call replaces its message and
	 * positive button before showing it.
	 */
	public AlertDialog.Builder alertBuilder = null;
	public AlertDialog.Builder errorDialogBuilder = null;
	public U_PUBLISH_MENU publishMenu = null;
	public LOBBY lobby = null;
	public TextView versionText;
	/**
	 * Cleared by onCreate and set by setupScreen after its first full run. Later calls to
	 * setupScreen only renew the room token.
	 */
	public boolean initialized = false;
	public int pendingRequestCode = -1;
	public int pendingResultCode = -1;
	public String updateUrl = "";
	/**
	 * Created once in onCreate. onBackPressed checks its cache for "1" (reading it through
	 * app.currentActivity) to decide whether to slide it out, and onDestroy clears its items.
	 */
	public RecordPanel loadingOverlay = null;
	/**
	 * Page closed by the back key when its shown flag is 1, before any slot-level handling.
	 */
	public WebPanelView currentPage = null;
	/**
	 * Untyped list whose entries are cast to WebOverlay wherever it is read. Layout passes and
	 * onDestroy act only on entries whose dockMode is "1", and onBackPressed treats the last entry
	 * as the topmost.
	 */
	public final ArrayList pendingViews = new ArrayList<>();
	/**
	 * Five 30dp square buttons found in onCreate. They get touch listeners with ids 2 to 6, are
	 * placed 40dp apart and start hidden.
	 */
	public Button payButton1 = null;
	public Button payButton2 = null;
	public Button payButton3 = null;
	public Button payButton4 = null;
	public Button payButton5 = null;
	/**
	 * Created and enabled as the last step of onCreate and disabled in onDestroy.
	 */
	public LoadingOrientationListener orientationListener;
	public int rotation = 0;
	/**
	 * One instance is registered for headset-plug broadcasts in onCreate and the same instance is
	 * unregistered in onDestroy; a different object would not match the registration.
	 */
	public final ActionReceiver headsetReceiver = new ActionReceiver(23, this);
	/**
	 * The int argument picks the button's action. setupScreen assigns listeners 1, 2 and 3 (3, 4,
	 * 5) to the LA tab bar and listeners 4 to 8 (6, 7, 0, 1, 2) to the LU tab bar.
	 */
	public final ButtonClickListener buttonListener1 = new ButtonClickListener(this, 3);
	public final ButtonClickListener buttonListener2 = new ButtonClickListener(this, 4);
	public final ButtonClickListener buttonListener3 = new ButtonClickListener(this, 5);
	public final ButtonClickListener buttonListener4 = new ButtonClickListener(this, 6);
	public final ButtonClickListener buttonListener5 = new ButtonClickListener(this, 7);
	public final ButtonClickListener buttonListener6 = new ButtonClickListener(this, 0);
	public final ButtonClickListener buttonListener7 = new ButtonClickListener(this, 1);
	public final ButtonClickListener buttonListener8 = new ButtonClickListener(this, 2);
	public int statusBarHeight = 0;
	public int navBarHeight = 0;

	public LOADING()
	{
		new Handler();
	}

	/**
	 * Shows a failure reported by socketHelper.requestInit, but only while no request is in
	 * flight. A non-null bundle means failure and goes to showErrorMessage, which reads STAT from
	 * the bundle itself and offers a reload button.
	 */
	public final void checkPendingResult()
	{
		if (!app.socketHelper.requesting)
		{
			final Bundle params = app.socketHelper.requestInit();
			if (params != null)
			{
				final String STAT = (String)params.get("STAT");
				final String ERR = (String)params.get("ERR");
				showErrorMessage(params);
			}
		}
	}

	/**
	 * Switches from the splash to the lobby the first time it is called. It wires the tab bar,
	 * lays out, binds billing, creates the engine if needed, joins a room, starts the timer and
	 * sends a logon request. On later calls it only renews the room token, and only when
	 * app.pendingTag is set.
	 */
	public final void setupScreen()
	{
		if (!initialized)
		{
			// Stops the friend panel's timer before sound is released, so no timer callback runs
			// against released sound.
			if (app.friendPanel != null)
			{
				app.friendPanel.cancelTimer();
			}
			app.releaseSound();
			// Hides the splash views and drops their bitmaps and spinner drawable so those images
			// can be freed once the lobby is shown.
			background.setVisibility(View.INVISIBLE);
			background.setImageBitmap(null);
			logo.setVisibility(View.INVISIBLE);
			logo.setImageBitmap(null);
			versionText.setVisibility(View.INVISIBLE);
			loadingIcon.setVisibility(View.INVISIBLE);
			loadingIcon.setIndeterminateDrawable(null);
			lobby.setVisibility(View.VISIBLE);
			final AppConfig config = AppState.config;
			final String channelTag = config.channelTag;
			// The channel tag chooses the tab set: four buttons for LA, five for LU, three
			// otherwise. layoutViews splits the bar by the same counts (width/4, width/5,
			// width/3), so the two switches must change together.
			if (config.channelTag.equalsIgnoreCase("LA"))
			{
				lobby.homeButton.setOnClickListener(buttonListener1);
				lobby.menuButton.setOnClickListener(buttonListener3);
				lobby.liveButton.setOnTouchListener(new MenuTouchListener(this, 11, 0));
				lobby.settingsButton.setOnClickListener(buttonListener2);
				lobby.trackEvent("A_HOME_BTN");
			}
			else if (channelTag.equalsIgnoreCase("LU"))
			{
				lobby.indexButton.setOnClickListener(buttonListener4);
				lobby.followButton.setOnClickListener(buttonListener5);
				lobby.paidButton.setOnClickListener(buttonListener6);
				lobby.buyButton.setOnClickListener(buttonListener7);
				lobby.meButton.setOnClickListener(buttonListener8);
				lobby.trackEvent("A_SHOW_ONLINE_BTN");
				// Clicking the first LU tab in code runs buttonListener4 so a tab is selected as
				// soon as the lobby appears.
				lobby.indexButton.performClick();
			}
			else
			{
				lobby.lobbyButton.setOnTouchListener(new MenuTouchListener(this, 1, 0));
				lobby.liveButton.setOnTouchListener(new MenuTouchListener(this, 11, 0));
				lobby.meButton.setOnTouchListener(new MenuTouchListener(this, 10, 0));
				lobby.trackEvent("FCS_A_SHOW_BTN");
			}
			// Runs the full layout now that the lobby is visible, so it has a real size before the
			// engine and logon steps.
			layoutViews();
			/* Bind the in-app billing service */
			BillingHelper.app = APP.instance;
			// Binds to the platform billing service with flag 1 (auto-create).
			// BillingHelper.loadingView is set at the end of onCreate, so onCreate must run first;
			// onDestroy unbinds the same serviceConnection.
			final Intent billingIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
			billingIntent.setPackage("com.android.vending");
			BillingHelper.loadingView.bindService(billingIntent, BillingHelper.serviceConnection, 1);
			// Fallback identity when either value is empty; both are replaced together. For
			// example, nextInt(1000) = 7 gives userId "007" and nextInt(10000) = 42 gives nickname
			// "0042".
			if (app.userId.equalsIgnoreCase("") || app.nickname.equalsIgnoreCase(""))
			{
				final Random gen = new Random();
				app.userId = String.format(Locale.getDefault(), "%03d", Integer.valueOf(gen.nextInt(1000)));
				app.nickname = String.format(Locale.getDefault(), "%04d", Integer.valueOf(gen.nextInt(10000)));
			}
			final String UID = app.userId;
			// The engine lives on app, so it is created once and reused until onDestroy destroys
			// it. An empty pendingTag selects the app-sign setup; a non-empty one selects the
			// token setup used by loginRoom and renewToken below.
			if (app.zegoEngine == null)
			{
				if (app.pendingTag.equalsIgnoreCase(""))
				{
					app.appId = 0L;
					app.signKey = "YOUR_ZEGO_APP_SIGN";
				}
				else
				{
					app.appId = 0L;
					app.signKey = "YOUR_ZEGO_TOKEN_APP_SIGN";
				}
				final ZegoEngineProfile profile = new ZegoEngineProfile();
				profile.appID = app.appId;
				profile.appSign = app.signKey;
				profile.scenario = ZegoScenario.GENERAL;
				profile.application = getApplication();
				final ZegoEngineConfig engineConfig = new ZegoEngineConfig();
				// The engine config is set before createEngine, so the engine is created with the
				// av_retry_time value.
				engineConfig.advancedConfig.put("av_retry_time", "5");
				ZegoExpressEngine.setEngineConfig(engineConfig, app);
				app.zegoEngine = ZegoExpressEngine.createEngine(profile, null);
				app.zegoEngine.setEventHandler(UpdateHelper.engineEventHandler);
				app.zegoEngine.startSoundLevelMonitor();
				// Only LA turns on custom video processing with 2D GL texture buffers; onCreate
				// also runs the face library setup only for LA.
				if (channelTag.equalsIgnoreCase("LA"))
				{
					final ZegoCustomVideoProcessConfig videoConfig = new ZegoCustomVideoProcessConfig();
					videoConfig.bufferType = ZegoVideoBufferType.GL_TEXTURE_2D;
					app.zegoEngine.enableCustomVideoProcessing(true, videoConfig, ZegoPublishChannel.MAIN);
				}
			}
			// The room is "ROOM_" plus userId, and the user is "USER_" plus the first 8 characters
			// of deviceId plus the nickname. For example, userId "007", deviceId "a1b2c3d4e5" and
			// nickname "0042" give room "ROOM_007" and user "USER_a1b2c3d40042". substring(0, 8)
			// throws if deviceId is shorter than 8 characters.
			if (app.pendingTag.equalsIgnoreCase(""))
			{
				app.zegoEngine.loginRoom("ROOM_" + app.userId, new ZegoUser("USER_" + app.deviceId.substring(0, 8) + app.nickname));
			}
			else
			{
				// With a token, the same room and user are joined through a ZegoRoomConfig
				// carrying pendingTag as the token.
				final ZegoRoomConfig roomConfig = new ZegoRoomConfig();
				roomConfig.token = app.pendingTag;
				app.zegoEngine.loginRoom("ROOM_" + app.userId, new ZegoUser("USER_" + app.deviceId.substring(0, 8) + app.nickname), roomConfig);
			}
			// The timer starts before the flag is set. Because of the flag, a second call skips
			// the engine, billing and logon steps.
			startTimer();
			initialized = true;
			// Saved credentials come from this activity's private preferences. Missing keys give
			// empty strings, which are sent as they are.
			final SharedPreferences settings = getPreferences(MODE_PRIVATE);
			settings.getString("Model.USER.UID", "");
			final String USER_NICKNAME = settings.getString("Model.USER.NICKNAME", "");
			final String USER_PASSWORD = settings.getString("Model.USER.PASSWORD", "");
			final boolean isLA = channelTag.equalsIgnoreCase("LA");
			final int versionCode = config.versionCode;
			// WEBID is the user type, as every other request sends it (pushToken names the open tab).
			final String pushToken = config.userType;
			final String fid = config.fid;
			// The two branches send the same fields. LA sends PUT "AID_LOGON" with LTYPE "A";
			// other channels send "UID_LOGON" with LTYPE "U". SYS_LANG carries config.retryCount
			// and VER carries config.versionCode.
			if (isLA)
			{
				final HashMap params = IntentFactory.mapOf("PUT", "AID_LOGON", "NICKNAME", USER_NICKNAME);
				params.put("PASSWORD", USER_PASSWORD);
				params.put("LTYPE", "A");
				params.put("CODE", "");
				params.put("KID", "");
				params.put("FID", fid);
				params.put("WEBID", pushToken);
				params.put("OS", "ANDROID");
				params.put("DID", app.deviceId);
				params.put("SYS_LANG", String.valueOf(config.retryCount));
				params.put("VER", String.valueOf(versionCode));
				app.workerFirst.sendRequest(params);
			}
			else
			{
				final HashMap params = IntentFactory.mapOf("PUT", "UID_LOGON", "NICKNAME", USER_NICKNAME);
				params.put("PASSWORD", USER_PASSWORD);
				params.put("LTYPE", "U");
				params.put("CODE", "");
				params.put("KID", "");
				params.put("FID", fid);
				params.put("WEBID", pushToken);
				params.put("OS", "ANDROID");
				params.put("DID", app.deviceId);
				params.put("SYS_LANG", String.valueOf(config.retryCount));
				params.put("VER", String.valueOf(versionCode));
				app.workerFirst.sendRequest(params);
			}
		}
		else if (!app.pendingTag.equalsIgnoreCase(""))
		{
			// Only reached after the first run. The room id must match the one used by loginRoom,
			// so it is rebuilt from the same userId.
			app.zegoEngine.renewToken("ROOM_" + app.userId, app.pendingTag);
		}
	}

	/**
	 * Downsamples, rotates and re-encodes a picked or captured photo, then uploads it to the
	 * account matching INTENT_ACTION. Foreign content URIs are first copied into the cache. valid
	 * marks that the image has a real file path that can be read for EXIF data and overwritten.
	 * Decode and file errors are broadcast as UID_PHOTO_UPLOAD_ERR or A_PHOTO_UPLOAD_ERR.
	 */
	public final void uploadPhoto(final Uri uri, final String INTENT_ACTION)
	{
		Uri imageFileUri;
		boolean valid;
		// Content URIs from other apps (not containing this package name) are copied. A failed
		// copy (null) falls back to the original URI with valid false. copyToCache also returns
		// the same URI in some cases, and that equality clears valid as well.
		if (uri.getScheme().equalsIgnoreCase("content") && !uri.toString().contains(getPackageName()))
		{
			imageFileUri = copyToCache(uri);
			if (imageFileUri == null)
			{
				imageFileUri = uri;
				valid = false;
			}
			else
			{
				valid = !imageFileUri.equals(uri);
			}
		}
		else
		{
			imageFileUri = uri;
			valid = true;
		}
		/* On Android 7+ the copy is read back from the cache directory */
		final Uri fileUri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && valid ? Uri.fromFile(new File(app.cacheFile, imageFileUri.getLastPathSegment())) : imageFileUri;
		int rotationCompensation;
		if (valid)
		{
			try
			{
				// Maps the EXIF orientation tag to a clockwise rotation in degrees. An undefined
				// or normal tag, or any other value, gives 0.
				final int exifOrientation = new ExifInterface(fileUri.getPath()).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
				if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_180)
				{
					rotationCompensation = 180;
				}
				else if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_90)
				{
					rotationCompensation = 90;
				}
				else if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_270)
				{
					rotationCompensation = 270;
				}
				else
				{
					rotationCompensation = 0;
				}
			}
			catch (final IOException e)
			{
				e.toString();
				rotationCompensation = 0;
			}
		}
		else
		{
			rotationCompensation = 0;
		}
		try
		{
			final BitmapFactory.Options options = new BitmapFactory.Options();
			// The first decode only fills outWidth and outHeight. The stream is opened again for
			// the real decode because the first pass has consumed it.
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeStream(getContentResolver().openInputStream(fileUri), null, options);
			options.inJustDecodeBounds = false;
			final int outWidth = options.outWidth;
			final int outHeight = options.outHeight;
			// The sample size is the shorter side divided by 200. For a 3000x4000 image that is
			// 15; the decoder rounds down to a power of two, 8, giving 375x500. Images whose
			// shorter side is under 400 get 0 or 1 and decode at full size.
			options.inSampleSize = outWidth < outHeight ? outWidth / 200 : outHeight / 200;
			final Bitmap tmpBitmap = BitmapFactory.decodeStream(getContentResolver().openInputStream(fileUri), null, options);
			// A stream that does not decode as a bitmap is reported as a FILE_TYPE error and
			// nothing is written or uploaded.
			if (tmpBitmap == null)
			{
				Intent intent;
				if (INTENT_ACTION.equalsIgnoreCase("UID_PHOTO_UPLOAD"))
				{
					intent = new Intent("UID_PHOTO_UPLOAD_ERR");
				}
				else
				{
					intent = new Intent("A_PHOTO_UPLOAD_ERR");
				}
				intent.putExtra("STAT", "FILE_TYPE");
				intent.putExtra("ERR", "");
				LocalBroadcastManager.getInstance(app.getApplicationContext()).sendBroadcast(intent);
				return;
			}
			// A valid image overwrites its own cached copy. Otherwise the JPEG goes to a new
			// "cached*.jpg" temp file in app.cacheFile.
			final File resizedImageFile = valid ? new File(fileUri.getPath()) : File.createTempFile("cached", ".jpg", app.cacheFile);
			final FileOutputStream fileOutputStream = new FileOutputStream(resizedImageFile);
			if (rotationCompensation == 0)
			{
				tmpBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
			}
			else
			{
				// The rotated copy is kept in app.avatarBitmap only long enough to compress it; it
				// is recycled and cleared just below.
				final Matrix matrix = new Matrix();
				matrix.setRotate(rotationCompensation);
				app.avatarBitmap = Bitmap.createBitmap(tmpBitmap, 0, 0, tmpBitmap.getWidth(), tmpBitmap.getHeight(), matrix, true);
				app.avatarBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
			}
			fileOutputStream.close();
			if (!tmpBitmap.isRecycled())
			{
				tmpBitmap.recycle();
			}
			if (app.avatarBitmap != null && !app.avatarBitmap.isRecycled())
			{
				app.avatarBitmap.recycle();
				app.avatarBitmap = null;
			}
			// In both branches a progress dialog is shown unless the activity is finishing. A
			// non-null bundle from the dispatcher is an error, shown on the form before the dialog
			// is dismissed. Both uploads use the key and category of AppState.emptyRecord.
			if (INTENT_ACTION.equalsIgnoreCase("UID_PHOTO_UPLOAD"))
			{
				if (!app.currentActivity.isFinishing())
				{
					app.uidUpdateForm.progressDialog.show();
				}
				final Bundle result = app.dispatcher8.uploadUserPhoto(AppState.emptyRecord.key, AppState.emptyRecord.category, resizedImageFile, resizedImageFile.getName());
				if (result != null)
				{
					app.uidUpdateForm.showError(result);
					app.uidUpdateForm.progressDialog.dismiss();
				}
			}
			else if (INTENT_ACTION.equalsIgnoreCase("A_PHOTO_UPLOAD"))
			{
				if (!app.currentActivity.isFinishing())
				{
					app.sideBar.progressDialog.show();
				}
				final Bundle result = app.dispatcher6.uploadAccountPhoto(AppState.emptyRecord.key, AppState.emptyRecord.category, resizedImageFile, resizedImageFile.getName());
				if (result != null)
				{
					app.updateForm.showError(result);
					app.sideBar.progressDialog.dismiss();
				}
			}
		}
		catch (final FileNotFoundException e)
		{
			e.toString();
			Intent intent;
			if (INTENT_ACTION.equalsIgnoreCase("UID_PHOTO_UPLOAD"))
			{
				intent = new Intent("UID_PHOTO_UPLOAD_ERR");
			}
			else
			{
				intent = new Intent("A_PHOTO_UPLOAD_ERR");
			}
			intent.putExtra("STAT", "FILE_PATH");
			intent.putExtra("ERR", "");
			IntentFactory.send(app, intent);
		}
		catch (final IOException e)
		{
			e.toString();
			Intent intent;
			if (INTENT_ACTION.equalsIgnoreCase("UID_PHOTO_UPLOAD"))
			{
				intent = new Intent("UID_PHOTO_UPLOAD_ERR");
			}
			else
			{
				intent = new Intent("A_PHOTO_UPLOAD_ERR");
			}
			intent.putExtra("STAT", "FILE_PATH");
			intent.putExtra("ERR", "");
			IntentFactory.send(app, intent);
		}
	}

	/**
	 * Safe to call repeatedly: a timer is only created when none exists. The first tick comes
	 * after 3 seconds and then every 3 seconds. setupScreen and onResume both call it.
	 */
	public final void startTimer()
	{
		if (timer == null)
		{
			timer = new Timer();
			timer.schedule(new ChatTimerTask(this), 3000L, 3000L);
		}
	}

	/**
	 * Re-runs the internal layout of every existing panel without resizing the root. Chat slots 0
	 * to 3 are re-laid only when their caption is non-empty; an empty caption marks an unused
	 * slot.
	 */
	public final void relayoutChildren()
	{
		/* Chat pages */
		if (!app.pageManager.getSlot(0).caption.equalsIgnoreCase(""))
		{
			app.pageManager.getSlot(0).relayout();
		}
		if (!app.pageManager.getSlot(1).caption.equalsIgnoreCase(""))
		{
			app.pageManager.getSlot(1).relayout();
		}
		if (!app.pageManager.getSlot(2).caption.equalsIgnoreCase(""))
		{
			app.pageManager.getSlot(2).relayout();
		}
		if (!app.pageManager.getSlot(3).caption.equalsIgnoreCase(""))
		{
			app.pageManager.getSlot(3).relayout();
		}
		/* Login Panel */
		if (app.infoPanel != null)
		{
			app.infoPanel.layoutChildren();
		}
		/* Country Code Panel */
		if (app.rankPanel != null)
		{
			app.rankPanel.relayout();
		}
		/* Register Panel */
		if (app.profileView != null)
		{
			app.profileView.layoutChildren();
		}
		/* Registration Panel */
		if (app.lobbyPanel != null)
		{
			app.lobbyPanel.layoutChildren();
		}
		/* Forget Password Panel */
		if (app.shopPanel != null)
		{
			app.shopPanel.relayout();
		}
		/* Password Reset Panel */
		if (app.mailPanel != null)
		{
			app.mailPanel.layoutViews();
		}
		/* Phone Edit Panel */
		if (app.walletPanel != null)
		{
			app.walletPanel.layoutViews();
		}
		/* Account Panel */
		if (app.giftPanel != null)
		{
			app.giftPanel.layoutViews();
		}
		if (app.coinPanelA != null)
		{
			app.coinPanelA.layoutChildren();
		}
		/* Register Form Panel */
		if (app.vipPanel != null)
		{
			app.vipPanel.layoutChildren();
		}
		/* Password Panel */
		if (app.notifyPanel != null)
		{
			app.notifyPanel.layoutViews();
		}
		/* Phone Panel */
		if (app.gamePanel != null)
		{
			app.gamePanel.layoutViews();
		}
		if (app.coinPanelB != null)
		{
			app.coinPanelB.layoutChildren();
		}
		/* Shop Panel */
		if (app.friendPanel != null)
		{
			app.friendPanel.layoutContents();
		}
		/* Mission Panel */
		if (app.levelPanel != null)
		{
			app.levelPanel.relayout();
		}
		/* Bonus Panel */
		if (app.popupView != null)
		{
			app.popupView.applyLayout();
		}
		/* Hall Panel */
		if (app.tipPanel != null)
		{
			app.tipPanel.applyLayout();
		}
		/* Chat List Panel */
		if (app.levelPanel != null)
		{
			app.levelPanel.relayout();
		}
		/* Task Panel */
		if (app.taskPanel != null)
		{
			app.taskPanel.layoutViews();
		}
		/* Event Panel */
		if (app.eventPanel != null)
		{
			app.eventPanel.layoutChildren();
		}
		/* Notify Panel */
		if (app.loginPanel != null)
		{
			app.loginPanel.layoutChildren();
		}
		/* Message Panel */
		if (app.signupPanel != null)
		{
			app.signupPanel.layoutChildren();
		}
		/* Favorite Panel */
		if (app.forumPanel != null)
		{
			app.forumPanel.layoutChildren();
		}
		/* Anchor Panel */
		if (app.friendPanel != null)
		{
			app.friendPanel.layoutContents();
		}
		/* Overlay Panel */
		if (app.mapPanel != null)
		{
			app.mapPanel.layoutChildren();
		}
		/* User Profile Panel */
		if (app.chatPanel != null)
		{
			app.chatPanel.layoutViews();
		}
		/* Uid Module */
		if (app.uidUpdateForm != null)
		{
			app.uidUpdateForm.layoutViews();
		}
		/* Uid Avatar */
		if (app.uidPhotoUpload != null)
		{
			app.uidPhotoUpload.layoutChildren();
		}
		/* Uid Password */
		if (app.uidPasswordForm != null)
		{
			app.uidPasswordForm.layoutViews();
		}
		/* A Update Form */
		if (app.updateForm != null)
		{
			app.updateForm.layoutViews();
		}
		if (app.sideBar != null)
		{
			app.sideBar.layoutViews();
		}
		if (app.overlayBar != null)
		{
			app.overlayBar.layoutViews();
		}
		/* A Photo Upload */
		if (app.photoUploadForm != null)
		{
			app.photoUploadForm.layoutViews();
		}
		/* Share Panel */
		if (app.shareLoadingView != null)
		{
			app.shareLoadingView.refreshPosition();
		}
		/* Promo Overlay */
		if (app.bannerPanel != null)
		{
			app.bannerPanel.layoutChildren();
		}
		// Only docked overlays (dockMode "1") whose layout has changed get their stored position
		// and size copied into their AbsoluteLayoutParams. Other entries are left as they are.
		if (pendingViews.size() > 0)
		{
			for (final WebOverlay panel : (ArrayList<WebOverlay>)pendingViews)
			{
				if (panel.dockMode.equalsIgnoreCase("1") && panel.hasLayoutChanged())
				{
					final AbsoluteLayoutParams layoutParams = (AbsoluteLayoutParams)panel.getLayoutParams();
					layoutParams.x = panel.posX;
					layoutParams.y = panel.posY;
					layoutParams.width = panel.panelWidth;
					layoutParams.height = panel.panelHeight;
					panel.setLayoutParams(layoutParams);
				}
			}
		}
	}

	/**
	 * Recomputes the usable screen size, sizes the root and lobby, lays out the tab bar for the
	 * channel tag, then asks every panel to lay itself out. The share sheet is positioned here
	 * directly. onConfigurationChanged and setupScreen call it, so it must handle both
	 * orientations.
	 */
	public final void layoutViews()
	{
		orientation = app.getScreenOrientation();
		app.screenWidth = getResources().getDisplayMetrics().widthPixels;
		app.screenHeight = getResources().getDisplayMetrics().heightPixels;
		// screenWidth is kept as the short side and screenHeight as the long side whatever the
		// orientation. For example, a landscape 2400x1080 display stores screenWidth 1080 and
		// screenHeight 2400.
		if (app.screenWidth > app.screenHeight)
		{
			app.screenWidth = getResources().getDisplayMetrics().heightPixels;
			app.screenHeight = getResources().getDisplayMetrics().widthPixels;
		}
		layoutWidth = getResources().getDisplayMetrics().widthPixels;
		layoutHeight = getResources().getDisplayMetrics().heightPixels;
		orientation = app.getScreenOrientation();
		// The short and long sides are mapped back onto the current orientation: landscape gives
		// 2400x1080 and portrait gives 1080x2400.
		if (orientation == Configuration.ORIENTATION_LANDSCAPE)
		{
			layoutWidth = app.screenHeight;
			layoutHeight = app.screenWidth;
		}
		else
		{
			layoutWidth = app.screenWidth;
			layoutHeight = app.screenHeight;
		}
		// Must run after the screen sides are set, because it compares the visible frame against
		// them, and before the subtraction below, because it updates the stored insets.
		updateWindowMetrics();
		final AppConfig config = AppState.config;
		// Subtracts the left and right insets from the width and the bottom and top insets from
		// the height. For example, portrait 1080x2400 with a 126 bottom and 63 top inset gives a
		// 1080x2211 root.
		layoutWidth = layoutWidth - config.levelCap - config.gift;
		layoutHeight = layoutHeight - config.frameRate - config.pointsPerTurn;
		final FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)rootLayout.getLayoutParams();
		layoutParams.topMargin = 0;
		layoutParams.leftMargin = 0;
		layoutParams.width = layoutWidth;
		layoutParams.height = layoutHeight;
		rootLayout.setLayoutParams(layoutParams);
		final int width = layoutWidth;
		final int height = layoutHeight;
		APP.setGroupLayout(lobby, 0, 0, width, height);
		// The content area leaves 50dp at the bottom for the tab bar, which is placed directly
		// beneath it.
		APP.setGroupLayout(lobby.contentLayout, 0, 0, width, height - (int)(APP.density * 50.0F));
		final int tabBarHeight = (int)(APP.density * 50.0F);
		APP.setGroupLayout(lobby.bottomBar, 0, height - tabBarHeight, width, tabBarHeight);
		APP.setGroupLayout(lobby.dividerView, 0, 0, width, (int)(APP.density * 1.0F));
		final int progressHalf = (int)(20.0F * APP.density);
		final int progressSize = (int)(APP.density * 40.0F);
		// The 40dp spinner is centred horizontally and centred vertically on (height + 50dp) / 2.
		// For example, density 3 and height 2211 put its top at (2211 + 150) / 2 - 60 = 1120.
		APP.setViewLayout(lobby.loadingBar, width / 2 - progressHalf, (height + (int)(APP.density * 50.0F)) / 2 - progressHalf, progressSize, progressSize);
		// Tab widths use integer division, so any leftover pixels stay empty at the right end of
		// the bar. With width 1080, the widths are 270, 216 and 360 for four, five and three tabs.
		final int thirdWidth = width / 3;
		final int buttonHeight = (int)(APP.density * 50.0F);
		final String channelTag = config.channelTag;
		if (channelTag.equalsIgnoreCase("LA"))
		{
			final int buttonWidth = width / 4;
			APP.setViewLayout(lobby.homeButton, buttonWidth * 0, 0, buttonWidth, buttonHeight);
			APP.setViewLayout(lobby.liveButton, buttonWidth * 1, 0, buttonWidth, buttonHeight);
			APP.setViewLayout(lobby.settingsButton, buttonWidth * 2, 0, buttonWidth, buttonHeight);
			APP.setViewLayout(lobby.menuButton, buttonWidth * 3, 0, buttonWidth, buttonHeight);
		}
		else if (channelTag.equalsIgnoreCase("LU"))
		{
			final int buttonWidth = width / 5;
			APP.setViewLayout(lobby.indexButton, buttonWidth * 0, 0, buttonWidth, buttonHeight);
			APP.setViewLayout(lobby.followButton, buttonWidth * 1, 0, buttonWidth, buttonHeight);
			APP.setViewLayout(lobby.paidButton, buttonWidth * 2, 0, buttonWidth, buttonHeight);
			APP.setViewLayout(lobby.buyButton, buttonWidth * 3, 0, buttonWidth, buttonHeight);
			APP.setViewLayout(lobby.meButton, buttonWidth * 4, 0, buttonWidth, buttonHeight);
		}
		else
		{
			APP.setViewLayout(lobby.lobbyButton, thirdWidth * 0, 0, thirdWidth, buttonHeight);
			APP.setViewLayout(lobby.liveButton, thirdWidth * 1, 0, thirdWidth, buttonHeight);
			APP.setViewLayout(lobby.meButton, thirdWidth * 2, 0, thirdWidth, buttonHeight);
		}
		if (app.chatPanel != null)
		{
			app.chatPanel.layoutViews();
		}
		// The slot that is playing is re-laid first, then the active slot, which may be the same
		// one.
		app.pageManager.getSlot(app.pageManager.findPlayingSlotIndex()).relayout();
		final ChatStickView chatView = app.pageManager.getActiveSlot();
		if (chatView != null)
		{
			chatView.relayout();
		}
		// A padding value of 1 marks the stream panel as shown; onBackPressed clears it to 0 when
		// hiding the panel.
		if (app.streamPanel != null && app.streamPanel.padding == 1)
		{
			app.streamPanel.layoutChildren();
		}
		if (app.sideBar != null && app.sideBar.expanded == 1)
		{
			app.sideBar.layoutViews();
		}
		if (app.overlayBar != null && app.overlayBar.expanded == 1)
		{
			app.overlayBar.layoutViews();
		}
		if (app.bannerPanel != null)
		{
			app.bannerPanel.layoutChildren();
		}
		if (app.infoPanel != null)
		{
			app.infoPanel.layoutChildren();
		}
		if (app.rankPanel != null)
		{
			app.rankPanel.relayout();
		}
		if (app.profileView != null)
		{
			app.profileView.layoutChildren();
		}
		if (app.lobbyPanel != null)
		{
			app.lobbyPanel.layoutChildren();
		}
		if (app.shopPanel != null)
		{
			app.shopPanel.relayout();
		}
		if (app.mailPanel != null)
		{
			app.mailPanel.layoutViews();
		}
		if (app.walletPanel != null)
		{
			app.walletPanel.layoutViews();
		}
		if (app.giftPanel != null)
		{
			app.giftPanel.layoutViews();
		}
		if (app.coinPanelA != null)
		{
			app.coinPanelA.layoutChildren();
		}
		if (app.vipPanel != null)
		{
			app.vipPanel.layoutChildren();
		}
		if (app.notifyPanel != null)
		{
			app.notifyPanel.layoutViews();
		}
		if (app.gamePanel != null)
		{
			app.gamePanel.layoutViews();
		}
		if (app.coinPanelB != null)
		{
			app.coinPanelB.layoutChildren();
		}
		if (app.friendPanel != null)
		{
			app.friendPanel.layoutContents();
		}
		if (app.levelPanel != null)
		{
			app.levelPanel.relayout();
		}
		if (app.popupView != null)
		{
			app.popupView.applyLayout();
		}
		if (app.tipPanel != null)
		{
			app.tipPanel.applyLayout();
		}
		if (app.levelPanel != null)
		{
			app.levelPanel.relayout();
		}
		if (app.taskPanel != null)
		{
			app.taskPanel.layoutViews();
		}
		if (app.eventPanel != null)
		{
			app.eventPanel.layoutChildren();
		}
		if (app.loginPanel != null)
		{
			app.loginPanel.layoutChildren();
		}
		if (app.signupPanel != null)
		{
			app.signupPanel.layoutChildren();
		}
		if (app.forumPanel != null)
		{
			app.forumPanel.layoutChildren();
		}
		if (app.friendPanel != null)
		{
			app.friendPanel.layoutContents();
		}
		if (app.mapPanel != null)
		{
			app.mapPanel.layoutChildren();
		}
		if (app.chatPanel != null)
		{
			app.chatPanel.layoutViews();
		}
		if (app.uidUpdateForm != null)
		{
			app.uidUpdateForm.layoutViews();
		}
		if (app.uidPhotoUpload != null)
		{
			app.uidPhotoUpload.layoutChildren();
		}
		if (app.uidPasswordForm != null)
		{
			app.uidPasswordForm.layoutViews();
		}
		if (app.updateForm != null)
		{
			app.updateForm.layoutViews();
		}
		if (app.photoUploadForm != null)
		{
			app.photoUploadForm.layoutViews();
		}
		/* Share Panel */
		final LOADING_SHARE share = app.shareLoadingView;
		if (share != null)
		{
			// The sheet is resized to the full layout at its own top offset only when
			// refreshPosition reports true.
			if (share.refreshPosition())
			{
				final AbsoluteLayoutParams shareParams = (AbsoluteLayoutParams)share.getLayoutParams();
				shareParams.x = 0;
				shareParams.y = share.top;
				shareParams.width = layoutWidth;
				shareParams.height = layoutHeight;
				share.setLayoutParams(shareParams);
			}
			// The button tray is 140dp tall. When lastValue is "1" it sits at the bottom of the
			// layout; otherwise its top is at layoutHeight, just below the visible area, ready to
			// slide in.
			share.slideDistance = (int)(APP.density * 140.0F);
			final AbsoluteLayoutParams menuParams = (AbsoluteLayoutParams)share.buttonContainer.getLayoutParams();
			menuParams.x = 0;
			if (share.lastValue.equalsIgnoreCase("1"))
			{
				menuParams.y = layoutHeight - share.slideDistance;
			}
			else
			{
				menuParams.y = layoutHeight;
			}
			menuParams.width = layoutWidth;
			menuParams.height = share.slideDistance;
			share.buttonContainer.setLayoutParams(menuParams);
			final AbsoluteLayoutParams handleParams = (AbsoluteLayoutParams)share.titleView.getLayoutParams();
			final int handleWidth = (int)(APP.density * 60.0F);
			handleParams.x = (layoutWidth - handleWidth) / 2;
			handleParams.y = (int)(10.0F * APP.density);
			handleParams.width = handleWidth;
			handleParams.height = (int)(APP.density * 30.0F);
			share.titleView.setLayoutParams(handleParams);
			// Three equal columns share the width minus a 30dp margin on each side, and each 50dp
			// icon is centred in its column. With width 1080 and density 3, columns are 300,
			// iconOffset is 75 and the icons start at x 165, 465 and 765.
			final int columnWidth = (layoutWidth - (int)(60.0F * APP.density)) / 3;
			final int iconOffset = (columnWidth - (int)(APP.density * 50.0F)) / 2;
			final int iconSize = (int)(APP.density * 50.0F);
			final int margin = (int)(APP.density * 30.0F);
			final int labelTop = (int)(APP.density * 100.0F);
			final AbsoluteLayoutParams firstIconParams = (AbsoluteLayoutParams)share.facebookIcon.getLayoutParams();
			final int firstColumn = columnWidth * 0;
			firstIconParams.x = margin + firstColumn + iconOffset;
			firstIconParams.y = iconSize;
			firstIconParams.width = iconSize;
			firstIconParams.height = iconSize;
			share.facebookIcon.setLayoutParams(firstIconParams);
			final AbsoluteLayoutParams firstLabelParams = (AbsoluteLayoutParams)share.facebookLabel.getLayoutParams();
			firstLabelParams.x = firstColumn + margin;
			firstLabelParams.y = labelTop;
			firstLabelParams.width = columnWidth;
			firstLabelParams.height = margin;
			share.facebookLabel.setLayoutParams(firstLabelParams);
			final AbsoluteLayoutParams secondIconParams = (AbsoluteLayoutParams)share.lineIcon.getLayoutParams();
			final int secondColumn = columnWidth * 1;
			secondIconParams.x = margin + secondColumn + iconOffset;
			secondIconParams.y = iconSize;
			secondIconParams.width = iconSize;
			secondIconParams.height = iconSize;
			share.lineIcon.setLayoutParams(secondIconParams);
			final AbsoluteLayoutParams secondLabelParams = (AbsoluteLayoutParams)share.lineLabel.getLayoutParams();
			secondLabelParams.x = secondColumn + margin;
			secondLabelParams.y = labelTop;
			secondLabelParams.width = columnWidth;
			secondLabelParams.height = margin;
			share.lineLabel.setLayoutParams(secondLabelParams);
			final AbsoluteLayoutParams thirdIconParams = (AbsoluteLayoutParams)share.linkIcon.getLayoutParams();
			final int thirdColumn = columnWidth * 2;
			thirdIconParams.x = margin + thirdColumn + iconOffset;
			thirdIconParams.y = iconSize;
			thirdIconParams.width = iconSize;
			thirdIconParams.height = iconSize;
			share.linkIcon.setLayoutParams(thirdIconParams);
			final AbsoluteLayoutParams thirdLabelParams = (AbsoluteLayoutParams)share.copyLabel.getLayoutParams();
			thirdLabelParams.x = thirdColumn + margin;
			thirdLabelParams.y = labelTop;
			thirdLabelParams.width = columnWidth;
			thirdLabelParams.height = margin;
			share.copyLabel.setLayoutParams(thirdLabelParams);
			// The share spinner is 30dp square and centred in the whole layout.
			final AbsoluteLayoutParams progressParams = (AbsoluteLayoutParams)share.progressBar.getLayoutParams();
			final int progressViewSize = (int)(APP.density * 30.0F);
			progressParams.x = (layoutWidth - progressViewSize) / 2;
			progressParams.y = (layoutHeight - progressViewSize) / 2;
			progressParams.width = progressViewSize;
			progressParams.height = progressViewSize;
			share.progressBar.setLayoutParams(progressParams);
		}
		if (app.bannerPanel != null)
		{
			app.bannerPanel.layoutChildren();
		}
		if (app.bottomBar != null)
		{
			app.bottomBar.updateLayout();
		}
		if (app.streamPanel != null)
		{
			app.streamPanel.layoutChildren();
		}
		// The toolbar is re-laid and brought to the front so it stays above panels added to the
		// root after it.
		if (app.toolbar != null)
		{
			app.toolbar.layoutChildren();
			app.toolbar.bringToFront();
		}
		// Docked overlays apply their own layout last, after every panel below them has been
		// resized.
		if (pendingViews.size() > 0)
		{
			for (final WebOverlay iter : (ArrayList<WebOverlay>)pendingViews)
			{
				if (iter.dockMode.equalsIgnoreCase("1"))
				{
					iter.applyLayout();
				}
			}
		}
	}

	/* Returns 0 when nothing changed, 1 for new insets, 4 for a moved window, 3 for a keyboard change */
	public final int updateWindowMetrics()
	{
		// Works out the insets from the window's visible frame compared with the stored short and
		// long screen sides, and stores them in config (bottom in frameRate, right in levelCap,
		// top in pointsPerTurn, left in gift). It also tracks the keyboard height in rank and
		// keyboardInset, with verified and muted as keyboard-present flags.
		final int[] locations = new int[2];
		rootLayout.getLocationInWindow(locations);
		final Rect rect = new Rect();
		final Point point = new Point();
		rootLayout.getGlobalVisibleRect(rect, point);
		final Rect windowRect = new Rect();
		rootLayout.getWindowVisibleDisplayFrame(windowRect);
		final AppConfig config = AppState.config;
		int keyboardHeight;
		int bottomInset;
		int rightInset;
		final int top;
		final int left;
		orientation = app.getScreenOrientation();
		if (orientation == Configuration.ORIENTATION_LANDSCAPE)
		{
			// In each orientation, the first branch reads the frame with its axes swapped. It is
			// taken only when the frame's far edge fits within the short side, differs from both
			// screen sides, and no keyboard is recorded. For example, portrait 1080x2400 with
			// frame bottom 2274 and right 1080 takes the second branch: bottom inset 126, right
			// inset 0.
			if (app.screenWidth >= windowRect.right && app.screenWidth != windowRect.right && app.screenHeight != windowRect.bottom && !config.verified && !config.muted)
			{
				keyboardHeight = app.screenWidth - windowRect.right;
				bottomInset = app.screenWidth - windowRect.right;
				rightInset = app.screenHeight - windowRect.bottom;
			}
			else
			{
				keyboardHeight = app.screenWidth - windowRect.bottom;
				bottomInset = app.screenWidth - windowRect.bottom;
				rightInset = app.screenHeight - windowRect.right;
			}
		}
		else
		{
			if (app.screenWidth >= windowRect.bottom && app.screenWidth != windowRect.right && app.screenHeight != windowRect.bottom && !config.verified && !config.muted)
			{
				keyboardHeight = app.screenHeight - windowRect.right;
				bottomInset = app.screenHeight - windowRect.right;
				rightInset = app.screenWidth - windowRect.bottom;
			}
			else
			{
				keyboardHeight = app.screenHeight - windowRect.bottom;
				bottomInset = app.screenHeight - windowRect.bottom;
				rightInset = app.screenWidth - windowRect.right;
			}
		}
		top = windowRect.top;
		left = windowRect.left;
		int result;
		// Unchanged insets give 0. Any change replaces all four stored insets and gives 1.
		if (bottomInset == config.frameRate && rightInset == config.levelCap && top == config.pointsPerTurn && left == config.gift)
		{
			result = 0;
		}
		else
		{
			config.frameRate = bottomInset;
			config.pointsPerTurn = top;
			config.levelCap = rightInset;
			config.gift = left;
			result = 1;
		}
		// A change in the root's vertical position in the window replaces the result with 4,
		// whatever the inset comparison gave.
		if (config.windowOffsetY != locations[1])
		{
			config.windowOffsetY = locations[1];
			result = 4;
		}
		if (keyboardHeight < 0)
		{
			keyboardHeight = 0;
		}
		// Runs when the hard keyboard is not reported hidden. With no keyboard recorded, it clears
		// the keyboard fields and returns. Otherwise it records a new height as a keyboard change
		// (3), but only when the window did not move.
		if (getResources().getConfiguration().hardKeyboardHidden != Configuration.HARDKEYBOARDHIDDEN_YES)
		{
			if (!config.verified && !config.muted)
			{
				config.dailyLimit = "0";
				config.rank = 0;
				config.keyboardInset = 0;
				return result;
			}
			if ((config.rank != keyboardHeight || config.keyboardInset != keyboardHeight) && (result == 0 || result == 1))
			{
				config.rank = keyboardHeight;
				config.keyboardInset = keyboardHeight;
				result = 3;
			}
			return result;
		}
		// Soft keyboard closed: no remaining height while a height is still recorded clears both
		// flags and both heights, and resets dailyLimit to "0".
		if (keyboardHeight <= 0 && (config.rank != 0 || config.keyboardInset != 0))
		{
			config.dailyLimit = "0";
			config.verified = Boolean.FALSE;
			config.rank = 0;
			config.muted = Boolean.FALSE;
			config.keyboardInset = 0;
			return result;
		}
		if (config.rank != keyboardHeight || config.keyboardInset != keyboardHeight)
		{
			// A new height only counts as a keyboard when it exceeds 1/20 of the short side in
			// landscape or 1/10 of the long side in portrait. For example, with a 2400 long side
			// in portrait the threshold is 240, so a 126 navigation inset is ignored and a 900
			// keyboard sets both flags and returns 3.
			if ((result == 0 || result == 1) && keyboardHeight > (orientation == Configuration.ORIENTATION_LANDSCAPE ? app.screenWidth * 1 / 20 : app.screenHeight * 1 / 10))
			{
				config.verified = Boolean.TRUE;
				config.rank = keyboardHeight;
				config.muted = Boolean.TRUE;
				config.keyboardInset = keyboardHeight;
				result = 3;
			}
		}
		return result;
	}

	/**
	 * On resume, a NETWORK_STATUS_ACTION broadcast with an empty bundle is sent if the app is not
	 * ready; the receiver registered in onCreate handles it. The timer is then restarted and any
	 * pending init failure is shown. Unlike checkPendingResult, this does not wait for an
	 * in-flight request.
	 */
	@Override
	public final void onResume()
	{
		super.onResume();
		if (!AppState.ready)
		{
			final Intent intent = new Intent("NETWORK_STATUS_ACTION");
			intent.putExtras(new Bundle());
			IntentFactory.send(app, intent);
		}
		startTimer();
		// Every occupied slot must have a playView; requireNonNull throws if one is missing.
		for (int chatId = 0; chatId < app.tabCount; chatId++)
		{
			final ChatStickView chatView = app.pageManager.getSlot(chatId);
			if (!chatView.caption.equalsIgnoreCase(""))
			{
				Objects.requireNonNull(chatView.playView);
			}
		}
		final Bundle params = app.socketHelper.requestInit();
		if (params != null)
		{
			final String STAT = (String)params.get("STAT");
			final String ERR = (String)params.get("ERR");
			showErrorMessage(params);
		}
	}

	/**
	 * Stops the periodic task while the activity is in the background. A cancelled Timer cannot
	 * schedule again, so the field is cleared for startTimer to replace it.
	 */
	@Override
	public final void onPause()
	{
		super.onPause();
		if (timer != null)
		{
			timer.cancel();
			timer = null;
		}
		for (int chatId = 0; chatId < app.tabCount; chatId++)
		{
			final ChatStickView chatView = app.pageManager.getSlot(chatId);
			if (!chatView.caption.equalsIgnoreCase(""))
			{
				Objects.requireNonNull(chatView.playView);
			}
		}
	}

	/**
	 * Closes one open layer per press, checked from the most specific to the most general; the
	 * first match acts and returns. The tab page stacks at the top pop a page but do not return;
	 * they only set has, which later stops the publish-menu reset and the exit logic. When nothing
	 * is open, playback handling or the two-press exit runs.
	 */
	@Override
	public final void onBackPressed()
	{
		boolean has = false;
		ChatStickView chatWindow = app.pageManager.getActiveSlot();
		// With no active slot, slot 0 stands in, so the flag handlers below always have a window
		// to act on.
		if (chatWindow == null)
		{
			chatWindow = app.pageManager.getSlot(0);
		}
		// While the bandwidth test view is visible, the back key does nothing.
		if (app.mapPanel.getVisibility() == View.VISIBLE)
		{
			return;
		}
		final AppConfig config = AppState.config;
		// pushToken picks which tab's page stack to pop: the chat panel for UID_PROFILE, the login
		// panel for A_HOME and the signup panel for A_PROFILE. The last entry is treated as the
		// topmost page.
		if (config.pushToken.equalsIgnoreCase("UID_PROFILE"))
		{
			if (app.chatPanel.childViews.size() > 0)
			{
				final WebPanelView panel = (WebPanelView)app.chatPanel.childViews.get(app.chatPanel.childViews.size() - 1);
				app.chatPanel.childViews.remove(panel);
				panel.close();
				has = true;
			}
		}
		else if (config.pushToken.equalsIgnoreCase("A_HOME"))
		{
			if (app.loginPanel.children.size() > 0)
			{
				final WebPanelView panel = (WebPanelView)app.loginPanel.children.get(app.loginPanel.children.size() - 1);
				app.loginPanel.children.remove(panel);
				panel.close();
				has = true;
			}
		}
		else if (config.pushToken.equalsIgnoreCase("A_PROFILE"))
		{
			if (app.signupPanel.children.size() > 0)
			{
				final WebPanelView panel = (WebPanelView)app.signupPanel.children.get(app.signupPanel.children.size() - 1);
				app.signupPanel.children.remove(panel);
				panel.close();
				has = true;
			}
		}
		if (app.toolbar != null && app.toolbar.state == 1)
		{
			app.toolbar.hide();
			return;
		}
		if (app.rankPanel.state == 1)
		{
			app.rankPanel.hide();
			return;
		}
		// Only a docked overlay at the end of the list is closed here; a non-docked last entry
		// lets the checks continue.
		if (pendingViews.size() > 0 && ((WebOverlay)pendingViews.get(pendingViews.size() - 1)).dockMode.equalsIgnoreCase("1"))
		{
			((WebOverlay)pendingViews.get(pendingViews.size() - 1)).close();
			return;
		}
		if (app.photoUploadForm.state.equalsIgnoreCase("1"))
		{
			app.photoUploadForm.hide();
			return;
		}
		if (app.updateForm.panelState.equalsIgnoreCase("1"))
		{
			app.updateForm.hide();
			return;
		}
		if (app.sideBar != null && app.sideBar.expanded == 1)
		{
			app.sideBar.hide();
			return;
		}
		if (app.overlayBar != null && app.overlayBar.expanded == 1)
		{
			app.overlayBar.hide();
			return;
		}
		if (app.uidPhotoUpload.getVisibility() == View.VISIBLE)
		{
			app.uidPhotoUpload.onCloseClick();
			return;
		}
		if (app.uidPasswordForm.getVisibility() == View.VISIBLE)
		{
			app.uidPasswordForm.slideOut();
			return;
		}
		if (app.uidUpdateForm.getVisibility() == View.VISIBLE)
		{
			app.uidUpdateForm.slideOut();
			return;
		}
		if (app.coinPanelA.shown == 1)
		{
			app.coinPanelA.slideOut();
			return;
		}
		if (app.vipPanel.panelShown == 1)
		{
			app.vipPanel.hide();
			return;
		}
		if (app.notifyPanel.shifted == 1)
		{
			app.notifyPanel.slideBack();
			return;
		}
		if (app.gamePanel.shown == 1)
		{
			app.gamePanel.hide();
			return;
		}
		if (app.coinPanelB.shown == 1)
		{
			app.coinPanelB.slideOut();
			return;
		}
		// The account panel first pops its nested web pages one per press, and hides itself only
		// once its list is empty. The registration and register panels below work the same way.
		if (app.giftPanel.animState == 1)
		{
			if (app.giftPanel.items.size() > 0)
			{
				final WebPanelView panel = (WebPanelView)app.giftPanel.items.get(app.giftPanel.items.size() - 1);
				app.giftPanel.items.remove(panel);
				panel.close();
				return;
			}
			app.giftPanel.hide();
			return;
		}
		if (app.walletPanel.inputShown == 1)
		{
			app.walletPanel.hide();
			return;
		}
		if (app.mailPanel.visibilityState == 1)
		{
			app.mailPanel.hide();
			return;
		}
		if (app.shopPanel.shown == 1)
		{
			app.shopPanel.hide();
			return;
		}
		if (app.lobbyPanel.shownState == 1)
		{
			if (app.lobbyPanel.webPanels.size() > 0)
			{
				final WebPanelView panel = (WebPanelView)app.lobbyPanel.webPanels.get(app.lobbyPanel.webPanels.size() - 1);
				app.lobbyPanel.webPanels.remove(panel);
				panel.close();
				return;
			}
			app.lobbyPanel.hidePanel();
			return;
		}
		if (app.profileView.visibilityState == 1)
		{
			if (app.profileView.webPages.size() > 0)
			{
				final WebPanelView panel = (WebPanelView)app.profileView.webPages.get(app.profileView.webPages.size() - 1);
				app.profileView.webPages.remove(panel);
				panel.close();
				return;
			}
			app.profileView.hide();
			return;
		}
		final String channelTag = config.channelTag;
		// LA's login panel pops its nested pages here even when the A_HOME stack above has already
		// run.
		if (app.loginPanel != null && app.loginPanel.getVisibility() == View.VISIBLE && channelTag.equalsIgnoreCase("LA") && app.loginPanel.children.size() > 0)
		{
			final WebPanelView panel = (WebPanelView)app.loginPanel.children.get(app.loginPanel.children.size() - 1);
			app.loginPanel.children.remove(panel);
			panel.close();
			return;
		}
		if (app.infoPanel.getVisibility() == View.VISIBLE && channelTag.equalsIgnoreCase("LU"))
		{
			if (app.infoPanel.popups.size() > 0)
			{
				final WebPanelView panel = (WebPanelView)app.infoPanel.popups.get(app.infoPanel.popups.size() - 1);
				app.infoPanel.popups.remove(panel);
				panel.close();
				return;
			}
			app.infoPanel.hide();
			return;
		}
		if (app.taskPanel.getVisibility() == View.VISIBLE)
		{
			app.taskPanel.hide();
			return;
		}
		if (app.eventPanel.openState == 1)
		{
			app.eventPanel.close();
			return;
		}
		if (app.levelPanel.visibleState == 1)
		{
			app.levelPanel.hidePanel();
			return;
		}
		if (app.tipPanel.visibleState == 1)
		{
			app.tipPanel.hide();
			return;
		}
		// An sid of "1" is taken to mean the bonus dialog is up, so it slides out.
		if (AppState.sid.equalsIgnoreCase("1"))
		{
			app.popupView.slideOut();
			return;
		}
		if (currentPage != null && currentPage.shown == 1)
		{
			currentPage.close();
			return;
		}
		if (app.levelPanel != null && app.levelPanel.visibleState == 1)
		{
			app.levelPanel.hidePanel();
			return;
		}
		if (app.shareLoadingView.lastValue.equalsIgnoreCase("1"))
		{
			app.shareLoadingView.hideWithAnimation();
			return;
		}
		// The overlay's cache is cast to String; anything that is not a String here would throw
		// ClassCastException.
		if (((String)app.currentActivity.loadingOverlay.cache).equalsIgnoreCase("1"))
		{
			app.currentActivity.loadingOverlay.slideOut();
			return;
		}
		if (app.bannerPanel != null && app.bannerPanel.visible)
		{
			app.bannerPanel.hideWithAnimation();
			return;
		}
		// A tier of 1 is cleared and the playing slot is shown again.
		if (config.tier == 1)
		{
			config.tier = 0;
			final int index = app.pageManager.findPlayingSlotIndex();
			app.pageManager.showSlot(index);
			return;
		}
		// flagD and flagC each hide one list on the current window's play view. flagA and flagB
		// instead reset dailyLimit and re-lay the current slot. Each flag is cleared as it is
		// handled.
		if (config.flagD)
		{
			config.flagD = Boolean.FALSE;
			chatWindow.playView.giftList.setVisibility(View.INVISIBLE);
			return;
		}
		if (config.flagA)
		{
			config.dailyLimit = "0";
			config.flagA = Boolean.FALSE;
			if (chatWindow != null)
			{
				app.pageManager.layoutSlot(chatWindow.currentIndex);
			}
			return;
		}
		if (config.flagC)
		{
			config.flagC = Boolean.FALSE;
			chatWindow.playView.stickData.setVisibility(View.INVISIBLE);
			return;
		}
		if (config.flagB)
		{
			config.dailyLimit = "0";
			config.flagB = Boolean.FALSE;
			if (chatWindow != null)
			{
				app.pageManager.layoutSlot(chatWindow.currentIndex);
			}
			return;
		}
		// An overlay waiting on the current window is asked to close its menu by broadcast rather
		// than directly.
		if (chatWindow.playView.overlay.pendingState.equalsIgnoreCase("1"))
		{
			final Intent intent = new Intent("O_SHOW_MENU_ACTION");
			intent.putExtra("STAT", "CLOSE");
			IntentFactory.send(app, intent);
			return;
		}
		// A maxBid of "1" is reset to "0" and a MAIN_GO_ACTION with STAT "0" is broadcast.
		if (config.maxBid.equalsIgnoreCase("1"))
		{
			config.maxBid = "0";
			final Intent intent = IntentFactory.create("MAIN_GO_ACTION", "STAT", "0", "ERR", "");
			IntentFactory.send(app, intent);
			return;
		}
		// Slots 0 to 3 are checked in order; the first pending overlay found is hidden.
		if (app.pageManager.getSlot(0).playView.overlay.pendingState.equalsIgnoreCase("1"))
		{
			app.pageManager.getSlot(0).playView.overlay.hideWithAnimation();
			return;
		}
		if (app.pageManager.getSlot(1).playView.overlay.pendingState.equalsIgnoreCase("1"))
		{
			app.pageManager.getSlot(1).playView.overlay.hideWithAnimation();
			return;
		}
		if (app.pageManager.getSlot(2).playView.overlay.pendingState.equalsIgnoreCase("1"))
		{
			app.pageManager.getSlot(2).playView.overlay.hideWithAnimation();
			return;
		}
		if (app.pageManager.getSlot(3).playView.overlay.pendingState.equalsIgnoreCase("1"))
		{
			app.pageManager.getSlot(3).playView.overlay.hideWithAnimation();
			return;
		}
		// The stream panel is hidden without returning; has then stops the publish-menu reset and
		// the exit handling.
		if (app.streamPanel != null && app.streamPanel.padding == 1)
		{
			app.streamPanel.padding = 0; app.streamPanel.setVisibility(View.INVISIBLE);
			has = true;
		}
		if (!has && publishMenu.opened)
		{
			publishMenu.resetLayout();
			has = true;
		}
		if (!has)
		{
			// During playback (minBid "PLAY") the back key never exits. If the status bar is
			// already in mode 1, each occupied slot is sent DISCONNECT_ACTION with its CHATNU.
			// Otherwise the bar is switched to mode 1 and each occupied slot gets SET_CHAT_MODE,
			// so a second press disconnects.
			if (config.minBid.equalsIgnoreCase("PLAY"))
			{
				lastBackPressTime = 0L;
				if (app.statusBar.mode == 1)
				{
					for (int chatId = 0; chatId < app.tabCount; chatId++)
					{
						if (!app.pageManager.getSlot(chatId).caption.equalsIgnoreCase(""))
						{
							final Bundle params = new Bundle();
							params.putString("STAT", "DISCONNECT_ACTION");
							params.putInt("CHATNU", chatId);
							params.putString("ERR", "");
							final Intent intent = new Intent("DISCONNECT_ACTION");
							intent.putExtras(params);
							LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
						}
					}
					return;
				}
				app.statusBar.reset();
				app.statusBar.setMode(1);
				for (int chatId = 0; chatId < app.tabCount; chatId++)
				{
					if (!app.pageManager.getSlot(chatId).caption.equalsIgnoreCase(""))
					{
						final Bundle params = new Bundle();
						params.putInt("CHATNU", chatId);
						params.putString("STAT", "");
						params.putString("ERR", "");
						final Intent intent = new Intent("SET_CHAT_MODE");
						intent.putExtras(params);
						IntentFactory.send(app, intent);
					}
				}
				return;
			}
			// Exit needs two presses within 2000 ms. A press at 10000 shows the message and stores
			// the time. A press at 11500 (1500 later) exits through super; a press at 12500 (2500
			// later) shows the message again and stores the new time.
			currentTime = System.currentTimeMillis();
			if (currentTime - lastBackPressTime > 2000L)
			{
				app.runOnMainThread(0, "\u518d\u6309\u4e00\u6b21\u8fd4\u56de\u952e\u9000\u51fa");
				lastBackPressTime = currentTime;
			}
			else
			{
				super.onBackPressed();
			}
		}
	}

	/**
	 * Handles results by request code: 900000 for purchases, 1001/2001 and 1002/2002 for picked or
	 * captured photos, 1003/2003 for crops and 3001/3002 for web uploads. Codes starting with 1
	 * feed the UID forms and codes starting with 2 feed the A forms. Callbacks registered on
	 * analyticsLogger for a code run before the photo handling below.
	 */
	@Override
	public final void onActivityResult(final int requestCode, final int resultCode, final Intent intent)
	{
		if (requestCode == 900000)
		{
			intent.getIntExtra("RESPONSE_CODE", 0);
			final String purchaseData = intent.getStringExtra("INAPP_PURCHASE_DATA");
			final String signature = intent.getStringExtra("INAPP_DATA_SIGNATURE");
			// Only a successful purchase is forwarded. The purchase data must parse as JSON with a
			// productId, or the JSONException is printed and updatePayment is not called.
			if (resultCode == RESULT_OK)
			{
				try
				{
					Objects.requireNonNull(purchaseData);
					Objects.requireNonNull(signature);
					new JSONObject(purchaseData).getString("productId");
					BillingHelper.app.dispatcher4.updatePayment(signature, purchaseData);
				}
				catch (final JSONException e)
				{
					e.printStackTrace();
				}
			}
			return;
		}
		final i3_2 callback = (i3_2)app.analyticsLogger.callbacks.get(requestCode);
		if (callback != null)
		{
			callback.handleResult(intent, resultCode);
		}
		// A cancelled or failed photo step deletes the cached camera and crop files by their last
		// path segment and clears both URIs, so the next attempt starts clean.
		if (resultCode != RESULT_OK && (requestCode == 1001 || requestCode == 1002 || requestCode == 1003 || requestCode == 2001 || requestCode == 2002 || requestCode == 2003))
		{
			if (app.photoUri != null)
			{
				final File nativeRawFile = new File(app.cacheFile, app.photoUri.getLastPathSegment());
				nativeRawFile.delete();
				nativeRawFile.getPath();
				app.photoUri = null;
			}
			if (app.cropUri != null)
			{
				final File nativeRawFile = new File(app.cacheFile, app.cropUri.getLastPathSegment());
				nativeRawFile.delete();
				nativeRawFile.getPath();
				app.cropUri = null;
			}
			super.onActivityResult(requestCode, resultCode, intent);
			return;
		}
		if (requestCode == 1001 || requestCode == 2001)
		{
			// When app.enabled is off, the photo URI comes from the result data; when it is on,
			// the app.photoUri set before launch is kept. Cropping is tried first, and the photo
			// is uploaded as it is only when no crop activity can run.
			if (!app.enabled)
			{
				app.photoUri = intent.getData();
			}
			if (requestCode == 1001)
			{
				if (!startCrop(app.photoUri, "UID_PHOTO_UPLOAD"))
				{
					uploadPhoto(app.photoUri, "UID_PHOTO_UPLOAD");
				}
			}
			else if (!startCrop(app.photoUri, "A_PHOTO_UPLOAD"))
			{
				uploadPhoto(app.photoUri, "A_PHOTO_UPLOAD");
			}
		}
		else if (requestCode == 1002 || requestCode == 2002)
		{
			if (requestCode == 1002)
			{
				if (!startCrop(intent.getData(), "UID_PHOTO_UPLOAD"))
				{
					uploadPhoto(intent.getData(), "UID_PHOTO_UPLOAD");
				}
			}
			else if (!startCrop(intent.getData(), "A_PHOTO_UPLOAD"))
			{
				uploadPhoto(intent.getData(), "A_PHOTO_UPLOAD");
			}
		}
		else if (requestCode == 1003 || requestCode == 2003)
		{
			// When app.enabled is off, the crop output comes from the result: its data URI, or
			// else its action string parsed as a URI. When app.enabled is on, startCrop already
			// set app.cropUri as the output target.
			if (!app.enabled)
			{
				if (intent == null)
				{
					Intent alert;
					if (requestCode == 1003)
					{
						alert = new Intent("UID_PHOTO_UPLOAD_ERR");
					}
					else
					{
						alert = new Intent("A_PHOTO_UPLOAD_ERR");
					}
					alert.putExtra("STAT", "FILE_PATH");
					alert.putExtra("ERR", "");
					IntentFactory.send(app, alert);
					super.onActivityResult(requestCode, resultCode, intent);
					return;
				}
				if (intent.getData() != null)
				{
					app.cropUri = intent.getData();
				}
				else if (intent.getAction() != null)
				{
					app.cropUri = Uri.parse(intent.getAction());
				}
			}
			try
			{
				// The crop output is decoded in full only to check that it is an image; a null
				// bitmap is reported as FILE_TYPE and its cached file is deleted.
				final Bitmap tmpBitmap = BitmapFactory.decodeStream(getContentResolver().openInputStream(app.cropUri));
				if (tmpBitmap == null)
				{
					Intent alert;
					if (requestCode == 1003)
					{
						alert = new Intent("UID_PHOTO_UPLOAD_ERR");
					}
					else
					{
						alert = new Intent("A_PHOTO_UPLOAD_ERR");
					}
					alert.putExtra("STAT", "FILE_TYPE");
					alert.putExtra("ERR", "");
					LocalBroadcastManager.getInstance(app.getApplicationContext()).sendBroadcast(alert);
					if (app.cropUri != null)
					{
						final File nativeRawFile = new File(app.cacheFile, app.cropUri.getLastPathSegment());
						nativeRawFile.delete();
						nativeRawFile.getPath();
						app.cropUri = null;
					}
				}
				else
				{
					File nativeRawFile;
					// When app.enabled is on, the crop wrote its own file, found in the cache
					// directory by its last path segment on Android 7+ and by the file URI's path
					// before that. Otherwise the decoded bitmap is re-encoded into a new temp
					// file.
					if (app.enabled)
					{
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
						{
							nativeRawFile = new File(app.cacheFile, app.cropUri.getLastPathSegment());
						}
						else
						{
							nativeRawFile = new File(app.cropUri.getPath());
						}
					}
					else
					{
						nativeRawFile = File.createTempFile("cached", ".jpg", app.cacheFile);
						final FileOutputStream fileOutputStream = new FileOutputStream(nativeRawFile);
						tmpBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
						fileOutputStream.close();
					}
					if (requestCode == 1003)
					{
						if (!app.currentActivity.isFinishing())
						{
							app.uidUpdateForm.progressDialog.show();
						}
						final Bundle result = app.dispatcher8.uploadUserPhoto(AppState.emptyRecord.key, AppState.emptyRecord.category, nativeRawFile, nativeRawFile.getName());
						if (result != null)
						{
							app.uidUpdateForm.showError(result);
							app.uidUpdateForm.progressDialog.dismiss();
						}
					}
					else
					{
						if (!app.currentActivity.isFinishing())
						{
							app.sideBar.progressDialog.show();
						}
						final Bundle result = app.dispatcher6.uploadAccountPhoto(AppState.emptyRecord.key, AppState.emptyRecord.category, nativeRawFile, nativeRawFile.getName());
						if (result != null)
						{
							app.updateForm.showError(result);
							app.sideBar.progressDialog.dismiss();
						}
					}
				}
			}
			catch (final FileNotFoundException e)
			{
				e.toString();
				Intent alert;
				if (requestCode == 1003)
				{
					alert = new Intent("UID_PHOTO_UPLOAD_ERR");
				}
				else
				{
					alert = new Intent("A_PHOTO_UPLOAD_ERR");
				}
				alert.putExtra("STAT", "FILE_PATH");
				alert.putExtra("ERR", "");
				IntentFactory.send(app, alert);
			}
			catch (final IOException e)
			{
				e.toString();
				Intent alert;
				if (requestCode == 1003)
				{
					alert = new Intent("UID_PHOTO_UPLOAD_ERR");
				}
				else
				{
					alert = new Intent("A_PHOTO_UPLOAD_ERR");
				}
				alert.putExtra("STAT", "FILE_PATH");
				alert.putExtra("ERR", "");
				IntentFactory.send(app, alert);
			}
			// Both URIs are cleared on every crop path that reaches this point, successful or not.
			app.photoUri = null;
			app.cropUri = null;
		}
		else if (requestCode == 3001 || requestCode == 3002)
		{
			// The web chooser's callback must get exactly one value and then be cleared. Cancel
			// delivers null; success delivers a one-element array.
			final ValueCallback uploadCallback = app.uploadCallback;
			if (uploadCallback == null)
			{
				return;
			}
			if (resultCode != RESULT_OK)
			{
				uploadCallback.onReceiveValue(null);
			}
			else
			{
				Uri resultUri;
				if (requestCode == 3002)
				{
					resultUri = intent.getData();
				}
				else
				{
					// 3001 reads back the camera file written to webview_upload_img.jpg in the
					// files directory, through the FileProvider authority; 3002 uses the picked
					// URI.
					resultUri = FileProvider.getUriForFile(this, new File(app.currentActivity.getFilesDir(), "webview_upload_img.jpg"), "com.chat.uuchat.provider");
				}
				try
				{
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
					{
						final Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), resultUri);
						final int rotate = new ExifInterface(getContentResolver().openInputStream(resultUri)).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
						int rotationCompensation;
						if (rotate == ExifInterface.ORIENTATION_ROTATE_180)
						{
							rotationCompensation = 180;
						}
						else if (rotate == ExifInterface.ORIENTATION_ROTATE_90)
						{
							rotationCompensation = 90;
						}
						else if (rotate == ExifInterface.ORIENTATION_ROTATE_270)
						{
							rotationCompensation = 270;
						}
						else
						{
							rotationCompensation = 0;
						}
						/* Only rotated images are rewritten */
						if (rotationCompensation != 0)
						{
							final int width = bitmap.getWidth();
							final int height = bitmap.getHeight();
							final Matrix matrix = new Matrix();
							matrix.postRotate(rotationCompensation);
							final File sendFile = new File(app.currentActivity.getFilesDir(), "webview_upload_img2.jpg");
							resultUri = Uri.fromFile(sendFile);
							final FileOutputStream fileOutputStream = new FileOutputStream(sendFile);
							Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true).compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
							fileOutputStream.close();
						}
					}
				}
				catch (final Exception e)
				{
				}
				app.uploadCallback.onReceiveValue(new Uri[] { resultUri });
			}
			app.uploadCallback = null;
			return;
		}
		super.onActivityResult(requestCode, resultCode, intent);
	}

	/**
	 * Picks the alert text from the STAT extra, then shows it with a reload button. Later checks
	 * override earlier ones: NETWORK and INIT_NETWORK share one message, UID_VER_ERR and RE each
	 * have their own, and any other STAT gets the general message. STAT must be present, since
	 * equalsIgnoreCase is called on it.
	 */
	public final void showErrorMessage(final Bundle params)
	{
		String message;
		if (params.getString("STAT").equalsIgnoreCase("NETWORK"))
		{
			message = "網路狀態異常！";
		}
		else
		{
			message = "系統錯誤！請稍候嘗試！";
		}
		if (params.getString("STAT").equalsIgnoreCase("INIT_NETWORK"))
		{
			message = "網路狀態異常！";
		}
		if (params.getString("STAT").equalsIgnoreCase("UID_VER_ERR"))
		{
			message = "版本錯誤！請重新安裝最新版本！";
		}
		if (params.getString("STAT").equalsIgnoreCase("RE"))
		{
			message = "系統忙碌中，請稍候！";
		}
		alertBuilder.setMessage(message);
		alertBuilder.setPositiveButton("重新載入", UpdateHelper.reloadClickListener);
		alertBuilder.show();
	}

	/**
	 * Decides from the current permission state rather than grantResults. Code 1 needs the camera
	 * for the UID photo; codes 3 and 4 need camera and microphone, to start a live session or a
	 * preview. Code 3001 always cancels the pending web upload, even when the camera was granted.
	 */
	@Override
	public final void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults)
	{
		final boolean hasCamera = ContextCompat.checkSelfPermission(this, "android.permission.CAMERA") == PackageManager.PERMISSION_GRANTED;
		final boolean hasAudio = ContextCompat.checkSelfPermission(this, "android.permission.RECORD_AUDIO") == PackageManager.PERMISSION_GRANTED;
		if (requestCode == 1)
		{
			if (!hasCamera)
			{
				app.runOnMainThread(0, "必需開啟相機才能拍照!");
			}
			else
			{
				app.uidPhotoUpload.onCameraClick();
			}
		}
		else if (requestCode == 3)
		{
			if (hasCamera && hasAudio)
			{
				// checkAndStartLive asks with request code 3, so a grant brings the flow back to
				// the same entry point.
				checkAndStartLive();
			}
			else
			{
				app.runOnMainThread(0, "必需開啟相機及麥克風權限才能開播!");
			}
		}
		else if (requestCode == 4)
		{
			if (hasCamera && hasAudio)
			{
				app.lobbyView.startPreview();
			}
			else
			{
				app.runOnMainThread(0, "必需開啟相機及麥克風權限才能開播!");
			}
		}
		else if (requestCode == 3001)
		{
			if (!hasCamera)
			{
				app.runOnMainThread(0, "必需開啟相機才能拍照!");
			}
			final ValueCallback uploadCallback = app.uploadCallback;
			if (uploadCallback == null)
			{
				return;
			}
			uploadCallback.onReceiveValue(null);
			app.uploadCallback = null;
		}
	}

	/**
	 * Undoes onCreate and setupScreen. It unregisters each receiver with the same instance and
	 * context used to register it, resets the shared lists and records in AppState, stops occupied
	 * slots and unbinds billing. It closes docked overlays and detaches the toolbar, then destroys
	 * the engine last.
	 */
	@Override
	public final void onDestroy()
	{
		super.onDestroy();
		LocalBroadcastManager.getInstance(this).unregisterReceiver(UpdateHelper.networkStatusReceiver);
		lobby.getViewTreeObserver().removeOnGlobalLayoutListener(UpdateHelper.globalLayoutListener);
		lobby.getViewTreeObserver().removeOnPreDrawListener(UpdateHelper.preDrawListener);
		LocalBroadcastManager.getInstance(this).unregisterReceiver(UpdateHelper.rootResizeReceiver);
		LocalBroadcastManager.getInstance(this).unregisterReceiver(UpdateHelper.publishEnterReceiver);
		LocalBroadcastManager.getInstance(this).unregisterReceiver(UpdateHelper.versionOkReceiver);
		LocalBroadcastManager.getInstance(this).unregisterReceiver(UpdateHelper.versionOk2Receiver);
		LocalBroadcastManager.getInstance(this).unregisterReceiver(UpdateHelper.versionErrorReceiver);
		LocalBroadcastManager.getInstance(this).unregisterReceiver(UpdateHelper.errorReceiver);
		LocalBroadcastManager.getInstance(this).unregisterReceiver(UpdateHelper.logonReceiver);
		LocalBroadcastManager.getInstance(this).unregisterReceiver(UpdateHelper.showListClickReceiver);
		LocalBroadcastManager.getInstance(this).unregisterReceiver(UpdateHelper.logonFormReceiver);
		LocalBroadcastManager.getInstance(this).unregisterReceiver(UpdateHelper.shareReceiver);
		LocalBroadcastManager.getInstance(this).unregisterReceiver(UpdateHelper.movieBonusReceiver);
		LocalBroadcastManager.getInstance(this).unregisterReceiver(UpdateHelper.reportReceiver);
		LocalBroadcastManager.getInstance(this).unregisterReceiver(UpdateHelper.appLinkReceiver);
		LocalBroadcastManager.getInstance(this).unregisterReceiver(UpdateHelper.buyReceiver);
		LocalBroadcastManager.getInstance(app.getBaseContext()).unregisterReceiver(BillingHelper.statusCode16);
		LocalBroadcastManager.getInstance(this).unregisterReceiver(UpdateHelper.showReceiver);
		AppState.gifts.clear();
		orientationListener.disable();
		AppState.onlineConfig.label = "";
		AppState.onlineConfig.value = "";
		AppState.onlineConfig.count = 0;
		AppState.tradeConfig.label = "";
		AppState.tradeConfig.value = "";
		AppState.tradeConfig.count = 0;
		AppState.goodConfig.label = "";
		AppState.goodConfig.value = "";
		AppState.goodConfig.count = 0;
		AppState.onlineSource.reset();
		AppState.tradeSource.reset();
		AppState.goodSource.reset();
		unregisterReceiver(headsetReceiver);
		publishMenu.publishButton1.setOnTouchListener(null);
		publishMenu.publishButton2.setOnTouchListener(null);
		publishMenu.publishButton3.setOnTouchListener(null);
		publishMenu.cancelButton.setOnTouchListener(null);
		// Only occupied slots registered receivers and started playback, so only those are
		// unregistered and stopped.
		if (!app.pageManager.getSlot(0).caption.equalsIgnoreCase(""))
		{
			app.pageManager.getSlot(0).unregisterReceivers();
			app.pageManager.getSlot(0).playView.stopPlay();
		}
		if (!app.pageManager.getSlot(1).caption.equalsIgnoreCase(""))
		{
			app.pageManager.getSlot(1).unregisterReceivers();
			app.pageManager.getSlot(1).playView.stopPlay();
		}
		if (!app.pageManager.getSlot(2).caption.equalsIgnoreCase(""))
		{
			app.pageManager.getSlot(2).unregisterReceivers();
			app.pageManager.getSlot(2).playView.stopPlay();
		}
		if (!app.pageManager.getSlot(3).caption.equalsIgnoreCase(""))
		{
			app.pageManager.getSlot(3).unregisterReceivers();
			app.pageManager.getSlot(3).playView.stopPlay();
		}
		try
		{
			final Context context = BillingHelper.loadingView;
			// Unbinding happens only once the service has connected (billingService set).
			// loadingView is then cleared, so setupScreen's bindService cannot run against this
			// destroyed activity.
			if (context != null && BillingHelper.serviceConnection != null && BillingHelper.billingService != null)
			{
				context.unbindService(BillingHelper.serviceConnection);
				BillingHelper.loadingView = null;
			}
		}
		catch (final Exception e)
		{
			e.getMessage();
		}
		app.bannerPanel.hideWithAnimation();
		app.infoPanel.reset();
		app.mailPanel.reset();
		app.walletPanel.hide();
		// Docked overlays are closed before the list is cleared; other entries are just dropped.
		if (pendingViews.size() > 0)
		{
			for (final WebOverlay iter : (ArrayList<WebOverlay>)pendingViews)
			{
				if (iter.dockMode.equalsIgnoreCase("1"))
				{
					iter.close();
				}
			}
			pendingViews.clear();
		}
		if (loadingOverlay != null)
		{
			loadingOverlay.clearItems();
		}
		if (app.toolbar != null)
		{
			app.toolbar.setOnClickListener(null);
			app.toolbar.closeButton.setOnClickListener(null);
			app.toolbar = null;
		}
		try
		{
			new Thread(new LoadingTask(this, 2)).start();
		}
		catch (final Exception e)
		{
			e.printStackTrace();
		}
		// Leaves the room and destroys the engine; clearing app.zegoEngine makes the next
		// setupScreen create a new one.
		if (app.zegoEngine != null)
		{
			app.zegoEngine.stopSoundLevelMonitor();
			app.zegoEngine.logoutRoom();
			ZegoExpressEngine.destroyEngine(null);
			app.zegoEngine = null;
		}
	}

	/**
	 * Deep links that arrive while the activity already exists are handled the same way as the
	 * launch intent in onCreate.
	 */
	@Override
	public final void onNewIntent(final Intent intent)
	{
		super.onNewIntent(intent);
		handleDeepLink(intent);
	}

	/**
	 * On rotation, each occupied slot's chatMode is set to the new orientation. The keyboard and
	 * panel flags are cleared because the stored keyboard height no longer applies, and the soft
	 * keyboard is hidden. After the re-layout, UIDeviceOrientationDidChangeNotification is
	 * broadcast with STAT "1".
	 */
	@Override
	public final void onConfigurationChanged(final Configuration newConfig)
	{
		// A null config skips super, so a caller can force this re-layout without a real
		// configuration change.
		if (newConfig != null)
		{
			super.onConfigurationChanged(newConfig);
		}
		rotation = app.currentActivity.getWindowManager().getDefaultDisplay().getRotation();
		orientation = app.getScreenOrientation();
		for (int i = 0; i < 4; i++)
		{
			if (!app.pageManager.getSlot(i).caption.equalsIgnoreCase(""))
			{
				if (orientation == Configuration.ORIENTATION_LANDSCAPE)
				{
					app.pageManager.getSlot(i).playView.chatMode = Configuration.ORIENTATION_LANDSCAPE;
				}
				else if (orientation == Configuration.ORIENTATION_PORTRAIT)
				{
					app.pageManager.getSlot(i).playView.chatMode = Configuration.ORIENTATION_PORTRAIT;
				}
			}
		}
		app.statusBar.reset();
		final AppConfig config = AppState.config;
		config.flagB = Boolean.FALSE;
		config.flagC = Boolean.FALSE;
		config.flagD = Boolean.FALSE;
		config.flagA = Boolean.FALSE;
		config.verified = Boolean.FALSE;
		config.muted = Boolean.FALSE;
		config.dailyLimit = "0";
		final View view = getCurrentFocus();
		if (view != null)
		{
			view.clearFocus();
			final InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
			if (imm != null)
			{
				imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
			}
		}
		layoutViews();
		final Intent intent = new Intent("UIDeviceOrientationDidChangeNotification");
		intent.putExtra("STAT", "1");
		intent.putExtra("ERR", "");
		IntentFactory.send(app, intent);
	}

	/**
	 * Copies the MID, AID, UID and FID query parameters of an incoming link into
	 * AppState.emptySettings and saves them in the "SHARE" preferences. A missing parameter is
	 * stored as null. When MID is present and AID names a known channel, a
	 * FCS_A_SHOW_MAIN_LIST1_CLICK broadcast with TYPE "PLAY" opens it; an unknown AID ends
	 * silently.
	 */
	public final void handleDeepLink(final Intent intent)
	{
		final Uri uri = intent.getData();
		intent.getAction();
		if (uri != null)
		{
			uri.toString();
			uri.getQueryParameter("ACTION");
			uri.getQueryParameter("MID");
			uri.getQueryParameter("AID");
			uri.getQueryParameter("UID");
			uri.getQueryParameter("FID");
			final EndpointInfo settings = AppState.emptySettings;
			settings.query = uri.getQueryParameter("MID");
			settings.host = uri.getQueryParameter("AID");
			settings.path = uri.getQueryParameter("UID");
			settings.scheme = uri.getQueryParameter("FID");
			uri.getQueryParameter("ACTION");
			uri.toString();
			final SharedPreferences.Editor editor = getSharedPreferences("SHARE", Context.MODE_PRIVATE).edit();
			editor.putString("MID", settings.query);
			editor.putString("AID", settings.host);
			editor.putString("UID", settings.path);
			editor.putString("FID", settings.scheme);
			editor.apply();
			if (settings.query != null)
			{
				final UserEntry record = AppState.findChannel(settings.host);
				if (record == null)
				{
					return;
				}
				final Intent intent2 = new Intent("FCS_A_SHOW_MAIN_LIST1_CLICK");
				// The broadcast carries a new UserEntry with the fields copied, not the record
				// returned by findChannel.
				final UserEntry broadcastRecord = new UserEntry();
				broadcastRecord.name = record.name;
				broadcastRecord.aid = record.aid;
				broadcastRecord.title = record.title;
				broadcastRecord.type = record.type;
				broadcastRecord.streamId = record.streamId;
				broadcastRecord.roomId = record.roomId;
				broadcastRecord.sex = record.sex;
				broadcastRecord.tags = record.tags;
				broadcastRecord.memo = record.memo;
				broadcastRecord.photo = record.photo;
				broadcastRecord.level = record.level;
				broadcastRecord.stat = record.stat;
				broadcastRecord.nu = record.nu;
				final Bundle params = IntentFactory.bundleOf("STAT", "FCS_A_SHOW_MAIN_LIST1_CLICK", "ERR", "");
				params.putString("TYPE", "PLAY");
				params.putSerializable("DATA", broadcastRecord);
				intent2.putExtras(params);
				IntentFactory.send(app, intent2);
			}
		}
	}

	/**
	 * Launches the system crop activity on the photo and returns true. false tells the caller to
	 * upload the uncropped image: the cache copy failed, a temp file could not be made, or no app
	 * handles the crop action. The crop asks for a 1:1, 200x200 JPEG written to a file rather than
	 * returned as data.
	 */
	public final boolean startCrop(Uri cropUri, final String INTENT_ACTION)
	{
		if (cropUri.getScheme().equalsIgnoreCase("content") && !cropUri.toString().contains(getPackageName()))
		{
			cropUri = copyToCache(cropUri);
			if (cropUri == null)
			{
				return false;
			}
		}
		cropUri.toString();
		final Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(cropUri, "image/*");
		intent.putExtra("crop", true);
		intent.putExtra("scale", true);
		intent.putExtra("return-data", false);
		intent.putExtra("noFaceDetection", true);
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 200);
		intent.putExtra("outputY", 200);
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		// When app.enabled is on, the crop writes to app.cropUri. On Android 7+ that is the input
		// URI itself, with read and write grants so the crop app can overwrite it; before that it
		// is a new cached temp file.
		if (app.enabled)
		{
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
			{
				intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
				intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
				app.cropUri = cropUri;
			}
			else
			{
				File cameraPhotoFile;
				try
				{
					cameraPhotoFile = File.createTempFile("cached", ".jpg", app.cacheFile);
				}
				catch (final IOException e)
				{
					e.toString();
					return false;
				}
				app.cropUri = Uri.fromFile(cameraPhotoFile);
			}
			intent.putExtra(MediaStore.EXTRA_OUTPUT, app.cropUri);
		}
		if (intent.resolveActivity(getPackageManager()) == null)
		{
			/* Drops the crop's own file, but not a camera picture cropped in place: the upload falls back to it */
			if (app.cropUri != null && !app.cropUri.equals(app.photoUri))
			{
				final File nativeRawFile = new File(app.cacheFile, app.cropUri.getLastPathSegment());
				nativeRawFile.delete();
				nativeRawFile.getPath();
				app.cropUri = null;
			}
			return false;
		}
		// The action maps to request code 1003 or 2003, which onActivityResult uses to pick the
		// upload form.
		if (INTENT_ACTION.equalsIgnoreCase("UID_PHOTO_UPLOAD"))
		{
			startActivityForResult(intent, 1003);
		}
		else if (INTENT_ACTION.equalsIgnoreCase("A_PHOTO_UPLOAD"))
		{
			startActivityForResult(intent, 2003);
		}
		return true;
	}

	/* Copies a content Uri into the cache directory; returns null when the copy fails */
	public final Uri copyToCache(final Uri uri)
	{
		// Also returns the input unchanged when app.enabled is off, and before Android 7 for one
		// gallery provider's URIs; uploadPhoto treats a same-URI result as uncopied. On success,
		// Android 7+ gets a FileProvider URI using the package name plus ".provider"; older
		// versions get a file URI.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N && uri.toString().startsWith("content://com.sec.android.gallery3d.provider"))
		{
			return uri;
		}
		if (!app.enabled)
		{
			return uri;
		}
		File cameraPhotoFile = null;
		InputStream in = null;
		OutputStream out = null;
		boolean valid = false;
		try
		{
			cameraPhotoFile = File.createTempFile("cached", ".jpg", app.cacheFile);
			in = getContentResolver().openInputStream(uri);
			out = new FileOutputStream(cameraPhotoFile);
			// Copies in 1 KB chunks until read returns 0 or less. A failure to close either stream
			// also marks the copy invalid.
			final byte[] buf = new byte[1024];
			int len;
			while ((len = in.read(buf)) > 0)
			{
				out.write(Arrays.copyOfRange(buf, 0, Math.max(0, len)));
			}
			valid = true;
		}
		catch (final IOException | NullPointerException e)
		{
			e.toString();
		}
		finally
		{
			if (in != null)
			{
				try
				{
					in.close();
				}
				catch (final IOException e)
				{
					e.toString();
					valid = false;
				}
			}
			if (out != null)
			{
				try
				{
					out.close();
				}
				catch (final IOException e)
				{
					e.toString();
					valid = false;
				}
			}
		}
		if (valid)
		{
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
			{
				return FileProvider.getUriForFile(app, cameraPhotoFile, app.getPackageName() + ".provider");
			}
			return Uri.fromFile(cameraPhotoFile);
		}
		return null;
	}

	/**
	 * An empty key in AppState.emptyRecord means no member is logged in. A prompt with
	 * DialogActionListener action 16 is then shown, unless the activity is finishing, and false is
	 * returned.
	 */
	public final boolean checkLogin()
	{
		if (AppState.emptyRecord.key.equalsIgnoreCase(""))
		{
			final Dialog dialog = new AlertDialog.Builder(this).setTitle("\u63d0\u793a")
					.setMessage("\u767b\u5165\u6703\u54e1\u5e33\u865f\u624d\u80fd\u4f7f\u7528")
					.setNegativeButton("\u53d6\u6d88", null).setPositiveButton("\u78ba\u5b9a", new DialogActionListener(16, this))
					.create();
			dialog.setCanceledOnTouchOutside(true);
			if (!app.currentActivity.isFinishing())
			{
				dialog.show();
			}
			return false;
		}
		return true;
	}

	/**
	 * Starts the live setup panel after several gates, and hides the lobby spinner whenever it
	 * refuses. Gates: the member check, no chat slot already filled, and a region other than "1"
	 * or "9". It then shows the spinner and posts LoadingTask 0 for 3 seconds later. With no login
	 * the login panel opens; without camera and microphone permission a request is made with code
	 * 3.
	 */
	public final void checkAndStartLive()
	{
		final AppConfig config = AppState.config;
		// retryCount 1 selects one form of the prompt and any other value selects the second form.
		if (!app.showMemberDialog(config.retryCount != 1 ? "\u8acb\u5148\u767b\u5165\u6703\u54e1\u624d\u80fd\u4f7f\u7528[\u8cfc\u9ede]"
				: "\u8bf7\u5148\u767b\u5f55\u624d\u80fd\u4f7f\u7528[\u8d2d\u70b9]"))
		{
			lobby.loadingBar.setVisibility(View.INVISIBLE);
			return;
		}
		if (app.pageManager.countFilledSlots() > 0)
		{
			app.runOnMainThread(0, "\u8acb\u5148\u95dc\u9589\u5176\u4ed6\u76f4\u64ad\u9593\u958b\u64ad");
			lobby.loadingBar.setVisibility(View.INVISIBLE);
			return;
		}
		if (!config.region.equalsIgnoreCase("1") && !config.region.equalsIgnoreCase("9"))
		{
			lobby.loadingBar.setVisibility(View.VISIBLE);
			new Handler().postDelayed(new LoadingTask(this, 0), 3000L);
			final boolean hasCamera = ContextCompat.checkSelfPermission(this, "android.permission.CAMERA") == PackageManager.PERMISSION_GRANTED;
			final boolean hasAudio = ContextCompat.checkSelfPermission(this, "android.permission.RECORD_AUDIO") == PackageManager.PERMISSION_GRANTED;
			if (AppState.emptyRecord.key.equalsIgnoreCase(""))
			{
				app.infoPanel.show();
			}
			else if (hasCamera && hasAudio)
			{
				if (config.region.equalsIgnoreCase("1") || config.region.equalsIgnoreCase("9"))
				{
					app.runOnMainThread(0, "\u8acb\u5148\u95dc\u9589\u5176\u4ed6\u76f4\u64ad\u9593\u958b\u64ad");
					lobby.loadingBar.setVisibility(View.INVISIBLE);
					return;
				}
				// LA reuses a single overlay panel and attaches it again only when it is not
				// already expanded. Other channels create and attach a new side panel on every
				// call.
				if (config.channelTag.equalsIgnoreCase("LA"))
				{
					if (app.overlayBar == null)
					{
						app.overlayBar = new LiveSetupPanel(this, 1);
						app.overlayBar.setLayoutParams(new AbsoluteLayoutParams(0, 0, 0, 0));
					}
					if (app.overlayBar.expanded != 1)
					{
						// A view can have only one parent, so the panel is removed from any
						// earlier parent before addView, which would otherwise throw.
						if (app.overlayBar.getParent() != null && app.overlayBar.getParent() instanceof ViewGroup)
						{
							((ViewGroup)app.overlayBar.getParent()).removeView(app.overlayBar);
						}
						rootLayout.addView(app.overlayBar);
						app.overlayBar.layoutViews();
						app.overlayBar.show();
					}
				}
				else
				{
					app.sideBar = new LiveSetupPanel(this, 0);
					app.sideBar.setLayoutParams(new AbsoluteLayoutParams(0, 0, 0, 0));
					rootLayout.addView(app.sideBar);
					app.sideBar.layoutViews();
					app.sideBar.show();
				}
			}
			else
			{
				app.runOnMainThread(0, "\u5fc5\u9700\u958b\u555f\u76f8\u6a5f\u53ca\u9ea5\u514b\u98a8\u6b0a\u9650\u624d\u80fd\u958b\u64ad!");
				ActivityCompat.requestPermissions(this, new String[] { "android.permission.CAMERA", "android.permission.RECORD_AUDIO" }, 3);
			}
			return;
		}
		app.runOnMainThread(0, "\u8acb\u5148\u95dc\u9589\u5176\u4ed6\u76f4\u64ad\u9593\u958b\u64ad");
		lobby.loadingBar.setVisibility(View.INVISIBLE);
	}

	/**
	 * Builds everything the activity uses, in order: content view and app.currentActivity, the LA
	 * face library setup, saved settings, splash layout, lobby and publish menu, all panels,
	 * receivers, pay buttons and helper references. It ends with the launch intent's deep link and
	 * the orientation listener. setupScreen later reveals the lobby, so initialized is cleared
	 * here.
	 */
	@Override
	public final void onCreate(final Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.loading);
		app = APP.instance;
		app.currentActivity = this;
		if (AppState.config.channelTag.equalsIgnoreCase("LA"))
		{
			final Context applicationContext = getApplicationContext();
			// The face library setup runs once per process. A new EGL context is created for it
			// and released afterwards, and libraryInitialized records whether setup succeeded, so
			// a failure is retried on the next onCreate.
			if (!ModuleManager.libraryInitialized)
			{
				final long startTime = System.currentTimeMillis();
				faceunity.fuCreateEGLContext();
				faceunity.fuSetLogLevel(3);
				FuLog.logLevel = 3;
				final Object[] deviceInfo = new Object[1];
				final StringBuilder builder = new StringBuilder("Manufacturer: ").append(Build.MANUFACTURER)
						.append(", Model: ").append(Build.MODEL).append(", Brand: ").append(Build.BRAND)
						.append(", Product: ").append(Build.PRODUCT).append(", Hardware: ").append(Build.HARDWARE)
						.append(", Board: ").append(Build.BOARD).append(", Build ID: ").append(Build.DISPLAY)
						.append(", Screen Width: ")
						.append(applicationContext.getResources().getDisplayMetrics().widthPixels)
						.append(", Screen Height: ")
						.append(applicationContext.getResources().getDisplayMetrics().heightPixels)
						.append(", Language: ").append(Locale.getDefault().getLanguage()).append(", Android Version: ")
						.append(Build.VERSION.RELEASE).append(", Android SDK: ");
				final int sdk = Build.VERSION.SDK_INT;
				builder.append(sdk).append(", Supported ABIs: ")
						.append(sdk >= 21 ? Arrays.toString(Build.SUPPORTED_ABIS)
								: "[" + Build.CPU_ABI + ", " + Build.CPU_ABI2 + "]").append(", Main ABI: ");
				final String nativeLibraryDir = applicationContext.getApplicationInfo().nativeLibraryDir;
				builder.append(nativeLibraryDir.substring(nativeLibraryDir.lastIndexOf(File.separatorChar) + 1))
						.append(", GL Vendor: ").append(GLES20.glGetString(7936)).append(", GL Renderer: ")
						.append(GLES20.glGetString(7937)).append(", GL Version : ").append(GLES20.glGetString(7938))
						.append(", App Name: ")
						.append((Object)applicationContext.getPackageManager()
								.getApplicationLabel(applicationContext.getApplicationInfo())).append(", App Package Name: ")
						.append(applicationContext.getPackageName()).append(", App VersionName: ");
				String versionName = "";
				// A missing package leaves versionName as "" and versionCode as -1, which only
				// affects the logged device string.
				try
				{
					final PackageInfo packageInfo = applicationContext.getPackageManager().getPackageInfo(applicationContext.getPackageName(), 0);
					versionName = packageInfo == null ? null : packageInfo.versionName;
				}
				catch (final PackageManager.NameNotFoundException e)
				{
				}
				builder.append(versionName).append(", App VersionCode: ");
				int versionCode;
				try
				{
					final PackageInfo packageInfo = applicationContext.getPackageManager().getPackageInfo(applicationContext.getPackageName(), 0);
					if (packageInfo != null)
					{
						versionCode = packageInfo.versionCode;
					}
					else
					{
						versionCode = -1;
					}
				}
				catch (final PackageManager.NameNotFoundException e)
				{
					versionCode = -1;
				}
				deviceInfo[0] = builder.append(versionCode).toString();
				FuLog.info("device info: {%s}", deviceInfo);
				FuLog.info("fu nama sdk version %s", faceunity.fuGetVersion());
				faceunity.fuSetup(new byte[0], LicenseHelper.getAuthPack());
				final boolean libraryInit = faceunity.fuIsLibraryInit() == 1;
				ModuleManager.libraryInitialized = libraryInit;
				FuLog.info("setup. isLibInit: %s", libraryInit);
				FuLog.info("load aiFaceProcessor. isLoaded: %s",
						LicenseHelper.loadAiModel(applicationContext, 1024, "model/ai_face_processor_lite.bundle"));
				faceunity.fuReleaseEGLContext();
				FuLog.debug("setup cost %dms", (int)(System.currentTimeMillis() - startTime));
			}
		}
		final SharedPreferences preferences = getPreferences(MODE_PRIVATE);
		// Each saved int overrides its config field only when present, with -1 meaning absent.
		// PROXYSERVER_NU and PUBLISH_SKIN_STAT are the exceptions: when absent they reset their
		// fields to 0 instead of keeping the current value. These preferences are the
		// activity-private file that setupScreen reads the credentials from.
		final int fontSize = preferences.getInt("Model.APP.CHAT_S_FONTSIZE", -1);
		if (fontSize != -1)
		{
			AppState.config.heartbeatSec = fontSize;
		}
		final int alpha = preferences.getInt("Model.APP.CHAT_S_ALPHA", -1);
		if (alpha != -1)
		{
			AppState.config.pollSec = alpha;
		}
		final int forever = preferences.getInt("Model.APP.CHAT_S_FOREVER", -1);
		if (forever != -1)
		{
			AppState.config.guestFlag = forever;
		}
		final int keyboardOnce = preferences.getInt("Model.APP.CHAT_S_KEYBOARD_ONCE", -1);
		if (keyboardOnce != -1)
		{
			AppState.config.pointCount = keyboardOnce;
		}
		final int inOut = preferences.getInt("Model.APP.CHAT_S_INOUT", -1);
		if (inOut != -1)
		{
			AppState.config.roomMode = inOut;
		}
		final int sound = preferences.getInt("Model.APP.CHAT_SOUND", -1);
		if (sound != -1)
		{
			AppState.config.layoutMode = sound;
		}
		final int proxyServer = preferences.getInt("Model.APP.PROXYSERVER_NU", -1);
		if (proxyServer != -1)
		{
			AppState.config.connectState = proxyServer;
		}
		else
		{
			AppState.config.connectState = 0;
		}
		final int skinStat = preferences.getInt("Model.APP.PUBLISH_SKIN_STAT", -1);
		if (skinStat != -1)
		{
			AppState.config.maxRetry = skinStat;
		}
		else
		{
			AppState.config.maxRetry = 0;
		}
		final int skinLevel = preferences.getInt("Model.APP.PUBLISH_SKINLEVEL", -1);
		if (skinLevel != -1)
		{
			AppState.config.timeoutSec = skinLevel;
		}
		final String transCode = preferences.getString("Model.APP.CHAT_S_TRANS_CODE", "");
		if (!transCode.equalsIgnoreCase(""))
		{
			AppState.config.roomTitle = transCode;
		}
		orientation = app.getScreenOrientation();
		layoutWidth = getResources().getDisplayMetrics().widthPixels;
		layoutHeight = getResources().getDisplayMetrics().heightPixels;
		final AppConfig config = AppState.config;
		// The splash height leaves out config.loginState, and the logo is raised by half of it.
		// With width 1080, height 2337, loginState 63 and density 3: the 600px logo goes to (240,
		// 837), the 150px spinner to (465, 1442), and the version label to (465, 2247).
		layoutHeight = layoutHeight - config.loginState;
		rootLayout = (AbsoluteLayout_V1)findViewById(R.id.LOADING);
		alertBuilder = new AlertDialog.Builder(rootLayout.getContext());
		errorDialogBuilder = new AlertDialog.Builder(rootLayout.getContext());
		background = (ImageView)findViewById(R.id.BACKGROUND);
		background.setImageResource(R.drawable.launch_bg);
		background.setScaleType(ImageView.ScaleType.FIT_XY);
		logo = (ImageView)findViewById(R.id.LOGO);
		logo.setImageResource(R.drawable.launch_logo);
		loadingIcon = (ProgressBar)findViewById(R.id.LOADING_ICON);
		loadingIcon.getIndeterminateDrawable().setColorFilter(-1, PorterDuff.Mode.MULTIPLY);
		versionText = new TextView(this);
		versionText.setTextColor(-13421773);
		versionText.setTextSize(1, 15.0F);
		versionText.setGravity(8388629);
		versionText.setText(String.format(Locale.getDefault(), "v%s", config.versionName));
		rootLayout.addView(versionText);
		final FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)rootLayout.getLayoutParams();
		layoutParams.topMargin = 0;
		layoutParams.leftMargin = 0;
		layoutParams.width = layoutWidth;
		layoutParams.height = layoutHeight;
		rootLayout.setLayoutParams(layoutParams);
		final AbsoluteLayoutParams layoutParams1 = (AbsoluteLayoutParams)background.getLayoutParams();
		layoutParams1.x = 0;
		layoutParams1.y = 0;
		layoutParams1.width = layoutWidth;
		layoutParams1.height = layoutHeight;
		background.setLayoutParams(layoutParams1);
		final AbsoluteLayoutParams layoutParams2 = (AbsoluteLayoutParams)logo.getLayoutParams();
		layoutParams2.x = (int)((layoutWidth - Math.ceil(APP.density * 200.0F)) / 2.0);
		layoutParams2.y = (int)((layoutHeight - Math.ceil(APP.density * 200.0F)) / 2.0) - config.loginState / 2;
		layoutParams2.width = (int)Math.ceil(APP.density * 200.0F);
		layoutParams2.height = (int)Math.ceil(APP.density * 200.0F);
		logo.setLayoutParams(layoutParams2);
		final AbsoluteLayoutParams layoutParams3 = (AbsoluteLayoutParams)loadingIcon.getLayoutParams();
		layoutParams3.x = (int)((layoutWidth - Math.ceil(APP.density * 50.0F)) / 2.0);
		layoutParams3.y = layoutParams2.y + layoutParams2.height + 5;
		layoutParams3.width = (int)Math.ceil(APP.density * 50.0F);
		layoutParams3.height = (int)Math.ceil(APP.density * 50.0F);
		loadingIcon.setLayoutParams(layoutParams3);
		final AbsoluteLayoutParams layoutParams4 = (AbsoluteLayoutParams)versionText.getLayoutParams();
		layoutParams4.x = (int)(layoutWidth - Math.ceil(APP.density * 205.0F));
		layoutParams4.y = (int)(layoutHeight - Math.ceil(APP.density * 30.0F));
		layoutParams4.width = (int)Math.ceil(APP.density * 200.0F);
		layoutParams4.height = (int)Math.ceil(APP.density * 30.0F);
		versionText.setLayoutParams(layoutParams4);
		// The lobby comes from the layout file and stays hidden until setupScreen shows it.
		lobby = (LOBBY)findViewById(R.id.LOBBY);
		final GradientDrawable drawable = DrawableFactory.create(-1);
		lobby.setBackgroundDrawable(drawable);
		final U_PUBLISH_MENU menu = (U_PUBLISH_MENU)findViewById(R.id.U_PUBLISH_MENU);
		publishMenu = menu;
		menu.setOnClickListener(menu.clickDispatcher);
		menu.updateLayout();
		final AbsoluteLayoutParams layoutParams5 = (AbsoluteLayoutParams)menu.box.getLayoutParams();
		layoutParams5.x = 0;
		// The menu box is 240dp tall and aligned to the bottom of the menu. Its five 43dp rows
		// start 48dp apart (0, 48, 96, 144, 192), so the last row ends at 235dp, inside the box.
		final float menuTop = menu.height;
		final float menuPanelHeight = 240 * APP.density;
		layoutParams5.y = (int)(menuTop - menuPanelHeight);
		layoutParams5.width = menu.width;
		layoutParams5.height = (int)menuPanelHeight;
		menu.box.setLayoutParams(layoutParams5);
		final float itemHeight = 43;
		final AbsoluteLayoutParams layoutParams6 = (AbsoluteLayoutParams)menu.publishButton1.getLayoutParams();
		layoutParams6.x = 0;
		layoutParams6.y = (int)(0 * APP.density);
		layoutParams6.width = menu.width;
		layoutParams6.height = (int)(APP.density * itemHeight);
		menu.publishButton1.setLayoutParams(layoutParams6);
		final AbsoluteLayoutParams layoutParams7 = (AbsoluteLayoutParams)menu.publishButton2.getLayoutParams();
		layoutParams7.x = 0;
		layoutParams7.y = (int)(48 * APP.density);
		layoutParams7.width = menu.width;
		layoutParams7.height = (int)(APP.density * itemHeight);
		menu.publishButton2.setLayoutParams(layoutParams7);
		final AbsoluteLayoutParams layoutParams8 = (AbsoluteLayoutParams)menu.publishButton3.getLayoutParams();
		layoutParams8.x = 0;
		layoutParams8.y = (int)(96 * APP.density);
		layoutParams8.width = menu.width;
		layoutParams8.height = (int)(APP.density * itemHeight);
		menu.publishButton3.setLayoutParams(layoutParams8);
		final AbsoluteLayoutParams layoutParams9 = (AbsoluteLayoutParams)menu.publishButton4.getLayoutParams();
		layoutParams9.x = 0;
		layoutParams9.y = (int)(144 * APP.density);
		layoutParams9.width = menu.width;
		layoutParams9.height = (int)(APP.density * itemHeight);
		menu.publishButton4.setLayoutParams(layoutParams9);
		final AbsoluteLayoutParams layoutParams10 = (AbsoluteLayoutParams)menu.cancelButton.getLayoutParams();
		layoutParams10.x = 0;
		layoutParams10.y = (int)(192 * APP.density);
		layoutParams10.width = menu.width;
		layoutParams10.height = (int)(itemHeight * APP.density);
		menu.cancelButton.setLayoutParams(layoutParams10);
		publishMenu.publishButton1.setOnTouchListener(new MenuTouchListener(this, 7, 0));
		publishMenu.publishButton2.setOnTouchListener(new MenuTouchListener(this, 8, 0));
		publishMenu.publishButton3.setOnTouchListener(new MenuTouchListener(this, 9, 0));
		publishMenu.publishButton4.setOnTouchListener(new MenuTouchListener(this, 12));
		publishMenu.cancelButton.setOnTouchListener(new MenuTouchListener(this, 0));
		publishMenu.setVisibility(View.INVISIBLE);
		// Panels added later are drawn above earlier ones in the root, so this addView order sets
		// their stacking.
		app.updateForm = (A_UPDATE_FORM)findViewById(R.id.A_UPDATE_FORM);
		app.photoUploadForm = (A_PHOTO_UPLOAD)findViewById(R.id.A_PHOTO_UPLOAD);
		app.profileView = new RegisterView(this);
		app.lobbyPanel = new RegistrationView(this);
		app.shopPanel = new ForgotPasswordView(this);
		app.infoPanel = new LoginPanel(this);
		app.rankPanel = new CountryCodePanel(this);
		app.mailPanel = new PasswordResetView(this);
		app.walletPanel = new PhoneEditView(this);
		app.giftPanel = new AccountView(this);
		app.vipPanel = new RegisterFormView(this);
		app.gamePanel = new ProfileEditView(this);
		app.coinPanelA = new ProfileEditPanel(this, 1);
		app.coinPanelB = new ProfileEditPanel(this, 0);
		app.notifyPanel = new ChangePasswordView(this);
		app.taskPanel = new SortPanel(this);
		app.eventPanel = new GiftPanel(this);
		app.popupView = new BonusDialogView(this);
		app.tipPanel = new HostSearchPanel(this);
		app.levelPanel = new RatingPanel(this);
		rootLayout.addView(app.profileView);
		rootLayout.addView(app.lobbyPanel);
		rootLayout.addView(app.shopPanel);
		rootLayout.addView(app.infoPanel);
		rootLayout.addView(app.rankPanel);
		rootLayout.addView(app.mailPanel);
		rootLayout.addView(app.walletPanel);
		rootLayout.addView(app.giftPanel);
		rootLayout.addView(app.vipPanel);
		rootLayout.addView(app.gamePanel);
		rootLayout.addView(app.coinPanelA);
		rootLayout.addView(app.coinPanelB);
		rootLayout.addView(app.notifyPanel);
		rootLayout.addView(app.taskPanel);
		rootLayout.addView(app.eventPanel);
		rootLayout.addView(app.popupView);
		rootLayout.addView(app.tipPanel);
		rootLayout.addView(app.levelPanel);
		app.streamPanel = new NetworkErrorView(this);
		rootLayout.addView(app.streamPanel);
		app.uidUpdateForm = (UID_UPDATE_FORM)findViewById(R.id.UID_UPDATE_FORM);
		app.uidPhotoUpload = (UID_PHOTO_UPLOAD)findViewById(R.id.UID_PHOTO_UPLOAD);
		app.uidPasswordForm = (UID_MPASSWORD_FORM)findViewById(R.id.UID_MPASSWORD_FORM);
		app.shareLoadingView = (LOADING_SHARE)findViewById(R.id.LOADING_SHARE);
		app.playViewPager = (U_PLAY_VIEWPAGER)findViewById(R.id.U_PLAY_VIEWPAGER);
		app.playViewPager.setVisibility(View.INVISIBLE);
		app.mapPanel = new BandwidthTestView(this);
		rootLayout.addView(app.mapPanel);
		app.bannerPanel = new FilterView(this);
		app.bannerPanel.setLayoutParams(new AbsoluteLayoutParams(0, 0, 0, 0));
		if (app.bannerPanel.getParent() != null && app.bannerPanel.getParent() instanceof ViewGroup)
		{
			((ViewGroup)app.bannerPanel.getParent()).removeView(app.bannerPanel);
		}
		rootLayout.addView(app.bannerPanel);
		// initialized is cleared so setupScreen takes its first-time branch; config.started is
		// also cleared.
		initialized = false;
		config.started = Boolean.FALSE;
		rootLayout.setBackgroundColor(-16777216);
		getWindow().setBackgroundDrawable(new ColorDrawable(-16777216));
		// These tree-observer listeners and the receivers registered below must stay in step with
		// the removals in onDestroy.
		rootLayout.getViewTreeObserver().addOnPreDrawListener(UpdateHelper.preDrawListener);
		rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(UpdateHelper.globalLayoutListener);
		LocalBroadcastManager.getInstance(this).registerReceiver(UpdateHelper.networkStatusReceiver, new IntentFilter("NETWORK_STATUS_ACTION"));
		LocalBroadcastManager.getInstance(this).registerReceiver(UpdateHelper.rootResizeReceiver, new IntentFilter("ROOT_RESIZE"));
		LocalBroadcastManager.getInstance(this).registerReceiver(UpdateHelper.publishEnterReceiver, new IntentFilter("PUBLISH_ENTER_ACTION"));
		LocalBroadcastManager.getInstance(this).registerReceiver(UpdateHelper.versionOkReceiver, new IntentFilter("UID_VER_OK"));
		LocalBroadcastManager.getInstance(this).registerReceiver(UpdateHelper.versionOk2Receiver, new IntentFilter("UID_VER_OK2"));
		LocalBroadcastManager.getInstance(this).registerReceiver(UpdateHelper.versionErrorReceiver, new IntentFilter("UID_VER_ERR"));
		LocalBroadcastManager.getInstance(this).registerReceiver(UpdateHelper.errorReceiver, new IntentFilter("FCS_A_ERR"));
		LocalBroadcastManager.getInstance(this).registerReceiver(UpdateHelper.logonReceiver, new IntentFilter("UID_LOGON_ACTION"));
		LocalBroadcastManager.getInstance(this).registerReceiver(UpdateHelper.showListClickReceiver, new IntentFilter("FCS_A_SHOW_MAIN_LIST1_CLICK"));
		LocalBroadcastManager.getInstance(this).registerReceiver(UpdateHelper.logonFormReceiver, new IntentFilter("GO_UID_LOGON_FORM"));
		LocalBroadcastManager.getInstance(this).registerReceiver(UpdateHelper.movieBonusReceiver, new IntentFilter("CHAT_MOVIE_BONUS_ACTION"));
		LocalBroadcastManager.getInstance(this).registerReceiver(UpdateHelper.shareReceiver, new IntentFilter("SHARE_ACTION"));
		LocalBroadcastManager.getInstance(this).registerReceiver(UpdateHelper.reportReceiver, new IntentFilter("UID_REPORT_ACTION"));
		LocalBroadcastManager.getInstance(this).registerReceiver(UpdateHelper.appLinkReceiver, new IntentFilter("APPLINK_ACTION"));
		LocalBroadcastManager.getInstance(this).registerReceiver(UpdateHelper.buyReceiver, new IntentFilter("BUY_ACTION"));
		// The billing status receiver is registered through the application's base context and
		// unregistered through the same context in onDestroy.
		LocalBroadcastManager.getInstance(app.getBaseContext()).registerReceiver(BillingHelper.statusCode16, new IntentFilter("LOADING_PAY_RESET"));
		final IntentFilter filter = new IntentFilter("android.intent.action.HEADSET_PLUG");
		registerReceiver(headsetReceiver, filter);
		LocalBroadcastManager.getInstance(this).registerReceiver(UpdateHelper.showReceiver, new IntentFilter("A_SHOW_ACTION"));
		lobby.setVisibility(View.INVISIBLE);
		// The overlay is created only once, even if onCreate runs again with the field still set.
		if (loadingOverlay == null)
		{
			loadingOverlay = new RecordPanel(rootLayout.getContext(), 0);
			loadingOverlay.setLayoutParams(new AbsoluteLayoutParams(-1, -1, 0, 0));
			if (loadingOverlay.getParent() != null && loadingOverlay.getParent() instanceof ViewGroup)
			{
				((ViewGroup)loadingOverlay.getParent()).removeView(loadingOverlay);
			}
			rootLayout.addView(loadingOverlay);
		}
		payButton1 = (Button)findViewById(R.id.PAY1_BTN);
		payButton2 = (Button)findViewById(R.id.PAY2_BTN);
		payButton3 = (Button)findViewById(R.id.PAY3_BTN);
		payButton4 = (Button)findViewById(R.id.PAY4_BTN);
		payButton5 = (Button)findViewById(R.id.PAY5_BTN);
		payButton1.setOnTouchListener(new MenuTouchListener(this, 2, 0));
		payButton2.setOnTouchListener(new MenuTouchListener(this, 3, 0));
		payButton3.setOnTouchListener(new MenuTouchListener(this, 4, 0));
		payButton4.setOnTouchListener(new MenuTouchListener(this, 5, 0));
		payButton5.setOnTouchListener(new MenuTouchListener(this, 6, 0));
		// The pay buttons are 30dp squares in one row at x 0, 40, 80, 120 and 160dp and y 2dp,
		// leaving 10dp gaps.
		final AbsoluteLayoutParams layoutParams11 = (AbsoluteLayoutParams)payButton1.getLayoutParams();
		layoutParams11.x = (int)(0.0F * APP.density);
		layoutParams11.y = (int)(APP.density * 2.0F);
		layoutParams11.height = layoutParams11.width = (int)(APP.density * 30.0F);
		final AbsoluteLayoutParams layoutParams12 = (AbsoluteLayoutParams)payButton2.getLayoutParams();
		layoutParams12.x = (int)(40.0F * APP.density);
		layoutParams12.y = (int)(APP.density * 2.0F);
		layoutParams12.height = layoutParams12.width = (int)(APP.density * 30.0F);
		final AbsoluteLayoutParams layoutParams13 = (AbsoluteLayoutParams)payButton3.getLayoutParams();
		layoutParams13.x = (int)(80.0F * APP.density);
		layoutParams13.y = (int)(APP.density * 2.0F);
		layoutParams13.height = layoutParams13.width = (int)(APP.density * 30.0F);
		final AbsoluteLayoutParams layoutParams14 = (AbsoluteLayoutParams)payButton4.getLayoutParams();
		layoutParams14.x = (int)(120.0F * APP.density);
		layoutParams14.y = (int)(APP.density * 2.0F);
		layoutParams14.height = layoutParams14.width = (int)(APP.density * 30.0F);
		final AbsoluteLayoutParams layoutParams15 = (AbsoluteLayoutParams)payButton5.getLayoutParams();
		layoutParams15.x = (int)(160.0F * APP.density);
		layoutParams15.y = (int)(2.0F * APP.density);
		layoutParams15.height = layoutParams15.width = (int)(APP.density * 30.0F);
		payButton1.setVisibility(View.INVISIBLE);
		payButton2.setVisibility(View.INVISIBLE);
		payButton3.setVisibility(View.INVISIBLE);
		payButton4.setVisibility(View.INVISIBLE);
		payButton5.setVisibility(View.INVISIBLE);
		// The static helper references let the shared receivers and listeners reach this activity
		// and the app. BillingHelper.loadingView must be set before setupScreen binds the billing
		// service.
		UpdateHelper.loadingView = this;
		UpdateHelper.app = APP.instance;
		BillingHelper.loadingView = this;
		getWindow().addFlags(128);
		if (!config.channelTag.equalsIgnoreCase("LA"))
		{
			getWindow().addFlags(8192);
		}
		// Handles a link in the launching intent; onNewIntent handles links that arrive later.
		handleDeepLink(getIntent());
		orientationListener = new LoadingOrientationListener(this, this);
		orientationListener.enable();
	}
}
