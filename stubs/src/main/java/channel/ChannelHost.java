// Stand-in for the Crashlytics deferred native-component provider the switchable proxy is built on.
package channel;

public interface ChannelHost {
}
