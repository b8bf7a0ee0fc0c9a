/*
 * Runs one of many unrelated background jobs, chosen by taskType. The jobs are analytics event
 * logging, loading face and body effect bundles, calls into the measurement service and its
 * database, a crash-report send followed by a backoff sleep, account and chat HTTP requests, and
 * adding messages to a chat list. Each constructor stores up to three untyped objects in target,
 * primary and secondary. run() casts these to the types the chosen branch expects, so the caller
 * must pair each code with matching objects. The network branches post a form map to a URL, clear
 * the receiver's requesting flag, and either hand the parsed JSON to the receiver or broadcast an
 * error intent.
 */
package app.broadcast;

import android.app.job.JobParameters;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteException;
import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import com.facebook.appevents.AppEventsLogger;
import util.HttpClient;

import measurement.AppMetadata;
import measurement.ConditionalProperty;
import measurement.ConfigStore;
import measurement.ConsentManager;
import measurement.ConsentType;
import measurement.DataStore;
import measurement.DatabaseHelper;
import measurement.Event;
import measurement.EventDispatcher;
import measurement.EventFactory;
import measurement.EventHelper;
import measurement.EventParams;
import measurement.IdStore;
import measurement.JobService;
import measurement.LogChannel;
import measurement.MeasurementComponent;
import measurement.MeasurementCore;
import measurement.MeasurementLogger;
import measurement.PendingEvent;
import measurement.ReferrerClient;
import app.measure.RemoteMeasurementService;
import measurement.UploadJob;

import com.facebook.a0_2;
import com.facebook.FacebookSdk;
import com.google.android.gms.internal.measurement.b0_2;
import com.google.android.gms.internal.measurement.b_2;
import com.google.android.gms.internal.measurement.f0_2;
import com.google.android.gms.internal.measurement.f2_2;
import com.google.android.gms.internal.measurement.g2_2;
import com.google.android.gms.internal.measurement.j2_2;
import com.google.android.gms.internal.measurement.k0_2;
import com.google.android.gms.internal.measurement.k2_2;
import com.google.android.gms.internal.measurement.m3_2;
import com.google.android.gms.internal.measurement.y_2;
import com.google.android.gms.internal.measurement.z_2;
import com.google.android.gms.internal.measurement.zzd;

import app.account.AccountApi;
import app.account.ApiResponseHandler;
import app.account.SyncManager;
import app.model.ChatMessage;
import referrer.ReferrerTask;
import app.chatui.ChatStickView;
import app.chatui.ChatTimerTask;

import beauty.BeautyParams;
import beauty.BodySlimParams;
import beauty.ItemCallback;
import beauty.MakeupParams;
import makeup.MakeupData;
import listener.ItemListener;
import render.EffectHandle;
import backoff.BackoffPolicy;
import crash.CrashReport;
import crash.CrashSdk;
import report.Reporter;
import job.JobHost;
import binder.ReferrerBinder;
import session.SessionHandler;
import session.SessionCallback;
import loader.BundleLoader;
import faceutil.FuLog;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONException;
import org.json.JSONObject;

import app.ui4.Callback;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import tv.solvolor.J1._PLAY.U_PLAY_TOP_VIDEO4;
import app.sdk.IntentFactory;

/**
 * Holds no lock of its own. Only case 13 synchronizes, on the AtomicReference passed as primary;
 * every other branch runs unsynchronized on whatever thread calls run().
 */
public final class TaskRunner implements Runnable {

    /**
     * Selects the branch of run(). Values 0 to 27 have their own cases, and any other value,
     * negative ones included, falls to the default branch. The field is not final, so a caller can
     * change it on an existing instance before running it.
     */
    public       int    taskType;
    /**
     * primary, secondary and target are typed Object because their meaning changes per branch. For
     * the HTTP branches, primary is the URL string, secondary the HashMap of form fields, and
     * target the object that receives the result and owns the requesting flag.
     */
    public final Object primary;
    public final Object secondary;
    /**
     * Usually the receiver of the branch's result: the dispatcher, upload job, account API, sync
     * manager, backoff policy or timer task, depending on taskType.
     */
    public final Object target;

    /**
     * Builds the job-finished task. taskType is fixed to 16, and the arguments land in the slots
     * case 16 casts back: jobHost as primary, the logger as secondary and the JobParameters as
     * target.
     */
    public TaskRunner(JobHost jobHost, MeasurementLogger measurementLogger, JobParameters params) {
        taskType = 16;
        this.primary = jobHost;
        this.secondary = measurementLogger;
        this.target = params;
    }

    /**
     * Fetches the app instance id from the remote measurement service and reports it to the k0_2
     * callback held in secondary. target must be an UploadJob and primary its AppMetadata. When
     * analytics storage consent is denied, no remote call is made and the cached id is cleared. A
     * missing service or a RemoteException is only logged.
     */
    private void fetchAppInstanceId() {
        Object metadata = this.primary;
        Object callback = this.secondary;
        UploadJob job = (UploadJob) this.target;
        // Starts as null, so the consent-denied, missing-service and RemoteException exits all
        // report null; it becomes non-null only when the service returns a value.
        String appInstanceId = null;
        try {
            ConsentManager consent = ((MeasurementCore) job.core).consent;
            MeasurementCore.checkInitialized(consent);
            if (!consent.getConsentSettings().isGranted(ConsentType.ANALYTICS_STORAGE)) {
                MeasurementLogger logger = ((MeasurementCore) job.core).logger;
                MeasurementCore.requireInitialized(logger);
                logger.info.log("Analytics storage consent denied; will not get app instance id");
                IdStore idStore = ((MeasurementCore) job.core).idStore;
                MeasurementCore.checkRegistered(idStore);
                // Both the in-memory IdStore entry and the stored preference are set to null, so
                // neither keeps an id obtained before consent was withdrawn.
                idStore.appInstanceId.set(null);
                ConsentManager consent1 = ((MeasurementCore) job.core).consent;
                MeasurementCore.checkInitialized(consent1);
                consent1.instanceIdPref.store(null);
                return;
            }
            // job.service is read once; the cast requires it to be a RemoteMeasurementService or
            // null, and null is handled just below.
            RemoteMeasurementService service = (RemoteMeasurementService) job.service;
            if (service == null) {
                MeasurementLogger logger = ((MeasurementCore) job.core).logger;
                MeasurementCore.requireInitialized(logger);
                logger.error.log("Failed to get app instance id");
                return;
            }
            m3_2.l((AppMetadata) metadata);
            appInstanceId = service.getAppInstanceId((AppMetadata) metadata);
            // A null reply from the service leaves the cached id untouched rather than clearing
            // it, yet completeUpload still runs.
            if (appInstanceId != null) {
                IdStore idStore = ((MeasurementCore) job.core).idStore;
                MeasurementCore.checkRegistered(idStore);
                idStore.appInstanceId.set(appInstanceId);
                ConsentManager consent2 = ((MeasurementCore) job.core).consent;
                MeasurementCore.checkInitialized(consent2);
                consent2.instanceIdPref.store(appInstanceId);
            }
            // Reached only after the remote call has returned, whether or not it produced an id;
            // the consent and missing-service exits skip completeUpload.
            job.completeUpload();
        } catch (RemoteException remoteEx) {
            MeasurementLogger logger = ((MeasurementCore) job.core).logger;
            MeasurementCore.requireInitialized(logger);
            logger.error.logArg(remoteEx, "Failed to get app instance id");
        } finally {
            // the result (possibly null) is always handed to the waiting callback
            EventHelper helper = ((MeasurementCore) job.core).eventHelper;
            MeasurementCore.checkInitialized(helper);
            helper.finish(appInstanceId, (k0_2) callback);
        }
    }

    /**
     * Several branches block the calling thread: the HttpClient posts, the binder transaction in
     * case 7 and the sleep in case 17.
     */
    @Override
    public final void run() {
        // Each case casts the fields to the types its creator stored; pairing a taskType with
        // objects of other types throws ClassCastException at the first cast.
        switch (taskType) {
            // Logs an app event named by the String in primary, with the Bundle in secondary as
            // its parameters. CrashSdk.init runs first, and a new AppEventsLogger is built from
            // FacebookSdk.h on every run.
            case 0: {
                HashSet behaviors = FacebookSdk.a;
                CrashSdk.init();
                Context appContext = FacebookSdk.h;
                new AppEventsLogger(appContext, null).logEvent(
                        (String) this.primary, (Bundle) this.secondary);
                break;
            }
            // Same steps as case 0: the event name comes from primary and the parameters from
            // secondary.
            case 1: {
                HashSet behaviors = FacebookSdk.a;
                CrashSdk.init();
                Context appContext = FacebookSdk.h;
                new AppEventsLogger(appContext, null).logEvent(
                        (String) this.primary, (Bundle) this.secondary);
                break;
            }
            // Loads the body-slim effect bundle from assets, then the human-processor model. Only
            // when both succeed does it write the seven slimming values from the BodySlimParams in
            // target and then notify the callback in secondary with the new handle.
            case 2: {
                Context context = (Context) this.primary;
                String assetPath = "graphics/body_slim.bundle";
                int handle =
                        BundleLoader.loadItem(context, assetPath);
                // A handle of zero or below means the load failed. The task logs and stops, so the
                // callback is never told and params.handle keeps its earlier value.
                if (handle <= 0) {
                    FuLog.error("create body slim item failed: %d", handle);
                    break;
                }
                String modelPath = "model/ai_human_processor.bundle";
                int type = 32768;
                // The model is loaded with type 32768 after the item. If the model fails, the item
                // handle already obtained is neither stored in params nor reported to the
                // callback.
                if (!BundleLoader.loadModel(context, type, modelPath)) {
                    FuLog.error("load human processor failed");
                    break;
                }
                BodySlimParams params = (BodySlimParams) this.target;
                // The handle is stored before any setParam call because the later calls read
                // params.handle; the first call passes the local handle, which holds the same
                // value.
                params.handle = handle;
                // params.effect is re-read before each parameter, and a null effect skips only
                // that parameter. With no effect attached, the handle is still stored and the
                // callback still fires.
                EffectHandle effect = (EffectHandle) params.effect;
                if (effect != null)
                    effect.setParam("BodySlimStrength", handle, params.bodySlimStrength);
                effect = (EffectHandle) params.effect;
                if (effect != null)
                    effect.setParam("LegSlimStrength", params.handle, params.legSlimStrength);
                effect = (EffectHandle) params.effect;
                if (effect != null)
                    effect.setParam("WaistSlimStrength", params.handle, params.waistSlimStrength);
                effect = (EffectHandle) params.effect;
                if (effect != null)
                    effect.setParam("ShoulderSlimStrength", params.handle, params.shoulderSlimStrength);
                effect = (EffectHandle) params.effect;
                if (effect != null)
                    effect.setParam("HipSlimStrength", params.handle, params.hipSlimStrength);
                effect = (EffectHandle) params.effect;
                if (effect != null)
                    effect.setParam("HeadSlim", params.handle, params.headSlim);
                effect = (EffectHandle) params.effect;
                if (effect != null)
                    effect.setParam("LegSlim", params.handle, params.legSlim);

                // The callback is cast to ItemListener before use, so a non-null secondary must
                // implement both ItemCallback and ItemListener.
                ItemCallback callback = (ItemCallback) this.secondary;
                if (callback != null)
                    ((ItemListener) callback).onItemLoaded(handle);

                break;
            }
            // Loads the face-beautification bundle and pushes the BeautyParams values into it in a
            // fixed order. It then logs the full set of values and notifies the callback with the
            // new handle.
            case 3: {
                Context ctx = (Context) this.primary;
                String filterPath = "graphics/face_beautification.bundle";
                int fHandle = BundleLoader.loadItem(ctx, filterPath);
                // As in case 2, a non-positive handle ends the branch before the handle is stored
                // or the callback runs.
                if (fHandle <= 0) {
                    FuLog.error("load face beauty item failed %d", fHandle);
                    break;
                }
                BeautyParams beauty = (BeautyParams) this.target;
                // The handle is stored first because the setters below and every setParam call
                // read beauty.handle rather than the local fHandle.
                beauty.handle = fHandle;

                // Each of these setters is handed the object's own current field, so the on/off
                // state, filter name and filter level already held are passed against the new
                // handle.
                beauty.setBeautyOn(beauty.isBeautyOn);
                beauty.setFilterName(beauty.filterName);
                beauty.setFilterLevel(beauty.filterLevel);
                // heavy_blur and blur_type get fixed values rather than fields of beauty, and both
                // are set before setBlurLevel runs.
                if (beauty.effect != null) ((EffectHandle) beauty.effect).setParam("heavy_blur", beauty.handle, 0.0);
                if (beauty.effect != null) ((EffectHandle) beauty.effect).setParam("blur_type", beauty.handle, 2.0);
                beauty.setBlurLevel(beauty.blurLevel);
                EffectHandle effect = (EffectHandle) beauty.effect;
                if (effect != null)
                    effect.setParam("color_level", beauty.handle, beauty.colorLevel);
                effect = (EffectHandle) beauty.effect;
                if (effect != null)
                    effect.setParam("red_level", beauty.handle, beauty.redLevel);
                effect = (EffectHandle) beauty.effect;
                if (effect != null)
                    effect.setParam("eye_bright", beauty.handle, beauty.eyeBright);
                effect = (EffectHandle) beauty.effect;
                if (effect != null)
                    effect.setParam("tooth_whiten", beauty.handle, beauty.toothWhiten);
                // face_shape and face_shape_level are likewise fixed values, not taken from
                // beauty.
                if (beauty.effect != null) ((EffectHandle) beauty.effect).setParam("face_shape", beauty.handle, 4.0);
                if (beauty.effect != null) ((EffectHandle) beauty.effect).setParam("face_shape_level", beauty.handle, 1.0);
                effect = (EffectHandle) beauty.effect;
                if (effect != null)
                    effect.setParam("eye_enlarging", beauty.handle, beauty.eyeEnlarging);
                effect = (EffectHandle) beauty.effect;
                if (effect != null)
                    effect.setParam("cheek_thinning", beauty.handle, beauty.cheekThinning);
                effect = (EffectHandle) beauty.effect;
                if (effect != null)
                    effect.setParam("cheek_narrow", beauty.handle, beauty.cheekNarrow);
                effect = (EffectHandle) beauty.effect;
                if (effect != null)
                    effect.setParam("cheek_small", beauty.handle, beauty.cheekSmall);
                effect = (EffectHandle) beauty.effect;
                if (effect != null)
                    effect.setParam("cheek_v", beauty.handle, beauty.cheekV);
                effect = (EffectHandle) beauty.effect;
                if (effect != null)
                    effect.setParam("intensity_nose", beauty.handle, beauty.intensityNose);
                effect = (EffectHandle) beauty.effect;
                if (effect != null)
                    effect.setParam("intensity_chin", beauty.handle, beauty.intensityChin);
                effect = (EffectHandle) beauty.effect;
                if (effect != null)
                    effect.setParam("intensity_forehead", beauty.handle, beauty.intensityForehead);
                effect = (EffectHandle) beauty.effect;
                if (effect != null)
                    effect.setParam("intensity_mouth", beauty.handle, beauty.intensityMouth);

                effect = (EffectHandle) beauty.effect;
                if (effect != null)
                    effect.setParam("remove_pouch_strength", beauty.handle, beauty.removePouchStrength);
                effect = (EffectHandle) beauty.effect;
                if (effect != null)
                    effect.setParam("remove_nasolabial_folds_strength", beauty.handle,
                            beauty.removeNasolabialFoldsStrength);
                effect = (EffectHandle) beauty.effect;
                if (effect != null)
                    effect.setParam("intensity_smile", beauty.handle, beauty.intensitySmile);

                effect = (EffectHandle) beauty.effect;
                if (effect != null)
                    effect.setParam("intensity_canthus", beauty.handle, beauty.intensityCanthus);
                effect = (EffectHandle) beauty.effect;
                if (effect != null)
                    effect.setParam("intensity_philtrum", beauty.handle, beauty.intensityPhiltrum);
                effect = (EffectHandle) beauty.effect;
                if (effect != null)
                    effect.setParam("intensity_long_nose", beauty.handle, beauty.intensityLongNose);
                effect = (EffectHandle) beauty.effect;
                if (effect != null)
                    effect.setParam("intensity_eye_space", beauty.handle, beauty.intensityEyeSpace);
                effect = (EffectHandle) beauty.effect;
                if (effect != null)
                    effect.setParam("intensity_eye_rotate", beauty.handle, beauty.eyeRotate);

                // Logged after every parameter has been set, so the line lists the values that
                // were just sent to the item.
                FuLog.debug("face beauty param: isBeautyOn:" + beauty.isBeautyOn + ", filterName:"
                        + beauty.filterName + ", "
                        + "filterLevel:" + beauty.filterLevel
                        + ", blurLevel:" + beauty.blurLevel + ", colorLevel:" + beauty.colorLevel
                        + ", redLevel:" + beauty.redLevel
                        +
                        "" + ", eyeBright:" + beauty.eyeBright + ", toothWhiten:" + beauty.toothWhiten + ","
                        + "" + " eyeEnlarging:"
                        + beauty.eyeEnlarging + ", cheekThinning:" + beauty.cheekThinning + ", cheekNarrow:"
                        + beauty.cheekNarrow +
                        ", cheekSmall:" + beauty.cheekSmall + ", cheekV:" + beauty.cheekV + ", intensityNose:"
                        + beauty.intensityNose + ", intensityChin:" + beauty.intensityChin
                        + ", intensityForehead:" +
                        beauty.intensityForehead + ", " + "intensityMouth:" + beauty.intensityMouth
                        + ", removePouchStrength:"
                        + beauty.removePouchStrength + ", removeNasolabialFoldsStrength:"
                        + beauty.removeNasolabialFoldsStrength + ", " +
                        "" + "intensitySmile:" + beauty.intensitySmile + ", intensityCanthus:"
                        + beauty.intensityCanthus + "," +
                        " intensityPhiltrum:" + beauty.intensityPhiltrum + ", intensityLongNose:"
                        + beauty.intensityLongNose + "," +
                        " intensityEyeSpace:" + beauty.intensityEyeSpace + ", eyeRotate:" + beauty.eyeRotate);


                // Reached only when the load succeeded; the listener receives the same handle now
                // stored in beauty.handle.
                ItemCallback cb = (ItemCallback) this.secondary;
                if (cb != null)
                    ((ItemListener) cb).onItemLoaded(fHandle);
                break;
            }
            // Loads the face-makeup bundle, stores its handle and sets the intensity to 0.0. When
            // MakeupParams already carries a MakeupData, it is replaced with a new MakeupData
            // holding the same id, name, color and enabled flag.
            case 4: {
                Context context1 = (Context) this.primary;
                String filter = "graphics/face_makeup.bundle";
                int makeupHandle = BundleLoader.loadItem(context1, filter);
                if (makeupHandle <= 0) {
                    FuLog.error("create face makeup item failed: %d", makeupHandle);
                    break;
                }
                MakeupParams makeupParams = (MakeupParams) this.target;
                makeupParams.handle = makeupHandle;
                makeupParams.setIntensity(0.0F);
                // With no makeup data, the item stays loaded at zero intensity and the callback
                // still fires.
                MakeupData makeupData = makeupParams.makeup;
                if (makeupData != null) {
                    int id = makeupData.id;
                    String color = makeupData.color;
                    boolean status = makeupData.enabled;
                    String name = makeupData.name;
                    // The constructor takes name before color, the reverse of the order the fields
                    // are read above; since both are Strings, swapped arguments would still
                    // compile.
                    makeupParams.setMakeup(new MakeupData(id, name, color, status));
                }

                ItemCallback itemCb = (ItemCallback) this.secondary;
                if (itemCb != null)
                    ((ItemListener) itemCb).onItemLoaded(makeupHandle);
                break;
            }
            case 5: {
                // only verifies that the handler is present
                SessionHandler handler = (SessionHandler) this.target;
                // getClass() is called only for its side effect: a null target makes it throw
                // NullPointerException out of run().
                handler.getClass();
                break;
            }
            case 6: {
                // only verifies that the callback is present
                SessionCallback callback1 = (SessionCallback) this.target;
                callback1.getClass();
                break;
            }
            // Queries an install-referrer binder for one package. target is a ReferrerTask
            // supplying the ReferrerClient and the package name, and primary is the binder object.
            // The request bundle carries the package under package_name, is sent with transaction
            // code 1, and the reply is read back as a Bundle.
            case 7: {
                ReferrerTask task = (ReferrerTask) this.target;
                ReferrerClient referrerClient = (ReferrerClient) task.client;
                String str = (String) task.packageName;
                b0_2 callback2 = (b0_2) this.primary;
                MeasurementCore core = referrerClient.core;
                DataStore dataStore = core.dataStore;
                MeasurementCore.requireInitialized(dataStore);
                // checkThread is called on the data store both before the query and again after
                // it.
                dataStore.checkThread();

                Bundle bundle = new Bundle();
                bundle.putString("package_name", str);
                try {
                    ReferrerBinder service = (z_2) callback2;
                    Parcel c1 = service.obtainParcel();
                    y_2.c(c1, bundle);
                    Parcel d2 = service.transact(c1, 1);
                    Bundle response = (Bundle) y_2.a(d2, Bundle.CREATOR);
                    d2.recycle();

                    // A null reply is only logged; a non-null reply is not used further in this
                    // branch.
                    if (response == null) {
                        MeasurementLogger logger = core.logger;
                        MeasurementCore.requireInitialized(logger);
                        logger.error.log("Install Referrer Service returned a null response");
                    }
                } catch (Exception e2) {
                    MeasurementLogger logger1 = core.logger;
                    MeasurementCore.requireInitialized(logger1);
                    String message = e2.getMessage();
                    LogChannel logKey = logger1.error;
                    logKey.logArg(message, "Exception occurred while retrieving the Install " +
                            "Referrer");
                }
                DataStore store = core.dataStore;
                MeasurementCore.requireInitialized(store);
                store.checkThread();
                // The branch ends by throwing IllegalStateException after a successful query, a
                // null reply and a caught exception alike, so the thread running this task always
                // receives that exception from case 7.
                throw new IllegalStateException("Unexpected call on client side");
            }
            // Saves default event parameters for the app id held in primary. The Bundle in
            // secondary is copied and cleaned, serialized to bytes, and written into the
            // default_event_params table under app_id and parameters.
            case 8: {
                EventDispatcher dispatcher = (EventDispatcher) this.target;
                String appId = (String) this.primary;
                Bundle bundle = (Bundle) this.secondary;

                DatabaseHelper helper = dispatcher.component.databaseHelper;
                MeasurementComponent.requireInitialized(helper);
                helper.open();
                helper.ensureTables();

                final Object target = helper.core;
                MeasurementCore core1 = (MeasurementCore) target;
                m3_2.h(appId);
                m3_2.h("dep");
                TextUtils.isEmpty("");

                EventParams defaultParams;
                // A null or empty bundle is stored as an empty parameter set rather than skipped,
                // so a row is still written for the app id.
                if (bundle != null && !bundle.isEmpty()) {
                    // Working on a copy keeps the caller's Bundle unchanged while keys are removed
                    // and sanitized values are written back.
                    Bundle bundle1 = new Bundle(bundle);
                    for (Iterator<String> it = bundle1.keySet().iterator(); it.hasNext(); ) {
                        String key = it.next();
                        // Null keys are dropped through the iterator, and so are values that
                        // validate returns null for; each surviving value is written back by
                        // putSanitized. For example, {currency: "USD", note: v} with validate(v)
                        // null keeps only currency and logs a warning naming note.
                        if (key == null) {
                            MeasurementLogger logger2 = core1.logger;
                            MeasurementCore.requireInitialized(logger2);
                            logger2.error.log("Param name can't be null");
                            it.remove();
                        } else {
                            EventHelper eventHelper = core1.eventHelper;
                            MeasurementCore.checkInitialized(eventHelper);
                            Object validate = eventHelper.validate(bundle1.get(key), key);
                            if (validate == null) {
                                MeasurementLogger logger3 = core1.logger;
                                MeasurementCore.requireInitialized(logger3);
                                String value = core1.nameFormatter.formatParamName(key);
                                logger3.warn.logArg(value, "Param value can't be null");
                                it.remove();
                            } else {
                                EventHelper eventHelper2 = core1.eventHelper;
                                MeasurementCore.checkInitialized(eventHelper2);
                                eventHelper2.putSanitized(bundle1, key, validate);
                            }
                        }
                    }
                    // defaultParams wraps the cleaned copy, so every later step sees only keys
                    // that passed validation.
                    defaultParams = new EventParams(bundle1);
                } else {
                    Bundle emptyBundle = new Bundle();
                    defaultParams = new EventParams(emptyBundle);
                }

                EventFactory eventFactory = helper.owner.eventFactory;
                MeasurementComponent.requireInitialized(eventFactory);
                f2_2 bundleBuilder = g2_2.u();
                bundleBuilder.e();
                g2_2.G(0L, (g2_2) bundleBuilder.b);
                // Each remaining key adds one entry named by the key and filled by
                // EventFactory.setParamValue. For an empty set the loop runs zero times and the
                // bytes hold no entries.
                for (String key1 : defaultParams.values.keySet()) {
                    j2_2 paramBuilder = k2_2.u();
                    paramBuilder.g(key1);

                    Object key2 = defaultParams.values.get(key1);
                    m3_2.l(key2);
                    eventFactory.setParamValue(paramBuilder, key2);
                    bundleBuilder.h(paramBuilder);
                }

                byte[] bytes = ((g2_2) bundleBuilder.c()).c();

                MeasurementLogger logger4 = core1.logger;
                MeasurementCore.requireInitialized(logger4);
                LogChannel logKey4 = logger4.verbose;
                String e6 = core1.nameFormatter.formatName(appId);
                // Only the formatted app id and the byte count are logged, never the parameter
                // values themselves.
                Integer length = bytes.length;
                logKey4.logArgs(e6, length, "Saving default event parameters, appId, data size");

                ContentValues contentValues = new ContentValues();
                contentValues.put("app_id", appId);
                contentValues.put("parameters", bytes);
                try {
                    // Conflict algorithm 5 is SQLiteDatabase.CONFLICT_REPLACE, so a row that
                    // clashes with an existing one replaces it instead of failing.
                    // insertWithOnConflict returns -1 when nothing was inserted; that is logged
                    // and not retried.
                    long j = helper.getDatabase().insertWithOnConflict("default_event_params", null, contentValues, 5);
                    if (j == -1L) {
                        MeasurementLogger logger5 = ((MeasurementCore) target).logger;
                        MeasurementCore.requireInitialized(logger5);
                        logger5.error.logArg(MeasurementLogger.safeAppId(appId),
                                "Failed to insert default event parameters (got -1). appId");
                    }
                } catch (SQLiteException e8) {
                    MeasurementLogger logger6 = core1.logger;
                    MeasurementCore.requireInitialized(logger6);
                    logger6.error.logArgs(MeasurementLogger.safeAppId(appId), e8,
                            "Error storing default event parameters. appId");
                }
                break;
            }
            // checkReady runs first. A pending event whose property value is null clears the
            // stored entry, and any non-null value stores it.
            case 9: {
                EventDispatcher dispatcher1 = (EventDispatcher) this.target;
                MeasurementComponent component = dispatcher1.component;
                component.checkReady();
                PendingEvent pendingEvent = (PendingEvent) this.primary;
                final Object value = pendingEvent.property.getValue();
                AppMetadata appMetadata = (AppMetadata) this.secondary;
                if (value == null) {
                    component.clearPendingEvent(pendingEvent, appMetadata);
                } else {
                    component.storePendingEvent(pendingEvent, appMetadata);
                }
                break;
            }
            // Sends one event through the optional EES step before dispatch. target is the
            // EventDispatcher, primary the Event and secondary the AppMetadata.
            case 10: {
                EventDispatcher dispatcher2 = (EventDispatcher) this.target;
                Event event = (Event) this.primary;
                // A _cmp event whose _cis parameter is "referrer broadcast" or "referrer API" is
                // logged and then renamed _cmpx, keeping its params, origin and timestamp. Any
                // other event, or a _cmp with absent or empty params, passes on unchanged.
                if ("_cmp".equals(event.name)) {
                    EventParams params2 = event.params;
                    if (params2 != null && params2.values.size() != 0) {
                        String source = params2.values.getString("_cis");
                        if ("referrer broadcast".equals(source) || "referrer API".equals(source)) {
                            MeasurementLogger logger7 = dispatcher2.component.getLogger();
                            String n1 = event.toString();
                            logger7.debug.logArg(n1, "Event has been filtered ");
                            EventParams params8 = event.params;
                            String origin = event.origin;
                            long timestamp = event.timestamp;
                            event = new Event("_cmpx", params8, origin, timestamp);
                        }
                    }
                }
                String eventName = event.name;
                AppMetadata appMetadata2 = (AppMetadata) this.secondary;
                MeasurementComponent component2 = dispatcher2.component;
                ConfigStore configStore = component2.configStore;
                EventFactory factory = component2.eventFactory;

                MeasurementComponent.requireInitialized(configStore);
                // Without an EES config for the package, the event is dispatched as it stands and
                // nothing more happens.
                if (!configStore.hasEesConfig(appMetadata2.packageName)) {
                    dispatcher2.dispatch(event, appMetadata2);
                    break;
                }
                LogChannel configLog = component2.getLogger().verbose;
                String str2 = appMetadata2.packageName;
                configLog.logArg(str2, "EES config found for");
                ConfigStore store = component2.configStore;
                MeasurementComponent.requireInitialized(store);
                f0_2 eesEntry = null;
                // An empty package name skips the cache lookup and leaves eesEntry null, which
                // leads to the plain dispatch just below.
                if (!TextUtils.isEmpty(str2)) {
                    eesEntry = (f0_2) store.eesCache.lookup(str2);
                }
                if (eesEntry == null) {
                    component2.getLogger().verbose.logArg(str2, "EES not loaded for");
                    dispatcher2.dispatch(event, appMetadata2);
                    break;
                }
                // eesResult keeps the value eesEntry.c had before the call to b. The comparison
                // after the call reads eesEntry.c again.
                a0_2 eesResult = eesEntry.c;
                boolean applied = false;
                try {
                    MeasurementComponent.requireInitialized(factory);
                    // The event's parameters are copied into a HashMap, and its name is passed
                    // through m3_2.g0 with CrashSdk.eventNames and eventAliases; when g0 returns
                    // null, the original name is used.
                    HashMap eventParams = EventFactory.toMap(event.params.copyBundle(), true);
                    String resolved =
                            m3_2.g0(eventName, CrashSdk.eventNames, CrashSdk.eventAliases);
                    String name = (resolved == null) ? eventName : resolved;
                    long timestamp = event.timestamp;
                    applied = eesEntry.b(new b_2(name, timestamp, eventParams));
                } catch (zzd zzdEx) {
                    component2.getLogger().error.logArgs(appMetadata2.appId, eventName, "EES error. appId,"
                            + " eventName");
                }
                // When b returns false, or threw, the original event is dispatched unchanged and
                // no created events are sent.
                if (!applied) {
                    component2.getLogger().verbose.logArg(eventName, "EES was not applied to event");
                    dispatcher2.dispatch(event, appMetadata2);
                    break;
                }
                a0_2 latest = eesEntry.c;
                // When the two b_2 values in eesEntry.c differ, the event built from eesResult.c
                // is dispatched in place of the original; otherwise the original goes out.
                if (!((b_2) latest.c).equals((b_2) latest.b)) {
                    component2.getLogger().verbose.logArg(eventName, "EES edited event");
                    MeasurementComponent.requireInitialized(factory);
                    dispatcher2.dispatch(EventFactory.toEvent((b_2) eesResult.c), appMetadata2);
                } else {
                    dispatcher2.dispatch(event, appMetadata2);
                }
                // Each b_2 in eesResult.d_3 becomes an Event and is dispatched after the main
                // event, in list order. The emptiness test reads eesEntry.c.d_3, while the loop
                // walks eesResult.d_3.
                if (!((List) eesEntry.c.d_3).isEmpty()) {
                    for (b_2 createdEvent : (List<b_2>) eesResult.d_3) {
                        MeasurementLogger logger8 = component2.getLogger();
                        logger8.verbose.logArg(createdEvent.a, "EES logging created event");
                        MeasurementComponent.requireInitialized(factory);
                        dispatcher2.dispatch(EventFactory.toEvent(createdEvent), appMetadata2);
                    }
                }
                break;
            }
            // checkReady runs before logEvent, which receives the Event from secondary and the
            // String from primary.
            case 11: {
                EventDispatcher dispatcher3 = (EventDispatcher) this.target;
                MeasurementComponent component3 = dispatcher3.component;
                component3.checkReady();
                Event event1 = (Event) this.secondary;
                component3.logEvent(event1, (String) this.primary);
                break;
            }
            // Same pattern as case 9 for conditional properties: a null value removes the property
            // by its name, and anything else sets it.
            case 12: {
                EventDispatcher dispatcher4 = (EventDispatcher) this.target;
                MeasurementComponent component4 = dispatcher4.component;
                component4.checkReady();
                ConditionalProperty conditionalProperty = (ConditionalProperty) this.primary;
                final Object value2 = conditionalProperty.getValue();
                AppMetadata appMetadata3 = (AppMetadata) this.secondary;
                if (value2 == null) {
                    component4.removeProperty(conditionalProperty.name, appMetadata3);
                } else {
                    component4.setProperty(conditionalProperty, appMetadata3);
                }
                break;
            }
            // Blocking form of fetchAppInstanceId. The id goes into the AtomicReference in
            // primary, whose holder waits on it; secondary holds the AppMetadata and target the
            // UploadJob.
            case 13: {
                AtomicReference holder = (AtomicReference) this.primary;
                // The whole fetch runs under the reference's monitor, which Object.notify
                // requires; without it, notify would throw IllegalMonitorStateException.
                synchronized (holder) {
                    try {
                        UploadJob job = (UploadJob) this.target;
                        ConsentManager consent = ((MeasurementCore) job.core).consent;
                        MeasurementCore.checkInitialized(consent);
                        if (!consent.getConsentSettings().isGranted(ConsentType.ANALYTICS_STORAGE)) {
                            MeasurementLogger logger9 = ((MeasurementCore) job.core).logger;
                            MeasurementCore.requireInitialized(logger9);
                            logger9.info.log(
                                    "Analytics storage consent denied; will not get app instance id");
                            IdStore idStore = ((MeasurementCore) job.core).idStore;
                            MeasurementCore.checkRegistered(idStore);
                            idStore.appInstanceId.set(null);
                            ConsentManager consentMgr1 = ((MeasurementCore) job.core).consent;
                            MeasurementCore.checkInitialized(consentMgr1);
                            consentMgr1.instanceIdPref.store(null);
                            // Only the consent-denied exit writes null into holder. The
                            // missing-service exit and a RemoteException leave whatever value
                            // holder had before.
                            holder.set(null);
                            return;
                        }
                        RemoteMeasurementService service1 = (RemoteMeasurementService) job.service;
                        if (service1 == null) {
                            MeasurementLogger logger10 = ((MeasurementCore) job.core).logger;
                            MeasurementCore.requireInitialized(logger10);
                            logger10.error.log("Failed to get app instance id");
                            return;
                        }
                        m3_2.l((AppMetadata) this.secondary);
                        // The service reply is stored in holder and then read back from it, so the
                        // waiter receives the same value that is then cached.
                        holder.set(service1.getAppInstanceId((AppMetadata) this.secondary));
                        String appInstanceId = (String) holder.get();
                        if (appInstanceId != null) {
                            IdStore idStore3 = ((MeasurementCore) job.core).idStore;
                            MeasurementCore.checkRegistered(idStore3);
                            idStore3.appInstanceId.set(appInstanceId);

                            ConsentManager consent2 = ((MeasurementCore) job.core).consent;
                            MeasurementCore.checkInitialized(consent2);
                            consent2.instanceIdPref.store(appInstanceId);
                        }

                        // As in fetchAppInstanceId, completeUpload runs only after the remote call
                        // has returned.
                        job.completeUpload();
                    } catch (RemoteException remoteEx2) {
                        MeasurementLogger remoteLog3 =
                                ((MeasurementCore) ((UploadJob) this.target).core).logger;
                        MeasurementCore.requireInitialized(remoteLog3);
                        remoteLog3.error.logArg(remoteEx2, "Failed to get app instance id");
                    } finally {
                        // wake the thread waiting for the app instance id
                        holder.notify();
                    }
                }
                break;
            }
            // Same fetch as case 13, but the result goes to the k0_2 callback in secondary instead
            // of an AtomicReference.
            case 14:
                fetchAppInstanceId();
                break;
            // Sends the Bundle in secondary to the remote service as default event parameters for
            // the AppMetadata in primary. A missing service and a RemoteException each log the
            // same message, and the task ends without retrying.
            case 15: {
                Object metadata = this.primary;
                UploadJob job = (UploadJob) this.target;
                RemoteMeasurementService target = (RemoteMeasurementService) job.service;
                if (target == null) {
                    MeasurementLogger logger11 = ((MeasurementCore) job.core).logger;
                    MeasurementCore.requireInitialized(logger11);
                    logger11.error.log("Failed to send default event parameters to service");
                } else {
                    try {
                        m3_2.l((AppMetadata) metadata);
                        target.setDefaultParams((Bundle) this.secondary, (AppMetadata) metadata);
                    } catch (RemoteException remoteEx4) {
                        MeasurementLogger remoteLog4 = ((MeasurementCore) job.core).logger;
                        MeasurementCore.requireInitialized(remoteLog4);
                        LogChannel logKey = remoteLog4.error;
                        logKey.logArg(remoteEx4, "Failed to send default event parameters to service");
                    }
                }
                break;
            }
            // Logs that the last upload request was processed, then calls finishJob on
            // jobHost.service with the stored JobParameters.
            case 16: {
                JobHost jobHost = (JobHost) this.primary;
                MeasurementLogger logger12 = (MeasurementLogger) this.secondary;
                JobParameters params1 = (JobParameters) this.target;
                jobHost.getClass();
                LogChannel configLog2 = logger12.verbose;
                configLog2.log("AppMeasurementJobService processed last upload request.");
                ((JobService) jobHost.service).finishJob(params1);
                break;
            }
            // Sends the crash report through the policy and resets the policy's counter to 0. It
            // then sleeps for a delay computed from baseDelay, multiplier and attemptCount.
            case 17: {
                BackoffPolicy policy = (BackoffPolicy) this.target;
                CrashReport crashReport = (CrashReport) this.primary;
                Reporter reporter = (Reporter) this.secondary;
                policy.send(crashReport, reporter);
                ((AtomicInteger) policy.counter.value).set(0);
                // The delay is min(3.6E6, multiplier^attempt × 60000 / baseDelay) milliseconds.
                // With baseDelay 1, multiplier 2 and attempt 3, 2^3 × 60000 = 480000 ms, an
                // eight-minute sleep. At attempt 6 the product, 3840000, exceeds the cap and the
                // sleep becomes 3600000 ms.
                double base = 60000.0 / policy.baseDelay;
                double attempt = policy.attemptCount();
                double max2 = Math.min(3.6E6, Math.pow(policy.multiplier, attempt) * base);
                String.format(Locale.US, "%.2f", Double.valueOf(max2 / 1000.0));
                String string2 = crashReport.reportId;
                Log.isLoggable("FirebaseCrashlytics", 3);
                // The double is truncated to whole milliseconds for Thread.sleep. With baseDelay 0
                // and a positive power, the quotient is infinite and the cap still limits the
                // sleep to 3600000 ms.
                long ms2 = (long) max2;
                try {
                    Thread.sleep(ms2);
                } catch (InterruptedException ex2) {
                }
                break;
            }
            // Posts the form map in secondary to the URL in primary and passes the parsed JSON
            // reply to onAccountUpdateResult. A null reply broadcasts A_UPDATE_ERR with STAT
            // NETWORK, and a reply that is not valid JSON broadcasts it with STAT SYS.
            case 18: {
                byte[] rsp7 = HttpClient.post((String) this.primary, (HashMap) this.secondary);
                if (rsp7 != null) {
                    String notify5 = new String(rsp7);
                    AccountApi auth1 = (AccountApi) this.target;
                    auth1.getClass();
                    // requesting is cleared before the reply is parsed, so after a JSON failure
                    // the flag is already FALSE when the error is broadcast.
                    auth1.requesting = Boolean.FALSE;
                    try {
                        String json1 = new String(rsp7);
                        JSONObject object2 = new JSONObject(json1);
                        ((AccountApi) this.target).onAccountUpdateResult(object2);
                    } catch (JSONException jsonEx1) {
                        jsonEx1.toString();
                        auth1.getClass();
                        Intent intent = new Intent("A_UPDATE_ERR");
                        intent.putExtra("STAT", "SYS");
                        intent.putExtra("ERR", "");
                        // Error broadcasts go through LocalBroadcastManager, so only receivers
                        // registered in this process for the same action string receive them.
                        LocalBroadcastManager.getInstance(auth1.context).sendBroadcast(intent);
                    }
                } else {
                    AccountApi auth5 = (AccountApi) this.target;
                    auth5.getClass();
                    auth5.requesting = Boolean.FALSE;

                    // IntentFactory.create gets the action followed by STAT/NETWORK and ERR/empty
                    // pairs, matching the extras the SYS branch sets by hand.
                    Intent intent = IntentFactory.create("A_UPDATE_ERR", "STAT", "NETWORK", "ERR", "");

                    LocalBroadcastManager.getInstance(auth5.context).sendBroadcast(intent);
                }
                break;
            }
            // General response router. After clearing requesting, it parses the reply and picks a
            // handler by the PUT field, compared case-insensitively; replies without PUT, or with
            // an unlisted value, are parsed and then dropped. A null reply posts new Callback(28,
            // this) through the handler's handler field instead of broadcasting.
            case 19: {
                byte[] rsp8 = HttpClient.post((String) this.primary, (HashMap) this.secondary);
                if (rsp8 != null) {
                    new String(rsp8);
                    ApiResponseHandler handler1 = (ApiResponseHandler) this.target;
                    handler1.getClass();
                    handler1.requesting = Boolean.FALSE;
                    try {
                        JSONObject obj3 = new JSONObject(new String(rsp8));
                        if (obj3.has("PUT")) {
                            String put = (String) obj3.get("PUT");
                            if (put.equalsIgnoreCase("UID_REG_STEP1")) {
                                ApiResponseHandler.handleRegStep1(handler1, obj3);
                            } else if (put.equalsIgnoreCase("UID_REG_STEP2")) {
                                ApiResponseHandler.handleRegStep2(handler1, obj3);
                            } else if (put.equalsIgnoreCase("UID_REG_STEP3")) {
                                // UID_REG_STEP3 shares handleUidUpdate with the four UID_UPDATE_
                                // branches below.
                                int chat = handler1.chatIndex;
                                ApiResponseHandler.handleUidUpdate(handler1, obj3);
                            } else if (put.equalsIgnoreCase("UID_LOGON_CODE")) {
                                handler1.getClass();
                                // Broadcasts UID_LOGON_CODE_OK carrying the KID only when KID is
                                // present and non-empty; otherwise this reply produces no
                                // broadcast.
                                if (obj3.has("KID") && !obj3.getString("KID").equalsIgnoreCase("")) {
                                    Intent intent1 = new Intent("UID_LOGON_CODE_OK");
                                    intent1.putExtra("KID", obj3.getString("KID"));
                                    LocalBroadcastManager.getInstance(handler1.context).sendBroadcast(intent1);
                                }
                            } else if (put.equalsIgnoreCase("UID_LOGON")) {
                                new String(rsp8);
                                handler1.getClass();
                                int valueA3 = handler1.chatIndex;
                                // UID_LOGON runs handleUidLogon and then handleShowList on the
                                // same reply, in that order.
                                ApiResponseHandler.handleUidLogon(handler1, obj3);
                                handler1.handleShowList(obj3);
                            } else if (put.equalsIgnoreCase("UID_PASSWORD")) {
                                ApiResponseHandler.handlePasswordResult(handler1, obj3);
                            } else if (put.equalsIgnoreCase("UID_PASSWORD_CONFORM")) {
                                ApiResponseHandler.handlePasswordConfirmResult(handler1, obj3);
                            } else if (put.equalsIgnoreCase("AID_LOGON")) {
                                int n6 = handler1.chatIndex;
                                ApiResponseHandler.handleAidLogon(handler1, obj3);
                            } else if (put.equalsIgnoreCase("A_UPDATE")) {
                                int chatIndex = handler1.chatIndex;
                                ApiResponseHandler.handleAUpdateResult(handler1, obj3);
                            } else if (put.equalsIgnoreCase("A_RELOAD")) {
                                int idx90 = handler1.chatIndex;
                                ApiResponseHandler.handleAidLogonRefresh(handler1, obj3);
                            } else if (put.equalsIgnoreCase("A_ENTER")) {
                                int idx91 = handler1.chatIndex;
                                ApiResponseHandler.handleAidEnter(handler1, obj3);
                            } else if (put.equalsIgnoreCase("U_ENTER")) {
                                new String(rsp8);
                                handler1.getClass();
                                int idx92 = handler1.chatIndex;
                                ApiResponseHandler.handleEnter(handler1, obj3);
                            } else if (put.equalsIgnoreCase("UID_UPDATE_NAME")) {
                                int index = handler1.chatIndex;
                                ApiResponseHandler.handleUidUpdate(handler1, obj3);
                            } else if (put.equalsIgnoreCase("UID_UPDATE_EMAIL")) {
                                int valueA4 = handler1.chatIndex;
                                ApiResponseHandler.handleUidUpdate(handler1, obj3);
                            } else if (put.equalsIgnoreCase("UID_UPDATE_TEL")) {
                                int valueA5 = handler1.chatIndex;
                                ApiResponseHandler.handleUidUpdate(handler1, obj3);
                            } else if (put.equalsIgnoreCase("UID_UPDATE_SEX")) {
                                int valueA6 = handler1.chatIndex;
                                ApiResponseHandler.handleUidUpdate(handler1, obj3);
                            } else if (put.equalsIgnoreCase("UID_UPDATE_MPASSWORD")) {
                                ApiResponseHandler.handleMPasswordResult(handler1, obj3);
                            } else if (put.equalsIgnoreCase("U_DATA")) {
                                new String(rsp8);
                                handler1.getClass();
                                handler1.handleUserData(obj3);
                            } else if (put.equalsIgnoreCase("A_SHOW") || put.equalsIgnoreCase("A_MY_SHOW")
                                    || put.equalsIgnoreCase("A_TRADE_SHOW") || put.equalsIgnoreCase("A_SHOW_SEARCH")) {
                                // Four show-list replies share handleShowList. A_MY_ADD and
                                // A_MY_MOVE below also end in handleShowList, after their own
                                // broadcast step.
                                new String(rsp8);
                                handler1.getClass();
                                handler1.handleShowList(obj3);
                            } else if (put.equalsIgnoreCase("UID_VER")) {
                                handler1.handleVersionList(obj3);
                            } else if (put.equalsIgnoreCase("A_MY_ADD")) {
                                handler1.broadcastMyUpdate(obj3);
                                handler1.handleShowList(obj3);
                            } else if (put.equalsIgnoreCase("A_MY_MOVE")) {
                                handler1.broadcastKidUpdate(obj3);
                                handler1.handleShowList(obj3);
                            } else if (put.equalsIgnoreCase("A")) {
                                handler1.showMenu(obj3);
                            } else if (put.equalsIgnoreCase("A_GIFT")) {
                                ApiResponseHandler.handleGiftResult(handler1, obj3);
                            } else if (put.equalsIgnoreCase("A_VOTE") || put.equalsIgnoreCase("A_VOTE_SHOW")) {
                                // A_VOTE and A_VOTE_SHOW share handleVoteResult, just as U_SAY and
                                // A_SAY share handleSay below.
                                ApiResponseHandler.handleVoteResult(handler1, obj3);
                            } else if (put.equalsIgnoreCase("U_SAY") || put.equalsIgnoreCase("A_SAY")) {
                                new String(rsp8);
                                handler1.getClass();
                                handler1.handleSay(obj3);
                            } else if (put.equalsIgnoreCase("UID_REPORT")) {
                                handler1.getClass();
                                // UID_REPORT confirms with a UID_REPORT_OK broadcast carrying STAT
                                // OK; the rest of the reply is not read.
                                Intent intent2 = new Intent("UID_REPORT_OK");
                                intent2.putExtra("STAT", "OK");
                                intent2.putExtra("ERR", "");
                                LocalBroadcastManager.getInstance(handler1.context).sendBroadcast(intent2);
                            }
                            // The hourly bonus claim (ApiResponseHandler.clickBonus) answers UID_BONUS_OK or
                            // UID_BONUS_ERR.
                            if (put.equalsIgnoreCase("UID_BONUS")) {
                                // Reached through a separate if after the else-if chain. UID_BONUS
                                // matches none of the chain's values, so only this handler runs
                                // for such a reply.
                                ApiResponseHandler.handleBonusResult(handler1, obj3);
                            }
                        }
                    } catch (JSONException e1) {
                        // A reply that is not valid JSON lands here and broadcasts UID_VER_ERR
                        // with STAT SYS, whichever request was sent.
                        e1.toString();
                        handler1.getClass();
                        Intent intent3 = new Intent("UID_VER_ERR");
                        intent3.putExtra("STAT", "SYS");
                        intent3.putExtra("ERR", "");
                        LocalBroadcastManager.getInstance(handler1.context).sendBroadcast(intent3);
                    }
                } else {
                    ApiResponseHandler auto3 = (ApiResponseHandler) this.target;
                    auto3.getClass();
                    auto3.requesting = Boolean.FALSE;
                    auto3.handler.post(new Callback(28, this));
                }
                break;
            }
            // Handles replies to a chat post. Only a reply whose PUT is TSAY, in any case, reaches
            // dispatchChatMessage, and other valid replies are dropped. Parse failures broadcast
            // UID_VER_ERR, and a null reply posts new Callback(29, this) through the handler's
            // handler field.
            case 20: {
                byte[] rsp9 = HttpClient.post((String) this.primary, (HashMap) this.secondary);
                if (rsp9 != null) {
                    new String(rsp9);
                    ApiResponseHandler handler2 = (ApiResponseHandler) this.target;
                    handler2.getClass();
                    handler2.requesting = Boolean.FALSE;
                    try {
                        JSONObject obj4 = new JSONObject(new String(rsp9));
                        if (obj4.has("PUT") && ((String) obj4.get("PUT")).equalsIgnoreCase("TSAY")) {
                            ((ApiResponseHandler) this.target).dispatchChatMessage(obj4);
                        }
                    } catch (JSONException jsonEx5) {
                        jsonEx5.toString();
                        handler2.getClass();
                        Intent intent4 = new Intent("UID_VER_ERR");
                        intent4.putExtra("STAT", "SYS");
                        intent4.putExtra("ERR", "");
                        LocalBroadcastManager.getInstance(handler2.context).sendBroadcast(intent4);
                    }
                } else {
                    ApiResponseHandler auto40 = (ApiResponseHandler) this.target;
                    auto40.getClass();
                    auto40.requesting = Boolean.FALSE;
                    auto40.handler.post(new Callback(29, this));
                }
                break;
            }
            // Passes the ChatMessage in secondary to upsertEntry on the chat list of the
            // ChatStickView held in primary.
            case 21: {
                ((ChatStickView) this.primary).playView.chatList.upsertEntry((ChatMessage) this.secondary);
                break;
            }
            // Same shape as case 18 for the goods list. A parsed reply goes to onGoodListResult,
            // and both failure kinds broadcast UID_UPDATE_ERR, with STAT SYS for bad JSON and STAT
            // NETWORK for no reply.
            case 22: {
                byte[] rsp10 = HttpClient.post((String) this.primary, (HashMap) this.secondary);
                if (rsp10 != null) {
                    String notify10 = new String(rsp10);
                    AccountApi auth6 = (AccountApi) this.target;
                    auth6.getClass();
                    auth6.requesting = Boolean.FALSE;
                    try {
                        String obj11 = new String(rsp10);
                        JSONObject result2 = new JSONObject(obj11);
                        ((AccountApi) this.target).onGoodListResult(result2);
                    } catch (JSONException jsonEx6) {
                        jsonEx6.toString();
                        auth6.getClass();
                        Intent intent5 = new Intent("UID_UPDATE_ERR");
                        intent5.putExtra("STAT", "SYS");
                        intent5.putExtra("ERR", "");
                        LocalBroadcastManager.getInstance(auth6.context).sendBroadcast(intent5);
                    }
                } else {
                    AccountApi auth3 = (AccountApi) this.target;
                    auth3.getClass();
                    auth3.requesting = Boolean.FALSE;

                    Intent intent6 = IntentFactory.create("UID_UPDATE_ERR", "STAT", "NETWORK", "ERR", "");

                    LocalBroadcastManager.getInstance(auth3.context).sendBroadcast(intent6);
                }
                break;
            }
            // Purchase update. Unlike the other account branches, requesting stays set while
            // handleBuyUpdate or the UID_BUY_UPDATE_ERR broadcast runs.
            case 23: {
                byte[] rsp11 = HttpClient.post((String) this.primary, (HashMap) this.secondary);
                if (rsp11 != null) {
                    String notify13 = new String(rsp11);
                    AccountApi auth8 = (AccountApi) this.target;
                    auth8.getClass();
                    try {
                        String json8 = new String(rsp11);
                        JSONObject result5 = new JSONObject(json8);
                        AccountApi.handleBuyUpdate((AccountApi) this.target, result5);
                    } catch (JSONException jsonEx7) {
                        jsonEx7.toString();
                        auth8.getClass();
                        Intent intent7 = new Intent("UID_BUY_UPDATE_ERR");
                        intent7.putExtra("STAT", "SYS");
                        intent7.putExtra("ERR", "");
                        LocalBroadcastManager.getInstance(auth8.context).sendBroadcast(intent7);
                    }
                } else {
                    AccountApi auth10 = (AccountApi) this.target;
                    auth10.getClass();
                    Intent intent8 = new Intent("UID_BUY_UPDATE_ERR");
                    intent8.putExtra("STAT", "NETWORK");
                    intent8.putExtra("ERR", "");
                    LocalBroadcastManager.getInstance(auth10.context).sendBroadcast(intent8);
                }
                AccountApi auth11 = (AccountApi) this.target;
                // Cleared here, at the end of the branch, after the success path and both error
                // broadcasts alike.
                auth11.requesting = Boolean.FALSE;
                break;
            }
            // Version sync. SyncManager.handleResponse receives the parsed reply, and failures
            // broadcast UID_VER_ERR with STAT SYS or NETWORK.
            case 24: {
                byte[] rsp41 = HttpClient.post((String) this.primary, (HashMap) this.secondary);
                if (rsp41 != null) {
                    new String(rsp41);
                    SyncManager syncMgr = (SyncManager) this.target;
                    syncMgr.getClass();
                    syncMgr.requesting = Boolean.FALSE;
                    try {
                        JSONObject response2 = new JSONObject(new String(rsp41));
                        ((SyncManager) this.target).handleResponse(response2);
                    } catch (JSONException ex2) {
                        ex2.toString();
                        syncMgr.getClass();

                        Intent intent = new Intent("UID_VER_ERR");

                        intent.putExtra("STAT", "SYS");
                        intent.putExtra("ERR", "");
                        LocalBroadcastManager.getInstance(syncMgr.context).sendBroadcast(intent);
                    }
                } else {
                    SyncManager mgrErr = (SyncManager) this.target;
                    mgrErr.getClass();
                    mgrErr.requesting = Boolean.FALSE;

                    Intent intent = IntentFactory.create("UID_VER_ERR", "STAT", "NETWORK", "ERR", "");

                    LocalBroadcastManager.getInstance(mgrErr.context).sendBroadcast(intent);
                }
                break;
            }
            // Password change. A parsed reply goes to onPasswordChangeResult, and failures
            // broadcast UID_MPASSWORD_ERR with STAT SYS or NETWORK.
            case 25: {
                byte[] rsp42 = HttpClient.post((String) this.primary, (HashMap) this.secondary);
                if (rsp42 != null) {
                    new String(rsp42);
                    AccountApi auth12 = (AccountApi) this.target;
                    auth12.getClass();
                    auth12.requesting = Boolean.FALSE;
                    try {
                        JSONObject result6 = new JSONObject(new String(rsp42));
                        ((AccountApi) this.target).onPasswordChangeResult(result6);
                    } catch (JSONException jsonEx9) {
                        jsonEx9.toString();
                        auth12.getClass();
                        Intent intent10 = new Intent("UID_MPASSWORD_ERR");
                        intent10.putExtra("STAT", "SYS");
                        intent10.putExtra("ERR", "");
                        LocalBroadcastManager.getInstance(auth12.context).sendBroadcast(intent10);
                    }
                } else {
                    AccountApi auth53 = (AccountApi) this.target;
                    auth53.getClass();
                    auth53.requesting = Boolean.FALSE;

                    Intent intent11 = IntentFactory.create(

                            "UID_MPASSWORD_ERR", "STAT", "NETWORK", "ERR", "");

                    LocalBroadcastManager.getInstance(auth53.context).sendBroadcast(intent11);
                }
                break;
            }
            // Registration. A parsed reply goes to onRegisterResult, and failures broadcast
            // UID_REG_ERR with STAT SYS or NETWORK.
            case 26: {
                byte[] rsp4 = HttpClient.post((String) this.primary, (HashMap) this.secondary);
                if (rsp4 != null) {
                    String notify2 = new String(rsp4);
                    AccountApi auth13 = (AccountApi) this.target;
                    auth13.getClass();
                    auth13.requesting = Boolean.FALSE;
                    try {
                        String obj2 = new String(rsp4);
                        JSONObject result = new JSONObject(obj2);
                        ((AccountApi) this.target).onRegisterResult(result);
                    } catch (JSONException jsonEx) {
                        jsonEx.toString();
                        auth13.getClass();
                        Intent intent = new Intent("UID_REG_ERR");
                        intent.putExtra("STAT", "SYS");
                        intent.putExtra("ERR", "");
                        LocalBroadcastManager.getInstance(auth13.context).sendBroadcast(intent);
                    }
                } else {
                    AccountApi auth16 = (AccountApi) this.target;
                    auth16.getClass();
                    auth16.requesting = Boolean.FALSE;

                    Intent intent = IntentFactory.create("UID_REG_ERR", "STAT", "NETWORK", "ERR", "");

                    LocalBroadcastManager.getInstance(auth16.context).sendBroadcast(intent);
                }
                break;
            }
            // User update. A parsed reply goes to onUserUpdateResult. Failures broadcast
            // UID_UPDATE_ERR, the same action case 22 uses, so a receiver can tell the two
            // requests apart only by which one it sent.
            case 27: {
                byte[] rsp5 = HttpClient.post((String) this.primary, (HashMap) this.secondary);
                if (rsp5 != null) {
                    String notify3 = new String(rsp5);
                    AccountApi auth17 = (AccountApi) this.target;
                    auth17.getClass();
                    auth17.requesting = Boolean.FALSE;
                    try {
                        String obj3 = new String(rsp5);
                        JSONObject result3 = new JSONObject(obj3);
                        ((AccountApi) this.target).onUserUpdateResult(result3);
                    } catch (JSONException jsonEx3) {
                        jsonEx3.toString();
                        auth17.getClass();
                        Intent intent = new Intent("UID_UPDATE_ERR");
                        intent.putExtra("STAT", "SYS");
                        intent.putExtra("ERR", "");
                        LocalBroadcastManager.getInstance(auth17.context).sendBroadcast(intent);
                    }
                } else {
                    AccountApi auth19 = (AccountApi) this.target;
                    auth19.getClass();
                    auth19.requesting = Boolean.FALSE;

                    Intent intent = IntentFactory.create("UID_UPDATE_ERR", "STAT", "NETWORK", "ERR", "");

                    LocalBroadcastManager.getInstance(auth19.context).sendBroadcast(intent);
                }
                break;
            }
            // Reached for any taskType outside 0 to 27. primary and secondary must be Strings, and
            // target a ChatTimerTask whose own target is a U_PLAY_TOP_VIDEO4.
            default: {
                // posts two system messages into the chat of the playing activity
                ChatMessage message = new ChatMessage();
                // The SYS1_ and SYS2_ prefixes keep the two ids distinct even when both
                // currentTimeMillis reads return the same value. The empty uid, name and photo,
                // zero counts and 00:00:00 time name no sender.
                message.id = "SYS1_" + System.currentTimeMillis();
                message.uid = "";
                message.name = "";
                message.level = 0;
                message.photo = "";
                message.number = 0;
                message.time = "00:00:00";
                message.type = "SYS";
                message.text = (String) this.primary;

                // currentRoom is read again for each message, so each upsert goes into whatever
                // room the activity holds at that moment.
                Object timerTask = this.target;
                ((U_PLAY_TOP_VIDEO4) ((ChatTimerTask) timerTask).target).currentRoom.playView.chatList.upsertEntry(message);
                ChatMessage message2 = new ChatMessage();
                message2.id = "SYS2_" + System.currentTimeMillis();
                message2.uid = "";
                message2.name = "";
                message2.level = 0;
                message2.photo = "";
                message2.number = 0;
                message2.time = "00:00:00";
                message2.type = "SYS";
                message2.text = (String) this.secondary;

                ((U_PLAY_TOP_VIDEO4) ((ChatTimerTask) timerTask).target).currentRoom.playView.chatList.upsertEntry(message2);
                break;
            }
        }
    }

    /**
     * General constructor used by most branches. Its argument order is target, primary, secondary,
     * which differs from the order the fields are declared in.
     */
    public TaskRunner(Object target, Object primary, Object secondary, int taskType) {
        this.taskType = taskType;
        this.target = target;
        this.primary = primary;
        this.secondary = secondary;
    }

    /**
     * Chosen when the third argument is statically a String. It takes secondary before primary, so
     * switching a call to the general constructor requires reordering the arguments.
     */
    public TaskRunner(Object target, Object secondary, String primary, int taskType) {
        this.taskType = taskType;
        this.target = target;
        this.secondary = secondary;
        this.primary = primary;
    }

    /**
     * Builds the crash-send task: the policy becomes target, the report primary and the reporter
     * secondary, matching the casts in case 17.
     */
    public TaskRunner(BackoffPolicy policy, CrashReport report, Reporter reporter) {
        this(policy, report, reporter, 17);
    }
}
