/*
 * Once an alert dialog is shown, disables the list rows whose positions are given and removes
 * their click listeners.
 */
package app.chat;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import java.util.ArrayList;

public final class ListItemHider implements DialogInterface.OnShowListener {
	public final ArrayList items;

	public ListItemHider(ArrayList arrayList) {
		this.items = arrayList;
	}

	@Override
	public final void onShow(DialogInterface dialogInterface) {
		for (int i = 0; i < this.items.size(); i++) {
			int intValue = ((Integer) this.items.get(i)).intValue();
			// getChildAt counts only rows currently laid out, so a position without a child
			// returns null and is skipped.
			View child = ((AlertDialog) dialogInterface).getListView().getChildAt(intValue);
			if (child == null) {
				continue;
			}
			child.setEnabled(false);
			child.setOnClickListener(null);
		}
	}
}
