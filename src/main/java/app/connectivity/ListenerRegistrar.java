package app.connectivity;

/**
 * Takes a Lifecycle component for the implementation to add.
 */
public interface ListenerRegistrar {
  /**
   * Adds the given listener.
   *
   * @param listener The listener to add.
   */
  void addListener(Lifecycle listener);
}
