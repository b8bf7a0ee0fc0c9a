// Stand-in for Firebase encoders' EncodingException: a value that could not be encoded.
package com.google.firebase.encoders;

import java.io.IOException;

public final class EncodingException extends IOException {
    public EncodingException(String message) {
        super(message);
    }

    public EncodingException(String message, Throwable cause) {
        super(message, cause);
    }
}
