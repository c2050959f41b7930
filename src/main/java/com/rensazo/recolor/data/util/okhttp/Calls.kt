/*
 * Issues a GET for a URL on an OkHttpClient and exposes the response body as a Deferred. I/O
 * failures become Left and the body text becomes Right. The call is enqueued asynchronously, and
 * whichever callback fires completes the deferred.
 */
package com.rensazo.recolor.data.util.okhttp

import com.rensazo.recolor.domain.util.functional.either.Either
import com.rensazo.recolor.domain.util.functional.either.Left
import com.rensazo.recolor.domain.util.functional.either.Right
import java.io.IOException
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

fun OkHttpClient.getHtml(url: String): Deferred<Either<IOException, String>> =
    newCall(Request.Builder().url(url).get().build())
        .asDeferred()

private fun Call.asDeferred(): Deferred<Either<IOException, String>> = CompletableDeferred<Either<IOException, String>>().also {
    enqueue(object : Callback {
        override fun onFailure(call: Call, e: IOException) {
            e.printStackTrace()
            it.complete(Left(e))
        }

        override fun onResponse(call: Call, response: Response) {
            // Any status code, including error codes, yields Right, because only the body text is
            // read here.
            it.complete(Right(response.body()!!.string()))
        }
    })
}
