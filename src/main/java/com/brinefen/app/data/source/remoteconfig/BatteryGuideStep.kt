package com.brinefen.app.data.source.remoteconfig

import kotlinx.serialization.Serializable

/**
 * Один шаг в пошаговой инструкции «Отключите ограничения батареи».
 *
 * @property title Текст шага.
 * @property path  Путь к пункту настроек (опционально).
 */
@Serializable
data class BatteryGuideStep(
    val title: String,
    val path: String? = null
)
