/*
 * Describes the traffic-rules screen as plain data: TrafficRulesState is everything the screen
 * renders, TrafficRulesIntent lists the user actions it reports, and TrafficRulesEffect holds the
 * one-off event. Dialogs and errors are fields of the state rather than separate objects, so a
 * single state value says which tab, input, picker or confirmation is showing.
 */
package unnamed

import androidx.annotation.StringRes
import com.brinefen.app.domain.model.TrafficRuleMode

/**
 * The state starts on WEBSITES unless a tab is given.
 */
enum class TrafficTab { WEBSITES, APPS }

data class AppInfo(val packageName: String, val appLabel: String)

/** What the delete dialog asks about: a domain ([TextMessage]) or an app ([ResourceMessage]). */
sealed interface PendingDelete

data class TextMessage(val text: String) : PendingDelete

data class ResourceMessage(val packageName: String, val label: String) : PendingDelete

/**
 * mode has no default, so each state must name a TrafficRuleMode; domainError and conflictError
 * hold string resource ids, null meaning no message.
 */
data class TrafficRulesState(
    val mode: TrafficRuleMode,
    val domains: List<String> = emptyList(),
    val apps: List<AppInfo> = emptyList(),
    val installedApps: List<AppInfo> = emptyList(),
    val isVpnRunning: Boolean = false,
    val tab: TrafficTab = TrafficTab.WEBSITES,
    val domainInput: String = "",
    @StringRes val domainError: Int? = null,
    val pendingDelete: PendingDelete? = null,
    val showAppPicker: Boolean = false,
    val appSearchQuery: String = "",
    val showRedirectInfo: Boolean = false,
    val showBanner: Boolean = false,
    @StringRes val conflictError: Int? = null,
)

/**
 * Nineteen actions; dialog open and close are separate intents, such as ShowAppPicker and
 * HideAppPicker.
 */
sealed interface TrafficRulesIntent {
    data object SelectWebsitesTab : TrafficRulesIntent
    data object SelectAppsTab : TrafficRulesIntent
    data class DomainInputChanged(val input: String) : TrafficRulesIntent
    data object AddDomain : TrafficRulesIntent
    data class DeleteDomain(val domain: String) : TrafficRulesIntent
    data object ShowAppPicker : TrafficRulesIntent
    data class AppSelected(val packageName: String) : TrafficRulesIntent
    data class DeleteApp(val packageName: String) : TrafficRulesIntent
    data object HideAppPicker : TrafficRulesIntent
    data class AppSearchChanged(val query: String) : TrafficRulesIntent
    data object ShowRedirectInfo : TrafficRulesIntent
    data object HideRedirectInfo : TrafficRulesIntent
    data object ApplyNow : TrafficRulesIntent
    data object DismissNotice : TrafficRulesIntent
    data object ReloadAll : TrafficRulesIntent
    data object ConfirmDelete : TrafficRulesIntent
    data object CancelDelete : TrafficRulesIntent
    data object DismissAll : TrafficRulesIntent
    data object NavigateBack : TrafficRulesIntent
}

/**
 * NavigateBack is the only effect, kept apart from the state so it fires once rather than being
 * redrawn.
 */
sealed interface TrafficRulesEffect {
    data object NavigateBack : TrafficRulesEffect
}
