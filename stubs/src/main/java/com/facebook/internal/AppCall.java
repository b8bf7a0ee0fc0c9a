// Stand-in for the Facebook SDK's AppCall: the intent a share dialog starts for a result, its
// request code, and the call waiting for its result.
package com.facebook.internal;

import android.content.Intent;

public final class AppCall {
    private static AppCall pending;

    public final int requestCode;
    public Intent intent;

    public AppCall(int requestCode) {
        this.requestCode = requestCode;
    }

    public static synchronized void setPending(AppCall call) {
        pending = call;
    }
}
