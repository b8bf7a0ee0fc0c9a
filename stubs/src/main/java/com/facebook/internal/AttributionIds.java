// Stand-in for the Facebook SDK's attribution identifiers (the tree names it
// app.ui.click.AttributionIds). The id comes from the Facebook app, which is not here, so fetch
// gives identifiers without an attribution id.
package com.facebook.internal;

import android.content.Context;

public final class AttributionIds {
    private final String attributionId;

    private AttributionIds(String attributionId) {
        this.attributionId = attributionId;
    }

    public static AttributionIds fetch(Context context) {
        return new AttributionIds(null);
    }

    public String getAttributionId() {
        return attributionId;
    }
}
