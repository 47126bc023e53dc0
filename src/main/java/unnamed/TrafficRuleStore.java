package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.brinefen.app.domain.model.TrafficRuleMode;

import dagger.hilt.android.qualifiers.ApplicationContext;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.jetbrains.annotations.NotNull;

/**
 * Stores per-mode traffic rules (app lists, domain lists, redirect maps) as JSON strings in one
 * private SharedPreferences file, with a separate key for each mode and kind.
 */
public final class TrafficRuleStore {

    public static final Companion Companion = new Companion();

    public final Context context;

    public final qz0 json;

    public final ak2 preferences;

    @Inject
    public TrafficRuleStore(@ApplicationContext @NotNull Context context) {
        this.context = context;
        this.json = mg3.b(new JsonBuilderConfig(10));
        // Mode 0 is MODE_PRIVATE; the file is fetched through the lambda only when
        // getPreferences() asks for it.
        this.preferences = new ak2(() -> context.getSharedPreferences("tuman_traffic_rules", 0));
    }

    public final SharedPreferences getPreferences() {
        return (SharedPreferences) this.preferences.getValue();
    }

    @NotNull
    public final List<String> getApps(@NotNull TrafficRuleMode mode) {
        String str;
        switch (mode) {
            // Each key string here must match the one in setApps, or saved lists stop being read.
            case FORCE_PROXY:
                str = "force_proxy_apps";
                break;
            case BYPASS_VPN:
                str = "bypass_vpn_apps";
                break;
            default:
                w01.c();
                return null;
        }
        String jsonStr = getPreferences().getString(str, null);
        // An absent key and an unparseable value both return uf0.l, so a corrupt entry reads as
        // "no rules" instead of throwing.
        if (jsonStr == null) {
            return uf0.l;
        }
        try {
            return (List) this.json.a(jsonStr, new ua(hh2.a, 0));
        } catch (Exception e) {
            AppLog.d(e, "Failed to parse apps for " + mode);
            return uf0.l;
        }
    }

    public final void setApps(@NotNull TrafficRuleMode mode, @NotNull ArrayList<String> apps) {
        String str;
        SharedPreferences.Editor editor = getPreferences().edit();
        switch (mode) {
            case FORCE_PROXY:
                str = "force_proxy_apps";
                break;
            case BYPASS_VPN:
                str = "bypass_vpn_apps";
                break;
            default:
                w01.c();
                return;
        }
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so a following getApps sees the new list but a disk failure is not reported.
        editor.putString(str, this.json.b(new ua(hh2.a, 0), apps)).apply();
    }

    @NotNull
    public final List<String> getDomains(@NotNull TrafficRuleMode mode) {
        String str;
        switch (mode) {
            case FORCE_PROXY:
                str = "force_proxy_domains";
                break;
            case BYPASS_VPN:
                str = "bypass_vpn_domains";
                break;
            default:
                w01.c();
                return null;
        }
        String jsonStr = getPreferences().getString(str, null);
        if (jsonStr == null) {
            return uf0.l;
        }
        try {
            return (List) this.json.a(jsonStr, new ua(hh2.a, 0));
        } catch (Exception e) {
            AppLog.d(e, "Failed to parse domains for " + mode);
            return uf0.l;
        }
    }

    public final void setDomains(@NotNull TrafficRuleMode mode, @NotNull ArrayList<String> domains) {
        String str;
        SharedPreferences.Editor editor = getPreferences().edit();
        switch (mode) {
            case FORCE_PROXY:
                str = "force_proxy_domains";
                break;
            case BYPASS_VPN:
                str = "bypass_vpn_domains";
                break;
            default:
                w01.c();
                return;
        }
        editor.putString(str, this.json.b(new ua(hh2.a, 0), domains)).apply();
    }

    /**
     * Same rules as getApps: a missing or unparseable entry yields vf0.l.
     */
    public final Map<String, String> getRedirectMap(TrafficRuleMode mode) {
        String str;
        SharedPreferences prefs = getPreferences();
        switch (mode) {
            case FORCE_PROXY:
                str = "force_proxy_redirect_map";
                break;
            case BYPASS_VPN:
                str = "bypass_vpn_redirect_map";
                break;
            default:
                w01.c();
                return null;
        }
        String jsonStr = prefs.getString(str, null);
        if (jsonStr == null) {
            return vf0.l;
        }
        try {
            return (Map) this.json.a(jsonStr, new t41(hh2.a, hh2.a));
        } catch (Exception e) {
            AppLog.d(e, "Failed to parse redirect map for " + mode);
            return vf0.l;
        }
    }

    public final void setRedirectMap(TrafficRuleMode mode, LinkedHashMap<String, String> map) {
        String str;
        SharedPreferences.Editor editor = getPreferences().edit();
        switch (mode) {
            case FORCE_PROXY:
                str = "force_proxy_redirect_map";
                break;
            case BYPASS_VPN:
                str = "bypass_vpn_redirect_map";
                break;
            default:
                w01.c();
                return;
        }
        // Keys and values are both serialized with hh2.a, matching the reader in getRedirectMap.
        editor.putString(str, this.json.b(new t41(hh2.a, hh2.a), map)).apply();
    }
}
