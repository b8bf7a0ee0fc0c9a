/*
 * Reacts to page selection in three kinds of pager, casting the shared target to the matching
 * type. Kind 0 moves the menu pager's right panel into whichever page became current. Kind 1
 * records the play pager's selected position and the id of the user on it. Any other kind syncs
 * the show screen's stored page with its main pager and animates the menu bar. The scroll
 * callbacks are left empty.
 */
package app.chatui;

import android.view.View;
import android.view.ViewGroup;

import app.model.UserEntry;
import androidx.viewpager.widget.ViewPager;
import tv.solvolor.J1._LIB.AbsoluteLayout_V1;
import tv.solvolor.J1._PLAY.U_PLAY_MENU_VIEWPAGER;
import tv.solvolor.J1._PLAY.U_PLAY_VIEWPAGER;
import tv.solvolor.J1._VIEW.FCS_A_SHOW;

public final class PageSelectionListener implements ViewPager.OnPageChangeListener {
    public final int kind;
    public final AbsoluteLayout_V1 target;

    public PageSelectionListener(AbsoluteLayout_V1 target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    public final void onPageScrollStateChanged(int state) {
    }

    public final void onPageSelected(int position) {
        switch(this.kind) {
            case 0: {
                U_PLAY_MENU_VIEWPAGER menuPager = (U_PLAY_MENU_VIEWPAGER)this.target;
                // Comparing against startPage skips the re-parenting when the same page is
                // reported again.
                if(menuPager.startPage != position) {
                    menuPager.startPage = position;
                    if(position == 0) {
                        // The panel must be detached first, because ViewGroup.addView throws if
                        // the child still has a parent.
                        if(menuPager.rightPanel.getParent() != null && menuPager.rightPanel.getParent() instanceof ViewGroup) {
                            ((ViewGroup)menuPager.rightPanel.getParent()).removeView(menuPager.rightPanel);
                        }

                        menuPager.leftPanel.addView(menuPager.rightPanel);
                        View panel = menuPager.rightPanel;
                        ViewGroup parent = (ViewGroup)panel.getParent();
                        // Re-adding at index 0 puts the panel first in child order, so it draws
                        // beneath the page's other children.
                        if(parent != null) {
                            // move the panel to the back of its new parent
                            parent.removeView(panel);
                            parent.addView(panel, 0);
                        }
                    }
                    else if(position == 1) {
                        if(menuPager.rightPanel.getParent() != null && menuPager.rightPanel.getParent() instanceof ViewGroup) {
                            ((ViewGroup)menuPager.rightPanel.getParent()).removeView(menuPager.rightPanel);
                        }

                        menuPager.centerPanel.addView(menuPager.rightPanel);
                        View panel = menuPager.rightPanel;
                        ViewGroup parent = (ViewGroup)panel.getParent();
                        if(parent != null) {
                            parent.removeView(panel);
                            parent.addView(panel, 0);
                        }
                    }
                }

                break;
            }
            case 1: {
                U_PLAY_VIEWPAGER playPager = (U_PLAY_VIEWPAGER)this.target;
                // This guard avoids a modulo by zero when the list is empty; selectedIndex then
                // keeps its old value.
                if(playPager.items.size() != 0) {
                    playPager.selectedIndex = position;
                    // The position wraps around the list. With 3 users, position 7 gives 7 % 3 =
                    // 1, the second user.
                    playPager.searchText = (((UserEntry)playPager.items.get(position % playPager.items.size()))).aid;
                }

                break;
            }
            default: {
                FCS_A_SHOW show = (FCS_A_SHOW)this.target;
                int currentItem = show.mainPager.getCurrentItem();
                // The position argument is not used here. The pager's current item is read
                // directly instead.
                if(show.currentPage != currentItem && show.currentPage != currentItem) {
                    show.currentPage = currentItem;
                    show.animateMenuBar();
                }

                break;
            }
        }
    }
}
