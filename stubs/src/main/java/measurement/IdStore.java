// Stand-in for the Play-services measurement id store: the app instance id in memory.
package measurement;

import java.util.concurrent.atomic.AtomicReference;

public class IdStore {
    public final AtomicReference<String> appInstanceId = new AtomicReference<>();
}
