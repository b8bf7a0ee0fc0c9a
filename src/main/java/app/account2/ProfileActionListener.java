/*
 * Handles taps for a profile edit panel, with the behaviour fixed by the action code given at
 * construction: 0 slides the panel out, 1 hides the soft keyboard, and any other value submits the
 * panel's text as a new email. The submit path reads and checks the text, then sends a
 * UID_UPDATE_EMAIL request through the app's workerFirst and passes the returned Bundle to the
 * panel's showStatusMessage. All state it touches lives on the owner panel and in AppState, so the
 * panel's widgets and progress dialog must exist before any click arrives.
 */
package app.account2;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.util.HashMap;

import app.model.AppState;
import websocket.DelayedTask;

import tv.solvolor.J1.APP;

public final class ProfileActionListener implements View.OnClickListener
{
    /**
     * Codes 0 and 1 have their own branches; every other value, negatives included, falls through
     * to the email submit.
     */
    public final int action;
    public final ProfileEditPanel owner;
    public ProfileActionListener(ProfileEditPanel Owner, int Action)
    {
        action = Action;
        owner = Owner;
    }

    @Override
    public final void onClick(View v)
    {
        switch (action)
        {
            case 0:
                owner.slideOut();
                break;
            case 1:
            {
                // The window token used to hide the keyboard comes from the focused view, so
                // nothing happens when no view has focus.
                View currentFocus = owner.app.currentActivity.getCurrentFocus();
                if (currentFocus != null)
                {
                    currentFocus.clearFocus();
                    // "input_method" is the same key as Context.INPUT_METHOD_SERVICE; the null
                    // check covers a missing service.
                    InputMethodManager imm = (InputMethodManager) owner.app.currentActivity.getSystemService("input_method");
                    if (imm != null)
                    {
                        imm.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
                    }
                }
                break;
            }
            default:
            {
                // The text is copied to owner.text before it is checked, so showStatusMessage and
                // the request see the same value; the label image and row colour are reset on
                // every submit, valid or not.
                owner.text = owner.textField.getText().toString();
                owner.labelImage.setVisibility(View.INVISIBLE);
                owner.labelRow.setBackgroundColor(0xffcccccc);
                // Invalid input never reaches the network; the panel instead gets a Bundle whose
                // STAT is EMAIL.
                if (!APP.isValidEmail(owner.text))
                {
                    Bundle data = new Bundle();
                    data.putString("STAT","EMAIL");
                    owner.showStatusMessage(data);
                }
                else
                {
                    View currentFocus = owner.app.currentActivity.getCurrentFocus();
                    if (currentFocus != null)
                    {
                        currentFocus.clearFocus();
                        InputMethodManager imm = (InputMethodManager) owner.app.currentActivity.getSystemService("input_method");
                        if (imm != null)
                        {
                            imm.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
                        }
                    }
                    // Showing a dialog on a finishing activity can fail to attach to its window,
                    // so the dialog is skipped then.
                    if (!owner.app.currentActivity.isFinishing())
                    {
                        owner.progressDialog.show();
                    }
                    // Posts DelayedTask code 16 to run 15 000 ms after this click on the current
                    // thread's looper, whatever the request below returns.
                    new Handler().postDelayed(new DelayedTask(16,this),1000 * 15);

                    Bundle data;
                    HashMap hash = new HashMap();
                    hash.put("PUT", "UID_UPDATE_EMAIL");
                    hash.put("UID", AppState.emptyRecord.key);
                    hash.put("PASSWORD", AppState.emptyRecord.category);
                    hash.put("EMAIL", owner.text);
                    hash.put("FID", AppState.config.fid);
                    hash.put("WEBID", AppState.config.userType);
                    hash.put("OS", "ANDROID");
                    hash.put("DID", owner.app.deviceId);
                    hash.put("SYS_LANG", String.valueOf(AppState.config.retryCount));
                    hash.put("VER", String.valueOf(AppState.config.versionCode));
                    // sendRequest runs inline here. A non-null Bundle is shown and the dialog is
                    // dismissed. On null the dialog stays up, with only the delayed task still
                    // pending.
                    if ((data = owner.app.workerFirst.sendRequest(hash)) != null)
                    {
                        owner.showStatusMessage(data);
                        owner.progressDialog.dismiss();
                    }
                }
                break;
            }
        }
    }
}
