package app.account2;

import androidx.appcompat.widget.SearchView;

import app.chat.MultiTypeAdapter;

/**
 * Holds the CountryCodePanel for the search query and close callbacks.
 */
public final class CallbackHolder implements SearchView.OnQueryTextListener, SearchView.OnCloseListener {
    public final CountryCodePanel owner;

    public CallbackHolder(CountryCodePanel owner) {
        this.owner = owner;
    }

    // Each query change filters the country list by name, code or dial code.
    @Override
    public final boolean onQueryTextSubmit(String query) {
        MultiTypeAdapter.applyFilter(owner.adapter, query);
        return false;
    }

    @Override
    public final boolean onQueryTextChange(String newText) {
        MultiTypeAdapter.applyFilter(owner.adapter, newText);
        return false;
    }

    // Closing the search shows the full list again.
    @Override
    public final boolean onClose() {
        MultiTypeAdapter.applyFilter(owner.adapter, "");
        return false;
    }
}
