// Stand-in for the Play-services data-transport executor wrapper: runs each command on the executor
// it wraps and logs, instead of throwing, what a command throws.
package executor;

import android.util.Log;

import java.util.concurrent.Executor;

public class SerialExecutor implements Executor {
    private final Executor delegate;

    public SerialExecutor(Executor delegate) {
        this.delegate = delegate;
    }

    @Override
    public void execute(final Runnable command) {
        delegate.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    command.run();
                } catch (Exception e) {
                    Log.e("SerialExecutor", "Background execution failure.", e);
                }
            }
        });
    }
}
