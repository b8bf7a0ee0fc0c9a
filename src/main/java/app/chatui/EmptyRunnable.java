/*
 * A Runnable whose run body is empty; the constructor does not store its int argument.
 */
package app.chatui;

public final class EmptyRunnable implements Runnable {

    public EmptyRunnable(int i) {
    }

    @Override
    public final void run() {
    }
}
