/*
 * Message event kinds, each carrying the integer getWireValue returns: UNKNOWN_EVENT 0,
 * MESSAGE_DELIVERED 1, MESSAGE_OPEN 2.
 */
package app.push.model;

import wire.WireEnum;

public enum MessageEventType implements WireEnum {
  UNKNOWN_EVENT(0),
  MESSAGE_DELIVERED(1),
  MESSAGE_OPEN(2);

  public final int wireValue;

  MessageEventType(int i) {
    this.wireValue = i;
  }
  @Override
  public final int getWireValue() {
    return this.wireValue;
  }
}
