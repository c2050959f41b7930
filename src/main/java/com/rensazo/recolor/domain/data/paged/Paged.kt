package com.rensazo.recolor.domain.data.paged

import com.rensazo.recolor.domain.util.functional.deferredeither.DeferredEither

/**
 * Fetches the page for an input; a WithNext page's next is the input of the following page.
 */
typealias Paged<E, T> = (T) -> DeferredEither<E, Page<T>>
