/*
 * Static setup builds defaultScope from ClientKey(1), plus a second ClientKey and profile and
 * email Scope objects.
 */
package app.signin;

import app.common.ClientKey;

import com.google.android.gms.common.api.Scope;

public abstract class SignInConstants {
    public static final ClientKey defaultScope;

    static {
        defaultScope = (new ClientKey(1));
        new ClientKey(2);
    }

    static {
        new Scope(1, "profile");
        new Scope(1, "email");
    }
}
