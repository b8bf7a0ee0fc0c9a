/*
 * Immutable value holding an installation token with its expiry and creation timestamps, with
 * equality, hashing and text form all computed over the same three fields.
 */
package app.installations;

/** Firebase installations token result . */
public final class InstallationTokenResult {

    public final String token;
    public final long tokenExpirationTimestamp;
    public final long tokenCreationTimestamp;

    public InstallationTokenResult(
            String token, long tokenExpirationTimestamp, long tokenCreationTimestamp) {
        this.token = token;
        this.tokenExpirationTimestamp = tokenExpirationTimestamp;
        this.tokenCreationTimestamp = tokenCreationTimestamp;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof InstallationTokenResult) {
            InstallationTokenResult that = (InstallationTokenResult) o;
            // token must be non-null here because token.equals is called on it; both timestamps
            // must match exactly.
            return this.token.equals(that.token)
                    && this.tokenExpirationTimestamp == that.tokenExpirationTimestamp
                    && this.tokenCreationTimestamp == that.tokenCreationTimestamp;
        }
        return false;
    }

    @Override
    public int hashCode() {
        int h = 1;
        // Multiplies by 1000003 and XORs in each field in turn, so two results that are equal,
        // sharing all three fields, hash alike.
        h *= 1000003;
        h ^= token.hashCode();
        h *= 1000003;
        // Each long is folded by XORing its high and low 32 bits, and the int compound assignment
        // keeps only the low 32 bits; for 0x0000000100000002 the fold contributes 3.
        h ^= (tokenExpirationTimestamp >>> 32) ^ tokenExpirationTimestamp;
        h *= 1000003;
        h ^= (tokenCreationTimestamp >>> 32) ^ tokenCreationTimestamp;
        return h;
    }

    @Override
    public String toString() {
        // Prints the token in full alongside both timestamps.
        return "InstallationTokenResult{"
                + "token="
                + token
                + ", "
                + "tokenExpirationTimestamp="
                + tokenExpirationTimestamp
                + ", "
                + "tokenCreationTimestamp="
                + tokenCreationTimestamp
                + "}";
    }
}
