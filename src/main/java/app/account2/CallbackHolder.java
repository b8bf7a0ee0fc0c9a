package app.account2;

/**
 * Holds the CountryCodePanel for the search query and close callbacks.
 */
public final class CallbackHolder implements search.QueryTextListener, search.CloseListener {
    public final CountryCodePanel owner;

    public CallbackHolder(CountryCodePanel owner) {
        this.owner = owner;
    }
}
