// Stand-in for the measurement service's user-property parcel: a named value and when it was set.
package app.measure;

public final class UserPropertyParcel {
    public final String name;
    public final Object value;
    public final long setTimestamp;

    public UserPropertyParcel(String name, Object value, long setTimestamp) {
        this.name = name;
        this.value = value;
        this.setTimestamp = setTimestamp;
    }
}
