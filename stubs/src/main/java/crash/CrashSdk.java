// Stand-in for a library's start-up check and its event-name tables (shrunk internals): init()
// marks it started; the two parallel name tables are empty here, so no name is mapped.
package crash;

public final class CrashSdk {
    public static final String[] eventNames = new String[0];
    public static final String[] eventAliases = new String[0];
    public static volatile boolean initialized;

    private CrashSdk() {
    }

    public static void init() {
        initialized = true;
    }
}
