/*
 * Mutable holder owned by a ComponentManager for a state number plus key and value strings, read
 * and written only through static accessors that take the instance. It starts with state 0 and
 * empty key and value. Each setter returns the value it assigned.
 */
package cn.jiguang.action;

final class HandlerState {
  private int state;
  private String value;
  private String key;
  final ComponentManager owner;

  private HandlerState(ComponentManager owner) {
    super();
    this.owner = owner;
    this.key = "";
    this.value = "";
    this.state = 0;
  }  public static int setState(HandlerState handlerState, int state) {
    return handlerState.state = state;
  }

  public static String getValue(HandlerState handlerState) {
    return handlerState.value;
  }

  /**
   * The flag byte is ignored; this is the only constructor callable from outside the class.
   */
  public HandlerState(ComponentManager owner, byte flag) {
    this(owner);
  }

  public static String getKey(HandlerState handlerState) {
    return handlerState.key;
  }

  public static String setValue(HandlerState handlerState, String value) {
    return handlerState.value = value;
  }

  public static String setKey(HandlerState handlerState, String key) {
    return handlerState.key = key;
  }

  public static int getState(HandlerState handlerState) {
    return handlerState.state;
  }

}
