/*
 * Pre-draw callback that applies the same status-driven re-layout as the global-layout listener
 * each time the view tree is about to draw. It sets UpdateHelper.app from loadingView.app without
 * first checking app or its config, so loadingView must already be assigned. Unlike the
 * global-layout version, status 1 always does the full layoutViews whatever the loading flags are.
 * Statuses 2 and 3 also re-lay out the gift slot and every existing panel.
 */
package app.ui2;

import android.view.ViewTreeObserver;

import app.chatui.ChatStickView;
import app.model.AppState;

public final class UpdateFormPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
	@Override
	public final boolean onPreDraw() {
		UpdateHelper.app = UpdateHelper.loadingView.app;
		// The status code alone picks the branch; values outside 1 to 4 change nothing.
		int status = UpdateHelper.loadingView.updateWindowMetrics();
		if (status == 1) {
			UpdateHelper.loadingView.layoutViews();
		} else if (status == 2) {
			// With the status bar in mode 1, the active gift slot, if any, is laid out again at
			// its currentIndex before the panels below.
			if (UpdateHelper.app.statusBar.mode == 1) {
				ChatStickView stick = UpdateHelper.loadingView.app.pageManager.getActiveSlot();
				if (stick != null) {
					UpdateHelper.app.pageManager.layoutGiftSlot(stick.currentIndex);
				}
			}
		} else if (status == 3) {
			if (UpdateHelper.app.statusBar.mode == 1) {
				ChatStickView stick = UpdateHelper.loadingView.app.pageManager.getActiveSlot();
				if (stick != null) {
					UpdateHelper.app.pageManager.layoutGiftSlot(stick.currentIndex);
				}
			}
		} else if (status == 4) {
			// Status 4 does the full layoutViews only when loadingSuppressed and loadingHidden are
			// both false; otherwise it does only relayoutChildren.
			if (!AppState.config.loadingSuppressed) {
				if (!AppState.config.loadingHidden) {
					UpdateHelper.loadingView.layoutViews();
				} else {
					UpdateHelper.loadingView.relayoutChildren();
				}
			} else {
				UpdateHelper.loadingView.relayoutChildren();
			}
		}
		// relayout every panel that has been created
		if (status == 2 || status == 3) {
			if (UpdateHelper.app.infoPanel != null) {
				UpdateHelper.app.infoPanel.layoutChildren();
			}
			if (UpdateHelper.app.rankPanel != null) {
				UpdateHelper.app.rankPanel.relayout();
			}
			if (UpdateHelper.app.profileView != null) {
				UpdateHelper.app.profileView.layoutChildren();
			}
			if (UpdateHelper.app.lobbyPanel != null) {
				UpdateHelper.app.lobbyPanel.layoutChildren();
			}
			if (UpdateHelper.app.gamePanel != null) {
				UpdateHelper.app.gamePanel.layoutViews();
			}
			if (UpdateHelper.app.shopPanel != null) {
				UpdateHelper.app.shopPanel.relayout();
			}
			if (UpdateHelper.app.mailPanel != null) {
				UpdateHelper.app.mailPanel.layoutViews();
			}
			if (UpdateHelper.app.giftPanel != null) {
				UpdateHelper.app.giftPanel.layoutViews();
			}
			if (UpdateHelper.app.coinPanelA != null) {
				UpdateHelper.app.coinPanelA.layoutChildren();
			}
			if (UpdateHelper.app.vipPanel != null) {
				UpdateHelper.app.vipPanel.layoutChildren();
			}
			if (UpdateHelper.app.notifyPanel != null) {
				UpdateHelper.app.notifyPanel.layoutViews();
			}
			if (UpdateHelper.app.walletPanel != null) {
				UpdateHelper.app.walletPanel.layoutViews();
			}
			if (UpdateHelper.app.coinPanelB != null) {
				UpdateHelper.app.coinPanelB.layoutChildren();
			}
			if (UpdateHelper.app.rewardPanel != null) {
				UpdateHelper.app.rewardPanel.layoutChildren();
			}
			if (UpdateHelper.app.bannerPanel != null) {
				UpdateHelper.app.bannerPanel.layoutChildren();
			}
			if (UpdateHelper.app.taskPanel != null) {
				UpdateHelper.app.taskPanel.layoutViews();
			}
			if (UpdateHelper.app.tipPanel != null) {
				UpdateHelper.app.tipPanel.applyLayout();
			}
			if (UpdateHelper.app.toolbar != null) {
				UpdateHelper.app.toolbar.layoutChildren();
			}
			if (UpdateHelper.app.eventPanel != null) {
				UpdateHelper.app.eventPanel.layoutChildren();
			}
			if (UpdateHelper.app.levelPanel != null) {
				UpdateHelper.app.levelPanel.relayout();
			}
			if (UpdateHelper.app.loginPanel != null) {
				UpdateHelper.app.loginPanel.layoutChildren();
			}
			if (UpdateHelper.app.signupPanel != null) {
				UpdateHelper.app.signupPanel.layoutChildren();
			}
			if (UpdateHelper.app.forumPanel != null) {
				UpdateHelper.app.forumPanel.layoutChildren();
			}
			if (UpdateHelper.app.friendPanel != null) {
				UpdateHelper.app.friendPanel.layoutContents();
			}
			if (UpdateHelper.app.streamPanel != null) {
				UpdateHelper.app.streamPanel.layoutChildren();
			}
			if (UpdateHelper.app.chatPanel != null) {
				UpdateHelper.app.chatPanel.layoutViews();
			}
			if (UpdateHelper.app.uidUpdateForm != null) {
				UpdateHelper.app.uidUpdateForm.layoutViews();
			}
			if (UpdateHelper.app.uidPhotoUpload != null) {
				UpdateHelper.app.uidPhotoUpload.layoutChildren();
			}
			if (UpdateHelper.app.uidPasswordForm != null) {
				UpdateHelper.app.uidPasswordForm.layoutViews();
			}
			// A side bar whose expanded field is not 1 is left as it is.
			if (UpdateHelper.app.sideBar != null && UpdateHelper.app.sideBar.expanded == 1) {
				UpdateHelper.app.sideBar.layoutViews();
			}
			if (UpdateHelper.app.updateForm != null) {
				UpdateHelper.app.updateForm.layoutViews();
			}
			if (UpdateHelper.app.photoUploadForm != null) {
				UpdateHelper.app.photoUploadForm.layoutViews();
			}
			if (UpdateHelper.app.mapPanel != null) {
				UpdateHelper.app.mapPanel.layoutChildren();
			}
		}
		// Returning true lets the pending draw go ahead; returning false would cancel this frame.
		return true;
	}
}
