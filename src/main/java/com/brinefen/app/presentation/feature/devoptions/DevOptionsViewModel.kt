/*
 * Exposes the hidden developer settings as one UI state and turns user intents into preference
 * writes and one-shot effects. Two collectors started at construction copy each value from the
 * preference flows into the state. A toggle therefore reaches the screen only after the preference
 * store emits the new value back, not by writing the state directly. Writes, the rating reset and
 * closing each run in their own viewModelScope coroutine. The reset emits its confirmation only
 * after the reset call returns.
 */
package com.brinefen.app.presentation.feature.devoptions

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import unnamed.DevOptionsEffect
import unnamed.DevOptionsIntent
import unnamed.DevOptionsPreferences
import unnamed.DevOptionsUiState

/**
 * ViewModel с состоянием для скрытых параметров разработчика.
 */
@HiltViewModel
class DevOptionsViewModel @Inject constructor(
    private val devOptionsPreferences: DevOptionsPreferences
) : ViewModel() {

    /**
     * Holds these initial values until each observer's first emission replaces its own field.
     */
    private val _state = MutableStateFlow(DevOptionsUiState(null, false))
    val state: StateFlow<DevOptionsUiState> = _state.asStateFlow()

    /**
     * Created with no replay and no buffer, so an emit suspends until current collectors take the
     * effect, and an effect emitted while nobody collects is dropped.
     */
    private val _effects = MutableSharedFlow<DevOptionsEffect>()
    val effects: SharedFlow<DevOptionsEffect> = _effects.asSharedFlow()

    /**
     * Both collectors live as long as viewModelScope. Each one changes only its own field through
     * copy, so neither overwrites the other's value.
     */
    init {
        observeForceShowRating()
        observeUseTestBot()
    }

    /**
     * Handlers write preferences or emit effects and never change the state themselves; the
     * observers do that.
     */
    fun onIntent(intent: DevOptionsIntent) {
        when (intent) {
            is DevOptionsIntent.ForceShowRatingToggled -> handleForceShowRatingToggled(intent.enabled)
            is DevOptionsIntent.UseTestBotChanged -> handleUseTestBotChanged(intent.value)
            is DevOptionsIntent.ResetRatingData -> handleResetRatingData()
            is DevOptionsIntent.Close -> handleClose()
        }
    }

    private fun observeForceShowRating() {
        viewModelScope.launch {
            devOptionsPreferences.forceShowRatingDialog.collect { enabled ->
                _state.value = _state.value.copy(forceShowRating = enabled)
            }
        }
    }

    private fun observeUseTestBot() {
        viewModelScope.launch {
            // The write path accepts null for this flag (setUseTestBot takes Boolean?), and
            // whatever the flow emits is copied into the state as is.
            devOptionsPreferences.getUseTestBotFlow().collect { enabled ->
                _state.value = _state.value.copy(useTestBot = enabled)
            }
        }
    }

    private fun handleForceShowRatingToggled(enabled: Boolean) {
        viewModelScope.launch {
            devOptionsPreferences.setForceShowRatingDialog(enabled)
        }
    }

    private fun handleUseTestBotChanged(value: Boolean?) {
        viewModelScope.launch {
            devOptionsPreferences.setUseTestBot(value)
        }
    }

    private fun handleResetRatingData() {
        viewModelScope.launch {
            devOptionsPreferences.resetRatingData()
            // Runs only after resetRatingData returns normally; if it throws, no confirmation
            // effect is emitted.
            _effects.emit(DevOptionsEffect.RatingDataResetDone)
        }
    }

    private fun handleClose() {
        viewModelScope.launch {
            _effects.emit(DevOptionsEffect.NavigateBack)
        }
    }
}
