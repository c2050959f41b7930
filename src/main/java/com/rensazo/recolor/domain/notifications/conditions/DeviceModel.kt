/*
 * String-valued parameter, so Gt and Lt compare its value lexicographically.
 */
package com.rensazo.recolor.domain.notifications.conditions

object DeviceModel : StringParameter()
