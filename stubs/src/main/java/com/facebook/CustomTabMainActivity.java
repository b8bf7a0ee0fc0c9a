// Stand-in for the Facebook SDK's CustomTabMainActivity (hosts a custom-tab login flow).
package com.facebook;

import android.app.Activity;

/**
 * Empty here; the SDK's opens the login custom tab.
 */
public class CustomTabMainActivity extends Activity {
}
