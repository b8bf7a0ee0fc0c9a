/*
 * Touch handler for a sticker display manager: when the finger lifts, it either sends a chat
 * message or hides the manager.
 */
package app.chatui;

import android.view.MotionEvent;
import android.view.View;

import app.model.AppState;

import tv.solvolor.J1._PLAY.U_PLAY_STICK_SHOW_DATA;

/**
 * 贴图显示视图触控监听器
 */
public final class StickShowTouchListener implements View.OnTouchListener {
	/**
	 * [动作模式]
	 */
	public int mode					= 0;
	/**
	 * [智播装饰贴图组件管理器]
	 */
	public final U_PLAY_STICK_SHOW_DATA data;

	// =========================================================================
	//	启始方法
	// =========================================================================

	/**
	 * 启始方法
	 * @param data 智播装饰贴图组件管理器
	 * @param mode 动作模式
	 */
	public StickShowTouchListener(U_PLAY_STICK_SHOW_DATA data, int mode){
		this.mode = mode; // 动作模式
		this.data = data; // 智播多媒体装饰贴图管理器
	}

	/**
	 * 启始方法
	 * @param data 智播装饰贴图组件管理器
	 * @param mode 动作模式
	 * @param mark 空参数
	 */
	public StickShowTouchListener(U_PLAY_STICK_SHOW_DATA data, int mode, int mark){
		// Only 1 and 2 are kept; any other value becomes 0, and mark is ignored. So mode 5 becomes
		// 0 here and sends on release, while the two-argument constructor keeps 5 and hides
		// instead.
		this.mode = 0;
		switch( mode ){
		case 1: this.mode = 1; break;
		case 2: this.mode = 2; break;
		}
		this.data = data; // 智播多媒体装饰贴图管理器
	}

	// =========================================================================
	//	事件方法
	// =========================================================================

	/**
	 * [事件回调]
	 * @param view 触发控件
	 * @param evt 触控事件
	 */
	@Override
	public final boolean onTouch(View view, MotionEvent evt) {
		// Modes 0 and 1 consume the whole gesture by returning true. Any other mode returns false
		// for every event, so the view's own handling still runs. Only ACTION_UP has an effect;
		// down and move events do nothing.
		switch( mode ) {
		case 0:
			if( evt.getAction() == MotionEvent.ACTION_UP ){
				data.sendChatMessage();
			}
			return true;
		case 1:
			if( evt.getAction() == MotionEvent.ACTION_UP ){
				data.sendChatMessage();
			}
			return true;
		default:
			if( evt.getAction() == MotionEvent.ACTION_UP ){
				AppState.config.flagC = Boolean.FALSE;
				data.setVisibility(View.INVISIBLE);
			}
			return false;
		}
	}
}
