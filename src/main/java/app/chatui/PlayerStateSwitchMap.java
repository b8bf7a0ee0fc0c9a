/*
 * Builds two static int tables indexed by enum ordinal, giving each listed Zego media event a
 * number from 1 to 4 and each listed player state a number from 1 to 3. A switch can then branch
 * on these fixed numbers instead of on the ordinals. Every store sits in its own try block that
 * catches NoSuchFieldError, so the class still loads if the library's enum lacks a constant, and
 * that constant's slot stays 0, which matches no case.
 */
package app.chatui;

import im.zego.zegoexpress.constants.ZegoPlayerMediaEvent;
import im.zego.zegoexpress.constants.ZegoPlayerState;

// Switch lookup tables for the Zego player enums.
public abstract class PlayerStateSwitchMap {
    public static final int[] $SwitchMap$im$zego$zegoexpress$constants$ZegoPlayerMediaEvent = new int[ZegoPlayerMediaEvent.values().length];
    public static final int[] $SwitchMap$im$zego$zegoexpress$constants$ZegoPlayerState;

    static {
        try {
            $SwitchMap$im$zego$zegoexpress$constants$ZegoPlayerMediaEvent[ZegoPlayerMediaEvent.AUDIO_BREAK_OCCUR.ordinal()] = 1;
        } catch (NoSuchFieldError ex) {

        }
        try {
            $SwitchMap$im$zego$zegoexpress$constants$ZegoPlayerMediaEvent[ZegoPlayerMediaEvent.AUDIO_BREAK_RESUME.ordinal()] = 2;
        } catch (NoSuchFieldError ex) {

        }
        try {
            $SwitchMap$im$zego$zegoexpress$constants$ZegoPlayerMediaEvent[ZegoPlayerMediaEvent.VIDEO_BREAK_OCCUR.ordinal()] = 3;
        } catch (NoSuchFieldError ex) {

        }
        try {
            $SwitchMap$im$zego$zegoexpress$constants$ZegoPlayerMediaEvent[ZegoPlayerMediaEvent.VIDEO_BREAK_RESUME.ordinal()] = 4;
        } catch (NoSuchFieldError ex) {

        }
        // Sized from ZegoPlayerState.values() at class load, so each ordinal the library defines
        // has a slot.
        $SwitchMap$im$zego$zegoexpress$constants$ZegoPlayerState = new int[ZegoPlayerState.values().length];
        try {
            $SwitchMap$im$zego$zegoexpress$constants$ZegoPlayerState[ZegoPlayerState.NO_PLAY.ordinal()] = 1;
        } catch (NoSuchFieldError ex) {

        }
        try {
            $SwitchMap$im$zego$zegoexpress$constants$ZegoPlayerState[ZegoPlayerState.PLAYING.ordinal()] = 2;
        } catch (NoSuchFieldError ex) {

        }
        try {
            $SwitchMap$im$zego$zegoexpress$constants$ZegoPlayerState[ZegoPlayerState.PLAY_REQUESTING.ordinal()] = 3;
        } catch (NoSuchFieldError ex) {

        }
    }
}
