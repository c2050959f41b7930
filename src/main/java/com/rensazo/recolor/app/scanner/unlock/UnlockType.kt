/*
 * Sealed root of all unlock kinds, Serializable so instances can be serialized.
 */
package com.rensazo.recolor.app.scanner.unlock

import java.io.Serializable

sealed class UnlockType: Serializable
