// Stand-in for Firebase Installations' stored entry: the installation id, its registration state
// and its auth token.
package store;

public final class TokenResult {
    public final String installationId;
    public final RegistrationStatus registrationStatus;
    public final String authToken;
    public final long tokenCreationEpochSeconds;
    public final long expiresInSeconds;

    public TokenResult(String installationId, RegistrationStatus registrationStatus, String authToken,
            long tokenCreationEpochSeconds, long expiresInSeconds) {
        this.installationId = installationId;
        this.registrationStatus = registrationStatus;
        this.authToken = authToken;
        this.tokenCreationEpochSeconds = tokenCreationEpochSeconds;
        this.expiresInSeconds = expiresInSeconds;
    }
}
