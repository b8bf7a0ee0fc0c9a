// Stand-in for the measurement service's conditional user property: a user property set when its
// trigger event happens.
package app.measure;

public final class ConditionalPropertyParcel {
    public final String appId;
    public final UserPropertyParcel property;
    public final String triggerEventName;

    public ConditionalPropertyParcel(String appId, UserPropertyParcel property, String triggerEventName) {
        this.appId = appId;
        this.property = property;
        this.triggerEventName = triggerEventName;
    }
}
