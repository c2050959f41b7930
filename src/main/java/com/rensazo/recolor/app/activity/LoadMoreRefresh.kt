/*
 * Singleton intent with no payload, kept as a case separate from LoadMore.
 */
package com.rensazo.recolor.app.activity

object LoadMoreRefresh : ActivityIntent()
