/*
 * Narrows LayoutContainer so containerView is non-null for the resource helpers.
 */
package com.rensazo.recolor.app.util.view

import android.view.View

import kotlinx.android.extensions.LayoutContainer

interface SafeLayoutContainer : LayoutContainer {
    override val containerView: View
}
