// Stand-in for the Play-services data-transport runtime's default instance; none is set up here, so
// it stays null.
package transport;

public class TransportInstance {
    public static TransportInstance defaultInstance;
}
