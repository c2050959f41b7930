/*
 * String-valued parameter, so ordering is lexicographic: "10" sorts before "9".
 */
package com.rensazo.recolor.domain.notifications.conditions

object OsVersion : StringParameter()
