/*
 * Connects a device to push servers and registers it over a binary protocol. discoverServer sends
 * one 128-byte UDP request to each host in PUSH_HOST_LIST and returns the first reply that parses
 * into valid ServerInfo. connectToServer tries that info's main address, then its backups, then
 * falls back to tryRegisterWithServers, which walks a server list, a resolved host's port range,
 * and finally the configured default address. On an open connection, sendRegistration sends device
 * identifiers and stores the returned identity, and registerDevice sends SDK versions and state
 * flags and stores the session id and heartbeat interval. Each successful address is saved in
 * Constants so a later connect can start from it.
 */
package cn.jiguang.action;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import app.sdk.IntentFactory;

import cn.jiguang.api.JResponse;
import cn.jiguang.api.SdkType;
import cn.jiguang.api.utils.OutputDataUtil;
import cn.jiguang.api.utils.ProtocolUtil;
import cn.jiguang.cache.StringDecoder;
import cn.jiguang.connection.Channel;
import cn.jiguang.connection.ConnectionManager;
import cn.jiguang.connection.ConnectionThread;
import cn.jiguang.connection.ServerInfo;
import cn.jiguang.core.CoreConfig;
import cn.jiguang.device.AppJsonBuilder;
import cn.jiguang.device.ContextUtil;
import cn.jiguang.device.DeviceUtils;
import cn.jiguang.device.StringUtils;
import cn.jpush.android.helper.Logger;
import cn.jiguang.net.socket.ServerAddress;
import cn.jiguang.net.socket.ServerList;
import cn.jiguang.packet.AuthResponse;
import cn.jiguang.packet.RegisterResponse;
import cn.jiguang.packet.codec.MessageDispatcher;
import cn.jiguang.packet.codec.PacketEncryptor;
import cn.jiguang.service.Protocol;
import cn.jiguang.storage.ConfigStore;
import cn.jiguang.core.Constants;
import cn.jiguang.thread.DeviceInfo;
import cn.jiguang.thread.RegisterReporter;
import cn.jiguang.thread.crypto.CipherUtils;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.security.SecureRandom;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 处理设备注册、服务器发现和连接管理
 */
public final class RegistrationHelper {
	/**
	 * Decoded string table shared by every method; callers index it by fixed position, so
	 * reordering the encoded array would shift every message, key and action that reads it.
	 */
	private static final String[] STRINGS;
	/**
	 * Taken from entry 7 of the table, so it is only valid once the static block has filled
	 * STRINGS.
	 */
	private static final String TAG;
	
	// 服务器发现使用的主机列表
	private static final LinkedHashMap<String, Boolean> PUSH_HOST_LIST;
	
	// 混淆过的字符串表，加载时逐字符异或解码
	static {
		String[] encoded = new String[] {
				"", "", "", "", "", "", "", "", "", "",
				"", "", "", "", "", "", "", "", "", "",
				"", "", "", "", "", "", "", "", "", "",
				"", "", "", "", "", "", "", "", "", "",
				"", "", "", "", "", "", "", "", "", "",
				"", "", "", "", "", "", "", "", "", "",
				"", "", "", "", "", "", "", "", "", "",
				"", "", "", "", "", "", "", "", "", "",
				"", "", "", "", "", "", "", "", "" };
		String[] decoded = new String[encoded.length];
		// Every entry is decoded once at class load, so later lookups are plain array reads.
		for (int index = 0; index < encoded.length; index++) {
			decoded[index] = decode(encoded[index]);
		}
		STRINGS = decoded;
		TAG = STRINGS[7];
		
		// Insertion order matters: discoverServer probes hosts in the order they are put here. The
		// Boolean marks an entry that InetAddress.getByName parses directly; all three are false,
		// so each goes through resolveHost and its 3-second limit.
		PUSH_HOST_LIST = new LinkedHashMap<>();
		PUSH_HOST_LIST.put(decode(""), false);
		PUSH_HOST_LIST.put(decode(""), false);
		PUSH_HOST_LIST.put(decode(""), false);
	}
	
	/**
	 * XORs each char with a key picked by its position modulo 5, cycling 127, 62, 99, 101, 108,
	 * then passes the chars to StringDecoder for the result; for example index 6 gives 6 % 5 = 1
	 * and key 62.
	 */
	private static String decode(String encoded) {
		char[] chars = encoded.toCharArray();
		for (int index = 0; index < chars.length; index++) {
			int key;
			switch (index % 5) {
				case 0:
					key = 127;
					break;
				case 1:
					key = 62;
					break;
				case 2:
					key = 99;
					break;
				case 3:
					key = 101;
					break;
				default:
					key = 108;
					break;
			}
			chars[index] = (char) (chars[index] ^ key);
		}
		return StringDecoder.decode(chars);
	}
	
	/**
	 * 依次尝试服务器列表或默认地址，失败后再尝试备用地址
	 */
	private static int tryRegisterWithServers(ConnectionThread connectionThread, long sessionId) {
		// Starting at -1 means that if no candidate is tried, or an exception escapes first, the
		// default-address fallback below still runs.
		int res = -1;
		String selectedIp = null;
		int selectedPort = 0;
		
		try {
			// A non-empty server list takes precedence; the port range below is used only when the
			// list is empty.
			List<ServerAddress> serverAddress = ServerList.get(STRINGS[45]);
			if (serverAddress.size() > 0) {
				for (ServerAddress sadd : serverAddress) {
					if (!TextUtils.isEmpty(sadd.getHost().toString())) {
						InetAddress address = null;
						// A failed lookup is swallowed so the next address in the list is still
						// tried.
						try {
							address = resolveHost(sadd.getHost().toString());
						} catch (Exception e) {
						}
						
						if (address != null) {
							selectedIp = address.getHostAddress();
							selectedPort = sadd.getPort();
							Logger.debugImportant(TAG, STRINGS[47] + selectedIp + STRINGS[48] + selectedPort);
							// An address that resolves to an empty IP or carries port 0 is skipped
							// and leaves res unchanged.
							if (!StringUtils.isEmpty(selectedIp) && selectedPort != 0) {
								res = initPushConnection(connectionThread, sessionId, selectedIp, selectedPort);
								// Stops at the first address whose InitPush returns 0; selectedIp
								// and selectedPort then hold the address saved below.
								if (res == 0) {
									break;
								}
							}
						}
					}
				}
			} else {
				// 尝试默认端口列表
				InetAddress address = resolveHost(STRINGS[51]);
				// An unresolvable host here returns -1 at once, skipping the default-address
				// fallback below.
				if (address == null) {
					return -1;
				} else {
					String ip = address.getHostAddress();
					if (!TextUtils.isEmpty(ip)) {
						selectedIp = ip;
						// Ports are tried in array order on the one resolved IP until InitPush
						// returns 0.
						int One[] = new int[] { 7000, 7002, 7003, 7004, 7005, 7006, 7007, 7008, 7009 };
						for (int index = 0; index < One.length; index++) {
							selectedPort = One[index];
							Logger.debugImportant(TAG, STRINGS[49] + ip + STRINGS[48] + selectedPort);
							res = initPushConnection(connectionThread, sessionId, ip, selectedPort);
							if (res == 0) {
								break;
							}
						}
					} else {
						return -1;
					}
				}
				
			}
		} catch (Exception e) {
			// Any exception from the list lookup or the loop lands here with res as last set, so a
			// non-zero value still leads into the fallback below.
			Logger.debug(TAG, STRINGS[46]);
		}
		
		// Last resort: the configured default address, reached whenever every earlier attempt
		// failed or none was made.
		if (res != 0) {
			selectedIp = Constants.getDefaultHost();
			selectedPort = Constants.getDefaultPort();
			Logger.debugImportant(TAG, STRINGS[52] + selectedIp + STRINGS[48] + selectedPort);
			
			if (StringUtils.isEmpty(selectedIp) || selectedPort == 0) {
				Logger.debugImportant(TAG, STRINGS[44]);
				return -1;
			}
			res = initPushConnection(connectionThread, sessionId, selectedIp, selectedPort);
		}
		
		// Only a successful address is persisted, which is what connectToServer reads back through
		// getLastHost and getLastPort.
		if (res == 0) {
			Constants.saveLastAddress(selectedIp, selectedPort);
			Logger.infoImportant(TAG, STRINGS[50] + selectedIp + STRINGS[48] + selectedPort);
		}
		
		return res;
	}
	
	/**
	 * 注册设备，发送设备信息到服务器
	 */
	public static int registerDevice(Context context, long sessionid) {
		// Reply buffer filled by Protocol.LogPush and then read by MessageDispatcher.parse.
		byte[] RecvBuffer = new byte[128];
		
		long juid = ConfigStore.readLong(context);
		String strJPushUserId = StringUtils.clean(ConfigStore.readUserId(context));
		// A null user id becomes empty so getBytes below writes a zero-length field.
		if (strJPushUserId == null) {
			strJPushUserId = "";
		}
		String strRegistrationId = ConfigStore.readUserName(context);
		
		ActionRegistry.getInstance();
		// Each SDK version string is turned into an int by DeviceUtils.versionToInt; a missing or
		// empty version stays 0 and is sent as 0.
		int jcoreVersion = 0;
		String sJCoreVersion = ActionRegistry.checkSdkVersion(SdkType.JCORE.name(), "");
		if (!TextUtils.isEmpty(sJCoreVersion)) {
			jcoreVersion = DeviceUtils.versionToInt(sJCoreVersion);
		}
		
		ActionRegistry.getInstance();
		int janalyticsVersion = 0;
		String sJAnalyticsVersion = ActionRegistry.checkSdkVersion(SdkType.JANALYTICS.name(), "");
		if (!TextUtils.isEmpty(sJAnalyticsVersion)) {
			janalyticsVersion = DeviceUtils.versionToInt(sJAnalyticsVersion);
		}
		
		ActionRegistry.getInstance();
		int jsharecoreVersion = 0;
		String sJShareCoreVersion = ActionRegistry.checkSdkVersion(SdkType.JSHARE.name(), "");
		if (!TextUtils.isEmpty(sJShareCoreVersion)) {
			jsharecoreVersion = DeviceUtils.versionToInt(sJShareCoreVersion);
		}
		
		ActionRegistry.getInstance();
		int jpushVersion = 0;
		String sJPushVersion = ActionRegistry.checkSdkVersion(SdkType.JPUSH.name(), "");
		if (!TextUtils.isEmpty(sJPushVersion)) {
			jpushVersion = DeviceUtils.versionToInt(sJPushVersion);
		}
		
		byte platform = DeviceInfo.getInstance().getPlatform(context);
		Logger.infoImportant(TAG, STRINGS[69] + juid + STRINGS[54] + strRegistrationId + STRINGS[65] + jcoreVersion
				+ STRINGS[68] + jpushVersion + STRINGS[73] + janalyticsVersion + STRINGS[56] + jsharecoreVersion
				+ STRINGS[61] + platform);
		long curTime = System.currentTimeMillis();
		short regState = SdkState.getInstance().getFlagsFull();
		Logger.debug(TAG, STRINGS[66] + juid + STRINGS[63] + regState);
		
		long sequence = Constants.getSequence();
		long pver = jpushVersion;
		long aver = janalyticsVersion;
		long sver = jsharecoreVersion;
		long cver = jcoreVersion;
		
		// Layout: U16 length placeholder, U8 17, U8 1, U64 sequence, U32 0, U64 juid, then the
		// fields that follow.
		OutputDataUtil gputDataUtil = new OutputDataUtil(20480);
		gputDataUtil.writeU16(0);
		gputDataUtil.writeU8(17);
		gputDataUtil.writeU8(1);
		gputDataUtil.writeU64(sequence);
		gputDataUtil.writeU32(0L);
		gputDataUtil.writeU64(juid);
		// The char 'a' is written as its value 97, followed by U8 0 and U16 0.
		gputDataUtil.writeU8('a');
		gputDataUtil.writeU8(0);
		gputDataUtil.writeU16(0);
		gputDataUtil.writeByteArrayincludeLength(strJPushUserId.getBytes());
		
		// The four SDK versions go out in fixed order: push, analytics, share, core.
		gputDataUtil.writeU32(pver);
		gputDataUtil.writeU32(aver);
		gputDataUtil.writeU32(sver);
		gputDataUtil.writeU32(cver);
		
		gputDataUtil.writeByteArrayincludeLength(strRegistrationId.getBytes());
		gputDataUtil.writeU8(0);
		gputDataUtil.writeU8(regState);
		gputDataUtil.writeU8(platform);
		// Back-fills the leading U16 with the number of bytes written, which is why the packet
		// opens with a 0; for example 60 bytes written puts 60 in the first two bytes.
		gputDataUtil.writeU16At(gputDataUtil.current(), 0);
		// Encrypted with mode 1, while sendRegistration encrypts its packet with mode 0.
		byte[] RetByteData = PacketEncryptor.encrypt(gputDataUtil.toByteArray(), 1);
		// Stays -1 if encryption gives nothing, and is also returned as -1 for code 10000, because
		// that branch only sets netError.
		int res = -1;
		if (RetByteData != null && RetByteData.length > 0) {
			boolean netError = false;
			int ret = Protocol.LogPush(sessionid, RecvBuffer, RetByteData, 0);
			long usedTime = System.currentTimeMillis() - curTime;
			// Both 0 and 9999 from LogPush are treated as a reply waiting in RecvBuffer.
			if (ret == 0 || ret == 9999) {
				JResponse response = MessageDispatcher.parse(RecvBuffer);
				RegisterResponse registerResponse =
						response instanceof RegisterResponse ? (RegisterResponse) response : null;
				// A reply that is not a RegisterResponse is reported with the network flag 1 and
				// returns -1.
				if (registerResponse == null) {
					Logger.warnImportant(TAG, STRINGS[59] + ret + STRINGS[55]);
					RegisterReporter.report(context, ret, usedTime, 1);
					return -1;
				}
				Logger.debug(TAG, registerResponse.toString());
				
				int code = registerResponse.code;
				// The raw server code is recorded before branching, so ConnectionManager also sees
				// error codes.
				ConnectionManager.getInstance().setState(code);
				if (code == 0) {
					int sessionId = registerResponse.getSid();
					// The reply interval is multiplied by 1000 before being stored, so 290 becomes
					// 290000; the same value goes into the broadcast JSON.
					long heartBeatInterval = registerResponse.getInterval() * 1000L;
					ConfigStore.writeInt(context, sessionId);
					Constants.setHeartbeatInterval(heartBeatInterval);
					Logger.infoImportant(TAG, STRINGS[62] + sessionId + STRINGS[53] + heartBeatInterval);
					
					Logger.debugImportant(TAG, STRINGS[71]);
					
					// A JSON failure here is only logged and does not change the successful
					// result.
					try {
						Bundle bundle = new Bundle();
						JSONObject json = new JSONObject();
						json.put(STRINGS[64], heartBeatInterval);
						json.put(STRINGS[58], System.currentTimeMillis());
						bundle.putString(STRINGS[60], json.toString());
						DeviceUtils.sendBroadcast(context, STRINGS[70], bundle);
					} catch (JSONException e) {
						Logger.warn(TAG, STRINGS[72] + e.getMessage());
					}
					res = code;
				} else if (code == 10000) {
					Logger.warnImportant(TAG, STRINGS[57] + code);
					
					// Code 10000 is reported as a network error and leaves res at -1 instead of
					// returning 10000.
					netError = true;
				} else {
					Logger.warnImportant(TAG, STRINGS[67] + AppJsonBuilder.getErrorMessage(code));
					res = code;
				}
				
				// Reported once per parsed reply with the time elapsed since curTime, covering
				// success and server error codes alike.
				RegisterReporter.report(context, res, usedTime, netError ? 1 : 0);
			} else {
				Logger.warnImportant(TAG, STRINGS[59] + ret);
				// Any other LogPush result is returned to the caller unchanged.
				res = ret;
				RegisterReporter.report(context, res, usedTime, 1);
			}
			
		}
		return res;
	}
	
	/**
	 * 初始化推送连接
	 */
	private static int initPushConnection(ConnectionThread ct, long sessionid, String ip, int port) {
		// A stopped thread returns -991 before any network call; sendRegistration checks the same
		// value from SendData.
		if (ct.isStopped()) {
			Logger.warn(TAG, STRINGS[87]);
			return -991;
		}
		int res = Protocol.InitPush(sessionid, ip, port);
		if (res != 0) {
			// Failures after the thread has stopped are logged at verbose level only.
			if (ct.isStopped()) {
				Logger.verbose(TAG, STRINGS[88] + res);
			} else {
				Logger.debugImportant(TAG, STRINGS[88] + res);
			}
		}
		return res;
	}
	/**
	 * 在单独线程中解析主机名，最多等待3秒
	 */
	private static InetAddress resolveHost(final String host) {
		// The lookup runs on its own thread so the caller waits no longer than the join timeout.
		DnsResolver dnsResolver = new DnsResolver(host);
		try {
			dnsResolver.start();
			// join returns after at most 3000 ms whether or not the lookup has finished, and
			// getAddress is read either way.
			dnsResolver.join(3000L);
			return dnsResolver.getAddress();
		} catch (InterruptedException e) {
			Logger.error(TAG, STRINGS[81]);
		} catch (Exception e) {
			Logger.error(TAG, STRINGS[80] + e);
		}
		
		// Null after an interrupt or other exception; callers treat null as an unreachable host.
		return null;
	}
	
	/**
	 * 通过UDP向主机列表查询可用的服务器
	 */
	public static synchronized ServerInfo discoverServer(Context context) {
		// When the stored marker does not match and discovery has not run, the cached server info
		// is parsed instead of sending any UDP.
		if (!Constants.matchesMarker(ContextUtil.readMarker(context)) && !Constants.isDiscovered()) {
			Logger.info(TAG, STRINGS[10]);
			return parseServerInfo(Constants.getCachedServerInfo());
		}
		
		DatagramSocket ds = null;
		// Declared outside the loop so the outer catch blocks can log the host being probed when
		// the failure happened.
		String host = "";
		try {
			ds = new DatagramSocket();
			byte[] buf;
			// The same request bytes are sent to every host.
			buf = buildRequestPacket(context, ConfigStore.readUserName(context), ConfigStore.readLong(context));
			
			Iterator<Map.Entry<String, Boolean>> iterator = PUSH_HOST_LIST.entrySet().iterator();
			while (iterator.hasNext()) {
				Map.Entry<String, Boolean> item = iterator.next();
				host = item.getKey();
				Logger.debugImportant(TAG, STRINGS[9] + host + STRINGS[8]);
				Boolean isIp = item.getValue();
				InetAddress address = null;
				// Only entries flagged true are parsed directly; the rest go through resolveHost.
				if (isIp != null && isIp) {
					address = InetAddress.getByName(host);
				} else {
					address = resolveHost(host);
				}
				
				if (address == null) {
					Logger.debugImportant(TAG, STRINGS[3] + host, new Exception(STRINGS[4] + host));
				} else {
					// Every host is probed on port 19000.
					DatagramPacket dp = new DatagramPacket(buf, buf.length, address, 19000);
					
					try {
						// 使用DatagramSocket发送数据包
						ds.setSoTimeout(6000);
						ds.send(dp);
						// 接收服务器的响应
						String result = null;
						byte[] buf1 = new byte[1024];
						DatagramPacket dp1 = new DatagramPacket(buf1, buf1.length);
						Logger.debugImportant(TAG, STRINGS[11]);
						// receive blocks for at most the 6000 ms timeout set above; a timeout is
						// an IOException, caught below, so the loop moves on to the next host.
						ds.receive(dp1);
						// Only getLength bytes are valid, so copying them keeps the unused tail of
						// the 1024-byte buffer out of the result.
						int len = dp1.getLength();
						byte[] ncontent = new byte[len];
						// 复制dp1中的字节数据
						System.arraycopy(dp1.getData(), 0, ncontent, 0, len);
						result = new String(ncontent);
						Logger.info(TAG, STRINGS[5] + result);
						
						// Only a reply that parses into valid ServerInfo ends the loop; invalid
						// replies and I/O errors fall through to the next host.
						ServerInfo serverInfo = parseServerInfo(result);
						if (serverInfo == null) {
							Logger.warnImportant(TAG, STRINGS[2] + host);
						} else {
							Logger.infoImportant(TAG, STRINGS[6] + host);
							Constants.markDiscovered();
							return serverInfo;
						}
					} catch (IOException e) {
						Logger.debugImportant(TAG, STRINGS[2] + host, e);
					}
				}
			}
		} catch (AssertionError e) {
			// Errors outside the per-host try, such as socket creation or an unknown host in
			// getByName, end the whole probe and return null.
			Logger.debugImportant(TAG, STRINGS[3] + host, e);
		} catch (Throwable e) {
			// 含socket等异常
			Logger.debugImportant(TAG, STRINGS[3] + host, e);
		} finally {
			// Runs on every exit, including the early return with a found server.
			if (ds != null) {
				try {
					ds.close();
				} catch (AssertionError ex) {
					Logger.error(TAG, STRINGS[12] + ex.toString());
				}
			}
		}
		return null;
	}
	
	/**
	 * 重置注册状态
	 */
	public static void reset() {
		Logger.debug(TAG, STRINGS[13]);
		Constants.resetState();
	}
	
	/**
	 * 解析服务器返回的服务器信息
	 */
	private static ServerInfo parseServerInfo(String result) {
		// Main and backup addresses come from the same string, whether a UDP reply or the cached
		// info; an exception or an isInvalid result yields null.
		try {
			ServerInfo serverInfo = new ServerInfo();
			serverInfo.parseMain(result);
			serverInfo.parseBackups(result);
			if (!serverInfo.isInvalid()) {
				return serverInfo;
			}
		} catch (Exception e) {
			Logger.debugImportant(TAG, STRINGS[41], e);
		}
		
		return null;
	}
	
	/**
	 * 处理各种错误码，根据错误码进行相应的处理
	 */
	public static void handleErrorCode(Context context, int res, boolean forward) {
		// forward only controls the logging here; notifications below are shown regardless.
		if (forward) {
			Logger.errorImportant(TAG, STRINGS[21] + res);
			String error = AppJsonBuilder.getErrorMessage(res);
			if (!TextUtils.isEmpty(error)) {
				Logger.warnImportant(TAG, STRINGS[24] + error);
			}
		}
		// 获取注册ID用于错误场景使用
		String strRegistrationId = ConfigStore.readUserName(context);
		
		// 1006, 1005 and 1009 notify and clear the stored registration; 1008 and 10001 only
		// notify; 1007 and any other code are only logged.
		if (1006 == res) {
			DeviceUtils.showNotification(context, STRINGS[23] + CoreConfig.label + STRINGS[15], -1);
			clearSession();
		} else if (1007 == res) {
			Logger.info(TAG, STRINGS[18]);
		} else if (1005 == res) {
			DeviceUtils.showNotification(context, STRINGS[23] + CoreConfig.label + STRINGS[20]
					+ strRegistrationId + STRINGS[22], -1);
			clearSession();
		} else if (1009 == res) {
			DeviceUtils.showNotification(context, STRINGS[17] + strRegistrationId + STRINGS[19],
					-1);
			clearSession();
		} else if (1008 == res) {
			DeviceUtils.showNotification(context, STRINGS[17] + strRegistrationId + STRINGS[16],
					-1);
		} else if (10001 == res) {
			DeviceUtils.showNotification(context, STRINGS[25], -1);
		} else {
			Logger.info(TAG, STRINGS[14] + res);
		}
	}
	
	/**
	 * 设置连接通道
	 */
	public static void setServiceType(Context context, Channel type) {
		Logger.debugImportant(TAG, STRINGS[86]);
		// An unchanged channel returns early, so nothing is written and nothing is broadcast.
		if (type == ConfigStore.readChannel(context)) {
			Logger.verbose(TAG, STRINGS[85] + type);
			return;
		}
		
		ConfigStore.writeChannel(context, type);
		
		Bundle data = new Bundle();
		// The flag is true only when the new channel's enum name equals table entry 84.
		data.putBoolean(STRINGS[82], type.name().equals(STRINGS[84]));
		DeviceUtils.sendBroadcast(context, STRINGS[83], data);
	}
	
	/**
	 * 将参数放入消息并发送
	 */
	public static void sendWithTime(Message message, long sessionId) {
		// Replaces any data already on the message with a bundle holding only the session id;
		// sendToTarget needs the message to have a target Handler.
		Bundle bundle = new Bundle();
		bundle.putLong(STRINGS[43], sessionId);
		message.setData(bundle);
		message.sendToTarget();
	}
	
	/**
	 * 是否已注册
	 */
	public static boolean isRegistered() {
		return Constants.isRegistered();
	}
	
	private static void clearSession() {
		Logger.debug(TAG, STRINGS[42]);
		Constants.clearRegistration();
	}
	
	/**
	 * 发送注册请求
	 */
	public static boolean sendRegistration(Context context, long sessionid) {
		// Reply buffer filled by RecvPush and parsed by MessageDispatcher.
		byte[] RecvBuffer = new byte[128];
		
		String imei = DeviceInfo.getInstance().getDeviceId();
		String androidId = DeviceInfo.getInstance().getAndroidId();
		String mac = DeviceInfo.getInstance().getMac();
		String serialId = DeviceInfo.getInstance().getSerial();
		short regState = SdkState.getInstance().getFlagsWithAnalytics();
		Logger.debug(TAG, STRINGS[28] + imei + STRINGS[37] + androidId + STRINGS[40]
				+ mac + STRINGS[26] + serialId + STRINGS[38] + regState);
		
		// Holds the value of Constants.getSequence, not the juid that registerDevice reads from
		// ConfigStore.
		long juid = Constants.getSequence();
		// The same random id is written into the packet and handed to CipherUtils.setKey before
		// encryption, pairing the key with this request.
		int requestId = Math.abs(new SecureRandom().nextInt());
		CipherUtils.setKey(requestId);
		
		OutputDataUtil gputDataUtil = new OutputDataUtil(20480);
		// Header: U16 length placeholder, U8 0xd (13), U8 0, then U64 sequence, U32 request id and
		// U64 0.
		gputDataUtil.writeU16(0);
		gputDataUtil.writeU8(0xd);
		gputDataUtil.writeU8(0);
		gputDataUtil.writeU64(juid);
		gputDataUtil.writeU32(requestId);
		gputDataUtil.writeU64(0L);
		
		gputDataUtil.writeByteArrayincludeLength(imei.getBytes());
		gputDataUtil.writeByteArrayincludeLength(androidId.getBytes());
		gputDataUtil.writeByteArrayincludeLength(mac.getBytes());
		// A zero byte sits between the MAC and serial fields.
		gputDataUtil.writeU8(0);
		gputDataUtil.writeByteArrayincludeLength(serialId.getBytes());
		
		SdkState.getInstance().getFlagsFull();
		gputDataUtil.writeU8(regState);
		// Back-fills the leading U16 with the total length, as in registerDevice.
		gputDataUtil.writeU16At(gputDataUtil.current(), 0);
		
		byte[] encryptData = PacketEncryptor.encrypt(gputDataUtil.toByteArray(), 0);
		if (encryptData != null) {
			// -991 means the connection thread stopped; any other SendData result still goes on to
			// wait for a reply.
			int res = Protocol.SendData(sessionid, encryptData, 0);
			if (res == -991) {
				return false;
			}
			
			boolean serverRegistered = false;
			// Called with 30; only a positive result is taken as a reply in RecvBuffer.
			res = Protocol.RecvPush(sessionid, RecvBuffer, 30);
			if (res > 0) {
				JResponse authResponse = MessageDispatcher.parse(RecvBuffer);
				if (authResponse == null) {
					Logger.error(TAG, STRINGS[36]);
				} else {
					Logger.debug(TAG, authResponse.toString());
					
					int command = authResponse.getCommand();
					// Command 0 is the auth reply and is cast to AuthResponse; any other command
					// is only logged.
					if (command == 0) {
						AuthResponse authCmd = (AuthResponse) authResponse;
						res = authCmd.code;
						// The code is saved and passed to ConnectionManager before it is checked,
						// so failures are recorded too.
						Constants.saveAuthCode(context, res);
						ConnectionManager.getInstance().setSubState(res);
						
						if (res == 0) {
							serverRegistered = true;
						}
						
						if (serverRegistered) {
							long juidd = authCmd.getJuid();
							String rid = authCmd.getRid();
							String alias = authCmd.getAlias();
							String rhn = authCmd.getRhn();
							Logger.infoImportant(TAG, STRINGS[34] + juidd + STRINGS[30] + alias + STRINGS[35]
									+ rhn);
							Logger.verbose(TAG, STRINGS[29] + rid);
							
							// An empty alias or zero juid is logged as an error, yet the details
							// are still saved and true is returned.
							if (StringUtils.isEmpty(alias) || (0L == juidd)) {
								Logger.errorImportant(
										TAG,
										STRINGS[31]);
							}
							
							DeviceUtils.saveUniqueId(context, rhn);
							
							ConfigStore.saveUserDetails(context, juidd, rid, alias, rhn);
							DeviceUtils.sendBroadcast(context, STRINGS[32], STRINGS[27], alias);
							return true;
						} else {
							// A non-zero auth code goes through handleErrorCode with logging on,
							// then falls through to return false.
							handleErrorCode(context, res, true);
						}
					} else {
						Logger.error(TAG, STRINGS[39]);
					}
				}
			} else {
				Logger.errorImportant(TAG, STRINGS[33] + res);
			}
		}
		return false;
	}
	
	/**
	 * 依次尝试服务器信息中的主地址和备用地址，再尝试上次成功的地址和默认服务器
	 */
	public static synchronized boolean connectToServer(ConnectionThread connectionThread, long sessionId,
			ServerInfo serverInfo) {
		if (serverInfo != null) {
			String host = serverInfo.getHost();
			int port = serverInfo.getPort();
			Logger.debugImportant(TAG, STRINGS[77] + host + STRINGS[48] + port);
			int result;
			// A null host or port 0 skips the main address but still lets the backups run.
			if (host != null && port != 0) {
				result = initPushConnection(connectionThread, sessionId, host, port);
			} else {
				Logger.warnImportant(TAG, STRINGS[74]);
				result = -1;
			}
			if (result != 0) {
				// Backup hosts and ports are paired by position: the host at index n uses
				// getBackupPorts().get(n).
				Iterator<String> iterator = serverInfo.getBackupHosts().iterator();
				int index = 0;
				while (iterator.hasNext()) {
					host = iterator.next();
					port = (Integer) serverInfo.getBackupPorts().get(index);
					Logger.debugImportant(TAG, STRINGS[78] + host + STRINGS[48] + port + STRINGS[75] + index);
					result = initPushConnection(connectionThread, sessionId, host, port);
					if (result == 0) {
						break;
					}
					index++;
				}
			}
			// host and port now hold whichever address succeeded, main or backup, and are saved
			// for the next call.
			if (result == 0) {
				Constants.saveLastAddress(host, port);
				Logger.infoImportant(TAG, STRINGS[50] + host + STRINGS[48] + port);
				return true;
			}
			// result is non-zero at this point, so this always calls tryRegisterWithServers.
			if ((result != 0 ? tryRegisterWithServers(connectionThread, sessionId) : result) == 0) {
				return true;
			}
			Logger.warnImportant(TAG, STRINGS[76]);
			return false;
		}
		// Without server info, the last successful address is tried first, then the full fallback
		// chain.
		String host = Constants.getLastHost();
		int port = Constants.getLastPort();
		if (host != null) {
			Logger.debugImportant(TAG, STRINGS[79] + host + STRINGS[48] + port);
			if (initPushConnection(connectionThread, sessionId, host, port) == 0) {
				return true;
			}
		}
		int res = tryRegisterWithServers(connectionThread, sessionId);
		return res == 0;
	}
	
	/**
	 * 构建设备信息包
	 */
	private static byte[] buildRequestPacket(Context paramContext, String paramString, long juid) {
		// Fills a 128-byte request at fixed offsets: network string at 2, operator int at 34,
		// masked juid at 38, user name at 42, a table string at 92 and int 0 at 102.
		String networkType = DeviceUtils.getNetworkType(paramContext);
		String operator = null;
		int netType = 0;
		TelephonyManager tm = (TelephonyManager) paramContext.getSystemService(STRINGS[1]);
		try {
			operator = tm.getNetworkOperator();
		} catch (Exception e) {
			e.printStackTrace();
			operator = "";
		}
		networkType = IntentFactory.concat(
				SdkState.getInstance().getStateName(), networkType);
		netType = 0;
		try {
			// A null or non-numeric operator code leaves netType at 0.
			netType = Integer.valueOf(operator);
		} catch (Exception e) {
		}
		byte[] arrayOfByte2 = new byte[128];
		
		byte[] arrayOfByte1 = new byte[] {};
		System.arraycopy(arrayOfByte1, 0, arrayOfByte2, 0, 2);
		ProtocolUtil.fillStringData(arrayOfByte2, networkType, 2);
		ProtocolUtil.fillIntData(arrayOfByte2, netType, 34);
		// Masking with 0x7FFFFFFF keeps the value non-negative; juid 0x180000005 has low 32 bits
		// 0x80000005, which mask down to 5.
		ProtocolUtil.fillIntData(arrayOfByte2, Integer.parseInt("" + (int) (juid & 0x7FFFFFFFL)), 38);
		// A name longer than 50 chars is cut to its first 49.
		if (paramString.length() > 50) {
			paramString = paramString.substring(0, 49);
		}
		ProtocolUtil.fillStringData(arrayOfByte2, paramString, 42);
		
		String str = STRINGS[0];
		ProtocolUtil.fillStringData(arrayOfByte2, str, 92);
		ProtocolUtil.fillIntData(arrayOfByte2, 0, 100 + 1 + 1);
		return arrayOfByte2;
	}
}
