/*
 * Scroll listener shared by several list screens, where mode picks both the behaviour and the type
 * target is cast to. Mode 0 drives ChatListView paging at the end of the list and applies its
 * deferred adapter refreshes. Mode 1 sets and clears the stickToBottom flag of S_SHOW. Modes 2 and
 * 3 and the remaining modes hide the soft keyboard on scroll state changes. Mode 4 moves
 * HostListView's 45dp top bar with the list across three tabs tagged A_ONLINE, A_GOOD and A_TRADE.
 * Each tab keeps its own last offset, anchor and scrolled-down flag on the HostListView, which
 * both callbacks read and update.
 */
package app.chat;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;


import app.account2.CountryCodePanel;
import app.ui.AbsoluteLayoutParams;
import app.ui2.GiftPanel;
import app.ui2.HostListView;
import app.ui2.HostSearchPanel;
import app.sdk.IntentFactory;
import tv.solvolor.J1.APP;
import tv.solvolor.J1._CHAT.S_SHOW;

public final class ScrollListener implements AbsListView.OnScrollListener {
    /**
     * Fixes the type of target: ChatListView for 0, S_SHOW for 1, CountryCodePanel for 2,
     * HostSearchPanel for 3, HostListView for 4, and GiftPanel for any other value in
     * onScrollStateChanged.
     */
    public final int mode;
    public final ViewGroup target;

    public ScrollListener(ViewGroup target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        switch (this.mode) {
            case 0:
                ChatListView fragment = (ChatListView) this.target;
                // The end is reached when the last visible index equals the total; for example,
                // first 10 with 5 visible of 15 triggers loadRoom. keepCount latches so the load
                // fires once per arrival and is cleared as soon as the list is away from the end.
                // An empty list (0 + 0 == 0) also counts as at the end.
                if (firstVisibleItem + visibleItemCount == totalItemCount) {
                    // updateMode is forced to 0 at the end, matching onScrollStateChanged, which
                    // also forces 0 once the last item is visible.
                    if (fragment.updateMode != 0) {
                        fragment.updateMode = 0;
                    }
                    if (!fragment.keepCount) {
                        fragment.loadRoom();
                        fragment.keepCount = true;
                    }
                    return;
                }
                fragment.keepCount = false;
                return;
            case 1:
            case 2:
            case 3:
                return;
            case 4:
                AbsListView scrollView = view;
                // With no children nothing is laid out yet, so there is no offset to measure.
                View firstChild = scrollView.getChildAt(0);
                if (firstChild == null) {
                    return;
                }

                HostListView hostView = (HostListView) this.target;
                // Skipped while layoutReady is set or when this list is not the current tab, so a
                // hidden tab never moves the shared top bar. A new drag clears layoutReady in
                // onScrollStateChanged.
                if (hostView.layoutReady || !hostView.currentTab.equalsIgnoreCase(scrollView.getTag().toString())) {
                    return;
                }

                if (hostView.animationPaused) {
                    hostView.visibleFlag.booleanValue();
                }

                int initialScroll = 0;
                int maxScroll = 0;
                boolean isHeaderVisible = false;

                // Loads this tab's saved offset, anchor and scrolled-down flag; an unknown tag
                // leaves them at 0, 0 and false.
                if (scrollView.getTag().equals("A_ONLINE")) {
                    initialScroll = hostView.animOffset;
                    maxScroll = hostView.onlineTotal;
                    isHeaderVisible = hostView.hasTouched;
                } else if (scrollView.getTag().equals("A_GOOD")) {
                    initialScroll = hostView.goodScrollPos;
                    maxScroll = hostView.goodTotal;
                    isHeaderVisible = hostView.headerShown;
                } else if (scrollView.getTag().equals("A_TRADE")) {
                    initialScroll = hostView.tradeScrollPos;
                    maxScroll = hostView.tradeTotal;
                    isHeaderVisible = hostView.isLoading;
                }

                // The approximate content offset is the rows above times the first child's height,
                // plus how far the first child is scrolled off. For example, with columnCount 2,
                // firstVisibleItem 6, height 100 and top -30 it is 3 * 100 + 30 = 330.
                int scrollTop = -firstChild.getTop();
                int childHeight = firstChild.getHeight(); 

                // Calculate scroll distance
                int numColumns = firstVisibleItem / hostView.columnCount;
                scrollTop += numColumns * childHeight;

                scrollView.getScrollY();
                float scrollThreshold = (float) initialScroll;
                float deltaY = 3.0f * APP.density;
                boolean wasHeaderVisible = isHeaderVisible;
                // There is 3dp of hysteresis against the previous offset: moving down by more sets
                // the flag, moving up by more clears it, and smaller moves keep it.
                if (((float)scrollTop) > scrollThreshold + deltaY) {
                    isHeaderVisible = true;
                } else if (((float)scrollTop) < scrollThreshold - deltaY) {
                    isHeaderVisible = false;
                }

                // On a direction change the anchor resets to the previous offset, floored at
                // -45dp, and the bar's current y becomes the base. From then on the bar moves
                // relative to where it was when the direction flipped.
                if (isHeaderVisible != wasHeaderVisible) {
                    if (initialScroll >= ((int) (-45.0f * APP.density))) {
                        maxScroll = initialScroll;
                    } else {
                        maxScroll = (int) (-45.0f * APP.density);
                    }
                    AbsoluteLayoutParams params = (AbsoluteLayoutParams) hostView.topBar.getLayoutParams();
                    hostView.sysFlag = params.y;
                }

                // While pendingRefresh is set, offsets are neither saved nor applied; a new drag
                // clears it.
                if (!hostView.pendingRefresh) {
                    // Top bar follows the list, clamped between shown (0) and hidden (-45dp)
                    initialScroll = (maxScroll - scrollTop) + hostView.sysFlag;
                    
                    // Example at density 2: anchor 330, base 0 and offset 370 give -40, so the bar
                    // is 40px up. At offset 430 the value would be -100, which clamps to -90.
                    if (initialScroll >= 0) {
                        initialScroll = 0;
                    } else if (initialScroll < ((int) (-45.0f * APP.density))) {
                        initialScroll = (int) (-45.0f * APP.density);
                    }

                    // Save state
                    if (scrollView.getTag().equals("A_ONLINE")) {
                        hostView.animOffset = scrollTop;
                        hostView.onlineTotal = maxScroll;
                        hostView.hasTouched = isHeaderVisible;
                    } else if (scrollView.getTag().equals("A_GOOD")) {
                        hostView.goodScrollPos = scrollTop;
                        hostView.goodTotal = maxScroll;
                        hostView.headerShown = isHeaderVisible;
                    } else if (scrollView.getTag().equals("A_TRADE")) {
                        hostView.tradeScrollPos = scrollTop;
                        hostView.tradeTotal = maxScroll;
                        hostView.isLoading = isHeaderVisible;
                    }

                    // Move top bar
                    hostView.app.getClass();
                    // The bar is placed at the clamped y with the full view width and 45dp height.
                    APP.setGroupLayout(hostView.topBar, 0, initialScroll, hostView.viewWidth, (int) (45.0f * APP.density));

                    // The three refresh views are enabled only when the offset is at or below
                    // -45dp and disabled at any larger offset.
                    if (scrollTop > ((int) (-45.0f * APP.density))) {
                        hostView.onlineRefresh.setEnabled(false);
                        hostView.goodRefresh.setEnabled(false);
                        hostView.tradeRefresh.setEnabled(false);
                    } else {
                        hostView.onlineRefresh.setEnabled(true);
                        hostView.goodRefresh.setEnabled(true);
                        hostView.tradeRefresh.setEnabled(true);
                    }
                }
                return;
            default:
                return;
        }
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (this.mode) {
            case 0: {
                ChatListView fragment = (ChatListView) this.target;
                // A data change deferred during scrolling (pendingUpdate 1) is applied once
                // scrolling goes idle.
                if (scrollState == 0 && fragment.pendingUpdate == 1) {
                    fragment.pendingUpdate = 0;
                    fragment.adapter.notifyDataSetChanged();
                }
                
                // updateMode mirrors the scroll state, but is forced back to 0 when the last item
                // is already visible, e.g. first 20 plus 5 children with 25 items.
                fragment.updateMode = scrollState;
                int firstVisible = view.getFirstVisiblePosition();
                int count = view.getChildCount();
                
                fragment.adapter.getCount();
                if (fragment.updateMode != 0) {
                    int lastVisible = firstVisible + count;
                    if (lastVisible >= fragment.adapter.getCount()) {
                        fragment.updateMode = 0;
                    }
                }
                return;
            }
            case 1: {
                S_SHOW showFragment = (S_SHOW) this.target;
                showFragment.getClass();
                if (scrollState == 1) { // SCROLL_STATE_TOUCH_SCROLL
                    // stickToBottom is set when dragging starts and cleared again on idle.
                    showFragment.stickToBottom = true;
                } else if (scrollState == 0) { // SCROLL_STATE_IDLE
                    showFragment.getLastVisiblePosition();
                    showFragment.adapter.getCount();
                    if (showFragment.stickToBottom) {
                        showFragment.stickToBottom = false;
                    }
                }
                return;
            }
            case 2: {
                // Only the start of a touch scroll clears focus and hides the keyboard;
                // getSystemService can return null, hence the check.
                if (scrollState == 1) {
                    CountryCodePanel panel = (CountryCodePanel) this.target;
                    panel.getClass();
                    APP app = panel.app;
                    Activity activity = app.currentActivity;
                    View currentFocus = activity.getCurrentFocus();
                    if (currentFocus != null) {
                        currentFocus.clearFocus();
                        InputMethodManager imm = (InputMethodManager) app.currentActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                        if (imm != null) {
                            imm.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
                        }
                    }
                }
                return;
            }
            case 3: {
                HostSearchPanel searchPanel = (HostSearchPanel) this.target;
                searchPanel.getClass();
                APP app = searchPanel.app;
                View currentFocus = app.currentActivity.getCurrentFocus();
                // Unlike mode 2, every state change hides the keyboard, idle included, and focus
                // is not cleared here.
                if (currentFocus != null) {
                    IntentFactory.hideKeyboard(currentFocus, (InputMethodManager) app.currentActivity.getSystemService(Context.INPUT_METHOD_SERVICE), 0);
                }
                return;
            }
            case 4: {
                HostListView hostView = (HostListView) this.target;
                Boolean refreshPending = hostView.pendingRefresh;
                // Only the current tab records its offset, using the same rows-times-height
                // formula as onScroll.
                if (hostView.currentTab.equalsIgnoreCase(view.getTag().toString())) {
                    View firstChild = view.getChildAt(0);
                    if (firstChild != null) {
                        // Remember the scroll offset of the visible tab
                        if (view.getTag().equals("A_ONLINE")) {
                            int scrollTop = -firstChild.getTop();
                            int rows = view.getFirstVisiblePosition() / hostView.columnCount;
                            hostView.animOffset = firstChild.getHeight() * rows + scrollTop;
                        } else if (view.getTag().equals("A_GOOD")) {
                            int scrollTop = -firstChild.getTop();
                            int rows = view.getFirstVisiblePosition() / hostView.columnCount;
                            hostView.goodScrollPos = firstChild.getHeight() * rows + scrollTop;
                        } else if (view.getTag().equals("A_TRADE")) {
                            int scrollTop = -firstChild.getTop();
                            int rows = view.getFirstVisiblePosition() / hostView.columnCount;
                            hostView.tradeScrollPos = firstChild.getHeight() * rows + scrollTop;
                        }
                        // The start of a drag clears pendingRefresh and layoutReady so onScroll
                        // moves the bar again. It sets the anchor to the saved offset floored at
                        // -45dp, e.g. -100 at density 2 becomes -90, and records the bar's y as
                        // the base.
                        if (scrollState == 1) {
                            hostView.pendingRefresh = hostView.layoutReady = Boolean.FALSE;
                            if (view.getTag().equals("A_ONLINE")) {
                                int scrollPos = hostView.animOffset;
                                int minOffset = (int) (APP.density * -45.0f);
                                hostView.onlineTotal = scrollPos < minOffset ? minOffset : scrollPos;
                            } else if (view.getTag().equals("A_GOOD")) {
                                int scrollPos = hostView.goodScrollPos;
                                int minOffset = (int) (APP.density * -45.0f);
                                hostView.goodTotal = scrollPos < minOffset ? minOffset : scrollPos;
                            } else if (view.getTag().equals("A_TRADE")) {
                                int scrollPos = hostView.tradeScrollPos;
                                int minOffset = (int) (APP.density * -45.0f);
                                hostView.tradeTotal = scrollPos < minOffset ? minOffset : scrollPos;
                            }
                            hostView.sysFlag = ((AbsoluteLayoutParams) hostView.topBar.getLayoutParams()).y;
                        } else if (scrollState != 2 && scrollState == 0) {
                            int barY = ((AbsoluteLayoutParams) hostView.topBar.getLayoutParams()).y;
                            // On idle, when visibleFlag is false, a paused animation is only
                            // unpaused; otherwise a partly hidden bar is snapped.
                            if (!hostView.visibleFlag) {
                                if (hostView.animationPaused) {
                                    hostView.animationPaused = Boolean.FALSE;
                                } else {
                                    view.getFirstVisiblePosition();
                                    int targetY = 0;
                                    // The saved scrolled-down flag picks the target: hidden at
                                    // -45dp when set, shown at 0 otherwise.
                                    if (view.getTag().equals("A_ONLINE") ? hostView.hasTouched
                                            : view.getTag().equals("A_GOOD") ? hostView.headerShown
                                            : view.getTag().equals("A_TRADE") ? hostView.isLoading : false) {
                                        targetY = (int) (APP.density * -45.0f);
                                    }
                                    // Snap a half-shown top bar to the nearer end
                                    int currentY = ((AbsoluteLayoutParams) hostView.topBar.getLayoutParams()).y;
                                    // Only a bar strictly between 0 and -45dp is animated.
                                    // animateHeight gets the current y when showing and y plus
                                    // 45dp when hiding; for example, at density 2 with y -30 it
                                    // gets -30 or 60.
                                    if (currentY < 0) {
                                        float density = APP.density;
                                        float hiddenY = -45.0f * density;
                                        if (currentY > hiddenY) {
                                            if (targetY == 0) {
                                                hostView.animateHeight(currentY);
                                            } else if (targetY == (int) hiddenY) {
                                                hostView.animateHeight(currentY + (int) (density * 45.0f));
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                return;
            }
            default: {
                // Any other mode, negatives included, treats target as GiftPanel and hides the
                // keyboard on every state change.
                GiftPanel giftPanel = (GiftPanel) this.target;
                giftPanel.getClass();
                APP app = giftPanel.app;
                View currentFocus = app.currentActivity.getCurrentFocus();
                if (currentFocus != null) {
                    IntentFactory.hideKeyboard(currentFocus, (InputMethodManager) app.currentActivity.getSystemService(Context.INPUT_METHOD_SERVICE), 0);
                }
                return;
            }
        }
    }
}
