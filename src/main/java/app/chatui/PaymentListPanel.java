/*
 * Shows a live list of payment records with their count in the header. The panel starts invisible.
 * layoutPanel positions it and sizes its header, list container and ListView from the given width
 * and height. updatePayment adds, replaces or removes a record in the shared payments list,
 * re-sorts it when it changed, refreshes the MultiTypeAdapter built on this panel, and rewrites
 * the header count.
 */
package app.chatui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.InsetDrawable;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;

import app.chat.MultiTypeAdapter;
import app.model.AppState;
import app.model.UserEntry;
import app.connectivity.ActionReceiver;
import app.ui2.HostComparator;
import app.ui.AbsoluteLayoutParams;
import tv.solvolor.J1.APP;
import tv.solvolor.J1._LIB.AbsoluteLayout_V1;
import app.model.RoomInfo;

/** 付費名單面板 */
public final class PaymentListPanel extends AbsoluteLayout_V1
{
    public APP app = null;
    public int layoutX = 0;
    public int layoutY = 0;
    public int width = 0;
    public int height = 0;

    // 付費名單資料
    public final ArrayList payments = new ArrayList();

    // 子元件區
    public AbsoluteLayout_V1 listContainer = null;
    public AbsoluteLayout_V1 headerView = null;
    public TextView headerText = null;
    public ListView listView = null;
    public MultiTypeAdapter adapter = null;

    // 狀態追蹤
    public int selectedIndex = -1;

    // 監聽器
    public final ActionReceiver itemClickListener = new ActionReceiver(14, this);

    public PaymentListPanel(Context context)
    {
        super(context);
        // Code 0 is attached to the panel root and code 1 to the list container.
        OnClickListener KeyboardHideClickListener = new KeyboardHideClickListener(this, 0);
        OnClickListener i_Keyboard_Inbox = new KeyboardHideClickListener(this, 1);

        app = APP.instance;
        setVisibility(INVISIBLE);
        setBackgroundColor(Color.TRANSPARENT);
        setOnClickListener(KeyboardHideClickListener);

        // 列表面板
        listContainer = new AbsoluteLayout_V1(getContext());
        listContainer.setBackgroundColor(0xFAFAFA);
        listContainer.setOnClickListener(i_Keyboard_Inbox);

        // 標題列
        GradientDrawable headerBg = new GradientDrawable();
        headerBg.setColor(0x80000000);
        headerBg.setCornerRadius(15 * APP.density);
        headerView = new AbsoluteLayout_V1(getContext());
        headerView.setBackground(headerBg);
        addView(headerView);

        headerText = new TextView(getContext());
        headerText.setTextSize(android.util.TypedValue.COMPLEX_UNIT_DIP, 11);
        headerText.setTextColor(Color.WHITE);
        headerText.setGravity(android.view.Gravity.CENTER_VERTICAL);
        headerText.setSingleLine();
        // A retryCount of 1 gives simplified characters. 2 and any other value give the
        // traditional text.
        switch (AppState.config.retryCount)
        {
        case 1:
            headerText.setText("付费名单(0)");
            break;
        case 2:
            headerText.setText("付費名單(0)");
            break;
        default:
            headerText.setText("付費名單(0)");
            break;
        }

        // 付費列表 ListView
        adapter = new MultiTypeAdapter(this);
        listView = new ListView(getContext());
        listView.setAdapter(adapter);
        listView.setClipChildren(true);
        listView.setScrollingCacheEnabled(true);
        listView.setSmoothScrollbarEnabled(true);
        listView.setVerticalScrollBarEnabled(true);
        listView.setHorizontalScrollBarEnabled(false);
        listView.setAlwaysDrawnWithCacheEnabled(true);
        listView.setBackground(new ColorDrawable(Color.TRANSPARENT));
        listView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        listView.setCacheColorHint(Color.TRANSPARENT);
        listView.setChoiceMode(ListView.CHOICE_MODE_NONE);
        listView.setDivider(new InsetDrawable(new ColorDrawable(0xFFF0F0F0), (int)(15 * APP.density), 0, 0, 0));
        listView.setDividerHeight((int) APP.density * 0);

        addView(headerText);
        listContainer.addView(listView);
        addView(listContainer);
    }

    /** 佈置面板位置與大小（縱向位置固定為 0） */
    public final void layoutPanel(int x, int y, int w, int h)
    {
        app.getScreenOrientation();
        layoutX = x;
        // For example, layoutPanel(40, 100, 300, 500) places the panel at (40, 0) with size
        // 300×500.
        layoutY = 0;
        width = w;
        height = h;

        AbsoluteLayoutParams params = (AbsoluteLayoutParams) this.getLayoutParams();
        params.x = layoutX;
        params.y = layoutY;
        params.width = width;
        params.height = height;
        this.setLayoutParams(params);

        // With density 2, w=300 and h=500, the header background is 320×490 at (0,0) and spans
        // most of the panel. The list container sits at (10,40) with size 330×440, and the
        // ListView is 290×440 inside it.
        APP.setGroupLayout(headerView,
                           (int)(0 * APP.density), (int)(0 * APP.density),
                           w+(int)(10 * APP.density), h-(int)(5 * APP.density));

        APP.setViewLayout(headerText, (int)(10 * APP.density), 0, w, (int)(20 * APP.density));

        APP.setGroupLayout(listContainer,
                           (int)(5 * APP.density), (int)(20 * APP.density),
                           w+(int)(15 * APP.density), h-(int)(30 * APP.density));
        APP.setGroupLayout(listView,
                           (int)(0 * APP.density), (int)(0 * APP.density),
                           w-(int)(5 * APP.density), h-(int)(30 * APP.density));

        // Notifying the adapter lets rows redraw at the new width.
        adapter.notifyDataSetChanged();
    }

    /** 新增、更新或移除付費紀錄 */
    public final void updatePayment(RoomInfo info)
    {
        // index stays -1 when no record with the same key and title exists.
        int index = -1;
        int sortFlag = 0;

        // 尋找既有紀錄
        for (int i = 0; i < payments.size(); i++)
        {
            // A match needs both key and title equal, ignoring case. The match is replaced at
            // once, before viewCount decides whether it stays.
            if (((RoomInfo) payments.get(i)).key.equalsIgnoreCase(info.key)
                    && ((RoomInfo) payments.get(i)).title.equalsIgnoreCase(info.title))
            {
                payments.set(i, info);
                index = i;
                break;
            }
        }

        // 狀態更新
        if (info.viewCount == 2 || info.viewCount == 3)
        {
            if (index >= 0)
            {
                payments.set(index, info);
            }
            else
            {
                payments.add(info);
            }
            // 999999 only marks that the list changed and needs sorting.
            sortFlag = 999999;
        }
        else
        {
            if (index >= 0)
            {
                payments.remove(index);
                sortFlag = 999999;
            }
        }

        // 若有變動就排序
        if (sortFlag == 999999)
        {
            // Sorting runs only after an add, replace or removal, using HostComparator mode 1.
            Collections.sort(payments, new HostComparator(1, this));
        }

        // The adapter and header are refreshed on every call, even when nothing changed.
        adapter.notifyDataSetChanged();

        // 更新標題
        switch (AppState.config.retryCount)
        {
        case 1:
            headerText.setText("付费名单(" + payments.size() + ")");
            break;
        case 2:
            headerText.setText("付費名單(" + payments.size() + ")");
            break;
        default:
            headerText.setText("付費名單(" + payments.size() + ")");
            break;
        }
    }
}
