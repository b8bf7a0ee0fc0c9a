/*
 * Attaches exception as a suppressed exception of cause after null checks on both. It calls
 * Throwable.addSuppressed directly unless SdkLevel.value is known and below 19, in which case the
 * Kotlin base implementation is used instead.
 */
package app.util.errors;

import kotlin.internal.PlatformImplementations;
import kotlin.jvm.internal.Intrinsics;

public class ThrowableSuppressor extends PlatformImplementations {
    @Override
    public final void addSuppressed(Throwable cause, Throwable exception) {
        Intrinsics.checkNotNull(cause, "cause");
        Intrinsics.checkNotNull(exception, "exception");
        Integer num = SdkLevel.value;
        if (!(num != null && num.intValue() < 19)) {
            cause.addSuppressed(exception);
        } else {
            super.addSuppressed(cause, exception);
        }
    }
}
