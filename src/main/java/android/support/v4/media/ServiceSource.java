/*
 * Holds eight filter values as plain public strings with no checks on what is written. reset()
 * restores exactly the values the field initializers give, so a reset object matches a freshly
 * created one.
 */
package android.support.v4.media;

/**
 * Host-list filter state, one per list tab (AppState.onlineSource, tradeSource, goodSource).
 * FilterClickListener writes it, FilterView highlights its buttons from it and HostListView
 * filters the hosts with it. "ALL" leaves rank, region and status unfiltered; "0" leaves each
 * on/off filter off.
 */
public final class ServiceSource {

	public String rankFilter = "ALL";
	public String regionFilter = "ALL";
	public String statusFilter = "ALL";
	public String micFilter = "0";
	public String videoFilter = "0";
	public String chatFilter = "0";
	/** The one-to-many filter. */
	public String privateChatFilter = "0";
	/** The one-to-one filter. */
	public String pairOneFilter = "0";

	/**
	 * Clears every filter back to its unfiltered value.
	 */
	public final void reset() {
		// Keep these values in step with the initializers above when a filter is added or a
		// default changes.
		this.rankFilter = "ALL";
		this.regionFilter = "ALL";
		this.statusFilter = "ALL";
		this.micFilter = "0";
		this.videoFilter = "0";
		this.chatFilter = "0";
		this.privateChatFilter = "0";
		this.pairOneFilter = "0";
	}

}
