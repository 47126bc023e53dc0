package com.brinefen.app.platform.notification.push

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import unnamed.AppLog
import unnamed.NotificationActionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json

/**
 * Universal BroadcastReceiver that dispatches payload-driven actions.
 *
 * ## Intent contract
 *
 * Incoming intents must carry:
 * ```
 * action  = "com.brinefen.app.NOTIFICATION_ACTION"
 * extra   = notification_id  : Int
 * extra   = action_id        : String
 * extra   = params_json      : String (JSON object → Map<String,String>, default "{}")
 * ```
 *
 * ## Flow
 * 1. Parse extras from [Intent].
 * 2. Look up [NotificationActionHandler] in the injected [handlers] map by `action_id`.
 * 3. Parse `params_json` → `Map<String, String>` via kotlinx.serialization;
 *    on failure an empty map is used.
 * 4. Launch the action inside a CoroutineScope backed by
 *    SupervisorJob + Dispatchers.Main.
 *
 * ## goAsync()
 * [goAsync] extends the broadcast window beyond `onReceive`'s return so the
 * async coroutine can finish. It is called before launching so that the
 * window covers the full body.
 *
 * ## Test injection
 * [scopeForTest] allows unit tests to supply their own scope.
 */
@AndroidEntryPoint
class NotificationActionReceiver : Hilt_NotificationActionReceiver() {

    /**
     * Map of action id → handler, injected by Hilt.
     */
    @Inject
    lateinit var handlers: Map<String, @JvmSuppressWildcards NotificationActionHandler>

    /**
     * Injectable [CoroutineScope] for unit tests.
     *
     * Production default: SupervisorJob + Dispatchers.Main.
     */
    internal var scopeForTest: CoroutineScope? = null

    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)
        val actionId = intent.getStringExtra(EXTRA_ACTION_ID)
        // This returns before goAsync, so there is no pending result to finish.
        if (actionId == null) {
            AppLog.w("NotificationActionReceiver: missing action_id")
            return
        }

        // A missing notification id reaches the handler as 0.
        val notificationId = intent.getIntExtra(EXTRA_NOTIFICATION_ID, 0)
        val handler = handlers[actionId]
        if (handler == null) {
            // Unknown action ids are tolerated for forward compatibility.
            AppLog.i("NotificationActionReceiver: unknown action_id=%s (forward-compat)", actionId)
            return
        }

        // An absent extra defaults to "{}", which decodes to an empty map.
        val paramsJson = intent.getStringExtra(EXTRA_PARAMS_JSON) ?: "{}"
        // Any parse failure, such as malformed JSON, falls back to an empty map, so the handler
        // still runs.
        val params: Map<String, String> = try {
            Json.decodeFromString(
                MapSerializer(String.serializer(), String.serializer()),
                paramsJson,
            )
        } catch (e: Throwable) {
            AppLog.e(e, "Failed to parse action params JSON: %s", paramsJson)
            emptyMap()
        }

        // A new scope is built for each broadcast unless a test scope is set, so the handler
        // starts on the main thread and nothing here cancels it.
        val scope = scopeForTest ?: CoroutineScope(SupervisorJob() + Dispatchers.Main)
        // Any failure from goAsync leaves pendingResult null, and the action is still dispatched,
        // just without the extended broadcast window.
        val pendingResult = try { goAsync() } catch (_: Throwable) { null }

        scope.launch {
            dispatchAction(
                handler = handler,
                context = context,
                notificationId = notificationId,
                params = params,
                pendingResult = pendingResult,
            )
        }
    }

    companion object {
        const val EXTRA_ACTION_ID = "action_id"
        const val EXTRA_NOTIFICATION_ID = "notification_id"
        const val EXTRA_PARAMS_JSON = "params_json"

        /** The intent action string this receiver listens for. */
        const val ACTION_NOTIFICATION_ACTION =
            "com.brinefen.app.NOTIFICATION_ACTION"
    }
}
