// Stand-in for the push SDK's notification message (cn.jpush.android.data): a MessageBean with the
// alert's text and URL, how to show it, and the extras the alert carried.
package cn.jpush.android.data;

import org.json.JSONObject;

public class NotificationMessage extends MessageBean {
    public String text;
    public String url;
    public int alertView;
    public int alertReceiver;
    public int status;
    public boolean ready;

    public void parseExtras(JSONObject json) {
        extras = json == null ? null : json.toString();
    }
}
