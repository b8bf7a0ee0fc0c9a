/*
 * Click listener for a StatusOverlay that finds the page manager's playing slot and switches that
 * page's top view to mode 1. The three switch branches run the same code, so actionId does not
 * change the outcome.
 */
package app.chat.ui;

import android.view.View;

import app.chatui.ChatStickView;
import tv.solvolor.J1.APP;

public final class PanelClickListener2 implements View.OnClickListener {
   public final int actionId;
   public final StatusOverlay ownerPanel;

   public PanelClickListener2(StatusOverlay ownerPanel, int actionId) {
      this.actionId = actionId;
      this.ownerPanel = ownerPanel;
   }

   @Override
   public final void onClick(View view) {
      StatusOverlay owner;
      APP app;
      int index;
      ChatStickView page;
      switch(this.actionId) {
      case 0:
         owner = this.ownerPanel;
         app = owner.app;
         // The slot index comes from findPlayingSlotIndex, and when getSlot returns null for it
         // the null check turns the click into a no-op.
         index = app.pageManager.findPlayingSlotIndex();
         page = app.pageManager.getSlot(index);
         if(page != null) {
            page.playView.topView.setMode(1);
         }
         return;
      case 1:
         owner = this.ownerPanel;
         app = owner.app;
         index = app.pageManager.findPlayingSlotIndex();
         page = app.pageManager.getSlot(index);
         if(page != null) {
            page.playView.topView.setMode(1);
         }
         return;
      default:
         owner = this.ownerPanel;
         app = owner.app;
         index = app.pageManager.findPlayingSlotIndex();
         page = app.pageManager.getSlot(index);
         if(page != null) {
            page.playView.topView.setMode(1);
         }
         return;
      }

   }
}
