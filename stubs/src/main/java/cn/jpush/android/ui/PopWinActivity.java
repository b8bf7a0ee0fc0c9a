// Stand-in for the push SDK's PopWinActivity (cn.jpush.android.ui), which showed a push message in
// a pop-up window. No push message reaches it here; it closes at once.
package cn.jpush.android.ui;

import android.app.Activity;
import android.os.Bundle;

public class PopWinActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
