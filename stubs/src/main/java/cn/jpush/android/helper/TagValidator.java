// Stand-in for the push SDK's TagValidator (cn.jpush.android.helper): a tag or alias is 1 to 40
// bytes of letters, digits, CJK characters, '_' and @!#$&*+=.|; the checks answer 0 when valid,
// else the error code for the request.
package cn.jpush.android.helper;

import cn.jpush.android.api.JPushInterface;

import java.util.Set;
import java.util.regex.Pattern;

public final class TagValidator {
    private static final Pattern VALID = Pattern.compile("^[\\u4E00-\\u9FA50-9a-zA-Z_!@#$&*+=.|]+$");

    private TagValidator() {
    }

    public static boolean isValidTag(String tag) {
        return tag != null && tag.getBytes().length <= 40 && VALID.matcher(tag).matches();
    }

    public static int validateAlias(String alias) {
        if (alias == null) {
            return JPushInterface.ErrorCode.EMPTY_PARAMETER;
        }
        if (alias.isEmpty()) {
            return 0;
        }
        return isValidTag(alias) ? 0 : JPushInterface.ErrorCode.GENERAL_ERROR;
    }

    public static int validateTags(Set<String> tags) {
        if (tags == null) {
            return JPushInterface.ErrorCode.EMPTY_PARAMETER;
        }
        for (String tag : tags) {
            if (!isValidTag(tag)) {
                return JPushInterface.ErrorCode.GENERAL_ERROR;
            }
        }
        return 0;
    }
}
