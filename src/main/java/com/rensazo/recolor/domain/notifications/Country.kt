/*
 * String-typed Parameter singleton for use in BinaryApply expressions.
 */
package com.rensazo.recolor.domain.notifications

object Country: StringParameter()
