// Stand-in for the push core's report upload task (cn.jiguang.action.MainScreen, a Runnable run on
// the report executor). The upload it ran is ReportCache's, in src/main/java, which a stand-in
// cannot call; the task keeps its data and does nothing when run.
package cn.jiguang.action;

import android.content.Context;

import org.json.JSONArray;

public final class MainScreen implements Runnable {
    private final Context context;
    private final JSONArray data;
    private final String sdkType;

    public MainScreen(Context context, JSONArray data, String sdkType) {
        this.context = context;
        this.data = data;
        this.sdkType = sdkType;
    }

    @Override
    public void run() {
    }
}
