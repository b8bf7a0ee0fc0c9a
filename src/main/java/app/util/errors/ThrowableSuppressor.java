package app.util.errors;

import platform.SuppressorBase;
import support.Checks;

public class ThrowableSuppressor extends SuppressorBase {
    @Override
    public final void addSuppressedCompat(Throwable cause, Throwable exception) {
        Checks.checkNotNull(cause, "cause");
        Checks.checkNotNull(exception, "exception");
        Integer num = SdkLevel.value;
        // Calls Throwable.addSuppressed directly when the level is unknown (null) or at least 19;
        // only a known level below 19 uses the base class path.
        if (!(num != null && num.intValue() < 19)) {
            cause.addSuppressed(exception);
        } else {
            super.addSuppressedCompat(cause, exception);
        }
    }
}
