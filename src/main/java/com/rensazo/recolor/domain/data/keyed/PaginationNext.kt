/*
 * Key variant that wraps one non-null key value.
 */
package com.rensazo.recolor.domain.data.keyed

class PaginationNext<K : Any>(val key: K) : PaginationKey<K>()
