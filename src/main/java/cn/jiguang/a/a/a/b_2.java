/*
 * Holds four strings, set through single-letter setters and read back through getters. toString
 * labels and quotes them using the decoded string table.
 */
package cn.jiguang.a.a.a;

import cn.jiguang.cache.StringDecoder;
import app.sdk.IntentFactory;

public final class b_2 {
    private static final String[] z;
    private String a;
    private String b;
    private String c;
    private String d;

    static {
        // Four rounds fill z at indices 0, 1, 2 and 3 in that order as the state moves -1, 0, 1,
        // 2. Each round applies a position-keyed XOR followed by StringDecoder.decode.
        String[] decoded = new String[4];
        String encoded = "";
        int state = -1;
        int index = 0;
        outer: while (true) {
            char[] chars = encoded.toCharArray();
            int length = chars.length;
            int pos = 0;
            int counter = 0;
            int decoding;
            if (length <= 1) {
                decoding = 1;
            } else {
                counter = 0;
                decoding = 0;
            }
            while (true) {
                if (decoding != 0) {
                    counter = pos;
                    while (true) {
                        char ch = chars[pos];
                        int keyIndex = counter % 5;
                        chars[pos] = (char) (ch ^ (keyIndex != 0 ? keyIndex != 1 ? keyIndex != 2 ? keyIndex != 3 ? 36 : 78 : 64 : 1 : 105));
                        counter++;
                        if (length != 0) {
                            break;
                        }
                        pos = length;
                    }
                    decoding = 0;
                    continue;
                }
                if (length <= counter) {
                    String value = StringDecoder.decode(chars);
                    if (state != 0) {
                        if (state != 1) {
                            if (state == 2) {
                                decoded[index] = value;
                                z = decoded;
                                break outer;
                            }
                            decoded[index] = value;
                            encoded = "";
                            state = 0;
                            index = 1;
                        } else {
                            decoded[index] = value;
                            encoded = "";
                            state = 2;
                            index = 3;
                        }
                    } else {
                        decoded[index] = value;
                        encoded = "";
                        state = 1;
                        index = 2;
                    }
                    break;
                }
                pos = counter;
                decoding = 1;
            }
        }
    }

    public final String a() {
        return a;
    }

    /**
     * Returns field c, not b. Field b is read only by toString.
     */
    public final String b() {
        return c;
    }

    /**
     * Returns field d.
     */
    public final String c() {
        return d;
    }

    @Override
    public final String toString() {
        String[] strings;
        // Appends z[0], a quoted field a, z[3], a quoted b, z[2], a quoted c and z[1]. It then
        // hands this builder, d and an empty string to IntentFactory.concat for the final text.
        return IntentFactory.concat(new StringBuilder((strings = b_2.z)[0]).append(a).append('\'').append(strings[3]).append(b).append('\'')
                .append(strings[2]).append(c).append('\'').append(strings[1]), d, "");
    }

    public final void a(String a) {
        this.a = a;
    }

    public final void b(String b) {
        this.b = b;
    }

    public final void c(String c) {
        this.c = c;
    }

    public final void d(String d) {
        this.d = d;
    }
}
