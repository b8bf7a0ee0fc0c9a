/*
 * Supplies pages to two pagers, with the kind fixed by the constructor. Kind 0 serves the menu
 * pager's left and center panels as its two pages. Kind 1 serves an endless run of user pages,
 * each showing a photo, and moves the shared app.root view into the selected page. setPrimaryItem
 * then shifts the neighbours of the selected page. It relies on instantiateItem setting each
 * page's id to its position.
 */
package app.chatui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.chat.uuchat.R;

import java.util.ArrayList;

import imaging.ImageLoader;
import imaging.ImageRequest;
import app.model.AppConfig;
import app.model.AppState;
import app.model.UserEntry;
import androidx.viewpager.widget.PagerAdapter;
import tv.solvolor.J1.APP;
import tv.solvolor.J1._LIB.AbsoluteLayout_V1;
import tv.solvolor.J1._PLAY.U_PLAY_MENU_VIEWPAGER;
import tv.solvolor.J1._PLAY.U_PLAY_VIEWPAGER;
import tv.solvolor.J1._VIEW.LOADING;

public final class PlayPagerAdapter extends PagerAdapter {
    public int kind;
    public final AbsoluteLayout_V1 target;

    public PlayPagerAdapter(AbsoluteLayout_V1 target, int kind) {
        super();
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        switch(this.kind) {
            case 0: {
                container.removeView(((View)object));
                break;
            }
            default: {
                container.removeView(((View)object));
                break;
            }
        }
    }

    /**
     * Kind 0 has exactly two pages. Any other kind reports Integer.MAX_VALUE, and positions are
     * mapped onto the user list by modulo.
     */
    @Override
    public final int getCount() {
        int count;
        switch(this.kind) {
            case 0: {
                count = 2;
                break;
            }
            default: {
                // effectively endless paging over the user list
                count = 2147483647;
                break;
            }
        }

        return count;
    }

    @Override
    public final void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        this.setPrimaryItem(object);
    }

    /**
     * This only acts for kind 1. It matches view ids, which are page positions, against
     * selectedIndex. With selectedIndex 5, the view with id 4 moves by (+width, -height), view 5
     * is reset to (0, 0) and view 6 moves by (-width, +height). All other views keep their
     * translation.
     */
    public final void setPrimaryItem(Object object) {
        View view;
        switch(this.kind) {
            case 1: {
                view = ((View)object);
                if(view != null) {
                    if(view.getId() == ((U_PLAY_VIEWPAGER)this.target).selectedIndex - 1) {
                        view.setTranslationX(((float)((U_PLAY_VIEWPAGER)this.target).width));
                        view.setTranslationY(((float)-((U_PLAY_VIEWPAGER)this.target).height));
                    }
                    else if(view.getId() == ((U_PLAY_VIEWPAGER)this.target).selectedIndex) {
                        view.setTranslationX(0f);
                        view.setTranslationY(0f);
                    }
                    else if(view.getId() == ((U_PLAY_VIEWPAGER)this.target).selectedIndex + 1) {
                        view.setTranslationX(((float)-((U_PLAY_VIEWPAGER)this.target).width));
                        view.setTranslationY(((float)((U_PLAY_VIEWPAGER)this.target).height));
                    }
                }

                break;
            }
        }
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        switch(this.kind) {
            case 0: {
                U_PLAY_MENU_VIEWPAGER menuPager = (U_PLAY_MENU_VIEWPAGER)this.target;
                AbsoluteLayout_V1 page;
                // Any position other than 0 gets the center panel. The tags "0" and "1" mark which
                // panel is which.
                if(position == 0) {
                    menuPager.leftPanel.setTag("0");
                    container.addView(menuPager.leftPanel);
                    page = menuPager.leftPanel;
                }
                else {
                    menuPager.centerPanel.setTag("1");
                    container.addView(menuPager.centerPanel);
                    page = menuPager.centerPanel;
                }

                return page;
            }
            default: {
                U_PLAY_VIEWPAGER playPager = (U_PLAY_VIEWPAGER)this.target;
                AppConfig config = AppState.config;
                int lastError = config.lastError;
                // For the LA channel, no page is built. app.root is added to the pager itself and
                // null is returned.
                boolean isAgentLa = config.channelTag.equalsIgnoreCase("LA");
                APP app = playPager.app;
                View page = null;
                if(isAgentLa) {
                    if(app.root.getParent() != null && app.root.getParent() instanceof ViewGroup) {
                        ((ViewGroup)app.root.getParent()).removeView(app.root);
                    }

                    playPager.addView(app.root);
                }
                else {
                    AppState state = app.config;
                    ArrayList items = playPager.items;
                    // A null or empty list also returns null, and nothing is added to the
                    // container.
                    if(items != null && items.size() != 0) {
                        // With 3 users, position 1000 maps to index 1000 % 3 = 1.
                        int index = position % items.size();
                        String photoUrl = ((UserEntry)items.get(index)).photo;
                        String userId = ((UserEntry)items.get(index)).aid;
                        page = View.inflate(container.getContext(), R.layout.u_play_viewpager_list, null);
                        // setPrimaryItem uses this id to find the selected page and its
                        // neighbours.
                        page.setId(position);
                        page.setTag(userId);
                        ImageView photoView = (ImageView)page.findViewById(R.id.user_photo);
                        // The photo load is skipped once the activity is destroyed, because the
                        // image request is bound to that activity.
                        if(!app.currentActivity.isDestroyed()) {
                            LOADING activity = app.currentActivity;
                            ImageRequest request = ImageLoader.with(activity).load(photoUrl);
                            request.dontAnimate();
                            request.into(photoView);
                        }

                        // Only the selected page hosts app.root. The root is detached from any
                        // earlier parent first, because addView rejects a child that already has a
                        // parent.
                        if(playPager.selectedIndex == position) {
                            if(app.root.getParent() != null && app.root.getParent() instanceof ViewGroup) {
                                ((ViewGroup)app.root.getParent()).removeView(app.root);
                            }

                            ((ViewGroup)page).addView(app.root);
                        }

                        container.addView(page);
                    }
                }

                return page;
            }
        }
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        boolean isSame = false;
        switch(this.kind) {
            case 0: {
                if(view == ((View)object)) {
                    isSame = true;
                }

                break;
            }
            default: {
                if(view == ((View)object)) {
                    isSame = true;
                }

                break;
            }
        }

        return isSame;
    }

    /**
     * Menu pagers always use kind 0.
     */
    public PlayPagerAdapter(U_PLAY_MENU_VIEWPAGER viewpager) {
        this(viewpager, 0);
    }

    /**
     * Play pagers always use kind 1.
     */
    public PlayPagerAdapter(U_PLAY_VIEWPAGER viewpager) {
        this(viewpager, 1);
    }
}
