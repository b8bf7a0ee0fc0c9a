/*
 * Base for compiled suspend-function frames: it records the coroutine context the frame runs in
 * and, once the frame is done, hands any dispatcher-wrapped continuation back to that context's
 * interceptor. BaseContinuationImpl drives resumption and calls releaseIntercepted when the frame
 * finishes.
 */
package app.continuation;


import kotlin.coroutines.Continuation;
import kotlin.coroutines.ContinuationInterceptor;
import kotlin.coroutines.CoroutineContext;

import kotlin.coroutines.jvm.internal.BaseContinuationImpl;
import kotlin.coroutines.jvm.internal.CompletedContinuation;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.internal.DispatchedContinuation;

public abstract class InterceptedContinuation extends BaseContinuationImpl {
    public final CoroutineContext _context;
    /**
     * Transient, so Java serialization skips it; after release it holds
     * CompletedContinuation.INSTANCE.
     */
    public transient Continuation intercepted;

    public InterceptedContinuation(Continuation completion) {
        // Borrows the caller's context; a null completion stores a null context, so getContext on
        // that object throws.
        this(completion, completion != null ? completion.getContext() : null);
    }

    public InterceptedContinuation(Continuation completion, CoroutineContext context) {
        super(completion);
        this._context = context;
    }

    @Override
    public CoroutineContext getContext() {
        CoroutineContext context = this._context;
        Intrinsics.checkNotNull(context);
        return context;
    }

    @Override
    public void releaseIntercepted() {
        Continuation intercepted = this.intercepted;
        // Nothing is handed back when no continuation was intercepted or the frame was its own
        // intercepted continuation.
        if (intercepted != null && intercepted != this) {
            CoroutineContext.Element element = getContext().get(ContinuationInterceptor.Key);
            Intrinsics.checkNotNull(element);
            ContinuationInterceptor interceptor = (ContinuationInterceptor) element;
            interceptor.releaseInterceptedContinuation(intercepted);
        }
        this.intercepted = CompletedContinuation.INSTANCE;
    }
}
