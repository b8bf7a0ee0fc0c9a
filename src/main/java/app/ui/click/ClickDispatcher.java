/*
 * Routes a View click to one of many actions, chosen by an integer kind fixed at construction, and
 * casts the stored target to the type that kind expects. Some kinds act on the target directly by
 * cancelling, closing, hiding or relaying it out. Most build an Intent from the target's fields
 * and send it through LocalBroadcastManager or IntentFactory.send. The common results are an
 * O_SHOW_MENU_ACTION intent carrying a user's profile fields, a ROOT_CLICK intent carrying only a
 * slot number, or an FCS_A_SHOW_MAIN_LIST1_CLICK intent for an entry. Several kinds read the
 * AppState.config flags and AppState.emptyRecord to choose among these, and a few write to
 * AppState, so the outcome depends on that global state at click time.
 */
package app.ui.click;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.ArrayList;

import app.sdk.IntentFactory;
import app.chat.ChatListView;
import app.chat.GiftPickerPanel;
import app.chat.GiftMessageView;
import app.chat.LiveItemView;
import app.chat.ListItemView;
import app.chat.OverlayItemView;
import app.chat.RecordItemView;
import app.chat.RoomEnterView;
import app.chat.ChatMessageView2;
import app.chat.UserItemView;
import app.chat.ui.ImageHolder;
import app.chatui.ChatPage;
import app.chatui.PaymentItemView;
import app.chatui.PlayOverlayView;
import app.chatui.PlayToolbar;
import app.chatui.ChatStickView;
import app.dialog.DialogFragmentHolder;
import app.dialog.PanelView;
import app.model.AppConfig;
import app.model.AppState;
import app.model.RoomInfo;
import app.model.StreamSlot;
import app.model.UserEntry;
import app.ui2.WebOverlay;
import app.ui2.ChatMenuItem;
import app.ui2.ChatRoomItemView;
import app.ui2.GridCellView;
import app.ui2.SortItemView;
import app.ui2.ViewerItemView;

import tv.solvolor.J1.APP;
import tv.solvolor.J1._PLAY.U_PLAY_TOP_VIDEO4;
import tv.solvolor.J1._VIEW.U_PUBLISH_MENU;

/**
 * Each instance serves one clickable view, and its kind and target must match. onClick casts
 * target without a check, so a mismatch throws ClassCastException on the first click rather than
 * at construction.
 */
public final class ClickDispatcher implements View.OnClickListener {
    /**
     * This is the object the click acts on, and its runtime type must be the one the kind's branch
     * casts to; for example, kind 7 needs a ChatListView. sendSortClick and sendMainListClick also
     * read it.
     */
    public final Object target;

    /**
     * This selects the branch in onClick. The values 0 to 27 are handled except 14 and 19; those
     * and any other value fall to the default branch, which treats target as U_PUBLISH_MENU.
     */
    public final int kind;

    /**
     * Both values are stored without checks, so a wrong pairing shows up only when the view is
     * clicked.
     */
    public ClickDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Only kind 20 reads v, taking the slot index from its tag; every other kind works from target
     * and from global AppState.
     */
    @Override
    public final void onClick(View v) {
        final Object t = target;
        switch (kind) {
            // Kind 0 treats target as a Dialog and cancels it, so any cancel listener set on that
            // dialog runs.
            case 0: {
                ((android.app.Dialog) t).cancel();
                break;
            }
            case 1: {
                ((PanelView) t).close();
                break;
            }
            case 2: {
                ((DialogFragmentHolder) t).giftSentErrReceiver.dismiss();
                break;
            }
            case 3: {
                // Kind 3 is accepted and does nothing on click.
                break;
            }
            case 4: {
                LiveItemView liveItemView = (LiveItemView) t;
                // An aid equal to the AppState.emptyRecord key stops here with a message and
                // sends no broadcast.
                if (AppState.emptyRecord.key.equalsIgnoreCase(liveItemView.item.aid)) {
                    liveItemView.app.runOnMainThread(0, "您選到自己了");
                } else if (liveItemView.app.pageManager.getSlot(0).stickHelper.aid.equalsIgnoreCase(liveItemView.item.aid)
                        || liveItemView.app.pageManager.getSlot(1).stickHelper.aid.equalsIgnoreCase(liveItemView.item.aid)
                        || liveItemView.app.pageManager.getSlot(2).stickHelper.aid.equalsIgnoreCase(liveItemView.item.aid)
                        || liveItemView.app.pageManager.getSlot(3).stickHelper.aid.equalsIgnoreCase(liveItemView.item.aid)) {
                    // This is reached when the aid equals the stickHelper.aid of any of slots 0 to
                    // 3, compared ignoring case; the message takes the place of the broadcast.
                    liveItemView.app.runOnMainThread(0, "主播已加入多播");
                } else {
                    // Only reached when the aid matches neither the empty record key nor any of
                    // the four captions.
                    final Intent intent = IntentFactory.create("FCS_A_SHOW_MAIN_LIST1_CLICK",
                            "STAT", "FCS_A_SHOW_MAIN_LIST1_CLICK",
                            "TYPE", "PLAY");
                    // ERR is set to an empty string next to the extras passed to
                    // IntentFactory.create, and DATA carries the item object itself rather than
                    // its separate fields.
                    intent.putExtra("ERR", "");
                    intent.putExtra("DATA", liveItemView.item);
                    // The broadcast goes through LocalBroadcastManager on the application context,
                    // so only receivers registered with that manager in this process get it.
                    LocalBroadcastManager.getInstance(liveItemView.app.getApplicationContext())
                            .sendBroadcast(intent);
                }
                break;
            }
            case 5: {
                ListItemView listItemView = (ListItemView) t;
                // A key equal to AppState.emptyRecord.key, ignoring case, posts a message through
                // runOnMainThread and sends nothing.
                if (AppState.emptyRecord.key.equalsIgnoreCase(listItemView.data.key)) {
                    listItemView.app.runOnMainThread(0, "您選到自己了");
                } else {
                    // This builds the user menu request: CHATNU is the row position, STAT is OPEN,
                    // and UID, NAME, SEX and PHOTO come from data's key, title, label and note.
                    // TITLE, MEMO and CAM are left empty.
                    final Intent intent = new Intent("O_SHOW_MENU_ACTION");
                    intent.putExtra("CHATNU", listItemView.position);
                    intent.putExtra("STAT", "OPEN");
                    intent.putExtra("ERR", "");
                    intent.putExtra("UID", listItemView.data.key);
                    intent.putExtra("NAME", listItemView.data.title);
                    intent.putExtra("SEX", listItemView.data.label);
                    intent.putExtra("PHOTO", listItemView.data.note);
                    intent.putExtra("TITLE", "");
                    intent.putExtra("MEMO", "");
                    intent.putExtra("CAM", "");
                    // The numeric fans, duration and size go out as strings under LTIME, LEVEL and
                    // CLEVEL; for example, fans 42 becomes "42".
                    intent.putExtra("LTIME", String.valueOf(listItemView.data.fans));
                    intent.putExtra("LEVEL", String.valueOf(listItemView.data.duration));
                    intent.putExtra("CLEVEL", String.valueOf(listItemView.data.size));
                    LocalBroadcastManager.getInstance(listItemView.app.getApplicationContext())
                            .sendBroadcast(intent);
                }
                break;
            }
            case 6: {
                OverlayItemView overlayItemView = (OverlayItemView) t;
                if (AppState.emptyRecord.key.equalsIgnoreCase(overlayItemView.data.key)) {
                    // All three retryCount branches make the same runOnMainThread call. retryCount
                    // 1 passes a differently spelled string than 2 or any other value, so the
                    // switch changes only the text.
                    switch (AppState.config.retryCount) {
                        case 1: {
                            overlayItemView.app.runOnMainThread(0, "您选到自己了");
                            break;
                        }
                        case 2: {
                            overlayItemView.app.runOnMainThread(0, "您選到自己了");
                            break;
                        }
                        default: {
                            overlayItemView.app.runOnMainThread(0, "您選到自己了");
                            break;
                        }
                    }
                } else {
                    // This uses the same O_SHOW_MENU_ACTION layout as kind 5, taken from the
                    // overlay item's position and data.
                    final Intent intent = new Intent("O_SHOW_MENU_ACTION");
                    intent.putExtra("CHATNU", overlayItemView.position);
                    intent.putExtra("STAT", "OPEN");
                    intent.putExtra("ERR", "");
                    intent.putExtra("UID", overlayItemView.data.key);
                    intent.putExtra("NAME", overlayItemView.data.title);
                    intent.putExtra("SEX", overlayItemView.data.label);
                    intent.putExtra("PHOTO", overlayItemView.data.note);
                    intent.putExtra("TITLE", "");
                    intent.putExtra("MEMO", "");
                    intent.putExtra("CAM", "");
                    intent.putExtra("LTIME", String.valueOf(overlayItemView.data.fans));
                    intent.putExtra("LEVEL", String.valueOf(overlayItemView.data.duration));
                    intent.putExtra("CLEVEL", String.valueOf(overlayItemView.data.size));
                    LocalBroadcastManager.getInstance(overlayItemView.app.getApplicationContext())
                            .sendBroadcast(intent);
                }
                break;
            }
            case 7: {
                ChatListView chatListView = (ChatListView) t;
                chatListView.handleClick();
                break;
            }
            case 8: {
                GiftMessageView giftMessageView = (GiftMessageView) t;

                boolean needIntent = false;

                // needIntent ends up true when any of verified, flagA or flagB is set. With all
                // three false, the click is dropped without a broadcast.
                needIntent = AppState.config.verified;

                needIntent |= AppState.config.flagA;

                needIntent |= AppState.config.flagB;

                if (!needIntent) {
                    break;
                }

                Intent intent = new Intent("ROOT_CLICK");
                // For this kind, CHATNU is taken from defaultColor; STAT "0" and an empty ERR
                // complete the ROOT_CLICK extras.
                intent.putExtra("CHATNU", giftMessageView.defaultColor);
                intent.putExtra("STAT", "0");
                intent.putExtra("ERR", "");

                // The intent is sent through IntentFactory.send with the view's app rather than
                // directly through LocalBroadcastManager.
                IntentFactory.send(giftMessageView.app, intent);
                break;
            }
            case 9: {
                RoomEnterView roomEnterView = (RoomEnterView) t;

                boolean needIntent = false;

                // This is the same flag test as kind 8. Any of the three flags being set sends
                // ROOT_CLICK with defaultLevel as CHATNU; otherwise nothing is sent.
                needIntent |= AppState.config.verified;

                needIntent |= AppState.config.flagA;

                needIntent |= AppState.config.flagB;

                if (!needIntent) {
                    break;
                }

                final Intent intent = new Intent("ROOT_CLICK");
                intent.putExtra("CHATNU", roomEnterView.defaultLevel);
                intent.putExtra("STAT", "0");
                intent.putExtra("ERR", "");

                IntentFactory.send(roomEnterView.app, intent);

                break;
            }
            case 10: {
                ChatMessageView2 chatMessageView2 = (ChatMessageView2) t;

                boolean needIntent = false;

                needIntent |= AppState.config.verified;

                needIntent |= AppState.config.flagA;

                needIntent |= AppState.config.flagB;

                // This is the reverse of kinds 8 and 9: with all three flags false, the click
                // opens the user menu for the pending entry whose key matches photoUrl instead of
                // being dropped.
                if (!needIntent) {
                    final ChatStickView chatStickView = chatMessageView2.app.pageManager.getSlot(chatMessageView2.roomIndex);

                    RoomInfo roomInfo = null;

                    // A null slot skips the search and leaves roomInfo null, so the click ends
                    // without a broadcast.
                    if (chatStickView != null) {
                        for (int j1 = 0; j1 < chatStickView.stickHelper.pendingMessages.size(); j1++) {
                            final RoomInfo user = (RoomInfo) chatStickView.stickHelper.pendingMessages.get(j1);

                            // Each pending entry's key is compared with the view's photoUrl,
                            // ignoring case, and the first match wins.
                            boolean cmp = user.key.equalsIgnoreCase(chatMessageView2.photoUrl);

                            if (cmp) {
                                roomInfo = (RoomInfo) chatStickView.stickHelper.pendingMessages.get(j1);
                                break;
                            }
                        }
                    }

                    if (roomInfo == null) {
                        break;
                    }

                    // Unlike the list kinds, this menu fills TITLE, MEMO, CAM and MIC from thumb,
                    // ownerId, ranking and ranking2. CAM and MIC are built by string
                    // concatenation, so ranking 3 becomes "3".
                    final Intent intent = new Intent("O_SHOW_MENU_ACTION");
                    intent.putExtra("CHATNU", chatMessageView2.roomIndex);
                    intent.putExtra("STAT", "OPEN");
                    intent.putExtra("ERR", "");
                    intent.putExtra("UID", roomInfo.key);
                    intent.putExtra("NAME", roomInfo.title);
                    intent.putExtra("SEX", roomInfo.label);
                    intent.putExtra("PHOTO", roomInfo.note);
                    intent.putExtra("TITLE", roomInfo.thumb);
                    intent.putExtra("MEMO", roomInfo.ownerId);
                    intent.putExtra("CAM", "" + roomInfo.ranking);
                    intent.putExtra("MIC", "" + roomInfo.ranking2);
                    intent.putExtra("LTIME", String.valueOf(roomInfo.fans));
                    intent.putExtra("LEVEL", String.valueOf(roomInfo.duration));
                    intent.putExtra("CLEVEL", String.valueOf(roomInfo.size));

                    IntentFactory.send(chatMessageView2.app, intent);

                    break;
                }

                // This is reached when any flag is set and sends ROOT_CLICK with the message's
                // roomIndex as CHATNU.
                final Intent intent = new Intent("ROOT_CLICK");
                intent.putExtra("CHATNU", chatMessageView2.roomIndex);
                intent.putExtra("STAT", "0");
                intent.putExtra("ERR", "");

                IntentFactory.send(chatMessageView2.app, intent);
                break;
            }
            case 11: {
                RecordItemView recordItemView = (RecordItemView) t;

                // This is the same empty-record guard as kinds 6 and 12, here applied to
                // record.uid. After the message, the outer break ends the click.
                if (AppState.emptyRecord.key.equalsIgnoreCase(recordItemView.record.uid)) {

                    switch (AppState.config.retryCount) {
                        case 1: {
                            recordItemView.app.runOnMainThread(0, "您选到自己了");
                            break;
                        }
                        case 2: {
                            recordItemView.app.runOnMainThread(0, "您選到自己了");
                            break;
                        }
                        default: {
                            recordItemView.app.runOnMainThread(0, "您選到自己了");
                            break;
                        }
                    }
                    break;
                }

                final Intent intent = new Intent("O_SHOW_MENU_ACTION");
                intent.putExtra("CHATNU", recordItemView.selectedIndex);
                intent.putExtra("STAT", "OPEN");
                intent.putExtra("ERR", "");
                intent.putExtra("UID", recordItemView.record.uid);
                // Record items send the record's name, sex and photo as NAME, SEX and PHOTO, where
                // the RoomInfo rows elsewhere send title, label and note.
                intent.putExtra("NAME", recordItemView.record.name);
                intent.putExtra("SEX", recordItemView.record.sex);
                intent.putExtra("PHOTO", recordItemView.record.photo);
                intent.putExtra("TITLE", "");
                intent.putExtra("MEMO", "");
                intent.putExtra("CAM", "");
                // Record items send empty strings for LTIME, LEVEL and CLEVEL rather than numeric
                // values.
                intent.putExtra("LTIME", "");
                intent.putExtra("LEVEL", "");
                intent.putExtra("CLEVEL", "");

                final LocalBroadcastManager localBroadcastHelper = LocalBroadcastManager.getInstance(recordItemView.app.getApplicationContext());
                localBroadcastHelper.sendBroadcast(intent);
                break;
            }
            case 12: {
                UserItemView userItemView = (UserItemView) t;

                // This is the same guard and message as kinds 6 and 11, applied to item.key.
                if (AppState.emptyRecord.key.equalsIgnoreCase(userItemView.item.key)) {

                    switch (AppState.config.retryCount) {
                        case 1: {
                            userItemView.app.runOnMainThread(0, "您选到自己了");
                            break;
                        }
                        case 2: {
                            userItemView.app.runOnMainThread(0, "您選到自己了");
                            break;
                        }
                        default: {
                            userItemView.app.runOnMainThread(0, "您選到自己了");
                            break;
                        }
                    }

                    break;
                }

                // This is the same menu layout as kinds 5 and 6, built from the row position and
                // the item's fields.
                final Intent intent = new Intent("O_SHOW_MENU_ACTION");
                intent.putExtra("CHATNU", userItemView.position);
                intent.putExtra("STAT", "OPEN");
                intent.putExtra("ERR", "");
                intent.putExtra("UID", userItemView.item.key);
                intent.putExtra("NAME", userItemView.item.title);
                intent.putExtra("SEX", userItemView.item.label);
                intent.putExtra("PHOTO", userItemView.item.note);
                intent.putExtra("TITLE", "");
                intent.putExtra("MEMO", "");
                intent.putExtra("CAM", "");
                intent.putExtra("LTIME", String.valueOf(userItemView.item.fans));
                intent.putExtra("LEVEL", String.valueOf(userItemView.item.duration));
                intent.putExtra("CLEVEL", String.valueOf(userItemView.item.size));

                final LocalBroadcastManager localBroadcastHelper = LocalBroadcastManager.getInstance(userItemView.app.getApplicationContext());
                localBroadcastHelper.sendBroadcast(intent);
                break;
            }
            case 13: {
                GiftPickerPanel dropListHelper = (GiftPickerPanel) t;
                // flagD is cleared before hiding, which changes how kind 18 routes later clicks
                // because that branch reads flagD.
                AppState.config.flagD = Boolean.FALSE;
                // INVISIBLE keeps the panel's layout space, so the surrounding views do not shift.
                dropListHelper.setVisibility(View.INVISIBLE);
                break;
            }
            case 15: {
                PlayOverlayView playOverlayView = (PlayOverlayView) t;

                // Only status bar mode 1 reacts; any other mode ignores the click.
                if (playOverlayView.app.statusBar.mode == 1) {

                    // This takes two steps: find the playing slot, then replace that slot number
                    // with the slot's own currentIndex, which becomes CHATNU. For example, if slot
                    // 2 is playing and its currentIndex is 5, CHATNU is 5.
                    int currentIndex = playOverlayView.app.pageManager.findPlayingSlotIndex();

                    currentIndex = playOverlayView.app.pageManager.getSlot(currentIndex).currentIndex;

                    final Intent intent = new Intent("ROOT_CLICK");
                    intent.putExtra("CHATNU", currentIndex);
                    intent.putExtra("STAT", "0");
                    intent.putExtra("ERR", "");

                    IntentFactory.send(playOverlayView.app, intent);

                }
                break;
            }
            case 16: {
                final ChatPage chatPanel = (ChatPage) t;
                final APP app = chatPanel.app;
                final AppConfig config = AppState.config;

                // Focus is requested first so that the soft keyboard, when shown, targets the
                // input field.
                chatPanel.inputField.requestFocus();
                final Configuration configuration = chatPanel.getResources().getConfiguration();
                // HARDKEYBOARDHIDDEN_YES means no hardware keyboard is exposed, so the on-screen
                // keyboard is requested. Otherwise no keyboard is requested and the config flags
                // are set instead.
                if (configuration.hardKeyboardHidden == Configuration.HARDKEYBOARDHIDDEN_YES) {
                    final InputMethodManager imm = (InputMethodManager) app.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(chatPanel.inputField, 0);
                } else {
                    // This sets both muted and verified to TRUE and lays out the current activity
                    // again. With verified TRUE, kinds 8, 9, 10, 18 and 21 take their ROOT_CLICK
                    // paths afterwards.
                    config.muted = config.verified = Boolean.TRUE;
                    app.currentActivity.layoutViews();
                }
                break;
            }
            case 17: {
                PlayToolbar playToolbar = (PlayToolbar) t;
                // The toolbar's pendingState is passed straight to showSlot, so the slot shown
                // follows whatever value the toolbar holds at click time.
                playToolbar.app.pageManager.showSlot(playToolbar.pendingState);
                break;
            }
            case 18: {
                PaymentItemView paymentItemView = (PaymentItemView) t;
                Intent intent = null;

                boolean _sendIntent = false;

                // _sendIntent becomes true when verified, flagD or flagA is set, or flagB is set
                // while flagD is false. Both arms of the next if add flagA, and only the else adds
                // flagB.
                _sendIntent |= AppState.config.verified;

                boolean flagD1 = AppState.config.flagD;
                _sendIntent |= flagD1;

                if (AppState.config.flagD) {
                    _sendIntent |= AppState.config.flagA;
                } else {
                    _sendIntent |= AppState.config.flagA;
                    _sendIntent |= AppState.config.flagB;
                }

                // When flagD and flagA are both set, ROOT_CLICK is sent at once on the view's own
                // context. With flagD true but flagA false, _sendIntent is still true because
                // flagD was added, so the next branch builds the same ROOT_CLICK through the
                // shared tail.
                if (AppState.config.flagD && AppState.config.flagA) {
                    final Intent intent1 = new Intent("ROOT_CLICK");
                    intent1.putExtra("CHATNU", paymentItemView.index);
                    intent1.putExtra("STAT", "0");
                    intent1.putExtra("ERR", "");
                    LocalBroadcastManager.getInstance(paymentItemView.getContext()).sendBroadcast(intent1);
                    break;
                } else if (_sendIntent) {
                    intent = new Intent("ROOT_CLICK");
                } else if (AppState.emptyRecord.key.equalsIgnoreCase(paymentItemView.payment.key)) {
                    // This is reached only when verified, flagD, flagA and flagB are all false,
                    // because flagD also feeds _sendIntent. A key matching the empty record posts
                    // a message and ends the click.
                    paymentItemView.app.runOnMainThread(0, "您選到自己了");
                    break;
                } else {
                    // The menu is built from the payment's key, title, label and note and sent on
                    // the application context. The branch then exits, so the ROOT_CLICK tail below
                    // is skipped.
                    intent = new Intent("O_SHOW_MENU_ACTION");
                    intent.putExtra("CHATNU", paymentItemView.index);
                    intent.putExtra("STAT", "OPEN");
                    intent.putExtra("ERR", "");
                    intent.putExtra("UID", paymentItemView.payment.key);
                    intent.putExtra("NAME", paymentItemView.payment.title);
                    intent.putExtra("SEX", paymentItemView.payment.label);
                    intent.putExtra("PHOTO", paymentItemView.payment.note);
                    intent.putExtra("TITLE", "");
                    intent.putExtra("MEMO", "");
                    intent.putExtra("CAM", "");
                    intent.putExtra("LTIME", String.valueOf(paymentItemView.payment.fans));
                    intent.putExtra("LEVEL", String.valueOf(paymentItemView.payment.duration));
                    intent.putExtra("CLEVEL", String.valueOf(paymentItemView.payment.size));

                    final LocalBroadcastManager localBroadcastHelper = LocalBroadcastManager.getInstance(paymentItemView.app.getApplicationContext());
                    localBroadcastHelper.sendBroadcast(intent);
                    break;
                }

                // This is the shared tail for the _sendIntent case. The ROOT_CLICK built above
                // gets the payment's index, STAT "0" and an empty ERR, and is sent on the view's
                // context, matching the extras of the flagD and flagA path.
                intent.putExtra("CHATNU", paymentItemView.index);
                intent.putExtra("STAT", "0");
                intent.putExtra("ERR", "");
                LocalBroadcastManager.getInstance(paymentItemView.getContext()).sendBroadcast(intent);
                break;
            }
            case 20: {
                // The clicked view's tag holds the slot index as text, which Integer.valueOf
                // parses; for example, tag "2" gives i = 2, which indexes slots below. A null tag
                // or one that is not a decimal integer makes this throw.
                final Object tag = v.getTag();
                int i = Integer.valueOf(tag.toString());
                U_PLAY_TOP_VIDEO4 u_play_top_video4 = (U_PLAY_TOP_VIDEO4) t;
                // If there is no slot for the current room, the click ends.
                ChatStickView chatStickView = u_play_top_video4.app.pageManager.getSlot(u_play_top_video4.currentRoomIndex);
                if (chatStickView == null) {
                    break;
                }

                // When the top view's state is anything other than 1, the click becomes a
                // ROOT_CLICK for the current room and none of the slot logic runs.
                if (chatStickView.playView.topView.state != 1) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("CHATNU", u_play_top_video4.currentRoomIndex);
                    bundle.putString("STAT", "0");
                    bundle.putString("ERR", "");
                    IntentFactory.send(u_play_top_video4.app, IntentFactory.create("ROOT_CLICK", bundle));
                    break;
                }

                // The same slot is fetched again through getSlot to read its overlay's
                // pendingState.
                String value = u_play_top_video4.app.pageManager.getSlot(u_play_top_video4.currentRoomIndex).playView.overlay.pendingState;

                // An open viewer card (pendingState "1") is closed on any slot click before routing.
                boolean x = value.equalsIgnoreCase("1");

                if (x) {
                    u_play_top_video4.app.pageManager.getSlot(u_play_top_video4.currentRoomIndex).playView.overlay.hideWithAnimation();
                }

                // onlyShow is true for chat modes PC9, PC4 or PC2, ignoring case. Once PC9
                // matches, the other two tests are skipped.
                boolean onlyShow = chatStickView.stickHelper.chatMode.equalsIgnoreCase("PC9");

                final ArrayList<StreamSlot> slots = u_play_top_video4.slots;

                if (!onlyShow) {
                    onlyShow |= chatStickView.stickHelper.chatMode.equalsIgnoreCase("PC4");

                    onlyShow |= chatStickView.stickHelper.chatMode.equalsIgnoreCase("PC2");
                }

                // _hostPage can only become true in those modes, and then only when flagB, flagA
                // or verified is set.
                boolean _hostPage = false;
                if (onlyShow) {
                    _hostPage |= AppState.config.flagB;

                    _hostPage |= AppState.config.flagA;

                    _hostPage |= AppState.config.verified;
                }

                // Outside the PC9/PC4/PC2 user menu, either reorder the slots or hand the click to the root
                if (!onlyShow || _hostPage) {

                    // If the stick mode is non-zero and the tapped slot's state is anything other
                    // than 2, the slots are reordered around index i. Otherwise the click goes up
                    // as ROOT_CLICK for the current room.
                    if (chatStickView.mode != 0 && slots.get(i).state != 2) {
                        u_play_top_video4.reorderSlots(i);
                        break;
                    }

                    Bundle bundle = new Bundle();
                    bundle.putInt("CHATNU", u_play_top_video4.currentRoomIndex);
                    bundle.putString("STAT", "0");
                    bundle.putString("ERR", "");
                    IntentFactory.send(u_play_top_video4.app, IntentFactory.create("ROOT_CLICK", bundle));

                    break;
                }

                String url = slots.get(i).url;
                String key = slots.get(i).key;
                String tag1 = slots.get(i).source;

                RoomInfo roomInfo = null;

                // This is reached in a PC mode with no flag set. The tapped slot's userId is
                // looked up among pendingMessages by key, ignoring case, and no match ends the
                // click silently.
                for (int j = 0; j < chatStickView.stickHelper.pendingMessages.size(); j++) {
                    String key1 = ((RoomInfo) chatStickView.stickHelper.pendingMessages.get(j)).key;

                    String key2 = slots.get(i).userId;

                    boolean equalsIgnoreCase = key1.equalsIgnoreCase(key2);

                    if (equalsIgnoreCase) {
                        roomInfo = (RoomInfo) chatStickView.stickHelper.pendingMessages.get(j);
                        break;
                    }
                }

                if (roomInfo == null) {
                    break;
                }

                // The menu extras are put in a Bundle and copied in with putExtras. CAM carries
                // ranking and, unlike kind 10, no MIC is sent.
                final Bundle args = new Bundle();
                args.putInt("CHATNU", u_play_top_video4.currentRoomIndex);
                args.putString("STAT", "OPEN");
                args.putString("ERR", "");
                args.putString("UID", roomInfo.key);
                args.putString("NAME", roomInfo.title);
                args.putString("SEX", roomInfo.label);
                args.putString("PHOTO", roomInfo.note);
                args.putString("TITLE", "");
                args.putString("MEMO", "");
                args.putString("CAM", roomInfo.ranking + "");
                args.putString("LTIME", roomInfo.fans + "");
                args.putString("LEVEL", roomInfo.duration + "");
                args.putString("CLEVEL", roomInfo.size + "");
                final Intent intent = new Intent("O_SHOW_MENU_ACTION");
                intent.putExtras(args);
                final LocalBroadcastManager localBroadcastHelper = LocalBroadcastManager.getInstance(u_play_top_video4.app.getApplicationContext());
                localBroadcastHelper.sendBroadcast(intent);
                break;
            }
            case 21: {
                ImageHolder imageHolder = (ImageHolder) t;

                boolean isInt = false;
                // This is the same three-flag test as kinds 8 to 10. With all flags false the
                // click opens a menu; otherwise it sends ROOT_CLICK with the holder's index.
                isInt |= AppState.config.verified;

                isInt |= AppState.config.flagA;

                isInt |= AppState.config.flagB;

                if (!isInt) {
                    final ChatStickView chatStickView = imageHolder.app.pageManager.getSlot(imageHolder.index);

                    for (int i = 0; i < chatStickView.stickHelper.pendingMessages.size(); i++) {
                        final RoomInfo item = (RoomInfo) chatStickView.stickHelper.pendingMessages.get(i);

                        String userKey = item.key;
                        // The slot's caption is fetched again on every pass and compared with each
                        // entry's key, ignoring case. The first match sends the menu and stops the
                        // loop; no match sends nothing.
                        String caption = imageHolder.app.pageManager.getSlot(imageHolder.index).caption;
                        boolean cmp = userKey.equalsIgnoreCase(caption);
                        if (cmp) {
                            final Intent _intent = new Intent("O_SHOW_MENU_ACTION");
                            _intent.putExtra("CHATNU", imageHolder.index);
                            _intent.putExtra("STAT", "OPEN");
                            _intent.putExtra("ERR", "");
                            _intent.putExtra("UID", item.key);
                            _intent.putExtra("NAME", item.title);
                            _intent.putExtra("SEX", item.label);
                            _intent.putExtra("PHOTO", item.note);
                            _intent.putExtra("TITLE", "");
                            _intent.putExtra("MEMO", "");
                            _intent.putExtra("CAM", "");
                            _intent.putExtra("LTIME", String.valueOf(item.fans));
                            _intent.putExtra("LEVEL", String.valueOf(item.duration));
                            _intent.putExtra("CLEVEL", String.valueOf(item.size));

                            final LocalBroadcastManager localBroadcastHelper = LocalBroadcastManager.getInstance(imageHolder.app.getApplicationContext());
                            localBroadcastHelper.sendBroadcast(_intent);

                            break;
                        }
                    }
                    // The switch is left after the scan whether or not a menu was sent, so the
                    // ROOT_CLICK below serves only the flag case.
                    break;
                }

                final Intent _intent = new Intent("ROOT_CLICK");
                _intent.putExtra("CHATNU", imageHolder.index);
                _intent.putExtra("STAT", "0");
                _intent.putExtra("ERR", "");

                final LocalBroadcastManager localBroadcastHelper = LocalBroadcastManager.getInstance(imageHolder.app.getApplicationContext());
                localBroadcastHelper.sendBroadcast(_intent);
                break;
            }
            case 22: {
                GridCellView gridCellView = (GridCellView) t;
                // This builds a gift selection intent. ID, MUCH, CODE, TITLE, MEMO and PHOTO come
                // from the cell's title, price, url, tag, label and subtitle, with price turned
                // into text, so 50 becomes "50".
                final Intent intent = new Intent("A_GIFT_LIST_CLICK");
                intent.putExtra("STAT", "A_GIFT_LIST_CLICK");
                intent.putExtra("ERR", "");
                intent.putExtra("ID", gridCellView.title);
                intent.putExtra("MUCH", gridCellView.price + "");
                intent.putExtra("CODE", gridCellView.url);
                intent.putExtra("TITLE", gridCellView.tag);
                intent.putExtra("MEMO", gridCellView.label);
                intent.putExtra("PHOTO", gridCellView.subtitle);
                IntentFactory.send(gridCellView.app, intent);
                break;
            }
            case 23: {
                ChatMenuItem chatMenuItem = (ChatMenuItem) t;
                // This uses the same action as kind 4, but sends the entry's fields as separate
                // strings instead of one DATA object; ACTION is sent empty.
                final String channel = "FCS_A_SHOW_MAIN_LIST1_CLICK";
                final Intent intent = new Intent(channel);
                final Bundle bundle = IntentFactory.bundleOf("STAT", channel, "ERR", "");
                bundle.putString("AID", chatMenuItem.item.aid);
                bundle.putString("NAME", chatMenuItem.item.name);
                bundle.putString("MEMO", chatMenuItem.item.memo);
                // AID, NAME, MEMO, TITLE and UP5 are the entry's aid, name, memo, title and up5, the
                // keys the room opener reads.
                bundle.putString("TITLE", chatMenuItem.item.title);
                bundle.putString("ACTION", "");
                bundle.putString("UP5", chatMenuItem.item.up5);
                intent.putExtras(bundle);
                IntentFactory.send(chatMenuItem.app, intent);
                break;
            }
            case 24: {
                ChatRoomItemView chatRoomItemView = (ChatRoomItemView) t;
                // This sends the same extras as kind 23, taken from the room item's roomInfo.
                final String channel = "FCS_A_SHOW_MAIN_LIST1_CLICK";
                final Intent intent = new Intent(channel);
                final Bundle bundle = IntentFactory.bundleOf("STAT", channel, "ERR", "");
                bundle.putString("AID", chatRoomItemView.roomInfo.aid);
                bundle.putString("NAME", chatRoomItemView.roomInfo.name);
                bundle.putString("MEMO", chatRoomItemView.roomInfo.memo);
                bundle.putString("TITLE", chatRoomItemView.roomInfo.title);
                bundle.putString("ACTION", "");
                bundle.putString("UP5", chatRoomItemView.roomInfo.up5);
                intent.putExtras(bundle);
                IntentFactory.send(chatRoomItemView.app, intent);
                break;
            }
            case 25: {
                // Kinds 25 and 26 hand their work to helpers, which read target themselves.
                sendSortClick();
                break;
            }
            case 26: {
                sendMainListClick();
                break;
            }
            case 27: {
                WebOverlay actionHolder = (WebOverlay) t;
                actionHolder.close();
                break;
            }
            default: {
                // This branch handles kinds 14 and 19 and every value below 0 or above 27, so any
                // listener with such a kind must hold a U_PUBLISH_MENU.
                U_PUBLISH_MENU publishMenu = (U_PUBLISH_MENU) t;
                publishMenu.resetLayout();
                break;
            }
        }
    }

    /**
     * The chosen sort item's label, value and count are copied into the object
     * AppState.selectConfig returns, and A_SHOW2_SORT_CLICK is then sent with no extras. The
     * writes must come first because the intent itself carries none of the choice.
     */
    private void sendSortClick() {
        SortItemView sortItemView = (SortItemView) target;
        final String channel = "A_SHOW2_SORT_CLICK";
        // This writes the sort option of the current tab, which the host list reads back.
        AppState.selectConfig().label = sortItemView.item.label;
        AppState.selectConfig().value = sortItemView.item.value;
        AppState.selectConfig().count = sortItemView.item.count;
        final Intent intent = new Intent(channel);
        IntentFactory.send(sortItemView.app, intent);
    }

    /**
     * The viewer item is turned into a new UserEntry and sent as the Serializable DATA extra of an
     * FCS_A_SHOW_MAIN_LIST1_CLICK intent with TYPE PLAY, the same action kind 4 sends.
     */
    private void sendMainListClick() {
        ViewerItemView viewerItemView = (ViewerItemView) target;
        final String channel = "FCS_A_SHOW_MAIN_LIST1_CLICK";
        final Intent intent = new Intent(channel);
        final UserEntry data = new UserEntry();
        // Each UserEntry field takes the view field assigned here; for example, aid takes
        // displayName and photo takes gender. A receiver reading the entry sees these pairings, so
        // both sides must be changed together.
        data.up5 = viewerItemView.photoUrl;
        data.aid = viewerItemView.displayName;
        data.uid = viewerItemView.language;
        data.name = viewerItemView.status;
        data.sex = viewerItemView.country;
        data.upPhoto = viewerItemView.level;
        data.title = viewerItemView.birthday;
        data.memo = viewerItemView.bio;
        data.photo = viewerItemView.gender;
        // online, nu, cam and mic take the view's four padding values in the order left, top,
        // right, bottom.
        data.online = viewerItemView.paddingLeft;
        data.nu = viewerItemView.paddingTop;
        data.cam = viewerItemView.paddingRight;
        data.mic = viewerItemView.paddingBottom;
        // ERR is added after bundleOf so the bundle holds STAT, TYPE and ERR before DATA is
        // attached.
        final Bundle bundle = IntentFactory.bundleOf("STAT", channel, "TYPE", "PLAY");
        bundle.putString("ERR", "");
        bundle.putSerializable("DATA", data);
        intent.putExtras(bundle);
        IntentFactory.send(viewerItemView.app, intent);
    }
}
