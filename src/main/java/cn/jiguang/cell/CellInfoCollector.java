/*
 * Collects records of the serving and visible cell towers from the TelephonyManager into a JSON
 * array, removes duplicates, keeps the result in cells, and then signals the callback. collect()
 * first reads the operator name, a coarse network-type bucket, a detail name and the MCC/MNC into
 * fields. buildCellJson stamps those fields onto every record. collect() then turns each
 * getAllCellInfo() entry into a record. When that list is null or empty, collect() instead
 * registers a CellStateListener for signal-strength updates. That listener stores the reported
 * strength, calls appendCellLocations to build records from the current cell location and the
 * neighbouring cells, and then calls stopListening. Callers read the result with getCells and
 * reset it with clearCells.
 */
package cn.jiguang.cell;

import android.content.Context;
import android.telephony.CellIdentityCdma;
import android.telephony.CellIdentityGsm;
import android.telephony.CellIdentityLte;
import android.telephony.CellIdentityWcdma;
import android.telephony.CellInfo;
import android.telephony.CellInfoCdma;
import android.telephony.CellInfoGsm;
import android.telephony.CellInfoLte;
import android.telephony.CellInfoWcdma;
import android.telephony.CellLocation;
import android.telephony.CellSignalStrengthCdma;
import android.telephony.CellSignalStrengthGsm;
import android.telephony.CellSignalStrengthLte;
import android.telephony.CellSignalStrengthWcdma;
import android.telephony.NeighboringCellInfo;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;

import cn.jiguang.cache.StringDecoder;
import cn.jiguang.device.ContextUtil;
import cn.jpush.android.helper.Logger;
import cn.jiguang.storage.AppConfig;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class CellInfoCollector {
    /**
     * Stays null when getSystemService throws in the constructor. In that case collect gathers
     * nothing and only logs before calling notifyCallback.
     */
    private CellCollectCallback callback;
    private Context context;
    /**
     * -1 means the operator code could not be read. collect resets both values to -1 before each
     * lookup.
     */
    private int mcc = -1;
    private int mnc = -1;
    private String networkType = "";
    private String networkDetail = "";
    private String operatorName = "";
    /**
     * Null only when the system-service lookup threw. stopListening checks for null, but the other
     * methods use it directly.
     */
    private TelephonyManager telephonyManager = null;
    private CellStateListener listener;
    /**
     * Starts at 0 and is changed only by CellStateListener through setSignalStrength.
     * appendCellLocations puts it on the serving-cell record.
     */
    private int signalStrength = 0;
    /**
     * Null until storeCells succeeds and again after clearCells. Otherwise it holds the last
     * deduplicated array.
     */
    private JSONArray cells = null;

    /**
     * Static accessor so the listener in the same package can read the stored strength.
     */
    public static int getSignalStrength(CellInfoCollector collector) {
        return collector.signalStrength;
    }

    /**
     * Returns the value it stored, so a caller can use the assignment result directly.
     */
    public static int setSignalStrength(CellInfoCollector collector, int signalStrength) {
        collector.signalStrength = signalStrength;
        return signalStrength;
    }

    // The network operator code is MCC (first three digits) followed by MNC
    private static int parseMnc(String str) {
        // Takes everything after the first three characters. For example, "46001" gives "01",
        // which is 1. A string longer than six characters returns -1 without parsing. A parse or
        // substring failure is logged and also yields -1.
        try {
            if (str.length() <= 6) {
                return Integer.parseInt(str.substring(3, str.length()));
            }
        } catch (Exception e) {
            Logger.error(strings[0], strings[15], e);
        }
        return -1;
    }

    /**
     * Combines one cell's strength, id and area code with the mcc, mnc, network type, detail and
     * operator name left by the last collect, plus a timestamp from AppConfig. If a put throws,
     * the error is printed and the partly filled object is still returned. Callers therefore
     * always receive a non-null object.
     */
    private JSONObject buildCellJson(int signalStrength, int cellId, int location) {
        JSONObject json = new JSONObject();
        try {
            json.put(strings[12], this.mnc);
            json.put(strings[8], cellId);
            json.put(strings[10], this.networkType);
            json.put(strings[5], signalStrength);
            json.put(strings[13], this.mcc);
            json.put(strings[6], this.operatorName);
            json.put(strings[4], location);
            json.put(strings[9], this.networkDetail);
            long currentTimeMillis = AppConfig.currentTimeMillis();
            Logger.info(strings[0], strings[11] + currentTimeMillis);
            json.put(strings[7], currentTimeMillis);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }

    public final void collect() {
        // Without a callback nothing is gathered, but control still reaches notifyCallback at the
        // end, which logs the missing callback.
        if (this.callback == null) {
            Logger.warn(strings[0], strings[18]);
        } else {
            String str;
            CellLocation cellLocation;
            try {
                // An exception here is treated the same as having no cell location.
                cellLocation = this.telephonyManager.getCellLocation();
            } catch (Exception e) {
                Logger.error(strings[0], strings[32], e);
                cellLocation = null;
            }
            // All gathering hangs on a non-null cell location. Without one, only a warning is
            // logged, cells keeps its old value, and notifyCallback still runs.
            if (cellLocation != null) {
                // Resets the shared fields so a lookup that fails below cannot leave values from
                // an earlier run on the new records.
                this.mcc = -1;
                this.mnc = -1;
                this.networkType = "";
                this.networkDetail = "";
                this.operatorName = "";
                this.operatorName = this.telephonyManager.getNetworkOperatorName();
                int networkType = this.telephonyManager.getNetworkType();
                Logger.debug(strings[20], strings[22] + networkType);
                // Per the TelephonyManager constants, 4, 5, 6, 7, 12 and 14 are the CDMA family
                // (CDMA, EVDO 0/A/B, 1xRTT, eHRPD) and 13 is LTE. Every other value, including
                // unknown (0), falls into the third bucket.
                if (networkType == 4 || networkType == 7 || networkType == 5 || networkType == 6 || networkType == 12 || networkType == 14) {
                    str = strings[25];
                } else if (networkType == 13) {
                    str = strings[19];
                } else {
                    str = strings[23];
                }
                Logger.debug(strings[20], strings[21] + str);
                this.networkType = str;
                // Queries getNetworkType a second time rather than reusing the value read above.
                this.networkDetail = ContextUtil.getNetworkTypeName(this.context, this.telephonyManager.getNetworkType());
                Logger.debug(strings[0], strings[24] + this.networkType + strings[27] + this.operatorName + strings[29] + this.networkDetail);
                try {
                    String networkOperator = this.telephonyManager.getNetworkOperator();
                    // The length check keeps substring(0, 3) in range. For example, "46001" sets
                    // mcc 460 and mnc 1. If the MCC parse throws, both stay -1; if only the MNC
                    // fails, parseMnc returns -1 itself.
                    if (networkOperator.length() > 3) {
                        this.mcc = Integer.parseInt(networkOperator.substring(0, 3));
                        this.mnc = parseMnc(networkOperator);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                JSONArray cellArray = new JSONArray();
                List<CellInfo> allCellInfo = null;
                try {
                    // Exceptions are logged at trace level and leave the list null, which leads
                    // into the listener fallback below.
                    allCellInfo = this.telephonyManager.getAllCellInfo();
                } catch (Exception e) {
                    Logger.trace(strings[0], strings[31] + e);
                }
                Logger.debug(strings[0], strings[30] + (allCellInfo != null ? allCellInfo.size() : 0));
                // With no cell list, collect returns early and skips storeCells and
                // notifyCallback. The callback then fires later from appendCellLocations when the
                // listener gets a signal update, or at once from startListening if registration
                // fails.
                if (allCellInfo == null || allCellInfo.size() == 0) {
                    startListening();
                    return;
                }
                for (CellInfo cellInfo : allCellInfo) {
                    JSONObject buildCellJsonForType;
                    // A null entry is only logged. It fails every instanceof test below and is
                    // skipped by the final else.
                    if (cellInfo == null) {
                        Logger.warn(strings[0], strings[26]);
                    }
                    // Each branch passes the dBm strength, a cell id, an area code and the type
                    // code. A null result means the id failed the range test, and continue drops
                    // the entry.
                    if (cellInfo instanceof CellInfoLte) {
                        CellInfoLte cellInfoLte = (CellInfoLte) cellInfo;
                        CellSignalStrengthLte cellSignalStrength = cellInfoLte.getCellSignalStrength();
                        CellIdentityLte cellIdentity = cellInfoLte.getCellIdentity();
                        // LTE uses the cell identity (ci) as the id and the tracking area code as
                        // the location.
                        buildCellJsonForType = buildCellJsonForType(cellSignalStrength.getDbm(), cellIdentity.getCi(), cellIdentity.getTac(), 0);
                        if (buildCellJsonForType == null) {
                            continue;
                        }
                    } else if (cellInfo instanceof CellInfoGsm) {
                        CellInfoGsm cellInfoGsm = (CellInfoGsm) cellInfo;
                        CellSignalStrengthGsm cellSignalStrength = cellInfoGsm.getCellSignalStrength();
                        CellIdentityGsm cellIdentity = cellInfoGsm.getCellIdentity();
                        buildCellJsonForType = buildCellJsonForType(cellSignalStrength.getDbm(), cellIdentity.getCid(), cellIdentity.getLac(), 1);
                        if (buildCellJsonForType == null) {
                            continue;
                        }
                    } else if (cellInfo instanceof CellInfoCdma) {
                        CellInfoCdma cellInfoCdma = (CellInfoCdma) cellInfo;
                        CellSignalStrengthCdma cellSignalStrength = cellInfoCdma.getCellSignalStrength();
                        CellIdentityCdma cellIdentity = cellInfoCdma.getCellIdentity();
                        // CDMA uses the base station id as the id and the network id as the
                        // location.
                        buildCellJsonForType = buildCellJsonForType(cellSignalStrength.getDbm(), cellIdentity.getBasestationId(), cellIdentity.getNetworkId(), 2);
                        if (buildCellJsonForType == null) {
                            continue;
                        }
                    } else if (cellInfo instanceof CellInfoWcdma) {
                        CellInfoWcdma cellInfoWcdma = (CellInfoWcdma) cellInfo;
                        CellSignalStrengthWcdma cellSignalStrength = cellInfoWcdma.getCellSignalStrength();
                        CellIdentityWcdma cellIdentity = cellInfoWcdma.getCellIdentity();
                        buildCellJsonForType = buildCellJsonForType(cellSignalStrength.getDbm(), cellIdentity.getCid(), cellIdentity.getLac(), 3);
                        if (buildCellJsonForType == null) {
                            continue;
                        }
                    } else {
                        // Any other CellInfo subclass produces no record.
                        continue;
                    }
                    cellArray.put(buildCellJsonForType);
                }
                // Replaces cells even when every entry was skipped. In that case cells becomes an
                // empty array, not null.
                storeCells(cellArray);
            } else {
                Logger.warn(strings[0], strings[28]);
            }
        }
        // Reached after storing records, after the no-location warning, or when there is no
        // callback.
        notifyCallback();
    }

    // cellType: 0 = LTE, 1 = GSM, 2 = CDMA, 3 = WCDMA; ids outside the valid range are dropped
    private JSONObject buildCellJsonForType(int signalStrength, int value, int location, int cellType) {
        // LTE and WCDMA ids pass below 268435455; GSM and CDMA ids pass below 65535. For example,
        // a GSM cid of 70000 fails the second test and returns null, while a cid of 1234 is built.
        // An LTE ci of Integer.MAX_VALUE fails the first test and, not being type 1 or 2, also
        // returns null.
        if (value < 268435455 && (cellType == 0 || cellType == 3)) {
            return buildCellJson(signalStrength, value, location);
        }
        if (value >= 65535 || !(cellType == 1 || cellType == 2)) {
            return null;
        }
        return buildCellJson(signalStrength, value, location);
    }

    /**
     * Static so CellStateListener can call it. It reads the older single-cell location API and the
     * neighbouring-cell list instead of getAllCellInfo. It stores the array and notifies only when
     * a location is present; if the location is null, cellArray is left unstored and the callback
     * is not called.
     */
    public static void appendCellLocations(CellInfoCollector collector, JSONArray cellArray) {
        CellLocation cellLocation;
        try {
            cellLocation = collector.telephonyManager.getCellLocation();
        } catch (Exception e) {
            e.printStackTrace();
            cellLocation = null;
        }
        if (cellLocation != null) {
            try {
                if (cellLocation instanceof GsmCellLocation) {
                    GsmCellLocation gsmCellLocation = (GsmCellLocation) cellLocation;
                    // GSM records use cid and lac, and CDMA records use base station id and
                    // network id. Both use the strength saved by the listener rather than a
                    // per-cell reading. Any other CellLocation type adds no serving-cell record.
                    cellArray.put(collector.buildCellJson(collector.signalStrength, gsmCellLocation.getCid(), gsmCellLocation.getLac()));
                } else if (cellLocation instanceof CdmaCellLocation) {
                    CdmaCellLocation cdmaCellLocation = (CdmaCellLocation) cellLocation;
                    cellArray.put(collector.buildCellJson(collector.signalStrength, cdmaCellLocation.getBaseStationId(), cdmaCellLocation.getNetworkId()));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // This call sits outside the try blocks above, so an exception from it reaches the
            // caller before storeCells and notifyCallback.
            List<NeighboringCellInfo> neighboringCellInfo = collector.telephonyManager.getNeighboringCellInfo();
            if (neighboringCellInfo != null) {
                for (NeighboringCellInfo neighbor : neighboringCellInfo) {
                    // Convert ASU to dBm
                    int rssi = (neighbor.getRssi() * 2) - 113;
                    // For example, an rssi of 15 becomes 15 * 2 - 113 = -83 dBm, the same unit
                    // used by the getDbm values in collect.
                    int cid = neighbor.getCid();
                    int lac = neighbor.getLac();
                    // Applies the same 65535 limit that buildCellJsonForType uses for GSM ids. The
                    // lac is not checked.
                    if (cid < 65535) {
                        cellArray.put(collector.buildCellJson(rssi, cid, lac));
                    }
                }
            }
            // Stores before notifying, so the callback can already read the new cells.
            collector.storeCells(cellArray);
            collector.notifyCallback();
        }
    }

    // Keeps only entries not already present in the result
    private void storeCells(JSONArray cellArray) {
        // A null argument leaves cells unchanged.
        if (cellArray != null) {
            JSONArray uniqueCells = new JSONArray();
            try {
                for (int i = 0; i < cellArray.length(); i++) {
                    JSONObject jsonObject = cellArray.getJSONObject(i);
                    // Checks each object's JSON text against the text of everything kept so far.
                    // Because the timestamp is part of the text, only records identical in every
                    // field, including the millisecond, are dropped. Two readings of the same cell
                    // taken in different milliseconds are both kept.
                    if (!uniqueCells.toString().contains(jsonObject.toString())) {
                        uniqueCells.put(jsonObject);
                    }
                }
                // Assigned only after the whole loop finishes. A JSONException partway through
                // therefore leaves the previous cells in place.
                this.cells = uniqueCells;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * If getSystemService throws, the constructor returns before the callback is stored.
     * telephonyManager and callback then both stay null.
     */
    public CellInfoCollector(Context context, CellCollectCallback cellCollectCallback) {
        this.context = context;
        try {
            this.telephonyManager = (TelephonyManager) context.getSystemService(strings[3]);
        } catch (Exception e) {
            Logger.info(strings[0], strings[2], e);
            return;
        }
        this.callback = cellCollectCallback;
    }

    /**
     * Called from collect, appendCellLocations and the failure path of startListening. The
     * callback's onComplete runs once per call.
     */
    private void notifyCallback() {
        Logger.info(strings[0], strings[17]);
        if (this.callback != null) {
            this.callback.onComplete();
        } else {
            Logger.warn(strings[0], strings[16]);
        }
    }

    // 256 = PhoneStateListener.LISTEN_SIGNAL_STRENGTHS
    private void startListening() {
        // A new listener is created on each call and replaces the stored reference. If
        // registration throws, the callback is notified at once so the caller still gets a
        // completion signal.
        try {
            this.listener = new CellStateListener(this);
            this.telephonyManager.listen(this.listener, 256);
        } catch (Exception e) {
            Logger.warn(strings[0], strings[1] + e.getMessage());
            notifyCallback();
        }
    }

    /**
     * Returns the array held by this collector, or null if nothing has been stored or clearCells
     * ran.
     */
    public final JSONArray getCells() {
        return this.cells;
    }

    public final void clearCells() {
        this.cells = null;
    }

    /**
     * Passing 0 (LISTEN_NONE) unregisters the listener. The call is skipped if no listener was
     * ever created or no TelephonyManager exists.
     */
    public final void stopListening() {
        Logger.info(strings[0], strings[14]);
        try {
            if (this.telephonyManager != null && this.listener != null) {
                this.telephonyManager.listen(this.listener, 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Filled once by the static block below. Its entries serve as log tags, log messages, the
     * system-service name and the JSON keys used above.
     */
    private static final String[] strings;

    // Decodes the string table: each character is XORed with a five-value rotating key
    static {
        // Each pass XORs every character of str with the key chosen by its position mod 5, hands
        // the result to StringDecoder.decode, and stores it at index. For example, position 7 uses
        // 7 % 5 = 2 and therefore XORs with 11. The state switch then advances index from 0 to 32,
        // filling all 33 slots.
        String[] strArr = new String[33];
        int index = 0;
        String str = "";
        int state = -1;
        decodeLoop:
        while (true) {
            char[] toCharArray = str.toCharArray();
            int pos = 0;
            // The do-while touches at least one character before checking the length.
            do {
                char c = toCharArray[pos];
                switch (pos % 5) {
                    case 0:
                        c ^= 65;
                        break;
                    case 1:
                        c ^= 126;
                        break;
                    case 2:
                        c ^= 11;
                        break;
                    case 3:
                        c ^= 104;
                        break;
                    default:
                        c ^= 111;
                        break;
                }
                toCharArray[pos] = c;
                pos++;
            } while (pos < toCharArray.length);
            String decoded = StringDecoder.decode(toCharArray);
            // After the first pass, state is always index - 1. Each case stores the decoded text
            // and moves both values forward by one.
            switch (state) {
                case 0:
                    strArr[index] = decoded;
                    str = "";
                    state = 1;
                    index = 2;
                    break;
                case 1:
                    strArr[index] = decoded;
                    str = "";
                    state = 2;
                    index = 3;
                    break;
                case 2:
                    strArr[index] = decoded;
                    str = "";
                    state = 3;
                    index = 4;
                    break;
                case 3:
                    strArr[index] = decoded;
                    str = "";
                    state = 4;
                    index = 5;
                    break;
                case 4:
                    strArr[index] = decoded;
                    str = "";
                    state = 5;
                    index = 6;
                    break;
                case 5:
                    strArr[index] = decoded;
                    str = "";
                    state = 6;
                    index = 7;
                    break;
                case 6:
                    strArr[index] = decoded;
                    str = "";
                    state = 7;
                    index = 8;
                    break;
                case 7:
                    strArr[index] = decoded;
                    str = "";
                    state = 8;
                    index = 9;
                    break;
                case 8:
                    strArr[index] = decoded;
                    str = "";
                    state = 9;
                    index = 10;
                    break;
                case 9:
                    strArr[index] = decoded;
                    str = "";
                    state = 10;
                    index = 11;
                    break;
                case 10:
                    strArr[index] = decoded;
                    str = "";
                    state = 11;
                    index = 12;
                    break;
                case 11:
                    strArr[index] = decoded;
                    str = "";
                    state = 12;
                    index = 13;
                    break;
                case 12:
                    strArr[index] = decoded;
                    str = "";
                    state = 13;
                    index = 14;
                    break;
                case 13:
                    strArr[index] = decoded;
                    str = "";
                    state = 14;
                    index = 15;
                    break;
                case 14:
                    strArr[index] = decoded;
                    str = "";
                    state = 15;
                    index = 16;
                    break;
                case 15:
                    strArr[index] = decoded;
                    str = "";
                    state = 16;
                    index = 17;
                    break;
                case 16:
                    strArr[index] = decoded;
                    str = "";
                    state = 17;
                    index = 18;
                    break;
                case 17:
                    strArr[index] = decoded;
                    str = "";
                    state = 18;
                    index = 19;
                    break;
                case 18:
                    strArr[index] = decoded;
                    str = "";
                    state = 19;
                    index = 20;
                    break;
                case 19:
                    strArr[index] = decoded;
                    str = "";
                    state = 20;
                    index = 21;
                    break;
                case 20:
                    strArr[index] = decoded;
                    str = "";
                    state = 21;
                    index = 22;
                    break;
                case 21:
                    strArr[index] = decoded;
                    str = "";
                    state = 22;
                    index = 23;
                    break;
                case 22:
                    strArr[index] = decoded;
                    str = "";
                    state = 23;
                    index = 24;
                    break;
                case 23:
                    strArr[index] = decoded;
                    str = "";
                    state = 24;
                    index = 25;
                    break;
                case 24:
                    strArr[index] = decoded;
                    str = "";
                    state = 25;
                    index = 26;
                    break;
                case 25:
                    strArr[index] = decoded;
                    str = "";
                    state = 26;
                    index = 27;
                    break;
                case 26:
                    strArr[index] = decoded;
                    str = "";
                    state = 27;
                    index = 28;
                    break;
                case 27:
                    strArr[index] = decoded;
                    str = "";
                    state = 28;
                    index = 29;
                    break;
                case 28:
                    strArr[index] = decoded;
                    str = "";
                    state = 29;
                    index = 30;
                    break;
                case 29:
                    strArr[index] = decoded;
                    str = "";
                    state = 30;
                    index = 31;
                    break;
                case 30:
                    strArr[index] = decoded;
                    str = "";
                    state = 31;
                    index = 32;
                    break;
                // The last state stores slot 32 and leaves the loop, ending the table.
                case 31:
                    strArr[index] = decoded;
                    break decodeLoop;
                // Runs only on the first pass, while state is still -1. It fills slot 0 and starts
                // the sequence at state 0, index 1.
                default:
                    strArr[index] = decoded;
                    str = "";
                    state = 0;
                    index = 1;
                    break;
            }
        }
        strings = strArr;
    }
}
