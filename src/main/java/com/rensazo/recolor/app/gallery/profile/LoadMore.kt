/*
 * Data-free profile intent that asks for more items; every use shares one object instance.
 */
package com.rensazo.recolor.app.gallery.profile

internal object LoadMore : ProfileIntent()
