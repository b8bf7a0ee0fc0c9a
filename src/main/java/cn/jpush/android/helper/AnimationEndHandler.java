/*
 * Supplies the fixed common tag for a BaseLogger. The tag is decoded once when the class loads, by
 * XORing each character with a repeating five-character key and passing the result to
 * StringDecoder, and getCommonTag returns that stored value.
 */
package cn.jpush.android.helper;

import cn.jiguang.cache.StringDecoder;
import cn.jiguang.api.BaseLogger;

public final class AnimationEndHandler
extends BaseLogger {
    private static final String commonTag;
    static {
        char[] chars = "".toCharArray();
        int length = chars.length;
        int index = 0;
        // XOR every character with a repeating five-character key; the first character is always processed
        do {
            int keyIndex = index % 5;
            char key = keyIndex != 0 ? (keyIndex != 1 ? (keyIndex != 2 ? (keyIndex != 3 ? 'C' : 'M') : '\u0012') : '\u0013') : (char)'\u0016';
            chars[index] = (char) (chars[index] ^ key);
            ++index;
        } while (length > index);
        commonTag = StringDecoder.decode((char[])chars);
    }

    @Override
    public final String getCommonTag() {
        return commonTag;
    }
}
