package app.ui2;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;

import app.account.AccountApi;
import app.sdk.IntentFactory;
import app.broadcast.TaskRunner;
import app.model.AppConfig;
import app.model.AppState;
import app.model.RoomInfo;
import tv.solvolor.J1.APP;
import tv.solvolor.J1._VIEW.UID_PHOTO_UPLOAD;
import tv.solvolor.J1._VIEW.UID_UPDATE_FORM;

/**
 * Routes clicks from one form to one of six behaviours picked by action: 0 hides the keyboard, 1
 * slides the form out, 2 validates and submits the profile update, 3 opens the photo upload view,
 * 4 selects the first sex option, and any other value selects the second.
 */
public final class UpdateFormClickListener implements View.OnClickListener {
  /**
   * Fixed at construction, so each button gets its own listener instance with its own action code.
   */
  public final int action;
  public final UID_UPDATE_FORM form;

  public UpdateFormClickListener(final UID_UPDATE_FORM form, final int action) {
    this.action = action;
    this.form = form;
  }

  @Override
  public final void onClick(View view) {
    // Only hides the soft keyboard for whichever view currently has focus; nothing happens when no
    // view is focused.
    if (action == 0) {
      APP app = form.app;
      View view2 = app.currentActivity.getCurrentFocus();
      if (view2 != null) {
        ((InputMethodManager) app.currentActivity.getSystemService("input_method")).hideSoftInputFromWindow(view2.getWindowToken(), 0);
      }
      return;
    } else if (action == 1) {
      form.slideOut();
      return;
    } else if (action == 2) {
      APP app = form.app;
      // Showing a dialog on an activity that is finishing can fail on Android, so the progress
      // dialog is skipped in that case.
      if (!app.currentActivity.isFinishing()) {
        form.progressDialog.show();
      }
      View toFocus = app.currentActivity.getCurrentFocus();
      if (toFocus != null) {
        IntentFactory.hideKeyboard(toFocus, (InputMethodManager) app.currentActivity.getSystemService("input_method"), 0);
      }

      if (form.alert.getVisibility() == View.VISIBLE) {
        form.alert.setVisibility(View.INVISIBLE);
      }

      // Each input gets its stored background back and the error text is emptied, so feedback from
      // an earlier failed attempt does not linger into this one.
      form.nameInput.setBackgroundDrawable(form.nameBackground);
      form.emailInput.setBackgroundDrawable(form.emailBackground);
      form.telInput.setBackgroundDrawable(form.telBackground);
      form.errorMessage.setText("");

      String SEX;
      // Any selectedSex other than 0 is sent as "1".
      if (form.selectedSex == 0) {
        SEX = "0";
      } else {
        SEX = "1";
      }

      AccountApi accountApi = app.dispatcher11;
      // The uid and password come from the shared record's key and category, not from the form;
      // only name, email and tel are typed by the user.
      RoomInfo user = AppState.emptyRecord;
      String uid = user.key;
      String password = user.category;
      String name = form.nameInput.getText().toString();
      String email = form.emailInput.getText().toString();
      String tel = form.telInput.getText().toString();

      // A bundle left non-null names the first check that failed; null means the request was sent.
      Bundle bundle = new Bundle();
      // The checks run in a fixed order and stop at the first failure, so the STAT value reports
      // only one problem per tap, starting with an in-flight request and then readiness.
      if (accountApi.requesting) {
        bundle.putString("STAT", "RE");
        bundle.putString("ERR", "");
      } else if (!AppState.ready) {
        bundle.putString("STAT", "NETWORK");
        bundle.putString("ERR", "");
      } else if (uid == null) {
        bundle.putString("STAT", "UID");
        bundle.putString("ERR", "");
      } else if (uid.length() == 0) {
        bundle.putString("STAT", "UID");
        bundle.putString("ERR", "");
      } else if (!IntentFactory.matches("^[0-9]+$", uid)) {
        bundle.putString("STAT", "UID");
        bundle.putString("ERR", "");
      } else if (password == null) {
        bundle.putString("STAT", "PASSWORD");
        bundle.putString("ERR", "");
      } else if (password.length() != 32 && (password.length() < 6 || password.length() > 20)) {
        bundle.putString("STAT", "PASSWORD");
        bundle.putString("ERR", "");
      } else if (!IntentFactory.matches("^([a-zA-Z0-9])+([_.-])?([a-zA-Z0-9])+$", password)) {
        bundle.putString("STAT", "PASSWORD");
        bundle.putString("ERR", "");
      } else if (name == null) {
        bundle.putString("STAT", "NAME");
        bundle.putString("ERR", "");
      } else if (name.length() >= 2 && name.length() <= 20) {
        if (email == null) {
          bundle.putString("STAT", "EMAIL");
          bundle.putString("ERR", "");
        } else if (email.length() >= 6 && email.length() <= 100) {
          if (!IntentFactory.matches("^([a-zA-Z0-9_.-])+@(([a-zA-Z0-9-])+.)+([a-zA-Z0-9]{2,4})+$", email)) {
            bundle.putString("STAT", "EMAIL");
            bundle.putString("ERR", "");
          } else if (tel == null) {
            bundle.putString("STAT", "TEL");
            bundle.putString("ERR", "");
          } else if (tel.length() >= 6 && tel.length() <= 15) {
            if (!IntentFactory.matches("^[0-9]+$", tel)) {
              bundle.putString("STAT", "TEL");
              bundle.putString("ERR", "");
            } else if (!SEX.equalsIgnoreCase("0") && !SEX.equalsIgnoreCase("1")) {
              bundle.putString("STAT", "SEX");
              bundle.putString("ERR", "");
            } else {
              // The flag is set before the thread starts, so a second tap while the request is
              // running stops at the first check and reports RE.
              accountApi.requesting = Boolean.TRUE;
              HashMap map = IntentFactory.mapOf("UID", uid, "PASSWORD", password);
              map.put("NAME", name);
              map.put("SEX", SEX);
              map.put("EMAIL", email);
              map.put("TEL", tel);
              AppConfig config = AppState.config;
              // The endpoint is built from the first configured host and the channel tag.
              String url = (String) config.hosts.get(0) + "/API/" + config.channelTag + "/u_update.phtml";
              map.toString();
              // The request runs on a new thread so the click handler returns without waiting; the
              // progress dialog stays up in this path.
              new Thread(new TaskRunner(accountApi, url, map, 27)).start();
              bundle = null;
            }
          } else {
            bundle.putString("STAT", "TEL");
            bundle.putString("ERR", "");
          }
        } else {
          bundle.putString("STAT", "EMAIL");
          bundle.putString("ERR", "");
        }
      } else {
        bundle.putString("STAT", "NAME");
        bundle.putString("ERR", "");
      }

      // Only a failed check reaches here, so the dialog is dismissed just when no request was
      // sent.
      if (bundle != null) {
        form.showError(bundle);
        form.progressDialog.dismiss();
      }
      return;
    } else if (action == 3) {
      APP app = form.app;
      View toFocus = app.currentActivity.getCurrentFocus();
      if (toFocus != null) {
        IntentFactory.hideKeyboard(toFocus, (InputMethodManager) app.currentActivity.getSystemService("input_method"), 0);
      }

      if (form.alert.getVisibility() == View.VISIBLE) {
        form.alert.setVisibility(View.INVISIBLE);
      }

      form.nameInput.setBackgroundDrawable(form.nameBackground);
      form.emailInput.setBackgroundDrawable(form.emailBackground);
      form.telInput.setBackgroundDrawable(form.telBackground);
      form.errorMessage.setText("");

      // The upload view is created and attached once, then reused by later taps.
      if (app.uidPhotoUpload == null) {
        app.uidPhotoUpload = new UID_PHOTO_UPLOAD(app.currentActivity);
        app.currentActivity.rootLayout.addView(app.uidPhotoUpload);
      }

      app.currentActivity.rootLayout.bringChildToFront(app.uidPhotoUpload);

      // Listeners are reattached on every open, pointing the backdrop, camera and gallery buttons
      // at the view's own handlers.
      app.uidPhotoUpload.uid = "1";
      app.uidPhotoUpload.setOnClickListener(app.uidPhotoUpload.dismissListener);
      app.uidPhotoUpload.camerButton.setOnClickListener(app.uidPhotoUpload.cameraListener);
      app.uidPhotoUpload.fileButton.setOnClickListener(app.uidPhotoUpload.galleryListener);

      // External storage counts as usable only when its state is "mounted"; otherwise pictures go
      // to a Pictures folder under internal files.
      boolean isThisAppWriteable = Environment.getExternalStorageState().equals("mounted");
      APP uploadApp = app.uidPhotoUpload.app;
      if (isThisAppWriteable) {
        uploadApp.enabled = true;
        uploadApp.cacheFile = uploadApp.currentActivity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
      } else {
        uploadApp.enabled = false;
        uploadApp.cacheFile = new File(uploadApp.currentActivity.getFilesDir(), "Pictures");
        uploadApp.cacheFile.mkdir();
      }

      // Keep only the ten newest pictures.
      if ((uploadApp.cacheFile != null) && uploadApp.cacheFile.isDirectory() && (uploadApp.cacheFile.listFiles().length > 10)) {
        File[] f = uploadApp.cacheFile.listFiles();
        // Arrays.asList writes through to f, so reversing it puts the later-modified end first
        // when the first entry is older than the last.
        if (f[0].lastModified() < f[f.length - 1].lastModified()) {
          Collections.reverse(Arrays.asList(f));
        }
        // With 12 files, indices 10 and 11 are deleted and the first ten stay.
        for (int i = 10; i < f.length; i++) {
          f[i].getName();
          f[i].lastModified();
          f[i].delete();
        }
      }
      app.uidPhotoUpload.setVisibility(View.VISIBLE);
      return;
    } else if (action == 4) {
      // selectedSex 0 marks the female button selected with white text and resets the male button
      // to the other colour; the last branch does the reverse with 1.
      form.selectedSex = 0;
      form.femaleButton.setSelected(true);
      form.femaleButton.setTextColor(Color.WHITE);
      form.maleButton.setSelected(false);
      form.maleButton.setTextColor(-16742196);
      return;
    } else {
      form.selectedSex = 1;
      form.femaleButton.setSelected(false);
      form.femaleButton.setTextColor(-16742196);
      form.maleButton.setSelected(true);
      form.maleButton.setTextColor(Color.WHITE);
      return;
    }
  }
}
