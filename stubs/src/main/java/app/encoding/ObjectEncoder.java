// Stand-in for the Firebase encoders' ObjectEncoder: an encoder that writes a value as named
// fields into a field context.
package app.encoding;

public interface ObjectEncoder extends ClickHandler {
}
