// Stand-in for the measurement engine's logger: its log tag.
package app.measure;

public final class Logger {
    public String getLogTag() {
        return "FA";
    }
}
