/*
 * Shorthand for a Reader that takes its dependencies from BottomBarContext.
 */
package com.rensazo.recolor.app.navigation

import com.rensazo.recolor.domain.util.functional.reader.Reader

internal typealias BottomBarReader<A> = Reader<BottomBarContext, A>
