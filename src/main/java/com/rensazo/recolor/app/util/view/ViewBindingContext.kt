package com.rensazo.recolor.app.util.view

import android.content.Context
import androidx.viewbinding.ViewBinding

/** The context of the binding's root view; null for a root that is gone (detached without one). */
val ViewBinding.context: Context? get() = root.context
