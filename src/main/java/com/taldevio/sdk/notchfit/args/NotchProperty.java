package com.taldevio.sdk.notchfit.args;

/**
 * What the notch fit found: whether the display has a cutout, and the depth that the game must keep
 * clear of it, in pixels.
 */
public class NotchProperty {
    private final boolean notchEnable;
    private final int notchWidth;

    public NotchProperty(boolean notchEnable, int notchWidth) {
        this.notchEnable = notchEnable;
        this.notchWidth = notchWidth;
    }

    public boolean isNotchEnable() {
        return notchEnable;
    }

    public int getNotchWidth() {
        return notchWidth;
    }

    @Override
    public String toString() {
        return "NotchProperty{notchEnable=" + notchEnable + ", notchWidth=" + notchWidth + "}";
    }
}
