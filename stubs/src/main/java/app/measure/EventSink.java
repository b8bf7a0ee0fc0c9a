// Stand-in for the measurement service's event sink: the configuration it sends with.
package app.measure;

public final class EventSink {
    public ServiceConfig service;
}
