// Stand-in for ZEGO Express SDK's ZegoExpressEngine. No media server or camera is behind it: it keeps
// the state the app sets (room login, preview, publishing, playing per stream id, mutes, configs)
// and reports the state changes through the registered IZegoEventHandler on the main thread, as
// the engine does. While a stream is published it reports the publish quality every 3 s (the
// video config's bitrate, the audio config's bitrate unless the microphone is muted) and, with the
// sound level monitor on, the captured sound level every 100 ms (from the capture volume).
package im.zego.zegoexpress;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import org.json.JSONObject;

import im.zego.zegoexpress.callback.IZegoCustomVideoProcessHandler;
import im.zego.zegoexpress.callback.IZegoDestroyCompletionCallback;
import im.zego.zegoexpress.callback.IZegoEventHandler;
import im.zego.zegoexpress.constants.ZegoCapturePipelineScaleMode;
import im.zego.zegoexpress.constants.ZegoOrientation;
import im.zego.zegoexpress.constants.ZegoPlayerState;
import im.zego.zegoexpress.constants.ZegoPublishChannel;
import im.zego.zegoexpress.constants.ZegoPublisherState;
import im.zego.zegoexpress.constants.ZegoRoomState;
import im.zego.zegoexpress.constants.ZegoVideoMirrorMode;
import im.zego.zegoexpress.entity.ZegoAudioConfig;
import im.zego.zegoexpress.entity.ZegoCDNConfig;
import im.zego.zegoexpress.entity.ZegoCanvas;
import im.zego.zegoexpress.entity.ZegoCustomVideoProcessConfig;
import im.zego.zegoexpress.entity.ZegoEngineConfig;
import im.zego.zegoexpress.entity.ZegoEngineProfile;
import im.zego.zegoexpress.entity.ZegoPlayerConfig;
import im.zego.zegoexpress.entity.ZegoPublishStreamQuality;
import im.zego.zegoexpress.entity.ZegoRoomConfig;
import im.zego.zegoexpress.entity.ZegoUser;
import im.zego.zegoexpress.entity.ZegoVideoConfig;
import im.zego.zegoexpress.entity.ZegoWatermark;

public final class ZegoExpressEngine {
    /** Error code reported when a stream is published before the room is logged in. */
    private static final int ERROR_NOT_LOGGED_IN = 1002001;

    private static ZegoEngineConfig engineConfig;
    private static ZegoExpressEngine instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final ZegoEngineProfile profile;
    private IZegoEventHandler eventHandler;
    private IZegoCustomVideoProcessHandler processHandler;
    private boolean customProcessing;
    private boolean soundLevelMonitor;

    private String roomID;
    private ZegoUser user;
    private String token;

    private ZegoVideoConfig videoConfig = new ZegoVideoConfig();
    private ZegoAudioConfig audioConfig = new ZegoAudioConfig();
    private boolean hardwareEncoder;
    private boolean hardwareDecoder;
    private ZegoVideoMirrorMode mirrorMode = ZegoVideoMirrorMode.BOTH_MIRROR;
    private ZegoCapturePipelineScaleMode scaleMode;
    private ZegoOrientation orientation = ZegoOrientation.ORIENTATION_0;
    private int captureVolume = 100;
    private boolean audioCapture = true;
    private boolean frontCamera = true;
    private boolean microphoneMuted;
    private ZegoCanvas previewCanvas;
    private ZegoWatermark watermark;
    private ZegoCDNConfig publishCdn;
    private String publishingStreamID;
    private long processedFrames;
    /**
     * The reported numbers are the configured bitrates, not measured ones: with the default
     * configs, an unmuted stream being published reports 600 video and 48 audio kbps on every
     * tick, whereas the ZEGO SDK reports what was actually sent.
     */
    private final Runnable qualityReport = new Runnable() {
        @Override
        public void run() {
            final String streamID = publishingStreamID;
            if (streamID == null) {
                return;
            }
            final ZegoPublishStreamQuality quality = new ZegoPublishStreamQuality();
            quality.videoKBPS = videoConfig.bitrate;
            quality.audioKBPS = microphoneMuted || !audioCapture ? 0 : audioConfig.bitrate;
            post(new Event() {
                @Override
                void deliver(IZegoEventHandler handler) {
                    handler.onPublisherQualityUpdate(streamID, quality);
                }
            });
            mainHandler.postDelayed(this, 3000);
        }
    };
    private final Runnable soundLevelReport = new Runnable() {
        @Override
        public void run() {
            if (publishingStreamID == null || !soundLevelMonitor) {
                return;
            }
            // The capture volume runs 0..200 (100 is unchanged); the level is 0..100.
            final float level = microphoneMuted || !audioCapture ? 0 : Math.min(100, captureVolume / 2f);
            post(new Event() {
                @Override
                void deliver(IZegoEventHandler handler) {
                    handler.onCapturedSoundLevelUpdate(level);
                }
            });
            mainHandler.postDelayed(this, 100);
        }
    };

    private final Map<String, ZegoPlayerConfig> playing = new HashMap<>();
    private final Map<String, ZegoCanvas> playCanvases = new HashMap<>();
    private final Map<String, int[]> bufferRanges = new HashMap<>();
    private final HashSet<String> audioMuted = new HashSet<>();
    private final HashSet<String> videoMuted = new HashSet<>();

    private ZegoExpressEngine(ZegoEngineProfile profile, IZegoEventHandler eventHandler) {
        this.profile = profile;
        this.eventHandler = eventHandler;
    }

    public static void setEngineConfig(ZegoEngineConfig config, Application application) {
        engineConfig = config;
    }

    public static ZegoExpressEngine createEngine(ZegoEngineProfile profile, IZegoEventHandler eventHandler) {
        if (instance == null) {
            instance = new ZegoExpressEngine(profile, eventHandler);
        }
        return instance;
    }

    public static void destroyEngine(final IZegoDestroyCompletionCallback callback) {
        ZegoExpressEngine engine = instance;
        instance = null;
        if (engine != null) {
            engine.eventHandler = null;
        }
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.onDestroyCompletion();
                }
            });
        }
    }

    public void setEventHandler(IZegoEventHandler eventHandler) {
        this.eventHandler = eventHandler;
    }

    public void startSoundLevelMonitor() {
        soundLevelMonitor = true;
        mainHandler.removeCallbacks(soundLevelReport);
        mainHandler.post(soundLevelReport);
    }

    public void stopSoundLevelMonitor() {
        soundLevelMonitor = false;
    }

    public void enableCustomVideoProcessing(boolean enable, ZegoCustomVideoProcessConfig config, ZegoPublishChannel channel) {
        customProcessing = enable;
    }

    /**
     * The handler is only stored: this stub never calls its onStart or
     * onCapturedUnprocessedTextureData, whereas the ZEGO SDK feeds it captured textures once
     * custom processing is enabled and capture starts.
     */
    public void setCustomVideoProcessHandler(IZegoCustomVideoProcessHandler handler) {
        processHandler = handler;
    }

    public void sendCustomVideoProcessedTextureData(int textureID, int width, int height, long referenceTimeMillisecond) {
        // Frames sent here are only counted; nothing is encoded or published.
        processedFrames++;
    }

    public void loginRoom(String roomID, ZegoUser user) {
        loginRoom(roomID, user, null);
    }

    /**
     * Login always succeeds here: CONNECTING and then CONNECTED are posted at once with error 0,
     * and the token is never checked, unlike the ZEGO SDK, which waits on its server and can
     * report a failure.
     */
    public void loginRoom(final String roomID, ZegoUser user, ZegoRoomConfig config) {
        this.roomID = roomID;
        this.user = user;
        this.token = config == null ? null : config.token;
        post(new Event() {
            @Override
            void deliver(IZegoEventHandler handler) {
                handler.onRoomStateUpdate(roomID, ZegoRoomState.CONNECTING, 0, new JSONObject());
            }
        });
        post(new Event() {
            @Override
            void deliver(IZegoEventHandler handler) {
                handler.onRoomStateUpdate(roomID, ZegoRoomState.CONNECTED, 0, new JSONObject());
            }
        });
    }

    /** Leaving the room also stops what was published and played in it. */
    public void logoutRoom() {
        final String room = roomID;
        if (room == null) {
            return;
        }
        stopPublishingStream();
        for (String streamID : playing.keySet().toArray(new String[0])) {
            stopPlayingStream(streamID);
        }
        roomID = null;
        user = null;
        post(new Event() {
            @Override
            void deliver(IZegoEventHandler handler) {
                handler.onRoomStateUpdate(room, ZegoRoomState.DISCONNECTED, 0, new JSONObject());
            }
        });
    }

    public void renewToken(String roomID, String token) {
        if (roomID != null && roomID.equals(this.roomID)) {
            this.token = token;
        }
    }

    public void setVideoConfig(ZegoVideoConfig config) {
        videoConfig = config;
    }

    public ZegoVideoConfig getVideoConfig() {
        return videoConfig;
    }

    public void setAudioConfig(ZegoAudioConfig config) {
        audioConfig = config;
    }

    public void enableHardwareEncoder(boolean enable) {
        hardwareEncoder = enable;
    }

    public void enableHardwareDecoder(boolean enable) {
        hardwareDecoder = enable;
    }

    public void setVideoMirrorMode(ZegoVideoMirrorMode mode) {
        mirrorMode = mode;
    }

    public void setCaptureVolume(int volume) {
        captureVolume = volume;
    }

    public void enableAudioCaptureDevice(boolean enable) {
        audioCapture = enable;
    }

    public void setCapturePipelineScaleMode(ZegoCapturePipelineScaleMode mode) {
        scaleMode = mode;
    }

    public void startPreview(ZegoCanvas canvas) {
        // Only the canvas is kept; no camera image is drawn into its view, as the ZEGO SDK would
        // do.
        previewCanvas = canvas;
    }

    public void stopPreview() {
        previewCanvas = null;
    }

    public void useFrontCamera(boolean enable) {
        frontCamera = enable;
    }

    public void setPublishWatermark(ZegoWatermark watermark, boolean isPreviewVisible) {
        this.watermark = watermark;
    }

    /** The picture published in place of the camera (set by setPublishWatermark; null for none). */
    public ZegoWatermark watermark() {
        return watermark;
    }

    public void muteMicrophone(boolean mute) {
        microphoneMuted = mute;
    }

    public void setAppOrientation(ZegoOrientation orientation) {
        this.orientation = orientation;
    }

    public void enablePublishDirectToCDN(boolean enable, ZegoCDNConfig config) {
        publishCdn = enable ? config : null;
    }

    public void startPublishingStream(final String streamID) {
        if (roomID == null) {
            post(new Event() {
                @Override
                void deliver(IZegoEventHandler handler) {
                    handler.onPublisherStateUpdate(streamID, ZegoPublisherState.NO_PUBLISH, ERROR_NOT_LOGGED_IN, new JSONObject());
                }
            });
            return;
        }
        publishingStreamID = streamID;
        post(new Event() {
            @Override
            void deliver(IZegoEventHandler handler) {
                handler.onPublisherStateUpdate(streamID, ZegoPublisherState.PUBLISH_REQUESTING, 0, new JSONObject());
            }
        });
        post(new Event() {
            @Override
            void deliver(IZegoEventHandler handler) {
                handler.onPublisherStateUpdate(streamID, ZegoPublisherState.PUBLISHING, 0, new JSONObject());
            }
        });
        mainHandler.removeCallbacks(qualityReport);
        mainHandler.postDelayed(qualityReport, 3000);
        mainHandler.removeCallbacks(soundLevelReport);
        mainHandler.post(soundLevelReport);
    }

    public void stopPublishingStream() {
        final String streamID = publishingStreamID;
        if (streamID == null) {
            return;
        }
        publishingStreamID = null;
        post(new Event() {
            @Override
            void deliver(IZegoEventHandler handler) {
                handler.onPublisherStateUpdate(streamID, ZegoPublisherState.NO_PUBLISH, 0, new JSONObject());
            }
        });
    }

    /**
     * Playing always reaches PLAYING with error 0 and draws nothing into the canvas, whereas the
     * ZEGO SDK connects to the stream and can report a failure.
     */
    public void startPlayingStream(final String streamID, ZegoCanvas canvas, ZegoPlayerConfig config) {
        playing.put(streamID, config);
        playCanvases.put(streamID, canvas);
        post(new Event() {
            @Override
            void deliver(IZegoEventHandler handler) {
                handler.onPlayerStateUpdate(streamID, ZegoPlayerState.PLAY_REQUESTING, 0, new JSONObject());
            }
        });
        post(new Event() {
            @Override
            void deliver(IZegoEventHandler handler) {
                handler.onPlayerStateUpdate(streamID, ZegoPlayerState.PLAYING, 0, new JSONObject());
            }
        });
    }

    public void stopPlayingStream(final String streamID) {
        playCanvases.remove(streamID);
        bufferRanges.remove(streamID);
        audioMuted.remove(streamID);
        videoMuted.remove(streamID);
        if (!playing.containsKey(streamID)) {
            return;
        }
        playing.remove(streamID);
        post(new Event() {
            @Override
            void deliver(IZegoEventHandler handler) {
                handler.onPlayerStateUpdate(streamID, ZegoPlayerState.NO_PLAY, 0, new JSONObject());
            }
        });
    }

    public void setPlayStreamBufferIntervalRange(String streamID, int minBufferInterval, int maxBufferInterval) {
        bufferRanges.put(streamID, new int[] {minBufferInterval, maxBufferInterval});
    }

    public void mutePlayStreamAudio(String streamID, boolean mute) {
        if (mute) {
            audioMuted.add(streamID);
        } else {
            audioMuted.remove(streamID);
        }
    }

    public void mutePlayStreamVideo(String streamID, boolean mute) {
        if (mute) {
            videoMuted.add(streamID);
        } else {
            videoMuted.remove(streamID);
        }
    }

    /** Hands a callback to the handler registered when it runs, on the main thread. */
    private void post(final Event event) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                IZegoEventHandler handler = eventHandler;
                if (handler != null) {
                    event.deliver(handler);
                }
            }
        });
    }

    private abstract static class Event {
        abstract void deliver(IZegoEventHandler handler);
    }
}
