/*
 * Exposes, as plain ints, the ordinals of twenty-three modes of the platform BlendMode enum, with
 * one static method per mode. An ordinal is the mode's position in the enum's declaration order on
 * the running device, so a number from here matches that device's BlendMode.values(). BlendMode
 * exists only from API level 29, so these methods cannot run on older devices.
 */
package unnamed;

import android.graphics.BlendMode;

/**
 * Declared abstract and holding only static methods, so it is used without instances, as in
 * BlendModes.srcOverOrdinal().
 */
public abstract class BlendModes {
    public static int colorDodgeOrdinal() {
        // The result indexes BlendMode.values(): BlendMode.values()[colorDodgeOrdinal()] gives
        // back COLOR_DODGE.
        return BlendMode.COLOR_DODGE.ordinal();
    }

    public static int colorBurnOrdinal() {
        return BlendMode.COLOR_BURN.ordinal();
    }

    public static int hardLightOrdinal() {
        return BlendMode.HARD_LIGHT.ordinal();
    }

    public static int softLightOrdinal() {
        return BlendMode.SOFT_LIGHT.ordinal();
    }

    public static int modulateOrdinal() {
        return BlendMode.MODULATE.ordinal();
    }

    public static int clearOrdinal() {
        return BlendMode.CLEAR.ordinal();
    }

    public static int dstOverOrdinal() {
        return BlendMode.DST_OVER.ordinal();
    }

    public static int differenceOrdinal() {
        return BlendMode.DIFFERENCE.ordinal();
    }

    public static int exclusionOrdinal() {
        return BlendMode.EXCLUSION.ordinal();
    }

    public static int srcOrdinal() {
        return BlendMode.SRC.ordinal();
    }

    public static int multiplyOrdinal() {
        return BlendMode.MULTIPLY.ordinal();
    }

    public static int hueOrdinal() {
        return BlendMode.HUE.ordinal();
    }

    public static int saturationOrdinal() {
        return BlendMode.SATURATION.ordinal();
    }

    public static int colorOrdinal() {
        return BlendMode.COLOR.ordinal();
    }

    public static int luminosityOrdinal() {
        return BlendMode.LUMINOSITY.ordinal();
    }

    public static int dstOrdinal() {
        return BlendMode.DST.ordinal();
    }

    public static int screenOrdinal() {
        return BlendMode.SCREEN.ordinal();
    }

    public static int srcOverOrdinal() {
        return BlendMode.SRC_OVER.ordinal();
    }

    public static int srcInOrdinal() {
        return BlendMode.SRC_IN.ordinal();
    }

    public static int dstInOrdinal() {
        return BlendMode.DST_IN.ordinal();
    }

    public static int overlayOrdinal() {
        return BlendMode.OVERLAY.ordinal();
    }

    public static int darkenOrdinal() {
        return BlendMode.DARKEN.ordinal();
    }

    public static int lightenOrdinal() {
        return BlendMode.LIGHTEN.ordinal();
    }
}
