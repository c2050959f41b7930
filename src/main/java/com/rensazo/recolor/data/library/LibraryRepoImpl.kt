package com.rensazo.recolor.data.library

import com.rensazo.recolor.domain.model.LibraryItemName
import unnamed.LibraryMetricsRepo
import unnamed.LibraryRepo
import unnamed.LibraryRepoDeps
import unnamed.libraryPreferences

/**
 * Produces the form used when item names travel as one string, for example names a and b give
 * "a,b".
 */
internal fun List<LibraryItemName>.asCommaSeparatedString(): String {
  return joinCommaSeparatedOrEmpty()
}

// An empty list gives an empty string.
private fun List<LibraryItemName>.joinCommaSeparatedOrEmpty(): String {
  // Checked first so an empty list maps straight to an empty string rather than through
  // joinToString.
  return takeIf { it.isNotEmpty() }
    ?.joinToString(separator = ",") { it.value }
    .orEmpty()
}

/**
 * The argument order here must match the constructor order, since several dependencies share the
 * database and context sources.
 */
fun LibraryRepoDeps.createLibraryRepo(metrics: LibraryMetricsRepo): LibraryRepo =
  LibraryRepoImpl(
    database().libraryDao(),
    database().unlockDao(),
    database().coloredPictureDao(),
    context().libraryPreferences(),
    libraryApi(),
    fileStorage(),
    subscriptionRepo(),
    remoteConfigRepo(),
    rewardedAdsRepo(),
    unlockRepo(),
    coloredPictureRepo(),
    dispatchers(),
    metrics
  )
