package cn.jpush.android.helper;

import cn.jiguang.api.BaseLogger;

public final class Logger {
    private static BaseLogger logger = new AnimationEndHandler();

    public static void d(String tag, String message) {
        logger.d(tag, message);
    }

    public static void d(String tag, String message, Throwable throwable) {
        logger.d(tag, message, throwable);
    }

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
}
