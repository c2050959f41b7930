/*
 * Covariant sealed base, so Nothing-typed singleton keys can stand for any key type.
 */
package com.rensazo.recolor.domain.data.keyed

sealed class PaginationKey<out K>
