/*
 * Finds what a page reports as its latest version with an HTTP HEAD request on the IO dispatcher
 * and pairs it with the page address. Any thrown error becomes an IOException in the
 * DeferredEither's error side: an IOException passes through as is, and anything else is wrapped.
 */
package unnamed

import com.rensazo.recolor.domain.util.functional.deferredeither.DeferredEither
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * What a web page (news, blog) says its newest content is: its ETag, else its Last-Modified date;
 * url is the page asked.
 */
data class ContentStatus(val value: String, val url: String) {
  /**
   * False when the page sent neither header, because fetchContentStatus then stores an empty
   * value, or when url is blank.
   */
  fun isComplete() = value.isNotBlank() && url.isNotBlank()
}

/**
 * Asks the page for its status (a HEAD request); a failed request or an error status is an
 * IOException.
 */
fun fetchContentStatus(client: OkHttpClient, url: String): DeferredEither<IOException, ContentStatus> =
  DeferredEither.asyncWithError(Dispatchers.IO, { it as? IOException ?: IOException(it) }) {
    // use closes the response, and with it its body, whether the block returns or throws.
    client.newCall(Request.Builder().url(url).head().build()).execute().use {
      if (!it.isSuccessful) throw IOException("HTTP ${it.code()} for $url")
      // ETag wins when both headers are present; with neither, value is empty and isComplete
      // returns false.
      ContentStatus(it.header("ETag") ?: it.header("Last-Modified") ?: "", url)
    }
  }

/**
 * A news entry's title and page (data/activity NewsRepoKt.isBlank).
 */
interface NewsSource {
  fun title(): String

  fun url(): String
}
