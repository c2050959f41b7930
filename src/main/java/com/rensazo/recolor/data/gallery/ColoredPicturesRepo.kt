/*
 * Parses picture base names, turns the matches into ColoredPicture values and wraps sequences of
 * matched files in a DataSource. It also attaches each library item's last colored picture and
 * builds the repository from a ColoredPicturesContext. A name's optional timestamp comes first;
 * the file's modification time is used only when the name has none.
 */
package com.rensazo.recolor.data.gallery

import com.rensazo.recolor.domain.data.DataSource
import com.rensazo.recolor.domain.data.sourceOf
import com.rensazo.recolor.domain.gallery.ColoredPicturesRepo
import com.rensazo.recolor.domain.model.AppError
import com.rensazo.recolor.domain.model.ColoredPicture
import com.rensazo.recolor.domain.model.LibraryItem
import com.rensazo.recolor.domain.model.MinimalColoredPicture
import com.rensazo.recolor.domain.util.coroutines.Bg
import com.rensazo.recolor.domain.util.coroutines.map as mapDeferred
import com.rensazo.recolor.domain.util.coroutines.parallelMap
import com.rensazo.recolor.domain.util.functional.either.collapseRight
import com.rensazo.recolor.domain.util.functional.reader.Reader
import com.rensazo.recolor.domain.util.functional.reader.reading
import com.rensazo.recolor.domain.util.functional.trans.map

import java.io.File

private const val EXTENSION = "png"

/**
 * matchEntire requires the whole string to match, so a name with an extension, such as "cat.png",
 * gives null.
 */
internal fun baseNameMatch(baseName: String): MatchResult? =
  baseNamePattern.matchEntire(baseName)

/**
 * COMMENTS mode ignores the pattern's whitespace and # notes. Only the timestamp group captures.
 */
private val baseNamePattern =
  Regex(
    """(?: (?:scan__)?                      # optional scanner prefix
       [a-zA-Z0-9]+(?:[-_][a-zA-Z0-9]+)*) # base name
     (?:__(\d+))?                         # optional timestamp
  """,
    RegexOption.COMMENTS
  )

/**
 * Picks the timestamp from the timestamp group when present, else the fallback. For example,
 * "scan__cat_2__1600" gives 1600, and "cat_2" gives the fallback. The name keeps the whole match,
 * including any prefix and timestamp.
 */
internal fun MatchResult.toColored(fileLastModifiedFallback: Long = System.currentTimeMillis()): ColoredPicture =
  MinimalColoredPicture(
    timestamp = groupValues[TIMESTAMP_GROUP].takeIf { it.isNotEmpty() }?.toLong() ?: fileLastModifiedFallback,
    baseName = value
  )

/**
 * This is the index of the regex's only capturing group.
 */
private const val TIMESTAMP_GROUP = 1

private const val LIMIT = 20

internal fun wrapPictures(provider: () -> Sequence<Pair<File, MatchResult>>): DataSource<AppError, ColoredPicture> =
  sourceOf<ColoredPicture>(Bg, LIMIT) {
    // Each file's lastModified is used as the fallback when its name carries no timestamp.
    provider().map { (file, matchResult) ->
      matchResult.toColored(file.lastModified())
    }
  }

/**
 * This looks up the picture by the item's name and yields a copy of the item carrying it.
 */
fun LibraryItem.withColored(coloredPicturesRepo: ColoredPicturesRepo) =
  coloredPicturesRepo.lastColoredPictureFor(name).map { copy(lastColoredPicture = it) }

/**
 * Each item's lookup runs through parallelMap, and collapseRight is then applied to the deferred
 * results.
 */
fun List<LibraryItem>.withColoreds(coloredPicturesRepo: ColoredPicturesRepo) =
  parallelMap { it.withColored(coloredPicturesRepo).await() }.mapDeferred { it.collapseRight() }

/**
 * Each access builds a new Reader. It creates a LocalColoredPicturesRepo from the context's fields
 * when it is run.
 */
internal val coloredPicturesRepo: Reader<ColoredPicturesContext, ColoredPicturesRepo>
  get() = reading {
    LocalColoredPicturesRepo(
      dir = filesDir,
      publishedIdPrefs = publishedIdPrefs,
      userLibraryRepo = userLibraryRepo,
      defaultPrefs = defaultPrefs
    )
  }
