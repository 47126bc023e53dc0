/*
 * Uploads an exported log archive to the support API as soon as the ViewModel is created, and
 * publishes progress through a StateFlow as Uploading, then Uploaded or Failed. Retry reruns the
 * same upload, while the other intents only emit navigation effects on a SharedFlow. The upload is
 * a two-step exchange: an init call returns a server filename, and the second call sends the zip
 * under that filename along with the device ID.
 */
package com.brinefen.app.presentation.feature.supportlogs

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
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.asRequestBody
import unnamed.DeviceIdProvider
import unnamed.LogExporter
import unnamed.SendSupportLogsIntent
import unnamed.SendSupportLogsEffect
import unnamed.SendSupportLogsState
import unnamed.SupportApi

@HiltViewModel
class SendSupportLogsViewModel @Inject constructor(
    private val logExporter: LogExporter,
    private val supportApi: SupportApi,
    private val deviceIdProvider: DeviceIdProvider,
) : ViewModel() {

    /**
     * Idle is replaced by Uploading during construction, since init calls startUpload immediately.
     */
    private val _state = MutableStateFlow<SendSupportLogsState>(SendSupportLogsState.Idle)
    val state: StateFlow<SendSupportLogsState> = _state.asStateFlow()

    /**
     * With no buffer and no replay, emit suspends until every current collector has taken the
     * effect. An effect emitted while nothing collects is lost.
     */
    private val _effects = MutableSharedFlow<SendSupportLogsEffect>()
    val effects: SharedFlow<SendSupportLogsEffect> = _effects.asSharedFlow()

    init {
        startUpload()
    }

    fun onIntent(intent: SendSupportLogsIntent) {
        when (intent) {
            SendSupportLogsIntent.Retry -> startUpload()
            SendSupportLogsIntent.OpenSupportChat -> handleOpenSupportChat()
            SendSupportLogsIntent.Close -> handleClose()
        }
    }

    private fun startUpload() {
        // The state is set before launching so the UI shows Uploading at once, including on Retry
        // from Failed.
        _state.update { SendSupportLogsState.Uploading }
        viewModelScope.launch {
            uploadLogs()
        }
    }

    /**
     * Any exception from the ID lookup, zip creation, either API call or the deletion ends in
     * Failed. The error is the exception message, or "Upload failed" if the exception has none.
     */
    private suspend fun uploadLogs() {
        try {
            val deviceId = deviceIdProvider.getDeviceId()
            val zipFile = logExporter.createZipFile()

            // This call must come first, because the filename it returns is what uploadLog sends
            // the archive under.
            val initResponse = supportApi.initLogUpload(deviceId)
            val filename = initResponse.filename

            // The file is streamed from disk as the request body with the application/zip content
            // type.
            val logBody = zipFile.asRequestBody(ZIP_MEDIA_TYPE.toMediaType())
            supportApi.uploadLog(filename, deviceId, logBody)

            // The zip is deleted only after uploadLog returns without throwing.
            zipFile.delete()
            _state.value = SendSupportLogsState.Uploaded
        } catch (e: Exception) {
            _state.value = SendSupportLogsState.Failed(
                error = e.message ?: "Upload failed",
            )
        }
    }

    private fun handleOpenSupportChat() {
        viewModelScope.launch {
            _effects.emit(SendSupportLogsEffect.OpenSupportChat)
        }
    }

    private fun handleClose() {
        viewModelScope.launch {
            _effects.emit(SendSupportLogsEffect.Close)
        }
    }

    private companion object {
        const val ZIP_MEDIA_TYPE = "application/zip"
        const val TEXT_MEDIA_TYPE = "text/plain"
    }
}
