/*
 * Forwards resolve, isConnected and isSupported to the Delegate currently held in an
 * AtomicReference that starts empty, answering EMPTY_RESULT or false while none is set. The
 * constructor registers a DispatchCallback on the transport, which must also implement Registrar
 * or the cast throws.
 */
package app.transport;

import app.facebook.share.ShareProvider;

import java.util.concurrent.atomic.AtomicReference;

import registration.Registrar;

import dispatch.DispatchCallback;

public final class SwitchableDelegate implements Delegate {

	public static final ShareProvider EMPTY_RESULT = new ShareProvider((Object)null);

	public final AtomicReference delegate;
	public final channel.ChannelHost transport;

	public SwitchableDelegate(channel.ChannelHost transport) {
		this.delegate = new AtomicReference<>(null);
		this.transport = transport;
		DispatchCallback listener = new DispatchCallback(8, this);
		((Registrar)transport).register(listener);
	}

	public final ShareProvider resolve(String peerId) {
		// One read keeps the null check and the call on the same delegate, even if the delegate is
		// swapped concurrently.
		Delegate d = (Delegate) delegate.get();
		if (d == null) return EMPTY_RESULT;
		return d.resolve(peerId);
	}

	public final boolean isConnected() {
		Delegate d = (Delegate) delegate.get();
		if (d == null) return false;
		return d.isConnected();
	}

	public final boolean isSupported(String peerId) {
		Delegate d = (Delegate) delegate.get();
		if (d == null) return false;
		return d.isSupported(peerId);
	}
}
