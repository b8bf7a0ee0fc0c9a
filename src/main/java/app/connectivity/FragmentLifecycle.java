/*
 * Fans the fragment's start, stop and destroy out to every registered Lifecycle. The started and
 * destroyed flags let a late listener be brought to the current state at once, and destroyed takes
 * precedence over started.
 */
package app.connectivity;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * The lifecycle of a RequestManagerFragment: the components added to it are started, stopped and
 * flushed (on destroy) with the fragment; one added after the fragment started is started at once.
 */
public final class FragmentLifecycle implements ListenerRegistrar {
    /**
     * Listeners are held weakly through a WeakHashMap, so one collected elsewhere drops out of the
     * set without being removed.
     */
    private final Set<Lifecycle> listeners = Collections.newSetFromMap(new WeakHashMap<Lifecycle, Boolean>());
    private boolean started;
    private boolean destroyed;

    @Override
    public final void addListener(Lifecycle listener) {
        listeners.add(listener);
        if (destroyed) {
            listener.flush();
        } else if (started) {
            listener.start();
        } else {
            // A listener added before the first start, or after a stop, is told to stop.
            listener.stop();
        }
    }

    public final void onStart() {
        started = true;
        // Iterating a copy lets a listener add or drop listeners during the callback without a
        // ConcurrentModificationException.
        for (Lifecycle listener : new java.util.ArrayList<>(listeners)) {
            listener.start();
        }
    }

    public final void onStop() {
        started = false;
        for (Lifecycle listener : new java.util.ArrayList<>(listeners)) {
            listener.stop();
        }
    }

    public final void onDestroy() {
        destroyed = true;
        for (Lifecycle listener : new java.util.ArrayList<>(listeners)) {
            listener.flush();
        }
    }
}
