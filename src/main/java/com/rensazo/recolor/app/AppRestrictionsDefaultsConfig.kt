/*
 * Builds the fixed remote config defaults as a Reader over the application. The block reads
 * nothing from that environment and always yields the same constants.
 */
package com.rensazo.recolor.app

import com.rensazo.recolor.data.remoteconfig.RemoteConfigDefaults
import com.rensazo.recolor.domain.util.functional.reader.Reader
import com.rensazo.recolor.domain.util.functional.reader.reading

fun getRemoteConfigDefaults(): Reader<RecolorApplication, RemoteConfigDefaults> =
  reading {
    RemoteConfigDefaults(
      10,
      10,
      3,
      10,
      10,
      10,
      50
    )
  }
