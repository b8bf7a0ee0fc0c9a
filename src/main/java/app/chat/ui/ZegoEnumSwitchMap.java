/*
 * Lookup tables that turn Zego enum constants into small case numbers for switch statements. Each
 * array is indexed by a constant's ordinal and holds 1, 2, 3 and so on in the order listed, with 0
 * for constants not listed. For example, ZegoPublisherState.NO_PUBLISH maps to 2.
 */
package app.chat.ui;

import im.zego.zegoexpress.constants.ZegoDeviceExceptionType;
import im.zego.zegoexpress.constants.ZegoPublisherState;

public abstract class ZegoEnumSwitchMap {
    public static final int[] $SwitchMap$im$zego$zegoexpress$constants$ZegoDeviceExceptionType = new int[ZegoDeviceExceptionType.values().length];
    public static final int[] $SwitchMap$im$zego$zegoexpress$constants$ZegoPublisherState;

    static {
        // Each entry is filled in its own try block. A constant missing from the SDK loaded at run
        // time raises a NoSuchFieldError that is caught, which leaves that entry 0 while the rest
        // are still filled.
        try {
            $SwitchMap$im$zego$zegoexpress$constants$ZegoDeviceExceptionType[ZegoDeviceExceptionType.GENERIC.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$im$zego$zegoexpress$constants$ZegoDeviceExceptionType[ZegoDeviceExceptionType.INVALID_ID.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$im$zego$zegoexpress$constants$ZegoDeviceExceptionType[ZegoDeviceExceptionType.PERMISSION_NOT_GRANTED.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$im$zego$zegoexpress$constants$ZegoDeviceExceptionType[ZegoDeviceExceptionType.ZERO_CAPTURE_FPS.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$im$zego$zegoexpress$constants$ZegoDeviceExceptionType[ZegoDeviceExceptionType.DEVICE_OCCUPIED.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
        // The publisher state table is sized from its own enum's values, so every ordinal has an
        // entry, even for states that are not mapped.
        $SwitchMap$im$zego$zegoexpress$constants$ZegoPublisherState = new int[ZegoPublisherState.values().length];
        try {
            $SwitchMap$im$zego$zegoexpress$constants$ZegoPublisherState[ZegoPublisherState.PUBLISHING.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$im$zego$zegoexpress$constants$ZegoPublisherState[ZegoPublisherState.NO_PUBLISH.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$im$zego$zegoexpress$constants$ZegoPublisherState[ZegoPublisherState.PUBLISH_REQUESTING.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
    }
}
