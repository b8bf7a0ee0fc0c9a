/*
 * Builds one tile of a chat menu as a layered AbsoluteLayout_V1. A photo sits at the bottom with
 * frame and badge images above it. A left column holds a nickname and one-to-many and one-to-one
 * labels, and a right column holds title, chat, video and subtitle texts. A bottom row holds two
 * volume icons plus detail and time texts. The constructor creates and adds every child once, in
 * that stacking order, and gives a layout only to the photo. Label texts use simplified characters
 * when config.retryCount is 1 and traditional characters otherwise.
 */
package app.ui2;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.chat.uuchat.R;

import app.model.AppConfig;
import app.model.AppState;
import app.model.UserEntry;
import app.ui.click.ClickDispatcher;
import tv.solvolor.J1.APP;
import tv.solvolor.J1._LIB.AbsoluteLayout_V1;

public final class ChatMenuItem extends AbsoluteLayout_V1 {
    public TextView chatText;
    public TextView detailText;
    public TextView nicknameText;
    public ImageView photo;
    public AbsoluteLayout_V1 rightColumn;
    public TextView subtitleText;
    public TextView timeText;
    public TextView titleText;
    public TextView videoText;
    /**
     * Both width and height start at 0 and nothing here changes them, so the constructor lays out
     * the photo with zero size.
     */
    public int width = 0;
    public final APP app;
    public ImageView frame;
    public ImageView badge;
    public ImageView blackVolumeIcon;
    public AbsoluteLayout_V1 bottomRow;
    public UserEntry item;
    public AbsoluteLayout_V1 leftColumn;
    public TextView oneToManyLabel;
    public TextView oneToOneLabel;
    /**
     * Two ints, both 0 at first; GradientShaderFactory mode 0 reads this array as the colors of
     * its gradient.
     */
    public int[] location = new int[2];
    public int height = 0;
    public ImageView whiteVolumeIcon;

    public ChatMenuItem(Context context) {
        super(context);
        // Clicks are delegated to a ClickDispatcher built with 23 and this tile; setClickable
        // below makes the whole tile respond.
        ClickDispatcher clickDispatcher = new ClickDispatcher(23, this);
        this.item = null;
        this.photo = null;
        this.frame = null;
        this.badge = null;
        this.leftColumn = null;
        this.nicknameText = null;
        this.oneToManyLabel = null;
        this.oneToOneLabel = null;
        this.rightColumn = null;
        this.timeText = null;
        this.titleText = null;
        this.blackVolumeIcon = null;
        this.whiteVolumeIcon = null;
        this.chatText = null;
        this.videoText = null;
        this.bottomRow = null;
        this.subtitleText = null;
        this.detailText = null;
        this.app = APP.instance;
        setOnClickListener(clickDispatcher);
        setClickable(true);
        // Colour 0 is fully transparent, so nothing is painted behind the photo.
        setBackgroundColor(0);
        this.photo = new ImageView(getContext());
        this.photo.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Because width and height are still 0 here, the photo is placed at the origin with zero
        // size.
        APP.setViewLayout(this.photo, 0, 0, this.width, this.height);
        this.frame = new ImageView(getContext());
        this.frame.setScaleType(ImageView.ScaleType.CENTER_CROP);
        this.badge = new ImageView(getContext());
        this.badge.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The addView order sets drawing order: the photo at the bottom, then frame and badge over
        // it, then the three containers added at the end.
        addView(this.photo);
        addView(this.frame);
        addView(this.badge);
        this.leftColumn = new AbsoluteLayout_V1(getContext());
        this.nicknameText = new TextView(getContext());
        // Text size unit 1 is dip, so text scales with density; colour -1 is opaque white.
        this.nicknameText.setTextSize(1, 11.0f);
        this.nicknameText.setTextColor(-1);
        // 8388627 is start-aligned and vertically centred; 8388629, used for the labels, is
        // end-aligned and vertically centred.
        this.nicknameText.setGravity(8388627);
        // A black shadow with a blur radius of one density unit, offset half a unit right and
        // down, outlines the white text.
        this.nicknameText.setShadowLayer(APP.density, APP.density * 0.5f, APP.density * 0.5f, -16777216);
        this.leftColumn.addView(this.nicknameText);
        this.oneToManyLabel = new TextView(getContext());
        this.oneToManyLabel.setTextSize(1, 11.0f);
        this.oneToManyLabel.setTextColor(-1);
        this.oneToManyLabel.setGravity(8388629);
        this.oneToManyLabel.setShadowLayer(APP.density, APP.density * 0.5f, APP.density * 0.5f, -16777216);
        AppConfig config = AppState.config;
        // retryCount picks the script: 1 gives simplified characters, while 2 and every other
        // value give the traditional form.
        int manyLanguage = config.retryCount;
        if (manyLanguage != 1) {
            if (manyLanguage != 2) {
                this.oneToManyLabel.setText("一對多");
            } else {
                this.oneToManyLabel.setText("一對多");
            }
        } else {
            this.oneToManyLabel.setText("一对多");
        }
        this.leftColumn.addView(this.oneToManyLabel);
        this.oneToOneLabel = new TextView(getContext());
        this.oneToOneLabel.setTextSize(1, 11.0f);
        this.oneToOneLabel.setTextColor(-1);
        this.oneToOneLabel.setGravity(8388629);
        this.oneToOneLabel.setShadowLayer(APP.density, APP.density * 0.5f, APP.density * 0.5f, -16777216);
        int oneLanguage = config.retryCount;
        if (oneLanguage != 1) {
            if (oneLanguage != 2) {
                this.oneToOneLabel.setText("一對一");
            } else {
                this.oneToOneLabel.setText("一對一");
            }
        } else {
            this.oneToOneLabel.setText("一对一");
        }
        this.leftColumn.addView(this.oneToOneLabel);
        this.rightColumn = new AbsoluteLayout_V1(getContext());
        this.titleText = new TextView(getContext());
        this.titleText.setTextSize(1, 11.0f);
        this.titleText.setTextColor(-1);
        this.titleText.setGravity(8388627);
        this.rightColumn.addView(this.titleText);
        this.chatText = new TextView(getContext());
        this.chatText.setTextSize(1, 11.0f);
        this.chatText.setTextColor(-1);
        this.chatText.setGravity(8388629);
        int chatLanguage = config.retryCount;
        if (chatLanguage != 1) {
            if (chatLanguage != 2) {
                this.chatText.setText("聊天");
            } else {
                this.chatText.setText("聊天");
            }
        } else {
            // All three branches set the same text, since this word is written alike in both
            // scripts.
            this.chatText.setText("聊天");
        }
        this.rightColumn.addView(this.chatText);
        this.videoText = new TextView(getContext());
        this.videoText.setTextSize(1, 11.0f);
        this.videoText.setTextColor(-1);
        this.videoText.setGravity(8388629);
        int videoLanguage = config.retryCount;
        if (videoLanguage != 1) {
            if (videoLanguage != 2) {
                this.videoText.setText("視訊");
            } else {
                this.videoText.setText("視訊");
            }
        } else {
            this.videoText.setText("视讯");
        }
        this.rightColumn.addView(this.videoText);
        this.bottomRow = new AbsoluteLayout_V1(getContext());
        this.blackVolumeIcon = new ImageView(getContext());
        // The black and white volume icons share bottomRow; nothing here decides which one is
        // visible.
        this.blackVolumeIcon.setImageResource(R.drawable.volume_b);
        this.bottomRow.addView(this.blackVolumeIcon);
        this.whiteVolumeIcon = new ImageView(getContext());
        this.whiteVolumeIcon.setImageResource(R.drawable.volume_w);
        this.bottomRow.addView(this.whiteVolumeIcon);
        this.subtitleText = new TextView(getContext());
        this.subtitleText.setTextSize(1, 9.0f);
        this.subtitleText.setTextColor(-1);
        this.subtitleText.setGravity(8388627);
        this.subtitleText.setSingleLine();
        // subtitleText goes into rightColumn, not bottomRow, even though it is built among the
        // bottomRow children.
        this.rightColumn.addView(this.subtitleText);
        this.detailText = new TextView(getContext());
        this.detailText.setTextSize(1, 13.0f);
        this.detailText.setTextColor(-1);
        this.detailText.setGravity(8388627);
        // detailText is the largest text on the tile at 13 dip and, like the subtitle, is held to
        // one line.
        this.detailText.setSingleLine();
        this.bottomRow.addView(this.detailText);
        this.timeText = new TextView(getContext());
        this.timeText.setTextSize(1, 11.0f);
        this.timeText.setTextColor(-1);
        this.timeText.setGravity(8388629);
        this.bottomRow.addView(this.timeText);
        // The containers are added last so their texts draw above the photo, frame and badge.
        addView(this.leftColumn);
        addView(this.rightColumn);
        addView(this.bottomRow);
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Clearing the image on detach drops the photo's bitmap reference while the tile is off
        // screen; a reattached tile shows no photo until one is set again.
        this.photo.setImageBitmap(null);
    }

    // The width spec is passed for both dimensions
    @Override
    public final void onMeasure(int widthSpec, int heightSpec) {
        // The parent's height constraint is ignored, so the measured height follows the width
        // constraint.
        super.onMeasure(widthSpec, widthSpec);
    }
}
