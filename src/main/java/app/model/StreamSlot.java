/*
 * Serializable holder with public mutable fields that start empty, zero or false. The same class
 * serves as a screen tile and as a broadcast payload, so what state means depends on where the
 * object came from. The fixed serialVersionUID lets a slot sent as an intent extra deserialize on
 * the receiving side.
 */
package app.model;

import java.io.Serializable;

/**
 * One video tile of a room (slot 0 to 9 of U_PLAY_TOP_VIDEO4.slots), and the DATA extra of the
 * FCS_CHAT3_U_PLAY and U_PLAY_STOP broadcasts. In a broadcast, state is the slot index (STAT 1
 * to 9); in a tile it is 2 for the main tile, 1 for a sub tile and 0 for an empty one. source is
 * "PLAY" or "PUBLISH".
 */
public final class StreamSlot implements Serializable {

	private static final long serialVersionUID = 6147280349528375231L;

	public String aid = "";
	/**
	 * Check the origin first: state 1 is slot index 1 in a broadcast but a sub tile in a tile, and
	 * 2 is likewise index 2 or the main tile.
	 */
	public int state = 0;
	public String source = "";
	public String userId = "";
	public String label = "";
	/** The stream name (ANAME). */
	public String streamName = "";
	/** The stream TYPE. */
	public String mode = "";
	public String videoFlag = "";
	public String audioFlag = "";
	/** The MX value, "3" or "4". */
	public String codec = "";
	/** The server IP of the stream. */
	public String host = "";
	public String port = "";
	public String extra = "";
	public String url = "";
	public String playUrl = "";
	public boolean playing = false;
	public double resetState = 0;
	public int order = 0;
	public int index = 0;
	public int chatNo = 0;
	public int point = 0;
	public String nickname = "";
	public String sex = "";
	public String photo = "";
	public String level = "";
	public String title = "";
	public String note = "";
	public String key = "";
	public String region = "";
	public String roomKey = "";
	public String roomId = "";
	public String channel = "";
	public String address = "";
	public String remark = "";
	public String extraInfo = "";
	public String extraData = "";
	public double amount = 0;

}
