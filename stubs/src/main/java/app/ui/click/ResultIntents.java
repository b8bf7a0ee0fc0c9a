// Stand-in for the Facebook SDK's result-intent builder (a copy named app.ui.click.ResultIntents):
// the result intent carries the values, or the error's message under "error".
package app.ui.click;

import android.content.Intent;
import android.os.Bundle;

import com.facebook.FacebookException;

public final class ResultIntents {
    public static Intent createResultIntent(Intent request, Bundle values, FacebookException error) {
        Intent result = new Intent();
        if (error != null) {
            result.putExtra("error", error.getMessage());
        } else if (values != null) {
            result.putExtras(values);
        }
        return result;
    }
}
