/*
 * Finishes a search panel's open or close animation, picking the branch from the mode fixed at
 * construction. Mode 0 focuses the search input, shows the soft keyboard for it and refreshes the
 * host list. Any other mode hides the keyboard from whichever view has focus, makes the panel
 * invisible and unregisters the panel's four option receivers from the local broadcast manager.
 */
package app.ui2;

import android.view.View;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import tv.solvolor.J1.APP;
import app.sdk.IntentFactory;

public final class InputPanelAnimationListener implements Animation.AnimationListener {
	public final int mode; // 0:open, 1:close
	public final HostSearchPanel panel;

	public InputPanelAnimationListener(HostSearchPanel panel, int mode) {
		super();
		this.mode = mode;
		this.panel = panel;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// Only 0 is tested, so every other value, not just 1, takes the close branch.
		switch (mode) {
		case 0: {
			panel.clearAnimation();
			// The input needs focus before showSoftInput, which only opens the keyboard for the
			// view that currently holds focus.
			panel.searchInput.requestFocus();
			((InputMethodManager) panel.app.getSystemService("input_method")).showSoftInput(panel.searchInput, 0);
			HostSearchPanel.refreshHostList(panel);
			return;
		}
		default: {
			panel.clearAnimation();
			APP app = panel.app;
			View currentFocus = app.currentActivity.getCurrentFocus();
			// getCurrentFocus returns null when no view in the activity has focus, so the keyboard
			// is hidden only when there is a focused view to hide it from.
			if (currentFocus != null) {
				IntentFactory.hideKeyboard(currentFocus, (InputMethodManager) app.currentActivity.getSystemService("input_method"), 0);
			}
			// INVISIBLE hides the panel but keeps its place in the layout, unlike GONE.
			panel.setVisibility(View.INVISIBLE);
			LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(panel.getContext());
			UserListReceiver searchReceiver = panel.firstOptionListener;
			broadcastManager.unregisterReceiver(searchReceiver);
			// searchReceiver is passed to unregisterReceiver twice in a row, once through the cached manager and
			// once through a fresh lookup.
			LocalBroadcastManager.getInstance(panel.getContext()).unregisterReceiver(searchReceiver);
			LocalBroadcastManager.getInstance(panel.getContext()).unregisterReceiver(panel.secondOptionListener);
			LocalBroadcastManager.getInstance(panel.getContext()).unregisterReceiver(panel.thirdOptionListener);
			LocalBroadcastManager.getInstance(panel.getContext()).unregisterReceiver(panel.fourthOptionListener);
			return;
		}
		}
	}

	@Override
	public void onAnimationRepeat(Animation animation) { }

	@Override
	public void onAnimationStart(Animation animation) { }
}
