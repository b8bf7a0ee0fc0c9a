// Stand-in for the Facebook SDK's GraphResponse: b = the JSON body (null when there is none).
package com.facebook;

import org.json.JSONObject;

public class GraphResponse {
    public final JSONObject b;

    public GraphResponse(JSONObject b) {
        this.b = b;
    }
}
