/*
 * Holds a host and a port as strings, parsed from "host:port" text. Equality is judged on a
 * non-empty host alone, and the string form joins host and port with text from a table filled at
 * class load. Both fields are public and start as empty strings.
 */
package cn.jiguang.action;

import cn.jiguang.cache.StringDecoder;
import cn.jiguang.device.StringUtils;

import java.io.Serializable;

public final class AddressPair implements Serializable {
    public String host = "";
    public String port = "";

    public AddressPair() {
    }

    /** From "host:port"; without a colon the whole text is the host. */
    public AddressPair(String address) {
        // lastIndexOf splits at the final colon: "a:b:80" gives host "a:b" and port "80", "h:"
        // gives an empty port, and ":80" an empty host. A null address throws
        // NullPointerException.
        int colon = address.lastIndexOf(':');
        if (colon < 0) {
            this.host = address;
        } else {
            this.host = address.substring(0, colon);
            this.port = address.substring(colon + 1);
        }
    }

    /**
     * The port is ignored, so "h:1" equals "h:2". A pair with an empty host is never equal to
     * anything, not even to itself.
     */
    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof AddressPair)) {
            return false;
        }
        AddressPair addressPair = (AddressPair) obj;
        if (StringUtils.isEmpty(this.host) || StringUtils.isEmpty(addressPair.host)) {
            return false;
        }
        return StringUtils.isEqual(this.host, addressPair.host);
    }

    @Override
    public final String toString() {
        // The first table entry is the prefix and the second is the separator between host and
        // port.
        return strings[0] + this.host + strings[1] + this.port;
    }

    /**
     * Two-entry text table filled by the static block below.
     */
    private static final String[] strings;

    static {
        String[] strArr = new String[2];
        String string = "";
        int state = -1;
        int slot = 0;
        decode:
        while (true) {
            char[] charArray = string.toCharArray();
            int length = charArray.length;
            int pos = 0;
            int count = 0;
            int decoding = length <= 1 ? 1 : 0;
            while (true) {
                if (decoding != 0) {
                    count = pos;
                    while (true) {
                        char c = charArray[pos];
                        switch (count % 5) {
                            case 0: {
                                charArray[pos] = (char) (c ^ 'm');
                                break;
                            }
                            case 1: {
                                charArray[pos] = (char) (c ^ '2');
                                break;
                            }
                            case 2: {
                                charArray[pos] = (char) (c ^ '\"');
                                break;
                            }
                            case 3: {
                                charArray[pos] = (char) (c ^ 'B');
                                break;
                            }
                            default: {
                                charArray[pos] = (char) (c ^ '|');
                                break;
                            }
                        }
                        count++;
                        if (length != 0) {
                            break;
                        }
                        pos = length;
                    }
                    decoding = 0;
                    continue;
                }
                if (length <= count) {
                    strArr[slot] = StringDecoder.decode(charArray);
                    if (state == 0) {
                        break decode;
                    }
                    string = "";
                    state++;
                    slot = state + 1;
                    break;
                }
                pos = count;
                decoding = 1;
            }
        }
        strings = strArr;
    }
}
