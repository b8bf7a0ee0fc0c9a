// Stand-in for androidx.appcompat's SearchView: a query field with a clear button. While
// iconified only a search button shows; o() expands it, collapse() clears and iconifies it. The
// query listener hears each change and the submit; the close listener hears the clear button.
package androidx.appcompat.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SearchView extends LinearLayout {
    public interface OnQueryTextListener {
        boolean onQueryTextSubmit(String query);

        boolean onQueryTextChange(String newText);
    }

    public interface OnCloseListener {
        boolean onClose();
    }

    private final TextView searchButton;
    private final EditText queryText;
    private final TextView closeButton;
    private OnQueryTextListener queryListener;
    private OnCloseListener closeListener;
    private boolean iconified = true;

    public SearchView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        searchButton = new TextView(context);
        searchButton.setText("\uD83D\uDD0D");
        searchButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setIconified(false);
            }
        });
        queryText = new EditText(context);
        queryText.setSingleLine(true);
        queryText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (queryListener != null) {
                    queryListener.onQueryTextChange(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        queryText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Submits whatever the field holds, even an empty query; androidx's SearchView
                // submits only a query with non-blank text.
                return queryListener != null && queryListener.onQueryTextSubmit(v.getText().toString());
            }
        });
        closeButton = new TextView(context);
        closeButton.setText("\u00D7");
        closeButton.setPadding(16, 0, 16, 0);
        closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close listener hears every tap, and a tap it does not consume clears the
                // text but leaves the field expanded. androidx's SearchView asks the listener only
                // when the query is already empty, and then iconifies.
                if (closeListener == null || !closeListener.onClose()) {
                    queryText.setText("");
                }
            }
        });
        addView(searchButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        addView(queryText, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1F));
        addView(closeButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        showState();
    }

    public void setIconified(boolean iconify) {
        iconified = iconify;
        showState();
        if (!iconify) {
            queryText.requestFocus();
        }
    }

    public void setImeOptions(int imeOptions) {
        queryText.setImeOptions(imeOptions);
    }

    public void setQueryHint(CharSequence hint) {
        queryText.setHint(hint);
    }

    public void setOnQueryTextListener(OnQueryTextListener listener) {
        queryListener = listener;
    }

    public void setOnCloseListener(OnCloseListener listener) {
        closeListener = listener;
    }

    /** Expands the field (as when the search action opens). */
    public void o() {
        setIconified(false);
    }

    /** Clears the query and iconifies the field. */
    public void collapse() {
        queryText.setText("");
        clearFocus();
        setIconified(true);
    }

    private void showState() {
        searchButton.setVisibility(iconified ? VISIBLE : GONE);
        queryText.setVisibility(iconified ? GONE : VISIBLE);
        closeButton.setVisibility(iconified ? GONE : VISIBLE);
    }
}
