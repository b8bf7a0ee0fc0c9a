/*
 * Runs one of many dialog button actions, chosen by an integer code fixed at construction, against
 * a target object whose type depends on that code. Codes 1 and 2 rewrite the shared static beauty
 * values in FilterRegistry and then push them through the BeautyControlView, so the renderer and
 * the visible tab show the new values. Code 3 turns beauty mode off and records that in
 * preferences. The account codes dismiss the dialog and then hide, slide out or swap panels, and
 * code 17 builds and sends a UID_REPORT request.
 */
package app.dialog;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;

import com.chat.uuchat.R;
import com.faceunity.nama.ui.BeautyControlView;
import com.google.android.gms.internal.measurement.i3_2;

import java.util.HashMap;

import app.account2.NameUpdateResultReceiver;
import app.account2.PanelAnimListener;
import app.account2.PasswordChangedReceiver;
import app.account2.ProfileEditView;
import app.account2.ProfileUpdateMessageReceiver;
import app.account2.ProfileUpdateReceiver;
import app.account2.ProfileUpdateTitleReceiver;
import app.account2.ResetResultReceiver;
import app.account2.SignUpResultReceiver;
import app.account2.StatusReceiver;

import beauty.BeautyControlRef;
import beauty.FilterRegistry;
import app.sdk.IntentFactory;
import app.chat.SlideAnimationListener2;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import beauty.FilterItem;
import app.chat.ui.OverlayView;
import app.model.AppConfig;
import app.model.AppState;
import app.model.RoomInfo;
import app.chatui.DrawableFactory;
import beauty.FaceRenderer;

import tv.solvolor.J1.APP;
import tv.solvolor.J1._VIEW.LOADING;
import tv.solvolor.J1._VIEW.UID_MPASSWORD_FORM;
import tv.solvolor.J1._VIEW.UID_PASSWORD_CONFORM_FORM;
import tv.solvolor.J1._VIEW.UID_REG_FORM;

public final class DialogActionListener implements DialogInterface.OnClickListener {
    /**
     * Picks the branch in onClick and fixes what type target must be; it never changes after
     * construction.
     */
    public final int actionType;
    /**
     * Each branch casts this to the type it expects, so a target of the wrong type for its code
     * throws ClassCastException only when the button is clicked, not when the listener is built.
     */
    public final Object target;

    public DialogActionListener(int actionType, Object target) {
        this.actionType = actionType;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Shared loop counter for codes 1 and 2, each of which walks every filter item starting
        // from zero; only one of them runs per click.
        int index = 0;
        switch (actionType) {
            // Rebuilds the panel's dialog content and restarts the pending request; the new
            // content is set before start runs, and this branch leaves the dialog open.
            case 0: {
                final PanelView view = (PanelView) target;
                View content = view.createContentView(false);
                view.dialog.setContentView(content);
                view.start(view.pendingRequest);
                return;
            }
            // Each value is looked up in skinDefaults or shapeDefaults by the id of its beauty box
            // in the layout, so both maps are expected to hold an entry for every id read in this
            // branch.
            case 1: {
                // Restore the saved default values
                FilterRegistry.blurLevel = (Float) FilterRegistry.skinDefaults.get(R.id.beauty_box_blur_level);
                FilterRegistry.colorLevel = (Float) FilterRegistry.skinDefaults.get(R.id.beauty_box_color_level);
                FilterRegistry.redLevel = (Float) FilterRegistry.skinDefaults.get(R.id.beauty_box_red_level);
                FilterRegistry.pouchStrength = (Float) FilterRegistry.skinDefaults.get(R.id.beauty_box_pouch);
                FilterRegistry.nasolabialStrength = (Float) FilterRegistry.skinDefaults.get(R.id.beauty_box_nasolabial);
                FilterRegistry.eyeBright = (Float) FilterRegistry.skinDefaults.get(R.id.beauty_box_eye_bright);
                FilterRegistry.toothWhiten = (Float) FilterRegistry.skinDefaults.get(R.id.beauty_box_tooth_whiten);
                final BeautyControlRef settingsHelper = (BeautyControlRef) target;
                BeautyControlView skinView = settingsHelper.controlView;
                int viewFlag = BeautyControlView.v;
                // q() runs once the seven skin values are rewritten and before any shape value
                // changes.
                skinView.q();

                FilterRegistry.cheekNarrow = (Float) FilterRegistry.shapeDefaults.get(R.id.beauty_box_cheek_narrow);
                FilterRegistry.cheekSmall = (Float) FilterRegistry.shapeDefaults.get(R.id.beauty_box_cheek_small);
                FilterRegistry.cheekV = (Float) FilterRegistry.shapeDefaults.get(R.id.beauty_box_cheek_v);
                FilterRegistry.cheekThinning = (Float) FilterRegistry.shapeDefaults.get(R.id.beauty_box_cheek_thinning);
                FilterRegistry.eyeEnlarge = (Float) FilterRegistry.shapeDefaults.get(R.id.beauty_box_eye_enlarge);
                FilterRegistry.intensityNose = (Float) FilterRegistry.shapeDefaults.get(R.id.beauty_box_intensity_nose);
                FilterRegistry.intensityMouth = (Float) FilterRegistry.shapeDefaults.get(R.id.beauty_box_intensity_mouth);
                FilterRegistry.intensityForehead = (Float) FilterRegistry.shapeDefaults.get(R.id.beauty_box_intensity_forehead);
                FilterRegistry.intensityChin = (Float) FilterRegistry.shapeDefaults.get(R.id.beauty_box_intensity_chin);
                FilterRegistry.canthus = (Float) FilterRegistry.shapeDefaults.get(R.id.beauty_box_canthus);
                FilterRegistry.eyeSpace = (Float) FilterRegistry.shapeDefaults.get(R.id.beauty_box_eye_space);
                FilterRegistry.eyeRotate = (Float) FilterRegistry.shapeDefaults.get(R.id.beauty_box_eye_rotate);
                FilterRegistry.longNose = (Float) FilterRegistry.shapeDefaults.get(R.id.beauty_box_long_nose);
                FilterRegistry.philtrum = (Float) FilterRegistry.shapeDefaults.get(R.id.beauty_box_philtrum);
                FilterRegistry.smile = (Float) FilterRegistry.shapeDefaults.get(R.id.beauty_box_smile);
                BeautyControlView controlView = settingsHelper.controlView;
                // After the shape values, o() is called; then every filter in the list t is given
                // level 0.4 under the key FilterLevel_ plus its name, so a filter named A is
                // stored as FilterLevel_A with 0.4.
                controlView.o();
                for (; index < controlView.t.size(); index++) {
                    FilterItem item = (FilterItem) controlView.t.get(index);
                    FilterRegistry.filterLevels.put("FilterLevel_" + item.name, 0.4F);
                }
                // The filter from createFilterItem(2) becomes the selected one, and
                // FU.filter_level gets the same 0.4 given to every filter.
                controlView.d(DrawableFactory.createFilterItem(2).name);
                controlView.e("FU.filter_level", 0.4F);
                controlView.p();
                // The level sent to the renderer is read back through j() for the filter at index
                // u_3, and is pushed only when a renderer is attached.
                float level = controlView.j(((FilterItem) controlView.t.get(controlView.u_3)).name);
                FaceRenderer renderer = controlView.c;
                if (renderer != null) {
                    ((FaceRenderer) renderer).setFilterLevel(level);
                }
                // Only the tab whose radio is checked is refreshed afterwards: the skin and shape
                // tabs pass their checked box id to l(), and the filter tab calls q.d().
                controlView.q.a.a();
                if (controlView.j.getCheckedCheckBoxId() == R.id.beauty_radio_skin_beauty) {
                    controlView.l(controlView.l.getCheckedBeautyBoxId());
                }
                if (controlView.j.getCheckedCheckBoxId() == R.id.beauty_radio_face_shape) {
                    controlView.l(controlView.m.getCheckedBeautyBoxId());
                }
                if (controlView.j.getCheckedCheckBoxId() == R.id.beauty_radio_filter) {
                    controlView.q.d();
                }
                return;
            }
            // Mirrors code 1 step for step, with fixed numbers in place of the saved defaults.
            case 2: {
                // Clear all values to their neutral settings
                FilterRegistry.blurLevel = 0.0F;
                FilterRegistry.colorLevel = 0.0F;
                FilterRegistry.redLevel = 0.0F;
                FilterRegistry.pouchStrength = 0.0F;
                FilterRegistry.nasolabialStrength = 0.0F;
                FilterRegistry.eyeBright = 0.0F;
                FilterRegistry.toothWhiten = 0.0F;
                final BeautyControlRef settingsHelper = (BeautyControlRef) target;
                BeautyControlView skinView = settingsHelper.controlView;
                int viewFlag = BeautyControlView.v;
                skinView.q();

                FilterRegistry.cheekNarrow = 0.0F;
                FilterRegistry.cheekSmall = 0.0F;
                FilterRegistry.cheekV = 0.0F;
                FilterRegistry.cheekThinning = 0.0F;
                FilterRegistry.eyeEnlarge = 0.0F;
                FilterRegistry.intensityNose = 0.0F;
                // Mouth, forehead, chin, eye space, eye rotation, long nose and philtrum take 0.5,
                // while every other skin and shape value takes 0.
                FilterRegistry.intensityMouth = 0.5F;
                FilterRegistry.intensityForehead = 0.5F;
                FilterRegistry.intensityChin = 0.5F;
                FilterRegistry.canthus = 0.0F;
                FilterRegistry.eyeSpace = 0.5F;
                FilterRegistry.eyeRotate = 0.5F;
                FilterRegistry.longNose = 0.5F;
                FilterRegistry.philtrum = 0.5F;
                FilterRegistry.smile = 0.0F;
                BeautyControlView controlView = settingsHelper.controlView;
                controlView.o();
                // Every filter level is stored as 0, FU.filter_level is set to 0, and
                // createFilterItem(1) rather than 2 becomes the selected filter.
                for (; index < controlView.t.size(); index++) {
                    FilterItem item = (FilterItem) controlView.t.get(index);
                    FilterRegistry.filterLevels.put("FilterLevel_" + item.name, 0.0F);
                }
                controlView.d(DrawableFactory.createFilterItem(1).name);
                controlView.e("FU.filter_level", 0.0F);
                controlView.p();
                float level = controlView.j(((FilterItem) controlView.t.get(controlView.u_3)).name);
                FaceRenderer renderer = controlView.c;
                if (renderer != null) {
                    ((FaceRenderer) renderer).setFilterLevel(level);
                }
                controlView.q.a.a();
                if (controlView.j.getCheckedCheckBoxId() == R.id.beauty_radio_skin_beauty) {
                    controlView.l(controlView.l.getCheckedBeautyBoxId());
                }
                if (controlView.j.getCheckedCheckBoxId() == R.id.beauty_radio_face_shape) {
                    controlView.l(controlView.m.getCheckedBeautyBoxId());
                }
                if (controlView.j.getCheckedCheckBoxId() == R.id.beauty_radio_filter) {
                    controlView.q.d();
                }
                return;
            }
            // Switches the renderer to beauty mode 0, then calls c() on the control view.
            case 3: {
                final BeautyControlRef settingsHelper = (BeautyControlRef) target;
                ((FaceRenderer) settingsHelper.controlView.c).setBeautyMode(0);
                BeautyControlView controlView = settingsHelper.controlView;
                controlView.c();
                i3_2 listener = (i3_2) controlView.listener;
                // With a listener attached, maxRetry in the shared config is zeroed and 0 is saved
                // under Model.APP.PUBLISH_SKIN_STAT through the overlay's app; with none, only the
                // renderer and the view change.
                if (listener != null) {
                    AppState.config.maxRetry = 0;
                    ((OverlayView) listener.target).app.saveIntPref(0, "Model.APP.PUBLISH_SKIN_STAT");
                }
                return;
            }
            // Codes 8 to 15 and 18 each dismiss the dialog first, so it is gone before the owning
            // panel moves.
            case 8:
                dialog.dismiss();
                ((ResetResultReceiver) target).owner.hide();
                return;
            // Hides the sign-up panel and, unless already shown, brings up the profile edit view
            // in its place.
            case 9: {
                dialog.dismiss();
                SignUpResultReceiver receiver = (SignUpResultReceiver) target;
                receiver.owner.hidePanel();
                ProfileEditView editView = receiver.owner.app.gamePanel;
                // shown acts as a guard: the receivers for UID_UPDATE_OK and UID_UPDATE_ERR are
                // registered and the slide-in started only when the view is not already marked 1,
                // so a repeated click does not register the same receivers again.
                if (editView.shown != 1) {
                    editView.shown = 1;
                    LocalBroadcastManager okHub = LocalBroadcastManager.getInstance(editView.getContext());
                    IntentFilter okFilter = new IntentFilter("UID_UPDATE_OK");
                    okHub.registerReceiver(editView.updateReceiver, okFilter);
                    LocalBroadcastManager errHub = LocalBroadcastManager.getInstance(editView.getContext());
                    IntentFilter errFilter = new IntentFilter("UID_UPDATE_ERR");
                    errHub.registerReceiver(editView.refreshReceiver, errFilter);
                    editView.fillPhone();
                    editView.bringToFront();
                    editView.setVisibility(View.VISIBLE);
                    // Slides in from an x offset equal to the view's width down to 0 over 300 ms;
                    // PanelAnimListener with code 0 receives the animation callbacks.
                    Animation animation = new TranslateAnimation(editView.width, 0.0F, 0.0F, 0.0F);
                    animation.setAnimationListener(new PanelAnimListener(editView, 0));
                    animation.setDuration(300L);
                    editView.startAnimation(animation);
                }
                return;
            }
            case 10:
                dialog.dismiss();
                ((ProfileUpdateMessageReceiver) target).owner.hide();
                return;
            case 11:
                dialog.dismiss();
                ((ProfileUpdateReceiver) target).profileView.slideOut();
                return;
            // Slides the password view back and then shows the app's info panel.
            case 12: {
                dialog.dismiss();
                PasswordChangedReceiver receiver = (PasswordChangedReceiver) target;
                receiver.passwordView.slideBack();
                receiver.passwordView.app.infoPanel.show();
                return;
            }
            case 13:
                dialog.dismiss();
                ((NameUpdateResultReceiver) target).owner.slideOut();
                return;
            case 14:
                dialog.dismiss();
                ((ProfileUpdateTitleReceiver) target).owner.hide();
                return;
            case 15:
                dialog.dismiss();
                ((StatusReceiver) target).owner.hide();
                return;
            // Leaves the dialog open and sends a GO_UID_LOGON_FORM intent built by IntentFactory,
            // using the LOADING view passed as target.
            case 16: {
                Intent intent = IntentFactory.create("GO_UID_LOGON_FORM", "STAT", "GO_UID_LOGON_FORM", "ERR", "");
                IntentFactory.send((LOADING) target, intent);
                return;
            }
            // Expects target to be the String sent as MID; it first calls runOnMainThread with
            // code 0 and a text, then builds the UID_REPORT request.
            case 17: {
                APP.instance.runOnMainThread(0, "\u5b8c\u6210");
                HashMap map = new HashMap<>();
                map.put("PUT", "UID_REPORT");
                map.put("MID", (String) target);
                // User fields come from AppState.emptyRecord, and device and app fields from
                // APP.instance and AppState.config; numeric config values go through
                // String.valueOf, so a versionCode of 12 is sent as the text 12.
                RoomInfo user = AppState.emptyRecord;
                map.put("UID", user.key);
                map.put("NICKNAME", user.cover);
                map.put("PASSWORD", user.category);
                map.put("LTYPE", user.level);
                map.put("DID", APP.instance.deviceId);
                AppConfig config = AppState.config;
                map.put("FID", config.fid);
                map.put("WEBID", config.userType);
                map.put("SYS_LANG", String.valueOf(config.retryCount));
                map.put("VER", String.valueOf(config.versionCode));
                // The map is handed to workerFirst to send; this branch does not dismiss the
                // dialog.
                APP.instance.workerFirst.sendRequest(map);
                return;
            }
            case 18: {
                UID_MPASSWORD_FORM form = (UID_MPASSWORD_FORM) target;
                dialog.dismiss();
                form.slideOut();
                return;
            }
            // Codes 19 and 20 dismiss the dialog, hide the soft keyboard if some view has focus,
            // and then run a 300 ms animation on the form.
            case 19: {
                UID_PASSWORD_CONFORM_FORM form = (UID_PASSWORD_CONFORM_FORM) target;
                dialog.dismiss();
                APP app = form.app;
                View currentFocus = app.currentActivity.getCurrentFocus();
                // getCurrentFocus returns null when no view has focus, and then there is nothing
                // to hide the keyboard from, so the call is skipped.
                if (currentFocus != null) {
                    IntentFactory.hideKeyboard(currentFocus, (InputMethodManager) app.currentActivity.getSystemService("input_method"), 0);
                }
                Animation animation = new TranslateAnimation(0.0F, 0, 0.0F, 0.0F);
                // The listener is built with code 15 and this form; code 20 builds the same
                // listener type with 17 and its registration form.
                animation.setAnimationListener(new SlideAnimationListener2(15, form));
                animation.setDuration(300L);
                form.startAnimation(animation);
                return;
            }
            case 20: {
                UID_REG_FORM form = (UID_REG_FORM) target;
                dialog.dismiss();
                APP app = form.app;
                View currentFocus = app.currentActivity.getCurrentFocus();
                if (currentFocus != null) {
                    IntentFactory.hideKeyboard(currentFocus, (InputMethodManager) app.currentActivity.getSystemService("input_method"), 0);
                }
                Animation animation = new TranslateAnimation(0.0F, 0, 0.0F, 0.0F);
                animation.setAnimationListener(new SlideAnimationListener2(17, form));
                animation.setDuration(300L);
                form.startAnimation(animation);
                return;
            }
            // Unlisted codes, including 4 to 7, return without touching the dialog.
            default:
                return;
        }
    }
}
