/*
 * Records the latest event and its time in the engine's SessionStore and answers timing questions
 * from it. recordEvent and logEvent both encode an event as a URI path with query parameters, then
 * write it to session.lastEvent and a time to session.lastTime. hasRecordedTime and
 * isTimeoutElapsed read lastTime back and compare its age against the Flags.timeout setting. Both
 * writers return without storing anything while the engine reports collection disabled.
 */
package app.measure;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

public final class EventRecorder {
    public final MeasurementEngine owner;

    public EventRecorder(MeasurementEngine engine) {
        this.owner = engine;
    }

    public final void recordEvent(String str, Bundle bundle) {
        String path;
        MeasurementEngine engine = this.owner;
        Scheduler scheduler = engine.scheduler;
        // The scheduler must be initialized, and recordEvent must run on the scheduler's thread.
        MeasurementEngine.requireInitialized(scheduler);
        scheduler.assertOnThread();
        if (engine.isCollectionDisabled()) {
            return;
        }
        // Encodes the bundle as query parameters of a URI path.
        if (bundle.isEmpty()) {
            path = null;
        } else {
            // An empty name becomes "auto", so name "" with a bundle holding a=x yields the path
            // "auto?a=x".
            String str2 = str.isEmpty() ? "auto" : str;
            Uri.Builder builder = new Uri.Builder();
            builder.path(str2);
            for (String str3 : bundle.keySet()) {
                builder.appendQueryParameter(str3, bundle.getString(str3));
            }
            path = builder.build().toString();
        }
        // An empty bundle leaves path null, so nothing is stored and lastTime keeps its old value.
        if (TextUtils.isEmpty(path)) {
            return;
        }
        SessionStore session = engine.session;
        MeasurementEngine.requireSession(session);
        session.lastEvent.set(path);
        MeasurementEngine.requireSession(session);
        // getClass() throws if clock is null; the stored time itself comes from
        // System.currentTimeMillis().
        engine.clock.getClass();
        long currentTimeMillis = System.currentTimeMillis();
        session.lastTime.set(currentTimeMillis);
    }

    /**
     * Stores the event name with its params and origin (e.g. "auto") in the session, as recordEvent
     * does, at the given time. Nothing is written when collection is disabled.
     */
    public final void logEvent(long timestamp, Bundle params, String origin, String name) {
        MeasurementEngine engine = this.owner;
        if (engine.isCollectionDisabled()) {
            return;
        }
        Uri.Builder builder = new Uri.Builder();
        builder.path(name);
        builder.appendQueryParameter("origin", origin);
        for (String key : params.keySet()) {
            // Unlike recordEvent, values go through String.valueOf, so non-string values such as
            // ints are kept as text, and origin is the first query parameter. There is no thread
            // check, and an empty params bundle still stores a path.
            builder.appendQueryParameter(key, String.valueOf(params.get(key)));
        }
        SessionStore session = engine.session;
        MeasurementEngine.requireSession(session);
        session.lastEvent.set(builder.build().toString());
        session.lastTime.set(timestamp);
    }

    /**
     * True only when the engine has no appId and the logger's tag is loggable at level 3, which is
     * Log.DEBUG.
     */
    public final boolean shouldLogVerbose() {
        MeasurementEngine engine = this.owner;
        if (TextUtils.isEmpty(engine.appId)) {
            Logger logger = engine.logger;
            MeasurementEngine.requireInitialized(logger);
            if (Log.isLoggable(logger.getLogTag(), 3)) {
                return true;
            }
        }
        return false;
    }

    /**
     * A lastTime of zero or below counts as never recorded.
     */
    public final boolean hasRecordedTime() {
        SessionStore session = this.owner.session;
        MeasurementEngine.requireSession(session);
        return session.lastTime.get() > 0L;
    }

    /**
     * Uses a strict greater-than on elapsed milliseconds. For example, lastTime 1000, now 5000 and
     * timeout 3000 give 4000 > 3000, so it returns true. With no recorded time it returns false.
     */
    public final boolean isTimeoutElapsed() {
        if (!hasRecordedTime()) {
            return false;
        }
        MeasurementEngine engine = this.owner;
        engine.clock.getClass();
        long currentTimeMillis = System.currentTimeMillis();
        SessionStore session = engine.session;
        MeasurementEngine.requireSession(session);
        return currentTimeMillis - session.lastTime.get() > engine.settings.getLong((String) null, Flags.timeout);
    }

    /**
     * The int argument is ignored, so this behaves like the one-argument constructor.
     */
    public EventRecorder(MeasurementEngine engine, int ignored) {
        this.owner = engine;
    }
}
