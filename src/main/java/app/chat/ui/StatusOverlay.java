/*
 * Draws a small overlay over a room's play view showing how many pending entries are waiting and
 * how many are live. updateLayout works through a chain of configuration and permission checks and
 * shows the overlay only when all of them pass. It then calls refreshCounts to rebuild both label
 * texts from the slot's pendingMessages, and sizes and places the overlay and its two labels from
 * the slot's mode. roomIndex must be set before updateLayout runs, and topMenuView holds the slot
 * that the last updateLayout call looked up.
 */
package app.chat.ui;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import app.chatui.ChatStickView;
import app.chatui.DrawableFactory;
import app.model.AppConfig;
import app.model.AppState;
import app.model.RoomInfo;
import app.ui.AbsoluteLayoutParams;
import tv.solvolor.J1.APP;
import tv.solvolor.J1._LIB.AbsoluteLayout_V1;

public final class StatusOverlay extends AbsoluteLayout_V1 {

  public APP app = null;
  public int x = 0;
  public int y = 0;
  public int width = 0;
  public int height = 0;
  /**
   * Both counters are recomputed from zero on each refreshCounts call, so they never carry over
   * between updates.
   */
  public int waitingCount = 0;
  public int liveCount = 0;
  public TextView waitingLabel = null;
  public TextView liveLabel = null;
  /**
   * Index passed to pageManager.getSlot; left at -1 until a caller assigns the room this overlay
   * belongs to.
   */
  public int roomIndex = -1;
  public ChatStickView topMenuView = null;

  public StatusOverlay(Context context) {
    super(context);
    this.app = APP.instance;
    // Starts hidden; only the fully passing branch of updateLayout makes it visible.
    setVisibility(View.INVISIBLE);
    setBackgroundColor(0xffcc9900);
    // region Playing [等待]
    if (this.waitingLabel == null) {
      GradientDrawable drawable = DrawableFactory.create(0xcc000000);
      this.waitingLabel = new TextView(getContext());
      // Zero-size placeholder bounds; the real bounds are assigned by app.setViewLayout in
      // updateLayout.
      this.waitingLabel.setLayoutParams(new AbsoluteLayoutParams(0, 0, 0, 0));
      this.waitingLabel.setPadding((int) (10 * APP.density), 0, (int) (10 * APP.density), 0);
      this.waitingLabel.setBackground(drawable);
      this.waitingLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
      this.waitingLabel.setTextColor(0xffffffff);
      this.waitingLabel.setGravity(Gravity.CENTER_VERTICAL);
      this.waitingLabel.setShadowLayer(1 * APP.density, 0.5f * APP.density, 0.5f * APP.density, 0xff000000);
      this.waitingLabel.setOnClickListener(new PanelClickListener2(this, 0));
      addView(waitingLabel);
    }
    // endregion
    // region Playing [開播]
    if (this.liveLabel == null) {
      GradientDrawable drawable = DrawableFactory.create(0x99000000);
      this.liveLabel = new TextView(getContext());
      this.liveLabel.setLayoutParams(new AbsoluteLayoutParams(0, 0, 0, 0));
      this.liveLabel.setPadding((int) (10 * APP.density), 0, (int) (10 * APP.density), 0);
      this.liveLabel.setBackground(drawable);
      this.liveLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
      this.liveLabel.setTextColor(0xffffffff);
      this.liveLabel.setGravity(Gravity.CENTER_VERTICAL);
      this.liveLabel.setShadowLayer(1 * APP.density, 0.5f * APP.density, 0.5f * APP.density, 0xff000000);
      this.liveLabel.setOnClickListener(new PanelClickListener2(this, 1));
      addView(liveLabel);
      // The overlay itself also gets a click listener (index 2), so taps outside both labels are
      // still handled.
      setOnClickListener(new PanelClickListener2(this, 2));
    }
    // endregion
  }

  /**
   * Any failed check leaves the overlay INVISIBLE: channelTag LA or LU, no slot for roomIndex,
   * topView.mode not 1, flagB, flagA or verified set, or sayMode below 150. Only after all of
   * these pass is it shown and brought to the front.
   */
  public final void updateLayout() {
    final AppConfig config = AppState.config;
    if (config.channelTag.equalsIgnoreCase("LA") || config.channelTag.equalsIgnoreCase("LU")) {
      setVisibility(View.INVISIBLE);
    } else {
      this.topMenuView = app.pageManager.getSlot(this.roomIndex);
      if (this.topMenuView == null) {
        setVisibility(View.INVISIBLE);
      } else {
        if (this.topMenuView.playView.topView.mode != 1) {
          setVisibility(View.INVISIBLE);
        } else {
          if (config.flagB) {
            setVisibility(View.INVISIBLE);
          } else {
            if (config.flagA) {
              setVisibility(View.INVISIBLE);
            } else {
              if (config.verified) {
                setVisibility(View.INVISIBLE);
              } else {
                // 150 is the same sayMode threshold UserActionListener requires before sending
                // approve, reject or mic commands.
                if ((this.topMenuView.stickHelper.sayMode < 150)) {
                  setVisibility(View.INVISIBLE);
                } else {
                  setVisibility(View.VISIBLE);
                  this.bringToFront();
                  final int leftBaseLine = app.pageManager.getSlot(this.roomIndex).playView.getLeft();
                  final int topBaseLine = app.pageManager.getSlot(this.roomIndex).playView.getTop();
                  // Counts are refreshed before the geometry is chosen, so the labels show current
                  // numbers even when the mode check below returns early.
                  refreshCounts();
                  final int containerWidth = app.containerLayout.width;
                  final int containerHeight = app.containerLayout.height;
                  if (this.topMenuView.mode == 2) {
                    // In APP3 chat mode with tab 0 or 1 selected, the overlay becomes a 120x30 dp
                    // strip in the container's top-left corner.
                    if (this.topMenuView.stickHelper.chatMode.equalsIgnoreCase("APP3") && (this.topMenuView.selectedIndex == 0 || this.topMenuView.selectedIndex == 1)) {
                      this.x = 0;
                      this.y = 0;
                      this.width = (int) (120 * APP.density);
                      this.height = (int) (30 * APP.density);
                    } else {
                      if (config.tier == 1) {
                        // Otherwise a 60 dp square pinned to the right edge, raised 80 dp above
                        // the bottom for tier 1 and 40 dp for other tiers. Example at density 2 in
                        // a 1080x1920 container with tier 1: x = 1080 - 120 = 960, y = 1920 - 120
                        // - 160 = 1640, width = height = 120.
                        this.x = containerWidth - (int) (60 * APP.density);
                        this.y = containerHeight - (int) (60 * APP.density) - (int) (80 * APP.density);
                        this.width = (int) (60 * APP.density);
                        this.height = (int) (60 * APP.density);
                      } else {
                        this.x = containerWidth - (int) (60 * APP.density);
                        this.y = containerHeight - (int) (60 * APP.density) - (int) (40 * APP.density);
                        this.width = (int) (60 * APP.density);
                        this.height = (int) (60 * APP.density);
                      }
                    }
                  } else if (this.topMenuView.mode == 1) {
                    if (config.tier == 1) {
                      this.x = containerWidth - (int) (60 * APP.density);
                      this.y = containerHeight - (int) (60 * APP.density) - (int) (80 * APP.density);
                      this.width = (int) (60 * APP.density);
                      this.height = (int) (60 * APP.density);
                    } else {
                      this.x = containerWidth - (int) (60 * APP.density);
                      this.y = containerHeight - (int) (60 * APP.density) - (int) (40 * APP.density);
                      this.width = (int) (60 * APP.density);
                      this.height = (int) (60 * APP.density);
                    }
                  } else {
                    // Any mode other than 1 or 2 leaves the overlay visible, with fresh counts but
                    // its previous bounds.
                    return;
                  }
                  // Every label is 30 dp tall; in the 60 dp square the two labels stack exactly,
                  // live on top and waiting below.
                  final int displayHeight = (int) (30 * APP.density);
                  app.setGroupLayout(this, this.x, this.y, this.width, this.height);
                  if (this.topMenuView.mode == 2) {
                    if (this.topMenuView.stickHelper.chatMode.equalsIgnoreCase("APP3") && (this.topMenuView.selectedIndex == 0 || this.topMenuView.selectedIndex == 1)) {
                      // In the 120 dp strip the labels sit side by side, each taking half the
                      // width; at density 2 that is 240 px split into two 120 px labels.
                      app.setViewLayout(this.liveLabel, 0, 0, this.width / 2, displayHeight);
                      app.setViewLayout(this.waitingLabel, this.width / 2, 0, this.width / 2, displayHeight);
                    } else {
                      app.setViewLayout(this.liveLabel, 0, 0, this.width, displayHeight);
                      app.setViewLayout(this.waitingLabel, 0, displayHeight, this.width, displayHeight);
                    }
                  } else if (this.topMenuView.mode == 1) {
                    app.setViewLayout(this.liveLabel, 0, 0, this.width, displayHeight);
                    app.setViewLayout(this.waitingLabel, 0, displayHeight, this.width, displayHeight);
                  }
                }
              }
            }
          }
        }
      }
    }
  }

  /**
   * Needs topMenuView to be non-null, so it should only run after updateLayout has found a slot.
   * Entries whose offsetX is 99 count as live and those whose offsetX is 9 count as waiting; any
   * other value is ignored. For example, offsets 99, 9, 9 and 1 give live 1 and waiting 2.
   */
  public final void refreshCounts() {
    this.waitingCount = 0;
    this.liveCount = 0;
    // size() is read again on each pass, and each entry is cast to RoomInfo, so a non-RoomInfo
    // element throws ClassCastException.
    for (int e = 0; e < this.topMenuView.stickHelper.pendingMessages.size(); e++) {
      String uid = ((RoomInfo) this.topMenuView.stickHelper.pendingMessages.get(e)).key;
      int status = ((RoomInfo) this.topMenuView.stickHelper.pendingMessages.get(e)).offsetX;
      if (((RoomInfo) this.topMenuView.stickHelper.pendingMessages.get(e)).offsetX == 99) {
        this.liveCount += 1;
      } else if (((RoomInfo) this.topMenuView.stickHelper.pendingMessages.get(e)).offsetX == 9) {
        this.waitingCount += 1;
      }
    }
    // Both labels are rewritten even when their count is zero.
    this.waitingLabel.setText("等待 " + this.waitingCount);
    this.liveLabel.setText("開播 " + this.liveCount);
  }

}
