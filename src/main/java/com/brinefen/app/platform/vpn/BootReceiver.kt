package com.brinefen.app.platform.vpn

import android.content.Context
import android.content.Intent
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.workDataOf
import dagger.Lazy
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import unnamed.AppLog

/**
 * After a reboot (or an app update) hands the VPN restart to [VpnRestartWorker], which checks
 * whether the VPN was on before and guards against reboot loops.
 */
@AndroidEntryPoint
class BootReceiver : Hilt_BootReceiver() {

    @Inject lateinit var vpnStateMachine: Lazy<VpnStateMachine>

    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)
        if (intent.action != Intent.ACTION_BOOT_COMPLETED && intent.action != Intent.ACTION_MY_PACKAGE_REPLACED) return
        // A service already starting or running in this process needs no restart.
        if (vpnStateMachine.get().stateFlow.value != VpnLifecycleState.IDLE) {
            AppLog.i("BootReceiver: VPN already active, no restart")
            return
        }
        val request = OneTimeWorkRequestBuilder<VpnRestartWorker>()
            .setInputData(workDataOf(VpnRestartWorker.KEY_IS_BOOT_TRIGGERED to true))
            .build()
        WorkManager.getInstance(context)
            .enqueueUniqueWork(VpnRestartWorker.WORK_NAME_BOOT, ExistingWorkPolicy.REPLACE, request)
        AppLog.i("BootReceiver: %s, VPN restart work enqueued", intent.action)
    }
}
