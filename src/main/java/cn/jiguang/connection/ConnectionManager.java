/*
 * Keeps a single process-wide connection to the push server: init builds a handler thread and an
 * ActionHandler, connect and startConnection create a ConnectionThread, and the static callbacks
 * onLoggedIn, onDisconnected, onHeartbeatResponse and onConnectionCheck update the shared loggedIn
 * flag and the reconnect and heartbeat counters. Timed work is queued as numbered messages on that
 * handler, such as 1005 for connection checks, 1011 for reconnects and 1022 after a heartbeat is
 * sent. The boolean read by ConfigStore.readBoolean(context) is set by stop and cleared by resume,
 * and most entry points return early while it is set. init must run first, since context and
 * handler stay null until it does.
 */
package cn.jiguang.connection;

import android.app.Service;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import cn.jiguang.cache.StringDecoder;
import cn.jiguang.a.c.ReportHelper;
import cn.jiguang.api.JResponse;
import cn.jiguang.api.utils.OutputDataUtil;
import cn.jiguang.storage.AppConfig;
import cn.jiguang.storage.ConfigStore;
import cn.jiguang.action.ActionRegistry;
import cn.jiguang.action.HeartbeatManager;
import cn.jiguang.action.RegistrationHelper;
import cn.jiguang.action.SdkState;
import cn.jiguang.b.e.a.ResponseBase;
import cn.jiguang.packet.codec.PacketEncryptor;
import cn.jpush.android.helper.Logger;
import cn.jiguang.device.DeviceUtils;
import cn.jiguang.device.StringUtils;
import cn.jiguang.service.Protocol;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

public final class ConnectionManager {
   /**
    * Volatile so the double-checked locking in getInstance never hands out a partly built
    * instance.
    */
   private static volatile ConnectionManager instance;
   /**
    * Filled once by the static initializer with 53 entries; entry 0 is the log tag used by every
    * Logger call.
    */
   private static final String[] strings;
   /**
    * Static, so it is shared by every caller: only onLoggedIn sets it true, and disconnect and
    * onDisconnected clear it.
    */
   private static boolean loggedIn;
   /**
    * Guards only the creation of the singleton instance.
    */
   private static final Object LOCK;
   /**
    * Replaced by startConnection; disconnect and onDisconnected release the thread but keep this
    * reference.
    */
   private ConnectionThread connectionThread;
   private ActionHandler handler;
   private HandlerThread handlerThread;
   /**
    * Set when a matching heartbeat response arrives, and read by sendHeartbeat to skip heartbeats
    * sent within 18 seconds of it; it starts at 0, so the first heartbeat is never skipped.
    */
   private long lastHeartbeatTime;
   private Context context;
   /**
    * Weak, so this singleton does not keep a destroyed Service alive; stop and stopService call
    * stopSelf only while the Service is still reachable.
    */
   private WeakReference<Service> serviceRef;
   /**
    * Set from outside; startConnection refuses to start while it equals 102.
    */
   private int state;
   private int subState;
   /**
    * Exponent of the reconnect backoff. onDisconnected raises it, and onLoggedIn and disconnect
    * reset it to 0.
    */
   private int reconnectCount = 0;
   /**
    * Raised by each onConnectionCheck and reset to 0 by a heartbeat response or a login; a value
    * above 1 counts as missed heartbeats.
    */
   private int heartbeatCount = 0;
   /**
    * Becomes true only at the end of a successful init, so a call with a null context can be
    * retried.
    */
   private boolean initialized = false;
   /**
    * Concurrent map, so setData can be called from any thread; it holds one entry per SDK name.
    */
   private final java.util.Map<String, Object> lastCommands = new java.util.concurrent.ConcurrentHashMap<>();

   // Decodes the obfuscated string table.
   static {
      // Each pass of the outer loop transforms one string and stores it at the next slot, going
      // from index 0 (default branch, state -1) up to index 52 (case 51), which ends the loop.
      String[] decoded = new String[53];
      String encoded = "";
      int state = -1;
      int index = 0;
      outer:
      while(true) {
         char[] chars = encoded.toCharArray();
         int length = chars.length;
         int pos = 0;
         int counter = 0;
         int xorPending;
         if(length <= 1) {
            xorPending = 1;
         } else {
            counter = 0;
            xorPending = 0;
         }
         while(true) {
            if(xorPending != 0) {
               counter = pos;
               while(true) {
                  char ch = chars[pos];
                  int keyIndex = counter % 5;
                  // Each character is XORed with one of five constants picked by its position
                  // modulo 5.
                  chars[pos] = (char)(ch ^ (keyIndex != 0 ? keyIndex != 1 ? keyIndex != 2 ? keyIndex != 3 ? 105 : 15 : 11 : 113 : 5));
                  counter++;
                  if(length != 0) {
                     break;
                  }
                  pos = length;
               }
               xorPending = 0;
               continue;
            }
            if(length <= counter) {
               // The XORed characters are then passed through StringDecoder.decode before being
               // stored.
               String value = StringDecoder.decode(chars);
               switch(state) {
               case 0:
                  decoded[index] = value;
                  state = 1;
                  encoded = "";
                  index = 2;
                  break;
               case 1:
                  decoded[index] = value;
                  state = 2;
                  encoded = "";
                  index = 3;
                  break;
               case 2:
                  decoded[index] = value;
                  state = 3;
                  encoded = "";
                  index = 4;
                  break;
               case 3:
                  decoded[index] = value;
                  state = 4;
                  encoded = "";
                  index = 5;
                  break;
               case 4:
                  decoded[index] = value;
                  state = 5;
                  encoded = "";
                  index = 6;
                  break;
               case 5:
                  decoded[index] = value;
                  state = 6;
                  encoded = "";
                  index = 7;
                  break;
               case 6:
                  decoded[index] = value;
                  state = 7;
                  encoded = "";
                  index = 8;
                  break;
               case 7:
                  decoded[index] = value;
                  state = 8;
                  encoded = "";
                  index = 9;
                  break;
               case 8:
                  decoded[index] = value;
                  state = 9;
                  encoded = "";
                  index = 10;
                  break;
               case 9:
                  decoded[index] = value;
                  state = 10;
                  encoded = "";
                  index = 11;
                  break;
               case 10:
                  decoded[index] = value;
                  state = 11;
                  encoded = "";
                  index = 12;
                  break;
               case 11:
                  decoded[index] = value;
                  state = 12;
                  encoded = "";
                  index = 13;
                  break;
               case 12:
                  decoded[index] = value;
                  state = 13;
                  encoded = "";
                  index = 14;
                  break;
               case 13:
                  decoded[index] = value;
                  state = 14;
                  encoded = "";
                  index = 15;
                  break;
               case 14:
                  decoded[index] = value;
                  state = 15;
                  encoded = "";
                  index = 16;
                  break;
               case 15:
                  decoded[index] = value;
                  state = 16;
                  encoded = "";
                  index = 17;
                  break;
               case 16:
                  decoded[index] = value;
                  state = 17;
                  encoded = "";
                  index = 18;
                  break;
               case 17:
                  decoded[index] = value;
                  state = 18;
                  encoded = "";
                  index = 19;
                  break;
               case 18:
                  decoded[index] = value;
                  state = 19;
                  encoded = "";
                  index = 20;
                  break;
               case 19:
                  decoded[index] = value;
                  state = 20;
                  encoded = "";
                  index = 21;
                  break;
               case 20:
                  decoded[index] = value;
                  index = 22;
                  encoded = "";
                  state = 21;
                  break;
               case 21:
                  decoded[index] = value;
                  index = 23;
                  encoded = "";
                  state = 22;
                  break;
               case 22:
                  decoded[index] = value;
                  index = 24;
                  encoded = "";
                  state = 23;
                  break;
               case 23:
                  decoded[index] = value;
                  index = 25;
                  encoded = "";
                  state = 24;
                  break;
               case 24:
                  decoded[index] = value;
                  index = 26;
                  encoded = "";
                  state = 25;
                  break;
               case 25:
                  decoded[index] = value;
                  index = 27;
                  encoded = "";
                  state = 26;
                  break;
               case 26:
                  decoded[index] = value;
                  index = 28;
                  encoded = "";
                  state = 27;
                  break;
               case 27:
                  decoded[index] = value;
                  index = 29;
                  encoded = "";
                  state = 28;
                  break;
               case 28:
                  decoded[index] = value;
                  index = 30;
                  encoded = "";
                  state = 29;
                  break;
               case 29:
                  decoded[index] = value;
                  index = 31;
                  encoded = "";
                  state = 30;
                  break;
               case 30:
                  decoded[index] = value;
                  index = 32;
                  encoded = "";
                  state = 31;
                  break;
               case 31:
                  decoded[index] = value;
                  index = 33;
                  encoded = "";
                  state = 32;
                  break;
               case 32:
                  decoded[index] = value;
                  index = 34;
                  encoded = "";
                  state = 33;
                  break;
               case 33:
                  decoded[index] = value;
                  index = 35;
                  encoded = "";
                  state = 34;
                  break;
               case 34:
                  decoded[index] = value;
                  index = 36;
                  encoded = "";
                  state = 35;
                  break;
               case 35:
                  decoded[index] = value;
                  index = 37;
                  encoded = "";
                  state = 36;
                  break;
               case 36:
                  decoded[index] = value;
                  index = 38;
                  encoded = "";
                  state = 37;
                  break;
               case 37:
                  decoded[index] = value;
                  index = 39;
                  encoded = "";
                  state = 38;
                  break;
               case 38:
                  decoded[index] = value;
                  index = 40;
                  encoded = "";
                  state = 39;
                  break;
               case 39:
                  decoded[index] = value;
                  index = 41;
                  encoded = "";
                  state = 40;
                  break;
               case 40:
                  decoded[index] = value;
                  index = 42;
                  encoded = "";
                  state = 41;
                  break;
               case 41:
                  decoded[index] = value;
                  index = 43;
                  encoded = "";
                  state = 42;
                  break;
               case 42:
                  decoded[index] = value;
                  index = 44;
                  encoded = "";
                  state = 43;
                  break;
               case 43:
                  decoded[index] = value;
                  index = 45;
                  encoded = "";
                  state = 44;
                  break;
               case 44:
                  decoded[index] = value;
                  index = 46;
                  encoded = "";
                  state = 45;
                  break;
               case 45:
                  decoded[index] = value;
                  index = 47;
                  encoded = "";
                  state = 46;
                  break;
               case 46:
                  decoded[index] = value;
                  index = 48;
                  encoded = "";
                  state = 47;
                  break;
               case 47:
                  decoded[index] = value;
                  index = 49;
                  encoded = "";
                  state = 48;
                  break;
               case 48:
                  decoded[index] = value;
                  index = 50;
                  encoded = "";
                  state = 49;
                  break;
               case 49:
                  decoded[index] = value;
                  index = 51;
                  encoded = "";
                  state = 50;
                  break;
               case 50:
                  decoded[index] = value;
                  index = 52;
                  encoded = "";
                  state = 51;
                  break;
               case 51:
                  decoded[index] = value;
                  break outer;
               default:
                  decoded[index] = value;
                  state = 0;
                  encoded = "";
                  index = 1;
                  break;
               }
               // Leaves the inner loop so that the outer loop starts on the next string with the
               // updated state and index.
               break;
            }
            pos = counter;
            xorPending = 1;
         }
      }
      strings = decoded;
      loggedIn = false;
      LOCK = new Object();
   }

   /**
    * Static accessor to the private context for code holding a manager reference.
    */
   public static Context getContext(ConnectionManager manager) {
      return manager.context;
   }

   public static ConnectionThread getConnectionThread(ConnectionManager manager) {
      return manager.connectionThread;
   }

   /**
    * Runs on each connection-check message. If no SDK is enabled it returns without scheduling
    * another check, which stops the check cycle. Otherwise it counts the check: while a connection
    * exists but login is pending it checks again in 10 s; while logged in with at most one check
    * since the last heartbeat reply it checks again in 5 s. For example, after a reply resets the
    * count to 0, one check makes it 1 (fine), and a second check without a reply makes it 2, so
    * the thread is stopped and a reconnect scheduled.
    */
   public static void onConnectionCheck(ConnectionManager manager) {
      if(!SdkState.getInstance().isAnyEnabled()) {
         String[] strings = ConnectionManager.strings;
         Logger.v(strings[0], strings[29]);
         return;
      }
      manager.heartbeatCount++;
      String[] strings = ConnectionManager.strings;
      Logger.d(strings[0], new StringBuilder(strings[26]).append(manager.heartbeatCount).toString());
      Logger.dd(strings[0], strings[30]);
      if(isConnectedNotLoggedIn()) {
         Logger.d(strings[0], strings[28]);
         manager.handler.sendEmptyMessageDelayed(1005, 10000L);
         return;
      }
      if(loggedIn && !manager.hasMissedHeartbeats()) {
         Logger.d(strings[0], strings[27]);
         manager.handler.sendEmptyMessageDelayed(1005, 5000L);
         return;
      }
      // Also reached when there is no connection at all (id 0, not logged in), so a check with
      // nothing connected schedules a reconnect.
      ConnectionThread thread = manager.connectionThread;
      if(thread != null) {
         thread.stop();
      }
      manager.scheduleReconnect();
   }

   public final Handler getHandler() {
      return this.handler;
   }

   /**
    * Double-checked locking: the unsynchronized first test avoids taking LOCK once the instance
    * exists.
    */
   public static ConnectionManager getInstance() {
      if(instance == null) {
         synchronized(LOCK) {
            if(instance == null) {
               instance = new ConnectionManager();
            }
         }
      }
      return instance;
   }

   public static boolean isLoggedIn() {
      return loggedIn;
   }

   public final void setSubState(int subState) {
      this.subState = subState;
   }

   /**
    * Clears the login state and both counters, switches the service type to Channel.b and releases
    * the current thread. The reference stays set; startConnection releases it again and replaces
    * it unless it still reports isAvailable.
    */
   public final void disconnect() {
      String[] strings = ConnectionManager.strings;
      Logger.w(strings[0], strings[14]);
      loggedIn = false;
      this.reconnectCount = 0;
      this.heartbeatCount = 0;
      RegistrationHelper.setServiceType(this.context, Channel.b);
      ConnectionThread thread = this.connectionThread;
      if(thread != null) {
         thread.release();
      }
   }

   /**
    * Ignores replies whose id differs from the current ConnectionThread.connectionId, so a late
    * reply from an earlier connection cannot reset the counters of the new one.
    */
   public static void onHeartbeatResponse(ConnectionManager manager, long connectionId) {
      String[] strings = ConnectionManager.strings;
      Logger.d(strings[0], new StringBuilder(strings[1]).append(connectionId).toString());
      if(connectionId != ConnectionThread.connectionId.get()) {
         Logger.w(strings[0], strings[2]);
         return;
      }
      // Cancels the 1022 message that sendHeartbeat queued 10 s after sending.
      if(manager.handler.hasMessages(1022)) {
         manager.handler.removeMessages(1022);
      }
      manager.lastHeartbeatTime = System.currentTimeMillis();
      manager.heartbeatCount = 0;
      ActionRegistry.getInstance();
      ActionRegistry.dispatchEvent(manager.context, connectionId, 19);
   }

   public final void setState(int state) {
      this.state = state;
   }

   /**
    * Does nothing while the stop flag is set. Otherwise it holds a wake lock for the decision,
    * connects if no connection id exists, and otherwise queues a check. The check timing follows
    * the bundle's int and string extras.
    */
   public final void requestHeartbeat(Bundle bundle) {
      if(ConfigStore.readBoolean(this.context)) {
         String[] strings = ConnectionManager.strings;
         Logger.d(strings[0], strings[16]);
         return;
      }
      DeviceUtils.acquireWakeLock(this.context);
      if(ConnectionThread.connectionId.get() == 0L) {
         this.connect();
      } else {
         String[] strings = ConnectionManager.strings;
         int delay = bundle.getInt(strings[44], 0);
         if(!StringUtils.isEmpty(bundle.getString(strings[43]))) {
            // With a non-empty string and a non-zero delay, any pending 1005 and 1004 are replaced
            // by a single 1004 after that many milliseconds. With delay 0, 1005 is sent now only
            // if no 1004 is already waiting.
            if(delay != 0) {
               this.handler.removeMessages(1005);
               this.handler.removeMessages(1004);
               this.handler.sendEmptyMessageDelayed(1004, delay);
            } else {
               this.handler.removeMessages(1005);
               if(!this.handler.hasMessages(1004)) {
                  this.handler.sendEmptyMessage(1005);
               }
            }
         } else {
            // With an empty string, 1005 is sent at once and pending messages are left in the
            // queue.
            this.handler.sendEmptyMessage(1005);
         }
      }
      DeviceUtils.releaseWakeLock();
   }

   /**
    * Stops the Service if it is still reachable, cancels the alarm, stops the HeartbeatManager and
    * disconnects. Unlike stop, it does not set the stop flag, so resume's checks treat the SDK as
    * not stopped afterwards.
    */
   public static void stopService(ConnectionManager manager) {
      Reference<Service> ref = manager.serviceRef;
      if(ref != null && ref.get() != null) {
         String[] strings = ConnectionManager.strings;
         Logger.w(strings[0], strings[39]);
         manager.serviceRef.get().stopSelf();
      }
      DeviceUtils.cancelAlarm(manager.context);
      HeartbeatManager.getInstance();
      HeartbeatManager.stop();
      manager.disconnect();
   }

   /**
    * A null service is ignored, and any Service already held stays held.
    */
   public final void setService(Service service) {
      if(service != null) {
         this.serviceRef = new WeakReference<>(service);
      }
   }

   /**
    * Called when a connection closes. If no connection id remains and the stop flag is set, it
    * returns after clearing the login state, with no event and no reconnect. Otherwise it
    * dispatches event -1, resets the heartbeat count, switches to Channel.b and releases the
    * thread. It schedules a reconnect only while the network is up.
    */
   public static void onDisconnected(ConnectionManager manager, long connectionId) {
      String[] strings = ConnectionManager.strings;
      Logger.d(strings[0], new StringBuilder(strings[31]).append(connectionId).toString());
      loggedIn = false;
      SdkRequestManager.getInstance().onDisconnected();
      if(ConnectionThread.connectionId.get() == 0L && ConfigStore.readBoolean(manager.context)) {
         Logger.w(strings[0], strings[32]);
         return;
      }
      ActionRegistry.getInstance();
      ActionRegistry.dispatchEvent(manager.context, connectionId, -1);
      manager.heartbeatCount = 0;
      RegistrationHelper.setServiceType(manager.context.getApplicationContext(), Channel.b);
      ConnectionThread thread = manager.connectionThread;
      if(thread != null) {
         thread.release();
      }
      if(DeviceUtils.isNetworkConnected(manager.context.getApplicationContext())) {
         manager.scheduleReconnect();
      }
      // Raised after scheduling, so the backoff uses the previous count. With 0 after a login the
      // first retry waits 2^0 × 3000 = 3000 ms, and the next disconnect waits 6000 ms.
      manager.reconnectCount++;
   }

   /**
    * Sets up once per process. It stores the application context, schedules the alarm unless
    * stopped, and builds the ActionHandler before passing it to HeartbeatManager and
    * SdkRequestManager, which need the handler to exist.
    */
   public final void init(Context context) {
      if(this.initialized) {
         return;
      }
      if(context == null) {
         String[] strings = ConnectionManager.strings;
         Logger.w(strings[0], strings[52]);
         return;
      }
      String[] strings = ConnectionManager.strings;
      Logger.w(strings[0], strings[50]);
      this.context = context.getApplicationContext();
      if(!ConfigStore.readBoolean(context)) {
         DeviceUtils.scheduleAlarm(this.context);
      }
      try {
         Thread thread = this.handlerThread;
         // Reuses a handler thread that is still alive, so a repeated init after a failure does
         // not start a second thread.
         if(thread == null || !thread.isAlive()) {
            (this.handlerThread = new HandlerThread(strings[51])).start();
         }
         // HandlerThread.getLooper returns null if the thread is not alive; in that case, or if
         // anything here throws, the handler runs on the main looper.
         this.handler = new ActionHandler(this, this.handlerThread.getLooper() == null ? Looper.getMainLooper() : this.handlerThread.getLooper());
      } catch (Exception e) {
         this.handler = new ActionHandler(this, Looper.getMainLooper());
      }
      HeartbeatManager.getInstance().start(this.context);
      SdkRequestManager.getInstance().init(this.context, this.handler);
      this.initialized = true;
   }

   /**
    * Reads the channel name from the bundle while holding a wake lock. Only a value equal to
    * Channel.a's name does more than log: it connects if there is no connection id and sends 1006
    * otherwise. A missing value, Channel.b or any other name is only logged.
    */
   public final void onNetworkChanged(Bundle bundle) {
      if(ConfigStore.readBoolean(this.context)) {
         String[] strings = ConnectionManager.strings;
         Logger.e(strings[0], strings[16]);
         return;
      }
      DeviceUtils.acquireWakeLock(this.context);
      String[] strings = ConnectionManager.strings;
      String action = bundle.getString(strings[47]);
      String tag;
      String message;
      if(StringUtils.isEmpty(action)) {
         tag = strings[0];
         message = strings[48];
         Logger.w(tag, message);
      } else if(action.equals(Channel.a.name())) {
         Logger.w(strings[0], strings[46]);
         if(ConnectionThread.connectionId.get() == 0L) {
            this.connect();
         } else {
            this.handler.sendEmptyMessage(1006);
         }
      } else {
         if(action.equals(Channel.b.name())) {
            tag = strings[0];
            message = strings[49];
         } else {
            tag = strings[0];
            message = strings[45];
         }
         Logger.w(tag, message);
      }
      DeviceUtils.releaseWakeLock();
   }

   /**
    * Handles a response by its result code. Code 2 queues message 7303 stamped with the connection
    * id through RegistrationHelper.sendWithTime. Code 10 changes the response itself, setting its
    * head's sequence id to -1, which the caller then sees. Every other code is only logged as an
    * error.
    */
   public final void handleResponseCode(JResponse response, long connectionId) {
      int code = ((ResponseBase) response).getResultCode();
      if(code == 2) {
         String[] strings = ConnectionManager.strings;
         Logger.w(strings[0], strings[7]);
         RegistrationHelper.sendWithTime(Message.obtain(this.handler, 7303), connectionId);
         return;
      }
      if(code == 10) {
         String[] strings = ConnectionManager.strings;
         Logger.w(strings[0], strings[6]);
         response.getHead().setSequenceId(Long.valueOf(-1L));
         return;
      }
      String[] strings = ConnectionManager.strings;
      Logger.e(strings[0], new StringBuilder(strings[8]).append(code).toString());
   }

   /**
    * Marks the session as logged in and resets both counters before scheduling the first
    * connection check in 15 s, so that check finds loggedIn true. It then notifies the request
    * manager, queues 1032 after 2 s, sends the report and dispatches event 1.
    */
   public static void onLoggedIn(ConnectionManager manager, long connectionId) {
      String[] strings = ConnectionManager.strings;
      Logger.d(strings[0], new StringBuilder(strings[5]).append(connectionId).toString());
      loggedIn = true;
      manager.reconnectCount = 0;
      manager.heartbeatCount = 0;
      RegistrationHelper.setServiceType(manager.context.getApplicationContext(), Channel.a);
      manager.handler.sendEmptyMessageDelayed(1005, 15000L);
      SdkRequestManager.getInstance().onLoggedIn();
      manager.handler.sendEmptyMessageDelayed(1032, 2000L);
      ReportHelper.sendReport(manager.context);
      ActionRegistry.getInstance();
      ActionRegistry.dispatchEvent(manager.context, connectionId, 1);
   }

   /**
    * Only logs the id and code; the login state is not changed and no reconnect is scheduled here.
    */
   public static void onLoginFailed(ConnectionManager manager, long connectionId, int code) {
      String[] strings = ConnectionManager.strings;
      Logger.d(strings[0], new StringBuilder(strings[3]).append(connectionId).append(strings[4]).append(code).toString());
   }

   /**
    * Unless forced, skips sending if a reply arrived less than 18000 ms ago. Any pending 1005 is
    * removed even when the closing flag or a missing login then stops the send.
    */
   public static void sendHeartbeat(ConnectionManager manager, boolean force) {
      if(!force && System.currentTimeMillis() - manager.lastHeartbeatTime < 18000L) {
         String[] strings = ConnectionManager.strings;
         Logger.v(strings[0], strings[25]);
         return;
      }
      String[] strings = ConnectionManager.strings;
      Logger.d(strings[0], strings[22]);
      manager.handler.removeMessages(1005);
      if(!ConnectionThread.closing.get() && loggedIn) {
         Long storedValue = AppConfig.readStoredLong();
         int intValue = ConfigStore.readInt();
         long longValue2 = ConfigStore.readLong(manager.context);
         short flags = SdkState.getInstance().getFlagsBase();
         Logger.w(strings[0], new StringBuilder(strings[20]).append(longValue2).append(strings[23]).append(flags).toString());
         long longValue = storedValue;
         // Packet layout: U16 length placeholder, U8 4, U8 2, U64 stored value, U32 config int,
         // U64 config long and U8 flags, which is 2+1+1+8+4+8+1 = 25 bytes. The flags short is
         // written as a single byte.
         OutputDataUtil util = new OutputDataUtil(20480);
         util.writeU16(0);
         util.writeU8(4);
         util.writeU8(2);
         util.writeU64(longValue);
         util.writeU32(intValue);
         util.writeU64(longValue2);
         util.writeU8(flags);
         // Overwrites the placeholder at offset 0 with util.current() now that all fields are
         // written.
         util.writeU16At(util.current(), 0);
         byte[] packet = PacketEncryptor.encrypt(util.toByteArray(), 1);
         if(packet != null) {
            Protocol.SendData(ConnectionThread.connectionId.get(), packet, 3);
         } else {
            Logger.trace(strings[0], strings[24]);
         }
         // The 10 s 1022 message is queued even when encryption returned null. An existing one is
         // kept, so repeated heartbeats do not push it later.
         if(!manager.handler.hasMessages(1022)) {
            manager.handler.sendEmptyMessageDelayed(1022, 10000L);
         }
         return;
      }
      Logger.v(strings[0], strings[21]);
   }

   /**
    * Always runs the action first. Only when the stop flag is set does it re-enable the receivers,
    * clear the flag and start a connection if none exists. The flag must be cleared before
    * startConnection, which otherwise returns at its stop-flag check.
    */
   public final void resume(String action, Bundle bundle) {
      String[] strings = ConnectionManager.strings;
      Logger.w(strings[0], strings[41]);
      ActionRegistry.getInstance();
      ActionRegistry.runAction(this.context, action, ConnectionThread.connectionId.get(), bundle, this.handler);
      if(!ConfigStore.readBoolean(this.context)) {
         Logger.d(strings[0], strings[40]);
         return;
      }
      PushComponents.setReceiversEnabled(this.context, true);
      ConfigStore.writeBoolean(this.context, false);
      if(ConnectionThread.connectionId.get() == 0L) {
         // Calls startConnection directly, skipping connect's checks of the login state and the
         // pending messages.
         this.startConnection();
         return;
      }
      Logger.w(strings[0], strings[42]);
   }

   /**
    * Always runs the action first. It then returns if the SDK is already stopped or
    * SdkState.isFlagSet is false. Otherwise it disables the receivers, sets the stop flag, stops
    * the Service and disconnects. The flag is set before disconnect, so a later onDisconnected
    * that finds connection id 0 returns without reconnecting.
    */
   public final void stop(String action, Bundle bundle, String source) {
      String[] strings = ConnectionManager.strings;
      Logger.w(strings[0], new StringBuilder(strings[37]).append(source).toString());
      ActionRegistry.getInstance();
      ActionRegistry.runAction(this.context, action, ConnectionThread.connectionId.get(), bundle, this.handler);
      if(ConfigStore.readBoolean(this.context)) {
         Logger.d(strings[0], strings[36]);
         return;
      }
      SdkState.getInstance();
      if(!SdkState.isFlagSet()) {
         Logger.w(strings[0], strings[38]);
         return;
      }
      PushComponents.setReceiversEnabled(this.context, false);
      ConfigStore.writeBoolean(this.context, true);
      Reference<Service> ref = this.serviceRef;
      if(ref != null && ref.get() != null) {
         Logger.w(strings[0], strings[39]);
         this.serviceRef.get().stopSelf();
      }
      this.disconnect();
   }

   /**
    * Passes the request straight to SdkRequestManager; nothing here depends on the connection
    * state.
    */
   public static void sendRequest(String action, Object data) {
      SdkRequestManager.getInstance().sendRequest(action, data);
   }

   public static void sendData(byte[] data, String action, int type) {
      SdkRequestManager.getInstance().sendData(data, action, type);
   }

   /**
    * Private so that getInstance is the only way to create the instance.
    */
   private ConnectionManager() {
   }

   public static long getConnectionId() {
      return ConnectionThread.connectionId.get();
   }

   /**
    * True once at least two connection checks ran since the last heartbeat reply or login reset
    * the count.
    */
   private boolean hasMissedHeartbeats() {
      return this.heartbeatCount > 1;
   }

   /**
    * A non-zero id with no login means a connection exists whose login has not yet succeeded.
    */
   private static boolean isConnectedNotLoggedIn() {
      return ConnectionThread.connectionId.get() != 0L && !loggedIn;
   }

   // Schedules a reconnect with exponential backoff, capped at half the maximum interval.
   private void scheduleReconnect() {
      String[] strings = ConnectionManager.strings;
      Logger.d(strings[0], new StringBuilder(strings[10]).append(this.reconnectCount).toString());
      if(DeviceUtils.isNetworkConnected(this.context.getApplicationContext()) && !RegistrationHelper.isRegistered()) {
         int level = DeviceUtils.readStickyIntExtra(this.context.getApplicationContext());
         // 3000 ms doubled per attempt: counts 0, 1 and 3 give 3000, 6000 and 24000 ms. The int
         // cast saturates at Integer.MAX_VALUE for huge counts, and the cap below then applies.
         int delay = (int)(Math.pow(2.0, this.reconnectCount) * 3.0 * 1000.0);
         // For example, a max interval of 60 gives a cap of 30000 ms, so count 4 (48000 ms) is cut
         // to 30000.
         int maxDelay = AppConfig.readMaxInterval() * 1000 / 2;
         if(delay > maxDelay) {
            delay = maxDelay;
         }
         // After 5 or more attempts it stops retrying unless the sticky extra read above equals 1.
         if(this.reconnectCount >= 5 && level != 1) {
            Logger.w(strings[0], strings[11]);
            return;
         }
         // At most one reconnect message is queued; an earlier one keeps its original delay.
         if(!this.handler.hasMessages(1011)) {
            Logger.d(strings[0], new StringBuilder(strings[13]).append(delay).toString());
            this.handler.sendEmptyMessageDelayed(1011, delay);
         } else {
            Logger.w(strings[0], strings[12]);
         }
      } else {
         Logger.d(strings[0], strings[9]);
      }
   }

   /**
    * Uses the same guards as onConnectionCheck: it does nothing while a login is pending or while
    * the logged-in session has no missed heartbeats. Pending reconnect and check messages are
    * removed first, so they cannot start a second attempt after this one.
    */
   public final void connect() {
      String[] strings = ConnectionManager.strings;
      Logger.dd(strings[0], strings[34]);
      if(isConnectedNotLoggedIn()) {
         Logger.d(strings[0], strings[33]);
         return;
      }
      if(loggedIn && !this.hasMissedHeartbeats()) {
         Logger.d(strings[0], strings[35]);
         return;
      }
      this.handler.removeMessages(1011);
      this.handler.removeMessages(1005);
      this.startConnection();
   }

   /**
    * Synchronized so that concurrent callers cannot each create a thread. It returns without
    * action when the network is down, the SDK is stopped, state is 102 or the current thread
    * reports isAvailable. Otherwise it releases the old thread and starts a new one on the
    * application context and shared handler.
    */
   public final synchronized void startConnection() {
      String[] strings = ConnectionManager.strings;
      Logger.d(strings[0], new StringBuilder(strings[15]).append(android.os.Process.myPid()).toString());
      if(!DeviceUtils.isNetworkConnected(this.context.getApplicationContext())) {
         Logger.ww(strings[0], strings[17]);
         return;
      }
      if(ConfigStore.readBoolean(this.context)) {
         Logger.d(strings[0], strings[16]);
         return;
      }
      if(this.state == 102) {
         Logger.trace(strings[0], strings[18]);
         return;
      }
      if(this.connectionThread != null) {
         Logger.d(strings[0], new StringBuilder(strings[19]).append(this.connectionThread.isAvailable()).toString());
         if(this.connectionThread.isAvailable()) {
            return;
         }
      }
      ConnectionThread thread = this.connectionThread;
      if(thread != null) {
         thread.release();
         this.connectionThread = null;
      }
      (this.connectionThread = new ConnectionThread(this.context.getApplicationContext(), this.handler)).start();
   }

   /** Keeps the last inbound command each SDK's plug-in took. */
   public final void setData(String sdkName, Object command) {
      // A later command for the same SDK name replaces the earlier one; ConcurrentHashMap throws
      // NullPointerException for a null name or command.
      this.lastCommands.put(sdkName, command);
   }
}
