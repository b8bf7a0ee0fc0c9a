// Stand-in for the measurement service's state store; flush writes out what is pending (nothing is
// kept without the service's database).
package app.measure;

public final class StateHolder extends ServicePart {
    public StateHolder(ServiceCore core) {
        super(core);
    }

    public void flush() {
    }
}
