package platform;

/**
 * Stand-in for the Facebook SDK's dialog-feature interface (internal.DialogFeature): a native
 * dialog action name and the minimum protocol version of the Facebook app that handles it.
 */
public interface PlatformAction {
    String getActionName();

    int getProtocolVersion();
}
