/*
 * Marker interface extending MarkerBase; it declares no methods of its own.
 */
package app.push.spi;

import base.MarkerBase;

public interface Provider extends MarkerBase {}
