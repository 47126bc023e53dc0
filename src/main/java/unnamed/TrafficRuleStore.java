/*
 * Stores per-mode traffic rules (app lists, domain lists and redirect maps) as JSON strings in the
 * "traffic_rules" SharedPreferences file. Each getter and setter pair maps a TrafficRuleMode to
 * its own key and encodes with kotlinx.serialization's default Json. Every member reaches the file
 * through getPreferences, whose first call copies an older "custom_domains" value into the
 * force-proxy domain key, so all reads and writes see migrated data.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.brinefen.app.domain.model.TrafficRuleMode;

import dagger.hilt.android.qualifiers.ApplicationContext;

import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.NoWhenBranchMatchedException;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.internal.StringSerializer;
import kotlinx.serialization.json.Json;

import org.jetbrains.annotations.NotNull;

public final class TrafficRuleStore {

    public final Context context;

    public final Json json;

    /**
     * Opened on first getValue rather than in the constructor, so construction does no disk
     * access; Kotlin's default lazy mode is synchronized, so concurrent first calls run the
     * migration block once per instance.
     */
    public final Lazy<SharedPreferences> preferences;

    @Inject
    public TrafficRuleStore(@ApplicationContext @NotNull Context context) {
        this.context = context;
        this.json = Json.Default;
        this.preferences = LazyKt.lazy(() -> {
            // The migration runs once: both branches set the flag, so later calls never read the
            // "custom_domains" file again.
            SharedPreferences sharedPreferences = context.getSharedPreferences("traffic_rules", 0);
            if (!sharedPreferences.getBoolean("migrated_from_custom_domains", false)) {
                // The old value is copied verbatim, so getDomains(FORCE_PROXY) only returns it if
                // it is already a JSON string array; any other text reads back as an empty list.
                String customDomains = context.getSharedPreferences("custom_domains", 0).getString("custom_bypass_domains", null);
                if (customDomains != null) {
                    // The domains and the flag go through one editor, so both land in the same
                    // commit.
                    sharedPreferences.edit().putString("force_proxy_domains", customDomains).putBoolean("migrated_from_custom_domains", true).apply();
                    AppLog.i("Migrated custom domains to traffic rules (force proxy)");
                } else {
                    sharedPreferences.edit().putBoolean("migrated_from_custom_domains", true).apply();
                }
            }
            return sharedPreferences;
        });
    }

    /**
     * Each read and write goes through here, which triggers the lazy migration on the first call.
     */
    public final SharedPreferences getPreferences() {
        return this.preferences.getValue();
    }

    @NotNull
    public final List<String> getApps(@NotNull TrafficRuleMode mode) {
        String key;
        // Only FORCE_PROXY and BYPASS_VPN have keys; any other constant throws
        // NoWhenBranchMatchedException before preferences are read.
        switch (mode) {
            case FORCE_PROXY:
                key = "force_proxy_apps";
                break;
            case BYPASS_VPN:
                key = "bypass_vpn_apps";
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        String jsonStr = getPreferences().getString(key, null);
        // An absent key and an unparseable value both return an empty list, so a corrupt entry reads as
        // "no rules" instead of throwing.
        if (jsonStr == null) {
            return CollectionsKt.emptyList();
        }
        try {
            // Expects a JSON array of strings: ["a","b"] yields a two-element list, while an
            // object such as {"x":1} throws and falls through to the empty list.
            return (List) this.json.decodeFromString(BuiltinSerializersKt.ListSerializer(StringSerializer.INSTANCE), jsonStr);
        } catch (Exception e) {
            AppLog.d(e, "Failed to parse apps for " + mode);
            return CollectionsKt.emptyList();
        }
    }

    public final void setApps(@NotNull TrafficRuleMode mode, @NotNull List<String> apps) {
        String key;
        // The editor is opened before the key is chosen, but nothing is written if the mode switch
        // throws.
        SharedPreferences.Editor editor = getPreferences().edit();
        switch (mode) {
            case FORCE_PROXY:
                key = "force_proxy_apps";
                break;
            case BYPASS_VPN:
                key = "bypass_vpn_apps";
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        // Replaces the whole stored list rather than merging. apply updates the in-memory
        // preferences at once and writes to disk in the background, so a following getApps already
        // sees the new list.
        editor.putString(key, this.json.encodeToString(BuiltinSerializersKt.ListSerializer(StringSerializer.INSTANCE), apps)).apply();
    }

    @NotNull
    public final List<String> getDomains(@NotNull TrafficRuleMode mode) {
        String key;
        switch (mode) {
            case FORCE_PROXY:
                key = "force_proxy_domains";
                break;
            case BYPASS_VPN:
                key = "bypass_vpn_domains";
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        // Same handling as getApps: a missing key or a decode failure gives an empty list.
        String jsonStr = getPreferences().getString(key, null);
        if (jsonStr == null) {
            return CollectionsKt.emptyList();
        }
        try {
            return (List) this.json.decodeFromString(BuiltinSerializersKt.ListSerializer(StringSerializer.INSTANCE), jsonStr);
        } catch (Exception e) {
            AppLog.d(e, "Failed to parse domains for " + mode);
            return CollectionsKt.emptyList();
        }
    }

    public final void setDomains(@NotNull TrafficRuleMode mode, @NotNull List<String> domains) {
        String key;
        SharedPreferences.Editor editor = getPreferences().edit();
        switch (mode) {
            case FORCE_PROXY:
                key = "force_proxy_domains";
                break;
            case BYPASS_VPN:
                key = "bypass_vpn_domains";
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        // An empty list is stored as "[]" and reads back as an empty list, the same result as an
        // absent key.
        editor.putString(key, this.json.encodeToString(BuiltinSerializersKt.ListSerializer(StringSerializer.INSTANCE), domains)).apply();
    }

    /**
     * Same rules as getApps: a missing or unparseable entry yields an empty map.
     */
    public final Map<String, String> getRedirectMap(TrafficRuleMode mode) {
        String key;
        SharedPreferences prefs = getPreferences();
        switch (mode) {
            case FORCE_PROXY:
                key = "force_proxy_redirect_map";
                break;
            case BYPASS_VPN:
                key = "bypass_vpn_redirect_map";
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        String jsonStr = prefs.getString(key, null);
        if (jsonStr == null) {
            return MapsKt.emptyMap();
        }
        try {
            // Expects a JSON object of string to string, e.g. {"a.com":"b.com"} yields one entry;
            // non-string values fail to decode and give an empty map.
            return (Map) this.json.decodeFromString(BuiltinSerializersKt.MapSerializer(StringSerializer.INSTANCE, StringSerializer.INSTANCE), jsonStr);
        } catch (Exception e) {
            AppLog.d(e, "Failed to parse redirect map for " + mode);
            return MapsKt.emptyMap();
        }
    }

    /**
     * Overwrites the entire map for the mode, so callers must pass every entry they want to keep.
     */
    public final void setRedirectMap(TrafficRuleMode mode, Map<String, String> map) {
        String key;
        SharedPreferences.Editor editor = getPreferences().edit();
        switch (mode) {
            case FORCE_PROXY:
                key = "force_proxy_redirect_map";
                break;
            case BYPASS_VPN:
                key = "bypass_vpn_redirect_map";
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        // Keys and values are both serialized as strings, matching the reader in getRedirectMap.
        editor.putString(key, this.json.encodeToString(BuiltinSerializersKt.MapSerializer(StringSerializer.INSTANCE, StringSerializer.INSTANCE), map)).apply();
    }
}
