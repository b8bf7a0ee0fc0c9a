/*
 * A bottom sheet that lists RoomInfo entries, newest first, under a header with a title, a close
 * button and a divider. The panel starts invisible with a transparent background; layoutPanel
 * places the panel and sizes every child, and must run before hidePanel so the slide distance is
 * known. addMessage fills in missing fields, stamps the time, prepends the entry and refreshes the
 * MultiTypeAdapter built around this panel. hidePanel records the closed state in AppState.config
 * and slides the list container down by its own height.
 */
package app.chat;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.chat.uuchat.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import app.model.AppState;
import app.model.RoomInfo;
import app.ui.AbsoluteLayoutParams;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.content.ContextCompat;
import app.sdk.IntentFactory;
import tv.solvolor.J1.APP;
import tv.solvolor.J1._LIB.AbsoluteLayout_V1;

public final class TransactionPanel extends AbsoluteLayout_V1
{
    // Instance variables
    public APP app = null;
    /**
     * The last position and size passed to layoutPanel.
     */
    public int panelLeft = 0;
    public int panelTop = 0;
    public int panelWidth = 0;
    public int panelHeight = 0;
    /**
     * Container height, set to 220dp by layoutPanel; it stays 0 before that, and hidePanel would
     * then slide by zero.
     */
    public int listHeight = 0;
    /**
     * Backing list for the adapter; addMessage inserts at index 0, so the newest entry comes
     * first.
     */
    public final ArrayList items = new ArrayList<>();
    public AbsoluteLayout_V1 container = null;
    public AbsoluteLayout_V1 header = null;
    public TextView titleView = null;
    public Button closeButton = null;
    public View divider = null;
    public ListView listView = null;
    public MultiTypeAdapter adapter = null;
    public int selectedPosition = -1;
    /**
     * Per PanelClickListener, modes 0 and 2 call hidePanel and mode 1 ignores the click.
     */
    public final PanelClickListener hideClickListener = new PanelClickListener(this, 0);
    public final PanelClickListener dismissClickListener = new PanelClickListener(this, 1);
    public final PanelClickListener closeClickListener = new PanelClickListener(this, 2);

    // Constructor
    public TransactionPanel(Context context)
    {
        super(context);
        app = APP.instance;
        // Starts hidden; color 0 is fully transparent, so only the container draws a background.
        setVisibility(INVISIBLE);
        setBackgroundColor(0);
        // Container view
        container = new AbsoluteLayout_V1(getContext());
        container.setBackgroundColor(0xFFFAFAFA);
        // Header view
        header = new AbsoluteLayout_V1(getContext());
        header.setBackgroundColor(0xFFF5F5F5);
        // Title view
        titleView = new TextView(getContext());
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15.0f);
        titleView.setTextColor(0xFF333333);
        titleView.setGravity(Gravity.CENTER_VERTICAL);
        titleView.setText("進出記錄");
        // Close button
        int imageSize = 0;
        Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.arrow_down);
        // mutate gives this drawable its own state, so the tint below does not change other users
        // of the same arrow resource.
        drawable = DrawableCompat.wrap(drawable).mutate();
        imageSize = (int)(24.0f * app.density);
        // setCompoundDrawables uses these bounds as given, so the icon is drawn 24dp square.
        drawable.setBounds(0, 0, imageSize, imageSize);
        DrawableCompat.setTint(drawable, 0xFF666666);
        closeButton = new Button(getContext());
        // A left padding of (45 - 24) / 2 = 10.5dp centres the 24dp icon in the 45dp button; at
        // density 2 that is 21px.
        imageSize = (int)(21.0f * app.density / 2.0f);
        closeButton.setPadding(imageSize, 0, 0, 0);
        closeButton.setCompoundDrawables(drawable, null, null, null);
        closeButton.setBackgroundResource(R.drawable.btn_background);
        // Divider
        divider = new View(getContext());
        divider.setBackgroundColor(0xFFE6E6E6);
        // Header view composition
        header.addView(titleView);
        header.addView(closeButton);
        header.addView(divider);
        // List view
        adapter = new MultiTypeAdapter(this);
        listView = new ListView(getContext());
        listView.setAdapter(adapter);
        listView.setClipChildren(true);
        listView.setScrollingCacheEnabled(true);
        listView.setSmoothScrollbarEnabled(true);
        listView.setVerticalScrollBarEnabled(true);
        listView.setHorizontalScrollBarEnabled(false);
        listView.setAlwaysDrawnWithCacheEnabled(true);
        listView.setBackground(new ColorDrawable(0));
        // A transparent selector and CHOICE_MODE_NONE mean taps leave no highlight or checked
        // state on rows.
        listView.setSelector(new ColorDrawable(0));
        listView.setCacheColorHint(0);
        listView.setChoiceMode(ListView.CHOICE_MODE_NONE);
        // Dividers start 15dp from the left edge and are density pixels high, truncated, so a
        // density of 1.5 gives 1px.
        listView.setDivider(new InsetDrawable(new ColorDrawable(0xFFF0F0F0), (int)(15.0f * app.density), 0, 0, 0));
        listView.setDividerHeight((int)app.density);
        // Container view composition
        container.addView(header);
        container.addView(listView);
        // This view composition
        addView(container);
    }

    // Internal
    public final void addMessage(RoomInfo entry)
    {
        // Null key, title and label become empty strings, so the equalsIgnoreCase checks below
        // cannot throw NullPointerException.
        if (entry.key == null) entry.key = "";
        if (entry.title == null) entry.title = "";
        if (entry.label == null) entry.label = "";
        // Default viewer image chosen by label
        if (TextUtils.isEmpty(entry.note))
        {
            // With no note, label "0" selects viewerF_135.png, "1" selects viewerM_135.png, and
            // anything else, including an empty label, selects viewerNone_135.png, each combined
            // with AppState.config.apiUrl.
            if (entry.label.equalsIgnoreCase("0"))
            {
                entry.note = IntentFactory.concat(new StringBuilder(), AppState.config.apiUrl, "/images/viewerF_135.png");
            }
            else
            {
                if (entry.label.equalsIgnoreCase("1"))
                {
                     entry.note = IntentFactory.concat(new StringBuilder(), AppState.config.apiUrl, "/images/viewerM_135.png");
                }
                else
                {
                    entry.note = IntentFactory.concat(new StringBuilder(), AppState.config.apiUrl, "/images/viewerNone_135.png");
                }
            }
        }

        // Stamps the arrival time as 24-hour hours and minutes in the device's default time zone;
        // the list is refreshed only after the entry is at index 0.
        entry.comment = new SimpleDateFormat("HH:mm").format(new Date());
        items.add(0, entry);
        adapter.notifyDataSetChanged();

        for (int i = 0; i < items.size(); i++)
        {
            String status = ((RoomInfo)items.get(i)).status;
        }
    }

    public final void hidePanel()
    {
        // The closed state is recorded as soon as the slide starts, not when it ends.
        AppState.config.recordPanelState = "0";
        // Translate animation
        Animation animation = new TranslateAnimation(0.0f, 0.0f, 0.0f, this.listHeight);
        animation.setAnimationListener(new SlideAnimationListener2(4, this));
        animation.setDuration(150L);
        container.startAnimation(animation);
    }

    public final void layoutPanel(int left, int top, int width, int height)
    {
        app.getScreenOrientation();
        panelLeft = left;
        panelTop = top;
        panelWidth = width;
        panelHeight = height;
        listHeight = (int)(220.0f * app.density);
        // Panel layout
        AbsoluteLayoutParams params = (AbsoluteLayoutParams)getLayoutParams();
        params.x = panelLeft;
        params.y = panelTop;
        params.width = panelWidth;
        params.height = panelHeight;
        setLayoutParams(params);
        // Container layout
        params = (AbsoluteLayoutParams)container.getLayoutParams();
        params.x = 0;
        // Example at density 2 and height 1000: listHeight is 440, so the container starts at y
        // 560.
        params.y = panelHeight - listHeight;
        params.width = panelWidth;
        params.height = listHeight;
        container.setLayoutParams(params);
        // Header layout
        params = (AbsoluteLayoutParams)header.getLayoutParams();
        params.x = 0;
        params.y = 0;
        params.width = panelWidth;
        // The header is 45dp high; the title starts at 15dp and takes the width minus 75dp,
        // leaving a 15dp gap before the 45dp close button at the right edge.
        params.height = (int)(45.0f * app.density);
        header.setLayoutParams(params);
        // Title view layout
        params = (AbsoluteLayoutParams)titleView.getLayoutParams();
        params.x = (int)(15.0f * app.density);
        params.y = 0;
        params.width = panelWidth - (int)(75.0f * app.density);
        params.height = (int)(45.0f * app.density);
        titleView.setLayoutParams(params);
        // Close button layout
        params = (AbsoluteLayoutParams)closeButton.getLayoutParams();
        params.x = panelWidth - (int)(45.0f * app.density);
        params.y = 0;
        params.width = (int)(45.0f * app.density);
        params.height = (int)(45.0f * app.density);
        closeButton.setLayoutParams(params);
        // Divider layout
        params = (AbsoluteLayoutParams)divider.getLayoutParams();
        params.x = 0;
        // The divider occupies the header's last 1dp, from 44dp to 45dp, so it is drawn inside the
        // header.
        params.y = (int)(44.0f * app.density);
        params.width = panelWidth;
        params.height = (int)(1.0f * app.density);
        divider.setLayoutParams(params);
        // List view layout
        params = (AbsoluteLayoutParams)listView.getLayoutParams();
        params.x = 0;
        params.y = (int)(45.0f * app.density);
        params.width = panelWidth;
        // The list fills the container below the header: at density 2, 440 - 90 = 350px high.
        params.height = listHeight - (int)(45.0f * app.density);
        listView.setLayoutParams(params);
        // Refresh list
        adapter.notifyDataSetChanged();
    }
}
