/*
 * Supplies a Reader that, once run against a SettingsContext, builds SettingsRepoImpl from that
 * context's auth, profile, uploader and prefs dependencies.
 */
package com.rensazo.recolor.data.settings

import com.rensazo.recolor.domain.settings.SettingsRepo
import com.rensazo.recolor.domain.util.functional.reader.Reader
import com.rensazo.recolor.domain.util.functional.reader.reading

fun getSettingsRepo(): Reader<SettingsContext, SettingsRepo> = reading {
  SettingsRepoImpl(authInteractor, profileInteractor, uploader, prefs)
}
