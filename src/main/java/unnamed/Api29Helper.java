/*
 * Puts calls to graphics, VPN and window APIs added in Android 10 (API 29) into static methods, so
 * callers can keep them behind one version check. The ordinal getters expose positions in the
 * BlendMode enum as ints, and the other methods build BlendMode-based filters and shaders or
 * switch off a system behavior.
 */
package unnamed;

import android.graphics.BlendMode;
import android.graphics.BlendModeColorFilter;
import android.graphics.ComposeShader;
import android.graphics.Shader;
import android.net.VpnService;
import android.view.View;
import android.view.Window;

public abstract class Api29Helper {
    /**
     * Returns the enum position of SRC_ATOP, which depends on declaration order in BlendMode.
     */
    public static int getSrcAtopOrdinal() {
        return BlendMode.SRC_ATOP.ordinal();
    }

    public static int getDstAtopOrdinal() {
        return BlendMode.DST_ATOP.ordinal();
    }

    public static int getXorOrdinal() {
        return BlendMode.XOR.ordinal();
    }

    public static int getPlusOrdinal() {
        return BlendMode.PLUS.ordinal();
    }

    public static int getSrcOutOrdinal() {
        return BlendMode.SRC_OUT.ordinal();
    }

    public static int getDstOutOrdinal() {
        return BlendMode.DST_OUT.ordinal();
    }

    public static BlendModeColorFilter createBlendModeColorFilter(int color, BlendMode blendMode) {
        return new BlendModeColorFilter(color, blendMode);
    }

    public static ComposeShader createComposeShader(Shader shader, Shader shader2, BlendMode blendMode) {
        return new ComposeShader(shader, shader2, blendMode);
    }

    public static void noop() {}

    /**
     * Sets the VPN to not metered, so the system does not count traffic through it as metered.
     */
    public static void disableMetered(VpnService.Builder builder) {
        builder.setMetered(false);
    }

    /**
     * Keeps the system's force-dark mode from recoloring this view.
     */
    public static void disallowForceDark(View view) {
        view.setForceDarkAllowed(false);
    }

    /**
     * Stops the system from enforcing status bar contrast on this window.
     */
    public static void disableContrastEnforcement(Window window) {
        window.setStatusBarContrastEnforced(false);
    }
}
