/*
 * Supplies the list of profile themes synchronously, without a Deferred or Either wrapper.
 */
package com.rensazo.recolor.domain.profile

import com.rensazo.recolor.domain.model.ProfileTheme

interface ThemeRepo {
  fun themes(): List<ProfileTheme>
}
