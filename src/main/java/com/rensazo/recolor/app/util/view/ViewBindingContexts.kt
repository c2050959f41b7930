package com.rensazo.recolor.app.util.view

import android.content.Context
import androidx.viewbinding.ViewBinding

/**
 * The context of the bound views (their root's); null only where the root has none.
 */
fun ViewBinding.context(): Context? = root.context
