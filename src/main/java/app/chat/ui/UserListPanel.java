/*
 * Builds a bottom drawer that lists the users of one room, with a header holding a title, a close
 * button and a divider above a ListView. selectedUsers is the adapter's data: onUserUpdated
 * inserts, replaces or removes entries by status and re-sorts them, and reset clears the list.
 * layoutPanel must run before the drawer is shown, because it sets the size of every child and the
 * drawerHeight that hide uses for its slide-down animation. Both layoutPanel and onUserUpdated
 * look up the room slot by roomIndex and need it to exist.
 */
package app.chat.ui;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.chat.uuchat.R;

import java.util.ArrayList;
import java.util.Collections;

import app.chat.SlideAnimationListener2;
import app.chat.MultiTypeAdapter;
import app.model.RoomInfo;
import app.ui.AbsoluteLayoutParams;
import androidx.core.graphics.drawable.DrawableCompat;
import tv.solvolor.J1.APP;
import tv.solvolor.J1._LIB.AbsoluteLayout_V1;
import androidx.core.content.ContextCompat;
import app.chat.UserOrderComparator;

public final class UserListPanel extends AbsoluteLayout_V1 {

  public APP app = null;
  public int x = 0;
  public int y = 0;
  public int width = 0;
  public int height = 0;

  /**
   * Reset to "0" each time hide runs.
   */
  public String selectedUid = "0";
  /**
   * Stays 0 until layoutPanel sets it to 220 dp, so hide before any layout slides the drawer by 0
   * px.
   */
  public int drawerHeight = 0;
  /**
   * The list MultiTypeAdapter is built over; its order comes from UserOrderComparator(2) after
   * each change made by onUserUpdated.
   */
  public final ArrayList<RoomInfo> selectedUsers = new ArrayList<>();

  public AbsoluteLayout_V1 drawer = null;
  public AbsoluteLayout_V1 header = null;
  public TextView titleView = null;
  public Button closeButton = null;
  public View divider = null;
  public ListView userList = null;
  public MultiTypeAdapter adapter = null;
  public int roomIndex = -1;
  /**
   * Shared listener instances so callers can attach them without allocating: index 0 and 2 hide
   * the panel, while index 1 takes a click without acting.
   */
  public final PanelClickListener hideListener = new PanelClickListener(this, 0);
  public final PanelClickListener consumeListener = new PanelClickListener(this, 1);
  public final PanelClickListener dismissListener = new PanelClickListener(this, 2);

  public UserListPanel(Context context) {
    super(context);
    this.app = APP.instance;
    setVisibility(View.INVISIBLE);
    // A fully transparent panel background means only the drawer area is painted, while the panel
    // still spans the whole bounds given by layoutPanel.
    setBackgroundColor(0x00000000);
    int displayHeight;
    // region Drawer
    {
      // region Drawer [bg]
      {
        this.drawer = new AbsoluteLayout_V1(getContext());
        this.drawer.setBackgroundColor(0xfffafafa);
      }
      // endregion
      // region Drawer [header]
      {
        this.header = new AbsoluteLayout_V1(getContext());
        this.header.setBackgroundColor(0xfff5f5f5);
        // region Drawer [header] [titleView]
        this.titleView = new TextView(getContext());
        this.titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        this.titleView.setTextColor(0xff333333);
        this.titleView.setGravity(Gravity.CENTER_VERTICAL);
        // endregion
        // region Drawer [header] [closeButton]
        {
          Drawable drawable = DrawableCompat.wrap(ContextCompat.getDrawable(getContext(), R.drawable.arrow_down));
          displayHeight = (int) (24 * APP.density);
          // setCompoundDrawables uses the bounds already set on the drawable, so this 24 dp square
          // is what sizes the arrow.
          drawable.setBounds(0, 0, displayHeight, displayHeight);
          DrawableCompat.setTint(drawable, 0xff666666);
          this.closeButton = new Button(getContext());
          // 21 * density / 2 is a 10.5 dp left inset, truncated to whole pixels.
          this.closeButton.setPadding((int) (21 * APP.density / 2), 0, 0, 0);
          this.closeButton.setCompoundDrawables(drawable, null, null, null);
          this.closeButton.setBackgroundResource(R.drawable.btn_background);
        }
        // endregion
        // region Drawer [header] [divider]
        {
          this.divider = new View(getContext());
          this.divider.setBackgroundColor(0xffe6e6e6);
        }
        // endregion
        this.header.addView(this.titleView);
        this.header.addView(this.closeButton);
        this.header.addView(this.divider);
      }
      // endregion
      // region Drawer [userList]
      {
        this.adapter = new MultiTypeAdapter(this);
        this.userList = new ListView(getContext());
        this.userList.setAdapter(this.adapter);
        this.userList.setClipChildren(true);
        this.userList.setScrollingCacheEnabled(true);
        this.userList.setSmoothScrollbarEnabled(true);
        this.userList.setVerticalScrollBarEnabled(true);
        this.userList.setHorizontalScrollBarEnabled(false);
        this.userList.setAlwaysDrawnWithCacheEnabled(true);
        this.userList.setBackground(new ColorDrawable(0x00000000));
        this.userList.setSelector(new ColorDrawable(0x00000000));
        this.userList.setCacheColorHint(0x00000000);
        // Multiple-choice mode with a transparent selector lets rows be checked without the
        // default press highlight.
        this.userList.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        // Each divider is inset 15 dp from the left, so lines start under the row text rather than
        // at the edge.
        this.userList.setDivider(new InsetDrawable(new ColorDrawable(0xfff0f0f0), (int) (15 * APP.density), 0, 0, 0));
        this.userList.setDividerHeight((int) (1 * APP.density));
      }
      // endregion
      this.drawer.addView(this.header);
      this.drawer.addView(this.userList);
      addView(this.drawer);
    }
    // endregion
  }

  /**
   * When visible, the drawer slides down by drawerHeight over 150 ms and
   * SlideAnimationListener2(7, this) receives the animation events. When the panel is not shown,
   * it is hidden and reset at once, with no animation.
   */
  public final void hide() {
    this.selectedUid = "0";
    if (isShown()) {
      final TranslateAnimation animation = new TranslateAnimation(0, 0, 0, this.drawerHeight);
      animation.setAnimationListener(new SlideAnimationListener2(7, this));
      animation.setDuration(150L);
      this.drawer.startAnimation(animation);
    } else {
      setVisibility(View.INVISIBLE);
      reset();
    }
  }

  /**
   * After reset, the panel, drawer and close button have no click handlers until a caller sets
   * them again, and the list shows no rows.
   */
  public final void reset() {
    setOnClickListener(null);
    this.drawer.setOnClickListener(null);
    this.closeButton.setOnClickListener(null);
    this.selectedUsers.clear();
    this.adapter.notifyDataSetChanged();
  }

  /**
   * The getSlot(roomIndex) calls dereference playView, so roomIndex must name an existing slot.
   * Each child's layout params are cast to AbsoluteLayoutParams and changed in place, so every
   * child must already carry that type.
   */
  public final void layoutPanel(int x, int y, int width, int height) {
    final int mainLeftBaseLine = app.pageManager.getSlot(roomIndex).playView.getLeft();
    final int mainTopBaseLine = app.pageManager.getSlot(roomIndex).playView.getTop();
    app.getScreenOrientation();
    this.x = x;
    this.y = y;
    this.width = width;
    this.height = height;
    this.drawerHeight = (int) (220 * APP.density);
    // region Drawer
    {
      // region Drawer [bg]
      {
        AbsoluteLayoutParams layoutParams = (AbsoluteLayoutParams) getLayoutParams();
        layoutParams.x = this.x;
        layoutParams.y = this.y;
        layoutParams.width = this.width;
        layoutParams.height = this.height;
        setLayoutParams(layoutParams);
        layoutParams = (AbsoluteLayoutParams) this.drawer.getLayoutParams();
        layoutParams.x = 0;
        // The drawer sits flush with the panel's bottom. Example at density 2 with height 1000:
        // drawerHeight = 440, so the drawer starts at y = 560.
        layoutParams.y = (this.height - this.drawerHeight);
        layoutParams.width = this.width;
        layoutParams.height = this.drawerHeight;
        this.drawer.setLayoutParams(layoutParams);
      }
      // endregion
      // region Drawer [header]
      {
        AbsoluteLayoutParams layoutParams = (AbsoluteLayoutParams) this.header.getLayoutParams();
        layoutParams.x = 0;
        layoutParams.y = 0;
        layoutParams.width = this.width;
        layoutParams.height = (int) (45 * APP.density);
        this.header.setLayoutParams(layoutParams);
        // region Drawer [header] [titleView]
        layoutParams = (AbsoluteLayoutParams) this.titleView.getLayoutParams();
        layoutParams.x = (int) (15 * APP.density);
        layoutParams.y = 0;
        // The title leaves 75 dp on the right: 15 dp matching its left inset plus 60 dp, which
        // covers the 45 dp close button pinned to the right edge.
        layoutParams.width = (this.width - (int) (75 * APP.density));
        layoutParams.height = (int) (45 * APP.density);
        this.titleView.setLayoutParams(layoutParams);
        // endregion
        // region Drawer [header] [closeButton]
        layoutParams = (AbsoluteLayoutParams) this.closeButton.getLayoutParams();
        layoutParams.x = (this.width - (int) (45 * APP.density));
        layoutParams.y = 0;
        layoutParams.width = (int) (45 * APP.density);
        layoutParams.height = (int) (45 * APP.density);
        this.closeButton.setLayoutParams(layoutParams);
        // endregion
        // region Drawer [header] [divider]
        layoutParams = (AbsoluteLayoutParams) this.divider.getLayoutParams();
        layoutParams.x = 0;
        // The 1 dp divider sits at 44 dp, inside the 45 dp header, forming its bottom line rather
        // than sitting below it.
        layoutParams.y = (int) (44 * APP.density);
        layoutParams.width = this.width;
        layoutParams.height = (int) (1 * APP.density);
        this.divider.setLayoutParams(layoutParams);
        // endregion
      }
      // endregion
      // region Drawer [userList]
      {
        AbsoluteLayoutParams layoutParams = (AbsoluteLayoutParams) this.userList.getLayoutParams();
        layoutParams.x = 0;
        layoutParams.y = (int) (45 * APP.density);
        layoutParams.width = this.width;
        // The list fills the rest of the drawer under the 45 dp header; at density 2 that is 440 -
        // 90 = 350 px.
        layoutParams.height = (this.drawerHeight - (int) (45 * APP.density));
        this.userList.setLayoutParams(layoutParams);
      }
      // endregion
    }
    // endregion
    this.adapter.notifyDataSetChanged();
  }

  /**
   * A user matches an existing entry only if both key and title are equal, ignoring case; the same
   * key with a different title is added as a separate entry.
   */
  public final void onUserUpdated(RoomInfo user) {
    int pos = -1;
    boolean updated = false;
    final String userKey = user.key;
    for (int index = 0; index < this.selectedUsers.size(); ++index) {
      final RoomInfo selectedMember = this.selectedUsers.get(index);
      if (selectedMember.key.equalsIgnoreCase(user.key) && selectedMember.title.equalsIgnoreCase(user.title)) {
        pos = index;
        break;
      }
    }
    // Status 1, 9 or 99 keeps the user, replacing the matched entry or appending a new one. Any
    // other status removes a matched entry, and does nothing if there is no match. Example: key A
    // with status 9 not yet listed is appended, and a later update for A with status 0 removes it.
    switch (user.offsetX) {
      case 1:
      case 9:
      case 99:
        if (pos >= 0) {
          this.selectedUsers.set(pos, user);
        } else {
          this.selectedUsers.add(user);
        }
        updated = true;
        break;
      default:
        if (pos >= 0) {
          this.selectedUsers.remove(pos);
          updated = true;
        }
        break;
    }
    // Sorting and adapter refresh happen only when the list changed; a removal for an unlisted
    // user skips both.
    if (updated) {
      Collections.sort(this.selectedUsers, new UserOrderComparator(2));
      this.adapter.notifyDataSetChanged();
    }
    // The slot's alertPanel is relaid out after every update, changed or not, and the slot for
    // roomIndex must exist here.
    app.pageManager.getSlot(roomIndex).playView.alertPanel.updateLayout();
  }
}
