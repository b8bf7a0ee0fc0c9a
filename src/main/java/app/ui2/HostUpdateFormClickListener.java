/*
 * One listener class serves several controls of A_UPDATE_FORM, chosen by the kind fixed at
 * construction, and every branch reaches the current activity through form.app. Submit and photo
 * upload both hide the keyboard and reset the form's error display before acting. Submit sends the
 * chosen type and country codes and both edit texts, together with AppState.emptyRecord's key and
 * category, to dispatcher1.updateAccount.
 */
package app.ui2;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import app.model.AppState;
import tv.solvolor.J1._VIEW.A_PHOTO_UPLOAD;
import tv.solvolor.J1._VIEW.A_UPDATE_FORM;

/**
 * Kind 0 hides the keyboard, 1 closes the form, 2 submits the update and any other kind opens the
 * photo upload form.
 */
public final class HostUpdateFormClickListener implements View.OnClickListener {
	public final int kind;
	public final A_UPDATE_FORM form;

	public HostUpdateFormClickListener(A_UPDATE_FORM form, int kind) {
		this.kind = kind;
		this.form = form;
	}

	@Override
	public final void onClick(View view) {
		switch (this.kind) {

		case 0:
			final A_UPDATE_FORM form = this.form;

			// The keyboard is hidden only when some view has focus, since its window token is
			// needed for the call.
			View focus = form.app.currentActivity.getCurrentFocus();
			if (focus != null) {
				InputMethodManager imm = (InputMethodManager)form.app.currentActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
				IBinder token = focus.getWindowToken();
				imm.hideSoftInputFromWindow(token, 0);
			}
			return;

		case 1:
			final A_UPDATE_FORM variable = this.form;

			variable.hide();
			return;

		case 2:
			final A_UPDATE_FORM variable1 = this.form;

			// The progress dialog is not shown while the activity is finishing.
			if (!variable1.app.currentActivity.isFinishing()) {
				// Shown before updateAccount is called, so the wait is visible during the call.
				variable1.progressDialog.show();
			}
			View window = variable1.app.currentActivity.getCurrentFocus();
			if (window != null) {
				InputMethodManager imm = (InputMethodManager)variable1.app.currentActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
				IBinder token = window.getWindowToken();
				imm.hideSoftInputFromWindow(token, 0);
			}
			// The alert view, field backgrounds and error label are cleared before submitting so
			// only errors from this attempt are shown.
			if (variable1.alertView.getVisibility() == View.VISIBLE) {
				variable1.alertView.setVisibility(View.INVISIBLE);
			}
			// The saved titleBackground and memoBackground are put back, replacing whatever
			// background the fields were given since.
			variable1.titleEdit.setBackgroundDrawable(variable1.titleBackground);
			variable1.memoEdit.setBackgroundDrawable(variable1.memoBackground);
			variable1.errorLabel.setText("");
			String typeCode = variable1.typeCode;
			String countryCode = variable1.countryCode;
			// The edit texts are read at the moment of the tap, so the title and memo submitted
			// are whatever the fields hold then.
			Bundle updateResult = variable1.app.dispatcher1.updateAccount(AppState.emptyRecord.key, AppState.emptyRecord.category, typeCode, countryCode, variable1.titleEdit.getText().toString(), variable1.memoEdit.getText().toString());
			// A non-null result is an error bundle: it is shown and the dialog is closed; on null
			// the dialog stays open.
			if (updateResult != null) {
				variable1.showError(updateResult);
				variable1.progressDialog.dismiss();
			}
			return;

		default:
			// Every kind other than 0, 1 and 2 lands here, negative values included.
			final A_UPDATE_FORM variable2 = this.form;

			View window2 = variable2.app.currentActivity.getCurrentFocus();
			if (window2 != null) {
				InputMethodManager imm = (InputMethodManager)variable2.app.currentActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
				IBinder token = window2.getWindowToken();
				imm.hideSoftInputFromWindow(token, 0);
			}
			if (variable2.alertView.getVisibility() == View.VISIBLE) {
				variable2.alertView.setVisibility(View.INVISIBLE);
			}
			// Resets the same error display that submit does, so errors from a failed submit do
			// not stay visible behind the upload form.
			variable2.titleEdit.setBackgroundDrawable(variable2.titleBackground);
			variable2.memoEdit.setBackgroundDrawable(variable2.memoBackground);
			variable2.errorLabel.setText("");
			// The photo upload form is created and added to the bottom bar once, then reused and
			// brought to the front on later clicks.
			if (variable2.app.photoUploadForm == null) {
				variable2.app.photoUploadForm = new A_PHOTO_UPLOAD(variable2.app.currentActivity);
				// Guarded by the null check, because adding a view that already has a parent
				// throws IllegalStateException.
				variable2.app.currentActivity.rootLayout.addView(variable2.app.photoUploadForm);
			}
			// A view added to rootLayout later would sit above the upload form, so the form is
			// raised on every click before show.
			variable2.app.currentActivity.rootLayout.bringChildToFront(variable2.app.photoUploadForm);
			variable2.app.photoUploadForm.show();
			return;

		}

	}

}
