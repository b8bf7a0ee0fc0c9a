// Stand-in for a dependency-injection provider interface (javax.inject.Provider style) used by the
// Play-services data-transport internals.
package holder;

public interface ContextHolder {
    Object get();
}
