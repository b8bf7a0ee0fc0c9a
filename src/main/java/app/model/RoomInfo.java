/*
 * Serializable record for one room or listing row, with text, position, location and counter
 * fields. AppState keeps these in its rooms list, matched by key and kept only while status is
 * "1".
 */
package app.model;

import java.io.Serializable;

public final class RoomInfo implements Serializable {
	
	private static final long serialVersionUID = -4173185402983233526L;
	
	public String title = "";
	public String author = "";
	public String cover = "";
	public String url = "";
	public String tag = "";
	public String summary = "";
	public String icon = "";
	public String banner = "";
	public String thumb = "";
	public int position;
	public int offsetX;
	public int offsetY;
	public String ownerId = "";
	public String ownerName = "";
	public int viewCount = 0;
	public String category = "";
	public String level = "U";
	public String region = "";
	public String key = "";
	public String token = "";
	public String note = "";
	public String stamp = "";
	public String extra = "";
	public String extra2 = "";
	public String extra3 = "";
	public String label = "";
	public double latitude = 0;
	public double longitude = 0;
	public float rating = 0;
	public float weight = 0;
	public int duration = 0;
	public int size = 0;
	public String status = "";
	public String state = "";
	public int fans = 0;
	public int likes = 0;
	public String comment = "";
	public int ranking = 0;
	public int ranking2 = 0;
	public int flags = 0;
	public int minAge = 1;
	public int maxAge = 1;
	/** The room (AID) of an online-list row. */
	public String aid = "";
	public String linkStatus = "";
	
	/**
	 * Resets this object to defaults and also empties the shared AppState.rooms list, even when
	 * this object is not in that list.
	 */
	public final void reset() {
		AppState.rooms.clear();
		
		// Fields not assigned below, such as icon, position, ownerId, viewCount, rating, aid and
		// linkStatus, keep their current values.
		this.title = "";
		this.author = "";
		this.cover = "";
		this.url = "";
		this.tag = "";
		this.summary = "";
		this.category = "";
		this.level = "U";
		this.region = "";
		this.key = "";
		this.token = "";
		this.note = "";
		this.stamp = "";
		this.extra = "";
		this.extra2 = "";
		this.extra3 = "";
		this.label = "";
		this.latitude = 0;
		this.longitude = 0;
		this.state = "";
		this.fans = 0;
		this.likes = 0;
		this.duration = 0;
		this.size = 0;
		// status becomes "0", not the empty default; upsertRoom removes a stored room when given
		// any status other than "1".
		this.status = "0";
		this.ranking = 0;
		this.ranking2 = 0;
		
	}
	
}
