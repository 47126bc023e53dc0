/*
 * Collects settings screen effects from a flow and carries out each one. An effect may invoke a
 * callback, open a link or mail intent, copy a pairing code, show a toast or request VPN
 * permission. The callbacks, context, permission launcher and view model come in through the
 * constructor. emit returns Unit for every known effect.
 */
package unnamed;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.VpnService;
import android.widget.Toast;

import com.brinefen.app.R;
import com.brinefen.app.presentation.feature.settings.SettingsViewModel;

public final class SettingsEventHandler implements FlowCollector {
    public final Callback onClickConnect;
    public final Callback onClickDisconnect;
    public final Context context;
    public final Callback onClickSupport;
    public final Callback onClickHelp;
    public final Callback onClickLogout;
    public final WelcomeEffectSink vpnPermissionLauncher;
    public final SettingsViewModel viewModel;

    /**
     * The callbacks arrive in the order connect, disconnect, support, help, logout, with the
     * context between disconnect and support. Swapping two of them runs the wrong action for an
     * effect.
     */
    public SettingsEventHandler(Callback callback, Callback callback2, Context context, Callback callback3, Callback callback4, Callback callback5, WelcomeEffectSink welcomeEffectSink, SettingsViewModel settingsViewModel) {
        this.onClickConnect = callback;
        this.onClickDisconnect = callback2;
        this.context = context;
        this.onClickSupport = callback3;
        this.onClickHelp = callback4;
        this.onClickLogout = callback5;
        this.vpnPermissionLauncher = welcomeEffectSink;
        this.viewModel = settingsViewModel;
    }

    @Override
    public final Object emit(Object value, Continuation continuation) {
        SettingsEffect settingsEffect = (SettingsEffect) value;
        // Effects are matched by type in a fixed order, and each branch handles exactly one
        // effect.
        if (settingsEffect instanceof ConnectEffect) {
            this.onClickConnect.invoke();
        } else if (settingsEffect instanceof DisconnectEffect) {
            this.onClickDisconnect.invoke();
        } else if (settingsEffect instanceof OpenLinkEffect) {
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setData(Uri.parse(((OpenLinkEffect) settingsEffect).url));
            // When tryStartActivity reports that no app took the intent, a short toast explains
            // that the link could not be opened.
            if (!ContextUtils.tryStartActivity(this.context, intent)) {
                Toast.makeText(this.context, R.string.error_no_app_to_open_link, 0).show();
            }
        } else if (settingsEffect instanceof EmailEffect) {
            Intent intent = new Intent("android.intent.action.SENDTO");
            intent.setData(Uri.parse("mailto:" + ((EmailEffect) settingsEffect).email));
            // Unlike the link branches, a failed mail launch shows no toast.
            ContextUtils.tryStartActivity(this.context, intent);
        } else if (settingsEffect instanceof DeviceLinkEffect) {
            Intent intent = new Intent("android.intent.action.VIEW");
            // The device id is appended as it is after the fixed query prefix.
            intent.setData(Uri.parse("https://bot.example/app?startapp=device_".concat(((DeviceLinkEffect) settingsEffect).deviceId)));
            if (!ContextUtils.tryStartActivity(this.context, intent)) {
                Toast.makeText(this.context, R.string.error_no_app_to_open_link, 0).show();
            }
        } else if (settingsEffect instanceof SupportEffect) {
            this.onClickSupport.invoke();
        } else if (settingsEffect instanceof HelpEffect) {
            this.onClickHelp.invoke();
        } else if (settingsEffect instanceof CommunityEffect) {
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setData(Uri.parse("https://community.example/9"));
            if (!ContextUtils.tryStartActivity(this.context, intent)) {
                Toast.makeText(this.context, R.string.error_no_app_to_open_link, 0).show();
            }
        } else if (settingsEffect instanceof CopyCodeEffect) {
            Object systemService = this.context.getSystemService(ClipboardManager.class);
            ((ClipboardManager) systemService).setPrimaryClip(ClipData.newPlainText("Pairing code", ((CopyCodeEffect) settingsEffect).pairingCode));
            Context context = this.context;
            Toast.makeText(context, context.getString(R.string.settings_code_copied), 0).show();
        } else if (settingsEffect instanceof UnlinkErrorEffect) {
            Context context = this.context;
            Toast.makeText(context, context.getString(R.string.settings_unlink_error), 0).show();
        } else if (settingsEffect instanceof LogoutEffect) {
            this.onClickLogout.invoke();
        } else if (settingsEffect instanceof VpnPermissionRequest) {
            // A null intent means the VPN permission is already granted.
            Intent vpnIntent = VpnService.prepare(this.context);
            if (vpnIntent == null) {
                // With the permission already held, the view model is told right away that it was
                // granted, and no system dialog is shown.
                this.viewModel.onIntent(new VpnDemoPermissionResult(true));
            } else {
                // Otherwise the system consent intent goes to the launcher; this method does not
                // handle the outcome.
                this.vpnPermissionLauncher.launch(vpnIntent);
            }
        } else {
            // An unrecognized effect ends in throwNoWhenBranch. The null return after it is
            // reached only if that call returns.
            ComposeActions.throwNoWhenBranch();
            return null;
        }
        return Unit.INSTANCE;
    }
}
