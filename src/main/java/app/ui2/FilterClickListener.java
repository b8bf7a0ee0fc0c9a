package app.ui2;

import android.content.Intent;
import android.view.View;

import java.util.Objects;

import app.model.AppState;
import q0.b_2;

/**
 * Click handler for the filter panel; mode picks which selection field a tagged button sets or
 * which panel action runs.
 */
public final class FilterClickListener implements View.OnClickListener {
    public final FilterView panel;
    public final int mode;

    public FilterClickListener(FilterView panel, int mode) {
        this.mode = mode;
        this.panel = panel;
    }

    @Override
    public final void onClick(View view) {
        int i = this.mode;
        FilterView panel = this.panel;
        switch (i) {
        	case 0:
        		Objects.toString(view.getTag());
                // The button's tag holds the option value; a null tag throws here, and a tag
                // matching no branch leaves the field unchanged.
                if (view.getTag().toString().equalsIgnoreCase("0")) {
                    AppState.filterSelection().pushToken = "0";
                } else if (view.getTag().toString().equalsIgnoreCase("1")) {
                    AppState.filterSelection().pushToken = "1";
                }

                //筛选面板
                panel.visible = true;
                panel.refreshButtonStates();
        		return;
        	case 1:
        		Objects.toString(view.getTag());
                if (view.getTag().toString().equalsIgnoreCase("0")) {
                    AppState.filterSelection().versionCode = "0";
                } else if (view.getTag().toString().equalsIgnoreCase("1")) {
                    AppState.filterSelection().versionCode = "1";
                }

                //筛选面板
                panel.visible = true;
                panel.refreshButtonStates();
        		return;
        	case 2:
        		Objects.toString(view.getTag());
                if (view.getTag().toString().equalsIgnoreCase("0")) {
                    AppState.filterSelection().versionName = "0";
                } else if (view.getTag().toString().equalsIgnoreCase("1")) {
                    AppState.filterSelection().versionName = "1";
                }

                //筛选面板
                panel.visible = true;
                panel.refreshButtonStates();
        		return;
        	case 3:
        		//清空参数
                AppState.filterSelection().reset();
                panel.refreshButtonStates();        		
                return;
            case 4:
                //筛选按钮
                Intent showFilter = new Intent("A_SHOW2_FILTER_CLICK");
                b_2.a(panel.getContext()).c(showFilter);

                panel.hideWithAnimation();
            	return;
            case 5:
            	panel.hideWithAnimation();
            	return;
            // Mode 6 deliberately does nothing, for example to swallow clicks on the panel body.
            case 6:
            	return;
            case 7:
            	panel.hideWithAnimation();
            	return;
            case 8:
            	Objects.toString(view.getTag());
                // A tag of "-1" maps to "ALL"; other tags store their own digit.
                if (view.getTag().toString().equalsIgnoreCase("-1")) {
                    AppState.filterSelection().hosts = "ALL";
                } else if (view.getTag().toString().equalsIgnoreCase("0")) {
                    AppState.filterSelection().hosts = "0";
                } else if (view.getTag().toString().equalsIgnoreCase("1")) {
                    AppState.filterSelection().hosts = "1";
                } else if (view.getTag().toString().equalsIgnoreCase("2")) {
                    AppState.filterSelection().hosts = "2";
                }

                //筛选面板
                panel.visible = true;
                panel.refreshButtonStates();
        		return;
        	case 9:
        		Objects.toString(view.getTag());
                // This field stores region codes rather than digits: 0 is TW, 1 CN, 2 VN, 3 OTHER.
                if (view.getTag().toString().equalsIgnoreCase("-1")) {
                    AppState.filterSelection().retryCount = "ALL";
                } else if (view.getTag().toString().equalsIgnoreCase("0")) {
                    AppState.filterSelection().retryCount = "TW";
                } else if (view.getTag().toString().equalsIgnoreCase("1")) {
                    AppState.filterSelection().retryCount = "CN";
                } else if (view.getTag().toString().equalsIgnoreCase("2")) {
                    AppState.filterSelection().retryCount = "VN";
                } else if (view.getTag().toString().equalsIgnoreCase("3")) {
                    AppState.filterSelection().retryCount = "OTHER";
                }

                //筛选面板
                panel.visible = true;
                panel.refreshButtonStates();
        		return;
        	case 10:
        		Objects.toString(view.getTag());
                if (view.getTag().toString().equalsIgnoreCase("-1")) {
                    AppState.filterSelection().channelTag = "ALL";
                } else if (view.getTag().toString().equalsIgnoreCase("1")) {
                    AppState.filterSelection().channelTag = "1";
                } else if (view.getTag().toString().equalsIgnoreCase("2")) {
                    AppState.filterSelection().channelTag = "2";
                } else if (view.getTag().toString().equalsIgnoreCase("3")) {
                    AppState.filterSelection().channelTag = "3";
                }

                //筛选面板
                panel.visible = true;
                panel.refreshButtonStates();
        		return;
        	case 11:
        		Objects.toString(view.getTag());
                if (view.getTag().toString().equalsIgnoreCase("0")) {
                    AppState.filterSelection().userType = "0";
                } else if (view.getTag().toString().equalsIgnoreCase("1")) {
                    AppState.filterSelection().userType = "1";
                }
                //筛选面板
                panel.visible = true;
                panel.refreshButtonStates();
        		return;
        	default:
                Objects.toString(view.getTag());
                if (view.getTag().toString().equalsIgnoreCase("0")) {
                    AppState.filterSelection().fid = "0";
                } else if (view.getTag().toString().equalsIgnoreCase("1")) {
                    AppState.filterSelection().fid = "1";
                }                
                //筛选面板
                panel.visible = true;
                panel.refreshButtonStates();
                return;
        }
    }
}
