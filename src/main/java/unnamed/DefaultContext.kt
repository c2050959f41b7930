package unnamed

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers

/** The context background work runs in. */
fun defaultContext(): CoroutineContext = Dispatchers.Default
