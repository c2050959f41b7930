/*
 * The sealed base for components that capture no value from the path.
 */
package com.rensazo.recolor.domain.deeplink

sealed class StaticComponent : PathComponent()
