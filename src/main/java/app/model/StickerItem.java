/*
 * Mutable holder without behavior and not Serializable; its price is text, unlike GiftItem's
 * numeric much, and every field starts empty or zero.
 */
package app.model;

/**
 * One sticker of the sticker list (ID, STAT, CODE, TITLE, MEMO, URL, PHOTO), kept in
 * AppState.schedules; AppState.settings maps its code to its index there.
 */
public final class StickerItem {

	public String id = "";
	public int stat = 0;
	public String code = "";
	public String title = "";
	public String memo = "";
	public String url = "";
	public String photo = "";
	public String price = "";
	public String extraData = "";
	/** 1 while the sticker is the selected one in a sticker grid. */
	public int selected = 0;

}
