/*
 * Turns a view click into a ROOT_CLICK intent sent through the menu pager's app. Kind 0 ignores
 * the click. Any other kind sends the pager's selected index under CHATNU, with STAT set to "0".
 */
package app.chatui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.sdk.IntentFactory;
import tv.solvolor.J1._PLAY.U_PLAY_MENU_VIEWPAGER;

public final class MenuClickListener implements View.OnClickListener {
    public final int kind;
    public final U_PLAY_MENU_VIEWPAGER viewpager;

    public MenuClickListener(U_PLAY_MENU_VIEWPAGER viewpager, int kind) {
        this.kind = kind;
        this.viewpager = viewpager;
    }

    @Override
    public final void onClick(View v) {
        switch(this.kind) {
            case 0: {
                break;
            }
            default: {
                Bundle bundle = new Bundle();
                // The index is read when the click happens, so it reports the page shown at that
                // moment.
                bundle.putInt("CHATNU", this.viewpager.selectedIndex);
                bundle.putString("STAT", "0");
                Intent intent = IntentFactory.create("ROOT_CLICK", bundle);
                IntentFactory.send(this.viewpager.app, intent);
                break;
            }
        }
    }
}
