/*
 * Plain serializable holder with public mutable fields and no behavior. Text fields start as empty
 * strings and numbers as 0, so readers need no null checks except on action. The fixed
 * serialVersionUID lets a row sent in an intent or held in the cache deserialize while the field
 * set stays compatible.
 */
package app.model;

import java.io.Serializable;

/**
 * One chat row (a SAY reply, a local echo, a system notice or an enter/leave line). It travels
 * as the DATA extra of FCS_CHAT3_SAY_OK and is cached in AppState.cache under its kid. type is
 * "SYS", "GIFT", "IN", "OUT" or empty for a plain line; state is 1 for a sent or received line
 * and -1 when sending failed.
 */
public final class ChatMessage implements Serializable {

	private static final long serialVersionUID = -2386314467405834510L;

	public String type = "";
	public int state = 0;
	public String kid = "";
	public String id = "";
	public String mid = "";
	public String lTime = "";
	public String aid = "";
	public String uid = "";
	public String name = "";
	public String sex = "";
	public String photo = "";
	public int level = 0;
	public String toUid = "";
	public String toName = "";
	public String toSex = "";
	public String toPhoto = "";
	public String pm = "";
	public String say = "";
	public String woodMood = "";
	public String data = "";
	public String dataType = "";
	public String color = "";
	public String size = "";
	/** Gift count (NU). */
	public int number = 0;
	public String date = "";
	public String time = "";
	public String text = "";
	public String extra = "";
	public String background = "";
	public String autoTo = "";
	/**
	 * Stays null unless the line carries a tap action, so check it before reading command or
	 * target.
	 */
	public ChatLineAction action = null;
	public String senderLevel = "";
	public String receiverLevel = "";
	public String emptyText = "";
	public int flag = 0;
	public int animationState = 0;
	public int chatNumber = 0;

}
