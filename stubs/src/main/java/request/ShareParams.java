// Stand-in for the Crashlytics log store interface (write a line, read all as text, close).
package request;

public interface ShareParams {
    void onEvent(long timestamp, String message);

    String getPlaceholder();

    void release();
}
