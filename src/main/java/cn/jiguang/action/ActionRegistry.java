/*
 * Keeps two static, name-keyed maps of plug-in objects, JAction handlers and JActionExtra hooks,
 * each created by reflection from a class name. It fans socket events, commands, timeouts,
 * messages and action runs out to those handlers. Extras are invoked before register or login
 * steps, and checkActions uses them as a gate. All state lives in static fields, and the singleton
 * instance is needed only for collectExtras and putSdkVersions. Loading the class registers
 * DefaultAction under the default SDK name.
 */
package cn.jiguang.action;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;

import cn.jiguang.api.JAction;
import cn.jiguang.api.JActionExtra;
import cn.jiguang.api.SdkType;
import cn.jiguang.cache.StringDecoder;
import cn.jiguang.device.StringUtils;
import cn.jpush.android.helper.Logger;
import cn.jiguang.core.Constants;
import cn.jiguang.connection.ConnectionManager;
import cn.jiguang.connection.ConnectionThread;
import cn.jiguang.net.protocol.packet.inbound.CommandMessage;
import helper.LogHelper;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 配置了JActionExtra的类，调用checkAction方法时，所有参数均为0
 */
public final class ActionRegistry {

  /**
   * Double-checked locking: volatile makes other threads see a fully constructed instance once the
   * field is non-null.
   */
  private static volatile ActionRegistry instance;
  private static final Object INSTANCE_LOCK = new Object();
  /**
   * Hooks keyed by SDK name; registerExtra adds a name at most once and ignores later calls with
   * the same name.
   */
  public static HashMap<String, JActionExtra> extras = new HashMap<>();
  /**
   * Handlers keyed by SDK name; registerAction keeps the first object registered under a name.
   */
  public static HashMap<String, JAction> actions = new HashMap<>();
  private ActionRegistry() {
  }

  public static ActionRegistry getInstance() {
    if (instance == null) {
      synchronized (INSTANCE_LOCK) {
        if (instance == null) {
          instance = new ActionRegistry();
        }
      }
    }

    return instance;
  }

  /**
   * Unlike dispatchEvent, this ignores the caller's id and passes the current connection id from
   * ConnectionThread to each non-null action.
   */
  public static void dispatchTimeout(Context context, long id, int code) {
    for (Map.Entry<String, JAction> entry : actions.entrySet()) {
      JAction action = entry.getValue();
      if (action != null) {
        action.dispatchTimeOutMessage(context, ConnectionThread.connectionId.get(), id, code);
      }
    }
  }

  /**
   * Returns the registered action's own version only when it is non-empty. An unregistered name, a
   * null entry or an empty version is logged and yields defaultVersion. Because putSdkVersions
   * passes "", an unknown SDK ends up as an empty value in its JSON.
   */
  public static String checkSdkVersion(String name, String defaultVersion) {
    JAction action;
    if (actions.containsKey(name)) {
      action = actions.get(name);
      if (action != null) {
        if (!TextUtils.isEmpty(action.getSdkVersion())) {
          return action.getSdkVersion();
        }
        Logger.verbose(strings[1], LogHelper.newBuilder(name).append(strings[20]).append
            (action.getSdkVersion()).toString());
      } else {
        // 已经注册但是值为 null
        Logger.verbose(strings[1], LogHelper.newBuilder(name).append(strings[19]).toString());
      }
    } else {
      // 未注册，无法判断版本号，返回默认值
      Logger.verbose(strings[1], LogHelper.newBuilder(name).append(strings[18]).toString
          ());
    }
    return defaultVersion;
  }

  /**
   * Phase 0 calls beforRegister and phase 1 calls beforLogin; a null extra or any other phase
   * gives null. A hook that throws is logged and also yields null, so one failing extra does not
   * stop collectExtras.
   */
  private static Object invokeExtra(JActionExtra extra, Context context, int code, String content, int phase) {
    if (extra == null) {
      return null;
    } else {
      try {
        if (phase == 0) {
          return extra.beforRegister(context, code, content);
        }
        if (phase == 1) {
          return extra.beforLogin(context, code, content);
        }
      } catch (Throwable th) {
        Logger.error(strings[1], strings[8]+th);
      }

    }
    return null;

  }

  /**
   * Creates classPath with its no-arg constructor. A duplicate name, an object that is not a
   * JActionExtra, or any failure to load or construct is only logged, and the map stays unchanged.
   */
  public static void registerExtra(String name, String classPath) {
    Logger.verbose(strings[1], strings[3] + name + strings[4] + classPath);
    if (extras.containsKey(name)) {
      Logger.debug(strings[1], strings[0]);
    } else {
      Object object;
      try {
        object = Class.forName(classPath).newInstance();
        if (!(object instanceof JActionExtra)) {
          Logger.debug(strings[1], strings[6]);
        } else {
          extras.put(name, (JActionExtra) object);
        }
      } catch (Throwable th) {
        Logger.error(strings[1], strings[2] + classPath + strings[5] + th);
      }
    }
  }

  /**
   * An empty sdk invokes every registered extra; otherwise only the extra under sdk is invoked. An
   * unknown sdk looks up null, which invokeExtra turns into nothing. Null results are dropped, so
   * the list may be empty.
   */
  public final ArrayList<Object> collectExtras(Context context, String sdk, int code, String content, int phase) {
    ArrayList<Object> objs = new ArrayList<Object>();
    if (StringUtils.isEmpty(sdk)) {
      for (Map.Entry<String, JActionExtra> extra : extras.entrySet()) {
        Object extraObject = extra.getValue();
        Object ret = invokeExtra((JActionExtra) extraObject, context, code, content, phase);
        if (ret != null) {
          objs.add(ret);
        }
      }
    } else {
      Object object = extras.get(sdk);
      Object ret = invokeExtra((JActionExtra) object, context, code, content, phase);
      if (ret != null) {
        objs.add(ret);
      }
    }
    return objs;
  }

  /**
   * 轮询所有service分发socket事件
   */
  public static void dispatchEvent(Context context, long id, int code) {
    // The caller's id is forwarded unchanged. HashMap iteration order is unspecified, so the order
    // in which actions see events is not fixed.
    for (Map.Entry<String, JAction> entry : actions.entrySet()) {
      JAction action = (JAction) entry.getValue();
      if (action != null) {
        action.onEvent(context, id, code);
      }
    }
  }

  /**
   * 轮询所有service分发socket指令，交给第一个支持该指令的 JAction
   */
  public static void dispatchCommand(Context context, CommandMessage command, ByteBuffer buffer) {
    // The loop stops at the first action whose isSupportedCMD accepts the command: i is reset to 0
    // before each step and set to 1 on a match. The dispatch result is stored on the command, and
    // the command is recorded in ConnectionManager under that action's SDK name. If no action
    // supports it, nothing is recorded.
    Iterator iterator = actions.entrySet().iterator();
    int i;
    do {
      boolean hasNext = iterator.hasNext();
      i = 0;
      if (!hasNext) {
        break;
      }
      Map.Entry entry = (Map.Entry) iterator.next();
      JAction action = (JAction) entry.getValue();
      if ((action != null) && (action.isSupportedCMD(command.getCommand()))) {
        long l = action.dispatchMessage(context, ConnectionThread.connectionId.get(),
            command.getCommand(), command, buffer);
        command.setDispatchResult(Long.valueOf(l));
        i = 1;

        ConnectionManager.getInstance().setData((String) entry.getKey(), command);
      }
    } while (i == 0);
  }

  /**
   * An unregistered sdkName does nothing.
   */
  public static void runAction(Context context, String sdkName, long id, Bundle bundle, Handler handler) {
    JAction action = actions.get(sdkName);
    if (action != null) {
      action.onActionRun(context, id, bundle, handler);
    }
  }

  /**
   * 分发通知：名称为空时分发给所有 JAction，否则只分发给对应的 JAction
   * @param context
   * @param sdkName
   * @param message
   */
  public static void deliverMessage(final Context context, final String sdkName, final Object message) {
    // The connection id here comes from ConnectionManager rather than ConnectionThread. A named
    // SDK that is not registered receives nothing.
    Logger.verbose(strings[1], strings[7] + sdkName);
    if (StringUtils.isEmpty(sdkName)) {
      for (Map.Entry<String, JAction> entry : actions.entrySet()) {
        JAction action = entry.getValue();
        action.handleMessage(context, ConnectionManager.getInstance().getConnectionId(), message);
      }
      return;
    } else {
      JAction actionObject = actions.get(sdkName);
      if (actionObject != null) {
        actionObject.handleMessage(context, ConnectionManager.getInstance().getConnectionId(), message);
        return;
      }
    }
  }


  /**
   * An empty className is ignored. A name already present keeps its first action. Load or
   * construction failures are logged, while a class that is not a JAction is dropped without any
   * log, unlike registerExtra.
   */
  public static void registerAction(String sdkName, String className) {
    Logger.verbose(strings[1], strings[21]+sdkName+strings[10]+className);
    if (!TextUtils.isEmpty(className)) {
      if (!actions.containsKey(sdkName)) {
        try {
          Object object = Class.forName(className).newInstance();
          if ((object instanceof JAction)) {
            actions.put(sdkName, (JAction) object);
          }
        } catch (Throwable e) {
          Logger.error(strings[1], strings[2]+className+strings[5] + e);
        }
      } else {
        Logger.debug(strings[1], strings[22]);
      }
    }
  }

  /**
   * Returns null for an unregistered SDK; otherwise returns whatever the action gives for type.
   */
  public static IBinder getBinder(String sdkName, String type) {
    JAction action = actions.get(sdkName);
    return action != null ? action.getBinderByType(type) : null;
  }

  /**
   * Writes the versions of four SDKs under keys from the string table, each "" when unknown.
   * Returns false only for a null json. A JSONException is printed and true is still returned,
   * possibly with only some keys written.
   */
  public final boolean putSdkVersions(JSONObject json) {
    if (json == null) {
      Logger.warn(strings[1], strings[14]);
      return false;
    } else {
      try {
        json.put(strings[16], checkSdkVersion(SdkType.JPUSH
            .name(), ""));
        json.put(strings[13], checkSdkVersion(SdkType.JCORE
            .name(), ""));
        json.put(strings[17], checkSdkVersion(SdkType.JSHARE
            .name(), ""));
        json.put(strings[15], checkSdkVersion(SdkType.JANALYTICS
            .name(), ""));
      } catch (JSONException e) {
        e.printStackTrace();
      }
    }
    return true;
  }

  /**
   * The type argument is not used; each extra is asked checkAction(0), once for the log line and
   * once for the decision. Returns false at the first extra that answers false. A throwing extra
   * is logged and skipped, so an empty map gives true.
   */
  public static boolean checkActions(int type) {
    Iterator iterator = extras.entrySet().iterator();
    while (iterator.hasNext()) {
      Map.Entry entry = (Map.Entry) iterator.next();
      JActionExtra extra = (JActionExtra) entry.getValue();
      if (extra != null) {
        try {
          Logger.info(strings[1], strings[12] + 0 + strings[9] + entry
              .getKey() + strings[10] + extra.checkAction(0));
          if (!extra.checkAction(0)) {
            return false;
          }
        } catch (Throwable throwable) {
          Logger.warn(strings[1], strings[11] + throwable
              .getMessage());
        }
      }
    }
    return true;
  }

  /**
   * Text table used by the log calls and as JSON keys in putSdkVersions; filled once by the static
   * block below.
   */
  private static final String[] strings;

  static {
    String[] strArr = new String[23];
    String string = "";
    int state = -1;
    int slot = 0;
    decode:
    while (true) {
      char[] charArray = string.toCharArray();
      int length = charArray.length;
      int pos = 0;
      int count = 0;
      int decoding = length <= 1 ? 1 : 0;
      while (true) {
        if (decoding != 0) {
          count = pos;
          while (true) {
            char c = charArray[pos];
            switch (count % 5) {
              case 0: {
                charArray[pos] = (char) (c ^ '~');
                break;
              }
              case 1: {
                charArray[pos] = (char) (c ^ '&');
                break;
              }
              case 2: {
                charArray[pos] = (char) (c ^ 26);
                break;
              }
              case 3: {
                charArray[pos] = (char) (c ^ '=');
                break;
              }
              default: {
                charArray[pos] = (char) (c ^ 'S');
                break;
              }
            }
            count++;
            if (length != 0) {
              break;
            }
            pos = length;
          }
          decoding = 0;
          continue;
        }
        if (length <= count) {
          strArr[slot] = StringDecoder.decode(charArray);
          if (state == 21) {
            break decode;
          }
          string = "";
          state++;
          slot = state + 1;
          break;
        }
        pos = count;
        decoding = 1;
      }
    }
    strings = strArr;
    // Runs at class load, after the table is filled because registerAction logs with it, so the
    // default SDK name is registered before any outside call.
    registerAction(Constants.DEFAULT_SDK_NAME, DefaultAction.class.getName());
  }
}
