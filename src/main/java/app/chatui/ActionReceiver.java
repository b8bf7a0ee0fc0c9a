/*
 * Receives broadcasts for a U_PLAY_VIEWPAGER, and the action code given at construction fixes the
 * branch. Action 0 replaces the pager's items with the AppState list that matches the current
 * status. It does so only when the broadcast reports STAT "1" for that same TYPE and refreshing is
 * not locked. Any other action raises the app root view and hides the close button. One second
 * later it runs a DelayedTask built with code 4 and this receiver.
 */
package app.chatui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;


import tv.solvolor.J1._PLAY.U_PLAY_VIEWPAGER;
import app.model.AppState;
import websocket.DelayedTask;

/**
 * 广播接收器
 */
public final class ActionReceiver extends BroadcastReceiver {
    public final int action;
    public final U_PLAY_VIEWPAGER owner;

    public ActionReceiver(U_PLAY_VIEWPAGER owner, int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        switch(this.action) {
            case 0:
                // A refreshLocked value of 1 drops the broadcast, and any other value lets it
                // through.
                if (AppState.config.refreshLocked != 1) {
                    Bundle extras = intent.getExtras();
                    extras.getString("TYPE");
                    if (extras.getString("STAT").equalsIgnoreCase("1")
                            && extras.getString("TYPE").equalsIgnoreCase(AppState.status)) {
                        // Status ONLINE, HOT, NEW and GOOD select history, hotList, newList and
                        // filters. Any other status leaves the pager's items unchanged.
                        if (AppState.status.equalsIgnoreCase("ONLINE")) {
                            this.owner.setItems(AppState.history);
                        } else if (AppState.status.equalsIgnoreCase("HOT")) {
                            this.owner.setItems(AppState.hotList);
                        } else if (AppState.status.equalsIgnoreCase("NEW")) {
                            this.owner.setItems(AppState.newList);
                        } else if (AppState.status.equalsIgnoreCase("GOOD")) {
                            this.owner.setItems(AppState.filters);
                        }
                    }
                }
                break;
            default:
                // 从Intent中提取数据
                Bundle bundle = intent.getExtras();
                
                // 获取聊天编号（如果存在）
                if (bundle.containsKey("CHATNU")) {
                    bundle.getInt("CHATNU");
                }
                
                // 确保root layout在顶层
                this.owner.app.root.bringToFront();
                this.owner.closeButton.setVisibility(View.INVISIBLE);
                
                // 延迟执行其他操作
                (new Handler()).postDelayed(new DelayedTask(4, this), 1000L);
        }

    }
}
