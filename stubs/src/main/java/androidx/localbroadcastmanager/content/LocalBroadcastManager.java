// Stand-in for androidx.localbroadcastmanager.content.LocalBroadcastManager (AndroidX
// localbroadcastmanager), whose AAR is not served here: the app's in-process broadcast bus.
// Only the members the app calls are here.
package androidx.localbroadcastmanager.content;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

public final class LocalBroadcastManager {
    private static final Object LOCK = new Object();
    private static LocalBroadcastManager instance;

    /** One registration: a receiver with one of its filters. */
    private static final class Record {
        final BroadcastReceiver receiver;
        final IntentFilter filter;
        boolean dead;

        Record(BroadcastReceiver receiver, IntentFilter filter) {
            this.receiver = receiver;
            this.filter = filter;
        }
    }

    private final Context appContext;
    private final Handler mainHandler;
    private final HashMap<BroadcastReceiver, ArrayList<Record>> receivers = new HashMap<>();

    public static LocalBroadcastManager getInstance(Context context) {
        synchronized (LOCK) {
            if (instance == null) {
                Context app = context.getApplicationContext();
                instance = new LocalBroadcastManager(app != null ? app : context);
            }
            return instance;
        }
    }

    private LocalBroadcastManager(Context context) {
        appContext = context;
        mainHandler = new Handler(Looper.getMainLooper());
    }

    public void registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        synchronized (receivers) {
            ArrayList<Record> records = receivers.get(receiver);
            if (records == null) {
                records = new ArrayList<>();
                receivers.put(receiver, records);
            }
            records.add(new Record(receiver, filter));
        }
    }

    /** Removes every filter of the receiver; broadcasts already queued for it are dropped. */
    public void unregisterReceiver(BroadcastReceiver receiver) {
        synchronized (receivers) {
            ArrayList<Record> records = receivers.remove(receiver);
            if (records != null) {
                for (Record record : records) {
                    record.dead = true;
                }
            }
        }
    }

    /**
     * Queues the intent for every receiver with a matching filter and delivers it on the main
     * thread. Returns false when no receiver matches.
     */
    public boolean sendBroadcast(Intent intent) {
        final ArrayList<Record> targets = matching(intent);
        if (targets.isEmpty()) {
            return false;
        }
        final Intent sent = intent;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                deliver(sent, targets);
            }
        });
        return true;
    }

    /** Delivers the intent now, on the calling thread, to every receiver with a matching filter. */
    public void sendBroadcastSync(Intent intent) {
        // Unlike the library, which runs every broadcast still queued once this one is sent, this
        // stub delivers only the given intent, so broadcasts posted earlier arrive after it.
        deliver(intent, matching(intent));
    }

    private ArrayList<Record> matching(Intent intent) {
        String action = intent.getAction();
        String type = intent.resolveTypeIfNeeded(appContext.getContentResolver());
        String scheme = intent.getScheme();
        Set<String> categories = intent.getCategories();
        ArrayList<Record> targets = new ArrayList<>();
        ArrayList<BroadcastReceiver> seen = new ArrayList<>();
        synchronized (receivers) {
            for (ArrayList<Record> records : receivers.values()) {
                for (Record record : records) {
                    if (seen.contains(record.receiver)) {
                        continue;
                    }
                    if (record.filter.match(action, type, scheme, intent.getData(), categories, "LocalBroadcastManager") >= 0) {
                        targets.add(record);
                        seen.add(record.receiver);
                    }
                }
            }
        }
        return targets;
    }

    private void deliver(Intent intent, ArrayList<Record> targets) {
        for (Record record : targets) {
            boolean dead;
            synchronized (receivers) {
                dead = record.dead;
            }
            if (!dead) {
                record.receiver.onReceive(appContext, intent);
            }
        }
    }
}
