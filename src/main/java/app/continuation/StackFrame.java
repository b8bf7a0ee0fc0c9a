/*
 * Lets a continuation frame report its caller frame and its stack trace position.
 */
package app.continuation;

public interface StackFrame {
    StackFrame getCallerFrame();

    StackTraceElement getStackTraceElement();
}
