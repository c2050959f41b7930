package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope

/** A scope on the main thread for a row's view events (as EffectAdapter collects its rows' taps). */
fun uiScope(): CoroutineScope = MainScope()
