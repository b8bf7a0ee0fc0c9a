/*
 * Serializable holder whose public mutable fields all start empty or zero until filled from a
 * server row. HostComparator sorts these rows only by name, stat, nu, n, aid or the mic, cam and
 * say flags, so the other fields never affect list order. The fixed serialVersionUID lets an entry
 * sent as an intent extra deserialize in the receiving component.
 */
package app.model;

import java.io.Serializable;

/**
 * One host (room) record of the host lists (A[] rows of A_SHOW and the lobby socket: AID, STAT,
 * TITLE, MEMO, UID, NAME, SEX, UPHOTO, PHOTO, UP5, MODE, ONLINE, NU, CAM, MIC, SAY, PAY1-3, R5,
 * AR4, N), kept in AppState.channels, history, filters, pending and favorites. It also travels
 * as the DATA extra of FCS_A_SHOW_MAIN_LIST1_CLICK to open a room.
 */
public final class UserEntry implements Serializable {

	private static final long serialVersionUID = -1562489320571948226L;

	/**
	 * HostComparator compares it numerically when both values parse as a long, and as text
	 * otherwise.
	 */
	public String aid = "";
	public int stat = 0;
	public String title = "";
	public String memo = "";
	public String uid = "";
	public String name = "";
	public String sex = "";
	/** The host's own user photo (UPHOTO). */
	public String upPhoto = "";
	public String photo = "";
	public String up5 = "";
	/** The chat mode (MODE). */
	public String mode = "";
	public int online = 0;
	/** The viewer count (NU). */
	public int nu = 0;
	/**
	 * cam, mic and say together form the FCS_R5 sort key, compared mic first, then cam, then say.
	 */
	public int cam = 0;
	public int mic = 0;
	public int say = 0;
	/** The room's zone (PAY1): 2 and 5 offer only one-to-one, 4 only one-to-many. */
	public int showType = 0;
	/** The price per minute of one-to-many (PAY2) and of one-to-one (PAY3). */
	public int pay2 = 0;
	public int points = 0;
	/** The host's country code (R5), e.g. TW, CN, VN. */
	public String region = "";
	/** The host's age rating code (AR4): 0 16+, 1 21+, 2 18+. */
	public String age = "";
	/** The host's performance (N). */
	public int n = 0;
	/** When the lobby socket last updated this record, in milliseconds. */
	public long updatedAt = 0;

	public int index = 0;
	public int level = 0;
	public int type = 0;
	public int viewCount = 0;
	public int position = 0;
	public int rank = 0;
	public int point = 0;
	public int flagA = 0;
	public int flagB = 0;
	public String cover = "";
	public String extra1 = "";
	public String extra2 = "";
	public String extraA = "";
	public String extraB = "";
	public String streamId = "";
	public String roomId = "";
	public String tags = "";
	public String prefix = "";
	public String suffix = "";
	public String message = "";
	public String remark = "";
	public String description = "";
	public String group = "";
	public String banner = "";
	public String thumb = "";
	public String ownerId = "";
	public String ownerName = "";
	public String category = "";
	public String url = "";
	public String icon = "";

}
