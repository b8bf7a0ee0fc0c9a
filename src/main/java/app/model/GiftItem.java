/*
 * Mutable holder with no behavior whose fields start empty or zero; unlike the record and message
 * types it is not Serializable, so it cannot be put into an intent as a Serializable extra.
 */
package app.model;

/**
 * One gift of the gift list (ID, STAT, MUCH, CODE, TITLE, MEMO, URL, PHOTO), kept in
 * AppState.tags; AppState.labels maps its code to its index there.
 */
public final class GiftItem {

	public String id = "";
	public int stat = 0;
	/** The price in points. */
	public double much = 0;
	public String code = "";
	public String title = "";
	public String memo = "";
	public String url = "";
	public String photo = "";
	public String value = "";
	/** 1 while the gift is the selected one in a gift grid. */
	public int selected = 0;

}
