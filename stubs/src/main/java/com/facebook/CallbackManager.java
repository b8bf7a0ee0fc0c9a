// Stand-in for the Facebook SDK's CallbackManager: the activity-result callbacks by request code.
package com.facebook;

import java.util.HashMap;

public final class CallbackManager {
    public final HashMap<Integer, Object> callbacks = new HashMap<>();
}
