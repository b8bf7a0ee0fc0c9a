// Stand-in for the push core's report upload (cn.jiguang.action.PanelHolder.send, an HTTP POST to
// the push reporting service). That service's address is in the core's hidden tables and the
// service is not here: nothing is sent, and the answer is -1 (not sent), so the reports stay cached.
package cn.jiguang.action;

import android.content.Context;

import org.json.JSONObject;

public final class PanelHolder {
    private PanelHolder() {
    }

    public static int send(Context context, JSONObject payload, boolean gzip) {
        return -1;
    }
}
