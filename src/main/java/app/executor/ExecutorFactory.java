/*
 * Supplies coroutine dispatchers that wrap Executors fetched from a b2_2 container. Four shared
 * instances differ only in variant. e() passes every variant to provide(), which looks up an
 * Executor keyed by r_2 over a variant-specific qualifier class and Executor.class. It then checks
 * the result is non-null and wraps it in a new ExecutorCoroutineDispatcherImpl.
 */
package app.executor;

import h.b2_2;

import java.util.concurrent.Executor;

import k4.a_2;
import k4.b_2;
import k4.c_2;
import k4.d_2;

import l4.f_2;
import l4.r_2;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.ExecutorCoroutineDispatcherImpl;

public final class ExecutorFactory implements f_2
{
    /**
     * Variants map to qualifiers in provide(): 0 uses a_2, 1 uses c_2, 2 uses b_2, and 3 takes the
     * default branch with d_2.
     */
    public static final ExecutorFactory ioProvider = new ExecutorFactory(0);
    public static final ExecutorFactory computeProvider = new ExecutorFactory(1);
    public static final ExecutorFactory blockingProvider = new ExecutorFactory(2);
    public static final ExecutorFactory mainProvider = new ExecutorFactory(3);

    public final int variant;
    public ExecutorFactory(int variant)
    {
        this.variant = variant;
    }

    @Override
    public final Object e(b2_2 container)
    {
        switch(variant) {
        case 0:
            return provide(container);
        case 1:
            return provide(container);
        case 2:
            return provide(container);
        default:
            return provide(container);
        }
    }

    /**
     * Builds a new dispatcher on every call; nothing is cached here.
     */
    public final ExecutorCoroutineDispatcherImpl provide(b2_2 container)
    {
        switch(variant) {
        case 1:{
            Object component = container.b(new r_2(c_2.class, Executor.class));
            // A null lookup fails here with a NullPointerException carrying this message, before
            // the cast.
            Intrinsics.checkNotNullExpressionValue(component, "c.get(Qualified.qualifie\u2026a, Executor::class.java))");
            Executor executor = (Executor)component;
            return new ExecutorCoroutineDispatcherImpl(executor);
        }
        case 2:{
            Object component = container.b(new r_2(b_2.class, Executor.class));
            Intrinsics.checkNotNullExpressionValue(component, "c.get(Qualified.qualifie\u2026a, Executor::class.java))");
            Executor executor = (Executor)component;
            return new ExecutorCoroutineDispatcherImpl(executor);
        }
        // Java matches case labels regardless of their order, so variant 0 still reaches its own
        // branch, and only values other than 0, 1 and 2 take this one.
        default:{
            Object component = container.b(new r_2(d_2.class, Executor.class));
            Intrinsics.checkNotNullExpressionValue(component, "c.get(Qualified.qualifie\u2026a, Executor::class.java))");
            Executor executor = (Executor)component;
            return new ExecutorCoroutineDispatcherImpl(executor);
        }
        case 0:{
            Object component = container.b(new r_2(a_2.class, Executor.class));
            Intrinsics.checkNotNullExpressionValue(component, "c.get(Qualified.qualifie\u2026a, Executor::class.java))");
            Executor executor = (Executor)component;
            return new ExecutorCoroutineDispatcherImpl(executor);
        }
        }
    }
}
