/*
 * Runs one deferred UI or bookkeeping action chosen by the integer kind, against a target object
 * that each case casts to the type it needs. Each run executes a single case and returns, except
 * kind 14, which always throws. Some cases keep themselves going: the list auto-scroll case
 * re-posts this Runnable on every animation frame, and the ripple and marker cases reschedule
 * their tick 16 ms ahead until their duration ends. Other cases read and write static state on
 * ActivityTracker, such as the current session, the pending task, the device session id and the
 * app-indexing flags.
 */
package app.ui4;

import android.content.SharedPreferences;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;

import androidx.viewpager.widget.ViewPager;

import app.measure.BackgroundEvent;
import app.measure.EngagementTracker;
import app.measure.EventRecorder;
import app.measure.MeasurementFlags;
import app.measure.MeasurementLog;
import app.measure.MeasurementPrefs;
import app.measure.MeasurementService;
import app.measure.SessionMonitor;

import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.faceunity.nama.ui.seekbar.DiscreteSeekBar;
import com.google.android.gms.internal.measurement.n9;

import app.chat.ChatListView;
import app.chat.ChatItemClickListener;
import chat.ChatView;

import com.facebook.internal.AttributionIds;
import com.facebook.internal.MainScreenClick;

import app.sdk.IntentFactory;

import autoscroll.ListAutoScroller;
import autoscroll.ScrollRamp;

import calls.CompletionListener;
import calls.ListenerHolder;
import calls.PendingCall;

import app.account.ApiResponseHandler;

import connection.ConnectionMonitor;
import app.broadcast.TaskRunner;

import dispatch.DispatchJob;
import dispatch.Dispatcher;

import com.faceunity.nama.ui.seekbar.MarkerAnimationCallback;
import com.faceunity.nama.ui.seekbar.MarkerShape;
import com.faceunity.nama.ui.seekbar.RippleShape;
import com.faceunity.nama.ui.seekbar.ThumbShape;

import fragments.LayerReset;
import fragments.Page;
import fragments.PageAnimationEnd;
import fragments.PageAnimationInfo;
import fragments.PageManager;
import fragments.PageTransitions;

import com.faceunity.nama.ui.seekbar.IndicatorFloater;
import com.faceunity.nama.ui.seekbar.IndicatorMarker;
import com.faceunity.nama.ui.seekbar.SeekIndicator;

import lifecycle.BackgroundHandler;

import overlay.OverlayFragment;

import progress.ProgressFragment;

import sessionlog.SessionLogger;

import threading.ThreadMarker;

import tracking.ActivityPauseTask;
import tracking.ActivityTracker;

import validation.Validator;

import wakelock.TimedWakeLock;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Locale;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

public final class Callback implements Runnable {
	/**
	 * Selects the branch that run executes. Kinds 0 through 28 have their own case, except 7, and
	 * every other value takes the default path.
	 */
	public final int kind;
	/**
	 * Each case casts this to the type it expects, so a target of the wrong type makes run throw
	 * ClassCastException.
	 */
	public final Object target;

	public Callback(int something, Object object) {
		this.kind = something;
		this.target = object;
	}

	/**
	 * The session teardown runs only when no activity is in the foreground: it logs deactivation
	 * for the pausing activity, removes the stored session and source-application keys from
	 * default shared preferences, and drops the current session. The pending-task slot is cleared
	 * under the tracker lock in every case.
	 */
	private void clearSessionPrefs() {
        if (ActivityTracker.foregroundCount.get() <= 0) {
            SessionLogger.logDeactivateApp(((ActivityPauseTask) target).activityName, ActivityTracker.currentSession, ActivityTracker.appId);
            Validator.checkInitialized();
            SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(FacebookSdk.h).edit();
            edit.remove("com.facebook.appevents.SessionInfo.sessionStartTime");
            edit.remove("com.facebook.appevents.SessionInfo.sessionEndTime");
            edit.remove("com.facebook.appevents.SessionInfo.interruptionCount");
            edit.remove("com.facebook.appevents.SessionInfo.sessionId");
            edit.apply();

            Validator.checkInitialized();
            SharedPreferences.Editor edit2 = PreferenceManager.getDefaultSharedPreferences(FacebookSdk.h).edit();
            edit2.remove("com.facebook.appevents.SourceApplicationInfo.callingApplicationPackage");
            edit2.remove("com.facebook.appevents.SourceApplicationInfo.openedByApplink");
            edit2.apply();
            ActivityTracker.currentSession = null;
        }
        synchronized (ActivityTracker.lock) {
            ActivityTracker.pendingTask = null;
        }
    }

    /**
     * Acts only if the wake lock is still held when its timeout fires, and does all its work while
     * holding wakeLock.lock. If one release leaves the lock held, the count is forced to 1 and
     * releaseFully is called to drop it completely.
     */
    private final void forceReleaseTimeout() {
        TimedWakeLock wakeLock = (TimedWakeLock) target;
        synchronized (wakeLock.lock) {
            if (wakeLock.isHeld()) {
                StringBuilder sb = new StringBuilder();
                sb.append(wakeLock.tag);
                sb.append(" ** IS FORCE-RELEASED ON TIMEOUT **");
                sb.toString();
                wakeLock.release();
                if (wakeLock.isHeld()) {
                    wakeLock.count = 1;
                    wakeLock.releaseFully();
                }
            }
        }
    }

	/**
	 * Calls onComplete while holding the holder's lock. A listener that was set to null before
	 * this runs is not called.
	 */
	private void dispatchCallback() {
        synchronized (((ListenerHolder)target).lock) {
            if (((ListenerHolder)target).listener != null) {
                ((CompletionListener) ((ListenerHolder)target).listener).onComplete();
            }
        }
    }

    public final void run() {
		float f;
		switch(kind) {
			case 0:
				final SlideAnimationListener2 callback0 = (SlideAnimationListener2)target;
				callback0.animate(true);
				callback0.invalidateSelf();
				return;
			case 1:
			// Runs one frame of list auto-scroll. It re-posts itself on the target view until the
			// ramp has wound down or shouldAnimate returns false, and then clears animating so the
			// loop ends.
			final ListAutoScroller callback1 = (ListAutoScroller)target;
			if (callback1.animating) {
				// A pending reset restarts the ramp at the current time with no stop time and
				// stopValue 0.5. It also seeds deltaTime with the start time, so the zero check
				// below passes.
				if (callback1.needsReset) {
					callback1.needsReset = false;
					ScrollRamp ramp = callback1.scroller;
					long rampStart = ramp.startTime = AnimationUtils.currentAnimationTimeMillis();
					ramp.stopTime = -1L;
					ramp.deltaTime = rampStart;
					ramp.stopValue = 0.5f;
				}

				ScrollRamp state = callback1.scroller;
				// The loop stops once stopTime is set and the ramp-down period after it has
				// passed. For example, stopTime 1000 with rampDownDuration 500 ends it after time
				// 1500.
				if (!(state.stopTime > 0 && AnimationUtils.currentAnimationTimeMillis() > state.stopTime + state.rampDownDuration) && callback1.shouldAnimate()) {
					// A pending cancel sends one synthetic MotionEvent, stamped with the current
					// uptime, to the target view before scrolling continues. The event is recycled
					// right after.
					if (callback1.needsCancel) {
						callback1.needsCancel = false;
						final long uptimeMillis = SystemClock.uptimeMillis();
						final MotionEvent obtain = MotionEvent.obtain(uptimeMillis, uptimeMillis, 3, 0.0f, 0.0f, 0);
						callback1.target.onTouchEvent(obtain);
						obtain.recycle();
					}
					if (state.deltaTime != 0) {
						long currentAnimationTimeMillis = AnimationUtils.currentAnimationTimeMillis();
						float value = state.getValueAt(currentAnimationTimeMillis);
						long scrollElapsed = currentAnimationTimeMillis - state.deltaTime;
						// deltaTime is advanced before scrolling, so the next frame measures only
						// its own elapsed time.
						state.deltaTime = currentAnimationTimeMillis;
						// The factor 4v(1-v) is 0 at values 0 and 1 and peaks at 1 when value is
						// 0.5. For example, 16 ms elapsed, value 0.5 and targetVelocity 10 give
						// (int)(16*1*10) = 160 pixels. The int cast truncates small steps toward
						// zero.
						int delta = (int) (scrollElapsed * (value * 4.0f + (-4.0f) * value * value) * state.targetVelocity);
						callback1.listView.scrollListBy(delta);
						View view = callback1.target;
						view.postOnAnimation(this);
					} else {
						// A zero deltaTime means the ramp was never started.
						throw new RuntimeException("Cannot compute scroll delta before calling start()");
					}
				} else {
					callback1.animating = false;
				}
			}
			return;
			case 2:
			((Page) target).runPending();
			return;
			case 3:
			((PageManager) target).executePending();
			return;
			case 4:
			// The page's exit animation is finished only while the page is still marked as
			// animating away. The page then moves to the nextState in its animation info, or to
			// state 0 when it has no animation info.
			final PageAnimationEnd callback4 = (PageAnimationEnd) target;
			if (callback4.page.getAnimatingAway() != null) {
				// Clearing animatingAway before the state change makes a second run of this
				// callback a no-op.
				callback4.page.ensureAnimationInfo().animatingAway = null;
				PageManager user = callback4.manager;
				Page h = callback4.page;
				PageAnimationInfo animInfo = h.animationInfo;
				int nextState = animInfo == null ? 0 : animInfo.nextState;
				user.moveToState(h, nextState, 0, 0, false);
			}
			return;
			case 5:
			((LayerReset) target).view.setLayerType(0, null);
			return;
			case 6:
			PageTransitions.setVisibility(4, (ArrayList) target);
			return;
			case 8:
			final ViewPager viewPager = (ViewPager) target;
			viewPager.setScrollState(0);
			viewPager.populate();
			return;
			case 9:
			Dispatcher.dispatch((DispatchJob) target);
			return;
			case 10:
			final ConnectionMonitor connectionMonitor = (ConnectionMonitor) target;
			connectionMonitor.refresh();
			return;
			case 11:
			clearSessionPrefs();
			return;
			case 12:
			// Asks the backend whether app indexing is enabled for this device session.
			final GraphRequest request = GraphRequest.k(null, String.format(Locale.US, "%s/app_indexing_session", (String) target), null);
			// When the bundle is null, a new one is used so the device fields can always be added
			// and stored back.
			Bundle params = request.e;
			if (params == null) {
				params = new Bundle();
			}
			Validator.checkInitialized();
			AttributionIds ids = AttributionIds.fetch(FacebookSdk.h);
			// extinfo is a JSON array in a fixed order: model, attribution id, the literal "0",
			// the emulator flag, then the locale. The model and the attribution id fall back to an
			// empty string when missing.
			JSONArray extInfo = new JSONArray();
			String model = Build.MODEL;
			extInfo.put(model != null ? model : "");
			if (ids == null || ids.getAttributionId() == null) {
				extInfo.put("");
			} else {
				extInfo.put(ids.getAttributionId());
			}
			extInfo.put("0");
			String fingerprint = Build.FINGERPRINT;
			// A match on any one of these build properties marks the device as an emulator and
			// sends "1"; otherwise "0" is sent.
			boolean isEmulator = fingerprint.startsWith("generic") || fingerprint.startsWith("unknown") || model.contains("google_sdk") || model.contains("Emulator") || model.contains("Android SDK built for x86") || Build.MANUFACTURER.contains("Genymotion") || (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic")) || "google_sdk".equals(Build.PRODUCT);
			String emulatorFlag;
			if (isEmulator) {
				emulatorFlag = "1";
			} else {
				emulatorFlag = "0";
			}
			extInfo.put(emulatorFlag);
			Locale locale;
			// If reading the locale from the app resources throws, the JVM default locale is used
			// instead.
			try {
				Validator.checkInitialized();
				locale = FacebookSdk.h.getResources().getConfiguration().locale;
			} catch (Exception unused2) {
				locale = Locale.getDefault();
			}
			// Joins language and country with an underscore. For example, en and US give en_US,
			// and a locale with no country gives en_.
			StringBuilder localeName = new StringBuilder();
			localeName.append(locale.getLanguage());
			localeName.append("_");
			localeName.append(locale.getCountry());
			extInfo.put(localeName.toString());
			String extInfoJson = extInfo.toString();
			// The device session id is created once and reused while indexing stays enabled. A
			// disabled result clears it, so the next check makes a fresh UUID.
			if (ActivityTracker.deviceSessionId == null) {
				ActivityTracker.deviceSessionId = UUID.randomUUID().toString();
			}
			params.putString("device_session_id", ActivityTracker.deviceSessionId);
			params.putString("extinfo", extInfoJson);
			request.e = params;
			JSONObject result = request.d().b;
			boolean z = true;
			// A missing response, or a response whose is_app_indexing_enabled field is missing or
			// false, counts as disabled.
			if (result == null || !result.optBoolean("is_app_indexing_enabled", false)) {
				z = false;
			}
			ActivityTracker.appIndexingEnabled = z;
			if (!z) {
				ActivityTracker.deviceSessionId = null;
			} else{
				ActivityTracker.indexer.start();
			}
			// checkingSession is reset after either outcome, marking the check as finished.
			ActivityTracker.checkingSession = Boolean.valueOf(false);
			return;
			case 13:
			MainScreenClick.perform((MainScreenClick) target);
			return;
			case 14:
			IntentFactory.requireNull(target);
			// If requireNull returns, throw null raises a NullPointerException, so this case never
			// returns normally.
			throw null;
			case 15:
			final OverlayFragment overlay = (OverlayFragment) target;
			overlay.close();
			return;
			case 16:
			ProgressFragment progressFragment = (ProgressFragment) target;
			progressFragment.dialog.dismiss();
			return;
			case 17:
			// Opens the seek bar's value indicator, except in edit mode. The thumb's opener is
			// scheduled 100 ms from now. The popup is re-animated if it is already showing;
			// otherwise it is added as a new window.
			final DiscreteSeekBar discreteSeekBar = (DiscreteSeekBar) target;
			if (!discreteSeekBar.isInEditMode()) {
				ThumbShape thumbDrawable = discreteSeekBar.a;
				long windowRefreshRate = SystemClock.uptimeMillis() + 100L;
				thumbDrawable.scheduleSelf(thumbDrawable.opener, windowRefreshRate);
				thumbDrawable.running = true;
				Rect bounds = thumbDrawable.getBounds();
				SeekIndicator indicator = discreteSeekBar.z;
				if (indicator.showing) {
					((IndicatorFloater) indicator.floater).marker.animateOpen();
				} else {
					IBinder windowToken = discreteSeekBar.getWindowToken();
					// A null window token means the seek bar is not attached to a window. In that
					// case no popup is created and showing stays false.
					if (windowToken != null) {
						WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
						layoutParams.gravity = 8388659;
						layoutParams.width = -1;
						layoutParams.height = -1;
						layoutParams.format = -3;
						layoutParams.flags = layoutParams.flags & ~0x68218 | 0x8000 | 8 | 0x10 | 0x200;
						layoutParams.type = 1000;
						layoutParams.token = windowToken;
						layoutParams.softInputMode = 3;
						StringBuilder title = new StringBuilder();
						title.append("DiscreteSeekBar Indicator:");
						title.append(Integer.toHexString(indicator.hashCode()));
						layoutParams.setTitle(title.toString());
						layoutParams.gravity = 8388659;
						int bottom = bounds.bottom;
						DisplayMetrics displayMetrics = discreteSeekBar.getResources().getDisplayMetrics();
						Point screenSize = (Point) indicator.screenSize;
						screenSize.set(displayMetrics.widthPixels, displayMetrics.heightPixels);
						// The floater is measured against the display width and height, so its
						// height is known before the window is placed.
						int makeMeasureSpec = View.MeasureSpec.makeMeasureSpec(screenSize.x, 1073741824);
						int makeMeasureSpec2 = View.MeasureSpec.makeMeasureSpec(screenSize.y, Integer.MIN_VALUE);
						IndicatorFloater floater = (IndicatorFloater) indicator.floater;
						floater.measure(makeMeasureSpec, makeMeasureSpec2);
						int measuredHeight = floater.getMeasuredHeight();
						IndicatorMarker marker = floater.marker;
						int paddingBottom = marker.getPaddingBottom() + bottom;
						discreteSeekBar.getLocationInWindow((int[]) indicator.location);
						layoutParams.x = 0;
						// Places the popup so its bottom sits at the thumb's bottom plus the
						// marker's bottom padding, measured from the seek bar's top in the window.
						// For example, top 500, height 200, thumb bottom 40 and padding 10 give y
						// = 500 - 200 + 50 = 350.
						layoutParams.y = ((int[]) indicator.location)[1] - measuredHeight + paddingBottom;
						layoutParams.width = screenSize.x;
						layoutParams.height = measuredHeight;
						// showing is set before addView, so a later run takes the re-animate
						// branch instead of adding a second window.
						indicator.showing = true;
						indicator.translateIntoPosition(bounds.centerX());
						((WindowManager) indicator.windowManager).addView(floater, layoutParams);
						marker.animateOpen();
					}
				}
			}
			return;
			case 18:
			long now = SystemClock.uptimeMillis();
			// One tick of the ripple animation. value moves from startValue toward 1, or toward 0
			// when reversing, along the interpolator curve. For example, startValue 0.2 heading to
			// 1 at interpolation 0.5 gives 0.2 + 0.8 * 0.5 = 0.6.
			RippleShape animatedGifDrawableCallbackRelay = (RippleShape)target;
			long elapsed = now - animatedGifDrawableCallbackRelay.startTime;
			int duration = animatedGifDrawableCallbackRelay.duration;
			if (elapsed < duration) {
				float interpolation = animatedGifDrawableCallbackRelay.interpolator.getInterpolation(((float)elapsed) / duration);
				// While elapsed is under duration, each tick schedules the next one 16 ms ahead
				// before updating value.
				animatedGifDrawableCallbackRelay.scheduleSelf(animatedGifDrawableCallbackRelay.updater, now + ((long)16));
				if (animatedGifDrawableCallbackRelay.reverse) {
					f = 0.0f;
				} else {
					f = 1.0f;
				}
				animatedGifDrawableCallbackRelay.value = ((f - animatedGifDrawableCallbackRelay.startValue) * interpolation) + animatedGifDrawableCallbackRelay.startValue;
				animatedGifDrawableCallbackRelay.invalidateSelf();
			} else {
				// Once the duration has passed, the tick is unscheduled and value is set exactly
				// to its end of 0 or 1, whatever the interpolator returns.
				animatedGifDrawableCallbackRelay.unscheduleSelf(animatedGifDrawableCallbackRelay.updater);
				animatedGifDrawableCallbackRelay.running = false;
				if (animatedGifDrawableCallbackRelay.reverse) {
					f = 0.0f;
				} else {
					f = 1.0f;
				}
				animatedGifDrawableCallbackRelay.value = ((f - animatedGifDrawableCallbackRelay.startValue) * 1.0f) + animatedGifDrawableCallbackRelay.startValue;
				animatedGifDrawableCallbackRelay.invalidateSelf();
			}
			return;
			case 19:
			long now2 = SystemClock.uptimeMillis();
			// Uses the same timing as the ripple tick, but every step also rebuilds the marker
			// path from its current bounds. The final step reports onClosed after a reverse run or
			// onOpened otherwise, if a callback is set.
			MarkerShape circularRevealGifDrawable = (MarkerShape) target;
			long elapsed2 = now2 - circularRevealGifDrawable.startTime;
			int duration2 = circularRevealGifDrawable.duration;
			if (elapsed2 < duration2) {
				float interpolation2 = circularRevealGifDrawable.interpolator.getInterpolation(((float)elapsed2) / duration2);
				circularRevealGifDrawable.scheduleSelf(circularRevealGifDrawable.tickRunnable, now2 + ((long)16));
				if (circularRevealGifDrawable.reverse) {
					f = 0.0f;
				} else {
					f = 1.0f;
				}
				circularRevealGifDrawable.value = ((f - circularRevealGifDrawable.startValue) * interpolation2) + circularRevealGifDrawable.startValue;
				circularRevealGifDrawable.computePath(circularRevealGifDrawable.getBounds());
				circularRevealGifDrawable.invalidateSelf();
			} else {
				circularRevealGifDrawable.unscheduleSelf(circularRevealGifDrawable.tickRunnable);
				circularRevealGifDrawable.running = false;
				if (circularRevealGifDrawable.reverse) {
					f = 0.0f;
				} else {
					f = 1.0f;
				}
				circularRevealGifDrawable.value = ((f - circularRevealGifDrawable.startValue) * 1.0f) + circularRevealGifDrawable.startValue;
				circularRevealGifDrawable.computePath(circularRevealGifDrawable.getBounds());
				circularRevealGifDrawable.invalidateSelf();
				MarkerAnimationCallback animationListener = circularRevealGifDrawable.animationCallback;
				if (animationListener != null) {
					if (circularRevealGifDrawable.reverse) {
						animationListener.onClosed();
					} else {
						animationListener.onOpened();
					}
				}
			}
			return;
			case 20:
			// Marks the thumb as open and redraws it, then clears running.
			ThumbShape thumb = (ThumbShape) target;
			thumb.open = true;
			thumb.invalidateSelf();
			thumb.running = false;
			return;
			// Times out the pending call by failing it with an IOException whose message is
			// TIMEOUT.
			case 21:
			((PendingCall) target).fail(new IOException("TIMEOUT"));
			return;
			case 22:
			// Handles the app moving to the background. After the worker-thread check it logs the
			// transition, sets the persisted backgrounded flag and marks the monitor as in
			// background.
			final BackgroundEvent holderOfActivityAndTime = (BackgroundEvent) target;
			final BackgroundHandler handler = holderOfActivityAndTime.handler;
			final long currentTimeMillis = holderOfActivityAndTime.timestamp;
			((SessionMonitor) handler.monitor).checkWorkerThread();
			MeasurementLog logger = ((MeasurementService) ((SessionMonitor) handler.monitor).service).logger;
			MeasurementService.requireLogger(logger);
			logger.debug.log("Application going to the background");
			MeasurementPrefs prefs = ((MeasurementService) ((SessionMonitor) handler.monitor).service).prefs;
			MeasurementService.requirePrefs(prefs);
			prefs.backgrounded.set(true);
			SessionMonitor monitor = (SessionMonitor) handler.monitor;
			monitor.checkWorkerThread();
			monitor.inBackground = true;
			// Unless the configuration is restricted, the engagement timer is cancelled and the
			// elapsed time is recorded with both flags false.
			if (!((MeasurementService) ((SessionMonitor) handler.monitor).service).config.isRestricted()) {
				EngagementTracker engagement = ((SessionMonitor) handler.monitor).engagement;
				long elapsedTime = holderOfActivityAndTime.elapsed;
				engagement.timer.cancel();
				((SessionMonitor) handler.monitor).engagement.record(elapsedTime, false, false);
			}
			n9.b.a.b();
			// With the background-timestamp flag on, only a verbose log of the timestamp is
			// written. Otherwise an _ab event with origin auto and an empty bundle is logged at
			// that timestamp.
			if (((MeasurementService) ((SessionMonitor) handler.monitor).service).config.isEnabled(null, MeasurementFlags.backgroundTimestamp)) {
				MeasurementLog logger2 = ((MeasurementService) ((SessionMonitor) handler.monitor).service).logger;
				MeasurementService.requireLogger(logger2);
				logger2.verbose.logValue(Long.valueOf(currentTimeMillis), "Application backgrounded at: timestamp_millis");
			} else {
				EventRecorder events = ((MeasurementService) ((SessionMonitor) handler.monitor).service).events;
				MeasurementService.requireEvents(events);
				events.logEvent(currentTimeMillis, new Bundle(), "auto", "_ab");
			}
			return;
			case 23:
			forceReleaseTimeout();
			return;
			case 24:
			dispatchCallback();
			return;
			// Sets the marker's ThreadLocal to true for the thread that runs this callback; other
			// threads keep their own value.
			case 25:
			((ThreadLocal) ((ThreadMarker) target).marker).set(Boolean.TRUE);
			return;
			case 26:
			// Selects the adapter's last position in the chat list.
			final ChatListView chatList = (ChatListView)target;
			chatList.setSelection(chatList.adapter.getCount() - 1);
			return;
			case 27:
			// Replays a click on the chat view's translate button through the view's own click
			// handler.
			final ChatItemClickListener linkListener = (ChatItemClickListener)target;
        	final ChatView chatView = linkListener.owner;
        	chatView.clickHandler.onClick(chatView.translateButton);
			return;
			case 28:
			// Passes code 0 and a fixed message to the app's runOnMainThread to report a
			// connection failure.
			final TaskRunner task = (TaskRunner) target;
			ApiResponseHandler call = (ApiResponseHandler) task.target;
			call.app.runOnMainThread(0,"連線失敗");
			return;
			default:
			// Any kind without its own case, 7 included, takes the same failure path as kind 28.
			final TaskRunner task2 = (TaskRunner) target;
			ApiResponseHandler call2 = (ApiResponseHandler) task2.target;
			call2.app.runOnMainThread(0,"連線失敗");
			return;
			
		}

    }
}
