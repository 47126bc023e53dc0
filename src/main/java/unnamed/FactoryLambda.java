/*
 * Packs many unrelated zero-argument actions into one class. The constructor stores a captured
 * object and an integer selector, and invoke() switches on that selector to decide how the object
 * is cast and used. Most selectors forward the object to a single call and return its result.
 * Others run side effects and return Unit, or build preferences, a file path or a view. Each case
 * casts the payload without checking, so a selector paired with the wrong payload type throws
 * ClassCastException.
 */
package unnamed;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;

import androidx.compose.animation.core.SeekableTransitionState;
import androidx.compose.foundation.gestures.Scrollable2DNode;
import androidx.compose.foundation.text.TextDelegate;
import androidx.compose.foundation.text.TextFieldDelegate;
import androidx.compose.foundation.text.TextLinkScope;
import androidx.compose.foundation.text.contextmenu.modifier.TextContextMenuToolbarHandlerNode;
import androidx.compose.foundation.text.input.internal.TextLayoutState;
import androidx.compose.foundation.text.modifiers.TextAnnotatedStringNode;
import androidx.compose.foundation.text.modifiers.TextStringSimpleNode;
import androidx.compose.material3.SearchBarKt;
import androidx.compose.material3.SearchBarState;
import androidx.compose.material3.SheetState;
import androidx.compose.material3.SliderState;
import androidx.compose.material3.TextFieldColors;
import androidx.compose.material3.WideNavigationRailStateImpl;
import androidx.compose.material3.internal.PredictiveBackState;
import androidx.compose.runtime.saveable.SaveableStateRegistryWrapper;
import androidx.compose.runtime.snapshots.SnapshotStateObserver;
import androidx.compose.ui.text.platform.style.ShaderBrushSpan;
import androidx.compose.ui.unit.IntRect;
import androidx.work.Worker;
import androidx.work.impl.WorkDatabase;

import com.brinefen.app.MainActivity;
import com.brinefen.app.R;
import com.brinefen.app.platform.vpn.SmartVpnService;

import java.io.File;
import java.util.ArrayList;

public final class FactoryLambda implements ContentBlock {
    /**
     * Values 0 to 27 have their own case; every other value, negative ones included, falls to the
     * default branch, which needs a Worker payload.
     */
    public final int kind;
    public final Object payload;

    public FactoryLambda(Object obj, int i) {
        this.kind = i;
        this.payload = obj;
    }

    @Override // unnamed.ContentBlock
    public final Object invoke() {
        int i = this.kind;
        Unit unit = Unit.INSTANCE;
        Object obj = this.payload;
        switch (i) {
            case 0:
                return SaveableStateRegistryWrapper.a((SaveableStateRegistryWrapper) obj);
            case 1:
                return ProviderFactory.createProvider((ProviderHolder2) obj);
            // The payload is cast to both the lifecycle-owner and the lifecycle-holder type, so it
            // must implement both; its own lifecycle gets an observer adapter built around it with
            // selector 0.
            case 2:
                ((LifecycleOwnerHolder) obj).getLifecycle().addObserver(new LifecycleObserverAdapter((LifecycleHolder) obj, 0));
                return unit;
            case 3:
                return Scrollable2DNode.b((Scrollable2DNode) obj);
            case 4:
                return SearchBarKt.x((PredictiveBackState) obj);
            case 5:
                return SearchBarState.a((SearchBarState) obj);
            case 6:
                return SeekableTransitionState.a((SeekableTransitionState) obj);
            case 7:
                // Hands back the captured object itself.
                break;
            case 8:
                SettingsHolder settingsHolder = (SettingsHolder) obj;
                // Rebinds only the local obj to a wrapper over the holder and its settings, so the
                // shared return after the switch yields the wrapper rather than the holder.
                obj = ConfigWrappers.wrap(settingsHolder, settingsHolder.settings);
                break;
            case 9:
                return ShaderBrushSpan.a((ShaderBrushSpan) obj);
            case 10:
                return SheetState.b((SheetState) obj);
            case 11:
                return SliderState.a((SliderState) obj);
            case 12:
                return SmartVpnService.createConfigDir((SmartVpnService) obj);
            case 13:
                return SnapshotStateObserver.a((SnapshotStateObserver) obj);
            case 14:
                // The splash layout is inflated with no parent, so it is attached nowhere, and the
                // cast requires the layout's root to be a ViewGroup.
                View splashView = View.inflate((MainActivity) ((ActivityHolder) obj).activity, R.layout.splash_screen_view, null);
                // getClass() acts as a null check: a null view throws NullPointerException before
                // the cast.
                splashView.getClass();
                return (ViewGroup) splashView;
            case 15:
                return TextAnnotatedStringNode.c((TextAnnotatedStringNode) obj);
            case 16:
                return TextContextMenuToolbarHandlerNode.a((TextContextMenuToolbarHandlerNode) obj);
            case 17:
                return TextFieldColors.a((TextFieldColors) obj);
            case 18:
                return ((TextFieldDelegate.Companion) null).b((TextDelegate) obj);
            case 19:
                return TextLayoutState.a((TextLayoutState) obj);
            case 20:
                return TextLinkScope.j((IntRect) obj);
            case 21:
                return TextStringSimpleNode.b((TextStringSimpleNode) obj);
            case 22:
                TrafficRuleStore trafficRuleStore = (TrafficRuleStore) obj;
                Context context = trafficRuleStore.context;
                // Mode 0 is Context.MODE_PRIVATE.
                SharedPreferences sharedPreferences = context.getSharedPreferences("traffic_rules", 0);
                sharedPreferences.getClass();
                // The flag makes the migration run at most once: both branches below store true,
                // so later calls go straight to returning the preferences.
                if (!sharedPreferences.getBoolean("migrated_from_custom_domains", false)) {
                    String customDomains = context.getSharedPreferences("custom_domains", 0).getString("custom_bypass_domains", null);
                    if (customDomains != null) {
                        // The copied string overwrites any existing force_proxy_domains value, and
                        // the flag is written in the same edit; apply() saves asynchronously.
                        sharedPreferences.edit().putString("force_proxy_domains", customDomains).putBoolean("migrated_from_custom_domains", true).apply();
                        AppLog.i("Migrated custom domains to traffic rules (force proxy)");
                    } else {
                        // With nothing to copy, only the flag is set, so a bypass list stored
                        // under the old key afterwards is never migrated.
                        sharedPreferences.edit().putBoolean("migrated_from_custom_domains", true).apply();
                    }
                }
                return sharedPreferences;
            case 23:
                return ((TurboModeManager) obj).appContext.getSharedPreferences("turbo_mode", 0);
            case 24:
                // Only builds the path to vpn_config.json in the app's files directory; the file
                // is neither created nor checked.
                return new File(((VpnConfigLoader) obj).context.getFilesDir(), "vpn_config.json");
            case 25:
                return WideNavigationRailStateImpl.a((WideNavigationRailStateImpl) obj);
            case 26:
                NavigationHelper.reset((WorkRequestHolder) obj);
                return unit;
            case 27:
                WorkerParams workerParams = (WorkerParams) obj;
                WorkDatabase workDatabase = workerParams.database;
                Context context2 = workerParams.context;
                String str = JobSchedulerHelper.TAG;
                // Notifications are cancelled only on API 34 and above; on older releases the job
                // and work steps below still run.
                if (Build.VERSION.SDK_INT >= 34) {
                    NotificationHelper.getNotificationManager(context2).cancelAll();
                }
                JobScheduler jobScheduler = (JobScheduler) context2.getSystemService("jobscheduler");
                // Each pending job returned for this context is cancelled by its id; a null or
                // empty list skips the loop.
                ArrayList pendingJobs = JobSchedulerHelper.getPendingJobs(context2, jobScheduler);
                if (pendingJobs != null && !pendingJobs.isEmpty()) {
                    int size = pendingJobs.size();
                    for (int i2 = 0; i2 < size; i2++) {
                        JobSchedulerHelper.cancelJob(jobScheduler, ((JobInfo) pendingJobs.get(i2)).getId());
                    }
                }
                ((Number) SupportUtils.execute(workDatabase.w().a, false, true, new SupplierStub(29))).intValue();
                // Rescheduling runs last, after the cancelling loop, so jobs it schedules are not
                // caught by that loop.
                WorkScheduler.reschedule(workerParams.taskExecutor, workDatabase, workerParams.workSpecId);
                return unit;
            default:
                return ((Worker) obj).c();
        }
        // Reached only from cases 7 and 8, which break instead of returning, so it yields the
        // payload itself or the case 8 wrapper.
        return obj;
    }
}
