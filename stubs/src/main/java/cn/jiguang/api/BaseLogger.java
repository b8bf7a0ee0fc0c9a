// Stand-in for the push core's BaseLogger (cn.jiguang.api): the base of the push SDK's loggers.
// A subclass names the common tag; every message goes to android.util.Log under that tag with
// the caller's tag in brackets. The doubled forms (dd, ee, ii, vv, ww) log the same way.
package cn.jiguang.api;

import android.util.Log;

public abstract class BaseLogger {
    public abstract String getCommonTag();

    private void print(int priority, String tag, String message, Throwable throwable) {
        String text = "[" + tag + "] " + message;
        if (throwable != null) {
            text = text + '\n' + Log.getStackTraceString(throwable);
        }
        Log.println(priority, getCommonTag(), text);
    }

    public void v(String tag, String message) { print(Log.VERBOSE, tag, message, null); }
    public void vv(String tag, String message) { print(Log.VERBOSE, tag, message, null); }
    public void d(String tag, String message) { print(Log.DEBUG, tag, message, null); }
    public void d(String tag, String message, Throwable t) { print(Log.DEBUG, tag, message, t); }
    public void dd(String tag, String message) { print(Log.DEBUG, tag, message, null); }
    public void dd(String tag, String message, Throwable t) { print(Log.DEBUG, tag, message, t); }
    public void i(String tag, String message) { print(Log.INFO, tag, message, null); }
    public void i(String tag, String message, Throwable t) { print(Log.INFO, tag, message, t); }
    public void ii(String tag, String message) { print(Log.INFO, tag, message, null); }
    public void ii(String tag, String message, Throwable t) { print(Log.INFO, tag, message, t); }
    public void w(String tag, String message) { print(Log.WARN, tag, message, null); }
    public void w(String tag, String message, Throwable t) { print(Log.WARN, tag, message, t); }
    public void ww(String tag, String message) { print(Log.WARN, tag, message, null); }
    public void ww(String tag, String message, Throwable t) { print(Log.WARN, tag, message, t); }
    public void e(String tag, String message) { print(Log.ERROR, tag, message, null); }
    public void e(String tag, String message, Throwable t) { print(Log.ERROR, tag, message, t); }
    public void ee(String tag, String message) { print(Log.ERROR, tag, message, null); }
    public void ee(String tag, String message, Throwable t) { print(Log.ERROR, tag, message, t); }
}
