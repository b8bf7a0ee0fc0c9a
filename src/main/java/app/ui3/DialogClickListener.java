/*
 * Dialog click handler: mode 0 ignores clicks, while any other mode opens infoPanel for item 0 or
 * profileView for item 1 and then dismisses the dialog on every click.
 */
package app.ui3;

import android.content.DialogInterface;

import tv.solvolor.J1.APP;

public final class DialogClickListener implements DialogInterface.OnClickListener {

	public final APP app;

	public final int mode;

	public DialogClickListener(APP app, int mode) {
		this.mode = mode;
		this.app = app;
	}

	@Override
	public final void onClick(DialogInterface dialogInterface, int id) {

		switch (mode) {
			case 0:
				break;
			default:
				if (id == 0) app.infoPanel.show();
				else if (id == 1) app.profileView.show();
				dialogInterface.dismiss();
				break;
		}
	}
}
