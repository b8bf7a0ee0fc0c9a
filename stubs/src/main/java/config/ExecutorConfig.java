// Stand-in for a small Play-services transport/executor option holder: keeps the mode it is built with.
package config;

public class ExecutorConfig {
    public final int mode;

    public ExecutorConfig(int mode) {
        this.mode = mode;
    }
}
