/*
 * Routes every logging call to one shared BaseLogger, an AnimationEndHandler built when the class
 * loads. The short level methods (d, e, i, v, w and their doubled forms) pass tag, message and
 * optional throwable through unchanged. The longer named methods below map onto those short ones,
 * so changing where a level goes means editing only the short method. Formatting, filtering and
 * output come from the BaseLogger implementation, not from this class.
 */
package cn.jpush.android.helper;

import cn.jiguang.api.BaseLogger;

public final class Logger {
    /**
     * Static and not final, but assigned only here. Every method in the class ends up calling it,
     * so AnimationEndHandler is the one implementation that all logging reaches.
     */
    private static BaseLogger logger = new AnimationEndHandler();

    /**
     * Forwards as given; a null tag or message is passed on with no check here.
     */
    public static void d(String tag, String message) {
        logger.d(tag, message);
    }

    public static void d(String tag, String message, Throwable throwable) {
        logger.d(tag, message, throwable);
    }

    /**
     * Each doubled-letter form calls the BaseLogger method of the same name. Whatever sets it
     * apart from the single-letter level is defined in BaseLogger.
     */
    public static void dd(String tag, String message) {
        logger.dd(tag, message);
    }

    public static void e(String tag, String message) {
        logger.e(tag, message);
    }

    public static void e(String tag, String message, Throwable throwable) {
        logger.e(tag, message, throwable);
    }

    public static void ee(String tag, String message) {
        logger.ee(tag, message);
    }

    public static void ee(String tag, String message, Throwable throwable) {
        logger.ee(tag, message, throwable);
    }

    public static void i(String tag, String message) {
        logger.i(tag, message);
    }

    public static void ii(String tag, String message) {
        logger.ii(tag, message);
    }

    public static void v(String tag, String message) {
        logger.v(tag, message);
    }

    public static void vv(String tag, String message) {
        logger.vv(tag, message);
    }

    public static void w(String tag, String message) {
        logger.w(tag, message);
    }

    public static void w(String tag, String message, Throwable throwable) {
        logger.w(tag, message, throwable);
    }

    public static void ww(String tag, String message) {
        logger.ww(tag, message);
    }

    public static void ww(String tag, String message, Throwable throwable) {
        logger.ww(tag, message, throwable);
    }

    /**
     * These throwable overloads of i, ii and dd forward the same way as the pairs above.
     */
    public static void i(String tag, String message, Throwable throwable) {
        logger.i(tag, message, throwable);
    }

    public static void ii(String tag, String message, Throwable throwable) {
        logger.ii(tag, message, throwable);
    }

    public static void dd(String tag, String message, Throwable throwable) {
        logger.dd(tag, message, throwable);
    }

    // The push core's classes call these names for the forms above.

    public static void debug(String tag, String message) {
        // Both debug overloads and log reach d. debugImportant and debugPublic reach dd instead.
        d(tag, message);
    }

    public static void debug(String tag, String message, Throwable throwable) {
        d(tag, message, throwable);
    }

    public static void log(String tag, String message) {
        d(tag, message);
    }

    public static void debugImportant(String tag, String message) {
        dd(tag, message);
    }

    public static void debugImportant(String tag, String message, Throwable throwable) {
        dd(tag, message, throwable);
    }

    public static void debugPublic(String tag, String message) {
        dd(tag, message);
    }

    public static void info(String tag, String message) {
        // info, infoInternal, notice and infoWithError all map to i. infoImportant, infoPublic,
        // infoAlways and forceInfo map to ii, and infoPublic keeps its throwable.
        i(tag, message);
    }

    public static void info(String tag, String message, Throwable throwable) {
        i(tag, message, throwable);
    }

    public static void infoInternal(String tag, String message) {
        i(tag, message);
    }

    public static void notice(String tag, String message) {
        i(tag, message);
    }

    public static void infoWithError(String tag, String message, Throwable throwable) {
        i(tag, message, throwable);
    }

    public static void infoImportant(String tag, String message) {
        ii(tag, message);
    }

    public static void infoPublic(String tag, String message, Throwable throwable) {
        ii(tag, message, throwable);
    }

    public static void infoAlways(String tag, String message) {
        ii(tag, message);
    }

    public static void forceInfo(String tag, String message) {
        ii(tag, message);
    }

    public static void verbose(String tag, String message) {
        v(tag, message);
    }

    public static void trace(String tag, String message) {
        v(tag, message);
    }

    public static void warn(String tag, String message) {
        // warn and warnInternal use w. warnImportant, warnPublic, warnAlways and forceWarn use ww.
        w(tag, message);
    }

    public static void warn(String tag, String message, Throwable throwable) {
        w(tag, message, throwable);
    }

    public static void warnInternal(String tag, String message) {
        w(tag, message);
    }

    public static void warnImportant(String tag, String message) {
        ww(tag, message);
    }

    public static void warnPublic(String tag, String message) {
        ww(tag, message);
    }

    public static void warnAlways(String tag, String message) {
        ww(tag, message);
    }

    public static void forceWarn(String tag, String message) {
        ww(tag, message);
    }

    public static void error(String tag, String message) {
        // error uses e. The five remaining methods, errorImportant through fatal, all use ee, so
        // they log at one shared level.
        e(tag, message);
    }

    public static void error(String tag, String message, Throwable throwable) {
        e(tag, message, throwable);
    }

    public static void errorImportant(String tag, String message) {
        ee(tag, message);
    }

    public static void errorPublic(String tag, String message) {
        ee(tag, message);
    }

    public static void errorAlways(String tag, String message) {
        ee(tag, message);
    }

    public static void critical(String tag, String message) {
        ee(tag, message);
    }

    public static void fatal(String tag, String message) {
        ee(tag, message);
    }
}
