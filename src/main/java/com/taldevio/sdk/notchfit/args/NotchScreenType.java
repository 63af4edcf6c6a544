package com.taldevio.sdk.notchfit.args;

/**
 * How the game's screen meets the notch: FULL_SCREEN draws under it with the system bars hidden.
 */
public enum NotchScreenType {
    FULL_SCREEN
}
