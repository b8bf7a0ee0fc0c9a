/*
 * Spinner listener that copies the picked entry into the form. Kind 0 writes typeCode from
 * typeValues, and any other kind writes countryCode from countryValues. Clearing the selection
 * sets that field to an empty string.
 */
package app.ui2;

import android.view.View;
import android.widget.AdapterView;

import tv.solvolor.J1._VIEW.A_UPDATE_FORM;

public final class UpdateFormItemSelectedListener implements AdapterView.OnItemSelectedListener {
	public final int kind;
	public final A_UPDATE_FORM form;

	public UpdateFormItemSelectedListener(A_UPDATE_FORM form, int kind) {
		this.kind = kind;
		this.form = form;
	}

	@Override
	public final void onItemSelected(AdapterView adapterView, View view, int position, long id) {
		switch (this.kind) {

		case 0:
			final A_UPDATE_FORM form = this.form;

			// The row id serves as the array index, so the adapter's ids must match positions in
			// typeValues; id 3 picks typeValues[3].
			form.typeCode = form.typeValues[(int)id];
			return;

		default:
			final A_UPDATE_FORM variable = this.form;

			variable.countryCode = variable.countryValues[(int)id];
			return;

		}

	}

	@Override
	public final void onNothingSelected(AdapterView adapterView) {
		switch (this.kind) {

		case 0:
			final A_UPDATE_FORM variable = this.form;

			variable.typeCode = "";
			return;

		default:
			final A_UPDATE_FORM variable1 = this.form;

			variable1.countryCode = "";
			return;

		}

	}

}
