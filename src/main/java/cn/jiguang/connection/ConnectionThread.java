/*
 * Runs one long-lived push connection on its own single-thread executor. run() opens a native
 * connection handle kept in the static connectionId and applies server discovery results to the
 * stored configuration. It then connects, registers or logs in through tryConnect, and loops
 * receiving packets, handing each one to MessageDispatcher until it is stopped or a receive
 * returns an unexpected result. Other threads call stop() to set the volatile stopped flag and
 * signal the native layer, and release() also shuts the executor down. Results are reported to the
 * owning Handler as numeric message codes.
 */
package cn.jiguang.connection;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import cn.jiguang.cache.StringDecoder;
import cn.jiguang.core.Constants;
import cn.jiguang.action.AddressPair;
import cn.jiguang.action.RegistrationHelper;
import cn.jiguang.action.ReportCache;
import cn.jiguang.action.SdkState;
import cn.jiguang.packet.codec.MessageDispatcher;
import cn.jiguang.storage.AppConfig;
import cn.jiguang.storage.ConfigStore;
import cn.jiguang.thread.DeviceInfo;
import cn.jiguang.thread.ThreadPoolManager;
import cn.jiguang.device.DeviceUtils;
import cn.jpush.android.helper.Logger;
import cn.jiguang.service.Protocol;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

public final class ConnectionThread implements Runnable {
    private static final String[] strings;
    private Context context;
    private Handler handler;
    /**
     * True from construction until stop(), or until close() runs on a nonzero handle; start() does
     * nothing once this is false, so an instance is not restarted.
     */
    private boolean available;
    /**
     * Volatile because stop() writes it from another thread while run() and tryConnect() poll it
     * in their loops.
     */
    private volatile boolean stopped = false;
    private ExecutorService executor;
    /**
     * Static, so shared by every instance; 0 means no native connection, and close() replaces it
     * with whatever Protocol.Close returns.
     */
    public static AtomicLong connectionId = new AtomicLong(0L);
    /**
     * Set true just before the native close call and back to false after that call returns
     * normally.
     */
    public static AtomicBoolean closing = new AtomicBoolean(false);

    static {
        String[] encoded = { "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "" };
        String[] decoded = new String[encoded.length];
        for (int index = 0; index < encoded.length; index++)
            decoded[index] = decode(encoded[index]);
        strings = decoded;
    }

    // Reverses the XOR applied to the string table; the first character is always processed
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        int position = 0;
        do {
            int key;
            switch (position % 5) {
                case 0:
                    key = 52;
                    break;
                case 1:
                    key = 88;
                    break;
                case 2:
                    key = 32;
                    break;
                case 3:
                    key = 53;
                    break;
                default:
                    key = 44;
                    break;
            }
            chars[position] = (char) (chars[position] ^ key);
            position++;
        } while (position < chars.length);
        return StringDecoder.decode(chars);
    }

    public ConnectionThread(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
        this.available = true;
    }

    /**
     * Returns true only when a login attempt yields result 0 on a nonzero handle and an SDK is
     * enabled. Each pass first ensures a registration exists, then calls registerDevice. Only
     * result 108 loops again, with one retry fewer; run() passes 2, so two 108 results in a row
     * end with retries at 0 and a return of false.
     */
    private boolean tryConnect(int retries) {
        while (!this.stopped) {
            if (retries <= 0) {
                Logger.warn(strings[7], strings[29]);
                return false;
            }
            Logger.info(strings[7], strings[28] + retries);
            boolean canLogin;
            // With no stored account or an empty user name, the device must register before it can
            // log in.
            if ((!ConfigStore.hasAccount(this.context)) || (TextUtils.isEmpty(ConfigStore.readUserName(this.context)))) {
                if (!RegistrationHelper.sendRegistration(this.context, connectionId.get())) {
                    if (AppConfig.canRetryLogin()) {
                        Logger.verbose(strings[7], strings[23]);
                        // Ask the handler to start another attempt shortly after this connection
                        // is closed.
                        this.handler.sendEmptyMessageDelayed(1001, 100L);
                    } else {
                        Logger.verbose(strings[7], strings[25]);
                    }
                    close();
                    canLogin = false;
                } else {
                    // A completed registration is cleared here and the handler is notified with
                    // code 1031.
                    if (RegistrationHelper.isRegistered()) {
                        RegistrationHelper.reset();
                        this.handler.sendEmptyMessageDelayed(1031, 100L);
                    }
                    canLogin = true;
                }
            } else {
                canLogin = true;
            }
            if (!canLogin)
                return false;
            int result = RegistrationHelper.registerDevice(this.context, connectionId.get());
            // A negative result is a plain failure, and no handler message is posted for it.
            if (result < 0)
                return false;
            if (result > 0) {
                long id = connectionId.get();
                Logger.verbose(strings[7], strings[24] + result);
                // Every positive result is posted with code 7306 before the codes that need
                // special handling are checked.
                RegistrationHelper.sendWithTime(Message.obtain(this.handler, 7306), id);
                // Code 108 resets the unique id and retries. Code 102 resets the login state and
                // posts 1003. Any other positive code just fails.
                if (result == 108) {
                    DeviceUtils.resetUniqueId(this.context);
                    retries--;
                    continue;
                }
                if (result == 102) {
                    AppConfig.resetLoginState();
                    this.handler.sendEmptyMessageDelayed(1003, 100L);
                }
                return false;
            }
            // Result 0 counts as success only while the handle is still open; the handler then
            // gets 7304.
            if (0L != connectionId.get()) {
                long id = connectionId.get();
                Logger.debug(strings[7], strings[27] + id);
                RegistrationHelper.sendWithTime(Message.obtain(this.handler, 7304), id);
                if (!SdkState.getInstance().hasEnabledSdk(this.context)) {
                    Logger.warn(strings[7], strings[26]);
                    return false;
                }
                return true;
            }
            Logger.notice(strings[7], strings[30]);
            return false;
        }
        return false;
    }

    private void close() {
        Logger.warn(strings[7], strings[17] + connectionId.get());
        // With a zero handle there is nothing to close, so only a log line is written and
        // available is left unchanged.
        if (0L != connectionId.get()) {
            try {
                closing.set(true);
                connectionId.set(Protocol.Close(connectionId.get()));
                Logger.warn(strings[7], strings[18] + connectionId.get());
                closing.set(false);
            } catch (Exception e) {
                Logger.info(strings[7], strings[20], e);
            }
            this.available = false;
            if (SdkState.getInstance().isAnyEnabled())
                RegistrationHelper.sendWithTime(Message.obtain(this.handler, 7301), connectionId.get());
            return;
        }
        Logger.info(strings[7], strings[19]);
    }

    @Override
    public final void run() {
        Logger.error(strings[7], strings[8] + Thread.currentThread().getId());
        DeviceInfo.getInstance().init(this.context);
        try {
            connectionId.set(Protocol.InitConn());
            Logger.info(strings[7], strings[1] + connectionId.get());
        } catch (UnsatisfiedLinkError e) {
            Logger.error(strings[7], strings[4], e);
            return;
        }
        ServerInfo serverInfo = RegistrationHelper.discoverServer(this.context);
        if (serverInfo != null) {
            int size = serverInfo.addresses.size();
            if (size != 0) {
                AppConfig.setServerExtra(serverInfo.extra);
                // The second discovered address becomes the connect address, and the third becomes
                // the report URL and stored tag. For example, with two addresses the connect
                // address is set and the missing third only logs.
                if (size > 1) {
                    try {
                        AddressPair connectInfo = new AddressPair(serverInfo.addresses.get(1));
                        AppConfig.setConnectAddress(connectInfo.host, connectInfo.port);
                    } catch (Exception e) {
                        Logger.warn(strings[2], strings[11], e);
                    }
                } else {
                    Logger.critical(strings[2], strings[13]);
                }
                if (size > 2) {
                    ReportCache.setServerUrl(serverInfo.addresses.get(2));
                    ConfigStore.writeTag(serverInfo.addresses.get(2));
                } else {
                    Logger.critical(strings[2], strings[0]);
                }
                String customInfo = serverInfo.customInfo;
                if (customInfo != null)
                    AppConfig.setCustomInfo(customInfo);
            }
        }
        // stop() may have been called during server discovery; checking here avoids connecting a
        // thread that is already stopped.
        if (this.stopped) {
            Logger.notice(strings[7], strings[16]);
            close();
            return;
        }
        if (!RegistrationHelper.connectToServer(this, connectionId.get(), serverInfo)) {
            close();
            return;
        }
        if (!tryConnect(2)) {
            close();
            return;
        }
        // One buffer is reused for every receive. Each packet is copied into an array of its exact
        // length, so the dispatcher keeps its own data when the next receive overwrites the
        // buffer.
        byte[] buffer = new byte[8192];
        while (!this.stopped) {
            Logger.warn(strings[7], strings[10]);
            int length = Protocol.RecvPush(connectionId.get(), buffer, 86400);
            Logger.warn(strings[7], strings[6] + length + strings[14] + connectionId.get() + strings[12] + Constants.currentState);
            // A zeroed handle ends the loop at once and skips the close() at the end of the
            // method.
            if (0L == connectionId.get()) {
                Logger.critical(strings[7], strings[15]);
                return;
            }
            if (length > 0) {
                byte[] packet = new byte[length];
                System.arraycopy(buffer, 0, packet, 0, length);
                MessageDispatcher.dispatch(this.context, packet);
                continue;
            }
            // -994 is the only non-positive length that keeps the loop running. For example, a
            // length of 0 or -1 breaks out and closes the connection.
            if (length != -994) {
                Logger.warn(strings[7], strings[5] + length);
                break;
            }
            Logger.info(strings[7], strings[3]);
        }
        if (this.stopped)
            Logger.warn(strings[7], strings[9] + connectionId.get());
        close();
    }

    public final boolean isAvailable() {
        return this.available;
    }

    public final boolean isStopped() {
        return this.stopped;
    }

    /**
     * Synchronized with start(), so the executor field cannot be replaced while it is being shut
     * down.
     */
    public final synchronized void release() {
        stop();
        ThreadPoolManager.getInstance();
        ThreadPoolManager.shutdownExecutor(this.executor);
    }

    public final void stop() {
        Logger.warn(strings[7], strings[22] + connectionId.get());
        this.stopped = true;
        this.available = false;
        // The native stop is signalled only while a handle is open.
        if (connectionId.get() != 0L)
            Protocol.Stop(connectionId.get());
    }

    public final synchronized void start() {
        if (this.available) {
            // Each successful start creates a new single-thread executor, and run() then executes
            // on that executor's thread.
            this.executor = Executors.newSingleThreadExecutor();
            try {
                this.executor.execute(this);
                return;
            } catch (RejectedExecutionException e) {
                // If the executor rejects the task, the instance is stopped so that it reports as
                // unavailable.
                Logger.critical(strings[7], strings[21] + e);
                stop();
                return;
            }
        }
    }
}
