/*
 * Platform kinds, each holding the integer getWireValue returns, from UNKNOWN_OS at 0 through WEB
 * at 3.
 */
package app.push.model;

import wire.WireEnum;

public enum PlatformType implements WireEnum {
  UNKNOWN_OS(0),

  ANDROID(1),

  IOS(2),

  WEB(3);

  public final int wireValue;

  private PlatformType(int i0) {
    this.wireValue = i0;
  }


  @Override
  public final int getWireValue() {
    return this.wireValue;
  }
}
