/*
 * A component that matches only a segment equal to path and captures nothing.
 */
package com.rensazo.recolor.domain.deeplink

data class FixedPath(val path: String) : StaticComponent()
