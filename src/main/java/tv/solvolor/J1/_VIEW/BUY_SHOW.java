/*
 * A scroll-bar-free list whose first row is a header inflated from buy_show_head, with titleView
 * taken from it. An ActionReceiver listens for the local "UID_AC_UPDATE" broadcast only between
 * attach and detach, so a detached list holds no registration.
 */
package tv.solvolor.J1._VIEW;

import android.content.Context;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.chat.uuchat.R;

import tv.solvolor.J1.APP;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.connectivity.ActionReceiver;

public class BUY_SHOW extends ListView {

  /**
   * The same instance must be passed to both registerReceiver and unregisterReceiver, which is why
   * it is created once per view.
   */
  public final ActionReceiver helper = new ActionReceiver(22, this);

  /** (ui header view.)**/
  public View headerView = null;
  /** (ui header view text.)**/
  public TextView titleView = null;


  /** instance initial**/
  public BUY_SHOW(Context context, AttributeSet attrs) {
    super(context, attrs);
    float dp = APP.density;

    this.setHorizontalScrollBarEnabled(false);
    this.setVerticalScrollBarEnabled(false);
    this.setAlwaysDrawnWithCacheEnabled(true);
    this.setScrollingCacheEnabled(true);
    this.setSmoothScrollbarEnabled(true);
    this.setClipChildren(true);
    this.setChoiceMode(CHOICE_MODE_NONE);   //CHOICE_MODE_NONE、CHOICE_MODE_SINGLE、CHOICE_MODE_MULTIPLE

    this.setCacheColorHint(0);
    this.setSelector(new ColorDrawable(android.R.color.transparent));

    this.setPadding(0, 0, 0, 0);

    // header section
    headerView = inflate(getContext(), R.layout.buy_show_head, null);
    titleView = headerView.findViewById(R.id.AC_OBJ);
    // The header is added in the constructor, before any adapter can be set, which older platform
    // versions require.
    addHeaderView(headerView);
  }

  /** The balance header follows UID_AC_UPDATE (the AC points changed) while the list is shown. */
  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    LocalBroadcastManager.getInstance(getContext()).registerReceiver(helper, new IntentFilter("UID_AC_UPDATE"));
  }

  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    // Unregistering on detach keeps LocalBroadcastManager from holding this view after it leaves
    // the window.
    LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(helper);
  }
}
