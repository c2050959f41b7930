/*
 * Data-free profile intent for a load-more refresh; a singleton, so it compares by identity.
 */
package com.rensazo.recolor.app.gallery.profile

internal object LoadMoreRefresh : ProfileIntent()
