/*
 * Decides whether the news and blog feeds have content the user has not seen yet, as deferred
 * checks that fail with an AppError. Each check refetches the feed status when the cached status
 * is incomplete or the last check stored in eventPrefs is over an hour old. It then compares the
 * value with the last-seen value stored per URL, and markAsRead saves it so later calls return
 * null.
 */
package com.rensazo.recolor.data.activity

import com.rensazo.recolor.data.prefs.Prefs
import com.rensazo.recolor.data.prefs.putLong
import com.rensazo.recolor.data.prefs.putString
import com.rensazo.recolor.domain.model.AppError
import com.rensazo.recolor.domain.model.NoInternetConnectionError
import com.rensazo.recolor.domain.model.UnexpectedError
import com.rensazo.recolor.domain.util.functional.deferredeither.DeferredEither
import com.rensazo.recolor.domain.util.functional.deferredeither.mapError
import java.io.EOFException
import java.io.IOException
import okhttp3.OkHttpClient
import unnamed.ContentStatus
import unnamed.LastBlogCheckKey
import unnamed.LastNewsCheckKey
import unnamed.LastSeenContentKey
import unnamed.fetchContentStatus

class WebNewsRepo(
  private val newsUrl: String,
  private val blogUrl: String,
  private val client: OkHttpClient,
  private val eventPrefs: Prefs
) : NewsRepo {
  /**
   * Held in memory per instance, while check times and last-seen values persist in eventPrefs.
   */
  var newsStatus = ContentStatus("", "")
  var blogStatus = ContentStatus("", "")
  override fun isNewsContentUpdated(markAsRead: Boolean): DeferredEither<AppError, String?> {
    return DeferredEither {
      // Defaults to 0 when no check is stored, so the elapsed time is the whole epoch time and the
      // hourly branch fetches.
      val lastFetch = eventPrefs.getLong(LastNewsCheckKey, 0L).bind()
      val status = when {
        // When the cached status is incomplete, this branch fetches regardless of the
        // hourly limit below.
        !newsStatus.isComplete() -> {
          // Stored before the fetch, so a failed fetch still counts as a check for the hourly
          // branch.
          eventPrefs.putLong(LastNewsCheckKey, System.currentTimeMillis())
          // An EOFException becomes NoInternetConnectionError and any other IOException becomes
          // UnexpectedError, and bind() ends the whole check with it.
          fetchContentStatus(client, newsUrl).mapError { error: IOException ->
            val appError: AppError = if (error is EOFException) NoInternetConnectionError else UnexpectedError
            appError
          }.bind()
        }
        // refetch once the last check is more than an hour old
        System.currentTimeMillis() - lastFetch > 1000 * 60 * 60 -> {
          eventPrefs.putLong(LastNewsCheckKey, System.currentTimeMillis())
          fetchContentStatus(client, newsUrl).mapError { error: IOException ->
            val appError: AppError = if (error is EOFException) NoInternetConnectionError else UnexpectedError
            appError
          }.bind()
        }
        else -> newsStatus
      }

      val lastSeenNews = eventPrefs.getString(LastSeenContentKey(newsUrl), null).bind()
      newsStatus = status
      val updated =
        if (newsStatus.value.isNotBlank()) {
          // A null last-seen value differs from any non-blank value, so that value is reported as
          // new.
          if (newsStatus.value != lastSeenNews) {
            val out = newsStatus.value
            (if (markAsRead) out else null)?.let { eventPrefs.putString(LastSeenContentKey(newsUrl), it) }
            newsStatus.value
          } else null
        } else null

      pure(updated)
    }
  }

  override fun isBlogContentUpdated(markAsRead: Boolean): DeferredEither<AppError, String?> {
    return DeferredEither {
      val lastFetch = eventPrefs.getLong(LastBlogCheckKey, 0L).bind()
      // Unlike the news check, the field is assigned before the last-seen read.
      blogStatus = when {
        !blogStatus.isComplete() -> {
          eventPrefs.putLong(LastBlogCheckKey, System.currentTimeMillis())
          fetchContentStatus(client, blogUrl).mapError { error: IOException ->
            val appError: AppError = if (error is EOFException) NoInternetConnectionError else UnexpectedError
            appError
          }.bind()
        }
        // refetch once the last check is more than an hour old
        System.currentTimeMillis() - lastFetch > 1000 * 60 * 60 -> {
          eventPrefs.putLong(LastBlogCheckKey, System.currentTimeMillis())
          fetchContentStatus(client, blogUrl).mapError { error: IOException ->
            val appError: AppError = if (error is EOFException) NoInternetConnectionError else UnexpectedError
            appError
          }.bind()
        }
        else -> blogStatus
      }

      val lastSeenNews = eventPrefs.getString(LastSeenContentKey(blogUrl), null).bind()
      val updated =
        if (blogStatus.value.isNotBlank()) {
          if (blogStatus.value != lastSeenNews) {
            val out = blogStatus.value
            (if (markAsRead) out else null)?.let { eventPrefs.putString(LastSeenContentKey(blogUrl), it) }
            blogStatus.value
          } else null
        } else null

      pure(updated)
    }
  }

  companion object {

  }
}
