// Stand-in for the push core's busy flag (cn.jiguang.connection.ViewClickListener.busy): set while
// a request is on its way, cleared by the connection handler's message 7307.
package cn.jiguang.connection;

import java.util.concurrent.atomic.AtomicBoolean;

public final class ViewClickListener {
    public static final AtomicBoolean busy = new AtomicBoolean(false);

    private ViewClickListener() {
    }
}
