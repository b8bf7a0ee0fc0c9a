/*
 * Routes clicks for a UserListPanel by index: 0 and any value other than 1 hide the panel, while 1
 * takes the click and does nothing.
 */
package app.chat.ui;

import android.view.View;

public final class PanelClickListener implements View.OnClickListener {
  public final int index;
  public final UserListPanel panel;
  public PanelClickListener(UserListPanel panel, int index) {
    this.index = index;
    this.panel = panel;
  }
  @Override
  public final void onClick(View view) {
    switch (index) {
      case 0:
        panel.hide();
        break;
      case 1:
        break;
      default:
        panel.hide();
        break;
    }
  }
}
