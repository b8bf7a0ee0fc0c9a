// Stand-in for the Facebook SDK's DialogPresenter: an app call that cannot be shown carries the
// error back to the caller as its result intent.
package com.facebook.internal;

import android.content.Intent;

import com.facebook.FacebookException;

public final class DialogPresenter {
    private DialogPresenter() {
    }

    public static void setupAppCallForValidationError(AppCall call, FacebookException error) {
        Intent intent = new Intent("com.facebook.platform.PLATFORM_ACTIVITY");
        intent.putExtra("error_description", error.getMessage());
        call.intent = intent;
    }
}
