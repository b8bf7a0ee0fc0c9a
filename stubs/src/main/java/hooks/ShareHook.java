// Stand-in for the Facebook SDK's mapper interface (one value to its string form).
package hooks;

public interface ShareHook {
    String toUriString(Object value);
}
