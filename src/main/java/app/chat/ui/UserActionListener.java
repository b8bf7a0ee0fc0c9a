/*
 * Handles the buttons on one LinkRequestView row, chosen by action. Action 0 opens a user menu
 * through a local broadcast unless the row is the user's own record. Actions 1 and 2 approve or
 * reject that user's broadcast request, and action 3 and any other value turn the user's
 * microphone on or off. These last four look up the room slot by the holder's rowIndex, cache it
 * in holder.requestData, and send a key/value map through its stickHelper only when sayMode is at
 * least 150; otherwise they show a notice.
 */
package app.chat.ui;

import android.content.Intent;
import android.view.View;

import java.util.HashMap;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import app.model.AppState;
import tv.solvolor.J1.APP;

public final class UserActionListener implements View.OnClickListener {
  public final int action;
  public final LinkRequestView holder;
  public UserActionListener(LinkRequestView holder, int action) {
    this.action = action;
    this.holder = holder;
  }
  @Override
  public final void onClick(View view) {
    switch (action) {
      case 0: {
        final String uid = holder.account.key;
        // A row whose key matches AppState.emptyRecord.key, ignoring case, is treated as the
        // current user, and no menu is opened for it.
        if (AppState.emptyRecord.key.equalsIgnoreCase(uid)) {
          holder.app.runOnMainThread(0, "您選到自己了");
        } else {
          // The menu request goes out as a LocalBroadcastManager intent, so only receivers
          // registered in this process with the O_SHOW_MENU_ACTION action get it.
          final Intent intent = new Intent("O_SHOW_MENU_ACTION");
          intent.putExtra("CHATNU", holder.rowIndex);
          intent.putExtra("STAT", "OPEN");
          intent.putExtra("ERR", "");
          intent.putExtra("UID", holder.account.key);
          intent.putExtra("NAME", holder.account.title);
          intent.putExtra("SEX", holder.account.label);
          intent.putExtra("PHOTO", holder.account.note);
          intent.putExtra("TITLE", "");
          intent.putExtra("MEMO", "");
          intent.putExtra("CAM", "");
          // Numeric account fields are sent as strings: LTIME carries fans, LEVEL carries duration
          // and CLEVEL carries size.
          intent.putExtra("LTIME", String.valueOf(holder.account.fans));
          intent.putExtra("LEVEL", String.valueOf(holder.account.duration));
          intent.putExtra("CLEVEL", String.valueOf(holder.account.size));
          LocalBroadcastManager.getInstance(holder.app.getApplicationContext()).sendBroadcast(intent);
        }
      }
      break;
      case 1: {
        final String uid = holder.account.key;
        // The slot is fetched again on every click and stored on the holder, so requestData always
        // reflects the latest lookup, including null.
        holder.requestData = holder.app.pageManager.getSlot(holder.rowIndex);
        if (holder.requestData == null) {
          // A missing slot ends the click silently, with no message and nothing sent.
          return;
        }
        if (holder.requestData.stickHelper.sayMode >= 150) {
          holder.app.runOnMainThread(0, "同意會員 " + holder.account.title + " 開播");
          final HashMap<String, String> extraData = new HashMap<>();
          extraData.put("P", "CAM_STAT_CONFORM");
          // 99 is the offsetX value that StatusOverlay counts as live and that UserListPanel keeps
          // in its list.
          extraData.put("STAT", "99");
          extraData.put("AID", holder.requestData.caption);
          extraData.put("ROOM", "0");
          extraData.put("UID", holder.account.key);
          extraData.put("NAME", holder.account.title);
          extraData.put("CAM_STAT", "1");
          extraData.put("MIC_STAT", "1");
          holder.requestData.stickHelper.sendMap(extraData);
        } else {
          holder.app.runOnMainThread(0, "權限不足無法使用此功能");
        }
      }
      break;
      case 2: {
        final String uid = holder.account.key;
        holder.requestData = holder.app.pageManager.getSlot(holder.rowIndex);
        if (holder.requestData == null) {
          return;
        }
        if (holder.requestData.stickHelper.sayMode >= 150) {
          holder.app.runOnMainThread(0, "拒絕會員 " + holder.account.title + " 開播");
          final HashMap<String, String> extraData = new HashMap<>();
          extraData.put("P", "CAM_STAT_CONFORM");
          // Reject sends -99 with the same keys as approve; only STAT and the notice text differ.
          extraData.put("STAT", "-99");
          extraData.put("AID", holder.requestData.caption);
          extraData.put("ROOM", "0");
          extraData.put("UID", holder.account.key);
          extraData.put("NAME", holder.account.title);
          extraData.put("CAM_STAT", "1");
          extraData.put("MIC_STAT", "1");
          holder.requestData.stickHelper.sendMap(extraData);
        } else {
          holder.app.runOnMainThread(0, "權限不足無法使用此功能");
        }
      }
      break;
      case 3: {
        final String uid = holder.account.key;
        holder.requestData = holder.app.pageManager.getSlot(holder.rowIndex);
        if (holder.requestData == null) {
          return;
        }

        if (holder.requestData.stickHelper.sayMode >= 150) {
          holder.app.runOnMainThread(0, "開啟麥克風");
          final HashMap<String, String> extraData = new HashMap<>();
          // Mic changes carry STAT and MIC_STAT with the same value (1 here, 0 in the default
          // branch) and omit NAME and CAM_STAT.
          extraData.put("P", "CHANGE_MIC_STAT");
          extraData.put("STAT", "1");
          extraData.put("AID", holder.requestData.caption);
          extraData.put("ROOM", "0");
          extraData.put("UID", holder.account.key);
          extraData.put("MIC_STAT", "1");
          holder.requestData.stickHelper.sendMap(extraData);
        } else {
          holder.app.runOnMainThread(0, "權限不足無法使用此功能");
        }
      }
      break;
      // Every action value other than 0 to 3 lands here and turns the microphone off.
      default: {
        final String uid = holder.account.key;
        holder.requestData = holder.app.pageManager.getSlot(holder.rowIndex);
        if (holder.requestData == null) {
          return;
        }
        if (holder.requestData.stickHelper.sayMode >= 150) {
          holder.app.runOnMainThread(0, "關閉麥克風");
          final HashMap<String, String> extraData = new HashMap<>();
          extraData.put("P", "CHANGE_MIC_STAT");
          extraData.put("STAT", "0");
          extraData.put("AID", holder.requestData.caption);
          extraData.put("ROOM", "0");
          extraData.put("UID", holder.account.key);
          extraData.put("MIC_STAT", "0");
          holder.requestData.stickHelper.sendMap(extraData);
        } else {
          holder.app.runOnMainThread(0, "權限不足無法使用此功能");
        }
      }
      break;
    }
  }
}
