/*
 * Opens the soft keyboard when the chat input gains focus, but only while config.verified is
 * false. When focus leaves and the page manager reports at most one filled slot, it closes the
 * keyboard.
 */
package app.chatui;

import android.content.Context;
import android.content.res.Configuration;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import app.model.AppConfig;
import app.model.AppState;

/**
 * [输入焦点事件]
 */
public final class InputFocusListener implements View.OnFocusChangeListener {
	/**
	 * [聊天窗视图]
	 */
	public final ChatPage owner;
	/**
	 * @param owner 聊天窗视图
	 */
	public InputFocusListener(ChatPage owner){
		this.owner = owner;
	}

	// =========================================================================
	//	事件方法
	// =========================================================================

	@Override public final void onFocusChange(View v, boolean hasFocus) {
		if( hasFocus ){
			if( !AppState.config.verified ){
				owner.showInputKeyboard();
			}
		} else {
			// With two or more filled slots, losing focus does nothing. When the hardware keyboard
			// is hidden, only the soft keyboard is closed; otherwise the config flags are reset
			// and the activity is laid out again.
			if( owner.app.pageManager.countFilledSlots() <= 1 ){
				if( owner.getResources().getConfiguration().hardKeyboardHidden == Configuration.HARDKEYBOARDHIDDEN_YES ){
					((InputMethodManager) owner.app.getSystemService(Context.INPUT_METHOD_SERVICE))
							.hideSoftInputFromWindow(owner.inputField.getApplicationWindowToken(), 0);
				} else {
					AppConfig config = AppState.config;
					// Both flags are cleared in one assignment before the relayout so layoutViews
					// sees the keyboard as gone.
					config.muted = config.verified = Boolean.FALSE;
					((InputMethodManager) owner.app.getSystemService(Context.INPUT_METHOD_SERVICE))
							.hideSoftInputFromWindow(owner.inputField.getApplicationWindowToken(), 0);
					owner.app.currentActivity.layoutViews();
				}
			}
		}
	}
}
