/*
 * Entry activity that immediately starts the LOADING activity and finishes itself, so it does not
 * stay on the back stack.
 */
package tv.solvolor.J1;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import tv.solvolor.J1._VIEW.LOADING;

public class LAUNCH extends Activity {
    @Override
    public final void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);

        Intent intent = new Intent(this, LOADING.class);
        startActivity(intent);
        finish();
    }
}
