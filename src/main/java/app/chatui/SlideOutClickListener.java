/*
 * Closes a TranslatePanel when tapped. Code 0 does nothing. Any other code acts only if
 * panel.state is nonzero. It sets state to 0 and runs pendingCallback only when
 * AppState.config.roomTitle is non-empty. It then clears the callback and slides the panel right
 * by its width over 300 ms, and HideAnimationListener code 1 hides it at the end.
 */
package app.chatui;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import app.model.AppState;

public final class SlideOutClickListener implements View.OnClickListener
{
    public final int            action;
    public final TranslatePanel panel;

    public SlideOutClickListener(TranslatePanel panel0, int action0)
    {
        action   = action0;
        panel = panel0;
    }

    @Override
    public final void onClick(View v){

        switch( action ){

            case 0: break;
            default: {
		// A state of 0 means already closed, so a repeated tap cannot restart the slide-out.
		if(panel.state   != 0 ){
                    panel.state =0;

                    // 有房間標題時才執行待處理的回呼
                    if( !AppState.config.roomTitle.equalsIgnoreCase("") ) {

                        Runnable callback = panel.pendingCallback;
                        if( callback != null ) { callback.run(); }
                    } panel.pendingCallback = null;

                    Animation animation = new TranslateAnimation(0, panel.width, 0, 0 );
                    animation.setAnimationListener(new HideAnimationListener(panel, 1));
                    animation.setDuration(300);
                    panel.startAnimation(animation);

		}

            } break;
        }
    }
}
