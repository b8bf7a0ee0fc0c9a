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

import account.AccountPanel;
import app.account2.CountryCodePanel;
import account.ForgotPasswordPanel;
import app.account2.LoginPanel;
import account.PasswordPanel;
import account.PasswordResetPanel;
import account.PhoneEditPanel;
import account.PhonePanel;
import account.RegisterFormPanel;
import account.RegisterPanel;
import account.RegistrationPanel;
import account.VerifyPanel;

import beauty.ModuleManager;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.chatui.ChatStickView;
import app.chatui.ChatTimerTask;
import chat.Drawables;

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
import layout.OverlayPanel;

import live.PublishPanel;

import app.model.AppConfig;
import app.model.AppState;
import app.model.EndpointInfo;
import app.model.UserEntry;

import org.json.JSONException;
import org.json.JSONObject;

import overlay.PromoOverlay;

import permissions.PermissionRequester;

import receivers.ActionReceiver;

import app.chat.RecordPanel;

import results.ActivityResultHandler;
import results.ActivityResultRegistry;

import tv.solvolor.J1.APP;
import tv.solvolor.J1._LIB.AbsoluteLayout_V1;
import tv.solvolor.J1._PLAY.U_PLAY_VIEWPAGER;

import ui.BillingHelper;
import ui.BonusPanel;
import ui.ButtonClickListener;
import ui.EventPanel;
import ui.HallPanel;
import app.ui2.LoadingOrientationListener;
import app.ui2.LoadingTask;
import app.ui2.MenuTouchListener;
import ui.MissionPanel;
import ui.NoticeView;
import ui.PopupView;
import ui.TaskPanel;
import app.ui2.UpdateHelper;
import app.ui2.WebPanelView;


public class LOADING extends Activity
{
	public APP app = null;
	public Timer timer = null;
	public int orientation = Configuration.ORIENTATION_PORTRAIT;
	public int layoutWidth = -1;
	public int layoutHeight = -1;
	public long lastBackPressTime = 0L;
	public long currentTime = 0L;
	public ImageView background;
	public ImageView logo;
	public ProgressBar loadingIcon;
	public AbsoluteLayout_V1 rootLayout = null;
	public AlertDialog.Builder alertBuilder = null;
	public AlertDialog.Builder errorDialogBuilder = null;
	public U_PUBLISH_MENU publishMenu = null;
	public LOBBY lobby = null;
	public TextView versionText;
	public boolean initialized = false;
	public int pendingRequestCode = -1;
	public int pendingResultCode = -1;
	public String statusMessage = "";
	public RecordPanel loadingOverlay = null;
	public WebPanelView currentPage = null;
	public final ArrayList pendingViews = new ArrayList<>();
	public Button payButton1 = null;
	public Button payButton2 = null;
	public Button payButton3 = null;
	public Button payButton4 = null;
	public Button payButton5 = null;
	public LoadingOrientationListener orientationListener;
	public int rotation = 0;
	public final ActionReceiver headsetReceiver = new ActionReceiver(23, this);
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

	public final void checkPendingResult()
	{
		if (!app.errorStore.suspended)
		{
			final Bundle params = app.errorStore.poll();
			if (params != null)
			{
				final String STAT = (String)params.get("STAT");
				final String ERR = (String)params.get("ERR");
				showErrorMessage(params);
			}
		}
	}

	public final void setupScreen()
	{
		if (!initialized)
		{
			if (app.shopPanel != null)
			{
				app.shopPanel.stop();
			}
			app.mediaController.player.stop();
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
				lobby.indexButton.performClick();
			}
			else
			{
				lobby.lobbyButton.setOnTouchListener(new MenuTouchListener(this, 1, 0));
				lobby.liveButton.setOnTouchListener(new MenuTouchListener(this, 11, 0));
				lobby.meButton.setOnTouchListener(new MenuTouchListener(this, 10, 0));
				lobby.trackEvent("FCS_A_SHOW_BTN");
			}
			layoutViews();
			/* Bind the in-app billing service */
			BillingHelper.app = APP.instance;
			final Intent billingIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
			billingIntent.setPackage("com.android.vending");
			BillingHelper.loadingView.bindService(billingIntent, BillingHelper.serviceConnection, 1);
			if (app.userId.equalsIgnoreCase("") || app.nickname.equalsIgnoreCase(""))
			{
				final Random gen = new Random();
				app.userId = String.format(Locale.getDefault(), "%03d", Integer.valueOf(gen.nextInt(1000)));
				app.nickname = String.format(Locale.getDefault(), "%04d", Integer.valueOf(gen.nextInt(10000)));
			}
			final String UID = app.userId;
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
				engineConfig.advancedConfig.put("av_retry_time", "5");
				ZegoExpressEngine.setEngineConfig(engineConfig, app);
				app.zegoEngine = ZegoExpressEngine.createEngine(profile, null);
				app.zegoEngine.setEventHandler(UpdateHelper.engineEventHandler);
				app.zegoEngine.startSoundLevelMonitor();
				if (channelTag.equalsIgnoreCase("LA"))
				{
					final ZegoCustomVideoProcessConfig videoConfig = new ZegoCustomVideoProcessConfig();
					videoConfig.bufferType = ZegoVideoBufferType.GL_TEXTURE_2D;
					app.zegoEngine.enableCustomVideoProcessing(true, videoConfig, ZegoPublishChannel.MAIN);
				}
			}
			if (app.pendingTag.equalsIgnoreCase(""))
			{
				app.zegoEngine.loginRoom("ROOM_" + app.userId, new ZegoUser("USER_" + app.deviceId.substring(0, 8) + app.nickname));
			}
			else
			{
				final ZegoRoomConfig roomConfig = new ZegoRoomConfig();
				roomConfig.token = app.pendingTag;
				app.zegoEngine.loginRoom("ROOM_" + app.userId, new ZegoUser("USER_" + app.deviceId.substring(0, 8) + app.nickname), roomConfig);
			}
			startTimer();
			initialized = true;
			final SharedPreferences settings = getPreferences(MODE_PRIVATE);
			settings.getString("Model.USER.UID", "");
			final String USER_NICKNAME = settings.getString("Model.USER.NICKNAME", "");
			final String USER_PASSWORD = settings.getString("Model.USER.PASSWORD", "");
			final boolean isLA = channelTag.equalsIgnoreCase("LA");
			final int versionCode = config.versionCode;
			final String pushToken = config.pushToken;
			final String fid = config.fid;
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
				app.workerFirst.send(params);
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
				app.workerFirst.send(params);
			}
		}
		else if (!app.pendingTag.equalsIgnoreCase(""))
		{
			app.zegoEngine.renewToken("ROOM_" + app.userId, app.pendingTag);
		}
	}

	public final void uploadPhoto(final Uri uri, final String INTENT_ACTION)
	{
		Objects.toString(uri);
		Uri imageFileUri;
		boolean valid;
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
				valid = true;
			}
		}
		else
		{
			imageFileUri = uri;
			valid = true;
		}
		/* On Android 7+ the copy is read back from the cache directory */
		final Uri fileUri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && valid ? Uri.fromFile(new File(app.cacheFile, imageFileUri.getLastPathSegment())) : imageFileUri;
		Objects.toString(fileUri);
		int rotationCompensation;
		if (valid)
		{
			try
			{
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
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeStream(getContentResolver().openInputStream(fileUri), null, options);
			options.inJustDecodeBounds = false;
			final int outWidth = options.outWidth;
			final int outHeight = options.outHeight;
			options.inSampleSize = outWidth < outHeight ? outWidth / 200 : outHeight / 200;
			final Bitmap tmpBitmap = BitmapFactory.decodeStream(getContentResolver().openInputStream(fileUri), null, options);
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
			final File resizedImageFile = new File(fileUri.getPath());
			final FileOutputStream fileOutputStream = new FileOutputStream(resizedImageFile);
			if (rotationCompensation == 0)
			{
				tmpBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
			}
			else
			{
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
			if (INTENT_ACTION.equalsIgnoreCase("UID_PHOTO_UPLOAD"))
			{
				if (!app.currentActivity.isFinishing())
				{
					app.uidUpdateForm.progressDialog.show();
				}
				final Bundle result = app.uidUploadClient.uploadUidPhoto(AppState.emptyRecord.key, AppState.emptyRecord.category, resizedImageFile, resizedImageFile.getName());
				if (result != null)
				{
					app.uidUpdateForm.onUploaded(result);
					app.uidUpdateForm.progressDialog.dismiss();
				}
			}
			else if (INTENT_ACTION.equalsIgnoreCase("A_PHOTO_UPLOAD"))
			{
				if (!app.currentActivity.isFinishing())
				{
					app.publishPanel.progressDialog.show();
				}
				final Bundle result = app.aUploadClient.uploadAPhoto(AppState.emptyRecord.key, AppState.emptyRecord.category, resizedImageFile, resizedImageFile.getName());
				if (result != null)
				{
					app.aUpdateForm.onUploaded(result);
					app.publishPanel.progressDialog.dismiss();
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

	public final void startTimer()
	{
		if (timer == null)
		{
			timer = new Timer();
			timer.schedule(new ChatTimerTask(this), 3000L, 3000L);
		}
	}

	public final void relayoutChildren()
	{
		/* Chat pages */
		if (!app.chatPages.getPage(0).chatId.equalsIgnoreCase(""))
		{
			app.chatPages.getPage(0).refreshLayout();
		}
		if (!app.chatPages.getPage(1).chatId.equalsIgnoreCase(""))
		{
			app.chatPages.getPage(1).refreshLayout();
		}
		if (!app.chatPages.getPage(2).chatId.equalsIgnoreCase(""))
		{
			app.chatPages.getPage(2).refreshLayout();
		}
		if (!app.chatPages.getPage(3).chatId.equalsIgnoreCase(""))
		{
			app.chatPages.getPage(3).refreshLayout();
		}
		/* Login Panel */
		if (app.loginPanel != null && app.loginPanel.updateSize())
		{
			final AbsoluteLayoutParams layoutParams = (AbsoluteLayoutParams)app.loginPanel.getLayoutParams();
			layoutParams.x = 0;
			layoutParams.y = app.loginPanel.top;
			layoutParams.width = app.loginPanel.panelWidth;
			layoutParams.height = app.loginPanel.panelHeight;
			app.loginPanel.setLayoutParams(layoutParams);
		}
		/* Country Code Panel */
		if (app.countryCodePanel != null && app.countryCodePanel.updateSize())
		{
			final AbsoluteLayoutParams layoutParams = (AbsoluteLayoutParams)app.countryCodePanel.getLayoutParams();
			layoutParams.x = 0;
			layoutParams.y = app.countryCodePanel.top;
			layoutParams.width = app.countryCodePanel.panelWidth;
			layoutParams.height = app.countryCodePanel.panelHeight;
			app.countryCodePanel.setLayoutParams(layoutParams);
		}
		/* Register Panel */
		if (app.registerPanel != null && app.registerPanel.updateSize())
		{
			final AbsoluteLayoutParams layoutParams = (AbsoluteLayoutParams)app.registerPanel.getLayoutParams();
			layoutParams.x = 0;
			layoutParams.y = app.registerPanel.top;
			layoutParams.width = app.registerPanel.panelWidth;
			layoutParams.height = app.registerPanel.panelHeight;
			app.registerPanel.setLayoutParams(layoutParams);
		}
		/* Registration Panel */
		if (app.registrationPanel != null && app.registrationPanel.updateSize())
		{
			final AbsoluteLayoutParams layoutParams = (AbsoluteLayoutParams)app.registrationPanel.getLayoutParams();
			layoutParams.x = 0;
			layoutParams.y = app.registrationPanel.top;
			layoutParams.width = app.registrationPanel.panelWidth;
			layoutParams.height = app.registrationPanel.panelHeight;
			app.registrationPanel.setLayoutParams(layoutParams);
		}
		/* Forget Password Panel */
		if (app.forgotPasswordPanel != null && app.forgotPasswordPanel.updateSize())
		{
			final AbsoluteLayoutParams layoutParams = (AbsoluteLayoutParams)app.forgotPasswordPanel.getLayoutParams();
			layoutParams.x = 0;
			layoutParams.y = app.forgotPasswordPanel.top;
			layoutParams.width = app.forgotPasswordPanel.panelWidth;
			layoutParams.height = app.forgotPasswordPanel.panelHeight;
			app.forgotPasswordPanel.setLayoutParams(layoutParams);
		}
		/* Password Reset Panel */
		if (app.passwordResetPanel != null && app.passwordResetPanel.updateSize())
		{
			final AbsoluteLayoutParams layoutParams = (AbsoluteLayoutParams)app.passwordResetPanel.getLayoutParams();
			layoutParams.x = 0;
			layoutParams.y = app.passwordResetPanel.top;
			layoutParams.width = app.passwordResetPanel.panelWidth;
			layoutParams.height = app.passwordResetPanel.panelHeight;
			app.passwordResetPanel.setLayoutParams(layoutParams);
		}
		/* Phone Edit Panel */
		if (app.phoneEditPanel != null && app.phoneEditPanel.updateSize())
		{
			final AbsoluteLayoutParams layoutParams = (AbsoluteLayoutParams)app.phoneEditPanel.getLayoutParams();
			layoutParams.x = 0;
			layoutParams.y = app.phoneEditPanel.top;
			layoutParams.width = app.phoneEditPanel.panelWidth;
			layoutParams.height = app.phoneEditPanel.panelHeight;
			app.phoneEditPanel.setLayoutParams(layoutParams);
		}
		/* Account Panel */
		if (app.accountPanel != null && app.accountPanel.updateSize())
		{
			final AbsoluteLayoutParams layoutParams = (AbsoluteLayoutParams)app.accountPanel.getLayoutParams();
			layoutParams.x = 0;
			layoutParams.y = app.accountPanel.top;
			layoutParams.width = app.accountPanel.panelWidth;
			layoutParams.height = app.accountPanel.panelHeight;
			app.accountPanel.setLayoutParams(layoutParams);
		}
		if (app.uidVerifyPanel != null)
		{
			app.uidVerifyPanel.refreshLayout();
		}
		/* Register Form Panel */
		if (app.registerFormPanel != null && app.registerFormPanel.updateSize())
		{
			final AbsoluteLayoutParams layoutParams = (AbsoluteLayoutParams)app.registerFormPanel.getLayoutParams();
			layoutParams.x = 0;
			layoutParams.y = app.registerFormPanel.top;
			layoutParams.width = app.registerFormPanel.panelWidth;
			layoutParams.height = app.registerFormPanel.panelHeight;
			app.registerFormPanel.setLayoutParams(layoutParams);
		}
		/* Password Panel */
		if (app.passwordPanel != null && app.passwordPanel.updateSize())
		{
			final AbsoluteLayoutParams layoutParams = (AbsoluteLayoutParams)app.passwordPanel.getLayoutParams();
			layoutParams.x = 0;
			layoutParams.y = app.passwordPanel.top;
			layoutParams.width = app.passwordPanel.panelWidth;
			layoutParams.height = app.passwordPanel.panelHeight;
			app.passwordPanel.setLayoutParams(layoutParams);
		}
		/* Phone Panel */
		if (app.phonePanel != null && app.phonePanel.updateSize())
		{
			final AbsoluteLayoutParams layoutParams = (AbsoluteLayoutParams)app.phonePanel.getLayoutParams();
			layoutParams.x = 0;
			layoutParams.y = app.phonePanel.top;
			layoutParams.width = app.phonePanel.panelWidth;
			layoutParams.height = app.phonePanel.panelHeight;
			app.phonePanel.setLayoutParams(layoutParams);
		}
		if (app.codeVerifyPanel != null)
		{
			app.codeVerifyPanel.refreshLayout();
		}
		/* Shop Panel */
		if (app.shopPanel != null && app.shopPanel.updateSize())
		{
			AbsoluteLayoutParams layoutParams = (AbsoluteLayoutParams)app.shopPanel.getLayoutParams();
			layoutParams.x = 0;
			layoutParams.y = 0;
			layoutParams.width = app.shopPanel.panelWidth;
			layoutParams.height = app.shopPanel.panelHeight;
			app.shopPanel.setLayoutParams(layoutParams);
			layoutParams = (AbsoluteLayoutParams)app.shopPanel.contentView.getLayoutParams();
			layoutParams.x = 0;
			layoutParams.y = 0;
			layoutParams.width = app.shopPanel.panelWidth;
			layoutParams.height = app.shopPanel.panelHeight;
			app.shopPanel.contentView.setLayoutParams(layoutParams);
		}
		/* Mission Panel */
		if (app.missionPanel != null && app.missionPanel.updateSize())
		{
			final AbsoluteLayoutParams layoutParams = (AbsoluteLayoutParams)app.missionPanel.getLayoutParams();
			layoutParams.x = 0;
			layoutParams.y = app.missionPanel.top;
			layoutParams.width = app.missionPanel.panelWidth;
			layoutParams.height = app.missionPanel.panelHeight;
			app.missionPanel.setLayoutParams(layoutParams);
		}
		/* Bonus Panel */
		if (app.bonusPanel != null && app.bonusPanel.updateSize())
		{
			AbsoluteLayoutParams layoutParams = (AbsoluteLayoutParams)app.bonusPanel.getLayoutParams();
			layoutParams.x = 0;
			layoutParams.y = 0;
			layoutParams.width = app.bonusPanel.panelWidth;
			layoutParams.height = app.bonusPanel.panelHeight;
			app.bonusPanel.setLayoutParams(layoutParams);
			layoutParams = (AbsoluteLayoutParams)app.bonusPanel.listView.getLayoutParams();
			layoutParams.x = 0;
			layoutParams.y = (int)(APP.density * 45.0F);
			layoutParams.width = app.bonusPanel.panelWidth;
			layoutParams.height = app.bonusPanel.panelHeight - layoutParams.y - (int)(APP.density * 50.0F);
			app.bonusPanel.listView.setLayoutParams(layoutParams);
		}
		/* Hall Panel */
		if (app.hallPanel != null && app.hallPanel.updateSize())
		{
			AbsoluteLayoutParams layoutParams = (AbsoluteLayoutParams)app.hallPanel.getLayoutParams();
			layoutParams.x = 0;
			layoutParams.y = app.hallPanel.top;
			layoutParams.width = app.hallPanel.panelWidth;
			layoutParams.height = app.hallPanel.panelHeight;
			app.hallPanel.setLayoutParams(layoutParams);
			layoutParams = (AbsoluteLayoutParams)app.hallPanel.listView.getLayoutParams();
			layoutParams.x = 0;
			layoutParams.y = (int)(APP.density * 45.0F);
			layoutParams.width = app.hallPanel.panelWidth;
			layoutParams.height = app.hallPanel.panelHeight - layoutParams.y;
			app.hallPanel.listView.setLayoutParams(layoutParams);
			layoutParams = (AbsoluteLayoutParams)app.hallPanel.emptyView.getLayoutParams();
			layoutParams.x = 0;
			layoutParams.y = 0;
			layoutParams.width = app.hallPanel.panelWidth;
			layoutParams.height = app.hallPanel.panelHeight - (int)(APP.density * 45.0F);
			app.hallPanel.emptyView.setLayoutParams(layoutParams);
		}
		/* Chat List Panel */
		if (app.chatListPanel != null && app.chatListPanel.updateSize())
		{
			final AbsoluteLayoutParams layoutParams = (AbsoluteLayoutParams)app.chatListPanel.getLayoutParams();
			layoutParams.x = 0;
			layoutParams.y = 0;
			layoutParams.width = app.chatListPanel.panelWidth;
			layoutParams.height = app.chatListPanel.panelHeight;
			app.chatListPanel.setLayoutParams(layoutParams);
		}
		/* Task Panel */
		if (app.taskPanel != null && app.taskPanel.updateSize())
		{
			AbsoluteLayoutParams layoutParams = (AbsoluteLayoutParams)app.taskPanel.getLayoutParams();
			layoutParams.x = 0;
			layoutParams.y = 0;
			layoutParams.width = app.taskPanel.panelWidth;
			layoutParams.height = app.taskPanel.panelHeight;
			app.taskPanel.setLayoutParams(layoutParams);
			layoutParams = (AbsoluteLayoutParams)app.taskPanel.listView.getLayoutParams();
			layoutParams.x = 0;
			layoutParams.y = (int)(APP.density * 45.0F);
			layoutParams.width = app.taskPanel.panelWidth;
			layoutParams.height = app.taskPanel.panelHeight - layoutParams.y * 2;
			if (AppState.config.verified)
			{
				layoutParams.height = app.taskPanel.panelHeight - (int)(APP.density * 45.0F) * 1;
			}
			app.taskPanel.listView.setLayoutParams(layoutParams);
		}
		/* Event Panel */
		if (app.eventPanel != null && app.eventPanel.updateSize())
		{
			AbsoluteLayoutParams layoutParams = (AbsoluteLayoutParams)app.eventPanel.getLayoutParams();
			layoutParams.x = 0;
			layoutParams.y = 0;
			layoutParams.width = app.eventPanel.panelWidth;
			layoutParams.height = app.eventPanel.panelHeight;
			app.eventPanel.setLayoutParams(layoutParams);
			layoutParams = (AbsoluteLayoutParams)app.eventPanel.listView.getLayoutParams();
			layoutParams.x = 0;
			layoutParams.y = (int)(APP.density * 45.0F);
			layoutParams.width = app.eventPanel.panelWidth;
			layoutParams.height = app.eventPanel.panelHeight - layoutParams.y * 1;
			app.eventPanel.listView.setLayoutParams(layoutParams);
		}
		/* Notify Panel */
		if (app.notifyPanel != null && app.notifyPanel.updateSize())
		{
			final AbsoluteLayoutParams layoutParams = (AbsoluteLayoutParams)app.notifyPanel.getLayoutParams();
			layoutParams.x = 0;
			layoutParams.y = app.notifyPanel.top;
			layoutParams.width = app.notifyPanel.panelWidth;
			layoutParams.height = app.notifyPanel.panelHeight;
			app.notifyPanel.setLayoutParams(layoutParams);
		}
		/* Message Panel */
		if (app.messagePanel != null && app.messagePanel.updateSize())
		{
			final AbsoluteLayoutParams layoutParams = (AbsoluteLayoutParams)app.messagePanel.getLayoutParams();
			layoutParams.x = 0;
			layoutParams.y = app.messagePanel.top;
			layoutParams.width = app.messagePanel.panelWidth;
			layoutParams.height = app.messagePanel.panelHeight;
			app.messagePanel.setLayoutParams(layoutParams);
		}
		/* Favorite Panel */
		if (app.favoritePanel != null && app.favoritePanel.updateSize())
		{
			final AbsoluteLayoutParams layoutParams = (AbsoluteLayoutParams)app.favoritePanel.getLayoutParams();
			layoutParams.x = 0;
			layoutParams.y = app.favoritePanel.top;
			layoutParams.width = app.favoritePanel.panelWidth;
			layoutParams.height = app.favoritePanel.panelHeight;
			app.favoritePanel.setLayoutParams(layoutParams);
		}
		/* Anchor Panel */
		if (app.anchorPanel != null && app.anchorPanel.updateSize())
		{
			final AbsoluteLayoutParams layoutParams = (AbsoluteLayoutParams)app.anchorPanel.getLayoutParams();
			layoutParams.x = 0;
			layoutParams.y = app.anchorPanel.top;
			layoutParams.width = app.anchorPanel.panelWidth;
			layoutParams.height = app.anchorPanel.panelHeight;
			app.anchorPanel.setLayoutParams(layoutParams);
		}
		/* Overlay Panel */
		if (app.overlayPanel != null && app.overlayPanel.updateSize())
		{
			final AbsoluteLayoutParams layoutParams = (AbsoluteLayoutParams)app.overlayPanel.getLayoutParams();
			layoutParams.x = 0;
			layoutParams.y = app.overlayPanel.top;
			layoutParams.width = app.overlayPanel.panelWidth;
			layoutParams.height = app.overlayPanel.panelHeight;
			app.overlayPanel.setLayoutParams(layoutParams);
		}
		/* User Profile Panel */
		if (app.userProfileView != null && app.userProfileView.updateSize())
		{
			final AbsoluteLayoutParams layoutParams = (AbsoluteLayoutParams)app.userProfileView.getLayoutParams();
			layoutParams.x = 0;
			layoutParams.y = app.userProfileView.top;
			layoutParams.width = app.userProfileView.panelWidth;
			layoutParams.height = app.userProfileView.panelHeight;
			app.userProfileView.setLayoutParams(layoutParams);
		}
		/* Uid Module */
		if (app.uidUpdateForm != null && app.uidUpdateForm.updateSize())
		{
			AbsoluteLayoutParams layoutParams = (AbsoluteLayoutParams)app.uidUpdateForm.getLayoutParams();
			layoutParams.x = app.uidUpdateForm.left;
			layoutParams.y = app.uidUpdateForm.top;
			layoutParams.width = app.uidUpdateForm.panelWidth;
			layoutParams.height = app.uidUpdateForm.panelHeight;
			app.uidUpdateForm.setLayoutParams(layoutParams);
			layoutParams = (AbsoluteLayoutParams)app.uidUpdateForm.contentView.getLayoutParams();
			layoutParams.x = 0;
			layoutParams.y = (int)(APP.density * 45.0F);
			layoutParams.width = app.uidUpdateForm.panelWidth;
			layoutParams.height = app.uidUpdateForm.panelHeight - layoutParams.y;
			app.uidUpdateForm.contentView.setLayoutParams(layoutParams);
		}
		/* Uid Avatar */
		if (app.uidPhotoUpload != null && app.uidPhotoUpload.updateSize())
		{
			final AbsoluteLayoutParams layoutParams = (AbsoluteLayoutParams)app.uidPhotoUpload.getLayoutParams();
			layoutParams.x = 0;
			layoutParams.y = app.uidPhotoUpload.top;
			layoutParams.width = app.uidPhotoUpload.panelWidth;
			layoutParams.height = app.uidPhotoUpload.panelHeight;
			app.uidPhotoUpload.setLayoutParams(layoutParams);
		}
		/* Uid Password */
		if (app.passwordForm != null && app.passwordForm.updateSize())
		{
			AbsoluteLayoutParams layoutParams = (AbsoluteLayoutParams)app.passwordForm.getLayoutParams();
			layoutParams.x = app.passwordForm.left;
			layoutParams.y = app.passwordForm.top;
			layoutParams.width = app.passwordForm.panelWidth;
			layoutParams.height = app.passwordForm.panelHeight;
			app.passwordForm.setLayoutParams(layoutParams);
			layoutParams = (AbsoluteLayoutParams)app.passwordForm.contentView.getLayoutParams();
			layoutParams.x = 0;
			layoutParams.y = (int)(APP.density * 45.0F);
			layoutParams.width = app.passwordForm.panelWidth;
			layoutParams.height = app.passwordForm.panelHeight - layoutParams.y;
			app.passwordForm.contentView.setLayoutParams(layoutParams);
		}
		/* A Update Form */
		if (app.aUpdateForm != null && app.aUpdateForm.updateSize())
		{
			AbsoluteLayoutParams layoutParams = (AbsoluteLayoutParams)app.aUpdateForm.getLayoutParams();
			layoutParams.x = app.aUpdateForm.left;
			layoutParams.y = app.aUpdateForm.top;
			layoutParams.width = app.aUpdateForm.panelWidth;
			layoutParams.height = app.aUpdateForm.panelHeight;
			app.aUpdateForm.setLayoutParams(layoutParams);
			layoutParams = (AbsoluteLayoutParams)app.aUpdateForm.contentView.getLayoutParams();
			layoutParams.x = 0;
			layoutParams.y = (int)(APP.density * 45.0F);
			layoutParams.width = app.aUpdateForm.panelWidth;
			layoutParams.height = app.aUpdateForm.panelHeight - layoutParams.y;
			app.aUpdateForm.contentView.setLayoutParams(layoutParams);
		}
		if (app.publishPanel != null)
		{
			app.publishPanel.refreshLayout();
		}
		if (app.moviePublishPanel != null)
		{
			app.moviePublishPanel.refreshLayout();
		}
		/* A Photo Upload */
		if (app.aPhotoUpload != null && app.aPhotoUpload.updateSize())
		{
			final AbsoluteLayoutParams layoutParams = (AbsoluteLayoutParams)app.aPhotoUpload.getLayoutParams();
			layoutParams.x = 0;
			layoutParams.y = app.aPhotoUpload.top;
			layoutParams.width = app.aPhotoUpload.panelWidth;
			layoutParams.height = app.aPhotoUpload.panelHeight;
			app.aPhotoUpload.setLayoutParams(layoutParams);
		}
		/* Share Panel */
		if (app.sharePanel != null && app.sharePanel.updateSize())
		{
			final AbsoluteLayoutParams layoutParams = (AbsoluteLayoutParams)app.sharePanel.getLayoutParams();
			layoutParams.x = 0;
			layoutParams.y = app.sharePanel.top;
			layoutParams.width = app.sharePanel.panelWidth;
			layoutParams.height = app.sharePanel.panelHeight;
			app.sharePanel.setLayoutParams(layoutParams);
		}
		/* Promo Overlay */
		if (app.promoOverlay != null && app.promoOverlay.updateSize())
		{
			final AbsoluteLayoutParams layoutParams = (AbsoluteLayoutParams)app.promoOverlay.getLayoutParams();
			layoutParams.x = 0;
			layoutParams.y = app.promoOverlay.top;
			layoutParams.width = app.promoOverlay.panelWidth;
			layoutParams.height = app.promoOverlay.panelHeight;
			app.promoOverlay.setLayoutParams(layoutParams);
		}
		if (pendingViews.size() > 0)
		{
			for (final PopupView panel : (ArrayList<PopupView>)pendingViews)
			{
				if (panel.state.equalsIgnoreCase("1") && panel.updateSize())
				{
					final AbsoluteLayoutParams layoutParams = (AbsoluteLayoutParams)panel.getLayoutParams();
					layoutParams.x = panel.left;
					layoutParams.y = panel.top;
					layoutParams.width = panel.panelWidth;
					layoutParams.height = panel.panelHeight;
					panel.setLayoutParams(layoutParams);
				}
			}
		}
	}

	public final void layoutViews()
	{
		orientation = app.getScreenOrientation();
		app.screenWidth = getResources().getDisplayMetrics().widthPixels;
		app.screenHeight = getResources().getDisplayMetrics().heightPixels;
		if (app.screenWidth > app.screenHeight)
		{
			app.screenWidth = getResources().getDisplayMetrics().heightPixels;
			app.screenHeight = getResources().getDisplayMetrics().widthPixels;
		}
		layoutWidth = getResources().getDisplayMetrics().widthPixels;
		layoutHeight = getResources().getDisplayMetrics().heightPixels;
		orientation = app.getScreenOrientation();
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
		updateWindowMetrics();
		final AppConfig config = AppState.config;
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
		APP.setGroupLayout(lobby.contentLayout, 0, 0, width, height - (int)(APP.density * 50.0F));
		final int tabBarHeight = (int)(APP.density * 50.0F);
		APP.setGroupLayout(lobby.tabBar, 0, height - tabBarHeight, width, tabBarHeight);
		APP.setGroupLayout(lobby.divider, 0, 0, width, (int)(APP.density * 1.0F));
		final int progressHalf = (int)(20.0F * APP.density);
		final int progressSize = (int)(APP.density * 40.0F);
		APP.setViewLayout(lobby.progressBar, width / 2 - progressHalf, (height + (int)(APP.density * 50.0F)) / 2 - progressHalf, progressSize, progressSize);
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
		if (app.userProfileView != null)
		{
			app.userProfileView.relayout();
		}
		app.chatPages.getPage(app.chatPages.currentIndex()).updateLayout();
		final ChatStickView chatView = app.chatPages.currentPage();
		if (chatView != null)
		{
			chatView.updateLayout();
		}
		if (app.streamPanel != null && app.streamPanel.visibleState == 1)
		{
			app.streamPanel.relayout();
		}
		if (app.publishPanel != null && app.publishPanel.visibleState == 1)
		{
			app.publishPanel.relayout();
		}
		if (app.moviePublishPanel != null && app.moviePublishPanel.visibleState == 1)
		{
			app.moviePublishPanel.relayout();
		}
		if (app.filterView != null)
		{
			app.filterView.relayout();
		}
		if (app.loginPanel != null)
		{
			app.loginPanel.relayout();
		}
		if (app.countryCodePanel != null)
		{
			app.countryCodePanel.relayout();
		}
		if (app.registerPanel != null)
		{
			app.registerPanel.relayout();
		}
		if (app.registrationPanel != null)
		{
			app.registrationPanel.relayout();
		}
		if (app.forgotPasswordPanel != null)
		{
			app.forgotPasswordPanel.relayout();
		}
		if (app.passwordResetPanel != null)
		{
			app.passwordResetPanel.relayout();
		}
		if (app.phoneEditPanel != null)
		{
			app.phoneEditPanel.relayout();
		}
		if (app.accountPanel != null)
		{
			app.accountPanel.relayout();
		}
		if (app.uidVerifyPanel != null)
		{
			app.uidVerifyPanel.relayout();
		}
		if (app.registerFormPanel != null)
		{
			app.registerFormPanel.relayout();
		}
		if (app.passwordPanel != null)
		{
			app.passwordPanel.relayout();
		}
		if (app.phonePanel != null)
		{
			app.phonePanel.relayout();
		}
		if (app.codeVerifyPanel != null)
		{
			app.codeVerifyPanel.relayout();
		}
		if (app.shopPanel != null)
		{
			app.shopPanel.relayout();
		}
		if (app.missionPanel != null)
		{
			app.missionPanel.relayout();
		}
		if (app.bonusPanel != null)
		{
			app.bonusPanel.relayout();
		}
		if (app.hallPanel != null)
		{
			app.hallPanel.relayout();
		}
		if (app.chatListPanel != null)
		{
			app.chatListPanel.relayout();
		}
		if (app.taskPanel != null)
		{
			app.taskPanel.relayout();
		}
		if (app.eventPanel != null)
		{
			app.eventPanel.relayout();
		}
		if (app.notifyPanel != null)
		{
			app.notifyPanel.relayout();
		}
		if (app.messagePanel != null)
		{
			app.messagePanel.relayout();
		}
		if (app.favoritePanel != null)
		{
			app.favoritePanel.relayout();
		}
		if (app.anchorPanel != null)
		{
			app.anchorPanel.relayout();
		}
		if (app.overlayPanel != null)
		{
			app.overlayPanel.relayout();
		}
		if (app.userProfileView != null)
		{
			app.userProfileView.relayout();
		}
		if (app.uidUpdateForm != null)
		{
			app.uidUpdateForm.relayout();
		}
		if (app.uidPhotoUpload != null)
		{
			app.uidPhotoUpload.relayout();
		}
		if (app.passwordForm != null)
		{
			app.passwordForm.relayout();
		}
		if (app.aUpdateForm != null)
		{
			app.aUpdateForm.relayout();
		}
		if (app.aPhotoUpload != null)
		{
			app.aPhotoUpload.relayout();
		}
		/* Share Panel */
		final LOADING_SHARE share = app.sharePanel;
		if (share != null)
		{
			if (share.updateSize())
			{
				final AbsoluteLayoutParams shareParams = (AbsoluteLayoutParams)share.getLayoutParams();
				shareParams.x = 0;
				shareParams.y = share.top;
				shareParams.width = share.panelWidth;
				shareParams.height = share.panelHeight;
				share.setLayoutParams(shareParams);
			}
			share.menuHeight = (int)(APP.density * 140.0F);
			final AbsoluteLayoutParams menuParams = (AbsoluteLayoutParams)share.menuView.getLayoutParams();
			menuParams.x = 0;
			if (share.state.equalsIgnoreCase("1"))
			{
				menuParams.y = share.panelHeight - share.menuHeight;
			}
			else
			{
				menuParams.y = share.panelHeight;
			}
			menuParams.width = share.panelWidth;
			menuParams.height = share.menuHeight;
			share.menuView.setLayoutParams(menuParams);
			final AbsoluteLayoutParams handleParams = (AbsoluteLayoutParams)share.handleView.getLayoutParams();
			final int handleWidth = (int)(APP.density * 60.0F);
			handleParams.x = (share.panelWidth - handleWidth) / 2;
			handleParams.y = (int)(10.0F * APP.density);
			handleParams.width = handleWidth;
			handleParams.height = (int)(APP.density * 30.0F);
			share.handleView.setLayoutParams(handleParams);
			final int columnWidth = (share.panelWidth - (int)(60.0F * APP.density)) / 3;
			final int iconOffset = (columnWidth - (int)(APP.density * 50.0F)) / 2;
			final int iconSize = (int)(APP.density * 50.0F);
			final int margin = (int)(APP.density * 30.0F);
			final int labelTop = (int)(APP.density * 100.0F);
			final AbsoluteLayoutParams firstIconParams = (AbsoluteLayoutParams)share.firstIcon.getLayoutParams();
			final int firstColumn = columnWidth * 0;
			firstIconParams.x = margin + firstColumn + iconOffset;
			firstIconParams.y = iconSize;
			firstIconParams.width = iconSize;
			firstIconParams.height = iconSize;
			share.firstIcon.setLayoutParams(firstIconParams);
			final AbsoluteLayoutParams firstLabelParams = (AbsoluteLayoutParams)share.firstLabel.getLayoutParams();
			firstLabelParams.x = firstColumn + margin;
			firstLabelParams.y = labelTop;
			firstLabelParams.width = columnWidth;
			firstLabelParams.height = margin;
			share.firstLabel.setLayoutParams(firstLabelParams);
			final AbsoluteLayoutParams secondIconParams = (AbsoluteLayoutParams)share.secondIcon.getLayoutParams();
			final int secondColumn = columnWidth * 1;
			secondIconParams.x = margin + secondColumn + iconOffset;
			secondIconParams.y = iconSize;
			secondIconParams.width = iconSize;
			secondIconParams.height = iconSize;
			share.secondIcon.setLayoutParams(secondIconParams);
			final AbsoluteLayoutParams secondLabelParams = (AbsoluteLayoutParams)share.secondLabel.getLayoutParams();
			secondLabelParams.x = secondColumn + margin;
			secondLabelParams.y = labelTop;
			secondLabelParams.width = columnWidth;
			secondLabelParams.height = margin;
			share.secondLabel.setLayoutParams(secondLabelParams);
			final AbsoluteLayoutParams thirdIconParams = (AbsoluteLayoutParams)share.thirdIcon.getLayoutParams();
			final int thirdColumn = columnWidth * 2;
			thirdIconParams.x = margin + thirdColumn + iconOffset;
			thirdIconParams.y = iconSize;
			thirdIconParams.width = iconSize;
			thirdIconParams.height = iconSize;
			share.thirdIcon.setLayoutParams(thirdIconParams);
			final AbsoluteLayoutParams thirdLabelParams = (AbsoluteLayoutParams)share.thirdLabel.getLayoutParams();
			thirdLabelParams.x = thirdColumn + margin;
			thirdLabelParams.y = labelTop;
			thirdLabelParams.width = columnWidth;
			thirdLabelParams.height = margin;
			share.thirdLabel.setLayoutParams(thirdLabelParams);
			final AbsoluteLayoutParams progressParams = (AbsoluteLayoutParams)share.progressView.getLayoutParams();
			final int progressViewSize = (int)(APP.density * 30.0F);
			progressParams.x = (share.panelWidth - progressViewSize) / 2;
			progressParams.y = (share.panelHeight - progressViewSize) / 2;
			progressParams.width = progressViewSize;
			progressParams.height = progressViewSize;
			share.progressView.setLayoutParams(progressParams);
		}
		if (app.promoOverlay != null)
		{
			app.promoOverlay.relayout();
		}
		if (app.chatToolbar != null)
		{
			app.chatToolbar.relayout();
		}
		if (app.noticeView != null)
		{
			app.noticeView.relayout();
		}
		if (app.webOverlay != null)
		{
			app.webOverlay.place(0, 0, layoutWidth, layoutHeight);
			app.webOverlay.bringToFront();
		}
		if (pendingViews.size() > 0)
		{
			for (final PopupView iter : (ArrayList<PopupView>)pendingViews)
			{
				if (iter.state.equalsIgnoreCase("1"))
				{
					iter.relayout();
				}
			}
		}
	}

	/* Returns 0 when nothing changed, 1 for new insets, 4 for a moved window, 3 for a keyboard change */
	public final int updateWindowMetrics()
	{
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
		if (config.windowOffsetY != locations[1])
		{
			config.windowOffsetY = locations[1];
			result = 4;
		}
		if (keyboardHeight < 0)
		{
			keyboardHeight = 0;
		}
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
		for (int chatId = 0; chatId < app.chatCount; chatId++)
		{
			final ChatStickView chatView = app.chatPages.getPage(chatId);
			if (!chatView.chatId.equalsIgnoreCase(""))
			{
				Objects.requireNonNull(chatView.chatView.player.engine);
			}
		}
		final Bundle params = app.errorStore.poll();
		if (params != null)
		{
			final String STAT = (String)params.get("STAT");
			final String ERR = (String)params.get("ERR");
			showErrorMessage(params);
		}
	}

	@Override
	public final void onPause()
	{
		super.onPause();
		if (timer != null)
		{
			timer.cancel();
			timer = null;
		}
		for (int chatId = 0; chatId < app.chatCount; chatId++)
		{
			final ChatStickView chatView = app.chatPages.getPage(chatId);
			if (!chatView.chatId.equalsIgnoreCase(""))
			{
				Objects.requireNonNull(chatView.chatView.player.engine);
			}
		}
	}

	@Override
	public final void onBackPressed()
	{
		boolean has = false;
		ChatStickView chatWindow = app.chatPages.currentPage();
		if (chatWindow == null)
		{
			chatWindow = app.lastPage;
		}
		if (app.overlayPanel.visibleState == 1)
		{
			return;
		}
		final AppConfig config = AppState.config;
		if (config.pushToken.equalsIgnoreCase("UID_PROFILE"))
		{
			if (app.userProfileView.pages.size() > 0)
			{
				final WebPanelView panel = (WebPanelView)app.userProfileView.pages.get(app.userProfileView.pages.size() - 1);
				app.userProfileView.pages.remove(panel);
				panel.close();
				has = true;
			}
		}
		else if (config.pushToken.equalsIgnoreCase("A_HOME"))
		{
			if (app.notifyPanel.pages.size() > 0)
			{
				final WebPanelView panel = (WebPanelView)app.notifyPanel.pages.get(app.notifyPanel.pages.size() - 1);
				app.notifyPanel.pages.remove(panel);
				panel.close();
				has = true;
			}
		}
		else if (config.pushToken.equalsIgnoreCase("A_PROFILE"))
		{
			if (app.messagePanel.pages.size() > 0)
			{
				final WebPanelView panel = (WebPanelView)app.messagePanel.pages.get(app.messagePanel.pages.size() - 1);
				app.messagePanel.pages.remove(panel);
				panel.close();
				has = true;
			}
		}
		if (app.webOverlay != null && app.webOverlay.state.equalsIgnoreCase("1"))
		{
			app.webOverlay.close();
			return;
		}
		if (app.countryCodePanel.visibleState == 1)
		{
			app.countryCodePanel.close();
			return;
		}
		if (pendingViews.size() > 0 && ((PopupView)pendingViews.get(pendingViews.size() - 1)).state.equalsIgnoreCase("1"))
		{
			((PopupView)pendingViews.get(pendingViews.size() - 1)).close();
			return;
		}
		if (app.aPhotoUpload.state.equalsIgnoreCase("1"))
		{
			app.aPhotoUpload.close();
			return;
		}
		if (app.aUpdateForm.state.equalsIgnoreCase("1"))
		{
			app.aUpdateForm.close();
			return;
		}
		if (app.publishPanel != null && app.publishPanel.visibleState == 1)
		{
			app.publishPanel.close();
			return;
		}
		if (app.moviePublishPanel != null && app.moviePublishPanel.visibleState == 1)
		{
			app.moviePublishPanel.close();
			return;
		}
		if (app.uidPhotoUpload.state.equalsIgnoreCase("1"))
		{
			app.uidPhotoUpload.close();
			return;
		}
		if (app.passwordForm.state.equalsIgnoreCase("1"))
		{
			app.passwordForm.close();
			return;
		}
		if (app.uidUpdateForm.state.equalsIgnoreCase("1"))
		{
			app.uidUpdateForm.close();
			return;
		}
		if (app.uidVerifyPanel.visibleState == 1)
		{
			app.uidVerifyPanel.close();
			return;
		}
		if (app.registerFormPanel.visibleState == 1)
		{
			app.registerFormPanel.close();
			return;
		}
		if (app.passwordPanel.visibleState == 1)
		{
			app.passwordPanel.close();
			return;
		}
		if (app.phonePanel.visibleState == 1)
		{
			app.phonePanel.close();
			return;
		}
		if (app.codeVerifyPanel.visibleState == 1)
		{
			app.codeVerifyPanel.close();
			return;
		}
		if (app.accountPanel.visibleState == 1)
		{
			if (app.accountPanel.pages.size() > 0)
			{
				final WebPanelView panel = (WebPanelView)app.accountPanel.pages.get(app.accountPanel.pages.size() - 1);
				app.accountPanel.pages.remove(panel);
				panel.close();
				return;
			}
			app.accountPanel.close();
			return;
		}
		if (app.phoneEditPanel.visibleState == 1)
		{
			app.phoneEditPanel.close();
			return;
		}
		if (app.passwordResetPanel.visibleState == 1)
		{
			app.passwordResetPanel.close();
			return;
		}
		if (app.forgotPasswordPanel.visibleState == 1)
		{
			if (app.forgotPasswordPanel.pages.size() > 0)
			{
				final WebPanelView panel = (WebPanelView)app.forgotPasswordPanel.pages.get(app.forgotPasswordPanel.pages.size() - 1);
				app.forgotPasswordPanel.pages.remove(panel);
				panel.close();
				return;
			}
			app.forgotPasswordPanel.close();
			return;
		}
		if (app.registrationPanel.visibleState == 1)
		{
			if (app.registrationPanel.pages.size() > 0)
			{
				final WebPanelView panel = (WebPanelView)app.registrationPanel.pages.get(app.registrationPanel.pages.size() - 1);
				app.registrationPanel.pages.remove(panel);
				panel.close();
				return;
			}
			app.registrationPanel.close();
			return;
		}
		if (app.registerPanel.visibleState == 1)
		{
			if (app.registerPanel.pages.size() > 0)
			{
				final WebPanelView panel = (WebPanelView)app.registerPanel.pages.get(app.registerPanel.pages.size() - 1);
				app.registerPanel.pages.remove(panel);
				panel.close();
				return;
			}
			app.registerPanel.close();
			return;
		}
		final String channelTag = config.channelTag;
		if (app.loginPanel.visibleState == 1 && channelTag.equalsIgnoreCase("LA") && app.loginPanel.pages.size() > 0)
		{
			final WebPanelView panel = (WebPanelView)app.loginPanel.pages.get(app.loginPanel.pages.size() - 1);
			app.loginPanel.pages.remove(panel);
			panel.close();
			return;
		}
		if (app.loginPanel.visibleState == 1 && channelTag.equalsIgnoreCase("LU"))
		{
			if (app.loginPanel.pages.size() > 0)
			{
				final WebPanelView panel = (WebPanelView)app.loginPanel.pages.get(app.loginPanel.pages.size() - 1);
				app.loginPanel.pages.remove(panel);
				panel.close();
				return;
			}
			app.loginPanel.close();
			return;
		}
		if (app.taskPanel.visibleState == 1)
		{
			app.taskPanel.close();
			return;
		}
		if (app.eventPanel.visibleState == 1)
		{
			app.eventPanel.close();
			return;
		}
		if (app.missionPanel.visibleState == 1)
		{
			app.missionPanel.close();
			return;
		}
		if (app.hallPanel.visibleState == 1)
		{
			app.hallPanel.close();
			return;
		}
		if (app.bonusPanel.visibleState == 1)
		{
			app.bonusPanel.close();
			return;
		}
		if (currentPage != null && currentPage.visibleState == 1)
		{
			currentPage.close();
			return;
		}
		if (app.chatListPanel != null && app.chatListPanel.visibleState == 1)
		{
			app.chatListPanel.close();
			return;
		}
		if (app.sharePanel.state.equalsIgnoreCase("1"))
		{
			app.sharePanel.close();
			return;
		}
		if (((String)app.currentActivity.loadingOverlay.state).equalsIgnoreCase("1"))
		{
			app.currentActivity.loadingOverlay.close();
			return;
		}
		if (app.filterView != null && app.filterView.visibleState == 1)
		{
			app.filterView.close();
			return;
		}
		if (config.tier == 1)
		{
			config.tier = 0;
			final int index = app.chatPages.currentIndex();
			app.chatPages.selectPage(index);
			return;
		}
		if (config.flagD)
		{
			config.flagD = Boolean.FALSE;
			chatWindow.chatView.giftLayer.setVisibility(View.INVISIBLE);
			return;
		}
		if (config.flagA)
		{
			config.dailyLimit = "0";
			config.flagA = Boolean.FALSE;
			if (chatWindow != null)
			{
				app.chatPages.leave(chatWindow.roomId);
			}
			return;
		}
		if (config.flagC)
		{
			config.flagC = Boolean.FALSE;
			chatWindow.chatView.menuLayer.setVisibility(View.INVISIBLE);
			return;
		}
		if (config.flagB)
		{
			config.dailyLimit = "0";
			config.flagB = Boolean.FALSE;
			if (chatWindow != null)
			{
				app.chatPages.leave(chatWindow.roomId);
			}
			return;
		}
		if (chatWindow.chatView.optionMenu.state.equalsIgnoreCase("1"))
		{
			final Intent intent = new Intent("O_SHOW_MENU_ACTION");
			intent.putExtra("STAT", "CLOSE");
			IntentFactory.send(app, intent);
			return;
		}
		if (config.maxBid.equalsIgnoreCase("1"))
		{
			config.maxBid = "0";
			final Intent intent = IntentFactory.create("MAIN_GO_ACTION", "STAT", "0", "ERR", "");
			IntentFactory.send(app, intent);
			return;
		}
		if (app.chatPages.getPage(0).chatView.popupMenu.state.equalsIgnoreCase("1"))
		{
			app.chatPages.getPage(0).chatView.popupMenu.close();
			return;
		}
		if (app.chatPages.getPage(1).chatView.popupMenu.state.equalsIgnoreCase("1"))
		{
			app.chatPages.getPage(1).chatView.popupMenu.close();
			return;
		}
		if (app.chatPages.getPage(2).chatView.popupMenu.state.equalsIgnoreCase("1"))
		{
			app.chatPages.getPage(2).chatView.popupMenu.close();
			return;
		}
		if (app.chatPages.getPage(3).chatView.popupMenu.state.equalsIgnoreCase("1"))
		{
			app.chatPages.getPage(3).chatView.popupMenu.close();
			return;
		}
		if (app.streamPanel != null && app.streamPanel.visibleState == 1)
		{
			app.streamPanel.close();
			has = true;
		}
		if (!has && publishMenu.shown)
		{
			publishMenu.close();
			has = true;
		}
		if (!has)
		{
			if (config.minBid.equalsIgnoreCase("PLAY"))
			{
				lastBackPressTime = 0L;
				if (app.modeController.mode == 1)
				{
					for (int chatId = 0; chatId < app.chatCount; chatId++)
					{
						if (!app.chatPages.getPage(chatId).chatId.equalsIgnoreCase(""))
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
				app.modeController.reset();
				app.modeController.setMode(1);
				for (int chatId = 0; chatId < app.chatCount; chatId++)
				{
					if (!app.chatPages.getPage(chatId).chatId.equalsIgnoreCase(""))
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
			currentTime = System.currentTimeMillis();
			if (currentTime - lastBackPressTime > 2000L)
			{
				app.showToast(0, "\u518d\u6309\u4e00\u6b21\u8fd4\u56de\u952e\u9000\u51fa");
				lastBackPressTime = currentTime;
			}
			else
			{
				super.onBackPressed();
			}
		}
	}

	@Override
	public final void onActivityResult(final int requestCode, final int resultCode, final Intent intent)
	{
		Objects.toString(intent);
		if (getIntent().getExtras() != null)
		{
			for (final String key : getIntent().getExtras().keySet())
			{
				Objects.toString(getIntent().getExtras().get(key));
			}
		}
		if (requestCode == 900000)
		{
			intent.getIntExtra("RESPONSE_CODE", 0);
			final String purchaseData = intent.getStringExtra("INAPP_PURCHASE_DATA");
			final String signature = intent.getStringExtra("INAPP_DATA_SIGNATURE");
			if (resultCode == RESULT_OK)
			{
				try
				{
					Objects.requireNonNull(purchaseData);
					Objects.requireNonNull(signature);
					new JSONObject(purchaseData).getString("productId");
					BillingHelper.app.purchaseClient.verifyPurchase(signature, purchaseData);
				}
				catch (final JSONException e)
				{
					e.printStackTrace();
				}
			}
			return;
		}
		final ActivityResultHandler callback = (ActivityResultHandler)app.analyticsLogger.handlers.get(requestCode);
		if (callback != null)
		{
			callback.handleResult(intent, resultCode);
		}
		else
		{
			final Integer key = requestCode;
			ActivityResultHandler registered;
			synchronized (ActivityResultRegistry.class)
			{
				registered = (ActivityResultHandler)ActivityResultRegistry.handlers.get(key);
			}
			if (registered != null)
			{
				registered.handleResult(intent, resultCode);
			}
		}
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
			Objects.toString(app.photoUri);
			if (!app.enabled)
			{
				app.photoUri = intent.getData();
				Objects.toString(app.photoUri);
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
			Objects.toString(intent.getData());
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
			Objects.toString(app.cropUri);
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
					Objects.toString(app.cropUri);
				}
				else if (intent.getAction() != null)
				{
					app.cropUri = Uri.parse(intent.getAction());
					Objects.toString(app.cropUri);
				}
			}
			try
			{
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
						final Bundle result = app.uidUploadClient.uploadUidPhoto(AppState.emptyRecord.key, AppState.emptyRecord.category, nativeRawFile, nativeRawFile.getName());
						if (result != null)
						{
							app.uidUpdateForm.onUploaded(result);
							app.uidUpdateForm.progressDialog.dismiss();
						}
					}
					else
					{
						if (!app.currentActivity.isFinishing())
						{
							app.publishPanel.progressDialog.show();
						}
						final Bundle result = app.aUploadClient.uploadAPhoto(AppState.emptyRecord.key, AppState.emptyRecord.category, nativeRawFile, nativeRawFile.getName());
						if (result != null)
						{
							app.aUpdateForm.onUploaded(result);
							app.publishPanel.progressDialog.dismiss();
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
			app.photoUri = null;
			app.cropUri = null;
		}
		else if (requestCode == 3001 || requestCode == 3002)
		{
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

	@Override
	public final void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults)
	{
		final boolean hasCamera = ContextCompat.checkSelfPermission(this, "android.permission.CAMERA") == PackageManager.PERMISSION_GRANTED;
		final boolean hasAudio = ContextCompat.checkSelfPermission(this, "android.permission.RECORD_AUDIO") == PackageManager.PERMISSION_GRANTED;
		if (requestCode == 1)
		{
			if (!hasCamera)
			{
				app.showToast(0, "必需開啟相機才能拍照!");
			}
			else
			{
				app.uidPhotoUpload.takePhoto();
			}
		}
		else if (requestCode == 3)
		{
			if (hasCamera && hasAudio)
			{
				checkAndStartLive();
			}
			else
			{
				app.showToast(0, "必需開啟相機及麥克風權限才能開播!");
			}
		}
		else if (requestCode == 4)
		{
			if (hasCamera && hasAudio)
			{
				app.streamPanel.start();
			}
			else
			{
				app.showToast(0, "必需開啟相機及麥克風權限才能開播!");
			}
		}
		else if (requestCode == 3001)
		{
			if (!hasCamera)
			{
				app.showToast(0, "必需開啟相機才能拍照!");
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
		publishMenu.publishButton2.setOnTouchListener(null);
		publishMenu.publishButton3.setOnTouchListener(null);
		publishMenu.publishButton4.setOnTouchListener(null);
		publishMenu.cancelButton.setOnTouchListener(null);
		if (!app.chatPages.getPage(0).chatId.equalsIgnoreCase(""))
		{
			app.chatPages.getPage(0).close();
			app.chatPages.getPage(0).chatView.close();
		}
		if (!app.chatPages.getPage(1).chatId.equalsIgnoreCase(""))
		{
			app.chatPages.getPage(1).close();
			app.chatPages.getPage(1).chatView.close();
		}
		if (!app.chatPages.getPage(2).chatId.equalsIgnoreCase(""))
		{
			app.chatPages.getPage(2).close();
			app.chatPages.getPage(2).chatView.close();
		}
		if (!app.chatPages.getPage(3).chatId.equalsIgnoreCase(""))
		{
			app.chatPages.getPage(3).close();
			app.chatPages.getPage(3).chatView.close();
		}
		try
		{
			final Context context = BillingHelper.loadingView;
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
		app.promoOverlay.release();
		app.loginPanel.release();
		app.passwordResetPanel.release();
		app.phoneEditPanel.release();
		if (pendingViews.size() > 0)
		{
			for (final PopupView iter : (ArrayList<PopupView>)pendingViews)
			{
				if (iter.state.equalsIgnoreCase("1"))
				{
					iter.close();
				}
			}
			pendingViews.clear();
		}
		if (loadingOverlay != null)
		{
			loadingOverlay.release();
		}
		if (app.webOverlay != null)
		{
			app.webOverlay.setOnClickListener(null);
			app.webOverlay.closeButton.setOnClickListener(null);
			app.webOverlay = null;
		}
		try
		{
			new Thread(new LoadingTask(this, 2)).start();
		}
		catch (final Exception e)
		{
			e.printStackTrace();
		}
		if (app.zegoEngine != null)
		{
			app.zegoEngine.stopSoundLevelMonitor();
			app.zegoEngine.logoutRoom();
			ZegoExpressEngine.destroyEngine(null);
			app.zegoEngine = null;
		}
	}

	@Override
	public final void onNewIntent(final Intent intent)
	{
		super.onNewIntent(intent);
		handleDeepLink(intent);
	}

	@Override
	public final void onConfigurationChanged(final Configuration newConfig)
	{
		if (newConfig != null)
		{
			super.onConfigurationChanged(newConfig);
		}
		rotation = app.currentActivity.getWindowManager().getDefaultDisplay().getRotation();
		orientation = app.getScreenOrientation();
		for (int i = 0; i < 4; i++)
		{
			if (!app.chatPages.getPage(i).chatId.equalsIgnoreCase(""))
			{
				if (orientation == Configuration.ORIENTATION_LANDSCAPE)
				{
					app.chatPages.getPage(i).orientation = Configuration.ORIENTATION_LANDSCAPE;
				}
				else if (orientation == Configuration.ORIENTATION_PORTRAIT)
				{
					app.chatPages.getPage(i).orientation = Configuration.ORIENTATION_PORTRAIT;
				}
			}
		}
		app.modeController.reset();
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

	public final boolean startCrop(Uri cropUri, final String INTENT_ACTION)
	{
		Objects.toString(cropUri);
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
		Objects.toString(app.cropUri);
		if (intent.resolveActivity(getPackageManager()) == null)
		{
			if (app.cropUri != null)
			{
				final File nativeRawFile = new File(app.cacheFile, app.cropUri.getLastPathSegment());
				nativeRawFile.delete();
				nativeRawFile.getPath();
				app.cropUri = null;
			}
			return false;
		}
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
		Objects.toString(uri);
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

	public final void checkAndStartLive()
	{
		final AppConfig config = AppState.config;
		if (!app.requireLogin(config.retryCount != 1 ? "\u8acb\u5148\u767b\u5165\u6703\u54e1\u624d\u80fd\u4f7f\u7528[\u8cfc\u9ede]"
				: "\u8bf7\u5148\u767b\u5f55\u624d\u80fd\u4f7f\u7528[\u8d2d\u70b9]"))
		{
			lobby.progressBar.setVisibility(View.INVISIBLE);
			return;
		}
		if (app.chatPages.activeCount() > 0)
		{
			app.showToast(0, "\u8acb\u5148\u95dc\u9589\u5176\u4ed6\u76f4\u64ad\u9593\u958b\u64ad");
			lobby.progressBar.setVisibility(View.INVISIBLE);
			return;
		}
		if (!config.region.equalsIgnoreCase("1") && !config.region.equalsIgnoreCase("9"))
		{
			lobby.progressBar.setVisibility(View.VISIBLE);
			new Handler().postDelayed(new LoadingTask(this, 0), 3000L);
			final boolean hasCamera = ContextCompat.checkSelfPermission(this, "android.permission.CAMERA") == PackageManager.PERMISSION_GRANTED;
			final boolean hasAudio = ContextCompat.checkSelfPermission(this, "android.permission.RECORD_AUDIO") == PackageManager.PERMISSION_GRANTED;
			if (AppState.emptyRecord.key.equalsIgnoreCase(""))
			{
				app.loginPanel.show();
			}
			else if (hasCamera && hasAudio)
			{
				if (config.region.equalsIgnoreCase("1") || config.region.equalsIgnoreCase("9"))
				{
					app.showToast(0, "\u8acb\u5148\u95dc\u9589\u5176\u4ed6\u76f4\u64ad\u9593\u958b\u64ad");
					lobby.progressBar.setVisibility(View.INVISIBLE);
					return;
				}
				if (config.channelTag.equalsIgnoreCase("LA"))
				{
					if (app.moviePublishPanel == null)
					{
						app.moviePublishPanel = new PublishPanel(this, 1);
						app.moviePublishPanel.setLayoutParams(new AbsoluteLayoutParams(0, 0, 0, 0));
					}
					if (app.moviePublishPanel.visibleState != 1)
					{
						if (app.moviePublishPanel.getParent() != null && app.moviePublishPanel.getParent() instanceof ViewGroup)
						{
							((ViewGroup)app.moviePublishPanel.getParent()).removeView(app.moviePublishPanel);
						}
						rootLayout.addView(app.moviePublishPanel);
						app.moviePublishPanel.relayout();
						app.moviePublishPanel.open();
					}
				}
				else
				{
					app.publishPanel = new PublishPanel(this, 0);
					app.publishPanel.setLayoutParams(new AbsoluteLayoutParams(0, 0, 0, 0));
					rootLayout.addView(app.publishPanel);
					app.publishPanel.relayout();
					app.publishPanel.open();
				}
			}
			else
			{
				app.showToast(0, "\u5fc5\u9700\u958b\u555f\u76f8\u6a5f\u53ca\u9ea5\u514b\u98a8\u6b0a\u9650\u624d\u80fd\u958b\u64ad!");
				PermissionRequester.requestPermissions(this, new String[] { "android.permission.CAMERA", "android.permission.RECORD_AUDIO" }, 3);
			}
			return;
		}
		app.showToast(0, "\u8acb\u5148\u95dc\u9589\u5176\u4ed6\u76f4\u64ad\u9593\u958b\u64ad");
		lobby.progressBar.setVisibility(View.INVISIBLE);
	}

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
		lobby = (LOBBY)findViewById(R.id.LOBBY);
		final GradientDrawable drawable = Drawables.solidBackground(-1);
		lobby.setBackgroundDrawable(drawable);
		final U_PUBLISH_MENU menu = (U_PUBLISH_MENU)findViewById(R.id.U_PUBLISH_MENU);
		publishMenu = menu;
		menu.setOnClickListener(menu.closeListener);
		menu.init();
		final AbsoluteLayoutParams layoutParams5 = (AbsoluteLayoutParams)menu.buttonPanel.getLayoutParams();
		layoutParams5.x = 0;
		final float menuTop = menu.menuHeight;
		final float menuPanelHeight = 240 * APP.density;
		layoutParams5.y = (int)(menuTop - menuPanelHeight);
		layoutParams5.width = menu.menuWidth;
		layoutParams5.height = (int)menuPanelHeight;
		menu.buttonPanel.setLayoutParams(layoutParams5);
		final float itemHeight = 43;
		final AbsoluteLayoutParams layoutParams6 = (AbsoluteLayoutParams)menu.publishButton2.getLayoutParams();
		layoutParams6.x = 0;
		layoutParams6.y = (int)(0 * APP.density);
		layoutParams6.width = menu.menuWidth;
		layoutParams6.height = (int)(APP.density * itemHeight);
		menu.publishButton2.setLayoutParams(layoutParams6);
		final AbsoluteLayoutParams layoutParams7 = (AbsoluteLayoutParams)menu.publishButton3.getLayoutParams();
		layoutParams7.x = 0;
		layoutParams7.y = (int)(48 * APP.density);
		layoutParams7.width = menu.menuWidth;
		layoutParams7.height = (int)(APP.density * itemHeight);
		menu.publishButton3.setLayoutParams(layoutParams7);
		final AbsoluteLayoutParams layoutParams8 = (AbsoluteLayoutParams)menu.publishButton4.getLayoutParams();
		layoutParams8.x = 0;
		layoutParams8.y = (int)(96 * APP.density);
		layoutParams8.width = menu.menuWidth;
		layoutParams8.height = (int)(APP.density * itemHeight);
		menu.publishButton4.setLayoutParams(layoutParams8);
		final AbsoluteLayoutParams layoutParams9 = (AbsoluteLayoutParams)menu.publishButton5.getLayoutParams();
		layoutParams9.x = 0;
		layoutParams9.y = (int)(144 * APP.density);
		layoutParams9.width = menu.menuWidth;
		layoutParams9.height = (int)(APP.density * itemHeight);
		menu.publishButton5.setLayoutParams(layoutParams9);
		final AbsoluteLayoutParams layoutParams10 = (AbsoluteLayoutParams)menu.cancelButton.getLayoutParams();
		layoutParams10.x = 0;
		layoutParams10.y = (int)(192 * APP.density);
		layoutParams10.width = menu.menuWidth;
		layoutParams10.height = (int)(itemHeight * APP.density);
		menu.cancelButton.setLayoutParams(layoutParams10);
		publishMenu.publishButton2.setOnTouchListener(new MenuTouchListener(this, 7, 0));
		publishMenu.publishButton3.setOnTouchListener(new MenuTouchListener(this, 8, 0));
		publishMenu.publishButton4.setOnTouchListener(new MenuTouchListener(this, 9, 0));
		publishMenu.cancelButton.setOnTouchListener(new MenuTouchListener(this, 0));
		publishMenu.setVisibility(View.INVISIBLE);
		app.aUpdateForm = (A_UPDATE_FORM)findViewById(R.id.A_UPDATE_FORM);
		app.aPhotoUpload = (A_PHOTO_UPLOAD)findViewById(R.id.A_PHOTO_UPLOAD);
		app.registerPanel = new RegisterPanel(this);
		app.registrationPanel = new RegistrationPanel(this);
		app.forgotPasswordPanel = new ForgotPasswordPanel(this);
		app.loginPanel = new LoginPanel(this);
		app.countryCodePanel = new CountryCodePanel(this);
		app.passwordResetPanel = new PasswordResetPanel(this);
		app.phoneEditPanel = new PhoneEditPanel(this);
		app.accountPanel = new AccountPanel(this);
		app.registerFormPanel = new RegisterFormPanel(this);
		app.phonePanel = new PhonePanel(this);
		app.uidVerifyPanel = new VerifyPanel(this, 1);
		app.codeVerifyPanel = new VerifyPanel(this, 0);
		app.passwordPanel = new PasswordPanel(this);
		app.taskPanel = new TaskPanel(this);
		app.eventPanel = new EventPanel(this);
		app.bonusPanel = new BonusPanel(this);
		app.hallPanel = new HallPanel(this);
		app.missionPanel = new MissionPanel(this);
		rootLayout.addView(app.registerPanel);
		rootLayout.addView(app.registrationPanel);
		rootLayout.addView(app.forgotPasswordPanel);
		rootLayout.addView(app.loginPanel);
		rootLayout.addView(app.countryCodePanel);
		rootLayout.addView(app.passwordResetPanel);
		rootLayout.addView(app.phoneEditPanel);
		rootLayout.addView(app.accountPanel);
		rootLayout.addView(app.registerFormPanel);
		rootLayout.addView(app.phonePanel);
		rootLayout.addView(app.uidVerifyPanel);
		rootLayout.addView(app.codeVerifyPanel);
		rootLayout.addView(app.passwordPanel);
		rootLayout.addView(app.taskPanel);
		rootLayout.addView(app.eventPanel);
		rootLayout.addView(app.bonusPanel);
		rootLayout.addView(app.hallPanel);
		rootLayout.addView(app.missionPanel);
		app.noticeView = new NoticeView(this);
		rootLayout.addView(app.noticeView);
		app.uidUpdateForm = (UID_UPDATE_FORM)findViewById(R.id.UID_UPDATE_FORM);
		app.uidPhotoUpload = (UID_PHOTO_UPLOAD)findViewById(R.id.UID_PHOTO_UPLOAD);
		app.passwordForm = (UID_MPASSWORD_FORM)findViewById(R.id.UID_MPASSWORD_FORM);
		app.sharePanel = (LOADING_SHARE)findViewById(R.id.LOADING_SHARE);
		app.playViewPager = (U_PLAY_VIEWPAGER)findViewById(R.id.U_PLAY_VIEWPAGER);
		app.playViewPager.setVisibility(View.INVISIBLE);
		app.overlayPanel = new OverlayPanel(this);
		rootLayout.addView(app.overlayPanel);
		app.promoOverlay = new PromoOverlay(this);
		app.promoOverlay.setLayoutParams(new AbsoluteLayoutParams(0, 0, 0, 0));
		if (app.promoOverlay.getParent() != null && app.promoOverlay.getParent() instanceof ViewGroup)
		{
			((ViewGroup)app.promoOverlay.getParent()).removeView(app.promoOverlay);
		}
		rootLayout.addView(app.promoOverlay);
		initialized = false;
		config.started = Boolean.FALSE;
		rootLayout.setBackgroundColor(-16777216);
		getWindow().setBackgroundDrawable(new ColorDrawable(-16777216));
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
		LocalBroadcastManager.getInstance(app.getBaseContext()).registerReceiver(BillingHelper.statusCode16, new IntentFilter("LOADING_PAY_RESET"));
		final IntentFilter filter = new IntentFilter("android.intent.action.HEADSET_PLUG");
		registerReceiver(headsetReceiver, filter);
		LocalBroadcastManager.getInstance(this).registerReceiver(UpdateHelper.showReceiver, new IntentFilter("A_SHOW_ACTION"));
		lobby.setVisibility(View.INVISIBLE);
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
		UpdateHelper.activity = this;
		BillingHelper.loadingView = this;
		getWindow().addFlags(128);
		if (!config.channelTag.equalsIgnoreCase("LA"))
		{
			getWindow().addFlags(8192);
		}
		handleDeepLink(getIntent());
		orientationListener = new LoadingOrientationListener(this, this);
		orientationListener.enable();
	}
}
