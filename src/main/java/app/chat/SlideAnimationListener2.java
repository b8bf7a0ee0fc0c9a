/*
 * Runs per-view cleanup when an animation starts or ends, with kind choosing both the type the
 * target is cast to and what is done. At the end, the panel and form kinds detach the finished
 * animation, hide the view, drop its listeners and empty its lists or inputs. Kinds 8 to 11 only
 * clear a pendingRefresh flag. At the start, only kinds 1, 2, 5 and 13 act. The target must be of
 * the type its kind casts to, or the cast throws ClassCastException.
 */
package app.chat;

import android.view.View;
import android.view.animation.Animation;

import app.chat.ui.UserListPanel;
import app.ui.AbsoluteLayoutParams;
import app.ui2.ActionClickListener2;
import app.ui2.BandwidthTestView;
import app.ui2.RefreshReceiver;
import app.ui2.UserGridView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import tv.solvolor.J1._CHAT.O5_SHOW;
import tv.solvolor.J1._LIB.ALERT_1;
import tv.solvolor.J1._PLAY.U_PLAY_TOP;
import tv.solvolor.J1._VIEW.UID_LOGON_FORM;
import tv.solvolor.J1._VIEW.UID_PASSWORD_CONFORM_FORM;
import tv.solvolor.J1._VIEW.UID_PASSWORD_FORM;
import tv.solvolor.J1._VIEW.UID_REG_FORM;

public final class SlideAnimationListener2 implements Animation.AnimationListener {
    /**
     * Selects a branch in both callbacks; any value other than 0 to 16 falls to the
     * registration-form branch at the end.
     */
    public final int kind;
    public final Object target;

    public SlideAnimationListener2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
		switch (this.kind) {
			case 0: {
				O5_SHOW showView = (O5_SHOW) this.target;
				showView.panel.clearAnimation();
				showView.setVisibility(View.INVISIBLE);
				showView.setOnClickListener(null);
				showView.panel.setOnClickListener(null);
				showView.closeButton.setOnClickListener(null);
				// members is cleared and the adapter notified together, because an adapter-backed
				// list must be told of the change or it keeps using the old count.
				showView.members.clear();
				showView.adapter.notifyDataSetChanged();
				break;
			}
			case 1: {
				GiftMessageView giftView = (GiftMessageView) this.target;
				String rawKey = giftView.message.text;
				// Paired with onAnimationStart, which sets state to 1: the message reads 1 while
				// animating and 0 once done.
				giftView.message.state = 0;
				giftView.container.clearAnimation();
				break;
			}
			case 2: {
				RoomEnterView enterView = (RoomEnterView) this.target;
				String rawKey = enterView.message.text;
				enterView.message.state = 0;
				enterView.container.clearAnimation();
				break;
			}
			case 3: {
				RecordPanel overlayView = (RecordPanel) this.target;
				overlayView.header.clearAnimation();
				overlayView.setVisibility(View.INVISIBLE);
				overlayView.clearItems();
				break;
			}
			case 4: {
				TransactionPanel panel = (TransactionPanel) this.target;
				panel.container.clearAnimation();
				panel.setVisibility(View.INVISIBLE);
				panel.setOnClickListener(null);
				panel.container.setOnClickListener(null);
				panel.closeButton.setOnClickListener(null);
				// As in kind 0, the items are cleared and the adapter is notified together.
				panel.items.clear();
				panel.adapter.notifyDataSetChanged();
				break;
			}
			case 5: {
				ALERT_1 alert = (ALERT_1) this.target;
				// Kind 5 only detaches the animation; onAnimationStart made the alert visible, and
				// it stays visible.
				alert.clearAnimation();
				break;
			}
			case 6: {
				U_PLAY_TOP topOverlay = (U_PLAY_TOP) this.target;
				// Only the overlay child is hidden; the top view itself keeps its visibility.
				topOverlay.overlay.setVisibility(View.INVISIBLE);
				break;
			}
			case 7: {
				UserListPanel userListPanel = (UserListPanel) this.target;
				userListPanel.drawer.clearAnimation();
				userListPanel.setVisibility(View.INVISIBLE);
				userListPanel.reset();
				break;
			}
			case 8: {
				RefreshReceiver refreshReceiver = (RefreshReceiver) this.target;
				// Kinds 8 to 11 only reset a flag to Boolean.FALSE, reaching it through the
				// receiver's mainScreen or the listener's panel.
				refreshReceiver.mainScreen.pendingRefresh = Boolean.FALSE;
				break;
			}
			case 9: {
				ActionClickListener2 actionListener = (ActionClickListener2) this.target;
				actionListener.panel.pendingRefresh = Boolean.FALSE;
				break;
			}
			case 10: {
				ActionClickListener2 actionListener = (ActionClickListener2) this.target;
				actionListener.panel.pendingRefresh = Boolean.FALSE;
				break;
			}
			case 11: {
				ActionClickListener2 actionListener = (ActionClickListener2) this.target;
				actionListener.panel.pendingRefresh = Boolean.FALSE;
				break;
			}
			case 12: {
				BandwidthTestView testView = (BandwidthTestView) this.target;
				testView.clearAnimation();
				testView.setVisibility(View.INVISIBLE);
				// Each row view is removed from contentLayer before rowViews is cleared, because
				// once the list is cleared it no longer names the views to remove.
				for (int i = 0; i < testView.rowViews.size(); i++) {
					testView.contentLayer.removeView((android.view.View) testView.rowViews.get(i));
				}
				testView.entries.clear();
				testView.rowViews.clear();
				// Queued runnables are removed from uiHandler before pending is cleared, so none
				// of them runs later against the emptied view.
				for (int i = 0; i < testView.pending.size(); i++) {
					testView.uiHandler.removeCallbacks((Runnable) testView.pending.get(i));
				}
				testView.pending.clear();
				break;
			}
			case 13: {
				UserGridView userGridView = (UserGridView) this.target;
				userGridView.clearAnimation();
				break;
			}
			case 14: {
				UID_LOGON_FORM logonForm = (UID_LOGON_FORM) this.target;
				logonForm.clearAnimation();
				// The x offset reset is applied through setLayoutParams, which requests a new
				// layout; changing the field alone would not move the view. A form left at x =
				// 480, for example, returns to 0 while hidden.
				AbsoluteLayoutParams layoutParams = (AbsoluteLayoutParams) logonForm.getLayoutParams();
				layoutParams.x = 0;
				logonForm.setLayoutParams(layoutParams);
				logonForm.setVisibility(View.INVISIBLE);
				// Both receivers are unregistered from LocalBroadcastManager, so the hidden form
				// stops receiving those broadcasts.
				LocalBroadcastManager.getInstance(logonForm.getContext()).unregisterReceiver(logonForm.nickname_watcher);
				LocalBroadcastManager.getInstance(logonForm.getContext()).unregisterReceiver(logonForm.password_watcher);
				logonForm.setOnClickListener(null);
				logonForm.backButton.setOnClickListener(null);
				logonForm.submitButton.setOnClickListener(null);
				logonForm.mainScroll.setOnTouchListener(null);
				logonForm.forgotPasswordButton.setOnClickListener(null);
				logonForm.registerButton.setOnClickListener(null);
				logonForm.uid = "";
				logonForm.nicknameInput.setText("");
				logonForm.passwordInput.setText("");
				logonForm.mainScroll.scrollTo(0, 0);
				// The alert is hidden only if it is currently visible; then each field's alert
				// icon, divider color and error text are reset to their idle look.
				if (logonForm.alert.getVisibility() == View.VISIBLE) {
					logonForm.alert.setVisibility(View.INVISIBLE);
				}
				logonForm.nicknameAlert.setVisibility(View.INVISIBLE);
				logonForm.nicknameDivider.setBackgroundColor(0xFFCCCCCC);
				logonForm.nicknameErrorMsg.setText("");
				logonForm.passwordAlert.setVisibility(View.INVISIBLE);
				logonForm.passwordDivider.setBackgroundColor(0xFFCCCCCC);
				logonForm.passwordErrorMsg.setText("");
				logonForm.systemErrorMsg.setText("");
				break;
			}
			case 15: {
				UID_PASSWORD_CONFORM_FORM confirmForm = (UID_PASSWORD_CONFORM_FORM) this.target;
				confirmForm.clearAnimation();
				// Same reset as the logon form: x offset, visibility, receivers and listeners
				// first, then the inputs, and each field's alert, divider and error text.
				AbsoluteLayoutParams layoutParams = (AbsoluteLayoutParams) confirmForm.getLayoutParams();
				layoutParams.x = 0;
				confirmForm.setLayoutParams(layoutParams);
				confirmForm.setVisibility(View.INVISIBLE);
				LocalBroadcastManager.getInstance(confirmForm.getContext()).unregisterReceiver(confirmForm.watcherOne);
				LocalBroadcastManager.getInstance(confirmForm.getContext()).unregisterReceiver(confirmForm.watcherTwo);
				confirmForm.setOnClickListener(null);
				confirmForm.backButton.setOnClickListener(null);
				confirmForm.submitButton.setOnClickListener(null);
				confirmForm.mainScroll.setOnTouchListener(null);
				confirmForm.extras.clear();
				confirmForm.codeInput.setText("");
				confirmForm.passwordInput.setText("");
				confirmForm.confirmInput.setText("");
				confirmForm.mainScroll.scrollTo(0, 0);
				if (confirmForm.alertBox.getVisibility() == View.VISIBLE) {
					confirmForm.alertBox.setVisibility(View.INVISIBLE);
				}
				confirmForm.codeAlertIcon.setVisibility(View.INVISIBLE);
				confirmForm.codeDivider.setBackgroundColor(0xFFCCCCCC);
				confirmForm.codeErrorText.setText("");
				confirmForm.passwordAlertIcon.setVisibility(View.INVISIBLE);
				confirmForm.passwordDivider.setBackgroundColor(0xFFCCCCCC);
				confirmForm.passwordErrorText.setText("");
				confirmForm.confirmAlertIcon.setVisibility(View.INVISIBLE);
				confirmForm.confirmDivider.setBackgroundColor(0xFFCCCCCC);
				confirmForm.confirmErrorText.setText("");
				confirmForm.systemErrorText.setText("");
				break;
			}
			case 16: {
				UID_PASSWORD_FORM passwordForm = (UID_PASSWORD_FORM) this.target;
				passwordForm.clearAnimation();
				// Same reset pattern, with one input field and three choice buttons whose
				// listeners are also dropped.
				AbsoluteLayoutParams layoutParams = (AbsoluteLayoutParams) passwordForm.getLayoutParams();
				layoutParams.x = 0;
				passwordForm.setLayoutParams(layoutParams);
				passwordForm.setVisibility(View.INVISIBLE);
				LocalBroadcastManager.getInstance(passwordForm.getContext()).unregisterReceiver(passwordForm.watcherOne);
				LocalBroadcastManager.getInstance(passwordForm.getContext()).unregisterReceiver(passwordForm.watcherTwo);
				passwordForm.setOnClickListener(null);
				passwordForm.backButton.setOnClickListener(null);
				passwordForm.submitButton.setOnClickListener(null);
				passwordForm.mainScroll.setOnTouchListener(null);
				passwordForm.nicknameButton.setOnClickListener(null);
				passwordForm.emailButton.setOnClickListener(null);
				passwordForm.telButton.setOnClickListener(null);
				passwordForm.extras.clear();
				passwordForm.inputField.setText("");
				passwordForm.mainScroll.scrollTo(0, 0);
				if (passwordForm.alertBox.getVisibility() == View.VISIBLE) {
					passwordForm.alertBox.setVisibility(View.INVISIBLE);
				}
				passwordForm.inputAlertIcon.setVisibility(View.INVISIBLE);
				passwordForm.inputDivider.setBackgroundColor(0xFFCCCCCC);
				passwordForm.systemErrorText.setText("");
				break;
			}
			default: {
				// Reached by any kind not matched above; the cast fails unless the target is a
				// UID_REG_FORM.
				UID_REG_FORM regForm = (UID_REG_FORM) this.target;
				regForm.clearAnimation();
				AbsoluteLayoutParams layoutParams = (AbsoluteLayoutParams) regForm.getLayoutParams();
				layoutParams.x = 0;
				regForm.setLayoutParams(layoutParams);
				regForm.setVisibility(View.INVISIBLE);
				LocalBroadcastManager.getInstance(regForm.getContext()).unregisterReceiver(regForm.firstResultReceiver);
				LocalBroadcastManager.getInstance(regForm.getContext()).unregisterReceiver(regForm.secondResultReceiver);
				regForm.setOnClickListener(null);
				regForm.backButton.setOnClickListener(null);
				regForm.registerButton.setOnClickListener(null);
				regForm.mainScroll.setOnTouchListener(null);
				regForm.femaleButton.setOnClickListener(null);
				regForm.maleButton.setOnClickListener(null);
				regForm.goLogonButton.setOnClickListener(null);
				regForm.nicknameInput.setText("");
				regForm.passwordInput.setText("");
				regForm.passwordRepeatInput.setText("");
				regForm.nameInput.setText("");
				regForm.telInput.setText("");
				regForm.emailInput.setText("");
				regForm.mainScroll.scrollTo(0, 0);
				// The gender buttons return to male selected with white text and female
				// unselected, and the rules checkbox is unchecked.
				regForm.femaleButton.setSelected(false);
				regForm.femaleButton.setTextColor(0xFF0088CC);
				regForm.maleButton.setSelected(true);
				regForm.maleButton.setTextColor(0xFFFFFFFF);
				regForm.ruleAgreeCheckBox.setChecked(false);
				if (regForm.alert.getVisibility() == View.VISIBLE) {
					regForm.alert.setVisibility(View.INVISIBLE);
				}
				regForm.nicknameAlert.setVisibility(View.INVISIBLE);
				regForm.nicknameLine.setBackgroundColor(0xFFCCCCCC);
				regForm.nicknameErrorMessage.setText("");
				regForm.passwordAlert.setVisibility(View.INVISIBLE);
				regForm.passwordLine.setBackgroundColor(0xFFCCCCCC);
				regForm.passwordErrorMessage.setText("");
				regForm.passwordRepeatAlert.setVisibility(View.INVISIBLE);
				regForm.passwordRepeatLine.setBackgroundColor(0xFFCCCCCC);
				regForm.passwordRepeatErrorMessage.setText("");
				regForm.nameAlert.setVisibility(View.INVISIBLE);
				regForm.nameLine.setBackgroundColor(0xFFCCCCCC);
				regForm.nameErrorMessage.setText("");
				regForm.telAlert.setVisibility(View.INVISIBLE);
				regForm.telLine.setBackgroundColor(0xFFCCCCCC);
				regForm.telErrorMessage.setText("");
				regForm.emailAlert.setVisibility(View.INVISIBLE);
				regForm.emailLine.setBackgroundColor(0xFFCCCCCC);
				regForm.emailErrorMessage.setText("");
				regForm.systemErrorMessage.setText("");
				break;
			}
		}
    }

    /**
     * Repeats need no handling.
     */
    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
		// Kinds not listed here do nothing when the animation starts.
		switch (this.kind) {
			case 1: {
				GiftMessageView giftView = (GiftMessageView) this.target;
				String rawKey = giftView.message.text;
				// Marks the message as animating; onAnimationEnd sets it back to 0.
				giftView.message.state = 1;
				break;
			}
			case 2: {
				RoomEnterView enterView = (RoomEnterView) this.target;
				String rawKey = enterView.message.text;
				enterView.message.state = 1;
				break;
			}
			case 5: {
				ALERT_1 alert = (ALERT_1) this.target;
				// The alert becomes visible as its animation starts, so the animation plays on a
				// view that is shown.
				alert.setVisibility(View.VISIBLE);
				break;
			}
			case 13: {
				UserGridView userGridView = (UserGridView) this.target;
				// The grid is likewise shown when its animation starts, and it stays shown after
				// the animation ends.
				userGridView.setVisibility(View.VISIBLE);
				break;
			}
		}
    }
}
