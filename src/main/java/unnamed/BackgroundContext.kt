package unnamed

import com.rensazo.recolor.domain.util.coroutines.bg
import kotlin.coroutines.CoroutineContext

/** The context the application's background start-up work runs in. */
fun backgroundContext(): CoroutineContext = bg
