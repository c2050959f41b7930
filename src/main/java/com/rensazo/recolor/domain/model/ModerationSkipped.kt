/*
 * Another field-less ModerationStatus singleton, distinct from the OK case by identity.
 */
package com.rensazo.recolor.domain.model

object ModerationSkipped : ModerationStatus()
