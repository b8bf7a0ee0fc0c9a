/*
 * Bundles a key byte array and an IV byte array into one pair, keeping both array references as
 * passed.
 */
package app.crypto;

public final class KeyIvPair {
	public final byte[] iv;
	public final byte[] key;

	public KeyIvPair(byte[] key, byte[] iv) {
		this.key = key;
		this.iv = iv;
	}
}
