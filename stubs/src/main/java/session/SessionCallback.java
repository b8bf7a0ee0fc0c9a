// Stand-in for a session callback type of a library (shrunk internal); only its type is used.
package session;

public interface SessionCallback {
}
