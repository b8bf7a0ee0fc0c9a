/*
 * A BaseGate whose onInitialize does nothing and always returns false.
 */
package app.measure;

public final class NoOpGate extends BaseGate {
    public NoOpGate(MeasurementEngine engine) {
        super(engine);
    }

    @Override
    public final boolean onInitialize() {
        return false;
    }
}
