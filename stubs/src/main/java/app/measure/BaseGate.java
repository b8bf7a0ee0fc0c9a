// Stand-in for the measurement engine's component base: a part of the engine that initializes once.
package app.measure;

public abstract class BaseGate {
    public final MeasurementEngine engine;
    private boolean initialized;

    public BaseGate(MeasurementEngine engine) {
        this.engine = engine;
    }

    public abstract boolean onInitialize();

    public final void initialize() {
        // A repeated call is ignored here, where the library's component throws.
        if (!initialized) {
            initialized = true;
            onInitialize();
        }
    }
}
