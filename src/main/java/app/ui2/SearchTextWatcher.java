/*
 * Turns each edit of the host search box into a search request and then rebuilds the host list.
 * The stored query is also the filter that UserListReceiver applies to incoming host updates.
 */
package app.ui2;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;

import java.util.HashMap;

import app.model.AppState;
import app.chatui.DrawableFactory;

public final class SearchTextWatcher implements TextWatcher {
    public final HostSearchPanel fragment;

    public SearchTextWatcher(HostSearchPanel fragment) {
        this.fragment = fragment;
    }

    /**
     * Called after every edit, so one request goes out per change. The query is read back from
     * searchInput, not from editable.
     */
    public final void afterTextChanged(Editable editable) {
        this.fragment.getClass();
        this.fragment.query = this.fragment.searchInput.getText().toString();
        // In the request, KEY carries the query and DID the device id. The remaining values come
        // from the shared AppState.config, apart from the fixed OS value.
        HashMap<String, String> item = DrawableFactory.mapOf("PUT", "A_SHOW_SEARCH");
        item.put("KEY", this.fragment.query);
        item.put("FID", AppState.config.fid);
        item.put("WEBID", AppState.config.userType);
        item.put("OS", "ANDROID");
        item.put("DID", this.fragment.app.deviceId);
        item.put("SYS_LANG", String.valueOf(AppState.config.retryCount));
        item.put("VER", String.valueOf(AppState.config.versionCode));
        // The request is sent on a thread of its own; a null response (sent) is tolerated
        // and the list is refreshed either way.
        Bundle response = this.fragment.app.workerFirst.sendRequest(item);
        if (response != null) {
            response.toString();
        }
        HostSearchPanel.refreshHostList(this.fragment);
    }

    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
