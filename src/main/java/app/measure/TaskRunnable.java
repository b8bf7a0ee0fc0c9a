/*
 * Packs many small, unrelated jobs into one Runnable: kind picks the branch in run(), target is
 * the object acted on and argument is its input. The branches cover measurement-service startup,
 * installing an event interceptor, and Task continuation and listener dispatch. They also cover
 * completing a Task from a Callable, batch dispatch, a logon HTTP post, serial-executor chaining
 * and several UI actions. The UI actions are WebView JavaScript, a background image load and panel
 * navigation. Two constructors build it with different parameter orders.
 */
package app.measure;

import android.content.Intent;
import android.net.Uri;

import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;
import com.google.android.gms.tasks.RuntimeExecutionException;

import java.util.HashMap;
import java.util.Locale;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;

import org.json.JSONException;
import org.json.JSONObject;

import app.account.LogonManager;
import batch.Batch;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import app.chatui.WebOverlayView;
import clock.DefaultClock;
import dispatch.Dispatcher;
import com.google.android.gms.tasks.DirectExecutor;
import imaging.ImageRequest;
import imaging.ImageLoader;
import intercept.Interceptor;
import app.chat.ui.LiveOverlayView;
import app.model.AppState;
import util.HttpClient;
import app.account2.PayWebPanel;
import app.ui.SerialExecutor;
import com.google.android.gms.tasks.CanceledListener;
import com.google.android.gms.tasks.CompletionListener;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.ContinuationListener;
import com.google.android.gms.tasks.Executors;
import com.google.android.gms.tasks.FailureListener;
import com.google.android.gms.tasks.ListenerWrapper;
import com.google.android.gms.tasks.SuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskImpl;
import tv.solvolor.J1._PLAY.U_PLAY_TOP;
import tv.solvolor.J1._VIEW.LOADING;
import app.ui2.WebPageView;

public final class TaskRunnable implements Runnable {
    // Selects which task run() performs.
    public final int kind;
    /**
     * Its expected type depends on kind and is cast without checks, so a mismatch throws
     * ClassCastException when run() executes.
     */
    public final Object target;
    /**
     * Input for the branch, for example a Task, a JavaScript string, a URL or a Runnable, also
     * cast according to kind.
     */
    public final Object argument;

    public TaskRunnable(int i, Object obj, Object obj2) {
        this.kind = i;
        this.target = obj;
        this.argument = obj2;
    }

    /**
     * Reads and calls the listener while holding the lock on the wrapper's owner, so code that
     * changes the listener under that same lock cannot interleave. The Task's exception is passed
     * to the FailureListener only when one is set.
     */
    private final void notifyFailure() {
        synchronized (((ListenerWrapper) this.target).owner) {
            Object listener = ((ListenerWrapper) this.target).listener;
            if (((FailureListener) listener) != null) {
                FailureListener failureListener = (FailureListener) listener;
                Exception exception = ((Task) this.argument).getException();
                com.google.android.gms.internal.measurement.m3_2.l(exception);
                failureListener.onFailure(exception);
            }
            return;
        }
    }

    /**
     * Uses the same locking as notifyFailure. getResult() is called only when a SuccessListener is
     * set.
     */
    private final void notifySuccess() {
        synchronized (((ListenerWrapper) this.target).owner) {
            Object listener = ((ListenerWrapper) this.target).listener;
            if (((SuccessListener) listener) != null) {
                ((SuccessListener) listener).onSuccess(((Task) this.argument).getResult());
            }
        }
    }

    @Override
    public final void run() {
        // Read only by case 1.
        boolean interceptorUnset = false;
        switch (this.kind) {
            // Starts the service core. Each component is built, started and stored on core in a
            // fixed order, then core is marked ready, its state is flushed and startup is
            // finished.
            case 0: {
                ServiceCore core = (ServiceCore) this.target;
                core.getThreadChecker().assertOnThread();
                core.listener = new ServiceListener(core);
                StateHolder stateHolder = new StateHolder(core);
                stateHolder.start();
                core.stateHolder = stateHolder;
                EventSink sink = core.getSink();
                ServiceConfig config = core.config;
                com.google.android.gms.internal.measurement.m3_2.l(config);
                sink.service = config;
                ConfigWatcher watcher = new ConfigWatcher(core);
                watcher.start();
                core.watcher = watcher;
                Uploader uploader = new Uploader(core);
                uploader.start();
                core.uploader = uploader;
                Cleaner cleaner = new Cleaner(core, 1);
                cleaner.start();
                core.cleaner = cleaner;
                Reporter reporter = new Reporter(core);
                reporter.start();
                core.reporter = reporter;
                core.publisher = new Publisher(core);
                // A mismatch between pendingA and pendingB is logged as an error with both values,
                // but startup carries on and ready is still set.
                if (core.pendingA != core.pendingB) {
                    core.getLogger().errors.log(core.pendingA, core.pendingB, "Not all upload components initialized");
                }
                core.ready = true;
                core.getThreadChecker().assertOnThread();
                StateHolder stateHolder2 = core.stateHolder;
                ServiceCore.checkState(stateHolder2);
                // The flush happens only after ready is true and checkState has accepted the
                // holder.
                stateHolder2.flush();
                // The watcher's time is stamped only when it is still zero, so an earlier nonzero
                // time is left unchanged.
                if (core.watcher.timeField.get() == 0L) {
                    ((DefaultClock) core.getClock()).getClass();
                    core.watcher.timeField.set(System.currentTimeMillis());
                }
                // finishStartup runs last, once every component above exists.
                core.finishStartup();
                return;
            }
            // Installs the argument as the event manager's interceptor after ensureRunning and
            // ensureIdle.
            case 1: {
                EventManager eventManager = ((AppMeasurementDynamiteService) this.target).a.events;
                MeasurementEngine.requireEvents(eventManager);
                Interceptor eventInterceptor = (Interceptor) this.argument;
                eventManager.ensureRunning();
                eventManager.ensureIdle();
                // When a non-null interceptor differs from the installed one, interceptorUnset
                // becomes true only if none is installed yet. That flag goes with the "already
                // set" message to the check.
                if (eventInterceptor != null) {
                    Interceptor interceptor = eventManager.interceptor;
                    if (eventInterceptor != interceptor) {
                        if (interceptor == null) {
                            interceptorUnset = true;
                        }
                        com.google.android.gms.internal.measurement.m3_2.m("EventInterceptor already set.", interceptorUnset);
                    }
                }
                // The assignment runs in every path, so a null argument removes any installed
                // interceptor.
                eventManager.interceptor = eventInterceptor;
                return;
            }
            // Continuation with a plain result: a canceled source task cancels resultTask.
            // Otherwise the value returned by then() becomes resultTask's result.
            case 2:
                if (((TaskImpl) this.argument).canceled) {
                    ((ContinuationListener) this.target).resultTask.setCanceled();
                } else {
                    Object result;
                    try {
                        result = ((ContinuationListener) this.target).continuation.then((Task) this.argument);
                    } catch (RuntimeExecutionException e) {
                        // When the RuntimeExecutionException wraps an Exception, that cause is
                        // stored itself. Any other cause, such as an Error, leaves the wrapper as
                        // the stored exception.
                        if (e.getCause() instanceof Exception) {
                            ((ContinuationListener) this.target).resultTask.setException((Exception) e.getCause());
                            return;
                        }
                        ((ContinuationListener) this.target).resultTask.setException(e);
                        return;
                    } catch (Exception e) {
                        ((ContinuationListener) this.target).resultTask.setException(e);
                        return;
                    }
                    ((ContinuationListener) this.target).resultTask.setResult(result);
                }
                return;
            // Continuation that returns another Task, whose outcome is chained into resultTask
            // through the same ContinuationListener. The canceled flag of the source task is not
            // checked here, unlike case 2.
            case 3: {
                Object obj = this.target;
                Task next;
                try {
                    next = (Task) ((ContinuationListener) obj).continuation.then((Task) this.argument);
                } catch (RuntimeExecutionException e) {
                    if (e.getCause() instanceof Exception) {
                        ((ContinuationListener) obj).resultTask.setException((Exception) e.getCause());
                        return;
                    }
                    ((ContinuationListener) obj).resultTask.setException(e);
                    return;
                } catch (Exception e) {
                    ((ContinuationListener) obj).resultTask.setException(e);
                    return;
                }
                // A null Task from then() fails the chain with a NullPointerException through
                // onFailure.
                if (next == null) {
                    ((ContinuationListener) obj).onFailure(new NullPointerException("Continuation returned null"));
                } else {
                    // The direct executor runs listeners on whichever thread completes the next
                    // task.
                    DirectExecutor executor = Executors.DIRECT;
                    ContinuationListener continuationListener = (ContinuationListener) obj;
                    // The listener is attached to the returned Task three times: for completion
                    // via addListenerOn, then as failure and cancellation wrappers. Each enqueue
                    // is followed by flush.
                    next.addListenerOn(executor, continuationListener);
                    TaskImpl nextImpl = (TaskImpl) next;
                    ListenerWrapper failureWrapper = new ListenerWrapper(executor, (FailureListener) continuationListener);
                    nextImpl.queue.enqueue(failureWrapper);
                    nextImpl.flush();
                    ListenerWrapper canceledWrapper = new ListenerWrapper(executor, (CanceledListener) continuationListener);
                    nextImpl.queue.enqueue(canceledWrapper);
                    nextImpl.flush();
                }
                return;
            }
            // Calls the CompletionListener with the Task while holding the lock on the wrapper's
            // owner; a null listener is skipped.
            case 4:
                synchronized (((ListenerWrapper) this.target).owner) {
                    Object listener = ((ListenerWrapper) this.target).listener;
                    if (((CompletionListener) listener) != null) {
                        ((CompletionListener) listener).onComplete((Task) this.argument);
                    }
                    return;
                }
            case 5:
                notifyFailure();
                return;
            case 6:
                notifySuccess();
                return;
            // Success continuation: the wrapper's owner is used as the Continuation and applied to
            // the source Task's result, and the returned TaskImpl is chained back as in case 3. A
            // CancellationException cancels the wrapper instead of failing it.
            case 7: {
                Object obj = this.target;
                TaskImpl then;
                try {
                    // getResult() sits inside the try, so a failed source task ends up in the
                    // catch blocks as a RuntimeExecutionException.
                    then = ((Continuation) ((ListenerWrapper) obj).owner).apply(((Task) this.argument).getResult());
                } catch (RuntimeExecutionException e) {
                    if (e.getCause() instanceof Exception) {
                        ((ListenerWrapper) obj).onFailure((Exception) e.getCause());
                        return;
                    }
                    ((ListenerWrapper) obj).onFailure(e);
                    return;
                } catch (CancellationException unused) {
                    ((ListenerWrapper) obj).cancel();
                    return;
                } catch (Exception e2) {
                    ((ListenerWrapper) obj).onFailure(e2);
                    return;
                }
                // A null TaskImpl from apply() fails the wrapper with a NullPointerException.
                if (then == null) {
                    ((ListenerWrapper) obj).onFailure(new NullPointerException("Continuation returned null"));
                } else {
                    DirectExecutor executor = Executors.DIRECT;
                    ListenerWrapper wrapper = (ListenerWrapper) obj;
                    then.addListenerOn(executor, wrapper);
                    ListenerWrapper failureWrapper = new ListenerWrapper(executor, (FailureListener) wrapper);
                    then.queue.enqueue(failureWrapper);
                    then.flush();
                    ListenerWrapper canceledWrapper = new ListenerWrapper(executor, (CanceledListener) wrapper);
                    then.queue.enqueue(canceledWrapper);
                    then.flush();
                }
                return;
            }
            // Runs the Callable in target and completes the TaskImpl in argument. Exceptions are
            // stored as they are. Any other Throwable, such as an Error, is wrapped in a
            // RuntimeException, so the task is still completed.
            case 8: {
                Object obj2 = this.argument;
                try {
                    ((TaskImpl) obj2).setResult(((Callable) this.target).call());
                } catch (Exception e3) {
                    ((TaskImpl) obj2).setException(e3);
                } catch (Throwable th) {
                    ((TaskImpl) obj2).setException(new RuntimeException(th));
                }
                return;
            }
            case 9:
                Dispatcher.dispatch((Dispatcher) this.target, (Batch) this.argument);
                return;
            // Logon request: posts to the argument string with the target map and sets
            // LogonManager.loggingIn to FALSE in every outcome. A non-null reply is parsed as JSON
            // and handed to handleResponse with the chat number.
            case 10: {
                byte[] post = HttpClient.post((String) this.argument, (HashMap) this.target);
                if (post != null) {
                    new String(post);
                    Boolean wasLoggingIn = LogonManager.loggingIn;
                    LogonManager.loggingIn = Boolean.FALSE;
                    try {
                        JSONObject jSONObject = new JSONObject(new String(post));
                        LogonManager.handleResponse(LogonManager.chatNumber, jSONObject);
                    } catch (JSONException e4) {
                        e4.toString();
                        Boolean bool = LogonManager.loggingIn;
                        // Malformed JSON broadcasts UID_LOGON_ERR with STAT "SYS". A null reply,
                        // below, sends the same action with STAT "NETWORK", and in both cases ERR
                        // is empty.
                        Intent intent = new Intent("UID_LOGON_ERR");
                        intent.putExtra("CHATNU", LogonManager.chatNumber);
                        intent.putExtra("STAT", "SYS");
                        intent.putExtra("ERR", "");
                        LocalBroadcastManager.getInstance(LogonManager.context).sendBroadcast(intent);
                    }
                } else {
                    Boolean wasLoggingIn = LogonManager.loggingIn;
                    LogonManager.loggingIn = Boolean.FALSE;
                    Intent intent2 = new Intent("UID_LOGON_ERR");
                    intent2.putExtra("CHATNU", LogonManager.chatNumber);
                    intent2.putExtra("STAT", "NETWORK");
                    intent2.putExtra("ERR", "");
                    LocalBroadcastManager.getInstance(LogonManager.context).sendBroadcast(intent2);
                }
                return;
            }
            // The finally block calls scheduleNext even when the runnable throws, so the serial
            // executor still moves on to its next queued task.
            case 11: {
                Object obj = this.target;
                try {
                    ((Runnable) this.argument).run();
                } finally {
                    ((SerialExecutor) obj).scheduleNext();
                }
                return;
            }
            // The script runs only while the overlay's loading flag is true; otherwise it is
            // dropped.
            case 12: {
                WebOverlayView webOverlayView = (WebOverlayView) this.target;
                if (webOverlayView.loading) {
                    webOverlayView.webView.evaluateJavascript((String) this.argument, null);
                }
                return;
            }
            // The image at the argument URL loads into the background view only when no player
            // exists yet and the current activity is not destroyed.
            case 13: {
                U_PLAY_TOP playTop = (U_PLAY_TOP) this.target;
                if (playTop.player == null && !playTop.app.currentActivity.isDestroyed()) {
                    LOADING loading = playTop.app.currentActivity;
                    ImageRequest load = ImageLoader.defaultLoader.with(loading).load((String) this.argument);
                    load.dontAnimate();
                    load.listener = new com.google.android.gms.internal.measurement.i3_2(19, this);
                    load.into(playTop.backgroundImage);
                }
                return;
            }
            // Same rule as case 12: the script is evaluated only while this overlay's loading flag
            // is true.
            case 14: {
                LiveOverlayView liveOverlayView = (LiveOverlayView) this.target;
                if (liveOverlayView.loading) {
                    liveOverlayView.webView.evaluateJavascript((String) this.argument, null);
                }
                return;
            }
            // Routes a command string, compared case-insensitively: UID_LOGON, UID_REG and
            // UID_UPDATE each show a panel, while U_WEB and U_PAY open a browser URL built from
            // AppState.config. Any other command does nothing.
            case 15: {
                String str = (String) this.argument;
                boolean isLogon = str.equalsIgnoreCase("UID_LOGON");
                Object obj = this.target;
                if (isLogon) {
                    ((PayWebPanel) obj).app.infoPanel.show();
                } else if (str.equalsIgnoreCase("UID_REG")) {
                    ((PayWebPanel) obj).app.profileView.show();
                } else if (str.equalsIgnoreCase("UID_UPDATE")) {
                    ((PayWebPanel) obj).app.giftPanel.show();
                } else if (str.equalsIgnoreCase("U_WEB")) {
                    // Locale.US keeps the numbers in ASCII digits, and %d requires retryCount and
                    // versionCode to be integer types. For example, apiUrl "A", fid "F",
                    // retryCount 2 and versionCode 7 give "A/?FID=F&SYS_LANG=2&VER=7".
                    String format = String.format(Locale.US, "%s/?FID=%s&SYS_LANG=%d&VER=%d", AppState.config.apiUrl, AppState.config.fid, AppState.config.retryCount, AppState.config.versionCode);
                    PayWebPanel payWebPanel = (PayWebPanel) obj;
                    payWebPanel.getClass();
                    Intent intent3 = new Intent("android.intent.action.VIEW", Uri.parse(format));
                    payWebPanel.app.currentActivity.startActivity(intent3);
                } else if (str.equalsIgnoreCase("U_PAY")) {
                    PayWebPanel payWebPanel = (PayWebPanel) obj;
                    // The payment page opens only when checkLogin returns true. Its URL adds the
                    // PAY1 segment and a UID taken from AppState.emptyRecord.key.
                    if (payWebPanel.app.currentActivity.checkLogin()) {
                        String format2 = String.format(Locale.US, "%s/PAY1/?UID=%s&FID=%s&SYS_LANG=%d&VER=%d", AppState.config.apiUrl, AppState.emptyRecord.key, AppState.config.fid, AppState.config.retryCount, AppState.config.versionCode);
                        Intent intent4 = new Intent("android.intent.action.VIEW", Uri.parse(format2));
                        payWebPanel.app.currentActivity.startActivity(intent4);
                    }
                }
                return;
            }
            // Any kind above 15, or a negative kind, lands here and treats target as a
            // WebPageView, evaluating the script only while it is loading.
            default: {
                WebPageView webPageView = (WebPageView) this.target;
                if (webPageView.loading) {
                    webPageView.webView.evaluateJavascript((String) this.argument, null);
                }
                return;
            }
        }
    }

    /**
     * Argument-first order: the first parameter becomes argument and the second becomes target,
     * the reverse of the other constructor, so swapping them breaks every cast in run().
     */
    public TaskRunnable(Object obj, Object obj2, int i) {
        this.kind = i;
        this.argument = obj;
        this.target = obj2;
    }
}
