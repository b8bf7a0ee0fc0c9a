/*
 * A serializable pair of strings, both starting empty, that ChatMessage.action holds for a line's
 * tap action.
 */
package app.model;

import java.io.Serializable;

/**
 * A tap action carried by a system chat line: command (e.g. "OPEN") on target (e.g. a tool panel).
 */
public final class ChatLineAction implements Serializable {

	private static final long serialVersionUID = 8751204368392271045L;

	public String command = "";
	public String target = "";

}
