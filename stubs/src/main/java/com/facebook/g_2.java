// Stand-in for the Facebook SDK class under its shrunk name com.facebook.g_2. Its static a() gives
// the app its CallbackManager; as an instance it is the websocket connection handler the chat
// extends (d() opened, c(code, reason) closed, f(text) text message; b() and e() are the handler's
// other notifications), all empty until overridden.
package com.facebook;

public class g_2 {
    public static CallbackManager a() {
        return new CallbackManager();
    }

    public void b() {
    }

    public void c(int code, String reason) {
    }

    public void d() {
    }

    public void e() {
    }

    public void f(String text) {
    }
}
