// Stand-in for the encoder base of the Firebase encoders copy (named ClickHandler in this tree):
// encodes a value into a context.
package app.encoding;

import java.io.IOException;

public interface ClickHandler {
    void encode(Object value, Object context) throws IOException;
}
