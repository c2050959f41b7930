/*
 * Sealed subgroup of PathComponent; its subclasses must stay in this module and package.
 */
package com.rensazo.recolor.domain.deeplink

sealed class CapturedComponent : PathComponent()
