/*
 * Message kinds, each holding the integer getWireValue returns, from UNKNOWN at 0 through
 * DISPLAY_NOTIFICATION at 3.
 */
package app.push.model;

import wire.WireEnum;

public enum MessageType implements WireEnum {
  UNKNOWN(0),
  DATA_MESSAGE(1),
  TOPIC(2),
  DISPLAY_NOTIFICATION(3);

  public final int wireValue;

  MessageType(int i) {
    this.wireValue = i;
  }
  @Override
  public final int getWireValue() {
    return this.wireValue;
  }
}
