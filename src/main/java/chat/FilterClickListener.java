/*
 * Handles gesture callbacks for several different views; the behaviour depends on the integer type
 * given at construction, and target is cast to the view class that type stands for, so a
 * mismatched pair throws ClassCastException. Type 0 drives the chat wall: scroll events decide
 * whether the touch still counts as a tap, and a tap-up sends a local ROOT_CLICK broadcast. Types
 * 1 to 20 and any other value handle tap-up on a form by hiding the soft keyboard for the
 * activity's focused view. Types 0, 13 and 16 to 21 return false from fling, long press and
 * confirmed single tap without the base class; all other types use SimpleOnGestureListener there.
 */
package chat;

import android.content.Intent;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import app.account2.AccountView;
import app.account2.ChangePasswordView;
import app.account2.ForgotPasswordView;
import app.account2.LoginPanel;
import app.account2.PasswordResetView;
import app.account2.PhoneEditView;
import app.account2.ProfileEditPanel;
import app.account2.ProfileEditView;
import app.account2.RegisterFormView;
import app.account2.RegisterView;
import app.account2.RegistrationView;
import app.ui2.BandwidthTestView;
import app.ui2.RatingPanel;
import tv.solvolor.J1.APP;
import tv.solvolor.J1._CHAT.S_SHOW;
import tv.solvolor.J1._VIEW.A_UPDATE_FORM;
import tv.solvolor.J1._VIEW.UID_LOGON_FORM;
import tv.solvolor.J1._VIEW.UID_MPASSWORD_FORM;
import tv.solvolor.J1._VIEW.UID_PASSWORD_CONFORM_FORM;
import tv.solvolor.J1._VIEW.UID_PASSWORD_FORM;
import tv.solvolor.J1._VIEW.UID_REG_FORM;
import tv.solvolor.J1._VIEW.UID_UPDATE_FORM;
import app.sdk.IntentFactory;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public final class FilterClickListener extends GestureDetector.SimpleOnGestureListener 
{
  /**
   * Selects the branch in every callback and is fixed for the listener's lifetime.
   */
  public final int type;
  /**
   * Its runtime class must match type, e.g. type 0 needs S_SHOW and type 1 LoginPanel.
   */
  public final ViewGroup target;

  public FilterClickListener(ViewGroup view, int type) {
    this.type = type;
	this.target = view;
  }

  /**
   * Types 0, 13 and 16–21 report the fling as not handled and skip the base class; other types get
   * SimpleOnGestureListener's default.
   */
  @Override
  public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
    switch(this.type) {
	  case 0:
        ((S_SHOW)target).getClass();
        return false;
	  case 13:
      case 16:
      case 17:
      case 18:
      case 19:
      case 20:
      case 21:
        return false;
	  default:
        return super.onFling(e1, e2, velocityX, velocityY);
    }
  }

  /**
   * Same split as onFling: types 0, 13 and 16–21 ignore a long press, other types defer to the
   * base class.
   */
  @Override
  public final void onLongPress(MotionEvent e) {
    switch(this.type) {
    case 0:
        ((S_SHOW)target).getClass();
        return;
	case 13:
    case 16:
    case 17:
    case 18:
    case 19:
    case 20:
    case 21:
        return;
      default:
        super.onLongPress(e);
        return;
    }
  }

  /**
   * For type 0, each scroll callback decides whether the touch still looks like a tap; a move is
   * small when both distances are under 5 dp (10 px at density 2.0).
   */
  @Override
  public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
    S_SHOW chatWall;
    switch(this.type) {
      case 0:
        chatWall = (S_SHOW)target;
        chatWall.getClass();
        // At scrollState 0 a small move sets touchActive. At scrollState 1 or 2 it stays set only
        // if the move is small and it was already set. From scrollState 3 on, or after any larger
        // move, it is cleared. For example, three small moves give true, true, true, and a fourth
        // small move gives false.
        if(Math.abs(distanceX) < 5.0F * APP.density && Math.abs(distanceY) < 5.0F * APP.density && chatWall.scrollState == 0) {
          chatWall.touchActive = true;
        }
        else if(Math.abs(distanceX) < 5.0F * APP.density && Math.abs(distanceY) < 5.0F * APP.density && chatWall.scrollState < 3 && chatWall.touchActive) {
          chatWall.touchActive = true;
        }
        else {
          chatWall.touchActive = false;
        }

        // Counts scroll callbacks; this listener only ever increments it and never resets it.
        ++chatWall.scrollState;
        return false;
	  case 13:
      case 16:
      case 17:
      case 18:
      case 19:
      case 20:
      case 21:
        return false;
	  default:
        return super.onScroll(e1, e2, distanceX, distanceY);
    }
  }

  /**
   * Types 0, 13 and 16–21 do nothing and return false; other types use the base class.
   */
  @Override
  public final boolean onSingleTapConfirmed(MotionEvent e) {
    S_SHOW chatWall;
    switch(this.type) {
      case 0:
        chatWall = (S_SHOW)target;
        chatWall.getClass();
        return false;
      case 13:
      case 16:
      case 17:
      case 18:
      case 19:
      case 20:
      case 21:
        return false;
      default:
        return super.onSingleTapConfirmed(e);
    }
  }

  /**
   * Every branch returns false, leaving the tap-up unconsumed; type 21 and any unlisted value land
   * in the UID_UPDATE_FORM branch.
   */
  @Override
  public final boolean onSingleTapUp(MotionEvent e) {
    S_SHOW chatWall;
    InputMethodManager imm;
    View focusedView;
    switch(this.type) {
      case 0:
        chatWall = (S_SHOW)target;
        chatWall.getClass();
        // The bundle carries the wall's initialPosition under CHATNU, STAT "0" and an empty ERR.
        // It is sent through LocalBroadcastManager, so only receivers registered in this app's
        // process receive it.
        Bundle eventData = new Bundle();
        eventData.putInt("CHATNU", chatWall.initialPosition);
        eventData.putString("STAT", "0");
        eventData.putString("ERR", "");
        Intent eventIntent = IntentFactory.create("ROOT_CLICK", eventData);
        LocalBroadcastManager.getInstance(chatWall.getContext()).sendBroadcast(eventIntent);
        return false;
      case 1:
        LoginPanel loginView = (LoginPanel)target;
        loginView.getClass();
        // Types 1–12 and 15 clear the focused view's focus first and then hide the keyboard
        // through its window token. The hide is skipped if no InputMethodManager comes back, and
        // nothing happens when no view has focus.
        focusedView = loginView.app.currentActivity.getCurrentFocus();
        if(focusedView != null) {
          focusedView.clearFocus();
          // "input_method" is Context.INPUT_METHOD_SERVICE; flags 0 set neither HIDE_IMPLICIT_ONLY
          // nor HIDE_NOT_ALWAYS.
          imm = (InputMethodManager)loginView.app.currentActivity.getSystemService("input_method");
          if(imm != null) {
            imm.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
          }
        }

        return false;
      case 2:
        AccountView accountView = (AccountView)target;
        accountView.getClass();
        focusedView = accountView.app.currentActivity.getCurrentFocus();
        if(focusedView != null) {
          focusedView.clearFocus();
          imm = (InputMethodManager)accountView.app.currentActivity.getSystemService("input_method");
          if(imm != null) {
            imm.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
          }
        }

        return false;
      case 3:
        ChangePasswordView changePasswordView = (ChangePasswordView)target;
        changePasswordView.getClass();
        focusedView = changePasswordView.app.currentActivity.getCurrentFocus();
        if(focusedView != null) {
          focusedView.clearFocus();
          imm = (InputMethodManager)changePasswordView.app.currentActivity.getSystemService("input_method");
          if(imm != null) {
            imm.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
          }
        }

        return false;
      case 4:
        ForgotPasswordView forgotPasswordView = (ForgotPasswordView)target;
        forgotPasswordView.getClass();
        focusedView = forgotPasswordView.app.currentActivity.getCurrentFocus();
        if(focusedView != null) {
          focusedView.clearFocus();
          imm = (InputMethodManager)forgotPasswordView.app.currentActivity.getSystemService("input_method");
          if(imm != null) {
            imm.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
          }
        }

        return false;
      case 5:
        PasswordResetView passwordResetView = (PasswordResetView)target;
        passwordResetView.getClass();
        focusedView = passwordResetView.app.currentActivity.getCurrentFocus();
        if(focusedView != null) {
          focusedView.clearFocus();
          imm = (InputMethodManager)passwordResetView.app.currentActivity.getSystemService("input_method");
          if(imm != null) {
            imm.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
          }
        }

        return false;
      case 6:
        PhoneEditView phoneEditView = (PhoneEditView)target;
        phoneEditView.getClass();
        focusedView = phoneEditView.app.currentActivity.getCurrentFocus();
        if(focusedView != null) {
          focusedView.clearFocus();
          imm = (InputMethodManager)phoneEditView.app.currentActivity.getSystemService("input_method");
          if(imm != null) {
            imm.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
          }
        }

        return false;
      case 7:
        ProfileEditPanel profileEditPanel = (ProfileEditPanel)target;
        profileEditPanel.getClass();
        focusedView = profileEditPanel.app.currentActivity.getCurrentFocus();
        if(focusedView != null) {
          focusedView.clearFocus();
          imm = (InputMethodManager)profileEditPanel.app.currentActivity.getSystemService("input_method");
          if(imm != null) {
            imm.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
          }
        }

        return false;
      case 8:
        ProfileEditView profileEditView = (ProfileEditView)target;
        profileEditView.getClass();
        focusedView = profileEditView.app.currentActivity.getCurrentFocus();
        if(focusedView != null) {
          focusedView.clearFocus();
          imm = (InputMethodManager)profileEditView.app.currentActivity.getSystemService("input_method");
          if(imm != null) {
            imm.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
          }
        }

        return false;
      case 9:
        RegisterFormView registerFormView = (RegisterFormView)target;
        registerFormView.getClass();
        focusedView = registerFormView.app.currentActivity.getCurrentFocus();
        if(focusedView != null) {
          focusedView.clearFocus();
          imm = (InputMethodManager)registerFormView.app.currentActivity.getSystemService("input_method");
          if(imm != null) {
            imm.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
          }
        }

        return false;
      case 10:
        // Type 10 expects the same ProfileEditView class as type 8 and does the same steps.
        profileEditView = (ProfileEditView)target;
        profileEditView.getClass();
        focusedView = profileEditView.app.currentActivity.getCurrentFocus();
        if(focusedView != null) {
          focusedView.clearFocus();
          imm = (InputMethodManager)profileEditView.app.currentActivity.getSystemService("input_method");
          if(imm != null) {
            imm.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
          }
        }

        return false;
      case 11:
        RegisterView registerView = (RegisterView)target;
        registerView.getClass();
        focusedView = registerView.app.currentActivity.getCurrentFocus();
        if(focusedView != null) {
          focusedView.clearFocus();
          imm = (InputMethodManager)registerView.app.currentActivity.getSystemService("input_method");
          if(imm != null) {
            imm.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
          }
        }

        return false;
      case 12:
        RegistrationView registrationView = (RegistrationView)target;
        registrationView.getClass();
        focusedView = registrationView.app.currentActivity.getCurrentFocus();
        if(focusedView != null) {
          focusedView.clearFocus();
          imm = (InputMethodManager)registrationView.app.currentActivity.getSystemService("input_method");
          if(imm != null) {
            imm.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
          }
        }

        return false;
      case 13:
        A_UPDATE_FORM updateForm = (A_UPDATE_FORM)target;
        updateForm.getClass();
        // Types 13, 16–20 and the default hide the keyboard without clearing focus, so the focused
        // field keeps focus after the tap.
        focusedView = updateForm.app.currentActivity.getCurrentFocus();
        if(focusedView != null) {
          ((InputMethodManager)updateForm.app.currentActivity.getSystemService("input_method"))
            .hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
        }

        return false;
      case 14:
        BandwidthTestView bandwidthTestView = (BandwidthTestView)target;
        bandwidthTestView.getClass();
        focusedView = bandwidthTestView.app.currentActivity.getCurrentFocus();
        if(focusedView != null) {
          // Type 14 passes the focused view, the InputMethodManager and flag 0 to
          // IntentFactory.hideKeyboard instead of hiding the keyboard here.
          IntentFactory.hideKeyboard(focusedView,
            (InputMethodManager)bandwidthTestView.app.currentActivity.getSystemService("input_method"), 0);
        }

        return false;
      case 15:
        // Type 15 takes the same clear-then-hide steps as types 1–12.
        RatingPanel ratingPanel = (RatingPanel)target;
        ratingPanel.getClass();
        focusedView = ratingPanel.app.currentActivity.getCurrentFocus();
        if(focusedView != null) {
          focusedView.clearFocus();
          imm = (InputMethodManager)ratingPanel.app.currentActivity.getSystemService("input_method");
          if(imm != null) {
            imm.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
          }
        }

        return false;
      case 16:
        UID_LOGON_FORM logonForm = (UID_LOGON_FORM)target;
        logonForm.getClass();
        focusedView = logonForm.app.currentActivity.getCurrentFocus();
        if(focusedView != null) {
          ((InputMethodManager)logonForm.app.currentActivity.getSystemService("input_method"))
            .hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
        }

        return false;
      case 17:
        UID_MPASSWORD_FORM mPasswordForm = (UID_MPASSWORD_FORM)target;
        mPasswordForm.getClass();
        focusedView = mPasswordForm.app.currentActivity.getCurrentFocus();
        if(focusedView != null) {
          ((InputMethodManager)mPasswordForm.app.currentActivity.getSystemService("input_method"))
            .hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
        }

        return false;
      case 18:
        UID_PASSWORD_CONFORM_FORM passwordConformForm = (UID_PASSWORD_CONFORM_FORM)target;
        passwordConformForm.getClass();
        focusedView = passwordConformForm.app.currentActivity.getCurrentFocus();
        if(focusedView != null) {
          ((InputMethodManager)passwordConformForm.app.currentActivity.getSystemService("input_method"))
            .hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
        }

        return false;
      case 19:
        UID_PASSWORD_FORM passwordForm = (UID_PASSWORD_FORM)target;
        passwordForm.getClass();
        focusedView = passwordForm.app.currentActivity.getCurrentFocus();
        if(focusedView != null) {
          ((InputMethodManager)passwordForm.app.currentActivity.getSystemService("input_method"))
            .hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
        }

        return false;
      case 20:
        UID_REG_FORM regForm = (UID_REG_FORM)target;
        regForm.getClass();
        focusedView = regForm.app.currentActivity.getCurrentFocus();
        if(focusedView != null) {
          ((InputMethodManager)regForm.app.currentActivity.getSystemService("input_method"))
            .hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
        }

        return false;
      default:
        // Reached by type 21 and by any value not listed above, so such a listener must wrap a
        // UID_UPDATE_FORM.
        UID_UPDATE_FORM uidUpdateForm = (UID_UPDATE_FORM)target;
        uidUpdateForm.getClass();
        focusedView = uidUpdateForm.app.currentActivity.getCurrentFocus();
        if(focusedView != null) {
          ((InputMethodManager)uidUpdateForm.app.currentActivity.getSystemService("input_method"))
            .hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
        }

        return false;
    }
  }
}
