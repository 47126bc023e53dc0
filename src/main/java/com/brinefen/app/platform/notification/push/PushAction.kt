package com.brinefen.app.platform.notification.push

import kotlinx.serialization.Serializable

/**
 * A single actionable button on a push notification.
 *
 * * [id] identifies which [ActionHandler] responds to the tap.
 * * [label] is the button text.
 * * [params] optional key-value map forwarded to the handler.
 */
@Serializable
public data class PushAction(
    val id: String,
    val label: String,
    val params: Map<String, String>? = null,
)
