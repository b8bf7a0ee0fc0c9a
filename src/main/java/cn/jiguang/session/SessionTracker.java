/*
 * Tracks how long activities or named pages stay in front and groups those visits into sessions
 * for reporting. The lifecycle calls (onResume/onPause, or startPage/stopPage with explicit names)
 * note a start time and page name on the caller's thread, then queue work on a single-thread
 * executor. beginSession decides from the idle gap whether a new session starts. persistState
 * appends page durations to a cached JSON record kept in a file through ReportCache. When a new
 * session begins, the previous session's record is submitted with a fresh session header and the
 * file is cleared, so starts and stops must alternate for durations to be recorded.
 */
package cn.jiguang.session;

import android.app.Application;
import android.content.Context;

import cn.jiguang.analytics.prefs.PrefsManager;
import cn.jiguang.action.ReportCache;
import cn.jiguang.cache.StringDecoder;
import cn.jpush.android.helper.Logger;
import cn.jiguang.device.DeviceUtils;
import cn.jiguang.device.StringUtils;
import cn.jiguang.storage.AppConfig;
import cn.jiguang.storage.ConfigStore;
import cn.jiguang.thread.SystemProperties;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SessionTracker {
    /**
     * Decoded once at class load; every log tag, preference key and JSON key below is an index
     * into this table, so reordering entries changes which key each call uses.
     */
    private static final String[] strings = decodeStrings(
            "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "", "");
    /**
     * Volatile so the double-checked lock in getInstance publishes a fully constructed tracker to
     * other threads.
     */
    private static volatile SessionTracker instance = null;
    /**
     * Set by onResume and onPause once the context passes checkContext; nothing in this class
     * resets them.
     */
    public static boolean sessionStarted = false;
    public static boolean sessionStopped = false;
    /**
     * One worker thread runs the start, stop and save tasks in the order they were queued, so a
     * session start is handled before a persist queued after it.
     */
    private ExecutorService executor;
    /**
     * Wall-clock milliseconds at which the last page ended or was saved; it is persisted and
     * compared with the next start to detect a session timeout.
     */
    private long lastActiveTime;
    /**
     * Start time of the page last closed by onPause, used by persistState when no start time has
     * been stored.
     */
    private long lastStartTime;
    /**
     * In-memory copy of the session JSON file; null makes the next loadRecord read the file again.
     */
    private JSONObject cachedRecord;
    private WeakReference<JSONObject> cachedRecordRef;
    private String pageName;
    private String sessionId;
    /**
     * Page name and duration pairs for the current session; cleared only when beginSession flushes
     * the old session.
     */
    private ArrayList<PageRecord> pageRecords;
    /**
     * In seconds; with 30, a gap longer than 30,000 ms between pages starts a new session.
     */
    private long sessionTimeout;
    private long startTime;
    /**
     * Result of the latest beginSession; when true, persistState does not merge page records saved
     * by an earlier run.
     */
    private boolean newSession;
    /**
     * True until the first beginSession, which must compare against the persisted last-active time
     * because the in-memory one is still 0.
     */
    private boolean firstLaunch;
    /**
     * Lets persistState merge records from the file only on its first run in this process.
     */
    private boolean loadPending;
    /**
     * True between a page start and its stop; a start while true or a stop while false is only
     * logged.
     */
    private boolean tracking;
    private boolean enabled;
    private final Object lock;

    private SessionTracker() {
        this.executor = Executors.newSingleThreadExecutor();
        this.pageName = null;
        this.sessionId = null;
        this.pageRecords = new ArrayList();
        this.sessionTimeout = 30L;
        this.startTime = 0L;
        this.lastActiveTime = 0L;
        this.newSession = false;
        this.firstLaunch = true;
        this.loadPending = true;
        this.tracking = false;
        this.enabled = true;
        this.lastStartTime = 0L;
        this.cachedRecordRef = null;
        this.cachedRecord = null;
        this.lock = new Object();
    }

    public static SessionTracker getInstance() {
        if (SessionTracker.instance == null) {
            synchronized (SessionTracker.class) {
                if (SessionTracker.instance == null) {
                    SessionTracker.instance = new SessionTracker();
                }
            }
        }
        return SessionTracker.instance;
    }

    /**
     * Records the current page's duration so far without ending it, then queues a save. Example:
     * startTime 10,000 and now 25,500 gives 15,500 / 1000 = 15 seconds, since integer division
     * drops the fraction.
     */
    public final void onSave(final Context context) {
        try {
            if (this.pageName != null && this.tracking) {
                this.lastActiveTime = System.currentTimeMillis();
                final long pageDuration = (this.lastActiveTime - this.startTime) / 1000L;
                final PageRecord record = new PageRecord(this.pageName, pageDuration);
                this.pageRecords.add(record);
                this.executor.execute(new SaveTask(this, context));
            }
        } catch (Exception ignored) {
        }
    }

    public final void onResume(final Context context) {
        // Disabled tracker, null context or an Application context ends the call here.
        if (!this.checkContext(context, SessionTracker.strings[16])) {
            return;
        }
        SessionTracker.sessionStarted = true;
        try {
            this.tracking = false;
        } catch (Exception ignored) {
        }
        if (this.tracking) {
            Logger.debug(SessionTracker.strings[2], SessionTracker.strings[15]);
        } else {
            this.tracking = true;
            this.startTime = System.currentTimeMillis();
            // The page is named after the context's class, so onPause must receive an instance of
            // the same class for a duration to be recorded.
            this.pageName = context.getClass().getName();
            try {
                this.executor.execute(new StartTask(this, context));
            } catch (Exception ignored) {
            }
        }
    }

    public final void onPause(final Context context) {
        if (!this.checkContext(context, SessionTracker.strings[21])) {
            return;
        }
        SessionTracker.sessionStopped = true;
        try {
            this.tracking = true;
        } catch (ClassCastException ignored) {
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!this.tracking) {
            Logger.debug(SessionTracker.strings[2], SessionTracker.strings[23]);
        } else {
            this.tracking = false;
            // A different or missing page name only logs a warning; tracking is still cleared, so
            // that start produces no duration.
            if (this.pageName == null || !this.pageName.equals(context.getClass().getName())) {
                Logger.warn(SessionTracker.strings[2], SessionTracker.strings[22]);
            } else {
                this.lastActiveTime = System.currentTimeMillis();
                final long pageDuration = (this.lastActiveTime - this.startTime) / 1000L;
                final PageRecord record = new PageRecord(this.pageName, pageDuration);
                this.pageRecords.add(record);
                // Kept for persistState, which falls back to it when no session start time has
                // been stored.
                this.lastStartTime = this.startTime;
                try {
                    this.executor.execute(new StopTask(this, context));
                } catch (Exception ex) {
                }
            }
        }
    }

    /**
     * Manual page tracking shares the tracking flag with onResume, and unlike the lifecycle calls
     * it does not run checkContext.
     */
    public final void startPage(final Context context, final String pageName) {
        if (this.tracking) {
            Logger.debug(SessionTracker.strings[2], SessionTracker.strings[24]);
        } else {
            this.tracking = true;
            this.pageName = pageName;
            this.startTime = System.currentTimeMillis();
            try {
                this.executor.execute(new StartWithNameTask(this, context));
            } catch (Exception ex) {
            }
        }
    }

    public final void stopPage(final Context context, final String pageName) {
        if (!this.tracking) {
            Logger.debug(SessionTracker.strings[2], SessionTracker.strings[18]);
        } else {
            this.tracking = false;
            // The name must match the one passed to startPage; otherwise the visit is dropped with
            // only a log line.
            if (this.pageName == null || !this.pageName.equals(pageName)) {
                Logger.info(SessionTracker.strings[2], SessionTracker.strings[17]);
            } else {
                this.lastActiveTime = System.currentTimeMillis();
                final long pageDuration = (this.lastActiveTime - this.startTime) / 1000L;
                final PageRecord record = new PageRecord(this.pageName, pageDuration);
                this.pageRecords.add(record);
                try {
                    this.executor.execute(new StopWithNameTask(this, context));
                } catch (Exception ex) {
                }
            }
        }
    }

    /**
     * Runs on the executor thread. On first launch it compares against the stored last-active
     * time. Example: timeout 30 s, stored value 100,000, startTime 140,000 gives an idle gap of
     * 40,000 > 30,000, so a new session. A stored value of -1 means no earlier activity and also
     * starts one.
     */
    public static void beginSession(final SessionTracker self, final Context context) {
        if (!ConfigStore.hasAccount(context)) {
            Logger.verbose(SessionTracker.strings[2], SessionTracker.strings[8]);
            return;
        }
        if (self.firstLaunch) {
            self.firstLaunch = false;
            Logger.debug(SessionTracker.strings[2], SessionTracker.strings[3]);
            final long storedLastActive = PrefsManager.getInstance().getLong(context, SessionTracker.strings[9], -1L);
            final long idleSince = self.startTime - storedLastActive;
            self.newSession = (storedLastActive == -1L || idleSince > self.sessionTimeout * 1000L);
        } else {
            // Later starts in the same process use the in-memory lastActiveTime set by the
            // previous stop or save.
            self.newSession = (self.startTime - self.lastActiveTime > self.sessionTimeout * 1000L);
        }
        if (self.newSession) {
            Logger.debug(SessionTracker.strings[2], SessionTracker.strings[6]);
            final JSONArray report = new JSONArray();
            final JSONObject sessionHeader = self.buildRecord(context, self.startTime);
            if (sessionHeader != null) {
                report.put(sessionHeader);
            }
            JSONObject cached;
            // Held so persistState cannot rewrite the file while the previous session's record is
            // read and cleared.
            synchronized (self.lock) {
                cached = self.loadRecord(context);
                if (cached != null && cached.length() > 0) {
                    try {
                        // Marks the previous record before sending it; if these puts fail, the
                        // record is still submitted without them.
                        cached.put(SessionTracker.strings[7], SessionTracker.strings[5]);
                        cached.put(SessionTracker.strings[4], AppConfig.getReportStamp());
                    } catch (Exception ex) {
                    }
                    // Clears the file, in-memory cache and page list so the new session's first
                    // persist starts from an empty record.
                    ReportCache.writeJsonFile(context, SessionTracker.strings[0], null);
                    self.cachedRecord = null;
                    self.pageRecords = new ArrayList();
                }
            }
            if (cached != null && cached.length() > 0) {
                report.put(cached);
            }
            // The new session header comes first in the array, followed by the finished session's
            // record when one existed.
            ReportCache.submitJsonArray(context, report);
        } else {
            // A continued session reuses the persisted session id, so later records carry the same
            // id.
            self.sessionId = PrefsManager.getInstance().getString(context, SessionTracker.strings[1], null);
        }
    }

    /**
     * Stores the start time, derives the session id as a digest of app key, device id and start
     * time concatenated (empty parts skipped), and persists it. The id is stored even when the
     * account check then returns null.
     */
    private JSONObject buildRecord(final Context context, final long sessionStart) {
        PrefsManager.getInstance().putLong(context, SessionTracker.strings[10], this.startTime);
        final StringBuilder idBuilder = new StringBuilder();
        final String appKey = DeviceUtils.getAppKey(context);
        if (!StringUtils.isEmpty(appKey)) {
            idBuilder.append(appKey);
        }
        final String deviceId = DeviceUtils.getUdid(context);
        if (!StringUtils.isEmpty(deviceId)) {
            idBuilder.append(deviceId);
        }
        idBuilder.append(sessionStart);
        this.sessionId = DeviceUtils.digestHexWithCharset(idBuilder.toString());
        PrefsManager.getInstance().putString(context, SessionTracker.strings[1], this.sessionId);
        final JSONObject record = new JSONObject();
        try {
            if (!ConfigStore.hasAccount(context)) {
                Logger.verbose(SessionTracker.strings[2], SessionTracker.strings[19]);
                return null;
            }
            putSystemInfo(record);
            record.put(SessionTracker.strings[4], AppConfig.getReportStamp());
            record.put(SessionTracker.strings[1], this.sessionId);
            record.put(SessionTracker.strings[7], SessionTracker.strings[20]);
            return record;
        } catch (JSONException ex) {
            return null;
        }
    }

    /**
     * Takes the system info text, splits it, and writes the first and second pieces under two
     * separate keys of the given record.
     */
    private static void putSystemInfo(final JSONObject record) throws JSONException {
        final String systemInfo = SystemProperties.getSystemInfo();
        final StringBuilder left = new StringBuilder();
        left.append("");
        final String first = systemInfo.split(left.toString())[0];
        final StringBuilder right = new StringBuilder();
        right.append("");
        final String second = systemInfo.split(right.toString())[1];
        record.put(SessionTracker.strings[29], first);
        record.put(SessionTracker.strings[28], second);
    }

    /**
     * Runs on the executor for stop and save. It always stores lastActiveTime, rebuilds the page
     * array from pageRecords, sets the session duration and writes the file. Example: stored start
     * 100,000 and lastActiveTime 175,000 give 75 seconds.
     */
    public static void persistState(final SessionTracker self, final Context context) {
        if (context == null) {
            return;
        }
        synchronized (self.lock) {
            PrefsManager.getInstance().putLong(context, SessionTracker.strings[9], self.lastActiveTime);
            PrefsManager.getInstance().putLong(context, SessionTracker.strings[13], self.lastActiveTime);
            if (self.loadPending) {
                self.loadPending = false;
                // Merge page records left over from an earlier run of the same session
                if (!self.newSession && self.loadRecord(context) != null) {
                    // loadRecord returns the cached object, so this second call does not read the
                    // file again.
                    final JSONArray savedRecords = self.loadRecord(context).optJSONArray(SessionTracker.strings[12]);
                    if (savedRecords != null) {
                        final ArrayList<PageRecord> combined = new ArrayList<PageRecord>();
                        for (int i = 0; i < savedRecords.length(); ++i) {
                            try {
                                final JSONObject entry = savedRecords.optJSONObject(i);
                                if (entry != null) {
                                    final Iterator<String> keys = entry.keys();
                                    // Only the first key is read, because each entry is written
                                    // below as a single name-to-duration pair.
                                    if (keys.hasNext()) {
                                        final String pageKey = keys.next();
                                        final long duration = entry.getLong(pageKey);
                                        final PageRecord stored = new PageRecord(pageKey, duration);
                                        combined.add(stored);
                                    }
                                }
                            } catch (Exception ex) {
                                Logger.error(SessionTracker.strings[2], ex.getMessage());
                            }
                        }
                        // Saved pages come first and this run's pages after them, keeping
                        // chronological order.
                        combined.addAll(self.pageRecords);
                        self.pageRecords = new ArrayList();
                        self.pageRecords.addAll(combined);
                    }
                }
            }
            JSONObject cached = self.loadRecord(context);
            if (cached == null) {
                cached = new JSONObject();
            }
            // The whole list is rewritten each time and replaces the earlier array, so pages
            // already persisted stay in pageRecords until a new session clears it.
            final JSONArray jsonPageRecords = new JSONArray();
            for (int j = 0; j < self.pageRecords.size(); ++j) {
                final PageRecord current = self.pageRecords.get(j);
                final JSONObject inner = new JSONObject();
                try {
                    inner.put(current.name, current.duration);
                    jsonPageRecords.put(inner);
                } catch (JSONException ignored) {
                }
            }
            if (jsonPageRecords.length() > 0) {
                try {
                    cached.put(SessionTracker.strings[12], jsonPageRecords);
                } catch (JSONException ignored2) {
                }
            }
            if (cached.length() > 0) {
                try {
                    final long storedStartTime = PrefsManager.getInstance().getLong(context, SessionTracker.strings[10], 0L);
                    long sessionDuration;
                    // No stored start: duration comes from the last paused page, and a zero or
                    // negative gap falls back to 10 seconds; that start is then stored for later
                    // calls.
                    if (storedStartTime == 0L) {
                        final long delta = self.lastActiveTime - self.lastStartTime;
                        sessionDuration = ((delta > 0L) ? (delta / 1000L) : 10L);
                        PrefsManager.getInstance().putLong(context, SessionTracker.strings[10], self.lastStartTime);
                    } else {
                        sessionDuration = (self.lastActiveTime - storedStartTime) / 1000L;
                    }
                    cached.put(SessionTracker.strings[11], sessionDuration);
                    cached.put(SessionTracker.strings[4], AppConfig.getReportStamp());
                    cached.put(SessionTracker.strings[1], self.sessionId);
                    putSystemInfo(cached);
                } catch (Exception ex2) {
                }
                // Kept in memory so the next loadRecord skips the file read.
                self.cachedRecord = cached;
                try {
                    // The record's encoded byte length goes to ReportCache.trimCache before the
                    // file is written; failures are only logged.
                    ReportCache.trimCache(context, cached.toString().getBytes(SessionTracker.strings[14]).length);
                } catch (UnsupportedEncodingException ex3) {
                } catch (Exception ex4) {
                    Logger.error(SessionTracker.strings[2], ex4.getMessage());
                }
                ReportCache.writeJsonFile(context, SessionTracker.strings[0], cached);
            }
        }
    }

    /**
     * Reads the file lazily; if the read yields null, the cache stays null and the next call reads
     * again.
     */
    private JSONObject loadRecord(final Context context) {
        if (this.cachedRecord == null) {
            this.cachedRecord = ReportCache.readJsonFile(context, SessionTracker.strings[0]);
        }
        return this.cachedRecord;
    }

    /**
     * Rejects a disabled tracker, a null context, and an Application context, which is not a page;
     * the last case logs a message with the caller's method name appended.
     */
    private boolean checkContext(final Context context, final String methodName) {
        if (!this.enabled) {
            Logger.warn(SessionTracker.strings[2], SessionTracker.strings[25]);
            return false;
        }
        if (context == null) {
            Logger.warn(SessionTracker.strings[2], SessionTracker.strings[27]);
            return false;
        }
        if (context instanceof Application) {
            final StringBuilder sb = new StringBuilder(SessionTracker.strings[26]);
            sb.append(methodName);
            final String expectedActivityContext = sb.toString();
            Logger.info(SessionTracker.strings[2], expectedActivityContext);
            return false;
        }
        return true;
    }

    // Decodes the string table: each char is XORed with a key that rotates every five chars
    private static String[] decodeStrings(final String... encoded) {
        // Output keeps input order, so strings[i] comes from the i-th argument; after the XOR step
        // StringDecoder.decode builds the final text.
        final String[] decoded = new String[encoded.length];
        for (int index = 0; index < encoded.length; ++index) {
            final char[] charArray = encoded[index].toCharArray();
            for (int pos = 0; pos < charArray.length; ++pos) {
                final int key;
                switch (pos % 5) {
                    case 0:
                        key = 50;
                        break;
                    case 1:
                        key = 49;
                        break;
                    case 2:
                        key = 100;
                        break;
                    case 3:
                        key = 112;
                        break;
                    default:
                        key = 122;
                        break;
                }
                charArray[pos] = (char) (charArray[pos] ^ key);
            }
            decoded[index] = StringDecoder.decode(charArray);
        }
        return decoded;
    }
}
