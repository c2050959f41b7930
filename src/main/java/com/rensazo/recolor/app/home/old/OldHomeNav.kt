/*
 * Sealed navigation branch of the old home intents.
 */
package com.rensazo.recolor.app.home.old

sealed class OldHomeNav : OldHomeIntent()
