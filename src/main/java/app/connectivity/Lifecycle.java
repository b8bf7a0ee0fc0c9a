package app.connectivity;

/**
 * An interface with methods for responding to lifecycle events.
 */
public interface Lifecycle {
  /**
   * Part of the lifecycle contract; ConnectivityMonitor leaves this empty.
   */
  void flush();

  void start();

  void stop();
}
