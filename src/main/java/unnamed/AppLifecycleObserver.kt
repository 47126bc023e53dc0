package unnamed

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/** Observes the process lifecycle (registered in TumanApplication): whether no activity of the app is started. */
@Singleton
class AppLifecycleObserver @Inject constructor() : DefaultLifecycleObserver {

    private val _isInBackground = MutableStateFlow(true)
    val isInBackground: StateFlow<Boolean> = _isInBackground.asStateFlow()

    override fun onStart(owner: LifecycleOwner) {
        _isInBackground.value = false
    }

    override fun onStop(owner: LifecycleOwner) {
        _isInBackground.value = true
    }
}
