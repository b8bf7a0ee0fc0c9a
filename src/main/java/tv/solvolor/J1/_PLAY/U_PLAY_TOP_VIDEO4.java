/*
 * Hosts up to nine live video tiles for the current chat room, each pulled from an RTMP address
 * through the Zego Express engine in CDN-only mode. The constructor builds a fixed widget set per
 * view index 1 to 9 (container, volume bar, labels, click frame) and a StreamSlot list shared with
 * the VideoGridLayout controller, which receives this view as playerTop. startPlay turns a filled
 * slot into a URL with buildStreamUrl, creates the TextureView on demand, starts the engine stream
 * and then re-runs layoutVideos. stopPlay and restartPlay recover the view index from the
 * TextureView tag, so the digit tags set in ensureVideoView must be kept. layoutVideos must have
 * found a room before buildStreamUrl, reorderSlots or restartPlay run, because they all
 * dereference currentRoom.
 */
package tv.solvolor.J1._PLAY;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.chat.uuchat.R;

import app.ui.click.ClickDispatcher;

import app.ui.AbsoluteLayoutParams;

import im.zego.zegoexpress.constants.ZegoStreamResourceMode;
import im.zego.zegoexpress.constants.ZegoViewMode;
import im.zego.zegoexpress.entity.ZegoCDNConfig;
import im.zego.zegoexpress.entity.ZegoCanvas;
import im.zego.zegoexpress.entity.ZegoPlayerConfig;

import app.model.AppConfig;
import app.model.Notice;
import app.model.StreamSlot;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Timer;

import app.chatui.DrawableFactory;
import app.chatui.ZegoStreamEventHandler;
import app.chatui.ChatStickView;
import app.chatui.VideoGridLayout;

import app.sdk.IntentFactory;

import util.ViewUtils;

import org.json.JSONException;
import org.json.JSONObject;

import tv.solvolor.J1.APP;
import tv.solvolor.J1._LIB.AbsoluteLayout_V1;
import app.model.AppState;

//****************************************************************************
// 영상 컨테이너
public class U_PLAY_TOP_VIDEO4 extends AbsoluteLayout_V1
{
    public float soundLevel1;
    public float soundLevel2;
    public float soundLevel3;
    public float soundLevel4;
    public float soundLevel5;
    public float soundLevel6;
    public float soundLevel7;
    public float soundLevel8;
    public float soundLevel9;

    /**
     * Application singleton captured in the constructor. Every engine, cache, page manager and
     * config access in this class goes through it.
     */
    public APP app = null;
    /**
     * Grid controller created once in the constructor and pointed back at this view as playerTop.
     * layoutVideos writes its config, x, y, width and height, then calls its layoutTile once for
     * each tile.
     */
    public VideoGridLayout layoutController = null;

    // 영역
    public int width = -1;
    /**
     * Stays -1, as does width, until layoutVideos gets past its early returns. startPlay and
     * stopPlay re-run the layout with these stored bounds, so they pass -1 if no layout has
     * completed yet.
     */
    public int height = -1;
    /**
     * Left and top from the last completed layoutVideos call. They are only stored and passed back
     * in, because the view's own position is taken from the controller's x and y.
     */
    public int offsetX = 0;
    public int offsetY = 0;

    // 스트림 관리
    public final ArrayList<StreamSlot> slots = new ArrayList<>();
    /**
     * Like slots, these lists hold ten entries indexed by view index, and all start false. The
     * playback methods only touch indexes 1 to 9.
     */
    public final ArrayList<Boolean> pendingFlags = new ArrayList<>();
    /**
     * Set true by startPlay once an index has been started. startPlay then compares the stored
     * playUrl to decide whether to replace the player. Nothing in this file sets an entry back to
     * false.
     */
    public final ArrayList<Boolean> playingFlags = new ArrayList<>();


    // 플레이어
    public TextureView playerView1 = null;
    /**
     * Like playerView1, these views are created on demand by ensureVideoView and tagged with their
     * index digit. stopPlay sets them back to null, and getVideoView maps index 1 to 9 onto them.
     */
    public TextureView playerView2 = null;
    public TextureView playerView3 = null;
    public TextureView playerView4 = null;
    public TextureView playerView5 = null;
    public TextureView playerView6 = null;
    public TextureView playerView7 = null;
    public TextureView playerView8 = null;
    public TextureView playerView9 = null;

    /**
     * Engine stream IDs per view index, generated once by getStreamName. stopPlay does not clear
     * them, so a restarted index reuses its earlier ID. A null ID means the index has never been
     * played, and the mute and stop methods skip such indexes.
     */
    public String streamName1 = null;
    public String streamName2 = null;
    public String streamName3 = null;
    public String streamName4 = null;
    public String streamName5 = null;
    public String streamName6 = null;
    public String streamName7 = null;
    public String streamName8 = null;
    public String streamName9 = null;

    // 플레이어 배경
    public AbsoluteLayout_V1 videoContainer1 = null;
    /**
     * Per-index containers, created in the constructor together with videoContainer1 and tagged 1
     * to 9. Each holds its volume bar and, once created, its TextureView.
     */
    public AbsoluteLayout_V1 videoContainer2 = null;
    public AbsoluteLayout_V1 videoContainer3 = null;
    public AbsoluteLayout_V1 videoContainer4 = null;
    public AbsoluteLayout_V1 videoContainer5 = null;
    public AbsoluteLayout_V1 videoContainer6 = null;
    public AbsoluteLayout_V1 videoContainer7 = null;
    public AbsoluteLayout_V1 videoContainer8 = null;
    public AbsoluteLayout_V1 videoContainer9 = null;

    // 특정영역 표시 박스
    public AbsoluteLayout_V1 tileFrame0 = null;
    /**
     * Click frames 0 to 9, all sharing tileClickListener and tagged with their digit. layoutVideos
     * passes frames 1 to 9 to layoutTile; frame 0 is only set up.
     */
    public AbsoluteLayout_V1 tileFrame1 = null;
    public AbsoluteLayout_V1 tileFrame2 = null;
    public AbsoluteLayout_V1 tileFrame3 = null;
    public AbsoluteLayout_V1 tileFrame4 = null;
    public AbsoluteLayout_V1 tileFrame5 = null;
    public AbsoluteLayout_V1 tileFrame6 = null;
    public AbsoluteLayout_V1 tileFrame7 = null;
    public AbsoluteLayout_V1 tileFrame8 = null;
    public AbsoluteLayout_V1 tileFrame9 = null;

    // 큰 글씨
    public TextView largeLabel0 = null;
    /**
     * Large labels 0 to 8. Label k is paired with video container k+1 in layoutVideos, and label 0
     * shows H instead of a digit.
     */
    public TextView largeLabel1 = null;
    public TextView largeLabel2 = null;
    public TextView largeLabel3 = null;
    public TextView largeLabel4 = null;
    public TextView largeLabel5 = null;
    public TextView largeLabel6 = null;
    public TextView largeLabel7 = null;
    public TextView largeLabel8 = null;

    // 캡션 글씨
    public TextView captionLabel0 = null;
    /**
     * Caption labels, paired with containers the same way as the large labels. The constructor
     * styles them but does not add them to this layout.
     */
    public TextView captionLabel1 = null;
    public TextView captionLabel2 = null;
    public TextView captionLabel3 = null;
    public TextView captionLabel4 = null;
    public TextView captionLabel5 = null;
    public TextView captionLabel6 = null;
    public TextView captionLabel7 = null;
    public TextView captionLabel8 = null;

    // 힌트 글씨
    public TextView hintLabel0 = null;
    /**
     * Hint labels, paired like the caption labels and, like them, only styled in the constructor.
     */
    public TextView hintLabel1 = null;
    public TextView hintLabel2 = null;
    public TextView hintLabel3 = null;
    public TextView hintLabel4 = null;
    public TextView hintLabel5 = null;
    public TextView hintLabel6 = null;
    public TextView hintLabel7 = null;
    public TextView hintLabel8 = null;

    // 재생 모니터링
    public long lastUpdateTime = 0L;
    public Timer refreshTimer = null;
    public int retryCount = 0;

    /**
     * Statistic counters that restartPlay resets to zero whenever it restarts a stream.
     */
    public long statCounterA = 0L;
    public long statCounterB = 0L;
    public long statCounterC = 0L;

    /**
     * Both hosts are rewritten by every buildStreamUrl call and cleared to empty at its start.
     * serverHost is the host the URL points to. chatServerHost is a separate chat host, set only
     * when the room's slot entry supplies one.
     */
    public String serverHost = "";
    public String chatServerHost = "";

    /**
     * Passed to setAudioMute after each startPlay. A value of 0 mutes the new stream's audio; any
     * other value, including the default 1, leaves it audible.
     */
    public int audioMuteFlag = 1;

    // 현재 chat
    public int currentRoomIndex = -1;
    /**
     * Room looked up by currentRoomIndex in layoutVideos. buildStreamUrl, reorderSlots and
     * restartPlay dereference it, so layoutVideos must have found a room first.
     */
    public ChatStickView currentRoom = null;

    /**
     * One listener instance for all ten tile frames. setupTile attaches it and gives each frame
     * its own digit tag.
     */
    public final ClickDispatcher tileClickListener = new ClickDispatcher(20, this);
    /**
     * startPlay stores this single handler in app.cache under each stream ID it starts, and
     * stopPlay removes that entry. The same instance is shared by every playing index.
     */
    public final ZegoStreamEventHandler playerStateListener = new ZegoStreamEventHandler(this, 0);

    // Volume 컨테이너
    public AbsoluteLayout_V1 volumeBarFrame1;
    /**
     * Each volume bar is a frame holding a FIT_XY image, created with zero bounds inside its video
     * container. startPlay makes the bar visible for the index being played.
     */
    public ImageView volumeBarImage1;
    public AbsoluteLayout_V1 volumeBarFrame2;
    public ImageView volumeBarImage2;
    public AbsoluteLayout_V1 volumeBarFrame3;
    public ImageView volumeBarImage3;
    public AbsoluteLayout_V1 volumeBarFrame4;
    public ImageView volumeBarImage4;
    public AbsoluteLayout_V1 volumeBarFrame5;
    public ImageView volumeBarImage5;
    public AbsoluteLayout_V1 volumeBarFrame6;
    public ImageView volumeBarImage6;
    public AbsoluteLayout_V1 volumeBarFrame7;
    public ImageView volumeBarImage7;
    public AbsoluteLayout_V1 volumeBarFrame8;
    public ImageView volumeBarImage8;
    public AbsoluteLayout_V1 volumeBarFrame9;
    public ImageView volumeBarImage9;

    //*****************************************************************************************
    // constructor
    //*****************************************************************************************
    public U_PLAY_TOP_VIDEO4(Context context, AttributeSet attrs)
    {
        // The singleton is taken before anything else, because the volume bar setup below calls
        // app.setGroupLayout.
        super(context, attrs);
        app = APP.instance;

        // container initialization
        inflate(getContext(), R.layout.u_play_top_video4, this);

        // controller
        if (layoutController == null)
        {
            // The null check always passes here, since the field starts null. The controller gets
            // both this view and app so that it can reach the page manager.
            layoutController = new VideoGridLayout();
            layoutController.playerTop = this;
            layoutController.app = app;
        }
        // color & elevation
        if (  Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            // Outline clipping needs API 21 (LOLLIPOP), hence the version check.
            ViewUtils.clipToOutline(this);
        }

        setClipChildren(true); // 자식, child 가 영역을 넘어가지 않도록 선언

        // 초기화
        for (int k=0; k<=9; k++)
        {
            // Ten slots are built, with each slot's order starting equal to its index. Index 0
            // exists only so that slots.get(k) can be addressed directly by view index 1 to 9.
            // reorderSlots later swaps order values so that the chosen main slot gets order 1.
            StreamSlot streamSlot = new StreamSlot();
            slots.add( streamSlot);

            pendingFlags.add( false);
            playingFlags.add( false);

            slots.get(k).order = k;
        }

        // 클릭 영역 프레임
        tileFrame0 = new AbsoluteLayout_V1( getContext());
        // The frames are only created and configured here; setupTile does not add them to any
        // parent.
        tileFrame1 = new AbsoluteLayout_V1( getContext());
        tileFrame2 = new AbsoluteLayout_V1( getContext());
        tileFrame3 = new AbsoluteLayout_V1( getContext());
        tileFrame4 = new AbsoluteLayout_V1( getContext());
        tileFrame5 = new AbsoluteLayout_V1( getContext());
        tileFrame6 = new AbsoluteLayout_V1( getContext());
        tileFrame7 = new AbsoluteLayout_V1( getContext());
        tileFrame8 = new AbsoluteLayout_V1( getContext());
        tileFrame9 = new AbsoluteLayout_V1( getContext());

        setupTile(tileFrame0, "0");
        setupTile(tileFrame1, "1");
        setupTile(tileFrame2, "2");
        setupTile(tileFrame3, "3");
        setupTile(tileFrame4, "4");
        setupTile(tileFrame5, "5");
        setupTile(tileFrame6, "6");
        setupTile(tileFrame7, "7");
        setupTile(tileFrame8, "8");
        setupTile(tileFrame9, "9");

        // 큰 라벨
        largeLabel0 = new TextView( getContext());
        // addLabel adds each large label to this layout at once. The video containers are added
        // afterwards, so they are drawn above these labels in child order.
        largeLabel1 = new TextView( getContext());
        largeLabel2 = new TextView( getContext());
        largeLabel3 = new TextView( getContext());
        largeLabel4 = new TextView( getContext());
        largeLabel5 = new TextView( getContext());
        largeLabel6 = new TextView( getContext());
        largeLabel7 = new TextView( getContext());
        largeLabel8 = new TextView( getContext());

        addLabel("0", largeLabel0, "H");
        addLabel("1", largeLabel1, "1");
        addLabel("2", largeLabel2, "2");
        addLabel("3", largeLabel3, "3");
        addLabel("4", largeLabel4, "4");
        addLabel("5", largeLabel5, "5");
        addLabel("6", largeLabel6, "6");
        addLabel("7", largeLabel7, "7");
        addLabel("8", largeLabel8, "8");

        // 캡션 라벨
        captionLabel0 = new TextView( getContext());
        // styleCaptionLabel sets text, tag and look but, unlike addLabel, adds nothing to the
        // layout. The hint labels below are treated the same way.
        captionLabel1 = new TextView( getContext());
        captionLabel2 = new TextView( getContext());
        captionLabel3 = new TextView( getContext());
        captionLabel4 = new TextView( getContext());
        captionLabel5 = new TextView( getContext());
        captionLabel6 = new TextView( getContext());
        captionLabel7 = new TextView( getContext());
        captionLabel8 = new TextView( getContext());

        styleCaptionLabel("0", captionLabel0, "H");
        styleCaptionLabel("1", captionLabel1, "1");
        styleCaptionLabel("2", captionLabel2, "2");
        styleCaptionLabel("3", captionLabel3, "3");
        styleCaptionLabel("4", captionLabel4, "4");
        styleCaptionLabel("5", captionLabel5, "5");
        styleCaptionLabel("6", captionLabel6, "6");
        styleCaptionLabel("7", captionLabel7, "7");
        styleCaptionLabel("8", captionLabel8, "8");

        // 힌트 라벨
        hintLabel0 = new TextView( getContext());
        hintLabel1 = new TextView( getContext());
        hintLabel2 = new TextView( getContext());
        hintLabel3 = new TextView( getContext());
        hintLabel4 = new TextView( getContext());
        hintLabel5 = new TextView( getContext());
        hintLabel6 = new TextView( getContext());
        hintLabel7 = new TextView( getContext());
        hintLabel8 = new TextView( getContext());

        // Same digit scheme as the other labels: tag and text are the index, with H standing in
        // for slot 0.
        styleHintLabel("0", hintLabel0, "H");
        styleHintLabel("1", hintLabel1, "1");
        styleHintLabel("2", hintLabel2, "2");
        styleHintLabel("3", hintLabel3, "3");
        styleHintLabel("4", hintLabel4, "4");
        styleHintLabel("5", hintLabel5, "5");
        styleHintLabel("6", hintLabel6, "6");
        styleHintLabel("7", hintLabel7, "7");
        styleHintLabel("8", hintLabel8, "8");

        // 비디오 컨테이너
        if (videoContainer1 == null)
        {
            // The null check always passes in the constructor. All nine containers are built in
            // one block, so the other container fields are non-null whenever videoContainer1 is.
            videoContainer1 = new AbsoluteLayout_V1( getContext());
            videoContainer2 = new AbsoluteLayout_V1( getContext());
            videoContainer3 = new AbsoluteLayout_V1( getContext());
            videoContainer4 = new AbsoluteLayout_V1( getContext());
            videoContainer5 = new AbsoluteLayout_V1( getContext());
            videoContainer6 = new AbsoluteLayout_V1( getContext());
            videoContainer7 = new AbsoluteLayout_V1( getContext());
            videoContainer8 = new AbsoluteLayout_V1( getContext());
            videoContainer9 = new AbsoluteLayout_V1( getContext());

            // 태그
            videoContainer1.setTag("1");
            // The tags hold the view index as a digit string, matching the tags that
            // ensureVideoView later gives the TextureViews.
            videoContainer2.setTag("2");
            videoContainer3.setTag("3");
            videoContainer4.setTag("4");
            videoContainer5.setTag("5");
            videoContainer6.setTag("6");
            videoContainer7.setTag("7");
            videoContainer8.setTag("8");
            videoContainer9.setTag("9");

            // 비디오의 기본 레이아웃 위치값 - 초기값
            addView(videoContainer1);
            // Containers are added after the large labels. The first addView happens just above,
            // for videoContainer1.
            addView(videoContainer2);
            addView(videoContainer3);
            addView(videoContainer4);
            addView(videoContainer5);
            addView(videoContainer6);
            addView(videoContainer7);
            addView(videoContainer8);
            addView(videoContainer9);

            // Every container starts with zero bounds. Only layoutTile, called from layoutVideos,
            // gives them a real size.
            DrawableFactory.layout( 0, 0, 0, 0, videoContainer1);
            DrawableFactory.layout( 0, 0, 0, 0, videoContainer2);
            DrawableFactory.layout( 0, 0, 0, 0, videoContainer3);
            DrawableFactory.layout( 0, 0, 0, 0, videoContainer4);
            DrawableFactory.layout( 0, 0, 0, 0, videoContainer5);
            DrawableFactory.layout( 0, 0, 0, 0, videoContainer6);
            DrawableFactory.layout( 0, 0, 0, 0, videoContainer7);
            DrawableFactory.layout( 0, 0, 0, 0, videoContainer8);
            DrawableFactory.layout( 0, 0, 0, 0, videoContainer9);

            // Volume Bar
            if (volumeBarFrame1 == null)
            {
                // The bar image fills its frame through FIT_XY, so the frame's bounds alone decide
                // its size. The frame starts at zero size inside its container.
                volumeBarFrame1 = new AbsoluteLayout_V1( getContext());
                volumeBarImage1 = new ImageView( getContext());
                volumeBarImage1.setImageResource(R.drawable.v_volume_bar);
                volumeBarImage1.setScaleType( ImageView.ScaleType.FIT_XY);

                volumeBarFrame1.addView( volumeBarImage1);

                app.setGroupLayout( volumeBarFrame1, 0, 0, 0, 0);
                videoContainer1.addView( volumeBarFrame1);
            }
            if (volumeBarFrame2 == null)
            {
                volumeBarFrame2 = new AbsoluteLayout_V1( getContext());
                volumeBarImage2 = new ImageView( getContext());
                volumeBarImage2.setImageResource(R.drawable.v_volume_bar);
                volumeBarImage2.setScaleType( ImageView.ScaleType.FIT_XY);

                volumeBarFrame2.addView( volumeBarImage2);

                app.setGroupLayout( volumeBarFrame2, 0, 0, 0, 0);
                videoContainer2.addView( volumeBarFrame2);
            }
            if (volumeBarFrame3 == null)
            {
                volumeBarFrame3 = new AbsoluteLayout_V1( getContext());
                volumeBarImage3 = new ImageView( getContext());
                volumeBarImage3.setImageResource(R.drawable.v_volume_bar);
                volumeBarImage3.setScaleType( ImageView.ScaleType.FIT_XY);

                volumeBarFrame3.addView( volumeBarImage3);

                app.setGroupLayout( volumeBarFrame3, 0, 0, 0, 0);
                videoContainer3.addView( volumeBarFrame3);
            }
            if (volumeBarFrame4 == null)
            {
                volumeBarFrame4 = new AbsoluteLayout_V1( getContext());
                volumeBarImage4 = new ImageView( getContext());
                volumeBarImage4.setImageResource(R.drawable.v_volume_bar);
                volumeBarImage4.setScaleType( ImageView.ScaleType.FIT_XY);

                volumeBarFrame4.addView( volumeBarImage4);

                app.setGroupLayout( volumeBarFrame4, 0, 0, 0, 0);
                videoContainer4.addView( volumeBarFrame4);
            }
            if (volumeBarFrame5 == null)
            {
                volumeBarFrame5 = new AbsoluteLayout_V1( getContext());
                volumeBarImage5 = new ImageView( getContext());
                volumeBarImage5.setImageResource(R.drawable.v_volume_bar);
                volumeBarImage5.setScaleType( ImageView.ScaleType.FIT_XY);

                volumeBarFrame5.addView( volumeBarImage5);

                app.setGroupLayout( volumeBarFrame5, 0, 0, 0, 0);
                videoContainer5.addView( volumeBarFrame5);
            }
            if (volumeBarFrame6 == null)
            {
                volumeBarFrame6 = new AbsoluteLayout_V1( getContext());
                volumeBarImage6 = new ImageView( getContext());
                volumeBarImage6.setImageResource(R.drawable.v_volume_bar);
                volumeBarImage6.setScaleType( ImageView.ScaleType.FIT_XY);

                volumeBarFrame6.addView( volumeBarImage6);

                app.setGroupLayout( volumeBarFrame6, 0, 0, 0, 0);
                videoContainer6.addView( volumeBarFrame6);
            }
            if (volumeBarFrame7 == null)
            {
                volumeBarFrame7 = new AbsoluteLayout_V1( getContext());
                volumeBarImage7 = new ImageView( getContext());
                volumeBarImage7.setImageResource(R.drawable.v_volume_bar);
                volumeBarImage7.setScaleType( ImageView.ScaleType.FIT_XY);

                volumeBarFrame7.addView( volumeBarImage7);

                app.setGroupLayout( volumeBarFrame7, 0, 0, 0, 0);
                videoContainer7.addView( volumeBarFrame7);
            }
            if (volumeBarFrame8 == null)
            {
                volumeBarFrame8 = new AbsoluteLayout_V1( getContext());
                volumeBarImage8 = new ImageView( getContext());
                volumeBarImage8.setImageResource(R.drawable.v_volume_bar);
                volumeBarImage8.setScaleType( ImageView.ScaleType.FIT_XY);

                volumeBarFrame8.addView( volumeBarImage8);

                app.setGroupLayout( volumeBarFrame8, 0, 0, 0, 0);
                videoContainer8.addView( volumeBarFrame8);
            }
            if (volumeBarFrame9 == null)
            {
                volumeBarFrame9 = new AbsoluteLayout_V1( getContext());
                volumeBarImage9 = new ImageView( getContext());
                volumeBarImage9.setImageResource(R.drawable.v_volume_bar);
                volumeBarImage9.setScaleType( ImageView.ScaleType.FIT_XY);

                volumeBarFrame9.addView( volumeBarImage9);

                app.setGroupLayout( volumeBarFrame9, 0, 0, 0, 0);
                videoContainer9.addView( volumeBarFrame9);
            }
        }
    }

    //*****************************************************************************************
    // 힌트 라벨 스타일
    //*****************************************************************************************
    public static void styleHintLabel(  String objectTag, TextView label, String text)
    {
        // Zero-size absolute params mean the label takes no area until a layout pass gives it
        // bounds. The tag carries the tile digit, so a handler can tell labels apart.
        label.setLayoutParams( new AbsoluteLayoutParams(0, 0, 0, 0));
        label.setTag( objectTag);
        label.setText( text);

        if (  text.equalsIgnoreCase("V"))
            label.setBackgroundColor(0x66000000);
        else
            label.setBackgroundColor(0x66000000);

        label.setTextColor(0xFFFF00FF);
        label.setTextSize( 11F);
        label.setGravity( Gravity.CENTER);
        label.setVisibility( VISIBLE);
    }

    //*****************************************************************************************
    // 캡션 라벨 스타일
    //*****************************************************************************************
    public static void styleCaptionLabel(  String objectTag, TextView label, String text)
    {
        // Text V gets a translucent green background and any other text a translucent dark grey.
        // The constructor only passes H or digits, so those labels take the grey branch.
        label.setLayoutParams( new AbsoluteLayoutParams(0, 0, 0, 0));
        label.setTag( objectTag);
        label.setText( text);

        if (  text.equalsIgnoreCase("V"))
            label.setBackgroundColor(0xCC33FF33);
        else
            label.setBackgroundColor(0xCC333333);

        label.setTextColor(0xFFFFFFFF);
        label.setTextSize( 12F);
        label.setGravity( Gravity.CENTER);
        label.setVisibility( VISIBLE);
    }

    //*****************************************************************************************
    // 플레이어 반환
    //*****************************************************************************************
    public final TextureView getVideoView( int viewIndex)
    {
        // Maps 1 to 9 onto the matching field. Any other index returns null, and so does an index
        // whose view has not been created yet or was released by stopPlay.
        if (  viewIndex == 1) return playerView1;
        if (  viewIndex == 2) return playerView2;
        if (  viewIndex == 3) return playerView3;
        if (  viewIndex == 4) return playerView4;
        if (  viewIndex == 5) return playerView5;
        if (  viewIndex == 6) return playerView6;
        if (  viewIndex == 7) return playerView7;
        if (  viewIndex == 8) return playerView8;
        if (  viewIndex == 9) return playerView9;

        return null;
    }

    //*****************************************************************************************
    // 플레이 주소
    //*****************************************************************************************
    public final String buildStreamUrl( final int viewIndex)
    {
        // Preconditions: currentRoom must be set, which layoutVideos does, and viewIndex must be 0
        // to 9. Otherwise slots.get or the room fields throw.
        String userID = slots.get( viewIndex).userId; // 사용자 아이디
        String url = slots.get( viewIndex).url; // 스트림 주소
        String streamName = slots.get( viewIndex).streamName; // 스트림 이름

        // The JSON holds room and user identifiers, LTYPE PLAY, the connect id and the app version
        // code. It is URL-encoded into the query part of the RTMP address.
        JSONObject jsonObject = new JSONObject();
        try
        {
            int UID_VALUE = Integer.valueOf("abc").intValue();
        }
        catch(Exception e)
        {

        }

        try
        {
            // MID and AID both take the room helper's aid. UID and PASSWORD come from
            // app.config.emptyRecord.
            jsonObject.put("MID", currentRoom.stickHelper.aid);
            jsonObject.put("AID", currentRoom.stickHelper.aid);
            jsonObject.put("UID", app.config.emptyRecord.key);
            jsonObject.put("PASSWORD", app.config.emptyRecord.category);

            jsonObject.put("LTYPE", "PLAY");
            jsonObject.put("CONNECT_ID", currentRoom.stickHelper.connectId);
            jsonObject.put("VER", String.valueOf( app.config.config.versionCode));

            try
            {
                String forwardHost = currentRoom.stickHelper.host;
                String forwardID = currentRoom.stickHelper.aid;
                URLEncoder.encode( jsonObject.toString(), "UTF-8");

                String streamName_1 = slots.get( viewIndex).streamName;

                // Both host fields are reset first, so a value from an earlier call cannot carry
                // into this URL.
                serverHost = "";
                chatServerHost = "";

                // connectState picks one of the room helper's slot entries, 0 to 9. If it is
                // outside that range, or the entry is null, the room's own host is used.
                if (  app.config.config.connectState >= 0 && app.config.config.connectState <= 9)
                {
                    if (  currentRoom.stickHelper.slots.get( app.config.config.connectState ) != null)
                    {
                        // The entry is cast to Notice. A non-empty title overrides the server
                        // host, and an empty title falls back to the room host. A non-empty body
                        // supplies the chat host.
                        Notice notice = (Notice) currentRoom.stickHelper.slots.get( app.config.config.connectState);

                        if (  !notice.title.equalsIgnoreCase("") )
                        {
                            serverHost = notice.title;
                        }
                        else
                        {
                            serverHost = currentRoom.stickHelper.host;
                        }

                        if (  !notice.body.equalsIgnoreCase("") )
                        {
                            chatServerHost = notice.body;
                        }
                    }
                    else
                    {
                        serverHost = currentRoom.stickHelper.host;
                    }
                }
                else
                {
                    serverHost = currentRoom.stickHelper.host;
                }

                String result = "";
                if ( !serverHost.equalsIgnoreCase( currentRoom.stickHelper.host) )
                {
                    jsonObject.put("ANAME", slots.get( viewIndex ).streamName);
                    jsonObject.put("AHOST", currentRoom.stickHelper.host);
                    // 1935 is the standard RTMP port, and it is also used in every URL this method
                    // builds.
                    jsonObject.put("APORT", "1935");
                    jsonObject.put("DNAME", slots.get( viewIndex).streamName + "_" + currentRoom.stickHelper.connectId);

                    // CHOST is always present in a forwarded request, empty when no chat host was
                    // found. A non-empty chat host selects the PC2 application path instead of PC.
                    if (  !chatServerHost.equalsIgnoreCase("") )
                    {
                        jsonObject.put("CHOST", chatServerHost);

                        result = "rtmp://" + serverHost + ":1935/PC2/" + currentRoom.stickHelper.aid + "?" + URLEncoder.encode( jsonObject.toString(), "UTF-8") + "/" + slots.get(viewIndex).streamName + "_" + currentRoom.stickHelper.connectId;
                    }
                    else
                    {
                        jsonObject.put("CHOST", "");
                        result = "rtmp://" + serverHost + ":1935/PC/" + currentRoom.stickHelper.aid + "?" + URLEncoder.encode( jsonObject.toString(), "UTF-8") + "/" + slots.get(viewIndex).streamName + "_" + currentRoom.stickHelper.connectId;
                    }
                }
                else
                {
                    // When the server is the room host itself, the URL goes straight to the
                    // FCS_CHAT3 application. It carries no forward fields and uses the bare stream
                    // name without the connect id.
                    result = "rtmp://" + currentRoom.stickHelper.host + ":1935/FCS_CHAT3/" + currentRoom.stickHelper.aid + "?" + URLEncoder.encode( jsonObject.toString(), "UTF-8") + "/" + slots.get(viewIndex).streamName;
                }
                // The JSON is encoded only after every field, CHOST included, has been put, so the
                // query part carries the complete object.
                return result;
            }
            catch(IOException e)
            {
                // An encoding failure returns an empty string instead of throwing to the caller.
                e.printStackTrace();
                return "";
            }
        }
        catch(JSONException e)
        {
            // JSON errors are swallowed here, and control reaches the empty-string return below.
            e.toString();
        }

        return "";
    }

    //*****************************************************************************************
    // 스트림 이름
    //*****************************************************************************************
    public final String getStreamName( int viewIndex)
    {
        // A candidate ID is built on every call from level, key and a six-digit zero-padded random
        // number. For example, Math.random() of 0.0421 gives 42100, which is written as 042100.
        String streamName = String.format("%s%s%06d", app.config.emptyRecord.level, app.config.emptyRecord.key, (int)( Math.random() * 1000000));

        // The candidate is stored only when the field is still null. Later calls return the cached
        // ID, so startPlay, restartPlay and the mute methods all address the same engine stream
        // for an index.
        if (  viewIndex == 1)
        {
            if (  streamName1 == null) streamName1 = streamName;
            return streamName1;
        }
        else if (  viewIndex == 2)
        {
            if (  streamName2 == null) streamName2 = streamName;
            return streamName2;
        }
        else if (  viewIndex == 3)
        {
            if (  streamName3 == null) streamName3 = streamName;
            return streamName3;
        }
        else if (  viewIndex == 4)
        {
            if (  streamName4 == null) streamName4 = streamName;
            return streamName4;
        }
        else if (  viewIndex == 5)
        {
            if (  streamName5 == null) streamName5 = streamName;
            return streamName5;
        }
        else if (  viewIndex == 6)
        {
            if (  streamName6 == null) streamName6 = streamName;
            return streamName6;
        }
        else if (  viewIndex == 7)
        {
            if (  streamName7 == null) streamName7 = streamName;
            return streamName7;
        }
        else if (  viewIndex == 8)
        {
            if (  streamName8 == null) streamName8 = streamName;
            return streamName8;
        }
        else if (  viewIndex == 9)
        {
            if (  streamName9 == null) streamName9 = streamName;
            return streamName9;
        }

        // Indexes outside 1 to 9 return null and cache nothing.
        return null;
    }

    //*****************************************************************************************
    // preview 실행
    //*****************************************************************************************
    public final void bringPreviewToFront()
    {
        // prev 화면
        if (   app.lobbyView != null
            && app.lobbyView.isPublishing && app.lobbyView.chatIndex == currentRoomIndex
            && app.lobbyView.previewView != null)
        {
            // This runs only while the lobby is publishing into this same room. Removing and
            // re-adding the preview makes it the lobby's last child, which ViewGroup draws on top.
            // The volume bar is then raised above the preview.
            app.lobbyView.removeView( app.lobbyView.previewView);
            app.lobbyView.addView( app.lobbyView.previewView);
            app.lobbyView.volumeBar.bringToFront();
        }
    }

    //*****************************************************************************************
    // Layout
    // 플레이 화면 구성
    //*****************************************************************************************
    public final void layoutVideos(int left, int top, int width, int height)
    {
        // 초기 실행 X
        ChatStickView chatStickView = app.pageManager.getSlot( this.currentRoomIndex);
        // currentRoom is refreshed on every call, even when the lookup gives null. Both early
        // returns happen before the bounds are stored, so startPlay and stopPlay keep reusing the
        // previous values.
        currentRoom = chatStickView;
        if ( chatStickView == null) return;

        String str4 = chatStickView.stickHelper.chatMode;
        // An empty chatMode means no layout is done, and the stored bounds and slot states stay as
        // they are.
        if( str4.equalsIgnoreCase( "")) return;

        int selectedIndex = (app.pageManager.getSlot(this.currentRoomIndex)).selectedIndex;

        this.offsetX = left;
        this.offsetY = top;
        this.width = width;
        this.height = height;

        // 컨트롤러 영역 계산
        VideoGridLayout controller = layoutController;
        int roomSelectedIndex = controller.app.pageManager.getSlot( controller.playerTop.currentRoomIndex).selectedIndex;
        // controller.config is the same room object as currentRoom. Its playView.topView supplies
        // the mode, corner radius and stroke width used below.
        controller.config = controller.app.pageManager.getSlot( controller.playerTop.currentRoomIndex);

        // The existing params are changed in place and set back afterwards. They must already be
        // AbsoluteLayoutParams, or the cast throws.
        AbsoluteLayoutParams layoutParams = (AbsoluteLayoutParams) controller.playerTop.getLayoutParams();

        // 테두리 사용 여부
        boolean framed;
        // When none of flagB, flagA and verified is set, the frame depends on the top view or the
        // status bar being in mode 0. Otherwise it is shown only when the page manager has more
        // than one filled slot.
        if (  !AppState.config.flagB && !AppState.config.flagA.booleanValue() && !AppState.config.verified.booleanValue())
        {
            framed = controller.config.playView.topView.mode == 0 || controller.app.statusBar.mode == 0;
        }
        else
        {
            framed = controller.app.pageManager.countFilledSlots() > 1;
        }

        if (  framed)
        {
            // One rounded drawable is shared by this view and videoContainer1. Its radius is the
            // top view's corner radius in dp times density.
            GradientDrawable drawable = new GradientDrawable();
            drawable.setCornerRadius( controller.config.playView.topView.cornerRadius * APP.density);
            controller.playerTop.setBackground( drawable);
            View container = controller.playerTop.videoContainer1;
            if (  container != null)
            {
                container.setBackground( drawable);
            }

            int borderWidth = controller.config.playView.topView.strokeWidth;
            float density = APP.density;
            controller.y = controller.x = (int)( 0.0F * density);
            // The stroke width is removed from both sides of each dimension. A stroke of 2 at
            // density 3 gives 12 px, so a 1080 by 720 area becomes 1068 by 708, placed at x and y
            // 0.
            float border = borderWidth * density * 2.0F;
            controller.width = (int)( width - border);
            controller.height = (int)( height - border);
        }
        else
        {
            // Without the frame, both backgrounds are cleared and the view takes the full width
            // and height at 0, 0.
            controller.playerTop.setBackground( null);
            View container = controller.playerTop.videoContainer1;
            if (  container != null)
            {
                container.setBackground( null);
            }

            controller.x = 0;
            controller.y = 0;
            float border = APP.density * 0.0F;
            controller.width = (int)( width - border);
            controller.height = (int)( height - border);
        }

        // The left and top arguments are not used for the position; x and y are 0 in both
        // branches.
        layoutParams.x = controller.x;
        layoutParams.y = controller.y;
        layoutParams.width = controller.width;
        layoutParams.height = controller.height;
        controller.playerTop.setLayoutParams( layoutParams);
        controller.playerTop.setVisibility( VISIBLE);

        // 메인 슬롯은 하나만 남기고 나머지는 서브로
        boolean hasMain = false;
        // Normalises states over indexes 1 to 9. The first slot found in state 2 stays main, and
        // every other slot with a positive state is set to 1, including any later slot that was
        // also 2.
        for (int k=1; k<=9; k++)
        {
            if (  controller.playerTop.slots.get(k).state == 2 && !hasMain)
            {
                hasMain = true;
            }
            else if (  controller.playerTop.slots.get(k).state > 0)
            {
                controller.playerTop.slots.get(k).state = 1;
            }
        }

        // If no slot was in state 2, every slot with a positive state is set to 2.
        if (  !hasMain)
        {
            for (int k=1; k<=9; k++)
            {
                if (  controller.playerTop.slots.get(k).state > 0)
                {
                    controller.playerTop.slots.get(k).state = 2;
                }
            }
        }

        // 타일 배치
        int tileIndex = 0;
        // layoutTile returns a tile index that is fed into the next call, starting from 0.
        // Container n goes with frame n and with labels n-1, and its TextureView may still be null
        // if that index was never played.
        U_PLAY_TOP_VIDEO4 playerTop = controller.playerTop;
        if (  playerTop.videoContainer1 != null)
        {
            tileIndex = controller.layoutTile( 0, playerTop.playerView1, playerTop.videoContainer1, playerTop.tileFrame1, playerTop.largeLabel0, playerTop.captionLabel0, playerTop.hintLabel0);
        }
        playerTop = controller.playerTop;
        if (  playerTop.videoContainer2 != null)
        {
            tileIndex = controller.layoutTile( tileIndex, playerTop.playerView2, playerTop.videoContainer2, playerTop.tileFrame2, playerTop.largeLabel1, playerTop.captionLabel1, playerTop.hintLabel1);
        }
        playerTop = controller.playerTop;
        if (  playerTop.videoContainer3 != null)
        {
            tileIndex = controller.layoutTile( tileIndex, playerTop.playerView3, playerTop.videoContainer3, playerTop.tileFrame3, playerTop.largeLabel2, playerTop.captionLabel2, playerTop.hintLabel2);
        }
        playerTop = controller.playerTop;
        if (  playerTop.videoContainer4 != null)
        {
            tileIndex = controller.layoutTile( tileIndex, playerTop.playerView4, playerTop.videoContainer4, playerTop.tileFrame4, playerTop.largeLabel3, playerTop.captionLabel3, playerTop.hintLabel3);
        }
        playerTop = controller.playerTop;
        if (  playerTop.videoContainer5 != null)
        {
            tileIndex = controller.layoutTile( tileIndex, playerTop.playerView5, playerTop.videoContainer5, playerTop.tileFrame5, playerTop.largeLabel4, playerTop.captionLabel4, playerTop.hintLabel4);
        }
        playerTop = controller.playerTop;
        if (  playerTop.videoContainer6 != null)
        {
            tileIndex = controller.layoutTile( tileIndex, playerTop.playerView6, playerTop.videoContainer6, playerTop.tileFrame6, playerTop.largeLabel5, playerTop.captionLabel5, playerTop.hintLabel5);
        }
        playerTop = controller.playerTop;
        if (  playerTop.videoContainer7 != null)
        {
            tileIndex = controller.layoutTile( tileIndex, playerTop.playerView7, playerTop.videoContainer7, playerTop.tileFrame7, playerTop.largeLabel6, playerTop.captionLabel6, playerTop.hintLabel6);
        }
        playerTop = controller.playerTop;
        if (  playerTop.videoContainer8 != null)
        {
            tileIndex = controller.layoutTile( tileIndex, playerTop.playerView8, playerTop.videoContainer8, playerTop.tileFrame8, playerTop.largeLabel7, playerTop.captionLabel7, playerTop.hintLabel7);
        }
        playerTop = controller.playerTop;
        if (  playerTop.videoContainer9 != null)
        {
            // The index returned by the last call is not needed.
            controller.layoutTile( tileIndex, playerTop.playerView9, playerTop.videoContainer9, playerTop.tileFrame9, playerTop.largeLabel8, playerTop.captionLabel8, playerTop.hintLabel8);
        }
    }

    //*****************************************************************************************
    // 음소거
    //*****************************************************************************************
    public final void setAudioMute(int viewIndex, int flag)
    {
        // Does nothing until the index has a TextureView. Flag 0 mutes the stream's audio and any
        // other value unmutes it, so audioMuteFlag 1 means sound on.
        if ( this.getVideoView(viewIndex) != null)
        {
            boolean mute = false;
            if (  flag == 0)
            {
                mute = true;
            }

            // The engine call is also skipped when no stream ID has been generated for the index
            // yet.
            if (  viewIndex == 1)
            {
                if ( this.streamName1 != null)
                    app.zegoEngine.mutePlayStreamAudio( this.streamName1, mute);
            }
            else if (  viewIndex == 2)
            {
                if ( this.streamName2 != null)
                    app.zegoEngine.mutePlayStreamAudio( this.streamName2, mute);
            }
            else if (  viewIndex == 3)
            {
                if ( this.streamName3 != null)
                    app.zegoEngine.mutePlayStreamAudio( this.streamName3, mute);
            }
            else if (  viewIndex == 4)
            {
                if ( this.streamName4 != null)
                    app.zegoEngine.mutePlayStreamAudio( this.streamName4, mute);
            }
            else if (  viewIndex == 5)
            {
                if ( this.streamName5 != null)
                    app.zegoEngine.mutePlayStreamAudio( this.streamName5, mute);
            }
            else if (  viewIndex == 6)
            {
                if ( this.streamName6 != null)
                    app.zegoEngine.mutePlayStreamAudio( this.streamName6, mute);
            }
            else if (  viewIndex == 7)
            {
                if ( this.streamName7 != null)
                    app.zegoEngine.mutePlayStreamAudio( this.streamName7, mute);
            }
            else if (  viewIndex == 8)
            {
                if ( this.streamName8 != null)
                    app.zegoEngine.mutePlayStreamAudio( this.streamName8, mute);
            }
            else if (  viewIndex == 9)
            {
                if ( this.streamName9 != null)
                    app.zegoEngine.mutePlayStreamAudio( this.streamName9, mute);
            }
        }
    }

    /**
     * Gives a tile frame zero bounds, its digit tag and the shared click listener. The frame is
     * not added to any parent here.
     */
    public final void setupTile(  AbsoluteLayout_V1 tileFrame, String tileTag)
    {
        AbsoluteLayout_V1 absoluteLayout = (AbsoluteLayout_V1)tileFrame;
        DrawableFactory.layout( 0, 0, 0, 0, absoluteLayout);
        absoluteLayout.setTag( tileTag);

        // 배경색 지정
        absoluteLayout.setBackgroundColor( 0xFF9900);
        // All frames share tileClickListener, so the tag set above is what tells the tiles apart.
        absoluteLayout.setOnClickListener( this.tileClickListener);
    }

    /**
     * Same styling steps as styleCaptionLabel, but with larger, semi-transparent white text. The
     * label is also added to this layout as its last child.
     */
    public final void addLabel(  String objectTag, TextView label, String text)
    {
        label.setLayoutParams( new AbsoluteLayoutParams(0, 0, 0, 0));
        label.setTag( objectTag);
        label.setText( text);

        // Only the text V picks the green background. The constructor passes H or a digit, so its
        // labels are grey.
        if (  text.equalsIgnoreCase("V"))
            label.setBackgroundColor(0x6633FF33);
        else
            label.setBackgroundColor(0x66333333);

        label.setTextColor(0x99FFFFFF);
        label.setTextSize( 16F);
        label.setGravity( Gravity.CENTER);
        label.setVisibility( VISIBLE);

        addView(label);
    }

    //*****************************************************************************************
    // 영상 끄기
    //*****************************************************************************************
    public final void setVideoMute(  int viewIndex, int flag)
    {
        // Flag 0 passes true to mutePlayStreamVideo, which stops the index's video; any other flag
        // passes false, which resumes it. Indexes without a stream ID are skipped.
        boolean playStream = false;
        if (  flag == 0)
        {
            playStream = true;
        }

        if (  viewIndex == 1)
        {
            if (  this.streamName1 != null)
            {
                app.zegoEngine.mutePlayStreamVideo(this.streamName1, playStream);
            }
        }
        else if (  viewIndex == 2)
        {
            if (  this.streamName2 != null)
            {
                app.zegoEngine.mutePlayStreamVideo(this.streamName2, playStream);
            }
        }
        else if (  viewIndex == 3)
        {
            if (  this.streamName3 != null)
            {
                app.zegoEngine.mutePlayStreamVideo(this.streamName3, playStream);
            }
        }
        else if (  viewIndex == 4)
        {
            if (  this.streamName4 != null)
            {
                app.zegoEngine.mutePlayStreamVideo(this.streamName4, playStream);
            }
        }
        else if (  viewIndex == 5)
        {
            if (  this.streamName5 != null)
            {
                app.zegoEngine.mutePlayStreamVideo(this.streamName5, playStream);
            }
        }
        else if (  viewIndex == 6)
        {
            if (  this.streamName6 != null)
            {
                app.zegoEngine.mutePlayStreamVideo(this.streamName6, playStream);
            }
        }
        else if (  viewIndex == 7)
        {
            if (  this.streamName7 != null)
            {
                app.zegoEngine.mutePlayStreamVideo(this.streamName7, playStream);
            }
        }
        else if (  viewIndex == 8)
        {
            if (  this.streamName8 != null)
            {
                app.zegoEngine.mutePlayStreamVideo(this.streamName8, playStream);
            }
        }
        else if (  viewIndex == 9)
        {
            if (  this.streamName9 != null)
            {
                app.zegoEngine.mutePlayStreamVideo(this.streamName9, playStream);
            }
        }
    }

    //*****************************************************************************************
    // start play
    //*****************************************************************************************
    public final void startPlay( final int viewIndex)
    {
        // Only slots with a non-empty user id, host and stream name are played. All three fields
        // must be non-null, because equalsIgnoreCase is called on them.
        if ( !slots.get( viewIndex).userId.equalsIgnoreCase( "")
                && !slots.get( viewIndex).host.equalsIgnoreCase( "")
                && !slots.get( viewIndex).streamName.equalsIgnoreCase( "") )
        {
        }
        else
        {
            // A slot missing any of the three fields returns before any URL, view or engine work.
            return;
        }

        // 재생 주소
        String playUrl = buildStreamUrl(viewIndex);

        // Shows the volume bar created in the constructor for this index. An index outside 1 to 9
        // shows none.
        int orderIndex = viewIndex;

        // image 변경
        if (  orderIndex == 1)
        {
            volumeBarFrame1.setVisibility(VISIBLE);
        }
        else if (  orderIndex == 2)
        {
            volumeBarFrame2.setVisibility(VISIBLE);
        }
        else if (  orderIndex == 3)
        {
            volumeBarFrame3.setVisibility(VISIBLE);
        }
        else if (  orderIndex == 4)
        {
            volumeBarFrame4.setVisibility(VISIBLE);
        }
        else if (  orderIndex == 5)
        {
            volumeBarFrame5.setVisibility(VISIBLE);
        }
        else if (  orderIndex == 6)
        {
            volumeBarFrame6.setVisibility(VISIBLE);
        }
        else if (  orderIndex == 7)
        {
            volumeBarFrame7.setVisibility(VISIBLE);
        }
        else if (  orderIndex == 8)
        {
            volumeBarFrame8.setVisibility(VISIBLE);
        }
        else if (  orderIndex == 9)
        {
            volumeBarFrame9.setVisibility(VISIBLE);
        }

        // The view may be null here, since views are created on demand. getStreamName fixes the
        // engine stream ID for this index on its first use.
        TextureView playerView = getVideoView( viewIndex);
        String streamName = getStreamName(viewIndex);

        // 재생 중이면서 주소가 같으면 다시 시작하지 않음
        boolean kkk = false;

        // If the index was never started, it plays. If it was started with a different URL,
        // stopPlay detaches the old view and a fresh one is made. If the URL is the same while
        // slot.playing is true, nothing restarts; if slot.playing is false, play starts again on
        // the existing view.
        if (  playingFlags.get(viewIndex) == true)
        {
            if (  !slots.get(viewIndex).playUrl.equalsIgnoreCase(playUrl)) // 주소가 다르면 재시작
            {
                // stopPlay also nulls the matching playerView field and re-runs the layout. If
                // this slot was main, it may also promote another slot.
                stopPlay(playerView);
                playerView = null;
            }
            else if(  slots.get(viewIndex).playing) // 재생 중이면서 주소 같음
            {
                kkk = true;
            }
        }

        if (  !kkk) // 첫 번째 재생 준비
        {
            if (  playerView == null)
            {
                // After ensureVideoView, the view sits in its container and getVideoView returns
                // it.
                ensureVideoView( viewIndex);
                playerView = getVideoView( viewIndex);
            }

            // ONLY_CDN makes the engine pull from the RTMP URL in cdnConfig rather than from its
            // own stream service. No auth parameter is sent.
            ZegoCDNConfig cdnConfig = new ZegoCDNConfig();
            cdnConfig.url = playUrl;
            cdnConfig.authParam = "";

            ZegoPlayerConfig playerConfig = new ZegoPlayerConfig();
            playerConfig.cdnConfig = cdnConfig;
            playerConfig.resourceMode = ZegoStreamResourceMode.ONLY_CDN;

            // Without an engine nothing is started, yet the flag and URL below are still recorded.
            // With an engine, playerStateListener is stored in app.cache under the stream ID
            // before play starts, and stopPlay removes that entry.
            if ( app.zegoEngine != null)
            {
                // hardware decoding
                app.zegoEngine.enableHardwareDecoder( true);

                // 이벤트 핸들러 등록
                app.cache.put(streamName, playerStateListener);

                // canvas
                ZegoCanvas canvas = new ZegoCanvas( playerView);
                // SCALE_TO_FILL stretches the picture to fill the view; restartPlay uses
                // ASPECT_FILL instead. The buffer interval range that follows is 0 to 1000 ms.
                canvas.viewMode = ZegoViewMode.SCALE_TO_FILL;

                // 지연시간 다시 설정
                app.zegoEngine.setPlayStreamBufferIntervalRange(streamName, 0, 1000);

                // 재생 시작
                app.zegoEngine.startPlayingStream( streamName, canvas, playerConfig);
            }
        }

        // 재생 보관
        playingFlags.set( viewIndex, true);
        // The URL is kept so that the next startPlay for this index can tell a changed address
        // from a repeat.
        slots.get( viewIndex).playUrl = playUrl;

        // Re-runs the layout with the stored bounds so that a new or replaced view gets its tile
        // position.
        layoutVideos(
                this.offsetX,
                this.offsetY,
                this.width,
                this.height);

        // Applies the shared audio setting to the index just started; a flag of 0 mutes it.
        setAudioMute(viewIndex, this.audioMuteFlag);
    }

    //*****************************************************************************************
    // video view 생성
    //*****************************************************************************************
    public final void ensureVideoView( int streamIndex)
    {
        // 윤곽선 -> 1dp
        GradientDrawable shape = new GradientDrawable();
        shape.setStroke(  (int)APP.density, 0xFFAAAAAA );

        // Creates only the view for the requested index, and only if it does not exist yet. The
        // tag is the index digit, which stopPlay and restartPlay parse back. The view goes into
        // the same container that holds the volume bar.
        if (  playerView1 == null && streamIndex == 1)
        {
            playerView1 = new TextureView( getContext());
            playerView1.setTag("1");
            videoContainer1.addView(playerView1);
        }
        if (  playerView2 == null && streamIndex == 2)
        {
            playerView2 = new TextureView( getContext());
            playerView2.setTag("2");
            videoContainer2.addView(playerView2);
        }
        if (  playerView3 == null && streamIndex == 3)
        {
            playerView3 = new TextureView( getContext());
            playerView3.setTag("3");
            videoContainer3.addView(playerView3);
        }
        if (  playerView4 == null && streamIndex == 4)
        {
            playerView4 = new TextureView( getContext());
            playerView4.setTag("4");
            videoContainer4.addView(playerView4);
        }
        if (  playerView5 == null && streamIndex == 5)
        {
            playerView5 = new TextureView( getContext());
            playerView5.setTag("5");
            videoContainer5.addView(playerView5);
        }
        if (  playerView6 == null && streamIndex == 6)
        {
            playerView6 = new TextureView( getContext());
            playerView6.setTag("6");
            videoContainer6.addView(playerView6);
        }
        if (  playerView7 == null && streamIndex == 7)
        {
            playerView7 = new TextureView( getContext());
            playerView7.setTag("7");
            videoContainer7.addView(playerView7);
        }
        if (  playerView8 == null && streamIndex == 8)
        {
            playerView8 = new TextureView( getContext());
            playerView8.setTag("8");
            videoContainer8.addView(playerView8);
        }
        if (  playerView9 == null && streamIndex == 9)
        {
            playerView9 = new TextureView( getContext());
            playerView9.setTag("9");
            videoContainer9.addView(playerView9);
        }
    }

    //*****************************************************************************************
    // 발표자 설정, 큰 화면 변경
    //*****************************************************************************************
    public final void reorderSlots(  int viewIndex)
    {
        int slotNo = slots.get(viewIndex).state;
        int viewOrder = slots.get(viewIndex).order;

        // Step 1: the current main slot holding order 1 takes over the chosen slot's old order, so
        // the two swap places. For example, with main slot 3 at order 1 and slot 5 chosen at order
        // 4, slot 3 moves to order 4.
        for (int k=1; k<=9; k++)
        {
            int slotOrder = slots.get( k).order;
            int curSlotNo = slots.get( k).state;

            if (  slots.get(k).state == 2
                    && slots.get(k).order == 1)
            {
                slots.get( k).order = slots.get( viewIndex).order;

                break;
            }
        }

        // Step 2: the chosen slot takes order 1. The loop exists only to reach k equal to
        // viewIndex.
        for (int k=1; k<=9; k++)
        {
            int slotOrder = slots.get( k).order;
            int curSlotNo = slots.get( k).state;

            if (  k == viewIndex)
            {
                slots.get( k).order = 1;
                break;
            }
        }

        // slot_no -> order -> tag
        for (int k=1; k<=9; k++)
        {
            // Step 3, only when the chosen slot is active: it becomes main (2), and any other main
            // drops to sub (1). Continuing the example, slot 5 becomes 2 and slot 3 becomes 1.
            if (  slots.get(viewIndex).state > 0)
            {
                if (  k == viewIndex)
                {
                    slots.get(k).state = 2; // cur -> main
                }
                else if (slots.get(k).state == 2) // old -> sub
                {
                    slots.get(k).state = 1;
                }
            }
        }

        for (int k=1; k<=9; k++)
        {
            int slotOrder = slots.get( k).order;
            int curSlotNo = slots.get( k).state;
            String curTag = slots.get( k).source;
        }

        APP appRef = app;
        // The status bar is then laid out at the room's play view size, and the container layout
        // and top menu are refreshed. This needs currentRoom to be set.
        appRef.statusBar.updateLayout( 0, 0, currentRoom.playView.width, currentRoom.playView.height);
        appRef.containerLayout.refresh();

        currentRoom.playView.topMenuView.layoutViews( currentRoom.playView.topMenuView.left, currentRoom.playView.topMenuView.top, currentRoom.playView.topMenuView.width, currentRoom.playView.topMenuView.height);
    }

    //*****************************************************************************************
    // 재생 다시 시작
    // 연결되어 있으면 같은 화면에서 스트림 재시작, 아니면 중지 알림
    //*****************************************************************************************
    public final void restartPlay( final TextureView playerView)
    {
        // Null views are ignored. Otherwise the tag must be a digit string, as ensureVideoView
        // sets it, or Integer.valueOf throws.
        if (  playerView != null)
        {
        }
        else
        {
            return;
        }

        // 구분자 얻기
        String orderString = playerView.getTag().toString();
        int viewIndex = Integer.valueOf( orderString).intValue();

        // The URL is rebuilt, so the host choice from the room's current connectState applies to
        // the restarted stream.
        String playUrl = buildStreamUrl( viewIndex);

        // When the room helper is not connected, nothing is restarted. A local
        // FCS_CHAT3_U_PLAY_STOP broadcast carries a blank StreamSlot under DATA, with state set to
        // the view index and chatNo to the room index.
        if (  !currentRoom.stickHelper.isConnected())
        {
            StreamSlot streamSlot = new StreamSlot();
            streamSlot.url = "";
            streamSlot.state = viewIndex;
            streamSlot.host = "";
            streamSlot.streamName = "";
            streamSlot.source = "";
            streamSlot.label = "";
            streamSlot.extra = "";
            streamSlot.region = "";
            streamSlot.userId = "";
            streamSlot.chatNo = this.currentRoomIndex;

            Intent intent = IntentFactory.create( "FCS_CHAT3_U_PLAY_STOP", "STAT", "OK", "ERR", "");

            Bundle bb = new Bundle();
            bb.putSerializable("DATA", streamSlot);
            intent.putExtras( bb);

            // The broadcast stays inside the app process, through LocalBroadcastManager, on the
            // application context.
            LocalBroadcastManager.getInstance( app.getApplicationContext()).sendBroadcast(intent);
            return;
        }

        // 이미 재생 중인 화면 -> 재전송
        slots.get(viewIndex).playUrl = playUrl;

        // 재생 처리
        ZegoCDNConfig cdnConfig = new ZegoCDNConfig();
        // Same CDN-only player config as startPlay, with the rebuilt URL and an empty auth
        // parameter.
        cdnConfig.url = playUrl;
        cdnConfig.authParam = "";

        ZegoPlayerConfig playerConfig = new ZegoPlayerConfig();
        playerConfig.cdnConfig = cdnConfig;
        playerConfig.resourceMode = ZegoStreamResourceMode.ONLY_CDN;

        // 종료
        String streamName = getStreamName(viewIndex);
        // The stream is stopped and then started again on the same view and stream ID. The
        // app.cache entry registered by startPlay is left in place.
        app.zegoEngine.stopPlayingStream( streamName);

        // canvas
        ZegoCanvas canvas = new ZegoCanvas( playerView);
        canvas.viewMode = ZegoViewMode.ASPECT_FILL;

        // 다시 재생
        app.zegoEngine.startPlayingStream( streamName, canvas, playerConfig);

        // After a restart, the stat counters and the room helper's connect, CDN, ping and check
        // times all start from zero.
        statCounterA = 0;
        statCounterB = 0;
        statCounterC = 0;
        currentRoom.stickHelper.lastConnectTime = 0L;
        currentRoom.stickHelper.cdnIn = 0L;
        currentRoom.stickHelper.lastPingTime = 0L;
        currentRoom.stickHelper.lastCheckTime = 0L;
    }

    //*****************************************************************************************
    // stop Play
    //*****************************************************************************************
    public final void stopPlay(  TextureView playerView)
    {
        // A null view skips all teardown but still re-runs layoutVideos at the end.
        if (  playerView != null)
        {
            // The view is removed from its parent if it has one, then set INVISIBLE.
            if ( playerView.getParent() != null && playerView.getParent() instanceof ViewGroup)
            {
                ViewGroup playerParent = (ViewGroup) playerView.getParent();
                playerParent.removeView( playerView);
            }

            // 화면에서 제거 -> 볼 수 없어야 함
            playerView.setVisibility(INVISIBLE);

            // 스트림 order -> playerView
            String orderString = (String)playerView.getTag();
            // The tag is mapped back to the view index. A tag other than 1 to 9 leaves the index
            // at 1, and a tag that is not a String fails the cast.
            int viewIndex = 1;
            if (  orderString.equalsIgnoreCase("1"))
            {
                viewIndex = 1;
            }
            else if (  orderString.equalsIgnoreCase("2"))
            {
                viewIndex = 2;
            }
            else if (  orderString.equalsIgnoreCase("3"))
            {
                viewIndex = 3;
            }
            else if (  orderString.equalsIgnoreCase("4"))
            {
                viewIndex = 4;
            }
            else if (  orderString.equalsIgnoreCase("5"))
            {
                viewIndex = 5;
            }
            else if (  orderString.equalsIgnoreCase("6"))
            {
                viewIndex = 6;
            }
            else if (  orderString.equalsIgnoreCase("7"))
            {
                viewIndex = 7;
            }
            else if (  orderString.equalsIgnoreCase("8"))
            {
                viewIndex = 8;
            }
            else if (  orderString.equalsIgnoreCase("9"))
            {
                viewIndex = 9;
            }

            // 스트림 중지
            if ( app.zegoEngine != null)
            {
                // 플레이 목록 제거
                if (  viewIndex == 1 && streamName1 != null)
                {
                    // The engine stream is stopped, its listener entry is dropped from app.cache
                    // and the field is cleared, so the next startPlay builds a new view. The
                    // stream ID itself is kept. If the ID is null, none of this happens and the
                    // field keeps its view.
                    app.zegoEngine.stopPlayingStream( streamName1);
                    app.cache.remove( streamName1);

                    playerView1 = null;
                }
                else if (  viewIndex == 2 && streamName2 != null)
                {
                    app.zegoEngine.stopPlayingStream( streamName2);
                    app.cache.remove( streamName2);

                    playerView2 = null;
                }
                else if (  viewIndex == 3 && streamName3 != null)
                {
                    app.zegoEngine.stopPlayingStream( streamName3);
                    app.cache.remove( streamName3);

                    playerView3 = null;
                }
                else if (  viewIndex == 4 && streamName4 != null)
                {
                    app.zegoEngine.stopPlayingStream( streamName4);
                    app.cache.remove( streamName4);

                    playerView4 = null;
                }
                else if (  viewIndex == 5 && streamName5 != null)
                {
                    app.zegoEngine.stopPlayingStream( streamName5);
                    app.cache.remove( streamName5);

                    playerView5 = null;
                }
                else if (  viewIndex == 6 && streamName6 != null)
                {
                    app.zegoEngine.stopPlayingStream( streamName6);
                    app.cache.remove( streamName6);

                    playerView6 = null;
                }
                else if (  viewIndex == 7 && streamName7 != null)
                {
                    app.zegoEngine.stopPlayingStream( streamName7);
                    app.cache.remove( streamName7);

                    playerView7 = null;
                }
                else if (  viewIndex == 8 && streamName8 != null)
                {
                    app.zegoEngine.stopPlayingStream( streamName8);
                    app.cache.remove( streamName8);

                    playerView8 = null;
                }
                else if (  viewIndex == 9 && streamName9 != null)
                {
                    app.zegoEngine.stopPlayingStream( streamName9);
                    app.cache.remove( streamName9);

                    playerView9 = null;
                }
            }

            // main 을 중단한 경우, 다른 대기줄 중에서 1등과 교환

            if (  slots.get( viewIndex).state == 2)
            {
                // If the stopped slot was main, reorderSlots promotes the first other active slot
                // by index to order 1 and state 2. That call demotes the stopped slot to 1 rather
                // than clearing it to 0. The layout is then refreshed whether or not a promotion
                // happened.
                for (int k=1; k<=9; k++)
                {
                    if (  slots.get(k).state > 0)
                    {
                        if (  k != viewIndex)
                        {
                            reorderSlots(k);
                            break;
                        }
                    }
                }
            }
        }

        // 레이아웃 갱신
        layoutVideos(
                this.offsetX,
                this.offsetY,
                this.width,
                this.height);
    }
}
