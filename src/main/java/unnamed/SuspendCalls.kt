package unnamed

/**
 * Tries a non-blocking send first and only blocks the calling thread when that fails.
 */
fun <E> SendChannel<E>.runSuspendCatching(element: E): ChannelResult<Unit> {
    if (trySend(element).isSuccess) {
        return ChannelResult.success(Unit)
    }
    // The element could not be sent right away: block until it is sent or the send fails
    return runBlocking {
        // A failed suspending send is reported as a closed result carrying the thrown exception.
        val result = runCatching { send(element) }
        if (result.isSuccess) ChannelResult.success(Unit) else ChannelResult.closed(result.exceptionOrNull())
    }
}
