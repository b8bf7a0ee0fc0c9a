/*
 * Runs on the ConnectionManager's looper and turns each Message into a call on that manager, its
 * helpers or SdkRequestManager. The action string in the message bundle picks the route. An empty
 * action, or one equal to Constants.sdkType, means the what code is handled in the switch; any
 * other value sends the bundle to ActionRegistry. Some codes only reschedule others on this same
 * handler, so 1006 and 1007 drive connect (1011) and release (1010) through delayed messages.
 */
package cn.jiguang.connection;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.jiguang.common.report.ReportSender;
import cn.jiguang.cache.StringDecoder;
import cn.jiguang.core.Constants;
import cn.jiguang.core.action.ActionDispatcher;
import cn.jiguang.action.ActionRegistry;
import cn.jiguang.action.SdkState;
import cn.jpush.android.helper.Logger;
import cn.jiguang.device.DeviceUtils;
import cn.jiguang.device.StringUtils;

/**
 * Handles the messages posted to the ConnectionManager's looper.
 * Messages whose action belongs to another SDK type are forwarded to ActionRegistry.
 */
final class ActionHandler extends Handler {
  /**
   * Holds 15 entries, filled once in the static block. Index 0 is the bundle key for the action,
   * 1, 9, 11 and 13 are keys for values passed to callees, and 7 is the log tag used throughout.
   */
  private static final String[] strings;

  final ConnectionManager service;

  public ActionHandler(ConnectionManager svc, Looper looper) {
    super(looper);
    service = svc;
  }

  @Override
  public final void handleMessage(Message msg) {
    super.handleMessage(msg);
    Logger.verbose(ActionHandler.strings[7], ActionHandler.strings[4] + msg.toString());
    // Any exception thrown by a case is caught below and dropped, so the handler keeps serving
    // later messages.
    try {
      Bundle bundle = msg.getData();
      // Starts empty so that a message with no bundle is still handled by the local switch rather
      // than forwarded.
      String action = "";
      if (bundle != null) {
        action = bundle.getString(ActionHandler.strings[0]);
      }
      if (StringUtils.isEmpty(action) || action.equals(Constants.sdkType)) {
        switch (msg.what) {
          case 1001:
            Logger.debug(ActionHandler.strings[7], ActionHandler.strings[14]);
            DeviceUtils.scheduleAlarm(ConnectionManager.getContext(service).getApplicationContext());
            ActionDispatcher.dispatch(ConnectionManager.getContext(service), ConnectionState.pendingAction);
            break;
          case 1002:
            ReportSender.send(ConnectionManager.getContext(service));
            break;
          case 1003:
            ConnectionManager.stopService(service);
            break;
          case 1004:
            ConnectionManager.sendHeartbeat(service, true);
            break;
          case 1005:
            ConnectionManager.sendHeartbeat(service, false);
            break;
          case 1006:
            // Clearing both pending codes first leaves exactly one connect queued. Each further
            // 1006 within 3000 ms pushes the connect back, and a release queued by 1007 is
            // cancelled.
            removeMessages(1011);
            removeMessages(1010);
            sendEmptyMessageDelayed(1011, 3000L);
            break;
          case 1007:
            // Release runs 200 ms later unless a 1006 arrives first and removes it.
            sendEmptyMessageDelayed(1010, 200L);
            break;
          case 1010:
            if (ConnectionManager.getConnectionThread(service) != null) {
              ConnectionManager.getConnectionThread(service).release();
            }
            break;
          case 1011:
            service.connect();
            break;
          case 1031:
            DeviceUtils.scheduleAlarm(ConnectionManager.getContext(service).getApplicationContext());
            break;
          case 1022:
            ConnectionManager.onConnectionCheck(service);
            break;
          case 7301:
            // Codes 7301 to 7306 read the long under strings[9] without checking bundle; a null
            // bundle ends in the catch and the message is dropped.
            ConnectionManager.onDisconnected(service, bundle.getLong(ActionHandler.strings[9]));
            break;
          case 7303:
            ConnectionManager.onHeartbeatResponse(service, bundle.getLong(ActionHandler.strings[9]));
            break;
          case 7304:
            ConnectionManager.onLoggedIn(service, bundle.getLong(ActionHandler.strings[9]));
            break;
          case 7306:
            ConnectionManager.onLoginFailed(service, bundle.getLong(ActionHandler.strings[9]), msg.arg2);
            break;
          case 1032:
            SdkState.getInstance().initSdkTypes(ConnectionManager.getContext(service));
            break;
          case 7307:
            ViewClickListener.busy.set(false);
            break;
          case 7401:
            // Codes 7401 and 7402 need a bundle and log an error instead of throwing when it is
            // missing.
            if (bundle == null) {
              Logger.error(ActionHandler.strings[7], ActionHandler.strings[8]);
              break;
            }
            // cacheMode and the byte payload come from the bundle keys strings[11] and
            // strings[13]; a missing int key yields 0.
            int cacheMode = bundle.getInt(ActionHandler.strings[11]);
            byte[] data = bundle.getByteArray(ActionHandler.strings[13]);
            SdkRequestManager.getInstance().sendData(data, bundle.getString(ActionHandler.strings[1]), cacheMode);
            break;
          case 7402:
            if (bundle == null) {
              Logger.error(ActionHandler.strings[7], ActionHandler.strings[12]);
              break;
            }
            // msg.obj is handed to sendRequest as is, without the type check used by 7403 and
            // 7404.
            SdkRequestManager.getInstance().sendRequest(bundle.getLong(ActionHandler.strings[9]), bundle.getString(ActionHandler.strings[1]), msg.obj);
            break;
          case 7403:
            // Registration needs an SdkListener in msg.obj. A null object and an object of the
            // wrong type each log their own warning, and nothing is registered.
            if (msg.obj != null) {
              if (msg.obj instanceof SdkListener) {
                SdkRequestManager.getInstance().register((SdkListener) msg.obj);
              } else {
                Logger.warn(ActionHandler.strings[7], ActionHandler.strings[5]);
              }
            } else {
              Logger.warn(ActionHandler.strings[7], ActionHandler.strings[6]);
            }
            break;
          case 7404:
            if (msg.obj != null) {
              if (msg.obj instanceof SdkListener) {
                SdkRequestManager.getInstance().unregister((SdkListener) msg.obj);
              } else {
                Logger.warn(ActionHandler.strings[7], ActionHandler.strings[10]);
              }
            } else {
              Logger.warn(ActionHandler.strings[7], ActionHandler.strings[2]);
            }
            break;
          default:
            // Unknown codes are only logged, with the code appended.
            Logger.warn(ActionHandler.strings[7],
                ActionHandler.strings[3] + msg.what);
            break;
        }
      } else {
        // Every other action goes to ActionRegistry with the whole bundle.
        ActionRegistry.getInstance().deliverMessage(ConnectionManager.getContext(service), action, bundle);
      }
    } catch (Exception e) {
      // ignored
    }
  }

  static {
    // Fills d[0] to d[14] in order. The first pass takes the default branch with i = -1 and q = 0.
    // Each later pass stores at q and moves i and q up by one, and i = 13 stores d[14] and leaves
    // the loop.
    String[] d = new String[15];
    String k = "";
    int i = -1;
    int q = 0;
    decode:
    while (true) {
      char[] cs = k.toCharArray();
      int n = cs.length;
      int pos = 0;
      do {
        char c = cs[pos];
        int m;
        switch (pos % 5) {
          case 0: m = 106; break;
          case 1: m = 12; break;
          case 2: m = 74; break;
          case 3: m = 124; break;
          default: m = 6; break;
        }
        cs[pos] = (char) (c ^ m);
        pos++;
      } while (pos < n);

      String val = StringDecoder.decode(cs);
      switch (i) {
        case 0:  d[q] = val; k = ""; i = 1; q = 2; break;
        case 1:  d[q] = val; k = ""; i = 2; q = 3; break;
        case 2:  d[q] = val; k = ""; i = 3; q = 4; break;
        case 3:  d[q] = val; k = ""; i = 4; q = 5; break;
        case 4:  d[q] = val; k = ""; i = 5; q = 6; break;
        case 5:  d[q] = val; k = ""; i = 6; q = 7; break;
        case 6:  d[q] = val; k = ""; i = 7; q = 8; break;
        case 7:  d[q] = val; k = ""; i = 8; q = 9; break;
        case 8:  d[q] = val; k = ""; i = 9; q = 10; break;
        case 9:  d[q] = val; k = ""; i = 10; q = 11; break;
        case 10: d[q] = val; k = ""; i = 11; q = 12; break;
        case 11: d[q] = val; k = ""; i = 12; q = 13; break;
        case 12: d[q] = val; k = ""; i = 13; q = 14; break;
        case 13: d[q] = val; break decode;
        default: d[q] = val; k = ""; i = 0; q = 1; break;
      }
    }
    strings = d;
  }
}
