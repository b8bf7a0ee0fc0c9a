// Stand-in for ZEGO Express SDK's ZegoScenario enum (only the constants the app uses).
package im.zego.zegoexpress.constants;

public enum ZegoScenario {
    GENERAL
}
