// Stand-in for the Play-services data-transport default event-store configuration holder.
package transport;

public class TransportConstants {
    public static final TransportConstants defaultValue = new TransportConstants();
}
