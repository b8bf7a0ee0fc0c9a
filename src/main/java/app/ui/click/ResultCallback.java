/*
 * Completion callback carrying result values and an error; ActivityResultHandler implements it.
 */
package app.ui.click;

import android.os.Bundle;

import com.facebook.FacebookException;

public interface ResultCallback
{
	public void onCompleted(Bundle values, FacebookException error);
}
