/*
 * Holds one push message's metadata in final fields, which the constructor sets once and stores as
 * given without checks. The constructor parameters follow field order, with the int ttl between
 * topic and appId. Many neighbouring parameters share the String type, so misordered arguments
 * still compile.
 */
package app.push.model;

public final class PushEnvelope {
	public final long sentTime;
	public final String messageId;
	public final String fromAddress;
	public final MessageType messageType;
	public final PlatformType platform;
	public final String collapseKey;
	public final String topic;
	public final int ttl;
	public final String appId;
	public final MessageEventType eventType;
	public final String category;
	public final String priority;

	public PushEnvelope(long s, String mid, String from, MessageType type, PlatformType p, String ck, String t, int tt, String app, MessageEventType evt, String cat, String pri) {
		this.sentTime = s;
		this.messageId = mid;
		this.fromAddress = from;
		this.messageType = type;
		this.platform = p;
		this.collapseKey = ck;
		this.topic = t;
		this.ttl = tt;
		this.appId = app;
		this.eventType = evt;
		this.category = cat;
		this.priority = pri;
	}
}
