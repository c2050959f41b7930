/*
 * Positional destructuring for Vector, each componentK accepting only types with at least K Succ
 * layers.
 */
package com.rensazo.recolor.domain.util.functional.typelevel

operator fun <T> Vector<out T, out Succ<*>>.component1(): T {
    return data[0]
}

operator fun <T> Vector<out T, out Succ<out Succ<*>>>.component2(): T {
    return data[1]
}

operator fun <T> Vector<out T, out Succ<out Succ<out Succ<*>>>>.component3(): T {
    return data[2]
}
