/*
 * The seven weekdays, Monday first; Calendar.toDay maps into these values.
 */
package com.rensazo.recolor.domain.model

enum class BannerDay {
  MONDAY, TUESDAY, WEDNESDAY, THURSDAY, FRIDAY, SATURDAY, SUNDAY
}
