/*
 * Constructing it only reads the static APP.density and stores nothing.
 */
package app.account;

import tv.solvolor.J1.APP;

public final class AppBootstrap {
    public AppBootstrap() {
        float density = APP.density;
    }
}
