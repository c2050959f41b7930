package unnamed

import android.content.ContentResolver
import android.net.Uri
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

/** Reads the image at [uri] off the main thread; null when it can't be read (readImageBytes). */
fun ContentResolver.loadImageBytes(uri: Uri): Deferred<ByteArray?> =
  CoroutineScope(Dispatchers.IO).async { readImageBytes(uri) }
