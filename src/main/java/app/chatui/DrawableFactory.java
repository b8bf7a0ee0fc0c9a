/*
 * Provides static helpers of four kinds: builders for a filled GradientDrawable, a one-entry
 * HashMap or Bundle, and joined strings; layout setters that derive a width or a y position from
 * two ints; side-effect helpers that write a cookie, register a saved float or unregister a
 * receiver; and 1-based lookup tables. The tables form parallel sets that must keep the same index
 * range: a six-entry set (getCategoryName, getCombinationIconResId, getMakeupBundlePath,
 * isSpecialFilter), a seven-entry set (getFilterKey, getStickerIconResId, getStickerBundlePath)
 * and a 56-entry set (getFilterLabel, getFilterIconResId, getFilterResName, getFilterLabelResId),
 * which createFilterItem reads together for one index. Every switch table throws
 * NullPointerException for an index outside its range. The class declares no fields, so its
 * methods share no state and may be called in any order.
 */
package app.chatui;

import android.content.SharedPreferences;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.webkit.CookieManager;
import android.view.View;

import com.chat.uuchat.R;
import com.faceunity.nama.ui.BeautyControlView;

import java.util.HashMap;

import beauty.FilterItem;
import beauty.FilterRegistry;
import helper.LogHelper;
import tv.solvolor.J1.APP;
import tv.solvolor.J1._LIB.AbsoluteLayout_V1;
import tv.solvolor.J1._PLAY.U_PLAY;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import app.ui.AbsoluteLayoutParams;

/**
 * The class is abstract and every member is static, so it cannot be instantiated with new and
 * callers use the methods through the class name.
 */
public abstract class DrawableFactory {

    /**
     * The int goes straight to setColor as a packed ARGB colour. The drawable gets no stroke and
     * no corner radii, so it draws as a plain filled rectangle.
     */
    public static GradientDrawable create(final int n) {
        final GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(n);
        return gradientDrawable;
    }

    // Applies the stroke to the given drawable and returns a new filled drawable with the given corner radii.
    public static GradientDrawable createBordered(final GradientDrawable gradientDrawable, final int n, final int n2, final int n3, final float[] cornerRadii) {
        // This stroke changes the caller's drawable in place, so its effect shows wherever that
        // drawable is already in use, even though the method returns a different object.
        gradientDrawable.setStroke(n, n2);
        final GradientDrawable gradientDrawable2 = new GradientDrawable();
        gradientDrawable2.setColor(n3);
        // The cornerRadii array holds the corner radii that GradientDrawable reads for each
        // corner.
        gradientDrawable2.setCornerRadii(cornerRadii);
        return gradientDrawable2;
    }

    /**
     * The map is raw-typed at the return, so callers can put entries of any type without a
     * compile-time check. It starts with exactly one entry, s mapped to s2, and HashMap also
     * accepts a null key or value here.
     */
    public static HashMap mapOf(final String s, final String s2) {
        final HashMap<String, String> hashMap = new HashMap<String, String>();
        hashMap.put(s, s2);
        return hashMap;
    }

    /**
     * All of the work happens in LogHelper.d, which gets the fixed argument 56. This method only
     * passes that result on.
     */
    public static int[] _values() {
        return LogHelper.d(56);
    }

    /**
     * The four ints go to the AbsoluteLayoutParams constructor in the same order they arrive, and
     * setLayoutParams replaces any params the view had before.
     */
    public static void layout(final int n, final int n2, final int n3, final int n4, final AbsoluteLayout_V1 absoluteLayout_V1) {
        absoluteLayout_V1.setLayoutParams(new AbsoluteLayoutParams(n, n2, n3, n4));
    }

    /**
     * The Bundle holds one string extra, so bundleOf("id", "7") yields a Bundle where
     * getString("id") returns "7".
     */
    public static Bundle bundleOf(final String s, final String s2) {
        final Bundle extras = new Bundle();
        extras.putString(s, s2);
        return extras;
    }

    /**
     * The checks cover 1 to 4 and do not overlap, so their order does not change the result. Any
     * other value, including 0 and negatives, returns the four-letter text "null" rather than a
     * null reference, so callers can concatenate the result without a null check.
     */
    public static String formatStateName(final int n) {
        if (n == 2) {
            return "QUEUING";
        }
        if (n == 3) {
            return "QUEUED";
        }
        if (n == 4) {
            return "RUNNING";
        }
        if (n == 1) {
            return "IDLE";
        }
        return "null";
    }

    /**
     * The mapping is 1 to OK, 2 to TRANSIENT_ERROR, 3 to FATAL_ERROR and 4 to INVALID_PAYLOAD. The
     * check for 4 comes before the check for 3, but the values are disjoint, so the order has no
     * effect. Unknown codes fall through to the literal text "null".
     */
    public static String formatResultName(final int n) {
        if (n == 1) {
            return "OK";
        }
        if (n == 2) {
            return "TRANSIENT_ERROR";
        }
        if (n == 4) {
            return "INVALID_PAYLOAD";
        }
        if (n == 3) {
            return "FATAL_ERROR";
        }
        return "null";
    }

    /**
     * The float is autoboxed and stored under the key n2, replacing any earlier value for that
     * key. The raw HashMap means no type check applies to the key or the value. The return value
     * is n3 boxed to an Integer and has no link to the map. For example, putAndReturn(0.5f, m, 3,
     * 9) leaves m holding 3 mapped to 0.5 and returns 9.
     */
    public static Integer putAndReturn(final float n, final HashMap hashMap, final Integer n2, final int n3) {
        hashMap.put(n2, n);
        return n3;
    }

    /**
     * The caller's builder is changed in place, so the returned string includes everything sb held
     * before plus the text appended from beautyControlView.a(n), and sb keeps that text after the
     * call.
     */
    public static String appendBeautyValue(final BeautyControlView beautyControlView, final int n, final StringBuilder sb) {
        sb.append(beautyControlView.a(n));
        return sb.toString();
    }

    /**
     * For example, ("w", 3, "px") gives "w3px". The StringBuilder constructor throws
     * NullPointerException when s is null, while a null s2 appends the text "null".
     */
    public static String joinWithNumber(final String s, final int n, final String s2) {
        final StringBuilder append = new StringBuilder(s).append(n);
        append.append(s2);
        return append.toString();
    }

    /**
     * Only s has to be non-null because it seeds the StringBuilder constructor. A null s2 or s3 is
     * appended as the text "null".
     */
    public static String concat3(final String s, final String s2, final String s3) {
        final StringBuilder sb = new StringBuilder(s);
        sb.append(s2);
        sb.append(s3);
        return sb.toString();
    }

    /**
     * The cast unboxes n, so a null default throws NullPointerException before the preferences are
     * read. The stored float under key s, or n when the key is absent, goes to
     * FilterRegistry.register together with n2. The returned builder is seeded from str and has no
     * link to the registered value, which lets callers continue building a string after the side
     * effect.
     */
    public static StringBuilder registerSavedFloat(final Float n, final SharedPreferences sharedPreferences, final String s, final int n2, final String str) {
        FilterRegistry.register(sharedPreferences.getFloat(s, (float)n), n2);
        return new StringBuilder(str);
    }

    // Only the last two factors contribute to the result.
    public static double scale(final double n, final double n2, final double n3, final double n4, final double n5) {
        return n4 * n5;
    }

    /**
     * The caller's builder receives s first, so the cookie value set for s2 is the builder's full
     * content after the append. For example, sb holding "a=1; " and s equal to "b=2" sets "a=1;
     * b=2". The caller then continues with a new builder seeded from str, and the old sb keeps the
     * appended text.
     */
    public static StringBuilder appendCookie(final StringBuilder sb, final String s, final CookieManager cookieManager, final String s2, final String str) {
        sb.append(s);
        cookieManager.setCookie(s2, sb.toString());
        return new StringBuilder(str);
    }

    /**
     * The call to builder.b, whose argument is source.d(), happens before builder.a(), so whatever
     * a returns is produced after b has run. The method returns that result unchanged.
     */
    public static a5.b_2 applyAndBuild(final a0.e_2 source, final b4.y5_2 builder) {
        builder.b(source.d());
        return builder.a();
    }

    /**
     * Unregistering happens before getInstance is called, so the receiver is already detached when
     * the returned manager is obtained.
     */
    public static LocalBroadcastManager removeReceiver(final LocalBroadcastManager source, final PlayEventReceiver playEventReceiver, final U_PLAY u_PLAY) {
        source.unregisterReceiver(playEventReceiver);
        // The receiver is removed from source, but the returned instance comes from the static
        // getInstance on u_PLAY's context, not from source.
        return LocalBroadcastManager.getInstance(u_PLAY.getContext());
    }

    /**
     * The difference n - n2 becomes the width, so n = 720 and n2 = 120 give 600. n3, n4
     * and n5 pass through unchanged as x, y and height.
     */
    public static void layoutInsetView(final int n, final int n2, final APP app, final View editText, final int n3, final int n4, final int n5) {
        APP.setViewLayout(editText, n3, n4, n - n2, n5);
    }

    public static void layoutViewCentered(final int n, final int n2, final int n3, final APP app, final View imageView, final int n4, final int n5, final int n6) {
        // Integer division truncates toward zero, so (1080 - 80) / 4 gives 250, and n3 of 0 throws
        // ArithmeticException. The quotient becomes y, whereas layoutInsetView passes its
        // difference as the width.
        final int scaled = (n - n2) / n3;
        APP.setViewLayout(imageView, n4, scaled, n5, n6);
    }

    public static void layoutInsetGroup(final int n, final int n2, final APP app, final AbsoluteLayout_V1 absoluteLayout_V1, final int n3, final int n4, final int n5) {
        // This uses the same subtraction as layoutInsetView but goes through setGroupLayout, and
        // the difference is the width.
        APP.setGroupLayout(absoluteLayout_V1, n3, n4, n - n2, n5);
    }

    // Any non-null holder fails the cast.
    public static void flowCheck(final Object holder) {
        // A null argument returns normally, so only null passes this check.
        if (holder != null) {
            throw new ClassCastException();
        }
    }

    // Any non-null filter fails the cast.
    public static void levelCheck(final Object filter) {
        if (filter != null) {
            throw new ClassCastException();
        }
    }

    /**
     * The index range here, 1 to 6, must stay in step with getCombinationIconResId,
     * getMakeupBundlePath and isSpecialFilter, which share the same indices. Only case 5 returns
     * Latin text, and the other cases return the Chinese literals unchanged.
     */
    public static String getCategoryName(final int n) {
        switch (n) {
            case 1: {
                return "卸妆";
            }
            case 2: {
                return "减龄";
            }
            case 3: {
                return "暖冬";
            }
            case 4: {
                return "红枫";
            }
            case 5: {
                return "Rose";
            }
            case 6: {
                return "少女";
            }
            default: {
                // The statement throw null raises NullPointerException, so an out-of-range index
                // fails at once instead of returning a default.
                throw null;
            }
        }
    }

    /**
     * The index range 1 to 7 lines up with getStickerIconResId and getStickerBundlePath. From
     * index 2 on, each key equals the file name inside the matching sticker bundle path, so index
     * 4 gives "fashi", the drawable R.drawable.fashi and the path "sticker/fashi.bundle".
     */
    public static String getFilterKey(final int n) {
        switch (n) {
            case 1: {
                // Index 1 is the one entry with no sticker bundle, and the matching icon is
                // R.drawable.ic_delete_all.
                return "none";
            }
            case 2: {
                return "sdlu";
            }
            case 3: {
                return "daisypig";
            }
            case 4: {
                return "fashi";
            }
            case 5: {
                return "xueqiu_lm_fu";
            }
            case 6: {
                return "wobushi";
            }
            case 7: {
                return "gaoshiqing";
            }
            default: {
                throw null;
            }
        }
    }

    /**
     * This is one of four 56-entry filter tables, with getFilterIconResId, getFilterResName and
     * getFilterLabelResId, and all four must keep the same order. The numeric suffix in a label is
     * not the index, so it cannot be computed from it.
     */
    public static String getFilterLabel(final int n) {
        switch (n) {
            case 1: {
                return "原图";
            }
            case 2: {
                return "自然 1";
            }
            case 3: {
                return "自然 2";
            }
            case 4: {
                return "自然 3";
            }
            case 5: {
                return "自然 4";
            }
            case 6: {
                return "自然 5";
            }
            case 7: {
                return "自然 6";
            }
            case 8: {
                return "自然 7";
            }
            case 9: {
                return "自然 8";
            }
            case 10: {
                return "质感灰 1";
            }
            case 11: {
                return "质感灰 2";
            }
            case 12: {
                return "质感灰 3";
            }
            case 13: {
                return "质感灰 4";
            }
            case 14: {
                return "质感灰 5";
            }
            case 15: {
                return "质感灰 6";
            }
            case 16: {
                return "质感灰 7";
            }
            case 17: {
                return "质感灰 8";
            }
            case 18: {
                return "白亮 1";
            }
            case 19: {
                return "白亮 2";
            }
            case 20: {
                return "白亮 3";
            }
            case 21: {
                return "白亮 4";
            }
            case 22: {
                return "白亮 5";
            }
            case 23: {
                return "白亮 6";
            }
            case 24: {
                return "白亮 7";
            }
            case 25: {
                return "粉嫩 1";
            }
            case 26: {
                return "粉嫩 2";
            }
            case 27: {
                return "粉嫩 3";
            }
            // Suffix 4 is skipped in this group, so index 28 yields suffix 5, and the matching
            // resource name is "fennen5".
            case 28: {
                return "粉嫩 5";
            }
            case 29: {
                return "粉嫩 6";
            }
            case 30: {
                return "粉嫩 7";
            }
            case 31: {
                return "粉嫩 8";
            }
            case 32: {
                return "冷色调 1";
            }
            case 33: {
                return "冷色调 2";
            }
            case 34: {
                return "冷色调 3";
            }
            case 35: {
                return "冷色调 4";
            }
            case 36: {
                // From index 36 the suffixes jump to 7, 8 and 11, so they cannot be derived from
                // the index.
                return "冷色调 7";
            }
            case 37: {
                return "冷色调 8";
            }
            case 38: {
                return "冷色调 11";
            }
            case 39: {
                return "暖色调 1";
            }
            case 40: {
                return "暖色调 2";
            }
            case 41: {
                return "个性 1";
            }
            case 42: {
                return "个性 2";
            }
            case 43: {
                return "个性 3";
            }
            case 44: {
                return "个性 4";
            }
            case 45: {
                return "个性 5";
            }
            case 46: {
                return "个性 7";
            }
            case 47: {
                return "个性 10";
            }
            case 48: {
                return "个性 11";
            }
            case 49: {
                return "小清新 1";
            }
            case 50: {
                return "小清新 3";
            }
            case 51: {
                return "小清新 4";
            }
            case 52: {
                return "小清新 6";
            }
            case 53: {
                return "黑白 1";
            }
            case 54: {
                return "黑白 2";
            }
            case 55: {
                return "黑白 3";
            }
            case 56: {
                return "黑白 4";
            }
            default: {
                throw null;
            }
        }
    }

    /**
     * Each case returns a drawable whose name matches getFilterResName for the same index, except
     * index 1, which pairs "origin" with demo_icon_cancel.
     */
    public static int getFilterIconResId(final int n) {
        switch (n) {
            case 1: {
                return R.drawable.demo_icon_cancel;
            }
            case 2: {
                return R.drawable.demo_icon_natural_1;
            }
            case 3: {
                return R.drawable.demo_icon_natural_2;
            }
            case 4: {
                return R.drawable.demo_icon_natural_3;
            }
            case 5: {
                return R.drawable.demo_icon_natural_4;
            }
            case 6: {
                return R.drawable.demo_icon_natural_5;
            }
            case 7: {
                return R.drawable.demo_icon_natural_6;
            }
            case 8: {
                return R.drawable.demo_icon_natural_7;
            }
            case 9: {
                return R.drawable.demo_icon_natural_8;
            }
            case 10: {
                return R.drawable.demo_icon_zhiganhui1;
            }
            case 11: {
                return R.drawable.demo_icon_zhiganhui2;
            }
            case 12: {
                return R.drawable.demo_icon_zhiganhui3;
            }
            case 13: {
                return R.drawable.demo_icon_zhiganhui4;
            }
            case 14: {
                return R.drawable.demo_icon_zhiganhui5;
            }
            case 15: {
                return R.drawable.demo_icon_zhiganhui6;
            }
            case 16: {
                return R.drawable.demo_icon_zhiganhui7;
            }
            case 17: {
                return R.drawable.demo_icon_zhiganhui8;
            }
            case 18: {
                return R.drawable.demo_icon_bailiang1;
            }
            case 19: {
                return R.drawable.demo_icon_bailiang2;
            }
            case 20: {
                return R.drawable.demo_icon_bailiang3;
            }
            case 21: {
                return R.drawable.demo_icon_bailiang4;
            }
            case 22: {
                return R.drawable.demo_icon_bailiang5;
            }
            case 23: {
                return R.drawable.demo_icon_bailiang6;
            }
            case 24: {
                return R.drawable.demo_icon_bailiang7;
            }
            case 25: {
                return R.drawable.demo_icon_fennen1;
            }
            case 26: {
                return R.drawable.demo_icon_fennen2;
            }
            case 27: {
                return R.drawable.demo_icon_fennen3;
            }
            case 28: {
                return R.drawable.demo_icon_fennen5;
            }
            case 29: {
                return R.drawable.demo_icon_fennen6;
            }
            case 30: {
                return R.drawable.demo_icon_fennen7;
            }
            case 31: {
                return R.drawable.demo_icon_fennen8;
            }
            case 32: {
                return R.drawable.demo_icon_lengsediao1;
            }
            case 33: {
                return R.drawable.demo_icon_lengsediao2;
            }
            case 34: {
                return R.drawable.demo_icon_lengsediao3;
            }
            case 35: {
                return R.drawable.demo_icon_lengsediao4;
            }
            case 36: {
                return R.drawable.demo_icon_lengsediao7;
            }
            case 37: {
                return R.drawable.demo_icon_lengsediao8;
            }
            case 38: {
                return R.drawable.demo_icon_lengsediao11;
            }
            case 39: {
                return R.drawable.demo_icon_nuansediao1;
            }
            case 40: {
                return R.drawable.demo_icon_nuansediao2;
            }
            case 41: {
                return R.drawable.demo_icon_gexing1;
            }
            case 42: {
                return R.drawable.demo_icon_gexing2;
            }
            case 43: {
                return R.drawable.demo_icon_gexing3;
            }
            case 44: {
                return R.drawable.demo_icon_gexing4;
            }
            case 45: {
                return R.drawable.demo_icon_gexing5;
            }
            case 46: {
                return R.drawable.demo_icon_gexing7;
            }
            case 47: {
                return R.drawable.demo_icon_gexing10;
            }
            case 48: {
                return R.drawable.demo_icon_gexing11;
            }
            case 49: {
                return R.drawable.demo_icon_xiaoqingxin1;
            }
            case 50: {
                return R.drawable.demo_icon_xiaoqingxin3;
            }
            case 51: {
                return R.drawable.demo_icon_xiaoqingxin4;
            }
            case 52: {
                return R.drawable.demo_icon_xiaoqingxin6;
            }
            case 53: {
                return R.drawable.demo_icon_heibai1;
            }
            case 54: {
                return R.drawable.demo_icon_heibai2;
            }
            case 55: {
                return R.drawable.demo_icon_heibai3;
            }
            case 56: {
                return R.drawable.demo_icon_heibai4;
            }
            default: {
                throw null;
            }
        }
    }

    /**
     * The six cases line up with getCategoryName and getMakeupBundlePath, and index 1 returns the
     * only drawable outside the demo_combination group.
     */
    public static int getCombinationIconResId(final int n) {
        switch (n) {
            case 1: {
                return R.drawable.makeup_none_normal;
            }
            case 2: {
                return R.drawable.demo_combination_age;
            }
            case 3: {
                return R.drawable.demo_combination_warm_winter;
            }
            case 4: {
                return R.drawable.demo_combination_red_maple;
            }
            case 5: {
                return R.drawable.demo_combination_rose;
            }
            case 6: {
                return R.drawable.demo_combination_girl;
            }
            default: {
                throw null;
            }
        }
    }

    /**
     * Index 1 returns an empty string instead of a path, so callers have to treat that entry apart
     * from the five bundle files under makeup/.
     */
    public static String getMakeupBundlePath(final int n) {
        switch (n) {
            case 1: {
                return "";
            }
            case 2: {
                return "makeup/jianling.bundle";
            }
            case 3: {
                return "makeup/nuandong.bundle";
            }
            case 4: {
                return "makeup/hongfeng.bundle";
            }
            case 5: {
                return "makeup/rose.bundle";
            }
            case 6: {
                return "makeup/shaonv.bundle";
            }
            default: {
                throw null;
            }
        }
    }

    /**
     * The cases mirror getFilterKey, and from index 2 on, each drawable name matches the key of
     * the same index.
     */
    public static int getStickerIconResId(final int n) {
        switch (n) {
            case 1: {
                return R.drawable.ic_delete_all;
            }
            case 2: {
                return R.drawable.sdlu;
            }
            case 3: {
                return R.drawable.daisypig;
            }
            case 4: {
                return R.drawable.fashi;
            }
            case 5: {
                return R.drawable.xueqiu_lm_fu;
            }
            case 6: {
                return R.drawable.wobushi;
            }
            case 7: {
                return R.drawable.gaoshiqing;
            }
            default: {
                throw null;
            }
        }
    }

    /**
     * Index 1 has no bundle path and returns an empty string, while indices 2 to 7 return paths
     * built as "sticker/" plus getFilterKey(n) plus ".bundle".
     */
    public static String getStickerBundlePath(final int n) {
        switch (n) {
            case 1: {
                return "";
            }
            case 2: {
                return "sticker/sdlu.bundle";
            }
            case 3: {
                return "sticker/daisypig.bundle";
            }
            case 4: {
                return "sticker/fashi.bundle";
            }
            case 5: {
                return "sticker/xueqiu_lm_fu.bundle";
            }
            case 6: {
                return "sticker/wobushi.bundle";
            }
            case 7: {
                return "sticker/gaoshiqing.bundle";
            }
            default: {
                throw null;
            }
        }
    }

    /**
     * Inputs 1 to 4 return the same number, so the method only checks the range, and any other
     * input throws NullPointerException through throw null.
     */
    public static int mapToLevel(final int n) {
        switch (n) {
            case 1: {
                return 1;
            }
            case 2: {
                return 2;
            }
            case 3: {
                return 3;
            }
            case 4: {
                return 4;
            }
            default: {
                throw null;
            }
        }
    }

    /**
     * The range 1 to 6 matches getCategoryName and getMakeupBundlePath. Index 5 is the only entry
     * that returns true.
     */
    public static boolean isSpecialFilter(final int n) {
        switch (n) {
            case 1: {
                return false;
            }
            case 2: {
                return false;
            }
            case 3: {
                return false;
            }
            case 4: {
                return false;
            }
            case 5: {
                return true;
            }
            case 6: {
                return false;
            }
            default: {
                throw null;
            }
        }
    }

    /**
     * The names match the R.string entries returned by getFilterLabelResId for the same index, and
     * they match the icon drawable names as well, except index 1, which uses "origin".
     */
    public static String getFilterResName(final int n) {
        switch (n) {
            case 1: {
                return "origin";
            }
            case 2: {
                return "ziran1";
            }
            case 3: {
                return "ziran2";
            }
            case 4: {
                return "ziran3";
            }
            case 5: {
                return "ziran4";
            }
            case 6: {
                return "ziran5";
            }
            case 7: {
                return "ziran6";
            }
            case 8: {
                return "ziran7";
            }
            case 9: {
                return "ziran8";
            }
            case 10: {
                return "zhiganhui1";
            }
            case 11: {
                return "zhiganhui2";
            }
            case 12: {
                return "zhiganhui3";
            }
            case 13: {
                return "zhiganhui4";
            }
            case 14: {
                return "zhiganhui5";
            }
            case 15: {
                return "zhiganhui6";
            }
            case 16: {
                return "zhiganhui7";
            }
            case 17: {
                return "zhiganhui8";
            }
            case 18: {
                return "bailiang1";
            }
            case 19: {
                return "bailiang2";
            }
            case 20: {
                return "bailiang3";
            }
            case 21: {
                return "bailiang4";
            }
            case 22: {
                return "bailiang5";
            }
            case 23: {
                return "bailiang6";
            }
            case 24: {
                return "bailiang7";
            }
            case 25: {
                return "fennen1";
            }
            case 26: {
                return "fennen2";
            }
            case 27: {
                return "fennen3";
            }
            case 28: {
                return "fennen5";
            }
            case 29: {
                return "fennen6";
            }
            case 30: {
                return "fennen7";
            }
            case 31: {
                return "fennen8";
            }
            case 32: {
                return "lengsediao1";
            }
            case 33: {
                return "lengsediao2";
            }
            case 34: {
                return "lengsediao3";
            }
            case 35: {
                return "lengsediao4";
            }
            case 36: {
                return "lengsediao7";
            }
            case 37: {
                return "lengsediao8";
            }
            case 38: {
                return "lengsediao11";
            }
            case 39: {
                return "nuansediao1";
            }
            case 40: {
                return "nuansediao2";
            }
            case 41: {
                return "gexing1";
            }
            case 42: {
                return "gexing2";
            }
            case 43: {
                return "gexing3";
            }
            case 44: {
                return "gexing4";
            }
            case 45: {
                return "gexing5";
            }
            case 46: {
                return "gexing7";
            }
            case 47: {
                return "gexing10";
            }
            case 48: {
                return "gexing11";
            }
            case 49: {
                return "xiaoqingxin1";
            }
            case 50: {
                return "xiaoqingxin3";
            }
            case 51: {
                return "xiaoqingxin4";
            }
            case 52: {
                return "xiaoqingxin6";
            }
            case 53: {
                return "heibai1";
            }
            case 54: {
                return "heibai2";
            }
            case 55: {
                return "heibai3";
            }
            case 56: {
                return "heibai4";
            }
            default: {
                throw null;
            }
        }
    }

    /**
     * The returned ids point to the R.string resources named the same as the getFilterResName
     * result, so index 10 returns R.string.zhiganhui1 and index 10 of getFilterResName returns
     * "zhiganhui1".
     */
    public static int getFilterLabelResId(final int n) {
        switch (n) {
            case 1: {
                return R.string.origin;
            }
            case 2: {
                return R.string.ziran1;
            }
            case 3: {
                return R.string.ziran2;
            }
            case 4: {
                return R.string.ziran3;
            }
            case 5: {
                return R.string.ziran4;
            }
            case 6: {
                return R.string.ziran5;
            }
            case 7: {
                return R.string.ziran6;
            }
            case 8: {
                return R.string.ziran7;
            }
            case 9: {
                return R.string.ziran8;
            }
            case 10: {
                return R.string.zhiganhui1;
            }
            case 11: {
                return R.string.zhiganhui2;
            }
            case 12: {
                return R.string.zhiganhui3;
            }
            case 13: {
                return R.string.zhiganhui4;
            }
            case 14: {
                return R.string.zhiganhui5;
            }
            case 15: {
                return R.string.zhiganhui6;
            }
            case 16: {
                return R.string.zhiganhui7;
            }
            case 17: {
                return R.string.zhiganhui8;
            }
            case 18: {
                return R.string.bailiang1;
            }
            case 19: {
                return R.string.bailiang2;
            }
            case 20: {
                return R.string.bailiang3;
            }
            case 21: {
                return R.string.bailiang4;
            }
            case 22: {
                return R.string.bailiang5;
            }
            case 23: {
                return R.string.bailiang6;
            }
            case 24: {
                return R.string.bailiang7;
            }
            case 25: {
                return R.string.fennen1;
            }
            case 26: {
                return R.string.fennen2;
            }
            case 27: {
                return R.string.fennen3;
            }
            case 28: {
                return R.string.fennen5;
            }
            case 29: {
                return R.string.fennen6;
            }
            case 30: {
                return R.string.fennen7;
            }
            case 31: {
                return R.string.fennen8;
            }
            case 32: {
                return R.string.lengsediao1;
            }
            case 33: {
                return R.string.lengsediao2;
            }
            case 34: {
                return R.string.lengsediao3;
            }
            case 35: {
                return R.string.lengsediao4;
            }
            case 36: {
                return R.string.lengsediao7;
            }
            case 37: {
                return R.string.lengsediao8;
            }
            case 38: {
                return R.string.lengsediao11;
            }
            case 39: {
                return R.string.nuansediao1;
            }
            case 40: {
                return R.string.nuansediao2;
            }
            case 41: {
                return R.string.gexing1;
            }
            case 42: {
                return R.string.gexing2;
            }
            case 43: {
                return R.string.gexing3;
            }
            case 44: {
                return R.string.gexing4;
            }
            case 45: {
                return R.string.gexing5;
            }
            case 46: {
                return R.string.gexing7;
            }
            case 47: {
                return R.string.gexing10;
            }
            case 48: {
                return R.string.gexing11;
            }
            case 49: {
                return R.string.xiaoqingxin1;
            }
            case 50: {
                return R.string.xiaoqingxin3;
            }
            case 51: {
                return R.string.xiaoqingxin4;
            }
            case 52: {
                return R.string.xiaoqingxin6;
            }
            case 53: {
                return R.string.heibai1;
            }
            case 54: {
                return R.string.heibai2;
            }
            case 55: {
                return R.string.heibai3;
            }
            case 56: {
                return R.string.heibai4;
            }
            default: {
                throw null;
            }
        }
    }

    /**
     * Java evaluates the arguments left to right, so an index outside 1 to 56 throws
     * NullPointerException from getFilterIconResId before the other lookups run or any FilterItem
     * is built. For index 10, the item gets demo_icon_zhiganhui1, R.string.zhiganhui1,
     * "zhiganhui1" and the label from getFilterLabel(10).
     */
    public static final FilterItem createFilterItem(final int n) {
        return new FilterItem(getFilterIconResId(n), getFilterLabelResId(n), getFilterResName(n), getFilterLabel(n));
    }
}
