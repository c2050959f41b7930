package com.rensazo.recolor.app.util.view.recyclerview.adapters

import androidx.viewbinding.ViewBinding

/**
 * A holder over a view binding: its container view is the binding's root.
 */
abstract class BindingViewHolder<in T>(viewBinding: ViewBinding) : BaseViewHolder<T>(viewBinding.root)
