// Stand-in for the Firebase encoders' EncoderConfig: where an object encoder is registered for a
// class.
package app.config;

import app.encoding.ObjectEncoder;

public interface EncoderConfig {
    EncoderConfig registerEncoder(Class<?> type, ObjectEncoder encoder);
}
