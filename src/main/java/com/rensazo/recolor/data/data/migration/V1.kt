/*
 * Moves stored app data to version 1 in three steps, run in order: preference keys, then pictures,
 * then unlocks. Preference keys from the default and "analytics" preferences are copied into
 * "events" and "settings", some under new names, and the current user is re-serialized. Each PNG
 * in the pictures directory is registered in the picture repository, with its published post id
 * where one is known. Unlocked items from the "unlocked" and "retention" preferences are recorded
 * as ad or daily-ad unlocks.
 */
package com.rensazo.recolor.data.data.migration

import android.content.SharedPreferences
import androidx.core.content.edit
import com.rensazo.recolor.data.data.json.JsonSerializer
import com.rensazo.recolor.domain.model.ColoredPictureData
import com.rensazo.recolor.domain.model.ColoredPictureMetaData
import com.rensazo.recolor.domain.model.DetailedUser
import com.rensazo.recolor.domain.model.LibraryItemName
import com.rensazo.recolor.domain.model.PictureUnlockMethod
import com.rensazo.recolor.domain.model.PostId
import com.rensazo.recolor.domain.model.isScannerItemName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import java.io.File
import com.rensazo.recolor.data.retention.UnlockRepo as UnlockRepository
import unnamed.ColoredPicturesRepo as PictureRepository
import unnamed.FilePath as ImageFileName
import unnamed.MigrationContext
import unnamed.copyBoolean
import unnamed.copyBooleanAs
import unnamed.copyInt
import unnamed.copyLongAs
import unnamed.copyString
import unnamed.copyStringAs
import unnamed.fromJson
import unnamed.rightOrNull

internal suspend fun MigrationContext.migrateToV1() {
  val moshi = serialization.moshi

  // The user serializer is passed in as a function, so the preference step converts the stored
  // user into the JSON form this Moshi adapter writes.
  migratePrefsToV1(
    n = JsonSerializer(moshi.adapter(DetailedUser::class.java))::serialize,
    preferences = defaultPreferences,
    preferences1 = namedPreferences("analytics"),
    preferences2 = namedPreferences("events"),
    preferences3 = namedPreferences("settings")
  )
  migratePicturesToV1(pictureRepository, picturesDir, namedPreferences("publishedIds"))

  migrateUnlocksToV1(unlockRepository, namedPreferences("unlocked"), namedPreferences("retention"))
}

/**
 * Group 1 captures the digits after "__", so "rose__123" gives "123", while a plain "rose" leaves
 * the group empty.
 */
private val scannerNamePattern: Regex =
  """(?: (?:scan__)?         # optional scanner prefix
       [a-zA-Z0-9]+(?:_[a-zA-Z0-9]+)*) # base name
     (?:__(\d+))?                      # optional timestamp
  """
    .toRegex(RegexOption.COMMENTS)

/**
 * Drops the "__" and timestamp after the base name, so "rose__123" becomes "rose" and
 * "scan__rose__123" becomes "scan__rose"; a name without a timestamp is kept whole.
 */
private fun String.toLibraryItemName(): LibraryItemName {
  // An unmatched group yields "" and a failed match yields null, which becomes "". Either way the
  // name is kept as it is.
  val timestamp = scannerNamePattern.matchEntire(this)?.groupValues?.get(1).orEmpty()
  return LibraryItemName(if (timestamp.isEmpty()) this else removeSuffix("__$timestamp"))
}

private fun String.webpThumbnail(): ImageFileName {
  return ImageFileName("${this}_thumb.webp")
}

private fun String.jpgThumbnail(): ImageFileName {
  return ImageFileName("${this}_thumb.jpg")
}

private fun String.pngFile(): ImageFileName {
  return ImageFileName("$this.png")
}

private fun isPngFile(it: File): Boolean {
  return it.extension == "png"
}

private fun loadPictureMetaData(
  file: File,
  publishedIds: SharedPreferences
): List<ColoredPictureMetaData<ImageFileName>> {
  // A null from listFiles becomes an empty list, and PNGs whose names don't fit the pattern are
  // skipped.
  return (file.listFiles(::isPngFile) ?: emptyArray()).mapNotNull { pictureFile ->
    val match = scannerNamePattern.matchEntire(pictureFile.nameWithoutExtension) ?: return@mapNotNull null
    // A name with a timestamp uses it, so "rose__1700" gives 1700. A name without one, such as
    // "rose", falls back to the file's last-modified time.
    val timestamp = match.groupValues[1].ifEmpty { null }?.toLong() ?: pictureFile.lastModified()
    val name = match.value
    val itemName = name.toLibraryItemName()
    // The WebP thumbnail is preferred when it exists next to the PNG. Otherwise the JPG name is
    // used without checking that it exists.
    var thumbnail = name.webpThumbnail()
    if (!File(file, thumbnail.value).exists()) {
      thumbnail = name.jpgThumbnail()
    }

    // Pictures are migrated as unfinished. The post id is looked up by the full name including its
    // timestamp, as in "rose__123".
    ColoredPictureMetaData(
      ColoredPictureData(
        timestampMillis = timestamp,
        itemName = itemName,
        isScan = itemName.value.isScannerItemName(),
        documentPath = name.pngFile(),
        thumbnailPath = thumbnail,
        isFinished = false
      ),
      publishedIds.getString(name, null)?.let(::PostId)
    )
  }
}

private suspend fun migratePicturesToV1(pictureRepository: PictureRepository, file: File, publishSp: SharedPreferences) {
  // Every picture is migrated in its own coroutine; all of them are awaited before returning
  loadPictureMetaData(file, publishSp)
    .map { metaData ->
      CoroutineScope(Dispatchers.Default).async(Dispatchers.Default) {
        val (meta, postId) = metaData
        // A failed put skips this picture. A picture with no post id stops after being stored,
        // without a published record.
        val picture = pictureRepository.put(meta).await().rightOrNull() ?: return@async null
        val publishId = postId ?: return@async null
        pictureRepository.published(picture.id.value, publishId.value, 0L).await()
      }
    }
    .map { it.await() }
}

private fun migratePrefsToV1(
  n: (DetailedUser) -> String,
  preferences: SharedPreferences,
  preferences1: SharedPreferences,
  preferences2: SharedPreferences,
  preferences3: SharedPreferences
) {
  // Most keys come from the default preferences, but the subscription dialog counter comes from
  // "analytics". The "As" variants store each value under a new key.
  preferences2.edit {
    copyString(preferences, "firstSession")
    copyString(preferences, "lastSession")
    copyInt(preferences, "sessionNumber")
    copyStringAs(preferences, "lastNewsUrl", "lastNewsUrlDisplayed")
    copyInt(preferences1, "subscriptionDialogOpenedTimes")
    copyBoolean(preferences, "startupSubscriptionShown")
    copyBoolean(preferences, "tutorialDone")
    copyBooleanAs(preferences, "simpleGdprAccepted", "gdprAccepted")
    copyLongAs(preferences, "lastNotificationTimestamp", "lastTimelineEntryDisplayedMillis")
  }
  preferences3.edit {
    copyBooleanAs(preferences, "notifications", "notificationsEnabled")
    // A user that fails to parse or serialize is only logged. The notifications setting copied
    // above is still written.
    if (preferences.contains("currentUser")) {
      try {
        preferences.getString("currentUser", null)
          ?.fromJson<DetailedUser>()
          ?.let { putString("currentUser", n(it)) }
      } catch (error: Exception) {
        error.printStackTrace()
      }
    }
  }
}

private suspend fun migrateUnlocksToV1(
  unlockRepository: UnlockRepository,
  preferences: SharedPreferences,
  preferences1: SharedPreferences
) {
  // Only the keys of "unlocked" matter, and each becomes an ad unlock. Unlocks run one after
  // another.
  preferences.all.keys.forEach {
    unlockRepository.unlock(LibraryItemName(it), PictureUnlockMethod.AD).await()
  }

  val dailyUnlocks = preferences1.getString("unlockedDailyPictures", "") ?: return
  // The daily list is separated by semicolons, so "a;;b;" unlocks "a" and "b" and drops the blank
  // entries.
  dailyUnlocks
    .split(';')
    .filter(String::isNotBlank)
    .forEach { unlockRepository.unlock(LibraryItemName(it), PictureUnlockMethod.AD_DAILY).await() }
}
