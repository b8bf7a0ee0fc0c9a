// Stand-in for the push SDK's PushActivity (cn.jpush.android.ui), which showed a rich push
// message. No push message reaches it here; it closes at once.
package cn.jpush.android.ui;

import android.app.Activity;
import android.os.Bundle;

public class PushActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
