/*
 * Field-less ModerationStatus case; every reference shares this one singleton instance.
 */
package com.rensazo.recolor.domain.model

object ModerationOK : ModerationStatus()
