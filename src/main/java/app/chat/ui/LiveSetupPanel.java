/*
 * Builds and runs a full-screen setup panel with a start button, in one of two layouts chosen by
 * kind. Kind 0 gets a cover, title and share form; any other kind gets a camera preview with route
 * and mode buttons. show() registers five local-broadcast receivers, refreshes the controls from
 * AppState, attaches the shared PublishView kept in app.lobbyView and slides the panel in over 300
 * ms; hide() undoes this. layoutChanged derives size and offset from the screen and AppConfig, and
 * applyLayoutParams and layoutViews turn these into absolute pixel positions. Selection state
 * lives in lastTag for the mode and AppConfig.avatarUrl for the route, and the two update methods
 * render it as highlighted buttons.
 */
package app.chat.ui;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.chat.uuchat.R;
import com.zego.ve.d_2;

import imaging.ImageLoader;
import imaging.ImageRequest;
import app.chatui.BitmapTargetView;
import app.chatui.DrawableFactory;
import app.model.AppConfig;
import app.model.AppState;
import app.model.RoomInfo;
import app.ui.AbsoluteLayoutParams;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.core.graphics.drawable.DrawableCompat;
import tv.solvolor.J1.APP;
import tv.solvolor.J1._LIB.AbsoluteLayout_V1;
import androidx.core.content.ContextCompat;

/**
 * The constructor tests kind == 1, while every other method tests kind == 0 against all other
 * values. So kind 0 gets ClickHandler objects and the form layout, kind 1 gets SetupClickHandler
 * objects and the preview layout, and any other value pairs ClickHandler objects with the preview
 * layout.
 */
public final class LiveSetupPanel extends AbsoluteLayout_V1 {
    /**
     * Fixed at construction and read by nearly every method to pick its branch.
     */
    public final int kind;
    /**
     * Set to APP.instance in both constructor branches before buildViews runs. The shared
     * PublishView, the current activity, screen size and orientation, and the layout helpers are
     * all reached through it.
     */
    public APP app = null;
    /**
     * Computed by layoutChanged from config.rank and config.frameRate. Despite the name,
     * applyLayoutParams writes it to the layout params' y, and kind 0's show passes it as the
     * second argument of lobbyView.relayout.
     */
    public int offsetX = 0;
    /**
     * Panel width in pixels, rewritten by every layoutChanged call and zero until the first one.
     * Every x coordinate and cell width in layoutViews is derived from it.
     */
    public int width = 0;
    /**
     * Panel height in pixels, rewritten by layoutChanged. It is also the distance the slide
     * animations in show and hide travel for non-zero kinds.
     */
    public int height = 0;
    /**
     * 1 from show() until hide(), otherwise 0. For non-zero kinds, layoutViews reads it to park a
     * collapsed panel one full height lower and to skip placing the preview and skin button.
     */
    public int expanded = 0;
    public Button closeButton = null;
    public Button startButton = null;
    /**
     * Selected mode as a tag string. updateRoomButtons compares it case-insensitively with "40",
     * "50" and "60" and treats anything else as the first mode. registerReceivers sets it to "" or
     * "10", unregisterReceivers sets it to "", and the non-zero build sets it to "10". It must be
     * non-null by the time updateRoomButtons runs.
     */
    public String lastTag;
    /**
     * For kind 0 it holds the start button and a row of four mode buttons near the bottom; for
     * other kinds it is the 45dp top bar holding the close button.
     */
    public AbsoluteLayout_V1 mainLayout;
    public Button skinButton = null;
    public Button roomButton1;
    public Button roomButton2;
    public Button roomButton3;
    /**
     * For kind 0 it is the top strip with the cover box, title field and share row. The non-zero
     * branch creates it and adds it to the panel but adds no children to it.
     */
    public AbsoluteLayout_V1 coverLayout;
    /**
     * Typed as View because its class depends on kind: an EditText title field for kind 0, or an
     * AbsoluteLayout_V1 holding the status label and the route, start and mode buttons otherwise.
     * Each use casts it, so any new code must check kind first.
     */
    public View contentView;
    /**
     * For kind 0, a 1dp-high plain View drawn as a line. For other kinds, a Button tagged "3" that
     * acts as the fourth route button; updateRouteButtons casts it to Button and highlights it
     * when avatarUrl is "N".
     */
    public View divider;
    /**
     * Kind 0 uses it as the cover picker button inside coverLayout; other kinds use it as the mode
     * button tagged "60".
     */
    public Button roomButton4;
    /**
     * Object because its role depends on kind: the cover ImageView created in buildViews for kind
     * 0, or, for kind 1, the SetupClickHandler built with index 6 that buildViews installs as the
     * click listener of all four route buttons.
     */
    public Object coverView;
    /**
     * For kind 0, the label drawn over the bottom of the cover box, shown only while a cover URL
     * exists. For other kinds, the single-line heading above the route buttons.
     */
    public TextView statusText;
    /**
     * For kind 0, the label in front of the share buttons. For kind 1, the SetupClickHandler built
     * with index 7, which buildViews installs as the start button's listener.
     */
    public Object shareView;
    public Button routeButton1;
    public Button routeButton2;
    public Button routeButton3;
    /**
     * Created in buildViews with its message set: from the view's context for kind 0, and from
     * app.currentActivity, only if still null, for other kinds.
     */
    public ProgressDialog progressDialog;
    /**
     * Six click listeners, each built with this panel and a distinct index from 0 to 5. The class
     * is SetupClickHandler when kind is 1 and ClickHandler otherwise. The fields are final, so
     * both constructor branches must assign every one.
     */
    public final View.OnClickListener rootClickListener;
    public final View.OnClickListener closeClickListener;
    public final View.OnClickListener coverClickListener;
    public final View.OnClickListener shareClickListener;
    public final View.OnClickListener roomTagListener;
    public final View.OnClickListener roomModeListener;
    /**
     * Five receivers, each registered on one action string by registerReceivers and removed by
     * unregisterReceivers. The index each is constructed with differs between the two handler
     * classes, so match them by field name and action string, not by index.
     */
    public final BroadcastReceiver updateOkReceiver;
    public final BroadcastReceiver updateErrReceiver;
    public final BroadcastReceiver photoOkReceiver;
    public final BroadcastReceiver camStatReceiver;
    public final BroadcastReceiver photoErrReceiver;

    /**
     * Both branches set every final field, then assign app and call buildViews last. That order
     * matters because buildViews reads the listener fields and, for non-zero kinds,
     * app.currentActivity; moving buildViews earlier would make it see null listeners or a null
     * app.
     */
    public LiveSetupPanel(Context context, int kind) {
        super(context);
        this.kind = kind;
        if(kind!=1){
            app = null;
            offsetX = 0;
            width = 0;
            height = 0;
            expanded = 0;
            closeButton = null;
            startButton = null;
            lastTag = null;
            mainLayout = null;
            skinButton = null;
            roomButton1 = null;
            roomButton2 = null;
            roomButton3 = null;
            coverLayout = null;
            contentView = null;
            divider = null;
            roomButton4 = null;
            // coverView and shareView stay null here; the kind-0 branch of buildViews replaces
            // them with an ImageView and a TextView.
            coverView = null;
            statusText = null;
            shareView = null;
            routeButton1 = null;
            routeButton2= null;
            routeButton3 = null;
            progressDialog = null;
            rootClickListener = new ClickHandler(this, 0);
            closeClickListener = new ClickHandler(this, 1);
            coverClickListener = new ClickHandler(this, 2);
            shareClickListener = new ClickHandler(this, 3);
            roomTagListener = new ClickHandler(this, 4);
            roomModeListener = new ClickHandler(this, 5);
            updateOkReceiver = new OverlayReceiver(this, 2);
            updateErrReceiver = new OverlayReceiver(this, 3);
            photoOkReceiver = new OverlayReceiver(this, 4);
            camStatReceiver = new OverlayReceiver(this, 0);
            photoErrReceiver  = new OverlayReceiver(this, 1);
            // Assigned before buildViews, which dereferences app on the non-zero path when
            // creating the progress dialog.
            app = APP.instance;
            buildViews();
            return;
        }
        mainLayout = null;
        coverLayout = null;
        contentView = null;
        lastTag = null;
        roomButton1 = null;
        roomButton2 = null;
        roomButton3 = null;
        roomButton4 = null;
        statusText = null;
        routeButton1 = null;
        routeButton2 = null;
        routeButton3 = null;
        divider = null;
        progressDialog = null;
        rootClickListener = new SetupClickHandler(this, 0);
        closeClickListener = new SetupClickHandler(this, 1);
        coverClickListener = new SetupClickHandler(this, 2);
        shareClickListener = new SetupClickHandler(this, 3);
        roomTagListener = new SetupClickHandler(this, 4);
        roomModeListener = new SetupClickHandler(this, 5);
        // Instead of views, these two Object fields receive listeners with indices 6 and 7.
        // buildViews casts them back to View.OnClickListener for the route buttons and the start
        // button.
        coverView = new SetupClickHandler(this, 6);
        shareView = new SetupClickHandler(this, 7);
        // Receiver indices here are ordered differently from the ClickHandler branch, for example
        // updateOkReceiver gets 4 here but 2 there.
        updateOkReceiver = new SetupReceiverHandler(this, 4);
        updateErrReceiver = new SetupReceiverHandler(this, 0);
        photoOkReceiver = new SetupReceiverHandler(this, 1);
        camStatReceiver = new SetupReceiverHandler(this, 2);
        photoErrReceiver  = new SetupReceiverHandler(this, 3);
        app = APP.instance;
        buildViews();
    }

    /**
     * Static helper that puts the drawable above the button's text and sets the text color,
     * leaving background and padding as they were. Bounds are set to the intrinsic size because
     * setCompoundDrawables draws with the drawable's current bounds, unlike
     * setCompoundDrawablesWithIntrinsicBounds; without setBounds the icon would not show at its
     * natural size.
     */
    public static void setIconButton(LiveSetupPanel panel, Button button, int resId, int color) {
        Drawable drawable = ContextCompat.getDrawable(panel.getContext(), resId);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        button.setCompoundDrawables(null, drawable, null, null);
        button.setTextColor(color);
    }

    /**
     * Makes an icon-only button, drawable on the left with background cleared, then adds it to
     * layout. size only feeds the left padding that centers the icon; the real bounds come later
     * from layoutViews. Example: size 90 px with a 48 px wide icon gives padding (90 - 48) / 2 =
     * 21. An icon wider than size gives negative padding.
     */
    public final void addIconButton(AbsoluteLayout_V1 layout, Button button, int resId, int size) {
        Drawable drawable = ContextCompat.getDrawable(getContext(), resId);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        button.setBackground(null);
        button.setCompoundDrawables(drawable, null, null, null);
        button.setPadding((size - drawable.getIntrinsicWidth()) / 2, 0, 0, 0);
        if (Build.VERSION.SDK_INT >= 21) {
            d_2.x(button);
        }
        layout.addView(button);
    }

    /**
     * Makes a button with the icon above a text label, 8dp top and bottom padding and a small drop
     * shadow, then adds it to layout. Text size unit 1 is TypedValue.COMPLEX_UNIT_DIP, so text
     * scales with density but not with the user's font scale; every setTextSize call in this class
     * uses that unit. At density 2 the padding is 16 px and the shadow has radius 2 px, offset 1
     * px right and 1 px down.
     */
    public final void addTextButton(int resId, int color, Button button, String text, AbsoluteLayout_V1 layout) {
        Drawable drawable = ContextCompat.getDrawable(getContext(), resId);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        button.setBackground(null);
        button.setCompoundDrawables(null, drawable, null, null);
        int padding = (int) (APP.density * 8.0F);
        button.setPadding(0, padding, 0, padding);
        button.setText(text);
        button.setTextColor(color);
        button.setTextSize(1, 12);
        float density = APP.density;
        float shadowOffset = 0.5F * density;
        button.setShadowLayer(density, shadowOffset, shadowOffset, -16777216);
        if (Build.VERSION.SDK_INT >= 21) {
            d_2.x(button);
        }
        layout.addView(button);
    }

    /**
     * Clears expanded and unregisters receivers first, then removes the panel from view. Kind 0
     * slides it right by width, other kinds slide it down by height, both over 300 ms. The end of
     * the animation is handled by the listener given this panel and index 1.
     */
    public final void hide() {
        switch (kind) {
            case 0:
                expanded = 0;
                unregisterReceivers();
                // isShown is false when this view or any ancestor is not VISIBLE or the view is
                // detached. In that case the panel is hidden immediately with no animation, so a
                // panel inside a hidden parent is still left INVISIBLE.
                if (!isShown()) {
                    setVisibility(View.INVISIBLE);
                } else {
                    // TranslateAnimation takes fromX, toX, fromY, toY deltas, so this moves from
                    // rest to width pixels to the right, off the right edge.
                    Animation animation = new TranslateAnimation(0.0F, width, 0.0F, 0.0F);
                    animation.setAnimationListener(new AnimationEndListener(this, 1));
                    animation.setDuration(300L);
                    startAnimation(animation);
                }
                break;
            default:
                expanded = 0;
                unregisterReceivers();
                if (!isShown()) {
                    setVisibility(View.INVISIBLE);
                } else {
                    // Moves from rest to height pixels down, off the bottom edge; the mirror of
                    // the slide-up in show.
                    Animation animation = new TranslateAnimation(0.0F, 0.0F, 0.0F, height);
                    animation.setAnimationListener(new SlideEndListener(this, 1));
                    animation.setDuration(300L);
                    startAnimation(animation);
                }
                break;
        }
    }

    /**
     * Undoes registerReceivers. Each of the five receivers is unregistered exactly once, so a call
     * without a matching registration reaches LocalBroadcastManager with receivers it does not hold.
     */
    public final void unregisterReceivers() {
        int kind = this.kind;
        BroadcastReceiver photoErr = photoErrReceiver;
        BroadcastReceiver photoOk =  photoOkReceiver;
        BroadcastReceiver updateErr = updateErrReceiver;
        BroadcastReceiver updateOk = updateOkReceiver;
        BroadcastReceiver camStat = camStatReceiver;
        switch (kind) {
            case 0:
                // lastTag is cleared on each teardown, so the next registerReceivers call sets the
                // starting mode afresh.
                lastTag = "";
                LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(camStat);
                LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(updateOk);
                LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(updateErr);
                LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(photoOk);
                LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(photoErr);
                break;
            default:
                // Non-zero kinds also tear down the shared preview: the preview is stopped, the
                // view is removed from whichever ViewGroup holds it, and app.lobbyView is cleared
                // so the next show() builds a new PublishView. Kind 0 leaves app.lobbyView in
                // place and attached.
                APP app = this.app;
                PublishView lobby = app.lobbyView;
                if (lobby != null) {
                    lobby.stopPreview();
                    // getParent returns a ViewParent, which need not be a ViewGroup, hence the
                    // instanceof check before the cast and removeView.
                    if (app.lobbyView.getParent() != null && app.lobbyView.getParent() instanceof ViewGroup) {
                        ((ViewGroup) app.lobbyView.getParent()).removeView(app.lobbyView);
                    }
                    app.lobbyView = null;
                }

                lastTag = "";
                LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(camStat);
                LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(updateOk);
                LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(updateErr);
                LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(photoOk);
                LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(photoErr);
                break;
        }
    }

    // Recomputes size and offset from the screen; true if any of them changed.
    public final boolean layoutChanged() {
        int kind = this.kind;
        boolean changed = true;
        APP app = this.app;
        switch (kind) {
            case 0: {
                int oldX = this.offsetX;
                int oldWidth = this.width;
                int oldHeight = height;
                // When getScreenOrientation returns 2, the screen dimensions are swapped, so width
                // takes screenHeight and height takes screenWidth before the config deductions.
                if (app.getScreenOrientation() == 2) {
                    this.width = app.screenHeight;
                    height = app.screenWidth;
                } else {
                    this.width = app.screenWidth;
                    height = app.screenHeight;
                }

                int baseWidth = this.width;
                AppConfig config = AppState.config;
                // Kind 0 subtracts only config.gift from the width. Both kinds subtract
                // pointsPerTurn and frameRate from the height. Example: a 1080 × 1920 screen with
                // gift 0, pointsPerTurn 0 and frameRate 60 gives width 1080 and height 1860.
                int newWidth = this.width = baseWidth - config.gift;
                int topSpace = height - config.pointsPerTurn;
                int frame = config.frameRate;
                int newHeight = height = topSpace - frame;
                int rank = config.rank;
                // Kind 0 sets offsetX = frameRate - rank whenever the two differ. Example: rank
                // 100 with frameRate 60 gives -40, and rank 30 gives +30.
                if (rank != frame) {
                    this.offsetX = -rank + frame;
                } else {
                    this.offsetX = 0;
                }

                int newX = this.offsetX;
                float density = APP.density;
                // changed is never reassigned, so the result is false only when width, height and
                // offsetX all equal their values from before this call, and true otherwise,
                // including on the first call after construction unless all three come out zero.
                return oldWidth == newWidth && oldHeight == newHeight && oldX == newX ? false : changed;
            }
            default: {
                int oldX = this.offsetX;
                int oldWidth = this.width;
                int oldHeight = height;
                if (app.getScreenOrientation() == 2) {
                    this.width = app.screenHeight;
                    height = app.screenWidth;
                } else {
                    this.width = app.screenWidth;
                    height = app.screenHeight;
                }

                int baseWidth = this.width;
                AppConfig config = AppState.config;
                // Non-zero kinds also subtract config.levelCap from the width. For example, gift
                // 20 and levelCap 40 on a 1080 px width leave 1020 px.
                int newWidth = this.width = baseWidth - config.gift - config.levelCap;
                int topSpace = height - config.pointsPerTurn;
                int frame = config.frameRate;
                int newHeight = height = topSpace - frame;
                int rank = config.rank;
                // Non-zero kinds apply the offset only when rank >= frameRate. Rank 100 with
                // frameRate 60 gives -40, but rank 30 gives 0 where kind 0 would give +30.
                if (rank >= frame) {
                    this.offsetX = -rank + frame;
                } else {
                    this.offsetX = 0;
                }

                int newX = this.offsetX;
                float density = APP.density;
                return oldWidth == newWidth && oldHeight == newHeight && oldX == newX ? false : changed;
            }
        }
    }

    /**
     * Registers each receiver with LocalBroadcastManager for one action, so only broadcasts sent
     * through that manager within this process reach them. show() calls this every time, so each
     * call must be balanced by unregisterReceivers, via hide(), before the next. It also seeds
     * lastTag: "" for kind 0 and "10" otherwise, and since "10" matches none of "40", "50" and
     * "60", the first mode button is highlighted.
     */
    public final void registerReceivers() {
        int kind = this.kind;
        BroadcastReceiver photoErr = photoErrReceiver;
        BroadcastReceiver photoOk =  photoOkReceiver;
        BroadcastReceiver updateErr = updateErrReceiver;
        BroadcastReceiver updateOk = updateOkReceiver;
        BroadcastReceiver camStat = camStatReceiver;
        switch (kind) {
            case 0:
                lastTag = "";
                LocalBroadcastManager.getInstance(getContext()).registerReceiver(camStat, new IntentFilter("CHANGE_CAM_STAT_ACTION"));
                LocalBroadcastManager.getInstance(getContext()).registerReceiver(updateOk, new IntentFilter("A_UPDATE_OK"));
                LocalBroadcastManager.getInstance(getContext()).registerReceiver(updateErr, new IntentFilter("A_UPDATE_ERR"));
                LocalBroadcastManager.getInstance(getContext()).registerReceiver(photoOk, new IntentFilter("A_PHOTO_UPLOAD_OK"));
                LocalBroadcastManager.getInstance(getContext()).registerReceiver(photoErr, new IntentFilter("A_PHOTO_UPLOAD_ERR"));
                break;
            default:
                lastTag = "10";
                LocalBroadcastManager.getInstance(getContext()).registerReceiver(camStat, new IntentFilter("CHANGE_CAM_STAT_ACTION"));
                LocalBroadcastManager.getInstance(getContext()).registerReceiver(updateOk, new IntentFilter("A_UPDATE_OK"));
                LocalBroadcastManager.getInstance(getContext()).registerReceiver(updateErr, new IntentFilter("A_UPDATE_ERR"));
                LocalBroadcastManager.getInstance(getContext()).registerReceiver(photoOk, new IntentFilter("A_PHOTO_UPLOAD_OK"));
                LocalBroadcastManager.getInstance(getContext()).registerReceiver(photoErr, new IntentFilter("A_PHOTO_UPLOAD_ERR"));
                break;
        }
    }

    /**
     * Creates the child views and wires them to the listeners; positions come later from
     * layoutViews. Kind 0 builds each layout only while its field is null, so a repeat call redoes
     * only the panel's visibility, background and click setup. The non-zero branch has no such
     * guard and creates and adds a full set of children on each call. Either way the panel starts
     * INVISIBLE until show().
     */
    public final void buildViews() {
        int kind = this.kind;
        View.OnClickListener coverClick = this.coverClickListener;
        View.OnClickListener closeClick = this.closeClickListener;
        View.OnClickListener listener = roomModeListener;
        View.OnClickListener rootClick = this.rootClickListener;
        switch (kind) {
            case 0:
                setVisibility(View.INVISIBLE);
                setBackgroundColor(-10000537);
                // A click listener on the panel itself also makes it clickable, so touches that
                // miss every child are consumed here instead of reaching views behind the panel.
                setOnClickListener(rootClick);
                if (this.mainLayout == null) {
                    // DrawableFactory.layout gets zero position and size here; layoutViews later
                    // gives mainLayout its real bounds near the bottom of the panel.
                    AbsoluteLayout_V1 layout = this.mainLayout = new AbsoluteLayout_V1(getContext());
                    DrawableFactory.layout(0, 0, 0, 0, layout);
                    this.mainLayout.setBackgroundColor(0);
                    addView(this.mainLayout);
                    startButton = new Button(getContext());
                    startButton.setBackgroundResource(R.drawable.form_btn_background);
                    startButton.setText("開始直播");
                    startButton.setTextColor(-1);
                    startButton.setTextSize(1, 17.0F);
                    // The start button shares roomModeListener, while the four mode buttons below
                    // all use roomTagListener.
                    startButton.setOnClickListener(listener);
                    if (Build.VERSION.SDK_INT >= 21) {
                        d_2.x(startButton);
                    }

                    this.mainLayout.addView(startButton);
                    skinButton = new Button(getContext());
                    // Mode buttons carry tags "10", "40", "50" and "60". Only the first gets the
                    // 'on' icon and text color -1; the others get the 'off' icon and a second
                    // color, so the first mode looks selected. Nothing in this class changes those
                    // icons afterwards.
                    skinButton.setTag("10");
                    View tagged = skinButton;
                    View.OnClickListener roomTagClick = this.roomTagListener;
                    tagged.setOnClickListener(roomTagClick);
                    AbsoluteLayout_V1 layout0 = this.mainLayout;
                    addTextButton(R.drawable.v_enter_one_on, -1, skinButton, "標準模式", layout0);
                    roomButton1 = new Button(getContext());
                    roomButton1.setTag("40");
                    roomButton1.setOnClickListener(roomTagClick);
                    AbsoluteLayout_V1 layout1 = this.mainLayout;
                    addTextButton(R.drawable.v_enter_multi_off, -4473925, roomButton1, "2間房", layout1);
                    roomButton2 = new Button(getContext());
                    roomButton2.setTag("50");
                    roomButton2.setOnClickListener(roomTagClick);
                    AbsoluteLayout_V1 layout2 = this.mainLayout;
                    addTextButton(R.drawable.v_enter_multi_off, -4473925, roomButton2, "4間房", layout2);
                    roomButton3 = new Button(getContext());
                    roomButton3.setTag("60");
                    roomButton3.setOnClickListener(roomTagClick);
                    AbsoluteLayout_V1 layout3 = this.mainLayout;
                    addTextButton(R.drawable.v_enter_multi_off, -4473925, roomButton3, "9間房", layout3);
                }

                if (coverLayout == null) {
                    // The top strip of the form. Its children are added in drawing order, so the
                    // cover image added after the picker button draws over it.
                    AbsoluteLayout_V1 layout = coverLayout = new AbsoluteLayout_V1(getContext());
                    DrawableFactory.layout(0, 0, 0, 0, layout);
                    coverLayout.setBackgroundColor(855638016);
                    addView(coverLayout);
                    closeButton = new Button(getContext());
                    closeButton.setOnClickListener(closeClick);
                    // The icon is centered for a 45dp width, matching the 45dp square layoutViews
                    // gives the close button at the top-right corner.
                    addIconButton(coverLayout, closeButton, R.drawable.v_s_close, (int)(45.0F * APP.density));
                    GradientDrawable drawable = new GradientDrawable();
                    drawable.setStroke((int)APP.density, -1);
                    drawable.setCornerRadius(5.0F * APP.density);
                    drawable.setColor(872415231);
                    // For kind 0, roomButton4 is the cover picker: an outlined, rounded box with
                    // an 'add' icon and label. Its 20dp top padding moves the content down inside
                    // the 80dp square. The ImageView added after it occupies the same square and
                    // has no click listener, so touches on it fall through to this button.
                    roomButton4 = new Button(getContext());
                    addTextButton(R.drawable.v_add, -1, roomButton4, "封面", coverLayout);
                    roomButton4.setPadding(0, (int)(20.0F * APP.density), 0, (int)(16.0F * APP.density));
                    roomButton4.setBackground(drawable);
                    roomButton4.setOnClickListener(coverClick);
                    coverView = new ImageView(getContext());
                    ((ImageView) coverView).setScaleType(ImageView.ScaleType.CENTER_CROP);
                    coverLayout.addView((ImageView) coverView);
                    GradientDrawable cornerDrawable = new GradientDrawable();
                    cornerDrawable.setColor(-1728053248);
                    // Radii come in x/y pairs per corner, in the order top-left, top-right,
                    // bottom-right, bottom-left. Only the bottom two corners are rounded by 5dp,
                    // matching the cover box's lower edge where layoutViews places this label.
                    float[] radii = new float[8];
                    radii[0] = 0.0F;
                    radii[1] = 0.0F;
                    radii[2] = 0.0F;
                    radii[3] = 0.0F;
                    float radius = APP.density * 5.0F;
                    radii[4] = radius;
                    radii[5] = radius;
                    radii[6] = radius;
                    radii[7] = radius;
                    cornerDrawable.setCornerRadii(radii);
                    statusText = new TextView(getContext());
                    statusText.setBackground(cornerDrawable);
                    statusText.setText("更換封面");
                    statusText.setTextColor(-1);
                    statusText.setTextSize(1, 12.0F);
                    // Gravity 17 is Gravity.CENTER, so the label text is centered both ways within
                    // its 80 × 25dp box.
                    statusText.setGravity(17);
                    coverLayout.addView(statusText);
                    // For kind 0 contentView becomes the borderless, unpadded title field.
                    // refreshInfo overwrites its text from AppState.emptyRecord.thumb on every
                    // show().
                    contentView = new EditText(getContext());
                    ((EditText) contentView).setBackground(null);
                    ((EditText) contentView).setPadding(0, 0, 0, 0);
                    ((EditText) contentView).setHint("給你的直播加個標題吧!");
                    ((EditText) contentView).setHintTextColor(-1);
                    ((EditText) contentView).setTextColor(-1);
                    ((EditText) contentView).setTextSize(1, 15.0F);
                    TextView contentText = (EditText) contentView;
                    float density = APP.density;
                    float shadowOffset = 0.5F * density;
                    contentText.setShadowLayer(density, shadowOffset, shadowOffset, -16777216);
                    coverLayout.addView((EditText) contentView);
                    // A 1dp line that layoutViews stretches across the strip above the share row.
                    divider = new View(getContext());
                    divider.setBackgroundColor(-4473925);
                    coverLayout.addView(divider);
                    // For kind 0 shareView becomes the share label. It gets the same density-based
                    // shadow as the title text so it stays readable over varied backgrounds.
                    shareView = new TextView(getContext());
                    ((TextView) shareView).setText("分享到");
                    ((TextView) shareView).setTextColor(-4473925);
                    ((TextView) shareView).setTextSize(1, 12.0F);
                    TextView shareTv =(TextView) shareView;
                    float density2 = APP.density;
                    float shadowOffset2 = 0.5F * density2;
                    shareTv.setShadowLayer(density2, shadowOffset2, shadowOffset2, -16777216);
                    ((TextView) shareView).setGravity(17);
                    coverLayout.addView((TextView) shareView);
                    routeButton1 = new Button(getContext());
                    // Each share button carries a distinct tag and all three use
                    // shareClickListener, which receives the clicked view.
                    routeButton1.setTag("FB");
                    View routeView = routeButton1;
                    View.OnClickListener shareClick = shareClickListener;
                    routeView.setOnClickListener(shareClick);
                    addIconButton(coverLayout, routeButton1, R.drawable.v_share_fb, (int)(40.0F * APP.density));
                    routeButton2 = new Button(getContext());
                    routeButton2.setTag("LINE");
                    routeButton2.setOnClickListener(shareClick);
                    addIconButton(coverLayout, routeButton2, R.drawable.v_share_line, (int)(40.0F * APP.density));
                    routeButton3 = new Button(getContext());
                    routeButton3.setTag("LINK");
                    routeButton3.setOnClickListener(shareClick);
                    addIconButton(coverLayout, routeButton3, R.drawable.v_share_link, (int)(40.0F * APP.density));
                    // Created here with the view's own context, in contrast to the non-zero
                    // branch, which uses app.currentActivity.
                    progressDialog = new ProgressDialog(getContext());
                    progressDialog.setMessage("更新中");
                }
                break;
            default:
                // Non-zero kinds reset both selections on each build: lastTag to "10" and
                // config.avatarUrl to "". With those values updateRoomButtons and
                // updateRouteButtons highlight the first mode button and the first route button.
                lastTag = "10";
                AppConfig config = AppState.config;
                config.avatarUrl = "";
                setVisibility(View.INVISIBLE);
                setBackgroundColor(-10000537);
                setOnClickListener(rootClick);
                // Three layers are added to the panel in this order: mainLayout as the top bar,
                // coverLayout with no children on this path, and contentView, an AbsoluteLayout_V1
                // that receives the status label, route, start and mode buttons.
                AbsoluteLayout_V1 layout = mainLayout = new AbsoluteLayout_V1(getContext());
                DrawableFactory.layout(0, 0, 0, 0, layout);
                mainLayout.setBackgroundColor(0);
                addView(mainLayout);
                layout = coverLayout = new AbsoluteLayout_V1(getContext());
                DrawableFactory.layout(0, 0, 0, 0, layout);
                coverLayout.setBackgroundColor(855638016);
                addView(coverLayout);
                AbsoluteLayout_V1 contentLayout = new AbsoluteLayout_V1 (getContext());
                contentView = contentLayout;
                DrawableFactory.layout(0, 0, 0, 0, contentLayout);
                ((AbsoluteLayout_V1) contentView).setBackgroundColor(0);
                addView((AbsoluteLayout_V1) contentView);
                closeButton = new Button(getContext());
                closeButton.setOnClickListener(closeClick);
                // wrap plus mutate gives this icon its own drawable state, so the tint with color
                // -1 does not carry over to other uses of the same resource.
                Drawable drawable = DrawableCompat.wrap(ContextCompat.getDrawable(getContext(), R.drawable.close)).mutate();
                DrawableCompat.setTint(drawable, -1);
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                closeButton.setBackground(null);
                closeButton.setCompoundDrawables(drawable, null, null, null);
                int sdk = Build.VERSION.SDK_INT;
                if (sdk >= 21) {
                    d_2.x(closeButton);
                }

                mainLayout.addView(closeButton);
                GradientDrawable drawable1 = new GradientDrawable();
                drawable1.setColor(1275068416);
                // The corner radius is half of 45dp, the side length layoutViews gives the skin
                // button, so the background is a circle. At density 2 that is a 90 px square with
                // a 45 px radius.
                drawable1.setCornerRadius(45.0F * APP.density / 2.0F);
                drawable1.setStroke(0, 1275068416);
                skinButton = new  Button(getContext());
                skinButton.setOnClickListener(coverClick);
                drawable = DrawableCompat.wrap(ContextCompat.getDrawable(getContext(), R.drawable.v_skin)).mutate();
                DrawableCompat.setTint(drawable, -1);
                int skinSize = (int)(30.0F * APP.density);
                drawable.setBounds(0, 0, skinSize, skinSize);
                // Icon bounds are 30dp and the left padding is 7.5dp, i.e. (45 - 30) / 2, so the
                // icon sits centered in the 45dp button. The skin button is added to the panel
                // itself rather than a sub-layout, and uses coverClickListener.
                skinButton.setPadding((int)(15.0F * APP.density / 2.0F), 0, 0, 0);
                skinButton.setBackground(drawable1);
                skinButton.setCompoundDrawables(drawable, null, null, null);
                if (sdk >= 21) {
                    d_2.x(skinButton);
                }

                addView(skinButton);
                startButton = new Button(getContext());
                startButton.setBackgroundResource(R.drawable.form_btn_background);
                // retryCount picks label text for this branch. Value 1 selects the
                // simplified-character strings, any other value the traditional ones, and the
                // inner test for 2 gives the same text as other values. The same three-way test
                // repeats for each label below; for the start button all three cases give one
                // string.
                int retry2 = config.retryCount;
                if (retry2 != 1) {
                    if (retry2 != 2) {
                        startButton.setText("開始直播");
                    } else {
                        startButton.setText("開始直播");
                    }
                } else {
                    startButton.setText("開始直播");
                }

                startButton.setTextColor(-1);
                startButton.setTextSize(1, 17.0F);
                // For kind 1, shareView is the SetupClickHandler built with index 7, so the start
                // button gets that handler rather than one of the six named listener fields.
                startButton.setOnClickListener((View.OnClickListener) shareView);
                if (sdk >= 21) {
                    d_2.x(startButton);
                }
                statusText = new TextView(getContext());
                statusText.setTextSize(1, 15.0F);
                statusText.setTextColor(-1);
                // Gravity 16 is Gravity.CENTER_VERTICAL; with single-line mode and end ellipsis, a
                // long heading is cut off with an ellipsis rather than wrapping.
                statusText.setGravity(16);
                statusText.setEllipsize(TextUtils.TruncateAt.END);
                statusText.setSingleLine();
                TextView status = statusText;
                float density = APP.density;
                float offset = 0.5F * density;
                status.setShadowLayer(density, offset, offset, -16777216);
                int retry3 = config.retryCount;
                if (retry3 != 1) {
                    if (retry3 != 2) {
                        statusText.setText("選擇主機路由：");
                    } else {
                        statusText.setText("選擇主機路由：");
                    }
                } else {
                    statusText.setText("选择主机线路：");
                }

                ((AbsoluteLayout_V1) contentView).addView(statusText);
                // One GradientDrawable instance serves as the background of all four route buttons
                // and all four mode buttons, until updateRouteButtons and updateRoomButtons
                // replace it on the first show().
                GradientDrawable drawable2 = new GradientDrawable();
                drawable2.setColor(1275068416);
                drawable2.setCornerRadius(5.0F * APP.density);
                drawable2.setStroke((int)APP.density, -1728053248);
                // Route buttons are tagged "0" to "3", and the fourth is stored in the divider
                // field. All four share the listener held in coverView, which is index 6 for kind
                // 1.
                routeButton1 = new Button(getContext());
                routeButton1.setTag("0");
                APP app = this.app;
                AppState state = app.config;
                retry2 = config.retryCount;
                if (retry2 != 1) {
                    if (retry2 != 2) {
                        routeButton1.setText("預設路由");
                    } else {
                        routeButton1.setText("預設路由");
                    }
                } else {
                    routeButton1.setText("预设线路");
                }

                routeButton1.setPadding(0, 0, 0, 0);
                routeButton1.setBackground(drawable2);
                routeButton1.setTextColor(-1118482);
                routeButton1.setTextSize(1, 12.0F);
                routeButton1.setGravity(17);
                if (sdk >= 21) {
                    d_2.x(routeButton1);
                }

                routeButton1.setOnClickListener((View.OnClickListener) coverView);
                routeButton2 = new Button(getContext());
                routeButton2.setTag("1");
                retry3 = config.retryCount;
                if (retry3 != 1) {
                    if (retry3 != 2) {
                        routeButton2.setText("備用路由(一)");
                    } else {
                        routeButton2.setText("備用路由(一)");
                    }
                } else {
                    routeButton2.setText("备用线路(一)");
                }

                routeButton2.setPadding(0, 0, 0, 0);
                routeButton2.setBackground(drawable2);
                routeButton2.setTextColor(-1118482);
                routeButton2.setTextSize(1, 12.0F);
                routeButton2.setGravity(17);
                if (sdk >= 21) {
                    d_2.x(routeButton2);
                }

                routeButton2.setOnClickListener((View.OnClickListener) coverView);
                routeButton3 = new Button(getContext());
                routeButton3.setTag("2");
                int retry4 = config.retryCount;
                if (retry4 != 1) {
                    if (retry4 != 2) {
                        routeButton3.setText("備用路由(二)");
                    } else {
                        routeButton3.setText("備用路由(二)");
                    }
                } else {
                    routeButton3.setText("备用线路(二)");
                }

                routeButton3.setPadding(0, 0, 0, 0);
                routeButton3.setBackground(drawable2);
                routeButton3.setTextColor(-1118482);
                routeButton3.setTextSize(1, 12.0F);
                routeButton3.setGravity(17);
                if (sdk >= 21) {
                    d_2.x(routeButton3);
                }

                routeButton3.setOnClickListener((View.OnClickListener) coverView);
                divider = new Button(getContext());
                ((Button) divider).setTag("3");
                int retry5 = config.retryCount;
                if (retry5 != 1) {
                    if (retry5 != 2) {
                        ((Button) divider).setText("備用路由(三)");
                    } else {
                        ((Button) divider).setText("備用路由(三)");
                    }
                } else {
                    ((Button) divider).setText("备用线路(三)");
                }

                ((Button) divider).setPadding(0, 0, 0, 0);
                ((Button) divider).setBackground(drawable2);
                ((Button) divider).setTextColor(-1118482);
                ((Button) divider).setTextSize(1, 12.0F);
                ((Button) divider).setGravity(17);
                if (sdk >= 21) {
                    d_2.x((Button) divider);
                }

                ((Button) divider).setOnClickListener((View.OnClickListener) coverView);
                ((AbsoluteLayout_V1) contentView).addView(routeButton1);
                ((AbsoluteLayout_V1) contentView).addView(routeButton2);
                ((AbsoluteLayout_V1) contentView).addView(routeButton3);
                ((AbsoluteLayout_V1) contentView).addView((Button) divider);
                // Mode buttons are tagged "0", "40", "50" and "60". The last three are the values
                // updateRoomButtons compares lastTag against to pick the highlighted one. All four
                // use roomModeListener.
                roomButton1 = new Button(getContext());
                roomButton1.setTag("0");
                int retry9 = config.retryCount;
                if (retry9 != 1) {
                    if (retry9 != 2) {
                        roomButton1.setText("標準模式");
                    } else {
                        roomButton1.setText("標準模式");
                    }
                } else {
                    roomButton1.setText("标准模式");
                }

                roomButton1.setPadding(0, 0, 0, 0);
                roomButton1.setBackground(drawable2);
                roomButton1.setTextColor(-1118482);
                roomButton1.setTextSize(1, 12.0F);
                roomButton1.setGravity(17);
                if (sdk >= 21) {
                    d_2.x(roomButton1);
                }

                roomButton1.setOnClickListener(listener);
                roomButton2 = new Button(getContext());
                roomButton2.setTag("40");
                int retry10 = config.retryCount;
                if (retry10 != 1) {
                    if (retry10 != 2) {
                        roomButton2.setText("多來賓模式2");
                    } else {
                        roomButton2.setText("多來賓模式2");
                    }
                } else {
                    roomButton2.setText("多来宾模式2");
                }

                roomButton2.setPadding(0, 0, 0, 0);
                roomButton2.setBackground(drawable2);
                roomButton2.setTextColor(-1118482);
                roomButton2.setTextSize(1, 12.0F);
                roomButton2.setGravity(17);
                if (sdk >= 21) {
                    d_2.x(roomButton2);
                }

                roomButton2.setOnClickListener(listener);
                roomButton3 = new Button(getContext());
                roomButton3.setTag("50");
                int retry11 = config.retryCount;
                if (retry11 != 1) {
                    if (retry11 != 2) {
                        roomButton3.setText("多來賓模式4");
                    } else {
                        roomButton3.setText("多來賓模式4");
                    }
                } else {
                    roomButton3.setText("多来宾模式4");
                }

                roomButton3.setPadding(0, 0, 0, 0);
                roomButton3.setBackground(drawable2);
                roomButton3.setTextColor(-1118482);
                roomButton3.setTextSize(1, 12.0F);
                roomButton3.setGravity(17);
                if (sdk >= 21) {
                    d_2.x(roomButton3);
                }

                roomButton3.setOnClickListener(listener);
                roomButton4 = new Button(getContext());
                roomButton4.setTag("60");
                int retry12 = config.retryCount;
                if (retry12 != 1) {
                    if (retry12 != 2) {
                        roomButton4.setText("多來賓模式");
                    } else {
                        roomButton4.setText("多來賓模式");
                    }
                } else {
                    roomButton4.setText("多来宾模式");
                }

                roomButton4.setPadding(0, 0, 0, 0);
                roomButton4.setBackground(drawable2);
                roomButton4.setTextColor(-1118482);
                roomButton4.setTextSize(1, 12.0F);
                roomButton4.setGravity(17);
                if (sdk >= 21) {
                    d_2.x(roomButton4);
                }

                roomButton4.setOnClickListener(listener);
                // All four mode buttons start INVISIBLE, though layoutViews still gives each a
                // position.
                roomButton1.setVisibility(View.INVISIBLE);
                roomButton2.setVisibility(View.INVISIBLE);
                roomButton3.setVisibility(View.INVISIBLE);
                roomButton4.setVisibility(View.INVISIBLE);
                ((AbsoluteLayout_V1) contentView).addView(startButton);
                ((AbsoluteLayout_V1) contentView).addView(roomButton1);
                ((AbsoluteLayout_V1) contentView).addView(roomButton2);
                ((AbsoluteLayout_V1) contentView).addView(roomButton3);
                ((AbsoluteLayout_V1) contentView).addView(roomButton4);
                // Created only if still null, using app.currentActivity rather than this view's
                // context.
                if (progressDialog == null) {
                    progressDialog = new  ProgressDialog(app.currentActivity);
                    progressDialog.setMessage("更新中");
                }
                break;
        }
    }

    /**
     * The order matters. Receivers and lastTag are set before refreshInfo, whose non-zero path
     * highlights a button based on lastTag. expanded is set to 1 before layoutViews, so the panel
     * lands at y 0 and the preview is placed. app.lobbyView is created on first need and reused by
     * later shows.
     */
    public final void show() {
        int kind = this.kind;
        APP app = this.app;
        switch (kind) {
            case 0: {
                registerReceivers();
                refreshInfo();
                expanded = 1;
                bringToFront();
                setVisibility(View.VISIBLE);
                if (app.lobbyView == null) {
                    // Kept in APP rather than in this panel, so it outlives a single show. For
                    // non-zero kinds hide() clears it, forcing a new one on the next show.
                    app.lobbyView = new PublishView(app.currentActivity);
                    app.lobbyView.setLayoutParams(new AbsoluteLayoutParams(-1, -1, 0, 0));
                    app.lobbyView.refreshPublishState();
                }

                // attachTo gets this panel. moveToFront then re-inserts the view at index 0 of
                // whatever parent it has, so the panel's own controls draw over the preview.
                app.lobbyView.attachTo(this);
                app.lobbyView.setVisibility(View.VISIBLE);
                moveToFront(app.lobbyView);
                // Kind 0 does not call layoutViews here, so relayout uses width, height and
                // offsetX from the last layoutChanged call; before any such call all three are 0.
                app.lobbyView.relayout(0, offsetX, width, height);
                // Slides in from width pixels to the right to rest over 300 ms, the reverse of
                // hide's kind-0 slide.
                Animation animation = new TranslateAnimation(width, 0.0F, 0.0F, 0.0F);
                animation.setAnimationListener(new AnimationEndListener(this, 0));
                animation.setDuration(300L);
                startAnimation(animation);
                break;
            }
            default: {
                registerReceivers();
                refreshInfo();
                expanded = 1;
                bringToFront();
                setVisibility(View.VISIBLE);
                if (app.lobbyView == null) {
                    app.lobbyView = new PublishView(app.currentActivity);
                    app.lobbyView.setLayoutParams(new AbsoluteLayoutParams(-1, -1, 0, 0));
                    app.lobbyView.refreshPublishState();
                }

                app.lobbyView.attachTo(this);
                app.lobbyView.setVisibility(View.VISIBLE);
                moveToFront(app.lobbyView);
                layoutViews();
                // Slides up from height pixels below to rest, the reverse of hide's slide for
                // non-zero kinds.
                Animation animation = new TranslateAnimation(0.0F, 0.0F, height, 0.0F);
                animation.setAnimationListener(new SlideEndListener(this, 0));
                animation.setDuration(300L);
                startAnimation(animation);
                break;
            }
        }
    }

    /**
     * Kind 0 reloads the cover image and title from AppState.emptyRecord; other kinds only recolor
     * the route and mode buttons from avatarUrl and lastTag.
     */
    public final void refreshInfo() {
        switch (kind) {
            case 0:
                RoomInfo info = AppState.emptyRecord;
                // A cover is loaded only when ownerName is non-empty and does not contain "group".
                // Otherwise the image is cleared and the status label hidden, so the picker button
                // beneath shows through.
                if (!TextUtils.isEmpty(info.ownerName) && !info.ownerName.contains("group")) {
                    String url = info.ownerName;
                    float density = APP.density;
                    // Picks a size variant from the density by rewriting the URL. Above 2.0,
                    // "1-135x135" becomes "1"; above 1.5 it becomes "1-200x200"; at 1.5 or below
                    // it is unchanged. Example: density 3.0 turns "x1-135x135.jpg" into "x1.jpg",
                    // and density 2.0 turns it into "x1-200x200.jpg".
                    if (density > 2.0F){
                        url = info.ownerName.replace("1-135x135", "1");
                    } else if (density > 1.5){
                        url = info.ownerName.replace("1-135x135", "1-200x200");
                    }

                    // Loading is skipped while the current activity is destroyed, but the status
                    // label is still made visible in that case.
                    if (!app.currentActivity.isDestroyed()) {
                        ImageRequest request = ImageLoader.with(getContext()).load(url).asBitmap();
                        request.dontAnimate();
                        // errorResId is set after dontAnimate() and before into(), so it applies to
                        // this request.
                        request.errorResId = R.drawable.group;
                        request.into(new BitmapTargetView(this, (ImageView) coverView, 1));
                    }
                    statusText.setVisibility(View.VISIBLE);
                } else {
                    ((ImageView) coverView).setImageDrawable(null);
                    statusText.setVisibility(View.INVISIBLE);
                }
                ((EditText) contentView).setText(info.thumb);
                break;
            default:
                String ownerName = AppState.emptyRecord.ownerName;
                updateRouteButtons();
                updateRoomButtons();
                break;
        }
    }

    /**
     * Every path first calls applyLayoutParams, which recomputes width, height and offsetX, then
     * places each child in absolute pixels derived from those values and APP.density.
     */
    public final void layoutViews() {
        APP app = this.app;
        switch (kind) {
            case 0: {
                applyLayoutParams();
                int layoutWidth = this.width;
                int layoutHeight = height;
                app.getClass();
                APP.setGroupLayout(this, 0, 0, layoutWidth, layoutHeight);
                // mainLayout is 120dp tall and starts 135dp above the bottom when config.verified
                // is true, or 150dp above it otherwise. At density 2 with height 1860 that puts it
                // at y 1590 or y 1560.
                if (AppState.config.verified) {
                    AbsoluteLayout_V1 layout = this.mainLayout;
                    float heightF = height;
                    float density = APP.density;
                    int layoutW = this.width;
                    app.getClass();
                    APP.setGroupLayout(layout, 0, (int) (heightF - density * 135.0F), layoutW, (int) (density * 120.0F));
                } else {
                    AbsoluteLayout_V1 layout = this.mainLayout;
                    float heightF = height;
                    float density = APP.density;
                    int layoutW = this.width;
                    app.getClass();
                    APP.setGroupLayout(layout, 0, (int) (heightF - 150.0F * density), layoutW, (int) (density * 120.0F));
                }
                AbsoluteLayout_V1 cover = this.coverLayout;
                int w1 = this.width;
                int coverH =(int)(APP.density * 135.0F);
                app.getClass();
                // coverLayout spans the full width and the top 135dp, the same 135dp that the
                // verified case keeps free at the bottom for mainLayout.
                APP.setGroupLayout(cover, 0, 0, w1, coverH);
                Button close = this.closeButton;
                int w2 = this.width;
                int closeSize = (int)(APP.density * 45.0F);
                app.getClass();
                APP.setViewLayout(close, w2 - closeSize, 0, closeSize, closeSize);
                Button cover1 = roomButton4;
                float density1 = APP.density;
                int cover1Size = (int)(density1 * 80.0F);
                app.getClass();
                // The cover picker and the cover image share one 80dp square at (15dp, 45dp). The
                // status label at (15dp, 100dp), 25dp high, covers the bottom of that square,
                // since 100 + 25 = 45 + 80.
                APP.setViewLayout(cover1, (int) (density1 * 15.0F), (int)(density1 * 45.0F), cover1Size, cover1Size);
                ImageView coverImg = (ImageView) coverView;
                float density11 = APP.density;
                int coverImgSize = (int)(density11 * 80.0F);
                app.getClass();
                APP.setViewLayout(coverImg, (int) (density11 * 15.0F), (int) (density11 * 45.0F), coverImgSize, coverImgSize);
                TextView status = statusText;
                float density12 = APP.density;
                app.getClass();
                APP.setViewLayout(status, (int) (15.0F * density12), (int) (100.0F * density12), (int) (density12 * 80.0F), (int) (density12 * 25.0F));
                EditText text = (EditText) contentView;
                float density13 = APP.density;
                int textSize = (int) (density13 * 45.0F);
                DrawableFactory.layoutInsetView(width, (int)(density13 * 125.0F), app, text, (int) (density13 * 110.0F), textSize, textSize);
                View dividerView = divider;
                float density14 = APP.density;
                int dividerX = width - (int) (density14 * 125.0F);
                app.getClass();
                // The line starts at x 110dp and is width - 125dp long, so it ends 15dp short of
                // the right edge. It is 1dp tall at y 89dp.
                APP.setViewLayout(dividerView, (int) (density14 * 110.0F), (int) (density14 * 89.0F), dividerX, (int) (1.0F * density14));
                TextView shareTextView = (TextView) shareView;
                int width3 = width;
                float density15 = APP.density;
                int shareSize = (int) (density15 * 45.0F);
                app.getClass();
                // The share label and the three 40dp share buttons are placed from the right edge:
                // label at width - 180dp, buttons at width - 135dp, - 95dp and - 55dp, so the last
                // ends 15dp from the edge. At width 1080 and density 2: label 720, buttons 810,
                // 890, 970.
                APP.setViewLayout(shareTextView, width3 - (int) (180.0F * density15), (int) (density15 * 90.0F), shareSize, shareSize);
                Button route1 = routeButton1;
                int width4 = width;
                float density16 = APP.density;
                app.getClass();
                APP.setViewLayout(route1, width4 - (int) (135.0F * density16), (int) (density16 * 90.0F), (int) (density16 * 40.0F), (int) (density16 * 45.0F));
                Button route2 = routeButton2;
                int width5 = width;
                float density17 = APP.density;
                app.getClass();
                APP.setViewLayout(route2, width5 - (int) (95.0F * density17), (int) (density17 * 90.0F), (int) (density17 * 40.0F), (int) (density17 * 45.0F));
                Button route3 = routeButton3;
                int width6 = width;
                float density18 = APP.density;
                app.getClass();
                APP.setViewLayout(route3, width6 - (int) (55.0F * density18), (int) (90.0F * density18), (int) (40.0F * density18), (int) (density18 * 45.0F));
                Button startBtn = startButton;
                float density19 = APP.density;
                int startX = width - (int) (density19 * 60.0F);
                app.getClass();
                // The start button has 30dp margins on both sides and sits at the top of
                // mainLayout, 50dp tall.
                APP.setViewLayout(startBtn, (int) (30.0F * density19), 0, startX, (int) (density19 * 50.0F));
                float density110 = APP.density;
                int skinW = (int) (density110 * 80.0F);
                int skinH = (int) (density110 * 60.0F);
                // The four mode buttons form one row of 80 × 60dp cells, centered with skinLeft =
                // (width - 4 × 80dp) / 2. At width 1080 and density 2: cells are 160 px, skinLeft
                // is 220, and x is 220, 380, 540, 700. y is 60dp, below the start button. A width
                // under 320dp makes skinLeft negative.
                int skinLeft = (this.width - skinW * 4) / 2;
                Button skinBtn = skinButton;
                app.getClass();
                APP.setViewLayout(skinBtn, skinW * 0 + skinLeft, skinH, skinW, skinH);
                Button room1 = roomButton1;
                int room1Y = (int)(APP.density * 60.0F);
                app.getClass();
                APP.setViewLayout(room1, skinW * 1 + skinLeft, room1Y, skinW, skinH);
                Button room2 = roomButton2;
                int room2Y = (int)(APP.density * 60.0F);
                app.getClass();
                APP.setViewLayout(room2, skinW * 2 + skinLeft, room2Y, skinW, skinH);
                Button room3 = roomButton3;
                int room3Y = (int)(APP.density * 60.0F);
                app.getClass();
                APP.setViewLayout(room3, skinW * 3 + skinLeft, room3Y, skinW, skinH);
                break;
            }
            default: {
                applyLayoutParams();
                // A collapsed panel is placed one full height lower, at y = height, which puts it
                // entirely below its visible position.
                if (expanded == 1) {
                    int layoutWidth = this.width;
                    int layoutHeight = height;
                    app.getClass();
                    APP.setGroupLayout(this, 0, 0, layoutWidth, layoutHeight);
                } else {
                    int layoutHeight = height;
                    int layoutWidth = this.width;
                    app.getClass();
                    APP.setGroupLayout(this, 0, layoutHeight, layoutWidth, layoutHeight);
                }

                app.getScreenOrientation();
                // Orientation 2 uses a centered-column layout beside a height-fitted preview. Any
                // other value uses the full-width, two-column layout under a width-fitted preview
                // in the else branch.
                if (app.getScreenOrientation() == 2) {
                    AbsoluteLayout_V1 main = mainLayout;
                    int layoutWidth = this.width;
                    int topH = (int) (APP.density * 45.0F);
                    app.getClass();
                    APP.setGroupLayout(main, 0, 0, layoutWidth, topH);
                    if (expanded == 1) {
                        PublishView publishView = app.lobbyView;
                        if (publishView != null) {
                            int width1 = this.width;
                            int height1 = height;
                            // The preview keeps a 4:3 shape fitted to the height and centered
                            // horizontally. Height 1000 gives pubW 1333, and with width 1900 the
                            // left edge is (1900 - 1333) / 2 = 283.
                            int pubW = height1 * 4 / 3;
                            publishView.relayout((width1 - pubW) / 2, 0, pubW, height1);
                        }
                        Button skin = skinButton;
                        int width2 = this.width;
                        int height2 = height;
                        int pubW2 = height2 * 4 / 3;
                        // The skin button sits at the preview's bottom-right corner, 50dp in from
                        // its right edge and from the panel bottom, 45dp square, which leaves a
                        // 5dp margin on both sides.
                        int skinX = (width2 - pubW2) / 2 + pubW2;
                        float density1 = APP.density;
                        int skinOff = (int) (50.0F * density1);
                        int skinSize = (int) (density1 * 45.0F);
                        app.getClass();
                        APP.setViewLayout(skin, skinX - skinOff, height2 - skinOff, skinSize, skinSize);
                    }
                    Button close = closeButton;
                    int width3 = width;
                    int closeSize = (int)(APP.density * 45.0F);
                    app.getClass();
                    APP.setViewLayout(close, width3 - closeSize, 0, closeSize, closeSize);
                    AbsoluteLayout_V1 content = (AbsoluteLayout_V1) contentView;
                    int contentY = (int) (APP.density * 45.0F);
                    int width4 = width;
                    int contentH = height - contentY;
                    app.getClass();
                    // contentView fills everything below the 45dp top bar, overlapping the preview
                    // horizontally.
                    APP.setGroupLayout(content, 0, contentY, width4, contentH);
                    TextView status = statusText;
                    double widthD = width;
                    int heightI = height;
                    double heightD = heightI;
                    Double.isNaN(heightD);
                    Double.isNaN(heightD);
                    Double.isNaN(heightD);
                    Double.isNaN(heightD);
                    Double.isNaN(widthD);
                    Double.isNaN(widthD);
                    Double.isNaN(widthD);
                    Double.isNaN(widthD);
                    float density2 = APP.density;
                    app.getClass();
                    // Controls stack in a column 1.2 × height wide, centered horizontally, with y
                    // values measured up from height: status at height - 215dp, routes at - 180dp,
                    // start at - 135dp, modes at - 85dp.
                    APP.setViewLayout(status, (int) ((widthD - heightD * 1.2) / 2.0), heightI - (int) (215.0F * density2), (int) (120.0F * density2), (int) (density2 * 35.0F));
                    int heightI2 = height;
                    double heightD2 = heightI2;
                    double totalD = DrawableFactory.scale(heightD2, heightD2, heightD2, heightD2, 1.2);
                    float density3 = APP.density;
                    double gapD = (int) (15.0F * density3);
                    double sizeD = 4.0D;
                    Double.isNaN(gapD);
                    Double.isNaN(gapD);
                    Double.isNaN(gapD);
                    Double.isNaN(gapD);
                    // itemW splits totalD into four cells after reserving 15dp for the three 5dp
                    // gaps. Taking totalD as 1200 at density 2: itemW = (1200 - 30) / 4 = 292,
                    // cells start 0, 302, 604 and 906 from the column's left, and the last ends at
                    // 1198.
                    int itemW = (int) ((totalD - gapD) / sizeD);
                    Button route1 = routeButton1;
                    double widthD2 = width;
                    Double.isNaN(heightD2);
                    Double.isNaN(widthD2);
                    Double.isNaN(widthD2);
                    Double.isNaN(widthD2);
                    Double.isNaN(widthD2);
                    app.getClass();
                    // Only this first route button takes its left edge from totalD. The other
                    // route and mode cells use (width - 1.2 × height) / 2.
                    APP.setViewLayout(route1, ((int) (density3 * 5.0F) + itemW) * 0 + (int) ((widthD2 - totalD) / 2.0), heightI2 - (int) (180.0F * density3), itemW, (int) (density3 * 35.0F));
                    Button route2 = routeButton2;
                    double widthD3 = width;
                    int heightI3 = height;
                    double heightD3 = heightI3;
                    Double.isNaN(heightD3);
                    Double.isNaN(heightD3);
                    Double.isNaN(heightD3);
                    Double.isNaN(heightD3);
                    Double.isNaN(widthD3);
                    Double.isNaN(widthD3);
                    Double.isNaN(widthD3);
                    Double.isNaN(widthD3);
                    float density4 = APP.density;
                    app.getClass();
                    APP.setViewLayout(route2, ((int) (density4 * 5.0F) + itemW) * 1 + (int) ((widthD3 - heightD3 * 1.2) / 2.0), heightI3 - (int) (180.0F * density4), itemW, (int) (density4 * 35.0F));
                    Button route3 = routeButton3;
                    double widthD4 = width;
                    int heightI4 = height;
                    double heightD4 = heightI4;
                    Double.isNaN(heightD4);
                    Double.isNaN(heightD4);
                    Double.isNaN(heightD4);
                    Double.isNaN(heightD4);
                    Double.isNaN(widthD4);
                    Double.isNaN(widthD4);
                    Double.isNaN(widthD4);
                    Double.isNaN(widthD4);
                    float density5 = APP.density;
                    app.getClass();
                    APP.setViewLayout(route3, ((int) (density5 * 5.0F) + itemW) * 2 + (int) ((widthD4 - heightD4 * 1.2) / 2.0), heightI4 - (int) (180.0F * density5), itemW, (int) (density5 * 35.0F));
                    Button dividerBtn =(Button) divider;
                    double widthD5 = width;
                    int heightI5 = height;
                    double heightD5 = heightI5;
                    Double.isNaN(heightD5);
                    Double.isNaN(heightD5);
                    Double.isNaN(heightD5);
                    Double.isNaN(heightD5);
                    Double.isNaN(widthD5);
                    Double.isNaN(widthD5);
                    Double.isNaN(widthD5);
                    Double.isNaN(widthD5);
                    float density6 = APP.density;
                    app.getClass();
                    APP.setViewLayout(dividerBtn, ((int)(density6 * 5.0F) + itemW) * 3 + (int) ((widthD5 - heightD5 * 1.2) / 2.0), heightI5 - (int) (180.0F * density6), itemW, (int) (density6 * 35.0F));
                    Button startBtn = startButton;
                    double widthD6 = width;
                    int heightI6 = height;
                    double heightD6 = heightI6;
                    Double.isNaN(heightD6);
                    Double.isNaN(heightD6);
                    Double.isNaN(heightD6);
                    Double.isNaN(heightD6);
                    double startW = heightD6 * 1.2;
                    Double.isNaN(widthD6);
                    Double.isNaN(widthD6);
                    Double.isNaN(widthD6);
                    Double.isNaN(widthD6);
                    float density7 = APP.density;
                    Double.isNaN(heightD6);
                    app.getClass();
                    // The start button spans the full 1.2 × height column at height - 135dp, 40dp
                    // tall.
                    APP.setViewLayout(startBtn, (int) ((widthD6 - startW) / 2.0), heightI6 - (int) (135.0F * density7), (int) startW, (int) (density7 * 40.0F));
                    Button room1 = roomButton1;
                    double widthD7 = width;
                    int heightI7 = height;
                    double heightD7 = heightI7;
                    Double.isNaN(heightD7);
                    Double.isNaN(heightD7);
                    Double.isNaN(heightD7);
                    Double.isNaN(heightD7);
                    Double.isNaN(widthD7);
                    Double.isNaN(widthD7);
                    Double.isNaN(widthD7);
                    Double.isNaN(widthD7);
                    float density8 = APP.density;
                    app.getClass();
                    // From left to right the mode row is roomButton1, roomButton4, roomButton2,
                    // roomButton3, which differs from their creation order.
                    APP.setViewLayout(room1, ((int) (density8 * 5.0F) + itemW) * 0 + (int) ((widthD7 - heightD7 * 1.2) / 2.0), heightI7 - (int) (density8 * 85.0F), itemW, (int) (density8 * 35.0F));
                    Button room4 = roomButton4;
                    double widthD8 = width;
                    int heightI8 = height;
                    double heightD8 = heightI8;
                    Double.isNaN(heightD8);
                    Double.isNaN(heightD8);
                    Double.isNaN(heightD8);
                    Double.isNaN(heightD8);
                    Double.isNaN(widthD8);
                    Double.isNaN(widthD8);
                    Double.isNaN(widthD8);
                    Double.isNaN(widthD8);
                    float density9 = APP.density;
                    app.getClass();
                    APP.setViewLayout(room4, ((int) (density9 * 5.0F) + itemW) * 1 + (int) ((widthD8 - heightD8 * 1.2) / 2.0), heightI8 - (int) (density9 * 85.0F), itemW, (int) (density9 * 35.0F));
                    Button room2 = roomButton2;
                    double widthD9 = width;
                    int heightI9 = height;
                    double heightD9 = heightI9;
                    Double.isNaN(heightD9);
                    Double.isNaN(heightD9);
                    Double.isNaN(heightD9);
                    Double.isNaN(heightD9);
                    Double.isNaN(widthD9);
                    Double.isNaN(widthD9);
                    Double.isNaN(widthD9);
                    Double.isNaN(widthD9);
                    float density10 = APP.density;
                    app.getClass();
                    APP.setViewLayout(room2, ((int) (density10 * 5.0F) + itemW) * 2 + (int) ((widthD9 - heightD9 * 1.2) / 2.0), heightI9 - (int) (density10 * 85.0F), itemW, (int) (density10 * 35.0F));
                    Button room3 = roomButton3;
                    double widthD10 = width;
                    int heightI10 = height;
                    double heightD10 = heightI10;
                    Double.isNaN(heightD10);
                    Double.isNaN(heightD10);
                    Double.isNaN(heightD10);
                    Double.isNaN(heightD10);
                    Double.isNaN(widthD10);
                    Double.isNaN(widthD10);
                    Double.isNaN(widthD10);
                    Double.isNaN(widthD10);
                    float density11 = APP.density;
                    app.getClass();
                    APP.setViewLayout(room3, ((int) (5.0F  * density11) + itemW) * 3 + (int) ((widthD10 - heightD10 * 1.2) / 2.0), heightI10 - (int) (85.0F * density11), itemW, (int) (density11 * 35.0F));
                } else {
                    AbsoluteLayout_V1 main = mainLayout;
                    int layoutWidth = this.width;
                    int topH = (int) (APP.density * 45.0F);
                    app.getClass();
                    APP.setGroupLayout(main, 0, 0, layoutWidth, topH);
                    if (expanded == 1) {
                        PublishView publishView = app.lobbyView;
                        if (publishView != null) {
                            int topH2 = (int) (APP.density * 45.0F);
                            int width1 = this.width;
                            // Below the 45dp top bar the preview spans the full width at 4:3, so
                            // width 1080 gives a preview 810 px tall.
                            publishView.relayout(0, topH2, width1, width1 * 3 / 4);
                        }
                        Button skin = skinButton;
                        int width1 = this.width;
                        float density1 = APP.density;
                        int skinOff = (int) (50.0F * density1);
                        int skinSize = (int) (density1 * 45.0F);
                        // The skin button is inset 5dp from the preview's right edge and bottom
                        // edge: at width 1080 and density 2 its top is 810 + 90 - 100 = 800 and
                        // its bottom 890, while the preview ends at 900.
                        int skinY = width1 * 3 / 4 + skinSize - skinOff;
                        app.getClass();
                        APP.setViewLayout(skin, width1 - skinOff, skinY, skinSize, skinSize);
                    }
                    Button close = closeButton;
                    int width2 = this.width;
                    int closeSize = (int) (APP.density * 45.0F);
                    app.getClass();
                    APP.setViewLayout(close, width2 - closeSize, 0, closeSize, closeSize);
                    AbsoluteLayout_V1 content = (AbsoluteLayout_V1) contentView;
                    int width3 = this.width;
                    int contentY = width3 * 3 / 4;
                    int contentSize = (int) (APP.density * 45.0F);
                    // contentView starts just below the preview (width × 3/4 + 45dp) and takes the
                    // remaining height; a short panel makes this height negative.
                    int contentH = height - contentY - contentSize;
                    app.getClass();
                    APP.setGroupLayout(content, 0, contentY + contentSize, width3, contentH);
                    TextView status = statusText;
                    float density2 = APP.density;
                    app.getClass();
                    APP.setViewLayout(status, (int) (density2 * 5.0F), 0, (int) (density2 * 120.0F), (int) (density2 * 35.0F));
                    int width4 = this.width;
                    float density3 = APP.density;
                    // Two columns of halfW = (width - 15dp) / 2, at x 5dp and 10dp + halfW,
                    // leaving 5dp margins outside and between. At width 1080 and density 2: halfW
                    // is 525, the left cell spans 10–535 and the right 545–1070.
                    int halfW = (width4 - (int) (15.0F * density3)) / 2;
                    Button route1 = routeButton1;
                    int offset0 = halfW * 0;
                    int routeH = (int) (density3 * 35.0F);
                    app.getClass();
                    // Route buttons form a 2 × 2 grid at y 35dp and 75dp, below the status heading
                    // at y 0. The start button follows at 120dp, and the mode grid is at 170dp and
                    // 210dp.
                    APP.setViewLayout(route1, (int) (density3 * 5.0F) + offset0, routeH, halfW, routeH);
                    Button route2 = routeButton2;
                    int offset1 = halfW * 1;
                    float density4 = APP.density;
                    int route2H = (int) (density4 * 35.0F);
                    app.getClass();
                    APP.setViewLayout(route2, (int) (density4 * 10.0F) + offset1, route2H, halfW, route2H);
                    Button route3 = routeButton3;
                    float density5 = APP.density;
                    app.getClass();
                    APP.setViewLayout(route3, (int) (density5 * 5.0F) + offset0, (int) (density5 * 75.0F), halfW, (int) (density5 * 35.0F));
                    Button dividerBtn = (Button) divider;
                    float density6 = APP.density;
                    app.getClass();
                    APP.setViewLayout(dividerBtn, (int) (density6 * 10.0F) + offset1, (int) (75.0F * density6), halfW, (int) (density6 * 35.0F));
                    Button startBtn = startButton;
                    float density7 = APP.density;
                    int startW = width - (int) (density7 * 10.0F);
                    app.getClass();
                    // The start button spans width - 10dp, matching the 5dp outer margins of the
                    // two columns.
                    APP.setViewLayout(startBtn, (int) (density7 * 5.0F), (int) (120.0F * density7), startW, (int) (density7 * 40.0F));
                    Button room1 = roomButton1;
                    float density8 = APP.density;
                    app.getClass();
                    // The first mode row holds roomButton1 and roomButton4, and the second holds
                    // roomButton2 and roomButton3.
                    APP.setViewLayout(room1, (int) (density8 * 5.0F) + offset0, (int) (density8 * 170.0F), halfW, (int) (density8 * 35.0F));
                    Button room4 = roomButton4;
                    float density9 = APP.density;
                    app.getClass();
                    APP.setViewLayout(room4, (int) (density9 * 10.0F) + offset1, (int) (170.0F * density9), halfW, (int) (density9 * 35.0F));
                    Button room2 = roomButton2;
                    float density10 = APP.density;
                    app.getClass();
                    APP.setViewLayout(room2, offset0 + (int) (5.0F * density10), (int) (density10 * 210.0F), halfW, (int) (density10 * 35.0F));
                    Button room3 = roomButton3;
                    float density11 = APP.density;
                    app.getClass();
                    APP.setViewLayout(room3, offset1 + (int) (10.0F * density11), (int) (210.0F * density11), halfW, (int) (density11 * 35.0F));
                }
                break;
            }
        }
    }

    /**
     * Resets all four mode buttons to the unselected look using one shared drawable and text
     * color, then gives the button matching lastTag a 1dp stroke of color -1 and text color -1.
     * lastTag must be non-null. Only called from refreshInfo's non-zero path, where all four
     * buttons exist.
     */
    public final void updateRoomButtons() {
        GradientDrawable drawable = DrawableFactory.create(1275068416);
        drawable.setCornerRadius(5.0F * APP.density);
        drawable.setStroke((int)APP.density, 0);
        roomButton2.setBackground(drawable);
        roomButton2.setTextColor(-1118482);
        roomButton3.setBackground(drawable);
        roomButton3.setTextColor(-1118482);
        roomButton4.setBackground(drawable);
        roomButton4.setTextColor(-1118482);
        roomButton1.setBackground(drawable);
        roomButton1.setTextColor(-1118482);
        GradientDrawable drawable1 = new GradientDrawable();
        drawable1.setColor(Integer.MIN_VALUE);
        drawable1.setCornerRadius(5.0F * APP.density);
        drawable1.setStroke((int)APP.density, -1);
        // Example: lastTag "50" highlights roomButton3, whose tag is "50". Values "10", "" and "0"
        // all fall through to roomButton1.
        if (lastTag.equalsIgnoreCase("40")) {
            roomButton2.setBackground(drawable1);
            roomButton2.setTextColor(-1);
        } else if (lastTag.equalsIgnoreCase("50")) {
            roomButton3.setBackground(drawable1);
            roomButton3.setTextColor(-1);
        } else if (lastTag.equalsIgnoreCase("60")) {
            roomButton4.setBackground(drawable1);
            roomButton4.setTextColor(-1);
        } else{
            roomButton1.setBackground(drawable1);
            roomButton1.setTextColor(-1);
        }
    }

    /**
     * Resets the four route buttons to the unselected look, then highlights the one matching
     * config.avatarUrl. divider is cast to Button, so this only fits non-zero kinds, where
     * refreshInfo calls it. avatarUrl must be non-null; buildViews sets it to "" for these kinds.
     */
    public final void updateRouteButtons() {
        GradientDrawable drawable = DrawableFactory.create(Integer.MIN_VALUE);
        drawable.setCornerRadius(5.0F * APP.density);
        drawable.setStroke((int)APP.density, 0);
        routeButton1.setBackground(drawable);
        routeButton1.setTextColor(-1711276033);
        routeButton2.setBackground(drawable);
        routeButton2.setTextColor(-1711276033);
        routeButton3.setBackground(drawable);
        routeButton3.setTextColor(-1711276033);
        ((Button) divider).setBackground(drawable);
        ((Button) divider).setTextColor(-1711276033);
        GradientDrawable drawable1 = new GradientDrawable();
        drawable1.setColor(Integer.MIN_VALUE);
        drawable1.setCornerRadius(5.0F * APP.density);
        drawable1.setStroke((int)APP.density, -1);
        AppConfig config = AppState.config;
        // Matching is case-insensitive: "H" or "h" selects routeButton2, "S" routeButton3, "N" the
        // divider button, and anything else, including the "" set by buildViews, routeButton1.
        if (config.avatarUrl.equalsIgnoreCase("H")) {
            routeButton2.setBackground(drawable1);
            routeButton2.setTextColor(-1);
        } else if (config.avatarUrl.equalsIgnoreCase("S")) {
            routeButton3.setBackground(drawable1);
            routeButton3.setTextColor(-1);
        } else if (config.avatarUrl.equalsIgnoreCase("N")) {
            ((Button) divider).setBackground(drawable1);
            ((Button) divider).setTextColor(-1);
        } else {
            routeButton1.setBackground(drawable1);
            routeButton1.setTextColor(-1);
        }
    }

    /**
     * Writes the layoutChanged results into this view's AbsoluteLayoutParams only when something
     * changed, so the setLayoutParams call and the layout request it triggers are skipped
     * otherwise. x is always 0 and offsetX goes to y. The panel must already carry
     * AbsoluteLayoutParams, or the cast fails.
     */
    public final void applyLayoutParams() {
        switch (kind) {
            case 0:
                if (layoutChanged()) {
                    AbsoluteLayoutParams layoutParams = (AbsoluteLayoutParams) getLayoutParams();
                    layoutParams.x = 0;
                    layoutParams.y = offsetX;
                    layoutParams.width = width;
                    layoutParams.height = height;
                    setLayoutParams(layoutParams);
                }
                break;
            default:
                if (layoutChanged()) {
                    AbsoluteLayoutParams layoutParams = (AbsoluteLayoutParams) getLayoutParams();
                    layoutParams.x = 0;
                    layoutParams.y = offsetX;
                    layoutParams.width = width;
                    layoutParams.height = height;
                    setLayoutParams(layoutParams);
                }
                break;
        }
    }

    /**
     * Repeats the applyLayoutParams steps for every kind, including the cast that needs
     * AbsoluteLayoutParams already set.
     */
    public final void refreshLayoutParams() {
        switch (kind) {
            case 0:
                if (layoutChanged()) {
                    AbsoluteLayoutParams layoutParams = (AbsoluteLayoutParams) getLayoutParams();
                    layoutParams.x = 0;
                    layoutParams.y = offsetX;
                    layoutParams.width = width;
                    layoutParams.height = height;
                    setLayoutParams(layoutParams);
                }
                break;
            default:
                if (layoutChanged()) {
                    AbsoluteLayoutParams layoutParams = (AbsoluteLayoutParams) getLayoutParams();
                    layoutParams.x = 0;
                    layoutParams.y = offsetX;
                    layoutParams.width = width;
                    layoutParams.height = height;
                    setLayoutParams(layoutParams);
                }
                break;
        }
    }

    /**
     * Turns the bundle's "STAT" code into a user message passed to app.runOnMainThread with 0.
     * Codes are tested case-insensitively in a fixed order. A missing key yields null, which
     * equalsIgnoreCase treats as no match, so it and any unknown code fall through to the final
     * generic message. bundle must be non-null.
     */
    public final void showError(Bundle bundle) {
        int kind = this.kind;
        APP app = this.app;
        switch (kind) {
            case 0:
                // "UID" and "PASSWORD" share one message. For example, "file_size" maps to the
                // message citing a 2MB limit and "FILE_WH" to the 200x200 minimum size.
                app.runOnMainThread(0, "CAMERA".equalsIgnoreCase(bundle.getString("STAT")) ? "無法開啟相機！" : "FILE".equalsIgnoreCase(bundle.getString("STAT")) ? "無法開啟相簿！" : "FILE_PATH".equalsIgnoreCase(bundle.getString("STAT")) ? "無法寫入檔案！" : "FILE_SIZE".equalsIgnoreCase(bundle.getString("STAT")) ? "檔案大小不可超過2MB！" : "FILE_WH".equalsIgnoreCase(bundle.getString("STAT")) ? "圖片尺寸需大於200x200！" : "FILE_TYPE".equalsIgnoreCase(bundle.getString("STAT")) ? "檔案格式錯誤！" : "UID".equalsIgnoreCase(bundle.getString("STAT")) || "PASSWORD".equalsIgnoreCase(bundle.getString("STAT")) ? "帳號或密碼錯誤，請重新登入！" : "CA".equalsIgnoreCase(bundle.getString("STAT")) ? "請選擇您的直播類別！" : "COUNTRY".equalsIgnoreCase(bundle.getString("STAT")) ? "請選擇您的國別！" : "TITLE".equalsIgnoreCase(bundle.getString("STAT")) ? "標題需介於2-20字之間！" : "MEMO".equalsIgnoreCase(bundle.getString("STAT")) ? "請輸入您的直播介紹！" : "NETWORK".equalsIgnoreCase(bundle.getString("STAT")) ? "網路狀態異常！" : "RE".equalsIgnoreCase(bundle.getString("STAT")) ? "系統忙碌中，請稍候！" : "系統錯誤，請稍候再試");
                bundle.toString();
                break;
            default:
                // Same mapping as the kind-0 branch, so a new code has to be added in both places
                // to reach every kind.
                app.runOnMainThread(0, "CAMERA".equalsIgnoreCase(bundle.getString("STAT")) ? "無法開啟相機！" : "FILE".equalsIgnoreCase(bundle.getString("STAT")) ? "無法開啟相簿！" : "FILE_PATH".equalsIgnoreCase(bundle.getString("STAT")) ? "無法寫入檔案！" : "FILE_SIZE".equalsIgnoreCase(bundle.getString("STAT")) ? "檔案大小不可超過2MB！" : "FILE_WH".equalsIgnoreCase(bundle.getString("STAT")) ? "圖片尺寸需大於200x200！" : "FILE_TYPE".equalsIgnoreCase(bundle.getString("STAT")) ? "檔案格式錯誤！" : "UID".equalsIgnoreCase(bundle.getString("STAT")) || "PASSWORD".equalsIgnoreCase(bundle.getString("STAT")) ? "帳號或密碼錯誤，請重新登入！" : "CA".equalsIgnoreCase(bundle.getString("STAT")) ? "請選擇您的直播類別！" : "COUNTRY".equalsIgnoreCase(bundle.getString("STAT")) ? "請選擇您的國別！" : "TITLE".equalsIgnoreCase(bundle.getString("STAT")) ? "標題需介於2-20字之間！" : "MEMO".equalsIgnoreCase(bundle.getString("STAT")) ? "請輸入您的直播介紹！" : "NETWORK".equalsIgnoreCase(bundle.getString("STAT")) ? "網路狀態異常！" : "RE".equalsIgnoreCase(bundle.getString("STAT")) ? "系統忙碌中，請稍候！" : "系統錯誤，請稍候再試");
                bundle.toString();
                break;
        }
    }

    // Re-inserts the publish view as the first child of its parent.
    public final void moveToFront(PublishView publishView) {
        // Index 0 is drawn first, so the publish view ends up behind its siblings and the panel's
        // buttons draw over the preview. A view with no parent is left as it is.
        switch (kind) {
            case 0: {
                ViewGroup parent = (ViewGroup) publishView.getParent();
                if (parent != null) {
                    parent.removeView(publishView);
                    parent.addView(publishView, 0);
                }
                break;
            }
            default: {
                ViewGroup parent = (ViewGroup) publishView.getParent();
                if (parent != null) {
                    parent.removeView(publishView);
                    parent.addView(publishView, 0);
                }
                break;
            }
        }
    }
}
