// Stand-in for the Facebook SDK's GraphRequest under its shrunk members: k(token, path, callback)
// makes a request, e is its parameters, d() runs it and waits. No Graph API server is reachable,
// so the response carries no JSON (b == null).
package com.facebook;

import android.os.Bundle;

public class GraphRequest {
    public final String graphPath;
    public Bundle e;

    private GraphRequest(String graphPath) {
        this.graphPath = graphPath;
    }

    public static GraphRequest k(Object accessToken, String graphPath, Object callback) {
        return new GraphRequest(graphPath);
    }

    public GraphResponse d() {
        return new GraphResponse(null);
    }
}
