// Stand-in for the push core's JActionExtra (cn.jiguang.api): a plug-in asked before register
// and login for extra data, and whether an action may go ahead. The base adds nothing and allows.
package cn.jiguang.api;

import android.content.Context;

public abstract class JActionExtra {
    public Object beforRegister(Context context, int command, String content) {
        return null;
    }

    public Object beforLogin(Context context, int command, String content) {
        return null;
    }

    public boolean checkAction(int type) {
        return true;
    }
}
