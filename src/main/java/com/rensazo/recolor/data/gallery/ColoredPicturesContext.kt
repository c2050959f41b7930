/*
 * Groups the files directory, the published-id and default preference stores, and the user library
 * repository into one internal data class.
 */
package com.rensazo.recolor.data.gallery

import com.rensazo.recolor.data.preferences.DefaultPrefs
import com.rensazo.recolor.data.preferences.PublishedIdPrefs
import com.rensazo.recolor.domain.library.UserLibraryRepo

import java.io.File

internal data class ColoredPicturesContext(
        val filesDir: File,
        val publishedIdPrefs: PublishedIdPrefs,
        val defaultPrefs: DefaultPrefs,
        val userLibraryRepo: UserLibraryRepo)
