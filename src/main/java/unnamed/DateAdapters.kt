/*
 * Moshi adapters that write a Date as its epoch milliseconds and read it back: a Date whose time
 * is 1500 becomes the JSON number 1500 and back.
 */
package unnamed

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import java.util.Date

/**
 * Dates travel as epoch milliseconds.
 */
object DateAdapters {
  @FromJson
  fun fromJson(millis: Long): Date = Date(millis)

  @ToJson
  fun toJson(date: Date): Long = date.time
}
