/*
 * Interface extending MarkerBase whose single method supplies a value without arguments.
 */
package app.push.spi;

import base.MarkerBase;

public interface ValueProvider extends MarkerBase {
	Object provideValue();
}
