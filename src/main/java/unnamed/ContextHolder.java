/*
 * Holds the injected application context and reports whether VpnService.prepare finds VPN consent
 * already granted.
 */
package unnamed;

import android.content.Context;
import android.net.VpnService;

import dagger.hilt.android.qualifiers.ApplicationContext;

import javax.inject.Inject;

public final class ContextHolder implements PermissionChecker {
    public final Context appContext;

    @Inject
    public ContextHolder(@ApplicationContext Context appContext) {
        this.appContext = appContext;
    }

    @Override
    public boolean hasVpnPermission() {
        // prepare returns null when no further user consent is needed and an Intent otherwise, so
        // only null counts as granted.
        return VpnService.prepare(appContext) == null;
    }
}
