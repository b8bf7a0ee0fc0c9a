// Stand-in for a session handler type of a library (shrunk internal); only its type is used.
package session;

public interface SessionHandler {
}
