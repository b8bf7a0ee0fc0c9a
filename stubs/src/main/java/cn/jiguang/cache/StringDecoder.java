// Stand-in for the push core's char[]-to-String helper (also seen as StringCodec, CharStrings and
// k_2.a). The push core's string tables are hidden and their literals are empty here; this helper
// decodes nothing: it only makes a String of the chars it is handed.
package cn.jiguang.cache;

public final class StringDecoder {
    private StringDecoder() {
    }

    public static String decode(char[] chars) {
        return new String(chars);
    }
}
