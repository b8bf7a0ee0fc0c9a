/*
 * Receives one signal-strength update for CellInfoCollector, which registers this listener when
 * getAllCellInfo returns nothing. On that update it stores the GSM signal strength in the owner,
 * has appendCellLocations build, store and report records from the current cell location and the
 * neighbouring cells, logs the stored strength, and unregisters. Its string table is filled the
 * same way as the collector's, but with a different key and only two entries.
 */
package cn.jiguang.cell;

import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;

import cn.jiguang.cache.StringDecoder;
import cn.jpush.android.helper.Logger;

import org.json.JSONArray;

final class CellStateListener extends PhoneStateListener {
    /**
     * The collector whose fields this listener writes and whose listener registration it ends.
     */
    final CellInfoCollector owner;

    public CellStateListener(CellInfoCollector cellInfoCollector) {
        this.owner = cellInfoCollector;
    }

    @Override
    public final void onSignalStrengthsChanged(SignalStrength signalStrength) {
        super.onSignalStrengthsChanged(signalStrength);
        // The GSM strength is stored as reported, without conversion. appendCellLocations puts it
        // on the serving-cell record, unlike the neighbour records, which are converted to dBm.
        CellInfoCollector.setSignalStrength(this.owner, signalStrength.getGsmSignalStrength());
        JSONArray cellArray = new JSONArray();
        CellInfoCollector.appendCellLocations(this.owner, cellArray);
        Logger.warn(strings[0], strings[1] + CellInfoCollector.getSignalStrength(this.owner));
        // Unregistering right after the first update makes the listener act once. This line is
        // reached only if appendCellLocations returned normally.
        this.owner.stopListening();
    }

    private static final String[] strings;

    // Decodes the string table: each character is XORed with a five-value rotating key
    static {
        // The first pass (state -1) fills slot 0 and moves to state 0. The second pass fills slot
        // 1 and leaves the loop.
        String[] strArr = new String[2];
        int index = 0;
        String str = "";
        int state = -1;
        decodeLoop:
        while (true) {
            char[] toCharArray = str.toCharArray();
            int pos = 0;
            do {
                char c = toCharArray[pos];
                switch (pos % 5) {
                    case 0:
                        c ^= 13;
                        break;
                    case 1:
                        c ^= 20;
                        break;
                    case 2:
                        c ^= 41;
                        break;
                    case 3:
                        c ^= 34;
                        break;
                    default:
                        c ^= 113;
                        break;
                }
                toCharArray[pos] = c;
                pos++;
            } while (pos < toCharArray.length);
            String decoded = StringDecoder.decode(toCharArray);
            switch (state) {
                case 0:
                    strArr[index] = decoded;
                    break decodeLoop;
                default:
                    strArr[index] = decoded;
                    state = 0;
                    index = 1;
                    str = "";
                    break;
            }
        }
        strings = strArr;
    }
}
