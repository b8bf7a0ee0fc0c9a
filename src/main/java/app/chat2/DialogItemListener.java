/*
 * Dialog click listener that stores an action code; every code reaches the default branch, which
 * dismisses the dialog.
 */
package app.chat2;

import android.content.DialogInterface;

public final class DialogItemListener implements DialogInterface.OnClickListener {
	public final int actionCode;

	public DialogItemListener(int code) {
		this.actionCode = code;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		switch (this.actionCode) {
			default:
				dialog.dismiss();
		}
	}
}
