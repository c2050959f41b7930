/*
 * The sealed base of the route components that capturePath matches against segments.
 */
package com.rensazo.recolor.domain.deeplink

sealed class PathComponent
