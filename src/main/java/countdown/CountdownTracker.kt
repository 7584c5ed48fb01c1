package countdown

import androidx.compose.runtime.Composable
import app.wallet.ui.RecommendSubscribePage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

sealed class CountdownState {
    object Idle : CountdownState()
    class Running(val seconds: Int) : CountdownState()
    object Finished : CountdownState()
}

/**
 * The offer countdown shared by the recommend-subscribe paywall and the onboarding's last step
 * (bound in Koin): seconds left, and the paywall that shows it.
 */
interface CountdownTracker {
    val state: StateFlow<CountdownState>

    /** Seconds left; -1 while no countdown runs. */
    fun countdownState(): StateFlow<Int>

    fun startCountdown(seconds: Int)

    fun stopCountdown()

    fun release()

    @Composable
    fun Content(onClose: () -> Unit, entrySource: String)
}

class CountdownTrackerImpl : CountdownTracker {
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    private val mutableState = MutableStateFlow<CountdownState>(CountdownState.Idle)
    private val seconds = MutableStateFlow(-1)
    private var job: Job? = null

    override val state: StateFlow<CountdownState> = mutableState.asStateFlow()

    override fun countdownState(): StateFlow<Int> = seconds.asStateFlow()

    /** Starts over from [seconds]; ticks once a second down to 0, then Finished. */
    override fun startCountdown(seconds: Int) {
        job?.cancel()
        this.seconds.value = seconds
        job = scope.launch {
            for (left in seconds downTo 1) {
                this@CountdownTrackerImpl.seconds.value = left
                mutableState.value = CountdownState.Running(left)
                delay(1000)
            }
            this@CountdownTrackerImpl.seconds.value = 0
            mutableState.value = CountdownState.Finished
        }
    }

    override fun stopCountdown() {
        job?.cancel()
        job = null
        seconds.value = -1
        mutableState.value = CountdownState.Idle
    }

    override fun release() = stopCountdown()

    /**
     * The recommend-subscribe paywall (app/wallet/ui's RecommendSubscribePage, with the entry
     * source as its packageId).
     */
    @Composable
    override fun Content(onClose: () -> Unit, entrySource: String) {
        RecommendSubscribePage(onClose, packageId = entrySource)
    }
}
