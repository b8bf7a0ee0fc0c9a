package app.encoding;

/**
 * Declares no members of its own, so any Encoder can be used wherever a ClickHandler is expected.
 */
public interface Encoder extends ClickHandler {
}
