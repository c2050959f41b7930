package unnamed

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers

/**
 * Where presenters patch and show their state outside an intent: the main thread, like the state actor.
 */
val AppScope: CoroutineContext get() = Dispatchers.Main
