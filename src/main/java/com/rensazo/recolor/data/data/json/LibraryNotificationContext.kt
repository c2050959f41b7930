/*
 * Groups an Evaluator, a Serializer, a Deserializer and a SettingsRepo into one read-only holder,
 * set once at construction.
 */
package com.rensazo.recolor.data.data.json

import unnamed.Deserializer
import unnamed.Evaluator
import unnamed.Serializer
import com.rensazo.recolor.data.settings.SettingsRepo

class LibraryNotificationContext(
  val evaluator: Evaluator,
  val exprSerializer: Serializer,
  val exprDeserializer: Deserializer,
  val settingsRepo: SettingsRepo
)
