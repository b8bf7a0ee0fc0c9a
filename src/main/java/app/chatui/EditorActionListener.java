/*
 * Routes the keyboard action of several text fields to the matching form control, chosen by a kind
 * fixed at construction. Each branch casts target to the class that kind expects, so a kind paired
 * with the wrong target throws ClassCastException on the first action. The return value tells
 * TextView whether the action was handled; false lets TextView's own handling run.
 */
package app.chatui;

import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import app.account2.PhoneEditView;
import app.account2.ProfileEditPanel;
import app.account2.ProfileEditView;

import tv.solvolor.J1.APP;
import tv.solvolor.J1._LIB.AbsoluteLayout_V1;
import tv.solvolor.J1._VIEW.UID_LOGON_FORM;

/**
 * 文本输入框回车事件监听器
 */
public final class EditorActionListener implements TextView.OnEditorActionListener {
	/**
	 * 什麼類型
	 */
	public final int kind;
	/**
	 * 目標物件
	 */
	public final AbsoluteLayout_V1 target;

	// =========================================================================
	//	启始方法
	// =========================================================================

	/**
	 * 启始方法
	 * @param target 目标物件
	 * @param kind 类型
	 */
	public EditorActionListener(AbsoluteLayout_V1 target, int kind){
		this.kind = kind;
		this.target = target;
	}

	// =========================================================================
	//	事件方法
	// =========================================================================

	/**
	 * [事件回调]
	 * @param keyEvt 回车事件
	 * @return TRUE => 中断执行, FALSE => 继续执行
	 */
	@Override public final boolean onEditorAction(TextView view, int actionId, KeyEvent keyEvt) {
		boolean returnValue = false;
		switch( kind ){
		case 0:
			{
				ChatPage panel = (ChatPage)target;
				if( actionId == EditorInfo.IME_ACTION_SEND ){
					// The send action and an Enter key-up are both turned into a synthetic
					// ACTION_UP touch. Its x and y are the send button's left and top plus 5 dp,
					// and it is dispatched straight to the button. recycle then returns the
					// obtained event to the pool.
					MotionEvent touchEvt = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(),
							MotionEvent.ACTION_UP, panel.sendButton.getLeft() + (int)(APP.density * 5), panel.sendButton.getTop() + (int)(APP.density * 5), 0);
					panel.sendButton.dispatchTouchEvent(touchEvt);
					touchEvt.recycle();
				} else if( keyEvt != null && keyEvt.getKeyCode() == KeyEvent.KEYCODE_ENTER && keyEvt.getAction() == KeyEvent.ACTION_UP ){
					MotionEvent touchEvt = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(),
							MotionEvent.ACTION_UP, panel.sendButton.getLeft() + (int)(APP.density * 5), panel.sendButton.getTop() + (int)(APP.density * 5), 0);
					panel.sendButton.dispatchTouchEvent(touchEvt);
					touchEvt.recycle();
				}
				// Returns true for every action of this kind, including Enter key-down and actions
				// other than send, so none of them reach TextView's own handling.
				return true;
			}
		case 1:
			return false;
		case 2:
			{
				// Kinds 2 and 3 behave the same: the done action clicks the panel's button, and
				// anything else is left unhandled.
				ProfileEditPanel editPanel = (ProfileEditPanel)target;
				if( actionId == EditorInfo.IME_ACTION_DONE ){
					editPanel.button.performClick();
					returnValue = true;
				}
				return returnValue;
			}
		case 3:
			{
				ProfileEditPanel editPanel = (ProfileEditPanel)target;
				if( actionId == EditorInfo.IME_ACTION_DONE ){
					editPanel.button.performClick();
					returnValue = true;
				}
				return returnValue;
			}
		case 4:
			{
				PhoneEditView phoneView = (PhoneEditView)target;
				if( actionId == EditorInfo.IME_ACTION_DONE ){
					phoneView.submitButton.performClick();
					returnValue = true;
				}
				return returnValue;
			}
		default:
			{
				// Any kind outside 0 to 4 lands here, and the next action moves focus to the
				// password field.
				UID_LOGON_FORM form = (UID_LOGON_FORM)target;
				if( actionId == EditorInfo.IME_ACTION_NEXT ){
					form.passwordInput.requestFocus();
					returnValue = true;
				}
				return returnValue;
			}
		}
	}
}
