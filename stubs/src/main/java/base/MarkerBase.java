// Stand-in for the marker interface the Firebase messaging service contracts (app.push.spi)
// extend. It declares nothing.
package base;

public interface MarkerBase {
}
