/*
 * Exposes AppRestrictions via a synchronous getter and a separate fetch() that returns nothing.
 */
package com.rensazo.recolor.domain.restrictions.app

interface AppRestrictionsRepo {
  fun restrictions(): AppRestrictions

  fun fetch()
}
