package app.encoding;

import java.io.IOException;

/**
 * Both writes return the sink for chaining, and either may throw IOException.
 */
public interface TextSink {

  TextSink writeString(String s) throws IOException;

  TextSink writeBoolean(boolean b) throws IOException;
}
