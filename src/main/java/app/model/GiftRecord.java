/*
 * Serializable holder with public mutable fields that start empty or zero. amount is a float and
 * count an int, and the fixed serialVersionUID keeps serialized records readable while the fields
 * stay compatible.
 */
package app.model;

import java.io.Serializable;

/**
 * One sent gift (GIFT_UPDATE or a gift log row), kept in AppState.fileRecords and shown in the
 * record panels; actionData is the gift code.
 */
public final class GiftRecord implements Serializable {

	private static final long serialVersionUID = 3319458215317546245L;

	public String actionData = "";
	public float amount = 0;
	public int count = 0;
	public String date = "";
	public String uid = "";
	public String name = "";
	public String sex = "";
	public String title = "";
	public String photo = "";
	/** The gift picture. */
	public String gphoto = "";
	public String defaultUrl = "";
	public int level = 0;
	public int chatNumber = 0;

}
