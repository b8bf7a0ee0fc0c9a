/*
 * Handles three kinds of clicks in a GiftPanel, chosen by mode: 0 hides the soft keyboard and
 * closes the panel, 1 only hides the keyboard, and any other mode sends a gift. Sending needs a
 * logged-in activity plus non-empty targetName, message and selectedGift.aid, checked in that
 * order, with a prompt for the first empty one. It then posts a "PUT"/"A_GIFT" request through
 * app.workerFirst. When a response Bundle comes back, it passes a message chosen by the STAT value
 * to runOnMainThread.
 */
package app.ui2;

import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.util.HashMap;

import app.chatui.DrawableFactory;
import app.model.AppConfig;
import app.model.AppState;
import app.model.RoomInfo;
import tv.solvolor.J1.APP;

public final class GiftClickListener implements View.OnClickListener {
    public final int mode;
    public final GiftPanel page;

    public GiftClickListener(GiftPanel page, int mode) {
        this.mode = mode;
        this.page = page;
    }

    @Override
    public final void onClick(View view) {
        GiftPanel giftPanel = this.page;
        switch (this.mode) {
            case 0: {
                giftPanel.getClass();
                APP app = giftPanel.app;
                View currentFocus = app.currentActivity.getCurrentFocus();
                if (currentFocus != null) {
                    ((InputMethodManager) app.currentActivity.getSystemService("input_method")).hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
                }
                giftPanel.close();
                return;
            }
            case 1: {
                giftPanel.getClass();
                APP app = giftPanel.app;
                View currentFocus = app.currentActivity.getCurrentFocus();
                if (currentFocus != null) {
                    ((InputMethodManager) app.currentActivity.getSystemService("input_method")).hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
                }
                return;
            }
            default: {
                giftPanel.getClass();
                APP app = giftPanel.app;
                // When checkLogin returns false the click ends here with no request and no prompt.
                if (app.currentActivity.checkLogin()) {
                    // An empty targetName and an empty message give the same prompt, and an empty
                    // selectedGift.aid gives a different one. Only the first failing check
                    // reports.
                    if (giftPanel.targetName.equalsIgnoreCase("")) {
                        int language = AppState.config.retryCount;
                        // Language 1 picks the simplified text; 2 and every other value pick the
                        // traditional text, which both remaining branches share.
                        if (language == 1) {
                            app.runOnMainThread(0, "必需选择你要送的礼物");
                        } else if (language != 2) {
                            app.runOnMainThread(0, "必需選擇你要送的禮物");
                        } else {
                            app.runOnMainThread(0, "必需選擇你要送的禮物");
                        }
                    } else if (giftPanel.message.equalsIgnoreCase("")) {
                        int language = AppState.config.retryCount;
                        if (language == 1) {
                            app.runOnMainThread(0, "必需选择你要送的礼物");
                        } else if (language != 2) {
                            app.runOnMainThread(0, "必需選擇你要送的禮物");
                        } else {
                            app.runOnMainThread(0, "必需選擇你要送的禮物");
                        }
                    } else if (giftPanel.selectedGift.aid.equalsIgnoreCase("")) {
                        int language = AppState.config.retryCount;
                        if (language == 1) {
                            app.runOnMainThread(0, "必需选择主持人");
                        } else if (language != 2) {
                            app.runOnMainThread(0, "必需選擇主持人");
                        } else {
                            app.runOnMainThread(0, "必需選擇主持人");
                        }
                    } else {
                        // The keyboard is hidden before the send so it is not left open
                        // over the result.
                        View currentFocus = app.currentActivity.getCurrentFocus();
                        if (currentFocus != null) {
                            ((InputMethodManager) app.currentActivity.getSystemService("input_method")).hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
                        }
                        // Credentials come from AppState.emptyRecord: its key is sent as UID and
                        // its category as PASSWORD.
                        HashMap params = DrawableFactory.mapOf("PUT", "A_GIFT");
                        RoomInfo roomInfo = AppState.emptyRecord;
                        params.put("UID", roomInfo.key);
                        params.put("PASSWORD", roomInfo.category);
                        // Field mapping: selected gift aid as AID, targetName as ID, message as
                        // CODE, and the typed text as MEMO.
                        params.put("AID", giftPanel.selectedGift.aid);
                        params.put("ID", giftPanel.targetName);
                        params.put("CODE", giftPanel.message);
                        params.put("MEMO", giftPanel.messageInput.getText().toString());
                        AppConfig config = AppState.config;
                        params.put("FID", config.fid);
                        params.put("WEBID", config.userType);
                        params.put("OS", "ANDROID");
                        params.put("DID", app.deviceId);
                        // Language and version are sent as decimal strings; for example,
                        // retryCount 1 becomes "1".
                        params.put("SYS_LANG", String.valueOf(config.retryCount));
                        params.put("VER", String.valueOf(config.versionCode));
                        // sendRequest is called directly from the click handler. Its Bundle
                        // decides the feedback, and a null result ends the click with no message.
                        Bundle response = app.workerFirst.sendRequest(params);
                        if (response != null) {
                            int language = config.retryCount;
                            // Language 1 gives simplified text and any other value traditional.
                            // This general system-error text is the fallback for any STAT not
                            // matched below.
                            String text = language == 1 ? "系统错误！请稍后再试！" : "系統錯誤！請稍候嘗試！";
                            // STAT is compared case-insensitively; for example, "network" selects
                            // the network-state message. Every non-null response reaches
                            // runOnMainThread, with unmatched STAT values keeping the fallback.
                            if (response.getString("STAT").equalsIgnoreCase("NICKNAME")) {
                                if (language == 1) {
                                    text = "用戶名格式错误！";
                                } else {
                                    text = "會員帳號格式錯誤！";
                                }
                            } else if (response.getString("STAT").equalsIgnoreCase("PASSWORD")) {
                                if (language == 1) {
                                    text = "密码格式错误！";
                                } else {
                                    text = "會員密碼格式錯誤！";
                                }
                            } else if (response.getString("STAT").equalsIgnoreCase("RE")) {
                                if (language == 1) {
                                    text = "登录失败，请再試一次！";
                                } else {
                                    text = "登入失敗，請再登入一次！";
                                }
                            } else if (response.getString("STAT").equalsIgnoreCase("UID_LOGON_ERR")) {
                                if (language == 1) {
                                    text = "登入失败，账号或密码错误！";
                                } else {
                                    text = "登入失敗，帳號或密碼錯誤！";
                                }
                            } else if (response.getString("STAT").equalsIgnoreCase("NETWORK")) {
                                if (language == 1) {
                                    text = "网路状态异常！";
                                } else {
                                    text = "網路狀態異常！";
                                }
                            }
                            app.runOnMainThread(0, text);
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            }
        }
    }
}
