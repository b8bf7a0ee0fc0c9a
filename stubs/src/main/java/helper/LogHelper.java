// Stand-in for the build's shared outlined helpers that the library copies call (the push core,
// the GIF decoder, the Facebook login codes): a StringBuilder started with a text, and the int
// codes 1..n of an enum the build turned into ints.
package helper;

public final class LogHelper {
    private LogHelper() {
    }

    public static StringBuilder newBuilder(String text) {
        return new StringBuilder(text);
    }

    public static StringBuilder buildPrefix(String text) {
        return new StringBuilder(text);
    }

    public static StringBuilder withPrefix(String text) {
        return new StringBuilder(text);
    }

    public static int[] d(int count) {
        int[] codes = new int[count];
        for (int i = 0; i < count; i++) {
            codes[i] = i + 1;
        }
        return codes;
    }
}
