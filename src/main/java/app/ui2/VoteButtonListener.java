/*
 * Handles taps on a RatingPanel's controls, with the action code set at construction. Action 0
 * hides the soft keyboard, 1 hides the panel, and 2 highlights the tapped score button and opens a
 * single-choice dialog of panel.scores. Any other code submits the vote: after a login check and a
 * non-empty aid, it parses the four score buttons, builds an A_VOTE request map, sends it through
 * workerFirst and passes a returned bundle to showError.
 */
package app.ui2;

import android.app.AlertDialog;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;

import com.chat.uuchat.R;

import java.util.HashMap;

import app.chat.DialogClickListener2;
import app.chatui.DrawableFactory;
import app.model.AppState;
import tv.solvolor.J1.APP;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

public final class VoteButtonListener implements View.OnClickListener {
    public final int action;
    public final RatingPanel panel;

    public VoteButtonListener(RatingPanel panel, int action) {
        this.action = action;
        this.panel = panel;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0: {
                panel.getClass();
                APP app = panel.app;
                View currentFocus = app.currentActivity.getCurrentFocus();

                // The keyboard is hidden only when some view has focus, since the window token
                // comes from that view.
                if (currentFocus != null) {
                    ((InputMethodManager) app.currentActivity.getSystemService("input_method")).hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
                }
                break;
            }


            case 1: {
                panel.getClass();
                panel.hidePanel();
                break;
            }


            case 2: {


                panel.getClass();

                GradientDrawable gd = new GradientDrawable();
                gd.setColor(0xffffffff);
                // The highlight background is white with an 8 dp corner and a 1 dp stroke; at
                // density 3 that is a 24 px radius and a 3 px stroke.
                gd.setCornerRadius(8 * APP.density);
                gd.setStroke((int) APP.density, 0xff0066cc);
                Drawable dr = ContextCompat.getDrawable(panel.getContext(), R.drawable.down);
                dr = DrawableCompat.wrap(dr);
                // mutate gives this drawable its own state, so the tint below does not change
                // other uses of the same resource.
                dr = dr.mutate();
                int pixels = 16;
                // The float product is truncated back to int: density 1.5 gives 24 px and 2.75
                // gives 44 px. The bounds are set because setCompoundDrawables draws with the
                // bounds as given.
                pixels *= APP.density;
                dr.setBounds(0, 0, pixels, pixels);

                DrawableCompat.setTint(dr, 0xff0066cc);

                // Highlight the score button that was tapped
                if (view == panel.looksButton) {
                    panel.looksButton.setTextColor(0xff0066cc);
                    panel.looksButton.setBackground(gd);
                    panel.looksButton.setCompoundDrawables(null, null, dr, null);
                } else if (view == panel.bodyButton) {
                    panel.bodyButton.setTextColor(0xff0066cc);
                    panel.bodyButton.setBackground(gd);
                    panel.bodyButton.setCompoundDrawables(null, null, dr, null);
                } else if (view == panel.expressionButton) {
                    panel.expressionButton.setTextColor(0xff0066cc);
                    panel.expressionButton.setBackground(gd);
                    panel.expressionButton.setCompoundDrawables(null, null, dr, null);
                } else if (view == panel.attitudeButton) {
                    panel.attitudeButton.setTextColor(0xff0066cc);
                    panel.attitudeButton.setBackground(gd);
                    panel.attitudeButton.setCompoundDrawables(null, null, dr, null);
                }



                // The preselected item is the first score equal to the button's text, ignoring
                // case, and falls back to index 0 when none matches; the view must be a Button for
                // the cast below.
                int tag = 0;
                for (int k = 0; k < panel.scores.length; k++) {
                    if (panel.scores[k].equalsIgnoreCase(((Button) view).getText().toString())) {
                        tag = k;
                        break;
                    }
                }

                AlertDialog alertDialog = new AlertDialog.Builder(panel.app.currentActivity)
                        .setCancelable(true)
                        .setSingleChoiceItems(panel.scores, tag, new DialogClickListener2(3, this, view))
                        .setOnCancelListener(new ButtonStyler(this, view))
                        .create();

                alertDialog.setCanceledOnTouchOutside(true);
                // The dialog is only shown while the activity is not finishing, since a dialog
                // needs a live window.
                if (!panel.app.currentActivity.isFinishing()) {
                    alertDialog.show();
                }
                break;
            }

            default: {

                panel.getClass();

                APP app = panel.app;
                // Nothing is sent when checkLogin returns false.
                if (app.currentActivity.checkLogin()) {
                    int i;

                    // With an empty aid the user gets a message and the vote is not sent;
                    // retryCount 1 selects the simplified-Chinese text and every other value the
                    // traditional form.
                    if (panel.listener.aid.equalsIgnoreCase("")) {
                        i = AppState.config.retryCount;
                        if (i == 1) {
                            panel.app.runOnMainThread(0, "必需选择主持人");
                        } else if (i == 2) {
                            panel.app.runOnMainThread(0, "必需選擇主持人");
                        } else {
                            panel.app.runOnMainThread(0, "必需選擇主持人");
                        }
                        return;
                    }
                    View focus = app.currentActivity.getCurrentFocus();
                    if (focus != null) {
                        ((InputMethodManager) app.currentActivity.getSystemService("input_method")).hideSoftInputFromWindow(focus.getWindowToken(), 0);
                    }

                    // Each score is parsed from button text, so text such as "4" gives 4;
                    // non-numeric text throws NumberFormatException, which nothing here catches.
                    panel.pageScore = Integer.valueOf(panel.looksButton.getText().toString());
                    panel.rateScore = Integer.valueOf(panel.bodyButton.getText().toString());
                    panel.thirdScore = Integer.valueOf(panel.expressionButton.getText().toString());
                    panel.fourthScore = Integer.valueOf(panel.attitudeButton.getText().toString());

                    HashMap values = DrawableFactory.mapOf("PUT", "A_VOTE");
                    values.put("UID", AppState.emptyRecord.key);
                    values.put("PASSWORD", AppState.emptyRecord.category);
                    values.put("AID", panel.listener.aid);
                    values.put("VOTE1", "" + panel.pageScore);
                    values.put("VOTE2", "" + panel.rateScore);
                    values.put("VOTE3", "" + panel.thirdScore);
                    values.put("VOTE4", "" + panel.fourthScore);
                    values.put("MEMO", panel.commentInput.getText().toString());

                    values.put("FID", AppState.config.fid);
                    values.put("WEBID", AppState.config.userType);
                    String key = app.deviceId;
                    values.put("OS", "ANDROID");
                    values.put("DID", key);
                    i = AppState.config.retryCount;
                    // SYS_LANG carries the same retryCount value that chose the message text
                    // above.
                    values.put("SYS_LANG", String.valueOf(i));
                    values.put("VER", String.valueOf(AppState.config.versionCode));

                    // Only a non-null result reaches showError; a null one ends the click with
                    // nothing shown.
                    Bundle bundle = app.workerFirst.sendRequest(values);
                    if (bundle != null) {
                        panel.showError(bundle);
                    }

                }


            }
        }
    }
}
