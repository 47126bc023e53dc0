/*
 * Loads VPN settings from a JSON file whose location is resolved lazily through configFile. The
 * constructor tries a load once and logs any exception instead of throwing it. loadConfig returns
 * null when the file does not exist. Otherwise it reads the whole file, parses it, and builds a
 * VpnConfig from nine fields.
 */
package unnamed;

import android.content.Context;

import com.brinefen.app.domain.model.VpnConfig;

import dagger.hilt.android.qualifiers.ApplicationContext;

import java.io.File;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

public final class VpnConfigLoader implements VpnConfigSource {

    public static final VpnConfigLoaderCompanion Companion = new VpnConfigLoaderCompanion();
    public final Context context;
    public final SynchronizedLazy configFile;

    @Inject
    public VpnConfigLoader(@ApplicationContext Context context) {
        super();
        context.getClass();
        this.context = context;
        // The file is resolved by the factory lambda on first getValue; later calls reuse the same
        // File.
        this.configFile = new SynchronizedLazy(new FactoryLambda(this, 24));
        MutableStateFlowImpl stateFlowImpl = StateFlows.mutableStateFlow(null);
        try {
            stateFlowImpl.setValue(loadConfig());
        } catch (Exception e) {
            AppLog.e(e, "Failed to load config on init");
        }
    }

    public final VpnConfig loadConfig() throws JSONException {
        // A missing file counts as no config, not an error, and yields null.
        if (!((File) configFile.getValue()).exists()) {
            AppLog.i("No config file found");
            return null;
        }
        String vpnConfig = FileTexts.readText((File) configFile.getValue());
        JSONObject json = new JSONObject(vpnConfig);
        // A missing key or a value of the wrong type makes the JSON getters throw JSONException,
        // so no partial config is built.
        VpnConfig config = new VpnConfig(
            json.getString("serverHost"),
            json.getInt("serverPort"),
            json.getString("uuid"),
            json.getString("realitySni"),
            json.getString("realityPublicKey"),
            json.getString("realityShortId"),
            json.getString("tlsFingerprint"),
            NavRouteUtils.split(json.getString("dnsServers"), new String[]{","}),
            json.getBoolean("debugLogging")
        );
        return config;
    }
}
