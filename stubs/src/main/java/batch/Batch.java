// Stand-in for a batch of measurement events handed to a dispatcher.
package batch;

import java.util.ArrayList;
import java.util.List;

public final class Batch {
    public final List<Object> events = new ArrayList<>();
}
