/*
 * Adapts ten kinds of panel data to list rows through one BaseAdapter, with the integer mode set
 * by the constructor deciding which panel type the shared source is cast to and which item list is
 * read. getCount, getItem and getView all switch on the same mode, so a row's count, data object
 * and view come from the same list; getShowItem and getMapItem handle the modes whose items are
 * RoomInfo or HashMap. Row views are recycled: each binder reuses the passed view when non-null
 * and rewrites every field that varies per item. Most binders re-lay out child views only when the
 * panel width or row height changed. applyFilter rebuilds the country-code panel's filtered list
 * and then notifies the list, so the next getCount and getView calls read it.
 */
package app.chat;

import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.chat.uuchat.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;

import app.account2.CountryCodeItemView;
import app.account2.CountryCodePanel;
import app.chat.ui.AvatarLoadTarget;
import app.chat.ui.LinkRequestView;
import app.chat.ui.UserListPanel;
import app.chatui.ChatStickView;
import app.chatui.DrawableFactory;
import app.chatui.LanguageRowView;
import app.chatui.PaymentItemView;
import app.chatui.PaymentListPanel;
import app.chatui.TranslatePanel;
import app.sdk.IntentFactory;
import imaging.ImageLoader;
import imaging.ImageRequest;
import app.model.AppConfig;
import app.model.AppState;
import app.model.GiftItem;
import app.model.GiftRecord;
import app.model.Option;
import app.model.RoomInfo;
import app.model.UserEntry;
import app.ui.AbsoluteLayoutParams;
import app.ui2.GiftPanel;
import app.ui2.GridCellView;
import app.ui2.SortItemView;
import app.ui2.SortPanel;

import tv.solvolor.J1.APP;
import tv.solvolor.J1._CHAT.O5_SHOW;
import tv.solvolor.J1._LIB.AbsoluteLayout_V1;

/**
 * Mode map: 0 and 2 are a RecordPanel (live-room entries or gift records), 1 is O5_SHOW members, 3
 * a TransactionPanel, 4 a PaymentListPanel, 5 a TranslatePanel, 6 a UserListPanel, 7 a
 * CountryCodePanel, 8 a GiftPanel, and 9 or any other value a SortPanel. Because source is cast on
 * every call, mode and source type must match or the first call throws ClassCastException.
 */
public final class MultiTypeAdapter extends BaseAdapter {
	/**
	 * Selects the row kind; it is public and not final, so changing it after construction makes
	 * the next call cast source to a different panel type.
	 */
	public int mode;
	/**
	 * Panel that owns the item lists this adapter reads; the adapter keeps no list of its own, so
	 * edits to the panel's lists show up on the next getCount and getView.
	 */
	public final AbsoluteLayout_V1 source;

	/**
	 * Needs an adapter whose source is a CountryCodePanel (mode 7), since it casts without
	 * checking. It refills panel.cards and sets panel.loaded, which getCount, getMapItem and mode
	 * 7 of getView read to choose between cards and the full items list.
	 */
	public static void applyFilter(MultiTypeAdapter adapter, String query) {
		CountryCodePanel panel = (CountryCodePanel) adapter.source;
		// Clearing first means a query that matches nothing leaves an empty cards list with loaded
		// true, so the list shows zero rows rather than falling back to every country.
		panel.cards.clear();
		// An empty or null query switches back to the unfiltered items list; the cleared cards
		// list is then ignored.
		if (TextUtils.isEmpty(query)) {
			panel.loaded = false;
		} else {
			panel.loaded = true;
			// Name and code are compared in lower case, the dial code as typed. Every map must
			// hold non-null String values under name, code and dial_code, or the cast and calls
			// throw. Example: query "ca" keeps a map whose name is "Canada", and query "1" keeps
			// every map whose dial_code contains 1.
			for (HashMap map : (ArrayList<HashMap>) panel.items) {
				if (((String) map.get("name")).toLowerCase().contains(query.toLowerCase())
						|| ((String) map.get("code")).toLowerCase().contains(query.toLowerCase())
						|| ((String) map.get("dial_code")).contains(query)) {
					panel.cards.add(map);
				}
			}
		}
		// Without this call the ListView would keep its old count and rows until some other change
		// refreshed it.
		adapter.notifyDataSetChanged();
	}

	/**
	 * Returns the RoomInfo at position for the modes whose items are RoomInfo: 1, 3 and 4 read
	 * their own panel lists, and every other mode falls to the UserListPanel branch, which getItem
	 * uses for mode 6. Calling it in a mode whose source is not a UserListPanel throws
	 * ClassCastException.
	 */
	public final RoomInfo getShowItem(int position) {
		O5_SHOW show;
		switch (mode) {
		case 1:
			show = (O5_SHOW) source;
			return (RoomInfo) show.members.get(position);
		case 3:
			TransactionPanel transactionPanel = (TransactionPanel) source;
			return (RoomInfo) transactionPanel.items.get(position);
		case 4:
			PaymentListPanel paymentPanel = (PaymentListPanel) source;
			return (RoomInfo) paymentPanel.payments.get(position);
		default:
			UserListPanel userListPanel = (UserListPanel) source;
			return (RoomInfo) userListPanel.selectedUsers.get(position);
		}
	}

	/**
	 * Returns the HashMap row for mode 5 from the translate panel's language list, otherwise from
	 * the country-code panel. There loaded chooses the filtered cards list over the full items
	 * list, exactly as getCount does, so positions line up with the rows shown.
	 */
	public final HashMap getMapItem(int position) {
		HashMap item;
		switch (mode) {
		case 5:
			TranslatePanel translatePanel = (TranslatePanel) source;
			item = (HashMap) translatePanel.languageItems.get(position);
			break;
		default:
			CountryCodePanel panel = (CountryCodePanel) source;
			item = panel.loaded ? (HashMap) panel.cards.get(position) : (HashMap) panel.items.get(position);
			break;
		}
		return item;
	}

	/**
	 * Builds a mode 4 row from the payment panel's RoomInfo list. It turns null key, title and
	 * label into empty strings on the item itself and colours a rounded container by viewCount. It
	 * then draws a small numbered badge from duration and sizes the row to the panel width and a
	 * 40dp height.
	 */
	private View bindTagView(int position, View innerView) {
		PaymentListPanel mTagViewRef = (PaymentListPanel) this.source;
		RoomInfo memberAccount = (RoomInfo) mTagViewRef.payments.get(position);
		String displayText = null;
		// A recycled view is reused as is, so every text, background and visibility that depends
		// on the item is set again below.
		PaymentItemView itemView = innerView != null ? (PaymentItemView) innerView : new PaymentItemView(mTagViewRef.getContext());
		itemView.index = mTagViewRef.selectedIndex;
		itemView.payment = memberAccount;
		// These writes change the RoomInfo held in the panel list, so later binds and other
		// readers of that item see empty strings instead of null.
		if (memberAccount.key == null) {
			memberAccount.key = "";
		}
		if (memberAccount.title == null) {
			memberAccount.title = "";
		}
		if (memberAccount.label == null) {
			memberAccount.label = "";
		}
		itemView.amountText.setText(memberAccount.title);
		// viewCount 3 and 2 each get their own fill colour and text; any other value gets a third
		// style. The text follows AppState.config.retryCount: 1 picks simplified-character text,
		// while 2 and any other value pick traditional-character text.
		int viewCount = itemView.payment.viewCount;
		if (viewCount == 3) {
			// Corner radius scales with density: at density 3.0 the 11dp radius is 33 pixels.
			GradientDrawable drawable = DrawableFactory.create(-65536);
			drawable.setCornerRadius(APP.density * 11.0f);
			itemView.container.setBackground(drawable);
			switch (AppState.config.retryCount) {
			case 1:
				itemView.subText.setText("一对一");
				break;
			case 2:
				itemView.subText.setText("一對一");
				break;
			default:
				itemView.subText.setText("一對一");
				break;
			}
		} else if (viewCount == 2) {
			GradientDrawable drawable = DrawableFactory.create(-65417);
			drawable.setCornerRadius(APP.density * 11.0f);
			itemView.container.setBackground(drawable);
			switch (AppState.config.retryCount) {
			case 1:
				itemView.subText.setText("一对多");
				break;
			case 2:
				itemView.subText.setText("一對多");
				break;
			default:
				itemView.subText.setText("一對多");
				break;
			}
		} else {
			GradientDrawable drawable = DrawableFactory.create(-6710887);
			drawable.setCornerRadius(APP.density * 11.0f);
			itemView.container.setBackground(drawable);
			switch (AppState.config.retryCount) {
			case 1:
				itemView.subText.setText("无付费");
				break;
			case 2:
				itemView.subText.setText("無付費");
				break;
			default:
				itemView.subText.setText("無付費");
				break;
			}
		}
		// Badge background: a 4dp-rounded shape with a 1dp stroke, whose fill is set by the
		// duration branch below.
		GradientDrawable drawable = new GradientDrawable();
		drawable.setCornerRadius(APP.density * 4.0f);
		drawable.setStroke((int) (APP.density * 1.0f), -251658241);
		int duration = itemView.payment.duration;
		APP app = itemView.app;
		// Ranges are checked in order: 250 and above gives the single-character host badge, 10 to
		// 249 shows "10", and 1 to 9 each show their own digit and colour. -1 gets the
		// hidden-level character, and 0 or any other negative shows "0". Example: duration 120
		// fails the first test and lands on "10".
		if (duration >= 250) {
			AppState instanceConfig = app.config;
			int language = AppState.config.retryCount;
			drawable.setColor(-6810957);
			displayText = "主";
		} else if (duration >= 10) {
			drawable.setColor(-61116);
			displayText = "10";
		} else if (duration == 9) {
			drawable.setColor(-56815);
			displayText = "9";
		} else if (duration == 8) {
			drawable.setColor(-48111);
			displayText = "8";
		} else if (duration == 7) {
			drawable.setColor(-35055);
			displayText = "7";
		} else if (duration == 6) {
			drawable.setColor(-1140480);
			displayText = "6";
		} else if (duration == 5) {
			drawable.setColor(-7816448);
			displayText = "5";
		} else if (duration == 4) {
			drawable.setColor(-13382554);
			displayText = "4";
		} else if (duration == 3) {
			drawable.setColor(-14496615);
			displayText = "3";
		} else if (duration == 2) {
			drawable.setColor(-14500916);
			displayText = "2";
		} else if (duration == 1) {
			drawable.setColor(-14500882);
			displayText = "1";
		} else if (duration == -1) {
			drawable.setColor(-12303292);
			displayText = "隱";
		} else {
			drawable.setColor(-8355712);
			displayText = "0";
		}
		itemView.titleText.setText(displayText);
		itemView.titleText.setBackground(drawable);
		int rowWidth = mTagViewRef.width;
		APP panelApp = mTagViewRef.app;
		// At density 2.0 the row height is 80 pixels.
		int rowHeight = (int) (40.0f * APP.density);
		// originX and originY hold the width and height the row was last laid out for. When both
		// still match, the child layout is skipped, which keeps scrolling cheap for recycled rows
		// of the same size.
		if (!(itemView.originX == rowWidth && itemView.originY == rowHeight)) {
			itemView.originX = rowWidth;
			itemView.originY = rowHeight;
			// Relies on the row already carrying AbsListView.LayoutParams; only width and height
			// are changed before they are set back.
			AbsListView.LayoutParams params = (AbsListView.LayoutParams) itemView.getLayoutParams();
			params.width = itemView.originX;
			params.height = itemView.originY;
			itemView.setLayoutParams(params);
			// The container's width is 15dp more than the row width; (int)(0.0f * density) is
			// simply 0.
			APP.setGroupLayout(itemView.container, (int) (0.0f * APP.density), (int) (5.0f * APP.density), (int) (15.0f * APP.density) + rowWidth, (int) (APP.density * 35.0f));
			APP.setViewLayout(itemView.titleText, (int) (5.0f * APP.density), (int) (3.0f * APP.density), (int) (APP.density * 20.0f), (int) (APP.density * 13.0f));
			int paddingLeft = (int) (27.0f * APP.density);
			// The amount text starts 27dp from the left, and its width is the row width minus that
			// inset. At density 2.0 and a 720 pixel row it is 720 - 54 = 666 pixels wide.
			APP.setViewLayout(itemView.amountText, paddingLeft, (int) (2.0f * APP.density), rowWidth - paddingLeft, (int) (APP.density * 15.0f));
			DrawableFactory.layoutInsetView(rowWidth, (int) (15.0f * APP.density), app, itemView.subText, (int) (5.0f * APP.density), (int) (16.0f * APP.density), (int) (15.0f * APP.density));
		}
		return itemView;
	}

	/**
	 * Builds a mode 6 row for a link request in the user-list panel. It ties the row to the page
	 * slot named by the panel's roomIndex and fills in a default avatar path when the item has
	 * none. It then loads either a bundled drawable or a density-sized remote avatar, shows accept
	 * and reject buttons according to the slot and item state, and copies the item state into the
	 * ListView's checked state. Unlike most binders it repositions the children on every call.
	 */
	private View bindSeatView(int position, View innerView) {
		UserListPanel mSeatViewRef = (UserListPanel) source;
		RoomInfo account = (RoomInfo) mSeatViewRef.selectedUsers.get(position);
		LinkRequestView viewHolder = innerView != null ? (LinkRequestView) innerView : new LinkRequestView(mSeatViewRef.getContext());
		viewHolder.rowIndex = mSeatViewRef.roomIndex;
		// requestData is looked up fresh on each bind from the slot index just stored.
		viewHolder.requestData = viewHolder.app.pageManager.getSlot(viewHolder.rowIndex);
		viewHolder.account = account;
		if (account.key == null) {
			account.key = "";
		}
		if (account.title == null) {
			account.title = "";
		}
		if (account.label == null) {
			account.label = "";
		}
		// An empty or null note is replaced in the item by a server image path chosen from label:
		// "0" and "1" each have their own image, and anything else gets the generic one. Those
		// paths contain a viewer marker that the check further down recognises.
		if (TextUtils.isEmpty(account.note)) {
			if (viewHolder.account.label.equalsIgnoreCase("0")) {
				viewHolder.account.note = IntentFactory.concat(new StringBuilder(), AppState.config.apiUrl, "/images/viewerF_135.png");
			} else if (viewHolder.account.label.equalsIgnoreCase("1")) {
				viewHolder.account.note = IntentFactory.concat(new StringBuilder(), AppState.config.apiUrl, "/images/viewerM_135.png");
			} else {
				viewHolder.account.note = IntentFactory.concat(new StringBuilder(), AppState.config.apiUrl, "/images/viewerNone_135.png");
			}
		}
		// The bundled drawable matching label is the image shown for marker paths, and it is also
		// the placeholder while a remote avatar loads.
		int defaultImageId;
		if (viewHolder.account.label.equalsIgnoreCase("0")) {
			defaultImageId = R.drawable.viewer_f;
		} else if (viewHolder.account.label.equalsIgnoreCase("1")) {
			defaultImageId = R.drawable.viewer_m;
		} else {
			defaultImageId = R.drawable.viewer_none;
		}
		// A note carrying one of the three viewer markers is never fetched; the local drawable is
		// loaded instead, so rows without a real avatar make no network request.
		if (viewHolder.account.note.contains("viewerF") || viewHolder.account.note.contains("viewerM") || viewHolder.account.note.contains("viewerNone")) {
			// No image request is started once the current activity is destroyed.
			if (!viewHolder.app.currentActivity.isDestroyed()) {
				ImageRequest imgRequest = ImageLoader.with(viewHolder.getContext()).load(defaultImageId).asBitmap();
				imgRequest.centerCrop();
				imgRequest.into(new AvatarLoadTarget(viewHolder, viewHolder.avatarView, 0));
			}
		} else {
			String avatarUrl;
			// Avatar size follows screen density by swapping the "1-50x50" part of the URL. Above
			// 3.0 it becomes 200x200, above 1.0 135x135, and at 1.0 or below the URL is used
			// unchanged. A URL without that substring is loaded as given. Example: density 2.625
			// requests the 135x135 variant.
			if (APP.density > 3.0d) {
				avatarUrl = viewHolder.account.note.replace("1-50x50", "1-200x200");
			} else if (APP.density > 1.0d) {
				avatarUrl = viewHolder.account.note.replace("1-50x50", "1-135x135");
			} else {
				avatarUrl = viewHolder.account.note;
			}
			if (!viewHolder.app.currentActivity.isDestroyed()) {
				ImageRequest postRequest = ImageLoader.with(viewHolder.getContext()).load(avatarUrl).asBitmap();
				postRequest.centerCrop();
				// The last AvatarLoadTarget argument is 0 for the local load and 1 for the remote
				// load.
				postRequest.placeholder = defaultImageId;
				postRequest.into(new AvatarLoadTarget(viewHolder, viewHolder.avatarView, 1));
			}
		}
		if (viewHolder.account.label.equalsIgnoreCase("0")) {
			viewHolder.nameView.setTextColor(-3407787);
		} else if (viewHolder.account.label.equalsIgnoreCase("1")) {
			viewHolder.nameView.setTextColor(-16755252);
		} else {
			viewHolder.nameView.setTextColor(-13421773);
		}
		viewHolder.nameView.setText(viewHolder.account.title);
		int windowState = viewHolder.app.pageManager.getSlot(viewHolder.rowIndex).stickHelper.level;
		// All four buttons are hidden first because a recycled row may still show buttons from a
		// previous item; only the branches below make some visible again.
		viewHolder.acceptButton.setVisibility(View.INVISIBLE);
		viewHolder.rejectButton.setVisibility(View.INVISIBLE);
		viewHolder.micOnButton.setVisibility(View.INVISIBLE);
		viewHolder.micOffButton.setVisibility(View.INVISIBLE);
		// Buttons appear only when the slot's stickHelper.sayMode is at least 150; below that the
		// row shows just the avatar and the name.
		if (viewHolder.app.pageManager.getSlot(viewHolder.rowIndex).stickHelper.sayMode >= 150) {
			RoomInfo linkAccount = viewHolder.account;
			// offsetX 99 shows only the reject button, whose text depends on whether size is 250
			// or more. offsetX 9 shows both accept and reject, with the reject-request text. Any
			// other offsetX keeps all buttons hidden.
			if (linkAccount.offsetX == 99) {
				if (linkAccount.size >= 250) {
					viewHolder.rejectButton.setText("中斷開播");
				} else {
					viewHolder.rejectButton.setText("中斷連麥");
				}
				viewHolder.rejectButton.setVisibility(View.VISIBLE);
			} else if (linkAccount.offsetX == 9) {
				viewHolder.rejectButton.setText("拒絕連麥");
				viewHolder.rejectButton.setVisibility(View.VISIBLE);
				viewHolder.acceptButton.setVisibility(View.VISIBLE);
			}
		}
		int rowWidth = mSeatViewRef.width;
		APP panelApp = mSeatViewRef.app;
		// At density 2.0 the row is 100 pixels high, and the 40dp avatar is centred vertically:
		// (100 - 80) / 2 = 10 pixels from the top.
		int rowHeight = (int) (50.0f * APP.density);
		viewHolder.itemType = rowWidth;
		viewHolder.itemState = rowHeight;
		AbsListView.LayoutParams ap = (AbsListView.LayoutParams) viewHolder.getLayoutParams();
		ap.width = viewHolder.itemType;
		ap.height = viewHolder.itemState;
		viewHolder.setLayoutParams(ap);
		AbsoluteLayoutParams ap2 = (AbsoluteLayoutParams) viewHolder.avatarView.getLayoutParams();
		ap2.x = (int) (15.0f * APP.density);
		ap2.y = (viewHolder.itemState - ((int) (40.0f * APP.density))) / 2;
		ap2.width = (int) (40.0f * APP.density);
		ap2.height = (int) (40.0f * APP.density);
		viewHolder.avatarView.setLayoutParams(ap2);
		AbsoluteLayoutParams ap3 = (AbsoluteLayoutParams) viewHolder.nameView.getLayoutParams();
		ap3.x = (int) (65.0f * APP.density);
		ap3.y = (viewHolder.itemState - ((int) (30.0f * APP.density))) / 2;
		// For offsetX 99 the name ends 145dp before the right edge; otherwise it ends 215dp before
		// it, leaving space for the two buttons.
		if (viewHolder.account.offsetX == 99) {
			ap3.width = viewHolder.itemType - ((int) (145.0f * APP.density));
		} else {
			ap3.width = viewHolder.itemType - ((int) (215.0f * APP.density));
		}
		ap3.height = (int) (30.0f * APP.density);
		viewHolder.nameView.setLayoutParams(ap3);
		AbsoluteLayoutParams ap4 = (AbsoluteLayoutParams) viewHolder.acceptButton.getLayoutParams();
		// The accept button's left edge is 70dp from the row's right edge, so it stays
		// right-aligned at any panel width.
		ap4.x = viewHolder.itemType - ((int) (70.0f * APP.density));
		ap4.y = (viewHolder.itemState - ((int) (34.0f * APP.density))) / 2;
		ap4.width = (int) (60.0f * APP.density);
		ap4.height = (int) (34.0f * APP.density);
		viewHolder.acceptButton.setLayoutParams(ap4);
		AbsoluteLayoutParams ap5 = (AbsoluteLayoutParams) viewHolder.rejectButton.getLayoutParams();
		// For offsetX 99 the lone reject button takes the accept button's place 70dp from the
		// right edge; otherwise it sits 140dp from the right, to the left of the accept button.
		if (viewHolder.account.offsetX == 99) {
			ap5.x = viewHolder.itemType - ((int) (70.0f * APP.density));
		} else {
			ap5.x = viewHolder.itemType - ((int) (140.0f * APP.density));
		}
		ap5.y = (viewHolder.itemState - ((int) (34.0f * APP.density))) / 2;
		ap5.width = (int) (60.0f * APP.density);
		ap5.height = (int) (34.0f * APP.density);
		viewHolder.rejectButton.setLayoutParams(ap5);
		// The ListView's checked state for this position follows offsetX 99, so the list's
		// checked-item queries match the rows that show the single reject button.
		if (account.offsetX == 99) {
			mSeatViewRef.userList.setItemChecked(position, true);
		} else {
			mSeatViewRef.userList.setItemChecked(position, false);
		}
		return viewHolder;
	}

	/**
	 * Builds a mode 2 row from a GiftRecord in the record panel: level text or lock icon, name
	 * coloured by sex, date, the gift image, the count and the point amount. The gift image URL
	 * comes from the record unless the gift catalogue in AppState resolves the record's action
	 * code to a catalogue item.
	 */
	private View bindGiftView(int position, View cellView) {
		RecordPanel mGiftViewRef = (RecordPanel) source;
		GiftRecord record = (GiftRecord) mGiftViewRef.items.get(position);
		RecordItemView itemView = cellView != null ? (RecordItemView) cellView : new RecordItemView(mGiftViewRef.getContext());
		itemView.selectedIndex = mGiftViewRef.selectedIndex;
		itemView.record = record;
		itemView.imageView.setImageResource(R.drawable.v_lock);
		itemView.imageView.setColorFilter(-13421773);
		// The level is shown as "LV" followed by the number, so level 12 gives "LV12"; the layout
		// below shows this text in place of the lock icon only for the LA channel.
		itemView.nameView.setText("LV" + itemView.record.level);
		// record.sex must be non-null; "0", "1" and any other value pick three different name
		// colours.
		if (itemView.record.sex.equalsIgnoreCase("0")) {
			itemView.detailView.setTextColor(-3407787);
		} else if (itemView.record.sex.equalsIgnoreCase("1")) {
			itemView.detailView.setTextColor(-16755252);
		} else {
			itemView.detailView.setTextColor(-13421773);
		}
		itemView.detailView.setText(itemView.record.name);
		itemView.timeView.setText(itemView.record.date);
		// Catalogue images come in sizes keyed by density: 4.0 and up uses 200, 3.0 up to 4 uses
		// 150, 2.0 up to 3 uses 100, and lower densities 50. Example: density 2.75 gives "100".
		String imageSize = "50";
		if (APP.density >= 4.0d) {
			imageSize = "200";
		} else if (APP.density >= 3.0d) {
			imageSize = "150";
		} else if (APP.density >= 2.0d) {
			imageSize = "100";
		}
		GiftRecord giftRecord = itemView.record;
		String imageUrl = giftRecord.gphoto;
		String defaultImage = giftRecord.defaultUrl;
		HashMap giftCodeMap = AppState.labels;
		// AppState.labels maps an action code to an index into AppState.tags. The entry is used
		// only when the item at that index carries the same code; otherwise the record's
		// defaultUrl stays. With a matching item at density 2.75 the URL becomes apiUrl +
		// "/GI/100/" + that item's id + "_100.png".
		if (giftCodeMap.containsKey(giftRecord.actionData)) {
			// The map value is cast to Integer, and the index must lie within AppState.tags or get
			// throws.
			int giftIndex = (Integer) giftCodeMap.get(itemView.record.actionData);
			ArrayList giftItems = AppState.tags;
			if (((GiftItem) giftItems.get(giftIndex)).code.equalsIgnoreCase(itemView.record.actionData)) {
				defaultImage = AppState.config.apiUrl + "/GI/" + imageSize + "/" + ((GiftItem) giftItems.get(giftIndex)).id + "_" + imageSize + ".png";
				String giftDescription = ((GiftItem) giftItems.get(giftIndex)).title;
			}
		}
		APP app = itemView.app;
		// Loading is skipped once the activity is destroyed; while the image loads, the empty_gift
		// drawable is shown.
		if (!app.currentActivity.isDestroyed()) {
			ImageRequest imageRequest = ImageLoader.with(itemView.getContext()).load(defaultImage);
			imageRequest.placeholder = R.drawable.empty_gift;
			imageRequest.into(itemView.avatarView);
		}
		// The same DecimalFormat formats two numbers. First it uses a literal "x " prefix with
		// thousands grouping, so count 1234 shows "x 1,234". Then applyPattern swaps in the
		// plus-and-points pattern for the amount.
		DecimalFormat formatter = new DecimalFormat("x ,###");
		itemView.statusView.setText(formatter.format(itemView.record.count));
		AppConfig appConfig = AppState.config;
		// retryCount 1 picks the simplified point character, while 2 and other values pick the
		// traditional one; amount 2500 would read "+ 2,500" followed by that character.
		switch (appConfig.retryCount) {
		case 1:
			formatter.applyPattern("+ ,### 点");
			break;
		case 2:
			formatter.applyPattern("+ ,### 點");
			break;
		default:
			formatter.applyPattern("+ ,### 點");
			break;
		}
		itemView.amountView.setText(formatter.format(itemView.record.amount));
		int rowWidth = mGiftViewRef.panelWidth;
		APP app2 = mGiftViewRef.app;
		int rowHeight = (int) (60.0f * APP.density);
		// padding and count on the row act as the cached width and height of the last layout;
		// children are positioned only when either changed.
		if (!(itemView.padding == rowWidth && itemView.count == rowHeight)) {
			itemView.padding = rowWidth;
			itemView.count = rowHeight;
			AbsListView.LayoutParams params = (AbsListView.LayoutParams) itemView.getLayoutParams();
			params.width = itemView.padding;
			params.height = itemView.count;
			itemView.setLayoutParams(params);
			// For the LA channel the lock icon is hidden and the level text shown at the left,
			// which pushes the name to 70dp. Otherwise the 16dp icon replaces the level text and
			// the name starts at 35dp. In both layouts the gift image, count and amount keep the
			// same positions measured from the right edge.
			if (appConfig.channelTag.equalsIgnoreCase("LA")) {
				itemView.imageView.setVisibility(View.INVISIBLE);
				itemView.nameView.setVisibility(View.VISIBLE);
				APP.setViewLayout(itemView.nameView, (int) (APP.density * 10.0f), (int) (APP.density * 10.0f), (int) (60.0f * APP.density), (int) (APP.density * 20.0f));
				APP.setViewLayout(itemView.detailView, (int) (70.0f * APP.density), (int) (APP.density * 10.0f), itemView.padding - ((int) (APP.density * 235.0f)), (int) (APP.density * 20.0f));
				APP.setViewLayout(itemView.timeView, (int) (APP.density * 10.0f), (int) (APP.density * 30.0f), itemView.padding - ((int) (155.0f * APP.density)), (int) (APP.density * 20.0f));
				APP.setViewLayout(itemView.avatarView, itemView.padding - ((int) (140.0f * APP.density)), (int) (APP.density * 10.0f), (int) (APP.density * 40.0f), (int) (APP.density * 40.0f));
				APP.setViewLayout(itemView.statusView, itemView.padding - ((int) (APP.density * 95.0f)), (int) (10.0f * APP.density), (int) (APP.density * 80.0f), (int) (APP.density * 20.0f));
				APP.setViewLayout(itemView.amountView, itemView.padding - ((int) (95.0f * APP.density)), (int) (30.0f * APP.density), (int) (80.0f * APP.density), (int) (APP.density * 20.0f));
			} else {
				itemView.imageView.setVisibility(View.VISIBLE);
				itemView.nameView.setVisibility(View.INVISIBLE);
				APP.setViewLayout(itemView.imageView, (int) (APP.density * 15.0f), (int) (12.0f * APP.density), (int) (APP.density * 16.0f), (int) (APP.density * 16.0f));
				APP.setViewLayout(itemView.detailView, (int) (35.0f * APP.density), (int) (APP.density * 10.0f), itemView.padding - ((int) (APP.density * 185.0f)), (int) (APP.density * 20.0f));
				APP.setViewLayout(itemView.timeView, (int) (15.0f * APP.density), (int) (APP.density * 30.0f), itemView.padding - ((int) (165.0f * APP.density)), (int) (APP.density * 20.0f));
				APP.setViewLayout(itemView.avatarView, itemView.padding - ((int) (140.0f * APP.density)), (int) (APP.density * 10.0f), (int) (APP.density * 40.0f), (int) (APP.density * 40.0f));
				APP.setViewLayout(itemView.statusView, itemView.padding - ((int) (APP.density * 95.0f)), (int) (10.0f * APP.density), (int) (APP.density * 80.0f), (int) (APP.density * 20.0f));
				APP.setViewLayout(itemView.amountView, itemView.padding - ((int) (95.0f * APP.density)), (int) (30.0f * APP.density), (int) (80.0f * APP.density), (int) (APP.density * 20.0f));
			}
		}
		return itemView;
	}

	/**
	 * Builds a mode 3 row from the transaction panel's RoomInfo list. status "1" marks an active
	 * entry with the list background and entry text; any other status greys the row and shows the
	 * leave text. It then loads an avatar, colours the name, shows a time string, and re-lays out
	 * children when the panel width or row height changed.
	 */
	private View bindViewerView(int position, View cellView) {
		TransactionPanel mViewerViewRef = (TransactionPanel) source;
		RoomInfo data = (RoomInfo) mViewerViewRef.items.get(position);
		// status, label and note must be non-null here; unlike the seat row, this binder fills no
		// defaults for them.
		String status = data.status;
		UserItemView itemView = cellView != null ? (UserItemView) cellView : new UserItemView(mViewerViewRef.getContext());
		itemView.position = mViewerViewRef.selectedPosition;
		String itemStatus = data.status;
		itemView.item = data;
		APP app = itemView.app;
		// The comparison ignores case but needs the exact text "1"; values such as " 1" count as
		// inactive.
		if (itemStatus.equalsIgnoreCase("1")) {
			itemView.setBackgroundResource(R.drawable.list_background);
			itemView.timeText.setTextColor(-13421773);
			itemView.countText.setTextColor(-13421773);
			AppState instanceConfig = app.config;
			switch (AppState.config.retryCount) {
			case 1:
				itemView.countText.setText("进入");
				break;
			case 2:
				itemView.countText.setText("進入");
				break;
			default:
				itemView.countText.setText("進入");
				break;
			}
		} else {
			itemView.setBackgroundColor(-986896);
			itemView.timeText.setTextColor(-8355712);
			itemView.countText.setTextColor(-8355712);
			AppState instanceConfig = app.config;
			switch (AppState.config.retryCount) {
			case 1:
				itemView.countText.setText("离开");
				break;
			case 2:
				itemView.countText.setText("離開");
				break;
			default:
				itemView.countText.setText("離開");
				break;
			}
		}
		int defaultImage;
		if (itemView.item.label.equalsIgnoreCase("0")) {
			defaultImage = R.drawable.viewer_f;
		} else if (itemView.item.label.equalsIgnoreCase("1")) {
			defaultImage = R.drawable.viewer_m;
		} else {
			defaultImage = R.drawable.viewer_none;
		}
		// Marker paths load the bundled drawable that matches label; other paths load remotely
		// with that drawable as placeholder.
		if (itemView.item.note.contains("viewerF") || itemView.item.note.contains("viewerM") || itemView.item.note.contains("viewerNone")) {
			if (!app.currentActivity.isDestroyed()) {
				ImageRequest imageRequest = ImageLoader.with(itemView.getContext()).load(defaultImage).asBitmap();
				imageRequest.centerCrop();
				imageRequest.into(new AvatarImageTarget(itemView, itemView.avatar, 0));
			}
		} else {
			String imageUrl;
			// The thresholds differ from the seat row: density 2.0 and up asks for 135x135, 1.5 up
			// to 2 uses the URL as given, and below 1.5 swaps in the 35x35 variant. Example:
			// density 1.5 loads the stored URL unchanged.
			if (APP.density >= 2.0d) {
				imageUrl = itemView.item.note.replace("1-50x50", "1-135x135");
			} else if (APP.density >= 1.5d) {
				imageUrl = itemView.item.note;
			} else {
				imageUrl = itemView.item.note.replace("1-50x50", "1-35x35");
			}
			if (!app.currentActivity.isDestroyed()) {
				ImageRequest imageRequest2 = ImageLoader.with(itemView.getContext()).load(imageUrl).asBitmap();
				imageRequest2.centerCrop();
				imageRequest2.placeholder = defaultImage;
				imageRequest2.into(new AvatarImageTarget(itemView, itemView.avatar, 1));
			}
		}
		// Inactive rows use one grey name colour whatever the label; active rows colour by label
		// like the other rows.
		if (itemView.item.status.equalsIgnoreCase("1")) {
			if (itemView.item.label.equalsIgnoreCase("0")) {
				itemView.nameText.setTextColor(-3407787);
			} else if (itemView.item.label.equalsIgnoreCase("1")) {
				itemView.nameText.setTextColor(-16755252);
			} else {
				itemView.nameText.setTextColor(-13421773);
			}
		} else {
			itemView.nameText.setTextColor(-8355712);
		}
		itemView.nameText.setText(itemView.item.title);
		// A missing time is written back into the item as "00:00", so the item keeps that value
		// for later binds.
		if (TextUtils.isEmpty(itemView.item.comment)) {
			itemView.item.comment = "00:00";
		}
		itemView.timeText.setText(itemView.item.comment);
		int rowWidth = mViewerViewRef.panelWidth;
		APP app2 = mViewerViewRef.app;
		int rowHeight = (int) (50.0f * APP.density);
		// pendingCount and state serve as the cached width and height of the last layout.
		if (!(itemView.pendingCount == rowWidth && itemView.state == rowHeight)) {
			itemView.pendingCount = rowWidth;
			itemView.state = rowHeight;
			AbsListView.LayoutParams params = (AbsListView.LayoutParams) itemView.getLayoutParams();
			params.width = itemView.pendingCount;
			params.height = itemView.state;
			itemView.setLayoutParams(params);
			// The LA layout hides the avatar and centres each text vertically in the 50dp row. The
			// title takes a 20dp line, so at density 2.0 its top is (100 - 40) / 2 = 30 pixels.
			// The time text is 14dp high and moved down 2dp more.
			if (AppState.config.channelTag.equalsIgnoreCase("LA")) {
				itemView.avatar.setVisibility(View.INVISIBLE);
				int padding = (int) (APP.density * 20.0f);
				int imageY = ((int) (APP.density * 50.0f) - padding) / 2;
				DrawableFactory.layoutInsetView(itemView.pendingCount, (int) (APP.density * 90.0f), app, itemView.nameText, (int) (10.0f * APP.density), imageY, padding);
				padding = (int) (14.0f * APP.density);
				imageY = ((int) (APP.density * 50.0f) - padding) / 2 + (int) (2.0f * APP.density);
				APP.setViewLayout(itemView.timeText, itemView.pendingCount - ((int) (80.0f * APP.density)), imageY, (int) (APP.density * 30.0f), padding);
				padding = (int) (APP.density * 20.0f);
				imageY = ((int) (50.0f * APP.density) - padding) / 2;
				APP.setViewLayout(itemView.countText, itemView.pendingCount - ((int) (45.0f * APP.density)), imageY, (int) (APP.density * 30.0f), padding);
			} else {
				// Otherwise the 30dp avatar sits at the left, the name starts at 55dp and ends
				// 100dp before the right edge, and the time and count take fixed widths measured
				// from the right.
				itemView.avatar.setVisibility(View.VISIBLE);
				APP.setViewLayout(itemView.avatar, (int) (APP.density * 15.0f), (int) (APP.density * 10.0f), (int) (APP.density * 30.0f), (int) (APP.density * 30.0f));
				APP.setViewLayout(itemView.nameText, (int) (55.0f * APP.density), (int) (APP.density * 10.0f), itemView.pendingCount - ((int) (155.0f * APP.density)), (int) (APP.density * 30.0f));
				APP.setViewLayout(itemView.timeText, itemView.pendingCount - ((int) (90.0f * APP.density)), (int) (15.0f * APP.density), (int) (APP.density * 35.0f), (int) (APP.density * 25.0f));
				APP.setViewLayout(itemView.countText, itemView.pendingCount - ((int) (50.0f * APP.density)), (int) (10.0f * APP.density), (int) (35.0f * APP.density), (int) (APP.density * 30.0f));
			}
		}
		return itemView;
	}

	/**
	 * Builds a mode 8 grid cell from the gift panel's GiftItem list. It marks the item selected
	 * when it matches the panel's current target and sizes the cell to a fifth or a third of the
	 * panel width. It then loads the catalogue image for the gift id, writes a price label and
	 * copies the item's fields onto the cell.
	 */
	private View bindChannelView(int position, View cellView) {
		GiftPanel mChannelViewRef = (GiftPanel) source;
		GiftItem giftItem = (GiftItem) mChannelViewRef.gifts.get(position);
		GridCellView itemView = cellView != null ? (GridCellView) cellView : new GridCellView(mChannelViewRef.getContext());
		// Both comparisons ignore case, and targetName and message must be non-null. The result is
		// written into the item's selected field, so the GiftItem itself records whether its cell
		// is highlighted.
		if (mChannelViewRef.targetName.equalsIgnoreCase(giftItem.id) && mChannelViewRef.message.equalsIgnoreCase(giftItem.code)) {
			giftItem.selected = 1;
		} else {
			giftItem.selected = 0;
		}
		// networkType 2 gives five columns, anything else three. Example: panelWidth 1080 at
		// density 3.0 gives (1080 - 12) / 5 = 213 pixels for five columns, or (1080 - 6) / 3 = 358
		// for three. The cast to int happens before the integer division.
		if (mChannelViewRef.networkType == 2) {
			APP app = mChannelViewRef.app;
			itemView.cellWidth = (int) (mChannelViewRef.panelWidth - APP.density * 4.0f) / 5;
		} else {
			APP app2 = mChannelViewRef.app;
			itemView.cellWidth = (int) (mChannelViewRef.panelWidth - APP.density * 2.0f) / 3;
		}
		int selected2 = giftItem.selected;
		String giftCode2 = giftItem.code;
		String giftTitle2 = giftItem.id;
		String giftName2 = giftItem.title;
		String giftDescription2 = giftItem.memo;
		double price2 = giftItem.much;
		// Null strings become empty only in these local copies; the GiftItem keeps its nulls,
		// unlike the row binders that write defaults back.
		if (giftTitle2 == null) {
			giftTitle2 = "";
		}
		if (giftCode2 == null) {
			giftCode2 = "";
		}
		if (giftName2 == null) {
			giftName2 = "";
		}
		if (giftDescription2 == null) {
			giftDescription2 = "";
		}
		String imageSize = "50";
		if (APP.density >= 4.0d) {
			imageSize = "200";
		} else if (APP.density >= 3.0d) {
			imageSize = "150";
		} else if (APP.density >= 2.0d) {
			imageSize = "100";
		}
		AppConfig instanceConfig = AppState.config;
		// Uses the same size tiers as the gift record row; at density 2.0 and id "7" the URL is
		// apiUrl + "/GI/100/7_100.png".
		String imageUrl2 = instanceConfig.apiUrl + "/GI/" + imageSize + "/" + giftTitle2 + "_" + imageSize + ".png";
		APP app1 = itemView.app;
		if (!app1.currentActivity.isDestroyed()) {
			ImageRequest imageRequest = ImageLoader.with(itemView.getContext()).load(imageUrl2);
			imageRequest.placeholder = R.drawable.empty_gift;
			imageRequest.into(itemView.iconView);
		}
		// The price is truncated to an int before display, so much 9.9 shows as 9; the point
		// character follows retryCount as in the other rows.
		switch (instanceConfig.retryCount) {
		case 1:
			itemView.labelView.setText(giftName2 + "(" + ((int) price2) + "点)");
			break;
		case 2:
			itemView.labelView.setText(giftName2 + "(" + ((int) price2) + "點)");
			break;
		default:
			itemView.labelView.setText(giftName2 + "(" + ((int) price2) + "點)");
			break;
		}
		// A recycled cell gets the plain colour back whenever its new item is not selected.
		if (selected2 == 1) {
			itemView.setBackgroundColor(-4799783);
		} else {
			itemView.setBackgroundColor(-2893855);
		}
		// The cell keeps the id, code, image URL, title, memo and price in its own fields, set
		// from the item on each bind.
		itemView.title = giftTitle2;
		itemView.url = giftCode2;
		itemView.subtitle = imageUrl2;
		itemView.tag = giftName2;
		itemView.label = giftDescription2;
		itemView.price = price2;
		// Unlike the list rows, the cell is resized on every bind and needs only generic
		// ViewGroup.LayoutParams; its height is fixed at 52dp.
		ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
		layoutParams.width = itemView.cellWidth;
		layoutParams.height = (int) (APP.density * 52.0f);
		itemView.setLayoutParams(layoutParams);
		// The 30dp icon is centred horizontally: with a 213 pixel cell at density 3.0 its left
		// edge is 106 - 45 = 61 pixels.
		APP.setViewLayout(itemView.iconView, (itemView.cellWidth / 2) - ((int) (APP.density * 15.0f)), (int) (APP.density * 4.0f), (int) (APP.density * 30.0f), (int) (APP.density * 30.0f));
		APP.setViewLayout(itemView.labelView, 0, (int) (36.0f * APP.density), itemView.cellWidth, (int) (APP.density * 15.0f));
		return itemView;
	}

	/**
	 * Returns the row count for the current mode from the same list that getView and getItem index
	 * into; modes 0 and 2 both count the RecordPanel items list.
	 */
	@Override
	public final int getCount() {
		int count;
		switch (mode) {
		case 0:
			RecordPanel mUserViewRef = (RecordPanel) source;
			count = mUserViewRef.items.size();
			break;
		case 1:
			O5_SHOW showPanel = (O5_SHOW) source;
			count = showPanel.members.size();
			break;
		case 2:
			RecordPanel mGiftViewRef = (RecordPanel) source;
			count = mGiftViewRef.items.size();
			break;
		case 3:
			TransactionPanel mViewerViewRef = (TransactionPanel) source;
			count = mViewerViewRef.items.size();
			break;
		case 4:
			PaymentListPanel mTagViewRef = (PaymentListPanel) source;
			count = mTagViewRef.payments.size();
			break;
		case 5:
			TranslatePanel mLanguageViewRef = (TranslatePanel) source;
			count = mLanguageViewRef.languageItems.size();
			mLanguageViewRef.languageItems.size();
			break;
		case 6:
			UserListPanel mSeatViewRef = (UserListPanel) source;
			count = mSeatViewRef.selectedUsers.size();
			break;
		case 7:
			CountryCodePanel panel = (CountryCodePanel) source;
			// Mode 7 counts the filtered cards once applyFilter has set loaded, and the full list
			// otherwise, matching getMapItem.
			count = panel.loaded ? panel.cards.size() : panel.items.size();
			break;
		case 8:
			GiftPanel panelCards = (GiftPanel) source;
			count = panelCards.gifts.size();
			break;
		default:
			SortPanel mSortItemPanelRef = (SortPanel) source;
			count = mSortItemPanelRef.items.size();
			break;
		}
		return count;
	}

	/**
	 * Returns the data object for a row: modes 1, 3, 4 and 6 go through getShowItem, modes 5 and 7
	 * through getMapItem, and the rest read their panel lists directly. The casts in modes 0, 2, 8
	 * and the default throw if the list holds another type.
	 */
	@Override
	public final Object getItem(int position) {
		Object object;
		switch (mode) {
		case 0:
			RecordPanel mUserViewRef = (RecordPanel) source;
			object = (UserEntry) mUserViewRef.items.get(position);
			break;
		case 1:
			object = getShowItem(position);
			break;
		case 2:
			RecordPanel mGiftViewRef = (RecordPanel) source;
			object = (GiftRecord) mGiftViewRef.items.get(position);
			break;
		case 3:
			object = getShowItem(position);
			break;
		case 4:
			object = getShowItem(position);
			break;
		case 5:
			object = getMapItem(position);
			break;
		case 6:
			object = getShowItem(position);
			break;
		case 7:
			object = getMapItem(position);
			break;
		case 8:
			GiftPanel panelCards = (GiftPanel) source;
			object = (GiftItem) panelCards.gifts.get(position);
			break;
		default:
			SortPanel mSortItemPanelRef = (SortPanel) source;
			object = (Option) mSortItemPanelRef.items.get(position);
			break;
		}
		return object;
	}

	/**
	 * The id is just the position, so ids do not follow an item when the list is reordered or
	 * filtered.
	 */
	@Override
	public final long getItemId(int position) {
		return (long) position;
	}

	/**
	 * Dispatches on mode: modes 0, 1, 5, 7 and the default sort row are bound inline, while 2, 3,
	 * 4, 6 and 8 go to the private binders. Each branch reuses viewRef when non-null, so the list
	 * must hand back only views this adapter created for the same mode.
	 */
	@Override
	public final View getView(int position, View viewRef, ViewGroup parentView) {
		View returnView = null;
		switch (mode) {
		case 0: {
			RecordPanel mUserViewRef = (RecordPanel) source;
			UserEntry userEntry = (UserEntry) mUserViewRef.items.get(position);
			// Mode 0 binds a live-room entry from the record panel. It fills missing strings,
			// highlights rooms already open in a page slot, loads the room photo and lays out a
			// 60dp row.
			LiveItemView mLiveItemView = viewRef != null ? (LiveItemView) viewRef : new LiveItemView(mUserViewRef.getContext());
			mLiveItemView.item = userEntry;
			if (userEntry.name == null) {
				userEntry.name = "";
			}
			if (userEntry.title == null) {
				userEntry.title = "";
			}
			if (userEntry.sex == null) {
				userEntry.sex = "";
			}
			// An empty photo becomes the server's group image path. Its "group" marker sends the
			// load below to the bundled group drawable instead of the network.
			if (TextUtils.isEmpty(userEntry.photo)) {
				mLiveItemView.item.photo = IntentFactory.concat(new StringBuilder(), AppState.config.apiUrl, "/images/group.gif");
			}
			if (mLiveItemView.item.name == null) {
				mLiveItemView.item.name = "";
			}
			if (mLiveItemView.item.remark == null) {
				mLiveItemView.item.remark = "";
			}
			APP app = mLiveItemView.app;
			// The captions of slots 0 to 3 from pageManager are compared with the entry name. A
			// match with any of the four gives the row the highlight background, and no match
			// gives the plain one. Each caption is read, so pageManager must return a view for all
			// four indices.
			ChatStickView controlViewRef1 = app.pageManager.getSlot(0);
			ChatStickView controlViewRef2 = app.pageManager.getSlot(1);
			ChatStickView controlViewRef3 = app.pageManager.getSlot(2);
			ChatStickView controlViewRef4 = app.pageManager.getSlot(3);
			if (mLiveItemView.item.name.equalsIgnoreCase(controlViewRef1.caption) || mLiveItemView.item.name.equalsIgnoreCase(controlViewRef2.caption) || mLiveItemView.item.name.equalsIgnoreCase(controlViewRef3.caption) || mLiveItemView.item.name.equalsIgnoreCase(controlViewRef4.caption)) {
				mLiveItemView.setBackgroundColor(-4370);
			} else {
				mLiveItemView.setBackgroundColor(-1);
			}
			if (mLiveItemView.item.photo.contains("group")) {
				if (!app.currentActivity.isDestroyed()) {
					ImageRequest imageRequest = ImageLoader.with(mLiveItemView.getContext()).load(R.drawable.group).asBitmap();
					imageRequest.centerCrop();
					imageRequest.into(new AvatarBitmapTarget(mLiveItemView, mLiveItemView.avatar, 0));
				}
			} else {
				String imageUrl;
				// Room photos are stored at 135x135. Above density 2.0 the URL swaps in 200x200,
				// above 1.0 it is used as is, and at 1.0 or below it drops to 50x50.
				if (APP.density > 2.0d) {
					imageUrl = mLiveItemView.item.photo.replace("1-135x135", "1-200x200");
				} else if (APP.density > 1.0d) {
					imageUrl = mLiveItemView.item.photo;
				} else {
					imageUrl = mLiveItemView.item.photo.replace("1-135x135", "1-50x50");
				}
				if (!app.currentActivity.isDestroyed()) {
					ImageRequest imageRequest = ImageLoader.with(mLiveItemView.getContext()).load(imageUrl).asBitmap();
					imageRequest.centerCrop();
					imageRequest.placeholder = R.drawable.group;
					imageRequest.into(new AvatarBitmapTarget(mLiveItemView, mLiveItemView.avatar, 1));
				}
			}
			if (mLiveItemView.item.sex.equalsIgnoreCase("0")) {
				mLiveItemView.nameText.setTextColor(-3407787);
			} else if (mLiveItemView.item.sex.equalsIgnoreCase("1")) {
				mLiveItemView.nameText.setTextColor(-16755252);
			} else {
				mLiveItemView.nameText.setTextColor(-13421773);
			}
			mLiveItemView.nameText.setText(mLiveItemView.item.title);
			// The room id gets an "ID: " prefix, and the viewer count is grouped with a trailing
			// person character: nu 12345 shows "12,345" followed by that character.
			mLiveItemView.priceText.setText("ID: " + mLiveItemView.item.aid);
			mLiveItemView.countText.setText((new DecimalFormat(",###人")).format(mLiveItemView.item.nu));
			// The live badge is shown only when cam is 1; any other value hides it, including on
			// recycled rows.
			if (mLiveItemView.item.cam == 1) {
				mLiveItemView.liveBadge.setVisibility(View.VISIBLE);
			} else {
				mLiveItemView.liveBadge.setVisibility(View.INVISIBLE);
			}
			int rowWidth = mUserViewRef.panelWidth;
			int rowHeight = (int) (60.0f * APP.density);
			// viewerCount and flag on this view hold the cached width and height of the last
			// layout; children move only when either differs.
			if (!(mLiveItemView.viewerCount == rowWidth && mLiveItemView.flag == rowHeight)) {
				mLiveItemView.viewerCount = rowWidth;
				mLiveItemView.flag = rowHeight;
				AbsListView.LayoutParams ap = (AbsListView.LayoutParams) mLiveItemView.getLayoutParams();
				ap.width = mLiveItemView.viewerCount;
				ap.height = mLiveItemView.flag;
				mLiveItemView.setLayoutParams(ap);
				AbsoluteLayoutParams ap2 = (AbsoluteLayoutParams) mLiveItemView.avatar.getLayoutParams();
				ap2.x = (int) (15.0f * APP.density);
				// At density 2.0 the 120 pixel row centres the 100 pixel avatar at y = 10.
				ap2.y = (mLiveItemView.flag - ((int) (50.0f * APP.density))) / 2;
				ap2.width = (int) (50.0f * APP.density);
				ap2.height = (int) (50.0f * APP.density);
				mLiveItemView.avatar.setLayoutParams(ap2);
				AbsoluteLayoutParams ap3 = (AbsoluteLayoutParams) mLiveItemView.nameText.getLayoutParams();
				ap3.x = (int) (75.0f * APP.density);
				ap3.y = (int) (5.0f * APP.density);
				ap3.width = mLiveItemView.viewerCount - ((int) (150.0f * APP.density));
				ap3.height = (int) (30.0f * APP.density);
				mLiveItemView.nameText.setLayoutParams(ap3);
				AbsoluteLayoutParams ap4 = (AbsoluteLayoutParams) mLiveItemView.priceText.getLayoutParams();
				ap4.x = (int) (75.0f * APP.density);
				// The id text and the viewer count sit 25dp above the row's bottom, below the
				// name.
				ap4.y = mLiveItemView.flag - ((int) (25.0f * APP.density));
				ap4.width = (int) (70.0f * APP.density);
				ap4.height = (int) (20.0f * APP.density);
				mLiveItemView.priceText.setLayoutParams(ap4);
				AbsoluteLayoutParams ap5 = (AbsoluteLayoutParams) mLiveItemView.viewersIcon.getLayoutParams();
				ap5.x = (int) (155.0f * APP.density);
				ap5.y = mLiveItemView.flag - ((int) (23.0f * APP.density));
				// The chained assignment makes the viewers icon a 16dp square.
				ap5.height = ap5.width = (int) (16.0f * APP.density);
				mLiveItemView.viewersIcon.setLayoutParams(ap5);
				AbsoluteLayoutParams ap6 = (AbsoluteLayoutParams) mLiveItemView.countText.getLayoutParams();
				ap6.x = (int) (175.0f * APP.density);
				ap6.y = mLiveItemView.flag - ((int) (25.0f * APP.density));
				ap6.width = (int) (65.0f * APP.density);
				ap6.height = (int) (20.0f * APP.density);
				mLiveItemView.countText.setLayoutParams(ap6);
				AbsoluteLayoutParams ap7 = (AbsoluteLayoutParams) mLiveItemView.liveBadge.getLayoutParams();
				// The live badge is right-aligned 65dp from the edge and centred vertically; its
				// inner text fills the badge from the badge's own origin.
				ap7.x = mLiveItemView.viewerCount - ((int) (65.0f * APP.density));
				ap7.y = (mLiveItemView.flag - ((int) (20.0f * APP.density))) / 2;
				ap7.width = (int) (50.0f * APP.density);
				ap7.height = (int) (20.0f * APP.density);
				mLiveItemView.liveBadge.setLayoutParams(ap7);
				AbsoluteLayoutParams ap8 = (AbsoluteLayoutParams) mLiveItemView.liveText.getLayoutParams();
				ap8.x = 0;
				ap8.y = 0;
				ap8.width = (int) (50.0f * APP.density);
				ap8.height = (int) (20.0f * APP.density);
				mLiveItemView.liveText.setLayoutParams(ap8);
			}
			returnView = mLiveItemView;
			break;
		}
		// Mode 1 binds a member of the O5_SHOW panel, with two separate row designs: the LA
		// channel uses OverlayItemView, and any other channel uses ListItemView. viewRef must
		// therefore have been built under the same channelTag.
		case 1: {
			O5_SHOW show = (O5_SHOW) source;
			RoomInfo account = (RoomInfo) show.members.get(position);
			AppConfig config = AppState.config;
			// role badge text for levels 200..249 when no other label applies
			String labelText = "副主";
			if (config.channelTag.equalsIgnoreCase("LA")) {
				// LA row: the name is coloured by label, a role tag comes from size, a level tag
				// from duration, and a pill on the right from viewCount.
				OverlayItemView overlayItemView = viewRef != null ? (OverlayItemView) viewRef : new OverlayItemView(show.getContext());
				overlayItemView.position = show.selectedIndex;
				overlayItemView.data = account;
				if (account.key == null) {
					account.key = "";
				}
				if (account.title == null) {
					account.title = "";
				}
				if (account.label == null) {
					account.label = "";
				}
				if (account.label.equalsIgnoreCase("0")) {
					overlayItemView.titleView.setTextColor(-3407787);
				} else if (overlayItemView.data.label.equalsIgnoreCase("1")) {
					overlayItemView.titleView.setTextColor(-16755252);
				} else {
					overlayItemView.titleView.setTextColor(-13421773);
				}
				overlayItemView.titleView.setText(overlayItemView.data.title);
				GradientDrawable labelDrawable = new GradientDrawable();
				labelDrawable.setCornerRadius(APP.density * 2.0f);
				int size = overlayItemView.data.size;
				APP app = overlayItemView.app;
				// Role tiers by size: 250 and up host, 200–249 the deputy text set above, 150–199
				// guard, 100–149 admin, and 1–99 member, where 50–99 and 1–49 share text and
				// colour. -9 gives the blacklist tag, and any other value gives visitor. Example:
				// size 75 reads member. Guard, member and visitor text use simplified characters
				// only when retryCount is 1.
				if (size >= 250) {
					AppState instanceConfig1 = app.config;
					labelDrawable.setColor(-6810957);
					labelText = "主持";
				} else if (size >= 200) {
					AppState instanceConfig1 = app.config;
					labelDrawable.setColor(-4248819);
				} else if (size >= 150) {
					AppState instanceConfig1 = app.config;
					labelText = config.retryCount != 1 ? "守麥" : "守麦";
					labelDrawable.setColor(-2593536);
				} else if (size >= 100) {
					AppState instanceConfig1 = app.config;
					labelDrawable.setColor(-14046179);
					labelText = "管理";
				} else if (size >= 50) {
					AppState instanceConfig1 = app.config;
					if (config.retryCount != 1) {
						labelText = "會員";
					} else {
						labelText = "会员";
					}
					labelDrawable.setColor(-16748604);
				} else if (size >= 1) {
					AppState instanceConfig1 = app.config;
					if (config.retryCount != 1) {
						labelText = "會員";
					} else {
						labelText = "会员";
					}
					labelDrawable.setColor(-16748604);
				} else if (size == -9) {
					AppState instanceConfig1 = app.config;
					labelDrawable.setColor(-13421773);
					labelText = "黑名";
				} else {
					AppState instanceConfig1 = app.config;
					labelText = config.retryCount != 1 ? "訪客" : "访客";
					labelDrawable.setColor(-10066330);
				}
				overlayItemView.subView.setText(labelText);
				overlayItemView.subView.setBackground(labelDrawable);
				GradientDrawable levelDrawable = new GradientDrawable();
				levelDrawable.setCornerRadius(APP.density * 4.0f);
				String levelText;
				int duration = overlayItemView.data.duration;
				// Level tiers match the payment row's badge without the host tier: 10 and up show
				// "10", 1–9 their digit, -1 the hidden character, and anything else "0".
				if (duration >= 10) {
					levelDrawable.setColor(-61116);
					levelText = "10";
				} else if (duration == 9) {
					levelDrawable.setColor(-56815);
					levelText = "9";
				} else if (duration == 8) {
					levelDrawable.setColor(-48111);
					levelText = "8";
				} else if (duration == 7) {
					levelDrawable.setColor(-35055);
					levelText = "7";
				} else if (duration == 6) {
					levelDrawable.setColor(-1140480);
					levelText = "6";
				} else if (duration == 5) {
					levelDrawable.setColor(-7816448);
					levelText = "5";
				} else if (duration == 4) {
					levelDrawable.setColor(-13382554);
					levelText = "4";
				} else if (duration == 3) {
					levelDrawable.setColor(-14496615);
					levelText = "3";
				} else if (duration == 2) {
					levelDrawable.setColor(-14500916);
					levelText = "2";
				} else if (duration == 1) {
					levelDrawable.setColor(-14500882);
					levelText = "1";
				} else if (duration == -1) {
					levelDrawable.setColor(-12303292);
					levelText = "隱";
				} else {
					levelDrawable.setColor(-8355712);
					levelText = "0";
				}
				overlayItemView.priceView.setText(levelText);
				overlayItemView.priceView.setBackground(levelDrawable);
				// The level tag is hidden for size 250 and above, so hosts show only the role tag.
				if (overlayItemView.data.size >= 250) {
					overlayItemView.priceView.setVisibility(View.INVISIBLE);
				} else {
					overlayItemView.priceView.setVisibility(View.VISIBLE);
				}
				// The pill is made visible before the viewCount check because a recycled row may
				// have hidden it for a previous item.
				overlayItemView.overlay.setVisibility(View.VISIBLE);
				// viewCount 3 and 2 show the pill with their own colour and text; any other value
				// hides the whole pill.
				int viewCount = overlayItemView.data.viewCount;
				if (viewCount == 3) {
					GradientDrawable drawable = DrawableFactory.create(-65536);
					drawable.setCornerRadius(APP.density * 10.0f);
					overlayItemView.overlay.setBackground(drawable);
					AppState instanceConfig2 = app.config;
					switch (config.retryCount) {
					case 1:
						overlayItemView.badgeView.setText("一对一");
						break;
					case 2:
						overlayItemView.badgeView.setText("一對一");
						break;
					default:
						overlayItemView.badgeView.setText("一對一");
						break;
					}
				} else if (viewCount == 2) {
					GradientDrawable drawable = DrawableFactory.create(-65417);
					drawable.setCornerRadius(APP.density * 10.0f);
					overlayItemView.overlay.setBackground(drawable);
					AppState instanceConfig2 = app.config;
					switch (config.retryCount) {
					case 1:
						overlayItemView.badgeView.setText("一对多");
						break;
					case 2:
						overlayItemView.badgeView.setText("一對多");
						break;
					default:
						overlayItemView.badgeView.setText("一對多");
						break;
					}
				} else {
					overlayItemView.overlay.setVisibility(View.INVISIBLE);
				}
				int rowWidth = show.panelWidth;
				int rowHeight = (int) (50.0f * APP.density);
				// margin and padding serve as the cached width and height for this row type.
				if (!(overlayItemView.margin == rowWidth && overlayItemView.padding == rowHeight)) {
					overlayItemView.margin = rowWidth;
					overlayItemView.padding = rowHeight;
					AbsListView.LayoutParams ap = (AbsListView.LayoutParams) overlayItemView.getLayoutParams();
					ap.width = overlayItemView.margin;
					ap.height = overlayItemView.padding;
					overlayItemView.setLayoutParams(ap);
					APP.setViewLayout(overlayItemView.subView, (int) (10.0f * APP.density), (int) (10.0f * APP.density), (int) (APP.density * 26.0f), (int) (APP.density * 14.0f));
					APP.setViewLayout(overlayItemView.priceView, (int) (10.0f * APP.density), rowHeight - ((int) (24.0f * APP.density)), (int) (26.0f * APP.density), (int) (APP.density * 14.0f));
					int titleHeight = (int) (APP.density * 30.0f);
					// The name line is 30dp high and vertically centred: at density 2.0 its top is
					// (100 - 60) / 2 = 20 pixels.
					DrawableFactory.layoutInsetView(rowWidth, (int) (APP.density * 115.0f), app, overlayItemView.titleView, (int) (46.0f * APP.density), (rowHeight - titleHeight) / 2, titleHeight);
					int overlayHeight = (int) (APP.density * 20.0f);
					// The pill is 50dp wide, 65dp from the right edge and centred vertically; its
					// text sits 2 pixels down inside it.
					APP.setGroupLayout(overlayItemView.overlay, rowWidth - ((int) (65.0f * APP.density)), (rowHeight - overlayHeight) / 2, (int) (APP.density * 50.0f), overlayHeight);
					APP.setViewLayout(overlayItemView.badgeView, 0, 2, (int) (APP.density * 50.0f), (int) (APP.density * 20.0f));
				}
				returnView = overlayItemView;
			} else {
				// Non-LA row: avatar on the left, then the name, with the role and level tags
				// stacked at the right edge.
				ListItemView listItemView = viewRef != null ? (ListItemView) viewRef : new ListItemView(show.getContext());
				listItemView.position = show.selectedIndex;
				listItemView.data = account;
				if (account.key == null) {
					account.key = "";
				}
				if (account.title == null) {
					account.title = "";
				}
				if (account.label == null) {
					account.label = "";
				}
				// Same defaulting as the seat row: an empty note is replaced in the item by a
				// viewer image path chosen by label.
				if (TextUtils.isEmpty(account.note)) {
					if (listItemView.data.label.equalsIgnoreCase("0")) {
						listItemView.data.note = IntentFactory.concat(config.apiUrl, "/images/viewerF_135.png");
					} else if (listItemView.data.label.equalsIgnoreCase("1")) {
						listItemView.data.note = IntentFactory.concat(config.apiUrl, "/images/viewerM_135.png");
					} else {
						listItemView.data.note = IntentFactory.concat(config.apiUrl, "/images/viewerNone_135.png");
					}
				}
				// label "0", "1" and other values map to three drawables, used both for marker
				// paths and as the placeholder for remote loads.
				int defaultIconResId = listItemView.data.label.equalsIgnoreCase("0") ? R.drawable.viewer_f : listItemView.data.label.equalsIgnoreCase("1") ? R.drawable.viewer_m : R.drawable.viewer_none;
				APP app = listItemView.app;
				if (listItemView.data.note.contains("viewerF") || listItemView.data.note.contains("viewerM") || listItemView.data.note.contains("viewerNone")) {
					if (!app.currentActivity.isDestroyed()) {
						ImageRequest defaultImageRequest = ImageLoader.with(listItemView.getContext()).load(defaultIconResId).asBitmap();
						defaultImageRequest.centerCrop();
						defaultImageRequest.into(new ImageViewTarget(listItemView, listItemView.icon, 0));
					}
				} else {
					String avatarUrl;
					// Same density rule as the seat row: above 3.0 the 200x200 variant, above 1.0
					// 135x135, otherwise the stored URL.
					if (APP.density > 3.0d) {
						avatarUrl = listItemView.data.note.replace("1-50x50", "1-200x200");
					} else if (APP.density > 1.0d) {
						avatarUrl = listItemView.data.note.replace("1-50x50", "1-135x135");
					} else {
						avatarUrl = listItemView.data.note;
					}
					if (!app.currentActivity.isDestroyed()) {
						ImageRequest avatarImageRequest = ImageLoader.with(listItemView.getContext()).load(avatarUrl).asBitmap();
						avatarImageRequest.centerCrop();
						avatarImageRequest.placeholder = defaultIconResId;
						avatarImageRequest.into(new ImageViewTarget(listItemView, listItemView.icon, 1));
					}
				}
				if (listItemView.data.label.equalsIgnoreCase("0")) {
					listItemView.nameView.setTextColor(-3407787);
				} else if (listItemView.data.label.equalsIgnoreCase("1")) {
					listItemView.nameView.setTextColor(-16755252);
				} else {
					listItemView.nameView.setTextColor(-13421773);
				}
				listItemView.nameView.setText(listItemView.data.title);
				GradientDrawable priceDrawable = new GradientDrawable();
				priceDrawable.setCornerRadius(APP.density * 2.0f);
				int size2 = listItemView.data.size;
				// Uses the same size thresholds as the LA row, but with fixed
				// traditional-character text and a different host text. Sizes from 200 to 249 show
				// the text the variable was initialised with.
				if (size2 >= 250) {
					priceDrawable.setColor(-6810957);
					labelText = "主播";
				} else if (size2 >= 200) {
					priceDrawable.setColor(-4248819);
				} else if (size2 >= 150) {
					priceDrawable.setColor(-2593536);
					labelText = "守麥";
				} else if (size2 >= 100) {
					priceDrawable.setColor(-14046179);
					labelText = "管理";
				} else if (size2 >= 50) {
					priceDrawable.setColor(-16748604);
					labelText = "會員";
				} else if (size2 < 1) {
					if (size2 == -9) {
						priceDrawable.setColor(-13421773);
						labelText = "黑名";
					} else {
						priceDrawable.setColor(-10066330);
						labelText = "訪客";
					}
				} else {
					priceDrawable.setColor(-16748604);
					labelText = "會員";
				}
				listItemView.priceView.setText(labelText);
				listItemView.priceView.setBackground(priceDrawable);
				GradientDrawable levelDrawable = new GradientDrawable();
				levelDrawable.setCornerRadius(APP.density * 2.0f);
				String levelText3;
				int duration2 = listItemView.data.duration;
				// Level colours come in three bands: 8 and up share one colour, 5–7 another, and
				// 1–4 a third. 0 and all negatives, including -1, show "0" in grey.
				if (duration2 >= 10) {
					levelDrawable.setColor(-3402732);
					levelText3 = "10";
				} else if (duration2 == 9) {
					levelDrawable.setColor(-3402732);
					levelText3 = "9";
				} else if (duration2 == 8) {
					levelDrawable.setColor(-3402732);
					levelText3 = "8";
				} else if (duration2 == 7) {
					levelDrawable.setColor(-1740032);
					levelText3 = "7";
				} else if (duration2 == 6) {
					levelDrawable.setColor(-1740032);
					levelText3 = "6";
				} else if (duration2 == 5) {
					levelDrawable.setColor(-1740032);
					levelText3 = "5";
				} else if (duration2 == 4) {
					levelDrawable.setColor(-14640864);
					levelText3 = "4";
				} else if (duration2 == 3) {
					levelDrawable.setColor(-14640864);
					levelText3 = "3";
				} else if (duration2 == 2) {
					levelDrawable.setColor(-14640864);
					levelText3 = "2";
				} else if (duration2 == 1) {
					levelDrawable.setColor(-14640864);
					levelText3 = "1";
				} else {
					levelDrawable.setColor(-8355712);
					levelText3 = "0";
				}
				listItemView.countView.setText(levelText3);
				listItemView.countView.setBackground(levelDrawable);
				int rowWidth = show.panelWidth;
				int rowHeight = (int) (50.0f * APP.density);
				// iconSize and padding are the cached width and height. Both tags sit 41dp from
				// the right edge, the role tag 10dp from the top and the level tag 24dp above the
				// bottom.
				if (!(listItemView.iconSize == rowWidth && listItemView.padding == rowHeight)) {
					listItemView.iconSize = rowWidth;
					listItemView.padding = rowHeight;
					AbsListView.LayoutParams ap = (AbsListView.LayoutParams) listItemView.getLayoutParams();
					ap.width = listItemView.iconSize;
					ap.height = listItemView.padding;
					listItemView.setLayoutParams(ap);
					AbsoluteLayoutParams ap2 = (AbsoluteLayoutParams) listItemView.icon.getLayoutParams();
					ap2.x = (int) (15.0f * APP.density);
					ap2.y = (listItemView.padding - ((int) (40.0f * APP.density))) / 2;
					ap2.width = (int) (40.0f * APP.density);
					ap2.height = (int) (40.0f * APP.density);
					listItemView.icon.setLayoutParams(ap2);
					AbsoluteLayoutParams ap3 = (AbsoluteLayoutParams) listItemView.nameView.getLayoutParams();
					ap3.x = (int) (65.0f * APP.density);
					ap3.y = (listItemView.padding - ((int) (30.0f * APP.density))) / 2;
					ap3.width = listItemView.iconSize - ((int) (115.0f * APP.density));
					ap3.height = (int) (30.0f * APP.density);
					listItemView.nameView.setLayoutParams(ap3);
					AbsoluteLayoutParams ap4 = (AbsoluteLayoutParams) listItemView.priceView.getLayoutParams();
					ap4.x = listItemView.iconSize - ((int) (41.0f * APP.density));
					ap4.y = (int) (10.0f * APP.density);
					ap4.width = (int) (26.0f * APP.density);
					ap4.height = (int) (14.0f * APP.density);
					listItemView.priceView.setLayoutParams(ap4);
					AbsoluteLayoutParams ap5 = (AbsoluteLayoutParams) listItemView.countView.getLayoutParams();
					ap5.x = listItemView.iconSize - ((int) (41.0f * APP.density));
					ap5.y = listItemView.padding - ((int) (24.0f * APP.density));
					ap5.width = (int) (26.0f * APP.density);
					ap5.height = (int) (14.0f * APP.density);
					listItemView.countView.setLayoutParams(ap5);
				}
				returnView = listItemView;
			}
			break;
		}
		case 2:
			returnView = bindGiftView(position, viewRef);
			break;
		case 3:
			returnView = bindViewerView(position, viewRef);
			break;
		case 4:
			returnView = bindTagView(position, viewRef);
			break;
		// Mode 5 binds a language choice from the translate panel's list of HashMaps keyed by
		// TITLE and VALUE.
		case 5: {
			TranslatePanel mLanguageViewRef = (TranslatePanel) source;
			HashMap item = (HashMap) mLanguageViewRef.languageItems.get(position);
			LanguageRowView languageRowView = viewRef != null ? (LanguageRowView) viewRef : new LanguageRowView(mLanguageViewRef.getContext());
			// position here holds the panel width, not the row index; the title and check mark are
			// laid out from it on every bind.
			languageRowView.position = mLanguageViewRef.width;
			languageRowView.values = item;
			languageRowView.titleText.setText((CharSequence) item.get("TITLE"));
			// The title takes the width minus 50dp; the 30dp check mark sits 40dp from the right
			// edge, and both are 40dp high.
			APP.setViewLayout(languageRowView.titleText, (int) (10.0f * APP.density), 0, languageRowView.position - ((int) (50.0f * APP.density)), (int) (40.0f * APP.density));
			APP.setViewLayout(languageRowView.checkMark, languageRowView.position - ((int) (40.0f * APP.density)), 0, (int) (30.0f * APP.density), (int) (40.0f * APP.density));
			AppState instanceConfig6 = languageRowView.app.config;
			// The check mark shows only for the entry whose VALUE equals
			// AppState.config.roomTitle, ignoring case. A missing VALUE compares as not equal,
			// because equalsIgnoreCase returns false for null.
			if (AppState.config.roomTitle.equalsIgnoreCase((String) languageRowView.values.get("VALUE"))) {
				languageRowView.checkMark.setVisibility(View.VISIBLE);
			} else {
				languageRowView.checkMark.setVisibility(View.INVISIBLE);
			}
			returnView = languageRowView;
			break;
		}
		case 6:
			returnView = bindSeatView(position, viewRef);
			break;
		// Mode 7 binds a country row from the filtered cards list or the full items list, chosen
		// by loaded as in getCount.
		case 7: {
			CountryCodePanel panel = (CountryCodePanel) source;
			HashMap item1;
			if (panel.loaded) {
				item1 = (HashMap) panel.cards.get(position);
			} else {
				item1 = (HashMap) panel.items.get(position);
			}
			CountryCodeItemView countryCodeItemView = viewRef != null ? (CountryCodeItemView) viewRef : new CountryCodeItemView(panel.getContext());
			countryCodeItemView.title = (String) item1.get("name");
			String countryCode = (String) item1.get("code");
			countryCodeItemView.code = (String) item1.get("dial_code");
			// Maps that carry SECTION_TITLE start a section and show the header. Other rows hide
			// the header with GONE so it takes no space, and its old text is cleared.
			if (item1.containsKey("SECTION_TITLE")) {
				countryCodeItemView.header.setVisibility(View.VISIBLE);
				countryCodeItemView.sectionTitle.setText((CharSequence) item1.get("SECTION_TITLE"));
			} else {
				countryCodeItemView.header.setVisibility(View.GONE);
				countryCodeItemView.sectionTitle.setText("");
			}
			countryCodeItemView.countryName.setText(countryCodeItemView.title);
			countryCodeItemView.telCode.setText(countryCodeItemView.code);
			returnView = countryCodeItemView;
			break;
		}
		case 8:
			returnView = bindChannelView(position, viewRef);
			break;
		// Mode 9, and any mode not listed above, binds a sort option from the SortPanel.
		default: {
			SortPanel mSortItemPanelRef = (SortPanel) source;
			Option option = (Option) mSortItemPanelRef.items.get(position);
			SortItemView sortItemView = viewRef != null ? (SortItemView) viewRef : new SortItemView(mSortItemPanelRef.getContext());
			sortItemView.item = option;
			sortItemView.label.setText(option.label);
			String value = sortItemView.item.value;
			APP app = sortItemView.app;
			AppState instanceConfig7 = app.config;
			// The option is highlighted when its value matches AppState.selectConfig() ignoring
			// case and its count matches too; value must be non-null.
			if (value.equalsIgnoreCase(AppState.selectConfig().value) && sortItemView.item.count == AppState.selectConfig().count) {
				sortItemView.label.setTextColor(-16750900);
			} else {
				sortItemView.label.setTextColor(-16777216);
			}
			int rowWidth2 = mSortItemPanelRef.cachedWidth;
			int rowHeight = (int) (40.0f * APP.density);
			// width and height on the row cache the last layout; the label fills the whole 40dp
			// row.
			if (!(sortItemView.width == rowWidth2 && sortItemView.height == rowHeight)) {
				sortItemView.width = rowWidth2;
				sortItemView.height = rowHeight;
				APP.setViewLayout(sortItemView.label, 0, 0, rowWidth2, rowHeight);
			}
			returnView = sortItemView;
			break;
		}
		}
		return returnView;
	}

	/**
	 * A country-code panel is bound to mode 7, the only mode applyFilter works with.
	 */
	public MultiTypeAdapter(CountryCodePanel panelRef) {
		this((AbsoluteLayout_V1) panelRef, 7);
	}

	/**
	 * Member list of the O5_SHOW panel: mode 1.
	 */
	public MultiTypeAdapter(O5_SHOW membersView) {
		this((AbsoluteLayout_V1) membersView, 1);
	}

	/**
	 * Payment list: mode 4.
	 */
	public MultiTypeAdapter(PaymentListPanel mTagViewRef) {
		this((AbsoluteLayout_V1) mTagViewRef, 4);
	}

	/**
	 * Core constructor that every typed constructor delegates to. viewType becomes mode without a
	 * range check, so values outside 0 to 8 bind sort rows.
	 */
	public MultiTypeAdapter(AbsoluteLayout_V1 sourceRef, int viewType) {
		mode = viewType;
		source = sourceRef;
	}

	/**
	 * A RecordPanel passed to this constructor lists live-room UserEntry rows (mode 0).
	 */
	public MultiTypeAdapter(RecordPanel mLiveViewRef) {
		this((AbsoluteLayout_V1) mLiveViewRef, 0);
	}

	/**
	 * User-list panel for link requests: mode 6.
	 */
	public MultiTypeAdapter(UserListPanel mSeatViewRef) {
		this((AbsoluteLayout_V1) mSeatViewRef, 6);
	}

	/**
	 * Transaction panel: mode 3.
	 */
	public MultiTypeAdapter(TransactionPanel mViewerViewRef) {
		this((AbsoluteLayout_V1) mViewerViewRef, 3);
	}

	/**
	 * Translate panel language list: mode 5.
	 */
	public MultiTypeAdapter(TranslatePanel mLanguageViewRef) {
		this((AbsoluteLayout_V1) mLanguageViewRef, 5);
	}

	/**
	 * A RecordPanel passed to this constructor is bound to mode 2, which reads the same items list
	 * as GiftRecord rows.
	 */
	public MultiTypeAdapter(RecordPanel mGiftViewRef, int viewType) {
		this((AbsoluteLayout_V1) mGiftViewRef, 2);
	}

	/**
	 * Gift grid: mode 8.
	 */
	public MultiTypeAdapter(GiftPanel mChannelViewRef) {
		this((AbsoluteLayout_V1) mChannelViewRef, 8);
	}

	/**
	 * Sort options: mode 9.
	 */
	public MultiTypeAdapter(SortPanel mSortItemPanelRef) {
		this((AbsoluteLayout_V1) mSortItemPanelRef, 9);
	}

}
