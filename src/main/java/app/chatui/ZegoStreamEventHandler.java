/*
 * Receives streaming-SDK events for one view and acts on them according to mode. In mode 1 the
 * view is a PublishView: publisher state drives AppState.config.region, camera-status broadcasts,
 * stopPublish and delayed retries, while quality and microphone-level events update its bitrate
 * field and volume meter. In mode 0 the view is a U_PLAY_TOP_VIDEO4 with nine numbered stream
 * slots: player state marks slots playing and schedules resets, a room reconnect restarts flagged
 * slots, and remote levels drive each slot's meter. Events a mode does not handle, and every event
 * for any other mode value, go to the IZegoEventHandler defaults.
 */
package app.chatui;

import android.content.Intent;
import android.os.Handler;
import android.view.TextureView;
import android.widget.ImageView;
import android.widget.Toast;

import im.zego.zegoexpress.callback.IZegoEventHandler;
import im.zego.zegoexpress.constants.ZegoDeviceExceptionType;
import im.zego.zegoexpress.constants.ZegoDeviceType;
import im.zego.zegoexpress.constants.ZegoPlayerMediaEvent;
import im.zego.zegoexpress.constants.ZegoPlayerState;
import im.zego.zegoexpress.constants.ZegoPublishChannel;
import im.zego.zegoexpress.constants.ZegoPublisherState;
import im.zego.zegoexpress.constants.ZegoRoomState;
import im.zego.zegoexpress.entity.ZegoPlayStreamQuality;
import im.zego.zegoexpress.entity.ZegoPublishStreamQuality;
import im.zego.zegoexpress.entity.ZegoStreamRelayCDNInfo;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

import tv.solvolor.J1.APP;
import tv.solvolor.J1._LIB.AbsoluteLayout_V1;
import tv.solvolor.J1._PLAY.U_PLAY_TOP_VIDEO4;

import app.sdk.IntentFactory;
import app.chat.ui.ControlTask;
import app.chat.ui.PublishView;
import app.model.AppState;
import app.model.StreamSlot;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import websocket.DelayedTask;

public final class ZegoStreamEventHandler extends IZegoEventHandler {
    /**
     * Final and read by every callback's switch, so one handler instance keeps a single role for
     * its whole life.
     */
    public final int mode;
    /**
     * Downcast on each handled callback to PublishView (mode 1) or U_PLAY_TOP_VIDEO4 (mode 0); a
     * view whose type does not match the mode throws ClassCastException on the first callback that
     * mode handles.
     */
    public final AbsoluteLayout_V1 view;

    public ZegoStreamEventHandler(AbsoluteLayout_V1 view, int mode) {
        this.mode = mode;
        this.view = view;
    }

    /**
     * In mode 1, and only while previewing, publisher state is mirrored into
     * AppState.config.region and a camera-status broadcast, and then the error code decides on a
     * delayed retry. The state switch and the error switch run one after the other, so both can
     * act on the same call.
     */
    @Override
    public void onPublisherStateUpdate(String streamID, ZegoPublisherState state, int errorCode, JSONObject extendedData) {
        switch (mode) {
            case 1:
                PublishView publishView = (PublishView) view;
                // Updates that arrive while isPreviewing is false are dropped, not queued, and
                // nothing here calls super.
                if(publishView.isPreviewing) {
                    switch (state) {
                        case PUBLISHING:
                            Toast.makeText(publishView.getContext(), "開始直播", Toast.LENGTH_SHORT).show();
                            // PUBLISHING stores region "9" and NO_PUBLISH below stores "0"; every
                            // other state leaves region unchanged.
                            AppState.config.region = "9";
                            // Goes through IntentFactory with the CHANGE_CAM_STAT_ACTION action,
                            // passing STAT and ERR each followed by an empty string. The
                            // NO_PUBLISH path below reports STAT as "ERR".
                            IntentFactory.send(publishView.app, IntentFactory.create("CHANGE_CAM_STAT_ACTION", "STAT", "", "ERR", ""));
                            break;
                        case NO_PUBLISH:
                            AppState.config.region = "0";
                            // Built directly with a CHATNU extra holding the view's chatIndex and
                            // sent through LocalBroadcastManager, so it reaches only receivers
                            // registered in this app's process.
                            Intent intent = new Intent("CHANGE_CAM_STAT_ACTION");
                            intent.putExtra("CHATNU", publishView.chatIndex);
                            intent.putExtra("STAT", "ERR");
                            intent.putExtra("ERR", "");
                            LocalBroadcastManager.getInstance(publishView.app.getApplicationContext()).sendBroadcast(intent);
                            // stopPublish runs on every NO_PUBLISH update while previewing,
                            // whatever the error code, including 0.
                            publishView.stopPublish();
                            break;
                        default:
                            break;
                    }
                    // retry publishing after these errors
                    switch (errorCode) {
                        // Both listed codes are handled the same way: a ControlTask with argument
                        // 1 is posted on the view's handler 1500 ms later, but only when the state
                        // is NO_PUBLISH, so the stopPublish above has already run. Any other code,
                        // including 0, schedules nothing.
                        case 1003021:
                            if (state == ZegoPublisherState.NO_PUBLISH) {
                                publishView.handler.postDelayed(new ControlTask(publishView, 1), 1500L);
                            }
                            break;
                        case 1003029:
                            if (state == ZegoPublisherState.NO_PUBLISH) {
                                publishView.handler.postDelayed(new ControlTask(publishView, 1), 1500L);
                            }
                            break;
                        default:
                            break;
                    }
                }
                break;
            default:
                super.onPublisherStateUpdate(streamID, state, errorCode, extendedData);
                break;
        }
    }
    
    /**
     * First rendered preview frame: mode 1 drops it without calling super, and other modes forward
     * it.
     */
    @Override
    public void onPublisherRenderVideoFirstFrame(ZegoPublishChannel channel) {
        switch (mode) {
            case 1:
                break;
            default:
                super.onPublisherRenderVideoFirstFrame(channel);
                break;
        }
    }

    /**
     * Stores the combined video and audio rate as a truncated int: 1200.7 + 48.5 kbps gives
     * bitrateKbps 1249. While not previewing the field keeps its last value.
     */
    @Override
    public void onPublisherQualityUpdate(String streamID, ZegoPublishStreamQuality quality) {
        switch (mode) {
            case 1:
                PublishView publishView = (PublishView) view;
                if(publishView.isPreviewing) {
                    publishView.bitrateKbps = (int) (quality.videoKBPS + quality.audioKBPS);
                }
                break;
            default:
                super.onPublisherQualityUpdate(streamID, quality);
                break;
        }
    }

    /**
     * The first captured video frame is likewise a no-op in mode 1.
     */
    @Override
    public void onPublisherCapturedVideoFirstFrame(ZegoPublishChannel channel) {
        switch (mode) {
            case 1:
                break;
            default:
                super.onPublisherCapturedVideoFirstFrame(channel);
                break;
        }
    }

    /**
     * CDN relay state changes are ignored in mode 1 and forwarded in every other mode.
     */
    @Override
    public void onPublisherRelayCDNStateUpdate(String streamID, ArrayList<ZegoStreamRelayCDNInfo> infoList) {
        switch (mode) {
            case 1:
                break;
            default:
                super.onPublisherRelayCDNStateUpdate(streamID, infoList);
                break;
        }
    }

    /**
     * The first captured audio frame is also swallowed in mode 1.
     */
    @Override
    public void onPublisherCapturedAudioFirstFrame() {
        switch (mode) {
            case 1:
                break;
            default:
                super.onPublisherCapturedAudioFirstFrame();
                break;
        }
    }

    /**
     * Publish-side video size changes are not acted on in mode 1; other modes reach the default.
     */
    @Override
    public void onPublisherVideoSizeChanged(int width, int height, ZegoPublishChannel channel) {
        switch (mode) {
            case 1:
                break;
            default:
                super.onPublisherVideoSizeChanged(width, height, channel);
                break;
        }
    }

    /**
     * Mode 0 lets the default run first. It then maps the stream ID to a slot and a TextureView
     * and records whether that slot is playing. On a NO_PLAY with an error, it schedules a
     * one-time reset for views tagged 1 to 4.
     */
    @Override
    public void onPlayerStateUpdate(String streamID, ZegoPlayerState state, int errorCode, JSONObject extendedData) {
        switch (mode) {
            case 0:
                super.onPlayerStateUpdate(streamID, state, errorCode, extendedData);
                U_PLAY_TOP_VIDEO4 playView = (U_PLAY_TOP_VIDEO4) view;
                StreamSlot slot = null;
                // Stream IDs are matched case-insensitively in order 1 to 9, and the first match
                // wins, so two slots sharing a name resolve to the lower number. An unmatched
                // stream leaves slot null, and the update is ignored.
                if (playView.streamName1 != null && playView.streamName1.equalsIgnoreCase(streamID)) {
                    slot = playView.slots.get(1);
                } else if (playView.streamName2 != null && playView.streamName2.equalsIgnoreCase(streamID)) {
                    slot = playView.slots.get(2);
                } else if (playView.streamName3 != null && playView.streamName3.equalsIgnoreCase(streamID)) {
                    slot = playView.slots.get(3);
                } else if (playView.streamName4 != null && playView.streamName4.equalsIgnoreCase(streamID)) {
                    slot = playView.slots.get(4);
                } else if (playView.streamName5 != null && playView.streamName5.equalsIgnoreCase(streamID)) {
                    slot = playView.slots.get(5);
                } else if (playView.streamName6 != null && playView.streamName6.equalsIgnoreCase(streamID)) {
                    slot = playView.slots.get(6);
                } else if (playView.streamName7 != null && playView.streamName7.equalsIgnoreCase(streamID)) {
                    slot = playView.slots.get(7);
                } else if (playView.streamName8 != null && playView.streamName8.equalsIgnoreCase(streamID)) {
                    slot = playView.slots.get(8);
                } else if (playView.streamName9 != null && playView.streamName9.equalsIgnoreCase(streamID)) {
                    slot = playView.slots.get(9);
                }
                if (slot != null) {
                    // The same name matching picks the TextureView, so slot N pairs with
                    // playerViewN.
                    TextureView textureView = null;
                    if (playView.streamName1 != null && playView.streamName1.equalsIgnoreCase(streamID)) {
                        textureView = playView.playerView1;
                    } else if (playView.streamName2 != null && playView.streamName2.equalsIgnoreCase(streamID)) {
                        textureView = playView.playerView2;
                    } else if (playView.streamName3 != null && playView.streamName3.equalsIgnoreCase(streamID)) {
                        textureView = playView.playerView3;
                    } else if (playView.streamName4 != null && playView.streamName4.equalsIgnoreCase(streamID)) {
                        textureView = playView.playerView4;
                    } else if (playView.streamName5 != null && playView.streamName5.equalsIgnoreCase(streamID)) {
                        textureView = playView.playerView5;
                    } else if (playView.streamName6 != null && playView.streamName6.equalsIgnoreCase(streamID)) {
                        textureView = playView.playerView6;
                    } else if (playView.streamName7 != null && playView.streamName7.equalsIgnoreCase(streamID)) {
                        textureView = playView.playerView7;
                    } else if (playView.streamName8 != null && playView.streamName8.equalsIgnoreCase(streamID)) {
                        textureView = playView.playerView8;
                    } else if (playView.streamName9 != null && playView.streamName9.equalsIgnoreCase(streamID)) {
                        textureView = playView.playerView9;
                    }
                    if (textureView != null) {
                        // The key comes from the view's tag, not the matched slot number: a
                        // TextureView tagged 3 yields "VIDEO3". A null tag yields "VIDEOnull",
                        // which matches no reset branch.
                        String key = "VIDEO" + textureView.getTag();
                        switch (state) {
                            case NO_PLAY:
                                // Every NO_PLAY clears the flag, and onRoomStateUpdate reads it
                                // later to pick the streams to start again.
                                slot.playing = false;
                                switch (errorCode) {
                                    // A zero error code schedules no reset.
                                    case 0:
                                        break;
                                    default:
                                        // schedule one reset per view after a play error
                                        if (key.equals("VIDEO1")) {
                                            // resetState works as a latch. The first failing
                                            // update that finds 0.0 posts a VideoResetTask 1500 ms
                                            // later with the zero-based index (tag 1 gives 0).
                                            // Setting 1.0 then stops further posts until the value
                                            // returns to 0.0. Tags 5 to 9 have no branch, so they
                                            // never schedule a reset.
                                            if (playView.slots.get(1).resetState == 0.0) {
                                                new Handler().postDelayed(new VideoResetTask(this, textureView, 0), 1500L);
                                            }
                                            playView.slots.get(1).resetState = 1.0;
                                        } else if (key.equals("VIDEO2")) {
                                            if (playView.slots.get(2).resetState == 0.0) {
                                                new Handler().postDelayed(new VideoResetTask(this, textureView, 1), 1500L);
                                            }
                                            playView.slots.get(2).resetState = 1.0;
                                        } else if (key.equals("VIDEO3")) {
                                            if (playView.slots.get(3).resetState == 0.0) {
                                                new Handler().postDelayed(new VideoResetTask(this, textureView, 2), 1500L);
                                            }
                                            playView.slots.get(3).resetState = 1.0;
                                        } else if (key.equals("VIDEO4")) {
                                            if (playView.slots.get(4).resetState == 0.0) {
                                                new Handler().postDelayed(new VideoResetTask(this, textureView, 3), 1500L);
                                            }
                                            playView.slots.get(4).resetState = 1.0;
                                        }
                                        break;
                                }
                                break;
                            // Other player states fall outside this switch and leave the flag as
                            // it was.
                            case PLAYING:
                                slot.playing = true;

                                break;
                        }
                    }
                }
                break;
            default:
                super.onPlayerStateUpdate(streamID, state, errorCode, extendedData);
                break;
        }
    }
    
    /**
     * Both branches pass the event to super with unchanged arguments.
     */
    @Override
    public void onPlayerMediaEvent(String streamID, ZegoPlayerMediaEvent event) {
        switch (mode) {
            case 0:
                super.onPlayerMediaEvent(streamID, event);
                U_PLAY_TOP_VIDEO4 playView = (U_PLAY_TOP_VIDEO4) view;
                switch (event.ordinal()) {
                    case 0:
                        break;
                    case 1:
                        break;
                    case 2:
                        break;
                    case 3:
                        break;
                    default:
                        break;
                }
                break;
            default:
                super.onPlayerMediaEvent(streamID, event);
                break;
        }
    }

    /**
     * Both branches call super with the same arguments.
     */
    @Override
    public void onPlayerVideoSizeChanged(String streamID, int width, int height) {
        switch (mode) {
            case 0:
                super.onPlayerVideoSizeChanged(streamID, width, height);
                U_PLAY_TOP_VIDEO4 playView = (U_PLAY_TOP_VIDEO4) view;
                break;
            default:
                super.onPlayerVideoSizeChanged(streamID, width, height);
                break;
        }
    }
    
    /**
     * Mode 0 stores video plus audio kbps in playView.lastUpdateTime, truncated to long: 800.6 +
     * 64.2 gives 864. One field serves all nine streams, so it holds the figure from whichever
     * stream reported last.
     */
    @Override
    public void onPlayerQualityUpdate(String streamID, ZegoPlayStreamQuality quality) {
        switch (mode) {
            case 0:
                super.onPlayerQualityUpdate(streamID, quality);
                U_PLAY_TOP_VIDEO4 playView = (U_PLAY_TOP_VIDEO4) view;
                playView.lastUpdateTime = (long) (quality.videoKBPS + quality.audioKBPS);
                break;
            default:
                super.onPlayerQualityUpdate(streamID, quality);
                break;
        }
    }

    /**
     * In mode 1, while previewing, only PERMISSION_NOT_GRANTED acts: a DelayedTask built with 5
     * and this handler is posted on the view's handler 5000 ms later. Other exception types do
     * nothing, and mode 1 does not call super here.
     */
    @Override
    public void onLocalDeviceExceptionOccurred(ZegoDeviceExceptionType exceptionType, ZegoDeviceType deviceType, String deviceName) {
        switch (mode) {
            case 1:
                PublishView publishView = (PublishView) view;
                if(publishView.isPreviewing) {
                    switch (exceptionType) {
                        case ZERO_CAPTURE_FPS:
                            
                            break;
                        case DEVICE_OCCUPIED:
                            
                            break;
                        case INVALID_ID:
                            
                            break;
                        case GENERIC:
                            
                            break;
                        case PERMISSION_NOT_GRANTED:
                            publishView.handler.postDelayed(new DelayedTask(5, this), 5000L);
                            break;
                        default:

                            break;
                    }
                }
                break;
            default:
                super.onLocalDeviceExceptionOccurred(exceptionType, deviceType, deviceName);
                break;
        }
    }

    /**
     * Unlike the player callbacks, mode 0 skips super here, and other modes forward to it.
     */
    @Override
    public void onRoomStateUpdate(String roomID, ZegoRoomState state, int errorCode, JSONObject extendedData) {
        switch (mode) {
            case 0:
                U_PLAY_TOP_VIDEO4 playView = (U_PLAY_TOP_VIDEO4) view;
                if (state == ZegoRoomState.CONNECTED) {
                    // restart every requested stream that is not playing yet
                    for(int i = 1; i <= 9; i++) {
                        if(playView.playingFlags.get(i) && !playView.slots.get(i).playing) {
                            playView.startPlay(i);
                        }
                    }
                }
                break;
            default:
                super.onRoomStateUpdate(roomID, state, errorCode, extendedData);
                break;
        }
    }

    /**
     * Mode 1 turns the captured level into a fraction by dividing by 100 and, while previewing,
     * resizes the meter image and bar to that fraction of the view's layout height.
     */
    @Override
    public void onCapturedSoundLevelUpdate(float soundLevel) {
        switch (mode) {
            case 1:
                PublishView publishView = (PublishView) view;
                if(publishView.isPreviewing) {
                    // Example: with a layout height of 300 px and level 40, the fraction is 0.4
                    // and levelHeight is 120. volumeImage is placed at y -180 with full height
                    // 300, and volumeBar at y 180 with height 120, both 12 px wide at density 2.
                    // Level 100 fills the whole height; level 0 gives a zero-height bar.
                    publishView.lastSensorValue = soundLevel / 100;
                    float levelHeight = publishView.getLayoutParams().height * publishView.lastSensorValue;
                    // The width is 6 density-independent pixels converted with APP.density and
                    // then truncated by the int cast.
                    float barWidth = 6.0F * APP.density;
                    ImageView imageView = publishView.volumeImage;
                    int i = (int) (-(publishView
                            .getLayoutParams().height - levelHeight));
                    int i2 = (int) barWidth;

                    // The image is shifted up by the unfilled height, so its bottom edge lands at
                    // levelHeight. The bar's top sits at that same unfilled height, so it grows
                    // upward from the bottom.
                    APP.setViewLayout(imageView, 0, i, i2, publishView.getLayoutParams().height);

                    APP.setGroupLayout(publishView.volumeBar, 0, (int) (publishView.getLayoutParams().height - levelHeight), i2, (int) levelHeight);
                }
                break;
            default:
                super.onCapturedSoundLevelUpdate(soundLevel);
                break;
        }
    }
    
    /**
     * Mode 0 lets super run, then updates each stream's meter with the same steps as
     * onCapturedSoundLevelUpdate. Each meter is scaled to that slot's own videoContainer height
     * and then raised above its siblings.
     */
    @Override
    public void onRemoteSoundLevelUpdate(HashMap<String, Float> map) {
        switch (mode) {
            case 0:
                super.onRemoteSoundLevelUpdate(map);
                U_PLAY_TOP_VIDEO4 playView = (U_PLAY_TOP_VIDEO4) view;
                // Each slot that has a non-null stream name gets its meter updated when its
                // stream is in the map.
                if (playView.streamName1 != null) {
                    // containsKey is an exact, case-sensitive lookup, unlike the case-insensitive
                    // matching in onPlayerStateUpdate. A stream reported with different letter
                    // case leaves this meter unchanged.
                    if (map.containsKey(playView.streamName1)) {
                        playView.soundLevel1 = map.get(playView.streamName1);
                        // Stored on the play view as a fraction: a reported 25.0 becomes 0.25.
                        playView.soundLevel1 = playView.soundLevel1 / 100;
                        float levelHeight = (playView.videoContainer1.getLayoutParams().height * playView.soundLevel1);
                        float barWidth = (6.0F * APP.density);
                        ImageView imageView = playView.volumeBarImage1;
                        int i = (int) (-(playView.videoContainer1.getLayoutParams().height - levelHeight));
                        int i2 = (int) barWidth;

                        APP.setViewLayout(imageView, 0, i, i2, playView.videoContainer1.getLayoutParams().height);

                        APP.setGroupLayout(playView.volumeBarFrame1, 0, (int) (playView.videoContainer1.getLayoutParams().height - levelHeight), i2, (int) levelHeight);
                        // bringToFront moves the frame to the top of its parent's drawing order,
                        // so it draws over its siblings.
                        playView.volumeBarFrame1.bringToFront();
                    }
                }
                // Slot 2 repeats slot 1 with its own container, image and frame. For example,
                // height 240 at level 50 gives levelHeight 120, image y -120 and frame y 120.
                if (playView.streamName2 != null) {
                    if (map.containsKey(playView.streamName2)) {
                        playView.soundLevel2 = map.get(playView.streamName2);
                        playView.soundLevel2 = playView.soundLevel2 / 100;
                        float levelHeight = (playView.videoContainer2.getLayoutParams().height * playView.soundLevel2);
                        float barWidth = (6.0F * APP.density);
                        ImageView imageView2 = playView.volumeBarImage2;
                        int i3 = (int) (-(playView.videoContainer2.getLayoutParams().height - levelHeight));
                        int i4 = (int) barWidth;

                        APP.setViewLayout(imageView2, 0, i3, i4, playView.videoContainer2.getLayoutParams().height);

                        APP.setGroupLayout(playView.volumeBarFrame2, 0, (int) (playView.videoContainer2.getLayoutParams().height - levelHeight), i4, (int) levelHeight);
                        playView.volumeBarFrame2.bringToFront();
                    }
                }
                // Slot 3 at level 0 gives levelHeight 0: the image sits a full container height up
                // at y = -height, and the frame collapses to height 0.
                if (playView.streamName3 != null) {
                    if (map.containsKey(playView.streamName3)) {
                        playView.soundLevel3 = map.get(playView.streamName3);
                        playView.soundLevel3 = playView.soundLevel3 / 100;
                        float levelHeight = (playView.videoContainer3.getLayoutParams().height * playView.soundLevel3);
                        float barWidth = (6.0F * APP.density);
                        ImageView imageView3 = playView.volumeBarImage3;
                        int i5 = (int) (-(playView.videoContainer3.getLayoutParams().height - levelHeight));
                        int i6 = (int) barWidth;

                        APP.setViewLayout(imageView3, 0, i5, i6, playView.videoContainer3.getLayoutParams().height);

                        APP.setGroupLayout(playView.volumeBarFrame3, 0, (int) (playView.videoContainer3.getLayoutParams().height - levelHeight), i6, (int) levelHeight);
                        playView.volumeBarFrame3.bringToFront();
                    }
                }
                // For slot 4, the int casts truncate toward zero: height 333 at level 10 gives
                // levelHeight 33.3, image y -299, and frame y 299 with height 33.
                if (playView.streamName4 != null) {
                    if (map.containsKey(playView.streamName4)) {
                        playView.soundLevel4 = map.get(playView.streamName4);
                        playView.soundLevel4 = playView.soundLevel4 / 100;
                        float levelHeight = (playView.videoContainer4.getLayoutParams().height * playView.soundLevel4);
                        float barWidth = (6.0F * APP.density);
                        ImageView imageView4 = playView.volumeBarImage4;
                        int i7 = (int) (-(playView.videoContainer4.getLayoutParams().height - levelHeight));
                        int i8 = (int) barWidth;

                        APP.setViewLayout(imageView4, 0, i7, i8, playView.videoContainer4.getLayoutParams().height);

                        APP.setGroupLayout(playView.volumeBarFrame4, 0, (int) (playView.videoContainer4.getLayoutParams().height - levelHeight), i8, (int) levelHeight);
                        playView.volumeBarFrame4.bringToFront();
                    }
                }
                // Each slot is checked on its own, so one callback can update any subset of the
                // nine meters; streams absent from the map keep their previous level.
                if (playView.streamName5 != null) {
                    if (map.containsKey(playView.streamName5)) {
                        playView.soundLevel5 = map.get(playView.streamName5);
                        playView.soundLevel5 = playView.soundLevel5 / 100;
                        float levelHeight = (playView.videoContainer5.getLayoutParams().height * playView.soundLevel5);
                        float barWidth = (6.0F * APP.density);
                        ImageView imageView5 = playView.volumeBarImage5;
                        int i9 = (int) (-(playView.videoContainer5.getLayoutParams().height - levelHeight));
                        int i10 = (int) barWidth;

                        APP.setViewLayout(imageView5, 0, i9, i10, playView.videoContainer5.getLayoutParams().height);

                        APP.setGroupLayout(playView.volumeBarFrame5, 0, (int) (playView.videoContainer5.getLayoutParams().height - levelHeight), i10, (int) levelHeight);
                        playView.volumeBarFrame5.bringToFront();
                    }
                }
                // Slot 6 repeats the same calculation with its own numbered fields.
                if (playView.streamName6 != null) {
                    if (map.containsKey(playView.streamName6)) {
                        playView.soundLevel6 = map.get(playView.streamName6);
                        playView.soundLevel6 = playView.soundLevel6 / 100;
                        float levelHeight = (playView.videoContainer6.getLayoutParams().height * playView.soundLevel6);
                        float barWidth = (6.0F * APP.density);
                        ImageView imageView6 = playView.volumeBarImage6;
                        int i11 = (int) (-(playView.videoContainer6.getLayoutParams().height - levelHeight));
                        int i12 = (int) barWidth;

                        APP.setViewLayout(imageView6, 0, i11, i12, playView.videoContainer6.getLayoutParams().height);

                        APP.setGroupLayout(playView.volumeBarFrame6, 0, (int) (playView.videoContainer6.getLayoutParams().height - levelHeight), i12, (int) levelHeight);
                        playView.volumeBarFrame6.bringToFront();
                    }
                }
                if (playView.streamName7 != null) {
                    if (map.containsKey(playView.streamName7)) {
                        playView.soundLevel7 = map.get(playView.streamName7);
                        playView.soundLevel7 = playView.soundLevel7 / 100;
                        float levelHeight = (playView.videoContainer7.getLayoutParams().height * playView.soundLevel7);
                        float barWidth = (6.0F * APP.density);
                        ImageView imageView7 = playView.volumeBarImage7;
                        int i13 = (int) (-(playView.videoContainer7.getLayoutParams().height - levelHeight));
                        int i14 = (int) barWidth;

                        APP.setViewLayout(imageView7, 0, i13, i14, playView.videoContainer7.getLayoutParams().height);

                        APP.setGroupLayout(playView.volumeBarFrame7, 0, (int) (playView.videoContainer7.getLayoutParams().height - levelHeight), i14, (int) levelHeight);
                        playView.volumeBarFrame7.bringToFront();
                    }
                }
                // For slot 8, level 100 makes levelHeight equal the container height, putting both
                // the image and the frame at y 0.
                if (playView.streamName8 != null) {
                    if (map.containsKey(playView.streamName8)) {
                        playView.soundLevel8 = map.get(playView.streamName8);
                        playView.soundLevel8 = playView.soundLevel8 / 100;
                        float levelHeight = (playView.videoContainer8.getLayoutParams().height * playView.soundLevel8);
                        float barWidth = (6.0F * APP.density);
                        ImageView imageView8 = playView.volumeBarImage8;
                        int i15 = (int) (-(playView.videoContainer8.getLayoutParams().height - levelHeight));
                        int i16 = (int) barWidth;

                        APP.setViewLayout(imageView8, 0, i15, i16, playView.videoContainer8.getLayoutParams().height);

                        APP.setGroupLayout(playView.volumeBarFrame8, 0, (int) (playView.videoContainer8.getLayoutParams().height - levelHeight), i16, (int) levelHeight);
                        playView.volumeBarFrame8.bringToFront();
                    }
                }
                // Slot 9 folds the null check and the map lookup into one condition, which behaves
                // the same as the nested checks above.
                if (playView.streamName9 != null && map.containsKey(playView.streamName9)) {
                    playView.soundLevel9 = map.get(playView.streamName9);
                    playView.soundLevel9 = playView.soundLevel9 / 100;
                    float levelHeight = (playView.videoContainer9.getLayoutParams().height * playView.soundLevel9);
                    float barWidth = (6.0F * APP.density);
                    ImageView imageView9 = playView.volumeBarImage9;
                    int i17 = (int) (-(playView.videoContainer9.getLayoutParams().height - levelHeight));
                    int i18 = (int) barWidth;

                    APP.setViewLayout(imageView9, 0, i17, i18, playView.videoContainer9.getLayoutParams().height);

                    APP.setGroupLayout(playView.volumeBarFrame9, 0, (int) (playView.videoContainer9.getLayoutParams().height - levelHeight), i18, (int) levelHeight);
                    playView.volumeBarFrame9.bringToFront();
                }
                break;
            default:
                super.onRemoteSoundLevelUpdate(map);
                break;
        }
    }
}
