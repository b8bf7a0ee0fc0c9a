package tv.solvolor.J1._PLAY;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

import app.chatui.ChatStickView;
import app.model.AppState;

import tv.solvolor.J1.APP;

/**
 * Vertical pager built on ViewPager: touch coordinates are mirrored across the diagonal before the
 * horizontal pager logic sees them, so a vertical drag pages.
 */
public class U_PLAY_VIEWPAGER_OBJ extends ViewPager {

  public APP app = null;  // global parameters and session state

  public boolean pagingEnabled = true;  // flag (true:1/false:0)

  /**
   * -999 marks "no touch recorded"; every check compares against this exact value.
   */
  public float downX = -999;  // last touch x position
  public float downY = -999;  // last touch y position
  public float swipeStartY = -999;  // y where the current swipe started (-999=none)

  public U_PLAY_VIEWPAGER_OBJ(Context context, AttributeSet attributeSet) {
    super(context, attributeSet);
    setOverScrollMode(OVER_SCROLL_NEVER);
    app = APP.instance;

  }

  /** Hit-test against a guard rect (1px tolerance). **/
  public final boolean isPointInView(float x, float y, int[] gLoc, int[] gSize) {
    // gSize holds the right/bottom edges, not a size, so the test is left-1 <= x <= right+1 and
    // top-1 <= y <= bottom+1.
    return (gSize[0] >= x - 1) && (gSize[1] >= y - 1) && (gLoc[0] <= x + 1) && (gLoc[1] <= y + 1);
  }

  /** Swap the event axes x,y<->y,x, scaled to the view size. **/
  public final void swapEventAxes(MotionEvent event) {
    // screen info
    float w = getWidth();
    float h = getHeight();

    // raw information
    float x = event.getX();
    float y = event.getY();

    // Swap axes: event.x ↔ event.y
    float newX = (y / h) * w;
    float newY = (x / w) * h;

    event.setLocation(newX, newY);
  }

  @Override
  public final boolean onInterceptTouchEvent(MotionEvent event) {
    // While lastError is 1 nothing is intercepted, so children keep every touch.
    if(AppState.config.lastError==1)return false;

    // guard rectangle mechanics
    int[] gLoc = new int[2];  // guard rect, location (x/y) in screen pixels
    int[] gSize = new int[2];  // guard rect, right/bottom edge in screen pixels

    // guarded area list
    if (true) {
      float x = event.getX();
      float y = event.getY();

      ChatStickView page = app.pageManager.getActiveSlot();
      // Falls back to mainTab0 when no page is current; a null mainTab0 here would throw.
      if(page==null) page = app.mainTab0;

      // page overlay view
      page.playView.viewerList.getLocationOnScreen(gLoc);
      gSize[0] = gLoc[0] + page.playView.viewerList.getWidth();
      gSize[1] = gLoc[1] + page.playView.viewerList.getHeight();
      if (isPointInView(x, y, gLoc, gSize)) {return false;}

      // page panel view
      page.playView.bottomBar.getLocationOnScreen(gLoc);
      gSize[0] = gLoc[0] + page.playView.bottomBar.getWidth();
      gSize[1] = gLoc[1] + page.playView.bottomBar.getHeight();
      if (isPointInView(x, y, gLoc, gSize)) {return false;}

      // status bar
      app.statusBar.getLocationOnScreen(gLoc);
      gSize[0] = gLoc[0] + app.statusBar.getWidth();
      gSize[1] = gLoc[1] + app.statusBar.getHeight();
      if (isPointInView(x, y, gLoc, gSize)) {return false;}
    }

    // no paging while the panel is in state 1
    if(AppState.config.panelState!=null){
      if(AppState.config.panelState.equalsIgnoreCase("1"))return false;
    }

    // no paging while any of these flags is set
    if(AppState.config.flagB)return false;

    if(AppState.config.flagA)return false;

    if(AppState.config.verified)return false;

    // maxBid must be non-null or this comparison throws.
    if(AppState.config.maxBid.equalsIgnoreCase("1"))return false;

    // existing paging flag
    if (!pagingEnabled) {
      return false;
    }

    // The super call is made only so the pager tracks the gesture; its result is ignored and any
    // exception it throws is swallowed.
    try {
      swapEventAxes(event);  // swap x/y before handing the event on
      super.onInterceptTouchEvent(event);
    }catch (Exception e){
      String s = e.getMessage();
    }
    // Must run even after an exception so later code and children see unswapped coordinates.
    swapEventAxes(event);  // swap back

    if (event.getAction() == MotionEvent.ACTION_DOWN) {
      downX = -999;
      downY = -999;
      downX = event.getX();
      downY = event.getY();
    }
    else if (event.getAction() == MotionEvent.ACTION_MOVE) {
      if (downX == -999 && downY == -999)
        return false;
      else {
        float moveX = event.getX();
        float moveY = event.getY();
        float diffX = Math.abs(downX - moveX);
        float diffY = Math.abs(downY - moveY);
        // Intercepts once the vertical move since the last sample reaches 1 dp and exceeds the
        // horizontal move; otherwise the reference point advances to this sample, so the distance
        // is measured per step, not from the first down.
        if (diffY >= 1 * APP.density && diffY > diffX)
          return true;
        else {
          downX = event.getX();
          downY = event.getY();
        }
      }
    }
    else {
      // UP, CANCEL and any other action clear the reference point, so a MOVE without a prior DOWN
      // is never intercepted.
      downX = -999;
      downY = -999;
    }
    return false;
  }

  @Override
  public final boolean onTouchEvent(MotionEvent event) {
    if (!pagingEnabled) {return false;}

    int top = 0;
    int action = event.getAction();
    switch (action) {
      default:
        break;
      case MotionEvent.ACTION_DOWN:
        break;
      case MotionEvent.ACTION_UP:

        float upY = event.getY();

        // An upward swipe longer than 120 dp, measured from the first MOVE, not from DOWN; at
        // density 3 that is more than 360 px.
        if (swipeStartY > upY && Math.abs(swipeStartY - upY) > 120 * APP.density)  // upward swipe
          top = 1;
        else top = 0;
        swipeStartY = -999;

        break;
      case MotionEvent.ACTION_MOVE:

        if (swipeStartY == -999)
          swipeStartY = event.getY();
        break;
    }

    // The page index is saved so the code after super can tell whether the pager already moved.
    int TablPos = getCurrentItem();  //Tab

    swapEventAxes(event);  // swap x/y before handing the event on
    boolean r = super.onTouchEvent(event);
    int TablPos2 = getCurrentItem();

    // If the pager did not change page on its own, a long upward swipe still advances one page.
    if (action == MotionEvent.ACTION_UP && TablPos == TablPos2) {
      if (top == 1)
        setCurrentItem(getCurrentItem() + 1);
    }

    return r;
  }

  public void setPagingEnabled(boolean b) {
    this.pagingEnabled = b;
  }
}
