/*
 * Pairs a route with a handler that receives two Vector<String, *> values and returns T.
 */
package com.rensazo.recolor.domain.deeplink

import com.rensazo.recolor.domain.util.functional.typelevel.Vector

internal data class Case<out T>(val route: Route<*, *>, val handler: (Vector<String, *>, Vector<String, *>) -> T)
