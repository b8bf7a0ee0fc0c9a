/*
 * Holds two lookup tables indexed by enum ordinal. Each gives the listed ZegoRoomState and
 * ZegoDeviceExceptionType constants fixed numbers from 1 upward, whatever their ordinals are in
 * the linked library, and every other constant reads 0. The static block fills both tables once,
 * when the class loads. Each store has its own NoSuchFieldError catch, so a constant the library
 * lacks loses only its entry, and the rest still load.
 */
package app.ui2;

import im.zego.zegoexpress.constants.ZegoDeviceExceptionType;
import im.zego.zegoexpress.constants.ZegoRoomState;

public abstract class ZegoEnumSwitchMap
{
    /**
     * The table is sized by values().length, so every ordinal is a valid index. For example, with
     * three room states the indices run from 0 to 2.
     */
    public static final int[] $SwitchMap$im$zego$zegoexpress$constants$ZegoRoomState = new int[ZegoRoomState.values().length];
    /**
     * This table is created further down, after the room-state entries are stored.
     */
    public static final int[] $SwitchMap$im$zego$zegoexpress$constants$ZegoDeviceExceptionType;

    static
    {
        try
        {
            // The number comes from the listing order, not the ordinal. If CONNECTED had ordinal
            // 2, slot 2 would hold 1.
            $SwitchMap$im$zego$zegoexpress$constants$ZegoRoomState[ZegoRoomState.CONNECTED.ordinal()] = 1;
        }
        catch (NoSuchFieldError localNoSuchFieldError) {}
        try
        {
            $SwitchMap$im$zego$zegoexpress$constants$ZegoRoomState[ZegoRoomState.CONNECTING.ordinal()] = 2;
        }
        catch (NoSuchFieldError localNoSuchFieldError) {}
        try
        {
            $SwitchMap$im$zego$zegoexpress$constants$ZegoRoomState[ZegoRoomState.DISCONNECTED.ordinal()] = 3;
        }
        catch (NoSuchFieldError localNoSuchFieldError) {}
        $SwitchMap$im$zego$zegoexpress$constants$ZegoDeviceExceptionType = new int[ZegoDeviceExceptionType.values().length];
        try
        {
            // From here down, GENERIC to DEVICE_OCCUPIED take 1 to 5, and any other exception type
            // reads 0.
            $SwitchMap$im$zego$zegoexpress$constants$ZegoDeviceExceptionType[ZegoDeviceExceptionType.GENERIC.ordinal()] = 1;
        }
        catch (NoSuchFieldError localNoSuchFieldError) {}
        try
        {
            $SwitchMap$im$zego$zegoexpress$constants$ZegoDeviceExceptionType[ZegoDeviceExceptionType.INVALID_ID.ordinal()] = 2;
        }
        catch (NoSuchFieldError localNoSuchFieldError) {}
        try
        {
            $SwitchMap$im$zego$zegoexpress$constants$ZegoDeviceExceptionType[ZegoDeviceExceptionType.PERMISSION_NOT_GRANTED.ordinal()] = 3;
        }
        catch (NoSuchFieldError localNoSuchFieldError) {}
        try
        {
            $SwitchMap$im$zego$zegoexpress$constants$ZegoDeviceExceptionType[ZegoDeviceExceptionType.ZERO_CAPTURE_FPS.ordinal()] = 4;
        }
        catch (NoSuchFieldError localNoSuchFieldError) {}
        try
        {
            $SwitchMap$im$zego$zegoexpress$constants$ZegoDeviceExceptionType[ZegoDeviceExceptionType.DEVICE_OCCUPIED.ordinal()] = 5;
        }
        catch (NoSuchFieldError localNoSuchFieldError) {}
    }
}
