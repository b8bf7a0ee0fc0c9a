/*
 * Receives engine events from the Zego Express SDK and forwards them to handlers held on
 * UpdateHelper.app. Publisher, capture and local device events go to sessionState and are dropped
 * while it is null. Player events and remote sound levels go to the handler stored in cache under
 * the event's stream ID. Room state changes are recorded, passed to every cached handler and, on
 * disconnect, start a new room login. A token nearing expiry calls socketHelper.requestInit and
 * passes any returned bundle to UpdateHelper.showBundleError.
 */
package app.ui2;

import android.os.Bundle;

import im.zego.zegoexpress.callback.IZegoEventHandler;
import im.zego.zegoexpress.constants.ZegoDeviceExceptionType;
import im.zego.zegoexpress.constants.ZegoDeviceType;
import im.zego.zegoexpress.constants.ZegoPlayerMediaEvent;
import im.zego.zegoexpress.constants.ZegoPlayerState;
import im.zego.zegoexpress.constants.ZegoPublishChannel;
import im.zego.zegoexpress.constants.ZegoPublisherState;
import im.zego.zegoexpress.constants.ZegoRoomState;
import im.zego.zegoexpress.constants.ZegoUpdateType;
import im.zego.zegoexpress.constants.ZegoVideoCodecID;
import im.zego.zegoexpress.entity.ZegoPlayStreamQuality;
import im.zego.zegoexpress.entity.ZegoPublishStreamQuality;
import im.zego.zegoexpress.entity.ZegoRoomConfig;
import im.zego.zegoexpress.entity.ZegoUser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Random;
import java.util.Set;

import org.json.JSONObject;

import app.chatui.ZegoStreamEventHandler;

public final class ZegoEventForwarder extends IZegoEventHandler {
    @Override
    public final void onCapturedSoundLevelUpdate(float soundLevel) {
        // The session-level events share one pattern: sessionState is read once into a local, so
        // the null check and the call use the same reference.
        ZegoStreamEventHandler handler = UpdateHelper.app.sessionState;
        if(handler == null) {
            return;
        }

        handler.onCapturedSoundLevelUpdate(soundLevel);
    }

    @Override
    public final void onLocalDeviceExceptionOccurred(final ZegoDeviceExceptionType exceptionType, ZegoDeviceType deviceType, String deviceID) {
        ZegoStreamEventHandler handler = UpdateHelper.app.sessionState;
        if(handler != null) {
            handler.onLocalDeviceExceptionOccurred(exceptionType, deviceType, deviceID);
        }

        switch(exceptionType) {
            case GENERIC:
            case INVALID_ID:
            case PERMISSION_NOT_GRANTED:
            case ZERO_CAPTURE_FPS:
            case DEVICE_OCCUPIED:
                break;
            default: {
                exceptionType.toString();
                break;
            }
        }
    }

    @Override
    public final void onPlayerMediaEvent(String streamID, ZegoPlayerMediaEvent event) {
        super.onPlayerMediaEvent(streamID, event);
        // Per-stream events reach only the handler cached under that stream ID, after the SDK's
        // default runs through super. The cached value must be an IZegoEventHandler, or the cast
        // throws.
        if(UpdateHelper.app.cache.get(streamID) != null) {
            ((IZegoEventHandler) UpdateHelper.app.cache.get(streamID)).onPlayerMediaEvent(streamID, event);
        }
    }

    @Override
    public final void onPlayerQualityUpdate(String streamID, ZegoPlayStreamQuality quality) {
        super.onPlayerQualityUpdate(streamID, quality);
        if(UpdateHelper.app.cache.get(streamID) != null) {
            ((IZegoEventHandler) UpdateHelper.app.cache.get(streamID)).onPlayerQualityUpdate(streamID, quality);
        }
    }

    @Override
    public final void onPlayerStateUpdate(String streamID, ZegoPlayerState state, int errorCode, JSONObject extendedData) {
        super.onPlayerStateUpdate(streamID, state, errorCode, extendedData);
        if(UpdateHelper.app.cache.get(streamID) != null) {
            ((IZegoEventHandler) UpdateHelper.app.cache.get(streamID)).onPlayerStateUpdate(streamID, state, errorCode, extendedData);
        }
    }

    @Override
    public final void onPlayerVideoSizeChanged(String streamID, int width, int height) {
        super.onPlayerVideoSizeChanged(streamID, width, height);
        if(UpdateHelper.app.cache.get(streamID) != null) {
            ((IZegoEventHandler) UpdateHelper.app.cache.get(streamID)).onPlayerVideoSizeChanged(streamID, width, height);
        }
    }

    @Override
    public final void onPublisherCapturedAudioFirstFrame() {
        ZegoStreamEventHandler handler = UpdateHelper.app.sessionState;
        if(handler == null) {
            return;
        }

        handler.onPublisherCapturedAudioFirstFrame();
    }

    @Override
    public final void onPublisherCapturedVideoFirstFrame(ZegoPublishChannel channel) {
        ZegoStreamEventHandler handler = UpdateHelper.app.sessionState;
        if(handler == null) {
            return;
        }

        handler.onPublisherCapturedVideoFirstFrame(channel);
    }

    @Override
    public final void onPublisherQualityUpdate(String streamID, ZegoPublishStreamQuality quality) {
        ZegoStreamEventHandler handler = UpdateHelper.app.sessionState;
        if(handler == null) {
            return;
        }

        handler.onPublisherQualityUpdate(streamID, quality);
    }

    @Override
    public final void onPublisherRelayCDNStateUpdate(String streamID, ArrayList streamInfoList) {
        ZegoStreamEventHandler handler = UpdateHelper.app.sessionState;
        if(handler == null) {
            return;
        }

        handler.onPublisherRelayCDNStateUpdate(streamID, streamInfoList);
    }

    @Override
    public final void onPublisherRenderVideoFirstFrame(ZegoPublishChannel channel) {
        ZegoStreamEventHandler handler = UpdateHelper.app.sessionState;
        if(handler == null) {
            return;
        }

        handler.onPublisherRenderVideoFirstFrame(channel);
    }

    @Override
    public final void onPublisherStateUpdate(String streamID, ZegoPublisherState state, int errorCode, JSONObject extendedData) {
        ZegoStreamEventHandler handler = UpdateHelper.app.sessionState;
        if(handler == null) {
            return;
        }

        handler.onPublisherStateUpdate(streamID, state, errorCode, extendedData);
    }

    @Override
    public final void onPublisherVideoEncoderChanged(ZegoVideoCodecID fromCodecID, ZegoVideoCodecID toCodecID, ZegoPublishChannel channel) {
        IZegoEventHandler handler = UpdateHelper.app.sessionState;
        if(handler == null) {
            return;
        }

        handler.onPublisherVideoEncoderChanged(fromCodecID, toCodecID, channel);
    }

    @Override
    public final void onPublisherVideoSizeChanged(int width, int height, ZegoPublishChannel channel) {
        ZegoStreamEventHandler handler = UpdateHelper.app.sessionState;
        if(handler == null) {
            return;
        }

        handler.onPublisherVideoSizeChanged(width, height, channel);
    }

    @Override
    public final void onRemoteSoundLevelUpdate(HashMap soundLevelInfos) {
        // Each cached stream gets a one-entry map holding only its own level. For example, levels
        // {a: 0.3, b: 0.7} with only a cached send {a: 0.3} to a's handler and drop b.
        for(String streamID : (Set<String>) soundLevelInfos.keySet()) {
            if(UpdateHelper.app.cache.containsKey(streamID)) {
                HashMap<String, Float> streamLevel = new HashMap<>();
                streamLevel.put(streamID, (Float) soundLevelInfos.get(streamID));
                ((IZegoEventHandler) UpdateHelper.app.cache.get(streamID)).onRemoteSoundLevelUpdate(streamLevel);
            }
        }
    }

    @Override
    public final void onRoomStateUpdate(String roomID, ZegoRoomState state, int errorCode, JSONObject extendedData) {
        // roomState is stored before the handlers are called, so any handler reading it during the
        // callback sees the new state.
        UpdateHelper.app.roomState = state;
        for(String streamID : (Set<String>) UpdateHelper.app.cache.keySet()) {
            if(UpdateHelper.app.cache.containsKey(streamID)) {
                ((IZegoEventHandler) UpdateHelper.app.cache.get(streamID)).onRoomStateUpdate(roomID, state, errorCode, extendedData);
            }
        }

        switch(state) {
            case DISCONNECTED: {
                // If either name is empty, both are regenerated: userId as three digits from 000
                // to 999 and nickname as four digits from 0000 to 9999. For example, 7 gives 007
                // and 42 gives 0042.
                if((UpdateHelper.app.userId.equalsIgnoreCase(""))
                        || (UpdateHelper.app.nickname.equalsIgnoreCase(""))) {
                    Random random = new Random();
                    UpdateHelper.app.userId = String.format(Locale.getDefault(), "%03d", random.nextInt(1000));
                    UpdateHelper.app.nickname = String.format(Locale.getDefault(), "%04d", random.nextInt(10000));
                }

                String roomNumber = UpdateHelper.app.userId;
                String userSuffix = UpdateHelper.app.nickname;
                String deviceId = UpdateHelper.app.deviceId;
                // 1002033 is left alone; any other disconnect logs in to the room again
                if(errorCode != 1002033) {
                    // A non-empty pendingTag is passed as the room token; otherwise the login goes
                    // ahead without a room config.
                    if(!UpdateHelper.app.pendingTag.equalsIgnoreCase("")) {
                        ZegoRoomConfig config = new ZegoRoomConfig();
                        config.token = UpdateHelper.app.pendingTag;
                        // The room ID is ROOM_ plus userId. The user ID is USER_ plus the first 8
                        // characters of deviceId plus nickname. A deviceId shorter than 8
                        // characters throws StringIndexOutOfBoundsException.
                        UpdateHelper.app.zegoEngine.loginRoom("ROOM_" + UpdateHelper.app.userId,
                                new ZegoUser("USER_" + UpdateHelper.app.deviceId.substring(0, 8) + UpdateHelper.app.nickname), config);
                    } else {
                        UpdateHelper.app.zegoEngine.loginRoom("ROOM_" + UpdateHelper.app.userId,
                                new ZegoUser("USER_" + UpdateHelper.app.deviceId.substring(0, 8) + UpdateHelper.app.nickname));
                    }
                }

                break;
            }
            // States other than DISCONNECTED only reach the cached handlers.
            default:
                break;
        }
    }

    @Override
    public final void onRoomTokenWillExpire(String roomID, int remainTimeInSecond) {
        // A null bundle ends the call; otherwise the whole bundle goes to showBundleError. The
        // room ID and remaining seconds are not used.
        Bundle pending = UpdateHelper.app.socketHelper.requestInit();
        if(pending == null) {
            return;
        }

        String stat = (String) pending.get("STAT");
        String error = (String) pending.get("ERR");
        UpdateHelper.showBundleError(pending);
    }

    /**
     * Room user changes are received but ignored.
     */
    @Override
    public final void onRoomUserUpdate(String roomID, ZegoUpdateType updateType, ArrayList userList) {
    }
}
