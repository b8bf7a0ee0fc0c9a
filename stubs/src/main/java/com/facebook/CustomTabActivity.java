// Stand-in for the Facebook SDK's CustomTabActivity (the redirect target of a custom-tab login).
package com.facebook;

import android.app.Activity;

/**
 * Empty here; the SDK's forwards the login redirect.
 */
public class CustomTabActivity extends Activity {
}
