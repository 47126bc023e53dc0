/*
 * Extension helpers that emit one-off settings effects for opening an email address or URL, or
 * showing a message, through the view model's _effects.
 */
package unnamed

import com.brinefen.app.presentation.feature.settings.SettingsViewModel

suspend fun SettingsViewModel.emitOpenEmail(email: String) {
    _effects.emit(SettingsEffect.OpenEmail(email))
}

suspend fun SettingsViewModel.emitOpenUrl(url: String) {
    _effects.emit(SettingsEffect.OpenUrl(url))
}

suspend fun SettingsViewModel.emitShowMessage(message: String) {
    _effects.emit(SettingsEffect.ShowMessage(message))
}
