/*
 * Routes each broadcast to one of many behaviors, chosen by the kind fixed at construction, with
 * target holding the object that behavior works on. Kind 0 serves a ConnectivityMonitor: when the
 * network comes back, it restarts the unfinished requests of the tracker behind the monitor's
 * listener. Kind 3 forwards analytics events and is unregistered from LocalBroadcastManager when
 * finalized. Kind 4 is registered through register() and unregisters itself once the device is
 * connected. Most other kinds copy Bundle extras into a view or its adapter, often only when the
 * optional CHATNU extra matches that view's index.
 */
package app.connectivity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.TranslateAnimation;

import com.facebook.appevents.AppEventsLogger;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.facebook.CustomTabActivity;
import com.facebook.CustomTabMainActivity;
import com.facebook.d0_2;
import com.google.firebase.messaging.FirebaseMessaging;

import app.chat.ChatGridView;
import app.chat.ChatListView;
import app.chat.GiftPanel;
import app.chat.GiftPickerPanel;

import app.chat.ui.PublishView;
import app.chat.ui.StreamControlView;

import app.account2.AccountView;

import app.chatui.PaymentListPanel;
import app.chatui.PlayToolbar;
import app.chatui.RoomCardView;
import app.chatui.WebOverlayView;

import app.model.AppConfig;
import app.model.AppState;

import request.Request;
import request.SingleRequest;

import support.ListenerHolder;

import com.google.firebase.messaging.SyncTask;

import app.ui.HideAnimationListener;
import app.ui.NetworkErrorView;

import util.CacheConstants;

import app.ui2.FilterView;
import app.ui2.SortPanel;
import app.ui2.WebPageView;
import app.ui2.WebPanelView;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import tv.solvolor.J1._BACKUP.U_PLAY_GIFT_SHOW;
import tv.solvolor.J1._PLAY.U_PLAY_STICK_SHOW;
import tv.solvolor.J1._VIEW.BUY_SHOW;
import tv.solvolor.J1._VIEW.LOADING;
import tv.solvolor.J1._VIEW.LOBBY;

public final class ActionReceiver extends BroadcastReceiver {
  public static ActionReceiver instance;
  /**
   * Set once by the constructor; it selects both the onReceive branch and whether finalize does
   * any cleanup.
   */
  public final int kind;

  // What target holds, by kind:
  // 0, ConnectivityMonitor
  // 1, CustomTabActivity
  // 2, CustomTabMainActivity
  // 3, application Context
  // 4, SyncTask
  // 5, O3_SHOW
  // 6, U_PLAY_GIFT_SHOW
  // 7, ChatListView
  // 8, GiftPanel
  // 9, ChatGridView
  // 10, GiftPickerPanel
  // 11, NetworkErrorView
  // 12, WebOverlayView
  // 13, PlayToolbar
  // 14, PaymentListPanel
  // 15, U_PLAY_STICK_SHOW
  // 16, RoomCardView
  // 17, StreamControlView
  // 18, AccountView
  // 19, WebPageView
  // 20, FilterView
  // 21, SortPanel
  // 22, BUY_SHOW
  // 23, LOADING
  // 24, LOBBY
  // any other kind, WebPanelView
  public Object target;

  /**
   * Works only for a kind-4 receiver, because target is cast to SyncTask and any other target type
   * throws ClassCastException. The receiver stays registered until the kind-4 branch of onReceive
   * sees a connected device and unregisters it.
   */
  public final void register() {
    if (Log.isLoggable("FirebaseMessaging", 3)
            || (Build.VERSION.SDK_INT == 23 && Log.isLoggable("FirebaseMessaging", 3))) {}

    IntentFilter filter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");

    SyncTask holder = (SyncTask) target;
    Context context = holder.messaging.b;
    context.registerReceiver(this, filter);
  }

  public ActionReceiver(int ty, Object t) {
    kind = ty;
    target = t;
  }

  /**
   * Keeps the application context rather than the caller's, so the receiver does not hold on to an
   * activity. finalize later looks up the LocalBroadcastManager with this same context.
   */
  public ActionReceiver(Context c) {
    kind = 3;
    target = c.getApplicationContext();
  }

  /**
   * Pairs with register(), which needs this SyncTask target.
   */
  public ActionReceiver(SyncTask holder) {
    kind = 4;
    target = holder;
  }

  @Override
  public final void finalize() throws Throwable {
    try {
      // Only kind 3 has cleanup here: it is removed from the LocalBroadcastManager of its stored
      // context once the object is collected. super.finalize runs in finally even if unregistering
      // throws.
      switch (kind) {
        case 3:
          LocalBroadcastManager lb = LocalBroadcastManager.getInstance((Context) target);
          lb.unregisterReceiver(this);
          break;
      }
    }
    finally {
      super.finalize();
    }
  }

  /**
   * Handles a broadcast according to the kind of this receiver.
   *
   * @param context The context in which the receiver is running.
   * @param intent The intent being received.
   */
  @Override
  public final void onReceive(Context context, Intent intent) {
    switch (kind) {
      case 0:
        {
          ConnectivityMonitor m = (ConnectivityMonitor) target;
          // The previous state is read before it is overwritten, so that only a real change acts.
          // With no active network, the monitor is marked disconnected.
          boolean wasConnected = m.connected;
          ConnectivityManager connectivityManager =
              (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
          NetworkInfo nwInfo = connectivityManager.getActiveNetworkInfo();
          ((ConnectivityMonitor) target).connected = nwInfo != null && nwInfo.isConnected();

          ConnectivityMonitor m2 = (ConnectivityMonitor) target;
          boolean isConnected = m2.connected;
          // Acts only on a transition, and only the disconnected-to-connected one restarts work.
          // For example, false then true runs the loop, while true then false just leaves the flag
          // updated.
          if (wasConnected != isConnected) {
            ListenerHolder listener = m2.listener;
            if (isConnected) {
              RequestTracker n = (RequestTracker) listener.target;
              Set requests = (Set) n.requests;
              // Iterates the list that CacheConstants.snapshot returns for the tracker's request
              // set, not the set itself.
              ArrayList<Request> activeRequests = (ArrayList<Request>) CacheConstants.snapshot(requests);

              // Restart every request that is neither complete nor cleared.
              for (Request request : activeRequests) {
                SingleRequest a = (SingleRequest) request;
                if (!a.isComplete() && !a.isCleared()) {
                  a.clear();
                  a.status = 8;
                  // Status 8 is set after clear(), so the restarted request carries it. A paused
                  // tracker gets the request added to pendingRequests instead of having begin()
                  // called.
                  if (!n.paused) {
                    a.begin();
                  } else {
                    ((List) n.pendingRequests).add(a);
                  }
                }
              }
            }
          }
          break;
        }
      case 1:
        {
          CustomTabActivity c = (CustomTabActivity) target;
          c.finish();
          break;
        }
      case 2:
        {
          CustomTabMainActivity c = (CustomTabMainActivity) target;
          // Relaunches the held activity with the refresh action and the URL taken from the
          // incoming intent.
          Intent refreshIntent = new Intent(c, CustomTabMainActivity.class);
          refreshIntent.setAction("CustomTabMainActivity.action_refresh");
          refreshIntent.putExtra(
              "CustomTabMainActivity.extra_url",
              intent.getStringExtra("CustomTabMainActivity.extra_url"));
          // CLEAR_TOP together with SINGLE_TOP makes an existing instance in the task receive this
          // intent through onNewIntent instead of a new instance being created.
          refreshIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
          c.startActivity(refreshIntent);
          break;
        }
      case 3:
        {
          // A new logger is built from the receiving context for each broadcast.
          AppEventsLogger analytics = new AppEventsLogger(context, (String) null);

          String prefix = "bf_";
          String rawName = intent.getStringExtra("event_name");
          // For example, "login" becomes "bf_login". A missing event_name still yields a name,
          // since Java string concatenation turns null into "bf_null".
          String name = prefix + rawName;

          // The event_args bundle must be present and every value must be a String, because keySet
          // is called on it and each value is cast.
          Bundle params = intent.getBundleExtra("event_args");
          Bundle filtered = new Bundle();
          for (String key : params.keySet()) {
            String value = (String) params.get(key);

            // Replace unsupported characters and trim leading and trailing spaces and dashes.
            key = key.replaceAll("[^0-9a-zA-Z _-]", "-");
            // Worked example: "user.id!" becomes "user-id-" after the replacement, and the
            // trailing dash is then stripped to give "user-id". A key made only of spaces and
            // dashes ends up empty.
            key = key.replaceAll("^[ -]*", "");
            key = key.replaceAll("[ -]*$", "");

            // Two raw keys that sanitize to the same string collide, and whichever comes later in
            // keySet order overwrites the earlier one.
            filtered.putString(key, value);
          }

          // The event is sent only when d0_2.a() returns true; otherwise the built bundle is
          // dropped.
          if (d0_2.a()) {
            analytics.logEvent(name, filtered);
          }
          break;
        }
      case 4:
        {
          SyncTask holder = (SyncTask) target;
          // A null target means an earlier broadcast already finished this receiver, so late
          // broadcasts are ignored.
          if (holder == null) {
            break;
          }
          // While the device is offline, the receiver stays registered and waits for the next
          // connectivity change.
          if (!holder.isDeviceConnected()) {
            break;
          }

          if (Log.isLoggable("FirebaseMessaging", 3)
                  || (Build.VERSION.SDK_INT == 23 && Log.isLoggable("FirebaseMessaging", 3))) {}
          holder = (SyncTask) target;
          FirebaseMessaging messaging = holder.messaging;
          Context ctx = messaging.b;
          FirebaseMessaging.b((SyncTask) target, 0);
          holder = (SyncTask) target;
          messaging = holder.messaging;
          ctx = messaging.b;
          // The receiver unregisters itself and then drops its target. This pairs with the null
          // check above, so a broadcast still in flight does nothing.
          ctx.unregisterReceiver(this);
          target = null;
          break;
        }
      case 5:
        {
          // Nothing to do for this receiver.
          break;
        }
      case 6:
        {
          Bundle value = intent.getExtras();
          U_PLAY_GIFT_SHOW c = (U_PLAY_GIFT_SHOW) target;

          c = (U_PLAY_GIFT_SHOW) target;
          // Extras must be present. ID and CODE become the adapter's selection, and a missing key
          // stores null.
          c.giftAdapter.selectedId = value.getString("ID");
          c.giftAdapter.selectedName = value.getString("CODE");
          break;
        }
      case 7:
        {
          ChatListView c = (ChatListView) target;
          Bundle value = intent.getExtras();
          // Broadcasts without CHATNU reach every list; with CHATNU, only the list whose roomIndex
          // equals it refreshes. For example, CHATNU 2 updates roomIndex 2 and is ignored by
          // roomIndex 0.
          if (!value.containsKey("CHATNU") || value.getInt("CHATNU") == c.roomIndex) {
            c.adapter.notifyDataSetChanged();
          }
          break;
        }
      case 8:
        {
          Bundle value = intent.getExtras();
          GiftPanel c = (GiftPanel) target;

          c = (GiftPanel) target;
          // NU must be non-empty and other than "0". It is parsed with Integer.valueOf, so text
          // such as "abc" throws NumberFormatException. For NU "5", the level becomes 5 and the
          // counter shows "x5".
          if (value != null
                  && (!value.containsKey("CHATNU")
                  || c.chatNumber == value.getInt("CHATNU"))
              && value.getString("NU") != null
              && !value.getString("NU").equalsIgnoreCase("")
              && !value.getString("NU").equalsIgnoreCase("0")) {
            c.target.level = Integer.valueOf(value.getString("NU"));

            c = (GiftPanel) target;
            c.countText.setText("x" + value.getString("NU"));
          }

          break;
        }
      case 9:
        {
          Bundle value = intent.getExtras();
          ChatGridView c = (ChatGridView) target;

          c = (ChatGridView) target;
          // Same selection update as kind 6, applied to the grid's adapter.
          c.adapter.selectedId = value.getString("ID");
          c.adapter.selectedName = value.getString("CODE");
          break;
        }
      case 10:
        {
          Bundle value = intent.getExtras();
          GiftPickerPanel c = (GiftPickerPanel) target;
          // Here CHATNU is matched against selectedIndex. A matching or untargeted broadcast
          // stores ID and NU and redraws the list.
          if (value != null
              && (!value.containsKey("CHATNU")
              || c.selectedIndex == value.getInt("CHATNU"))) {
            c = (GiftPickerPanel) target;

            c = (GiftPickerPanel) target;
            c.adapter.selectedId = value.getString("ID");
            c.adapter.selectedNumber = value.getString("NU");

            c = (GiftPickerPanel) target;
            c.adapter.notifyDataSetChanged();
          }
          break;
        }
      case 11:
        {
          // padding serves as a shown flag, 0 while hidden and 1 while shown, so repeated
          // broadcasts in the same state do not restart the animation.
          if (!AppState.ready) {
            NetworkErrorView c = (NetworkErrorView) target;
            if (c.padding == 0) {
              c.padding = 1;
              c.bringToFront();
              c.setVisibility(View.VISIBLE);

              // After being raised and made visible, the view slides from width pixels to its
              // right back to its place over 300 ms.
              TranslateAnimation aniSlide = new TranslateAnimation(c.width, 0, 0, 0);

              aniSlide.setAnimationListener(new HideAnimationListener(c, 0));
              aniSlide.setDuration(300);
              c.startAnimation(aniSlide);
            }

          } else {
            NetworkErrorView c = (NetworkErrorView) target;
            if (c.padding == 1) {
              c.padding = 0;

              // The reverse slide, from its place out to width, with 1 passed to the listener
              // instead of 0.
              TranslateAnimation aniSlide = new TranslateAnimation(0, c.width, 0, 0);

              aniSlide.setAnimationListener(new HideAnimationListener(c, 1));
              aniSlide.setDuration(300);
              c.startAnimation(aniSlide);
            }
          }
          break;
        }
      case 12:
        {
          ((WebOverlayView) target).updateLikeButton();
          break;
        }
      case 13:
        {
          Bundle value = intent.getExtras();

          // A CHATNU that differs from pendingState skips the update; without CHATNU, every
          // toolbar updates.
          if (value.containsKey("CHATNU")
              && value.getInt("CHATNU") != ((PlayToolbar) target).pendingState) {
            break;
          }

          PlayToolbar c = (PlayToolbar) target;
          value.toString();
          c = (PlayToolbar) target;
          AppState appState2 = c.app.config;
          AppConfig config = AppState.config;

          PlayToolbar.finishPlayLoading((PlayToolbar) target);
          PlayToolbar.finishMicLoading((PlayToolbar) target);
          // Both loading states are ended first. The front camera button is then visible only when
          // region is "1" or "9" and sortOrder is 1; every other combination hides it.
          if (!config.region.equalsIgnoreCase("1") && !config.region.equalsIgnoreCase("9")) {
            c = (PlayToolbar) target;
            c.frontCamButton.setVisibility(View.INVISIBLE);
          } else if (config.sortOrder == 1) {
            c = (PlayToolbar) target;
            c.frontCamButton.setVisibility(View.VISIBLE);
          } else {
            c = (PlayToolbar) target;
            c.frontCamButton.setVisibility(View.INVISIBLE);
          }
          break;
        }
      case 14:
        {
          PaymentListPanel c = (PaymentListPanel) target;

          Bundle value = intent.getExtras();
          // Same CHATNU filter as the toolbar, matched against selectedIndex.
          if (value.containsKey("CHATNU")
              && value.getInt("CHATNU") != ((PaymentListPanel) target).selectedIndex) {
            break;
          }

          ((PaymentListPanel) target).payments.clear();
          ((PaymentListPanel) target).adapter.notifyDataSetChanged();

          AppConfig config = AppState.config;

          // retryCount 1 selects the simplified-Chinese header and any other value the traditional
          // one. The count is read right after payments were cleared.
          switch (config.retryCount) {
            case 1:
              c = (PaymentListPanel) target;
              c.headerText.setText("付费名单(" + ((PaymentListPanel) target).payments.size() + ")");
              break;

            case 2:
            default:
              c = (PaymentListPanel) target;
              c.headerText.setText("付費名單(" + ((PaymentListPanel) target).payments.size() + ")");
              break;
          }

          break;
        }
      case 15:
        {
          Bundle value = intent.getExtras();
          U_PLAY_STICK_SHOW c = (U_PLAY_STICK_SHOW) target;

          c = (U_PLAY_STICK_SHOW) target;
          c.adapter.selectedId = value.getString("ID");
          c.adapter.selectedName = value.getString("CODE");
          break;
        }
      case 16:
        {
          RoomCardView c = (RoomCardView) target;
          // Rebuilds only when the current item's aid is non-empty; an empty aid leaves the card
          // unchanged.
          if (!c.currentItem.stickHelper.aid.equalsIgnoreCase("")) {
            c.updateAddButton();
            c.layoutCard();
          }
          break;
        }
      case 17:
        {
          Bundle value = intent.getExtras();
          StreamControlView c = (StreamControlView) target;

          c = (StreamControlView) target;
          c.updateJoinButton();
          break;
        }
      case 18:
        {
          Bundle value = intent.getExtras();
          AccountView c = (AccountView) target;

          ((AccountView) target).refreshValues();
          break;
        }
      case 19:
        {
          Bundle value = intent.getExtras();
          WebPageView c = (WebPageView) target;

          c = (WebPageView) target;
          // Open at most one page per second.
          if (value != null && System.currentTimeMillis() - c.startTime >= 1000) {
            c.startTime = System.currentTimeMillis();

            c = (WebPageView) target;
            // Each accepted broadcast adds a new WebPanelView to both children and the view tree,
            // and earlier panels are not removed here.
            WebPanelView webPanelView = new WebPanelView(c.getContext());
            c.children.add(webPanelView);
            c.addView(webPanelView);

            webPanelView.loadPage(1, value.getString("TITLE"), value.getString("URL"));
          }
          break;
        }
      case 20:
        {
          FilterView c = (FilterView) target;

          AppConfig config = AppState.config;
          // A_LIST must be present in the extras. Its size drives the subtitle; for example, 3
          // items give "3 " followed by the simplified or traditional counter word chosen by
          // retryCount.
          ArrayList data = (ArrayList) intent.getExtras().get("A_LIST");

          switch (config.retryCount) {
            case 1:
              c = (FilterView) target;
              c.filterSubtitle.setText(data.size() + " " + "笔");
              break;

            case 2:
            default:
              c = (FilterView) target;
              c.filterSubtitle.setText(data.size() + " " + "筆");
              break;
          }

          // The not-found message appears only for an empty list while visible is true. visible is
          // then cleared after every broadcast, so a later empty result stays silent unless
          // something sets it true again.
          if (data.size() == 0) {
            c = (FilterView) target;
            if (c.visible) {
              switch (config.retryCount) {
                case 1:
                  c = (FilterView) target;
                  c.app.runOnMainThread(0, "找不到您所筛选的主持人\n请改变筛选条件");
                  break;

                default:
                  c = (FilterView) target;
                  c.app.runOnMainThread(0, "找不到您所篩選的主持人\n請改變篩選條件");
                  break;
              }
            }
          }
          c = (FilterView) target;
          c.visible = false;
          break;
        }
      case 21:
        {
          Bundle value = intent.getExtras();
          SortPanel c = (SortPanel) target;

          c = (SortPanel) target;
          c.buildSortItems();
          c = (SortPanel) target;
          c.hide();
          break;
        }
      case 22:
        {
          BUY_SHOW c = (BUY_SHOW) target;
          if (c.titleView != null) {
            c = (BUY_SHOW) target;
            // Runs only when titleView exists; the "" prefix turns the latitude value into text.
            c.titleView.setText("" + AppState.emptyRecord.latitude);
          }
          break;
        }
      case 23:
        {
          LOADING c = (LOADING) target;

          // state 0 turns debug off and 1 turns it on. A missing extra reads as -1 and, like any
          // other value, leaves debug as it was.
          if (intent.getIntExtra("state", -1) == 0) {
            AppState.config.debug = false;
          } else if (intent.getIntExtra("state", -1) == 1) {
            AppState.config.debug = true;
          }

          c = (LOADING) target;
          AppState appState2 = c.app.config;
          AppConfig config = AppState.config;
          // Only regions "1", "9" and "99" refresh the publish view.
          if (!config.region.equalsIgnoreCase("1") && !config.region.equalsIgnoreCase("9")) {
            c = (LOADING) target;
            AppState appState3 = c.app.config;
            if (!config.region.equalsIgnoreCase("99")) {
              break;
            }
          }

          c = (LOADING) target;
          // The microphone refresh is skipped when lobbyView is null.
          PublishView pv = c.app.lobbyView;
          if (pv != null) {
            pv.updateMicrophone();
          }

          break;
        }
      case 24:
        {
          Bundle value = intent.getExtras();
          LOBBY c = (LOBBY) target;

          // Without a TYPE extra, nothing changes. Each channelTag layout first deselects all its
          // buttons and then selects the one named by TYPE, so an unknown TYPE leaves none
          // selected.
          if (value.containsKey("TYPE")) {
            String type = value.getString("TYPE");
            AppConfig config = AppState.config;

            // LA and LU each have their own button set; any other tag uses the lobby, live and me
            // buttons.
            if (config.channelTag.equalsIgnoreCase("LA")) {
              // LA
              c = (LOBBY) target;
              c.homeButton.setSelected(false);
              c = (LOBBY) target;
              c.menuButton.setSelected(false);
              c = (LOBBY) target;
              c.settingsButton.setSelected(false);

              if (type.equalsIgnoreCase("A_HOME_BTN")) {
                c = (LOBBY) target;
                c.homeButton.setSelected(true);
              } else if (type.equalsIgnoreCase("A_PROFILE_BTN")) {
                c = (LOBBY) target;
                c.menuButton.setSelected(true);
              } else if (type.equalsIgnoreCase("U_PUBLISH_A_SETUP_BTN")) {
                c = (LOBBY) target;
                c.settingsButton.setSelected(true);
              }
            } else if (config.channelTag.equalsIgnoreCase("LU")) {
              // LU
              c = (LOBBY) target;
              c.indexButton.setSelected(false);
              c = (LOBBY) target;
              c.followButton.setSelected(false);
              c = (LOBBY) target;
              c.paidButton.setSelected(false);
              c = (LOBBY) target;
              c.buyButton.setSelected(false);
              c = (LOBBY) target;
              c.meButton.setSelected(false);

              if (type.equalsIgnoreCase("A_SHOW_ONLINE_BTN")) {
                c = (LOBBY) target;
                c.indexButton.setSelected(true);
              } else if (type.equalsIgnoreCase("A_SHOW_GOOD_BTN")) {
                c = (LOBBY) target;
                c.followButton.setSelected(true);
              } else if (type.equalsIgnoreCase("A_SHOW_TRADE_BTN")) {
                c = (LOBBY) target;
                c.paidButton.setSelected(true);
              } else if (type.equalsIgnoreCase("BUY_BTN")) {
                c = (LOBBY) target;
                c.buyButton.setSelected(true);
              } else if (type.equalsIgnoreCase("UID_PROFILE_BTN")) {
                c = (LOBBY) target;
                c.meButton.setSelected(true);
              }

            } else {
              // FCS
              c = (LOBBY) target;
              c.lobbyButton.setSelected(false);
              c = (LOBBY) target;
              c.liveButton.setSelected(false);
              c = (LOBBY) target;
              c.meButton.setSelected(false);

              if (type.equalsIgnoreCase("FCS_A_SHOW_BTN")) {
                c = (LOBBY) target;
                c.lobbyButton.setSelected(true);
              } else if (type.equalsIgnoreCase("U_PUBLISH_BTN")) {
                c = (LOBBY) target;
                c.liveButton.setSelected(true);
              } else if (type.equalsIgnoreCase("UID_PROFILE_BTN")) {
                c = (LOBBY) target;
                c.meButton.setSelected(true);
              }
            }
          }
          break;
        }
      default:
        // Every kind outside 0 to 24, including negative ones, treats target as a WebPanelView and
        // lays it out again.
        WebPanelView wc = (WebPanelView) target;
        wc.layoutViews();
        break;
    }
  }
}
