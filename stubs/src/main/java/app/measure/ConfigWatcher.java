// Stand-in for the measurement service's config watcher: the time of the first start.
package app.measure;

import java.util.concurrent.atomic.AtomicLong;

public final class ConfigWatcher extends ServicePart {
    public final AtomicLong timeField = new AtomicLong();

    public ConfigWatcher(ServiceCore core) {
        super(core);
    }
}
