/*
 * Process-wide static store shared by the whole app: one AppConfig, the lists of channels, rooms,
 * records and options, and three service source/config pairs. The status string picks which pair
 * selectSource and selectConfig return. The upsert and add helpers scan a list linearly and
 * compare keys ignoring case, so a list holds at most one entry per key only when every write goes
 * through them.
 */
package app.model;

import java.util.ArrayList;
import java.util.HashMap;

import android.support.v4.media.ServiceSource;

public final class AppState {

	/**
	 * Built when AppState is first loaded, so AppConfig's property reads run at that moment.
	 */
	public static final AppConfig config = new AppConfig();
	public static final int defaultCode = -1;
	
	public static final ArrayList<UserEntry> channels = new ArrayList<>();
	
	public static final ArrayList<UserEntry> filters = new ArrayList<>();
	
	public static final ArrayList messages = new ArrayList();
	public static final ArrayList messageQueue = new ArrayList();
	public static final ArrayList<UserEntry> history = new ArrayList<>();
	public static final ArrayList<UserEntry> pending = new ArrayList<>();
	public static final ArrayList<UserEntry> favorites = new ArrayList<>();
	public static final ArrayList hotList = new ArrayList();
	public static final ArrayList newList = new ArrayList();
	
	/**
	 * Only "A_ONLINE", "A_GOOD" and "A_TRADE" (any case) select a pair; the initial "ONLINE"
	 * matches none and falls back to the online pair.
	 */
	public static String status = "ONLINE";
	
	public static final ServiceSource onlineSource = new ServiceSource();
	public static final Option onlineConfig = new Option();
	
	public static final ServiceSource tradeSource = new ServiceSource();
	public static final Option tradeConfig = new Option();
	
	public static final ServiceSource goodSource = new ServiceSource();
	public static final Option goodConfig = new Option();
	
	/**
	 * Created lazily by getInstance; every field here is static, so the instance carries no state
	 * of its own.
	 */
	public static AppState instance = null;
	
	public static final ArrayList<RoomInfo> rooms = new ArrayList<>();
	public static final ArrayList users = new ArrayList();
	public static final HashMap cache = new HashMap();
	public static final ArrayList fileRecords = new ArrayList();
	public static final ArrayList<VersionEntry> gifts = new ArrayList<>();
	public static final ArrayList<GiftItem> tags = new ArrayList<>();
	public static final HashMap<String, Integer> labels = new HashMap<>();
	public static final ArrayList<StickerItem> schedules = new ArrayList<>();
	
	public static final RoomInfo emptyRecord = new RoomInfo();
	public static final EndpointInfo emptySettings = new EndpointInfo();
	
	public static boolean ready = true;
	
    public static long lastTime = 0;
    public static final HashMap<String, Integer> settings = new HashMap<>();
    public static final ArrayList options = new ArrayList();
    public static String sid = "0";
    public static String uid = "0";
    public static String mid = "0";
    public static final ArrayList details = new ArrayList();
	
	/**
	 * Returns the first channel whose name equals the argument ignoring case, or null when none
	 * does or the list is empty.
	 */
	public static UserEntry findChannel(String name) {
		for (int i = 0; i < AppState.channels.size(); i++) {
			if(((UserEntry)AppState.channels.get(i)).name.equalsIgnoreCase(name)) {
				return (UserEntry)AppState.channels.get(i);
			}
		}
		return null;
	}
	
	/**
	 * Any status outside the three known names, including an empty one, returns onlineSource, the
	 * same as "A_ONLINE".
	 */
	public static ServiceSource selectSource() {
		
		if(AppState.status.equalsIgnoreCase("A_ONLINE"))
			return AppState.onlineSource;
		if(AppState.status.equalsIgnoreCase("A_GOOD"))
			return AppState.goodSource;
		if(AppState.status.equalsIgnoreCase("A_TRADE"))
			return AppState.tradeSource;

		return AppState.onlineSource;
		
	}
	
	/**
	 * Uses the same status mapping as selectSource, so the returned source and config always
	 * belong to the same pair.
	 */
	public static Option selectConfig() {
		
		if(AppState.status.equalsIgnoreCase("A_ONLINE"))
			return AppState.onlineConfig;
		if(AppState.status.equalsIgnoreCase("A_GOOD"))
			return AppState.goodConfig;
		if(AppState.status.equalsIgnoreCase("A_TRADE"))
			return AppState.tradeConfig;

		return AppState.onlineConfig;
		
	}
	
	/**
	 * The first call creates the instance and each later call returns that same object.
	 */
	public static AppState getInstance() {

		if (AppState.instance == null) {
			AppState.instance = new AppState();
		}
		
		return AppState.instance;
	}
	
	/**
	 * Maps a result code string to a fixed user hint by case-insensitive comparison; "-111" and
	 * "111" yield an empty hint, and an unknown code such as "-5" becomes
	 * "=============-5=============\n".
	 */
	public static String errorMessage(String json) {
        String hint = "";
        if(json.equalsIgnoreCase("999")) {
            hint = "連線完成";
        } else if(json.equalsIgnoreCase("-111") || json.equalsIgnoreCase("111")) {
        	hint = "";
        } else if(json.equalsIgnoreCase("-101")) {
            hint = "您發言太頻繁~每一秒鐘只能送出一句發言";
        } else if(json.equalsIgnoreCase("-406")) {
            hint = "您必需付費啟動一對一才可以發言";
        } else if(json.equalsIgnoreCase("-405")) {
            hint = "您必需啟動一對一才可以發言";
        } else if(json.equalsIgnoreCase("-4040")) {
            hint = "您必需等主持人同意你邀請並開始計費才可以發言";
        } else if(json.equalsIgnoreCase("-404")) {
            hint = "您必需啟動一對一才可以發言";
        } else if(json.equalsIgnoreCase("-403")) {
            hint = "您必需啟動一對多才可以發言";
        } else if(json.equalsIgnoreCase("-402")) {
            hint = "您必需[購買過點數會員]才可以發言";
        } else if(json.equalsIgnoreCase("-401")) {
            hint = "您必需是[會員]才可以發言";
        } else if(json.equalsIgnoreCase("-660")) {
            hint = "不可以對自己發言";
        } else if(json.equalsIgnoreCase("-666")) {
            hint = "您的對象不在線上";
        } else if(json.equalsIgnoreCase("-777")) {
            hint = "發言不當被請出聊天室";
        } else if(json.equalsIgnoreCase("-888")) {
            hint = "名字重覆~請更改名字重新登入";
        } else if(json.equalsIgnoreCase("-10")) {
            hint = "會員必需啟動一對一才能和主播雙向視訊";
        } else if(json.equalsIgnoreCase("106")) {
            hint = "主播視訊準備中請稍候~目前不可啟動一對多視訊";
        } else if(json.equalsIgnoreCase("107")) {
            hint = "主播視訊準備中請稍候~目前不可啟動一對一視訊";
        } else if(json.equalsIgnoreCase("206")) {
            hint = "點數不足不可啟動一對多視訊";
        } else if(json.equalsIgnoreCase("207")) {
            hint = "點數不足不可啟動一對一視訊";
        } else {
            hint = "=============" + json + "=============\n";
        }
        return hint;

	}
	
	/**
	 * Finds the first detail with the same key ignoring case; when found, it copies key and value
	 * into the stored object, so the stored key takes the new casing, otherwise it appends the
	 * given pair itself.
	 */
	public static void upsertDetail(LabelPair pair) {
		int idx = -1;
		for (int i = 0; i < AppState.details.size(); i++) {
			LabelPair record = ((LabelPair)AppState.details.get(i));
			if(record.key.equalsIgnoreCase(pair.key)) {
				idx = i;
				break;
			}
		}
		if (idx == -1) {
			AppState.details.add(pair);
		} else {
			((LabelPair)AppState.details.get(idx)).key = pair.key;
			((LabelPair)AppState.details.get(idx)).value = pair.value;
		}
		
	}
	
	/**
	 * Appends only when no stored option has the same text ignoring case; an existing match is
	 * left unchanged.
	 */
	public static void upsertOption(SingleText option) {
		int idx = -1;
		for (int i = 0; i < AppState.options.size(); i++) {
			SingleText record = ((SingleText)AppState.options.get(i));
			if(record.text.equalsIgnoreCase(option.text)) {
				idx = i;
				break;
			}
		}
		if (idx == -1) {
			AppState.options.add(option);
		}
		
	}
	
	/**
	 * Treats a record as a duplicate when actionData and uid match ignoring case and count is
	 * equal; duplicates are dropped, not merged.
	 */
	public static void addRecord(GiftRecord r) {
		int idx = -1;
		for (int i = 0; i < AppState.fileRecords.size(); i++) {
			GiftRecord record = ((GiftRecord)AppState.fileRecords.get(i));
			if(record.actionData.equalsIgnoreCase(r.actionData) && record.count == r.count && record.uid.equalsIgnoreCase(r.uid)) {
				idx = i;
				break;
			}
		}
		if (idx == -1) {
			AppState.fileRecords.add(r);
		}
		
	}
	
	/**
	 * Keeps only rooms whose status is "1". Example: a new key with status "1" is appended, a
	 * known key with status "1" gets its key, title, label and note copied into the stored object,
	 * a known key with any other status is removed, and a new key with another status is ignored.
	 */
	public static void upsertRoom(RoomInfo record) {
		int idx = -1;
		for (int i = 0; i < AppState.rooms.size(); i++) {
			RoomInfo user = ((RoomInfo)AppState.rooms.get(i));
			if(user.key.equalsIgnoreCase(record.key)) {
				idx = i;
				break;
			}
		}
		if (idx == -1) {
			if(record.status.equalsIgnoreCase("1"))
				AppState.rooms.add(record);
		} else {
			if(record.status.equalsIgnoreCase("1")) {
				((RoomInfo)AppState.rooms.get(idx)).key = record.key;
				((RoomInfo)AppState.rooms.get(idx)).title = record.title;
				((RoomInfo)AppState.rooms.get(idx)).label = record.label;
				((RoomInfo)AppState.rooms.get(idx)).note = record.note;
			} else {
				AppState.rooms.remove(idx);
			}
		}
		
	}

}
