/*
 * Payload-free singleton key, assignable to any PaginationKey through covariance.
 */
package com.rensazo.recolor.domain.data.keyed

object PaginationStart : PaginationKey<Nothing>()
