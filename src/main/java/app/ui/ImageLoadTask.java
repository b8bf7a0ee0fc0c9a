/*
 * One image download, built for either an ImageView or a DRAW_VIEW and started once through
 * executeOnExecutor, which hands its TaskFuture, wrapping a WorkerCallable built on this task, to
 * an executor. doInBackground fetches and decodes on a worker thread; TaskFuture.done posts a
 * TaskResult to the shared main handler, and finish then caches the bitmap and puts it in the
 * target view if that view still belongs to this task. Cancellation is cooperative:
 * cancelRequested is checked before connecting and again in finish.
 */
package app.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.facebook.NamedThreadFactory;
import com.facebook.WorkerCallable;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import handlers.MainHandler;
import states.StatusOrdinals;
import tv.solvolor.J1._BACKUP.DRAW_VIEW;

public final class ImageLoadTask implements WorkerCallable.Task {
    /**
     * Fixed pool of two threads; ImageLoader.display runs every ImageView load on it.
     */
    public static final ExecutorService parallelExecutor;
    /**
     * Pool that SerialExecutor feeds.
     */
    public static final ThreadPoolExecutor poolExecutor;
    public static final MainHandler mainHandler;

    public final ImageLoader loader;
    public final WeakReference imageRef;
    public final WeakReference drawViewRef;

    /**
     * Set by ImageLoader.cancelPotentialLoad; once true the task neither downloads, if it has not
     * started, nor updates its view.
     */
    public final AtomicBoolean cancelRequested;
    public final AtomicBoolean cancelled;
    /**
     * 1 before execution, 2 once handed to an executor, 3 after finish.
     */
    public volatile int status;

    public final WorkerCallable worker;
    public final TaskFuture future;

    public final int connectTimeoutMillis;
    public final int readTimeoutMillis;

    public volatile boolean finished;
    public final String url;
    /**
     * MD5 of the URL without its query string; the key for both of the loader's maps.
     */
    public String key;
    /**
     * The URL's query string, or "0" when it has none; stored next to the bitmap as its version.
     */
    public final String param;
    /**
     * Placeholder kind passed to ImageLoader.getPlaceholder when the download gives no bitmap.
     */
    public final int sampleSize;

    public final int offsetX;
    public final int offsetY;
    public final int padding;

    static {
        ThreadFactory threadFactory = new NamedThreadFactory(0);
        BlockingQueue<Runnable> blockingQueue = new LinkedBlockingQueue<Runnable>(10);
        // Five core threads, up to 128, with idle extras released after one second; once the
        // 10-slot queue is full, the oldest waiting task is dropped to admit a new one.
        poolExecutor = new ThreadPoolExecutor(5, 128, 1, TimeUnit.SECONDS, blockingQueue, threadFactory, new ThreadPoolExecutor.DiscardOldestPolicy());

        new SerialExecutor();
        parallelExecutor = Executors.newFixedThreadPool(2, threadFactory);
        mainHandler = new MainHandler(0);
    }

    public ImageLoadTask(ImageLoader imageLoader, String key, int sampleSize,
                         String url, String param, ImageView imageView) {
        loader = imageLoader;
        status = 1;
        cancelRequested = new AtomicBoolean();
        cancelled = new AtomicBoolean();
        worker = new WorkerCallable(this);
        future = new TaskFuture(this, worker);
        connectTimeoutMillis = 10000;
        readTimeoutMillis = 10000;

        finished = false;
        this.key = null;
        // Fails with NullPointerException right away when imageLoader is null.
        loader.getClass();
        this.key = key;
        this.sampleSize = sampleSize;
        this.url = url;
        this.param = param;
        imageRef = new WeakReference(imageView);
        drawViewRef = null;
        offsetX = 0;
        offsetY = 0;
        padding = 0;
    }

    public ImageLoadTask(ImageLoader imageLoader, String key, String url,
                         String param, DRAW_VIEW drawView, int offsetX, int offsetY, int padding) {
        loader = imageLoader;
        status = 1;
        cancelRequested = new AtomicBoolean();
        cancelled = new AtomicBoolean();
        worker = new WorkerCallable(this);
        future = new TaskFuture(this, worker);
        connectTimeoutMillis = 10000;
        readTimeoutMillis = 10000;

        finished = false;
        this.key = null;
        this.key = key;
        sampleSize = 0;
        this.url = url;
        this.param = param;
        imageRef = null;
        drawViewRef = new WeakReference(drawView);
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.padding = padding;
    }

    public final void executeOnExecutor(ExecutorService executor, Object... params) {
        // Only a task still in status 1 may start; a second call throws for the running or
        // already-executed state.
        if (status != 1) {
            int state = StatusOrdinals.ordinal(status);

            if (state == 1)
                throw new IllegalStateException("Cannot execute task: the task is already running.");
            else if (state == 2)
                throw new IllegalStateException("Cannot execute task: the task has already been executed (a task can be executed only once)");
        }
        status = 2;
        // Parameters go to the worker before the future is queued, so they are set before any
        // thread can run it.
        worker.params = params;
        executor.execute(future);
    }

    /**
     * The download, on a worker thread: the URL's bytes decoded as a bitmap, or null when the load
     * was cancelled, failed or did not give an image.
     */
    @Override
    public final Object doInBackground(Object[] params) {
        // A cancel that arrives before the worker runs skips the network entirely.
        if (cancelRequested.get()) {
            return null;
        }
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(connectTimeoutMillis);
            connection.setReadTimeout(readTimeoutMillis);
            // Any status other than 200, redirects included, yields no bitmap.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream in = connection.getInputStream();
            try {
                // Null when the bytes are not a decodable image.
                return BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
        } catch (IOException | RuntimeException e) {
            return null;
        } finally {
            // Runs on every exit path, including the early returns and exceptions.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * On the main thread, with the download's result: a bitmap goes into the loader's cache under
     * its version; then, unless the load was cancelled, the view that still shows this task gets
     * the bitmap (or its placeholder when there is none).
     */
    public final void finish(Object result) {
        // Status and finished are set before any early return, so even a cancelled task ends in
        // status 3.
        status = 3;
        finished = true;
        Bitmap bitmap = (Bitmap) result;
        if (bitmap != null) {
            // Caching happens even for a cancelled load, so a later display of the same URL and
            // version can reuse the bitmap.
            loader.memoryCache.put(key, bitmap);
            loader.sizeByUrl.put(key, param);
        }
        if (cancelRequested.get() || cancelled.get()) {
            return;
        }
        if (imageRef != null) {
            ImageView imageView = (ImageView) imageRef.get();
            // The view may since have been given another task; only a view whose AsyncDrawable
            // still points to this task is updated.
            if (imageView != null && imageView.getDrawable() instanceof AsyncDrawable
                    && ((AsyncDrawable) imageView.getDrawable()).taskRef.get() == this) {
                imageView.setImageBitmap(bitmap != null ? bitmap : loader.getPlaceholder(sampleSize));
            }
        } else if (drawViewRef != null) {
            DRAW_VIEW drawView = (DRAW_VIEW) drawViewRef.get();
            if (drawView != null) {
                // The DRAW_VIEW form always falls back to placeholder kind 0.
                Bitmap shown = bitmap != null ? bitmap : loader.getPlaceholder(0);
                // For this form offsetX is the icon size and offsetY/padding the span's start/end.
                drawView.replaceImageSpan(new BitmapDrawable(loader.app.getResources(), shown), offsetX, offsetY, padding);
            }
        }
    }
}
