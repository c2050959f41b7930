/*
 * Serializable sealed root, so a when over its subclasses can be exhaustive.
 */
package com.rensazo.recolor.domain.model

import java.io.Serializable

sealed class ModerationStatus : Serializable
