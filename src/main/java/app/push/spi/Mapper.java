/*
 * Interface extending MarkerBase whose single method transforms one object into another.
 */
package app.push.spi;

import base.MarkerBase;

public interface Mapper extends MarkerBase {
	Object transform(Object value);
}
