// Stand-in for the image library's Request: a load that can begin, be cleared, and be complete.
package request;

public interface Request {
    void begin();

    void clear();

    boolean isComplete();

    boolean isCleared();
}
