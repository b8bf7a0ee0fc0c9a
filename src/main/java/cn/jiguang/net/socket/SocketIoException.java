package cn.jiguang.net.socket;

import java.io.IOException;

/**
 * Non-final IOException subtype with an optional message, so subclasses can extend it.
 */
public class SocketIoException extends IOException {
	public SocketIoException(String message) {
		super(message);
	}

	public SocketIoException() {
	}
}
