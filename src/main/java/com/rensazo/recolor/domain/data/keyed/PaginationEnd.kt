/*
 * Singleton key with no payload; being typed Nothing, it fits every PaginationKey type.
 */
package com.rensazo.recolor.domain.data.keyed

object PaginationEnd : PaginationKey<Nothing>()
