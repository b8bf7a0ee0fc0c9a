package cn.jiguang.net.socket;

import java.io.IOException;

/**
 * Final IOException subtype with an optional message and no extra state.
 */
public final class SocketFailureException extends IOException {
	public SocketFailureException(String message) {
		super(message);
	}
	public SocketFailureException() {
	}
}
