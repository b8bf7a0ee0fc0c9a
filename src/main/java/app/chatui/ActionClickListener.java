/*
 * Handles taps on the buttons of a WebOverlayView, choosing a branch by the action code fixed at
 * construction. Codes 3, 4, 6, 7 and 8 hide or reload the overlay or send a local broadcast. Code
 * 1 toggles the room in the user's list through a request. Code 9 opens the rating panel and the
 * default branch opens the gift panel. Codes 1, 9 and the default go on only when
 * showMemberDialog("") returns true. Both panels then register broadcast receivers, fill their
 * fields, and slide in from the right over 300 ms.
 */
package app.chatui;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import java.util.ArrayList;
import java.util.HashMap;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import app.model.AppConfig;
import app.model.AppState;
import app.model.GiftItem;
import app.model.RoomInfo;
import app.model.UserEntry;
import app.ui.AbsoluteLayoutParams;
import app.ui2.GiftPanel;
import app.ui2.PanelAnimationListener;
import app.ui2.RatingPanel;
import app.ui2.SlideAnimationListener;
import app.sdk.IntentFactory;
import tv.solvolor.J1.APP;

/** 通用動作按鈕點擊監聽器，依動作代碼處理 WebOverlayView 上的按鈕 */
public final class ActionClickListener implements View.OnClickListener
{
    /**
     * Codes with no case of their own reach the default branch, so 5, 10 or -1 all open the gift
     * panel.
     */
    public final int            action;
    public final WebOverlayView panel;

    public ActionClickListener(WebOverlayView callerRef, int action)
    {
        super();
        this.action = action;
        this.panel  = callerRef;
    }

    @Override
    public final void onClick(View v)
    {
        switch ( action )
        {
            case 0:
                panel.app.showMemberDialog("");
                break;

            case 1:
            {
                APP app = panel.app;
                // If showMemberDialog("") returns false, the tap does nothing.
                if (app.showMemberDialog(""))
                {
                    // 已在我的清單中則移除，否則加入
                    boolean listed = false;
                    // This is a linear, case-insensitive scan of AppState.filters by aid. For
                    // example, a filter entry "abc" matches room aid "ABC", which counts as listed
                    // and sends PUT A_MY_MOVE with STAT 0. No match sends A_MY_ADD with STAT 1.
                    for (int i = 0; i < AppState.filters.size(); i++)
                    {
                        if (((UserEntry) AppState.filters.get(i)).aid.equalsIgnoreCase(panel.room.aid))
                        {
                            listed = true;
                            break;
                        }
                    }
                    HashMap map = new HashMap();
                    // The credentials come from AppState.emptyRecord: its key is sent as UID and
                    // its category as PASSWORD.
                    RoomInfo user = AppState.emptyRecord;
                    AppConfig config = AppState.config;
                    map.put("PUT", listed ? "A_MY_MOVE" : "A_MY_ADD");
                    map.put("UID", user.key);
                    map.put("PASSWORD", user.category);
                    map.put("AID", panel.room.aid);
                    map.put("LTYPE", "U");
                    map.put("STAT", listed ? "0" : "1");
                    map.put("FID", config.fid);
                    map.put("WEBID", config.userType);
                    map.put("OS", "ANDROID");
                    map.put("DID", app.deviceId);
                    // retryCount is sent as SYS_LANG. In this file the value 1 also selects the
                    // simplified-character title text.
                    map.put("SYS_LANG", String.valueOf(config.retryCount));
                    map.put("VER", String.valueOf(config.versionCode));
                    // sendRequest returns its result Bundle directly. A null result leaves the
                    // overlay's status untouched.
                    Bundle bundle = app.workerFirst.sendRequest(map);
                    if (bundle != null)
                    {
                        WebOverlayView.applyStatus(panel, bundle);
                    }
                }
            } break;

            case 2:
                break;

            case 3:
                panel.hide();
                break;

            // Codes 4 and 6 behave the same: both reload the overlay page.
            case 4:
            {
                panel.loadPage();
            } break;

            case 6:
            {
                panel.loadPage();
            } break;

            case 7:
            {
                // The broadcast is local to the app and carries the room as the serializable DATA
                // extra. The overlay is hidden only after the broadcast is sent.
                Intent intent = new Intent("FCS_A_SHOW_MAIN_LIST1_CLICK");
                Bundle bundle = IntentFactory.bundleOf("STAT", "FCS_A_SHOW_MAIN_LIST1_CLICK", "TYPE", "PLAY");
                bundle.putString("STEP", "ENTER");
                bundle.putString("ERR", "");
                bundle.putSerializable("DATA", panel.room);
                intent.putExtras(bundle);
                LocalBroadcastManager.getInstance(panel.app.getApplicationContext()).sendBroadcast(intent);
                panel.hide();
            } break;

            case 8:
            {
                // This broadcast goes through the overlay view's own context, not the application
                // context used for code 7.
                Intent intent = new Intent("BUY_ACTION");
                intent.putExtra("STAT", "1");
                LocalBroadcastManager.getInstance(panel.getContext()).sendBroadcast(intent);
            } break;

            case 9:
            {
                APP app = panel.app;
                if (app.showMemberDialog(""))
                {
                    RatingPanel ratingPanel = app.levelPanel;
                    UserEntry room = panel.room;
                    // A visibleState of 1 marks the panel as open. A second tap while it is open
                    // does nothing, so the receivers below are not registered twice.
                    if (ratingPanel.visibleState != 1)
                    {
                        ratingPanel.visibleState = 1;
                        ratingPanel.listener = room;
                        // Each open resets all four scores to 5, shows them on their buttons and
                        // clears the comment field.
                        ratingPanel.pageScore = 5;
                        ratingPanel.rateScore = 5;
                        ratingPanel.thirdScore = 5;
                        ratingPanel.fourthScore = 5;
                        ratingPanel.looksButton.setText("" + ratingPanel.pageScore);
                        ratingPanel.bodyButton.setText("" + ratingPanel.rateScore);
                        ratingPanel.expressionButton.setText("" + ratingPanel.thirdScore);
                        ratingPanel.attitudeButton.setText("" + ratingPanel.fourthScore);
                        ratingPanel.commentInput.setText("");
                        LocalBroadcastManager.getInstance(ratingPanel.getContext())
                                      .registerReceiver(ratingPanel.primaryCallback, new IntentFilter("A_VOTE_OK"));
                        LocalBroadcastManager.getInstance(ratingPanel.getContext())
                                      .registerReceiver(ratingPanel.secondaryCallback, new IntentFilter("A_VOTE_SHOW_OK"));
                        APP ratingApp = ratingPanel.app;
                        AppConfig config = AppState.config;
                        // A retryCount of 1 picks the simplified-character title; any other value
                        // picks the traditional one.
                        if (config.retryCount == 1)
                        {
                            ratingPanel.titleView.setText("请您为 " + ratingPanel.listener.name + " 评价");
                        }
                        else
                        {
                            ratingPanel.titleView.setText("請您為 " + ratingPanel.listener.name + " 評價");
                        }
                        // The A_VOTE_SHOW request carries the same credential and device fields as
                        // the list toggle, keyed by the rated room's aid. A non-null reply is
                        // handed to showError.
                        HashMap map = DrawableFactory.mapOf("PUT", "A_VOTE_SHOW");
                        RoomInfo user = AppState.emptyRecord;
                        map.put("UID", user.key);
                        map.put("PASSWORD", user.category);
                        map.put("AID", ratingPanel.listener.aid);
                        map.put("FID", config.fid);
                        map.put("WEBID", config.userType);
                        map.put("OS", "ANDROID");
                        map.put("DID", ratingApp.deviceId);
                        map.put("SYS_LANG", String.valueOf(config.retryCount));
                        map.put("VER", String.valueOf(config.versionCode));
                        Bundle bundle = ratingApp.workerFirst.sendRequest(map);
                        if (bundle != null)
                        {
                            ratingPanel.showError(bundle);
                        }
                        ratingPanel.bringToFront();
                        // x is reset to 0 so the panel's resting place is the left edge. The
                        // animation starts panelWidth to the right and slides to 0 over 300 ms,
                        // and PanelAnimationListener code 1 handles its end.
                        AbsoluteLayoutParams params = (AbsoluteLayoutParams) ratingPanel.getLayoutParams();
                        params.x = 0;
                        ratingPanel.setLayoutParams(params);
                        ratingPanel.setVisibility(View.VISIBLE);
                        Animation animation = new TranslateAnimation(ratingPanel.panelWidth, 0.0F, 0.0F, 0.0F);
                        animation.setAnimationListener(new PanelAnimationListener(ratingPanel, 1));
                        animation.setDuration(300L);
                        ratingPanel.startAnimation(animation);
                    }
                }
            } break;

            default:
            {
                APP app = panel.app;
                if (app.showMemberDialog(""))
                {
                    GiftPanel giftPanel = app.eventPanel;
                    UserEntry room = panel.room;
                    // openState 1 guards against reopening in the same way visibleState does for
                    // the rating panel.
                    if (giftPanel.openState != 1)
                    {
                        giftPanel.openState = 1;
                        // The tapped room is kept as selectedGift, and its name feeds the title
                        // below.
                        giftPanel.selectedGift = room;
                        giftPanel.targetName = "";
                        giftPanel.message = "";
                        giftPanel.messageInput.setText("");
                        LocalBroadcastManager.getInstance(giftPanel.getContext())
                                      .registerReceiver(giftPanel.closeAction, new IntentFilter("A_GIFT_LIST_CLICK"));
                        LocalBroadcastManager.getInstance(giftPanel.getContext())
                                      .registerReceiver(giftPanel.refreshAction, new IntentFilter("A_GIFT_OK"));
                        AppConfig config = AppState.config;
                        if (config.retryCount == 1)
                        {
                            giftPanel.titleView.setText("送礼给: " + giftPanel.selectedGift.name);
                        }
                        else
                        {
                            giftPanel.titleView.setText("送禮給: " + giftPanel.selectedGift.name);
                        }
                        if (config.retryCount == 1)
                        {
                            // The balance shown is AppState.emptyRecord.latitude, labelled in
                            // simplified or traditional characters.
                            giftPanel.balanceLabel.setText("目前点数 " + AppState.emptyRecord.latitude + "点");
                        }
                        else
                        {
                            giftPanel.balanceLabel.setText("目前點數 " + AppState.emptyRecord.latitude + "點");
                        }
                        ArrayList gifts = giftPanel.gifts;
                        // The list is cleared before AppState.tags is copied in, so reopening does
                        // not duplicate gifts. The adapter is notified after the copy.
                        gifts.clear();
                        for (GiftItem gift : (ArrayList<GiftItem>) AppState.tags)
                        {
                            gifts.add(gift);
                        }
                        giftPanel.giftAdapter.notifyDataSetChanged();
                        giftPanel.bringToFront();
                        AbsoluteLayoutParams params = (AbsoluteLayoutParams) giftPanel.getLayoutParams();
                        params.x = 0;
                        giftPanel.setLayoutParams(params);
                        giftPanel.setVisibility(View.VISIBLE);
                        Animation animation = new TranslateAnimation(giftPanel.panelWidth, 0.0F, 0.0F, 0.0F);
                        animation.setAnimationListener(new SlideAnimationListener(giftPanel, 0));
                        animation.setDuration(300L);
                        giftPanel.startAnimation(animation);
                    }
                }
            } break;
        }
    }
}
