/*
 * A checked exception that carries only a description message.
 */
package tv.solvolor.J1._LIB.WEBSOCKET;

public class WebSocketException extends Exception {

	private static final long serialVersionUID = 1L;

	public WebSocketException(final String description) {
		super(description);
	}
	
}
