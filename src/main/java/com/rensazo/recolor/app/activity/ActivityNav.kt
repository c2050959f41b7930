/*
 * Sealed subset of ActivityIntent, so its cases can be matched apart from other intents.
 */
package com.rensazo.recolor.app.activity

sealed class ActivityNav : ActivityIntent()
