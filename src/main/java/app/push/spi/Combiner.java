/*
 * Interface extending MarkerBase whose single method combines two objects into one.
 */
package app.push.spi;

import base.MarkerBase;

public interface Combiner extends MarkerBase {
	Object combine(Object a, Object b);
}
