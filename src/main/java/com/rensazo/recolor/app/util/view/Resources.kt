/*
 * Extension helpers that read app resources (strings, plurals, dimensions, booleans, integers,
 * floats, colors, drawables and fonts) from a View, a SafeLayoutContainer or a Context. Each View
 * helper goes through the view's own resources or context. Each SafeLayoutContainer helper goes
 * through its containerView, so it works wherever that view is attached to the holder. Colors,
 * drawables and fonts are resolved through a Context via ContextCompat or ResourcesCompat rather
 * than through bare Resources.
 */
package com.rensazo.recolor.app.util.view

import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import androidx.annotation.BoolRes
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.annotation.FontRes
import androidx.annotation.IntegerRes
import androidx.annotation.PluralsRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.View
import androidx.viewbinding.ViewBinding

val View.displayMetrics: DisplayMetrics
    get() = resources.displayMetrics

/**
 * containerView is declared non-null by SafeLayoutContainer, so this and the other container
 * helpers below reach resources without a null check.
 */
val SafeLayoutContainer.displayMetrics: DisplayMetrics
    get() = containerView.resources.displayMetrics

fun View.getDimension(@DimenRes id: Int) = resources.getDimension(id)

val SafeLayoutContainer.context: Context
    get() = containerView.context

/**
 * The context of the binding's views while their activity is alive, else null.
 */
val ViewBinding.context: Context?
    get() = getAliveContext()

fun SafeLayoutContainer.getDimension(@DimenRes id: Int) = containerView.resources.getDimension(id)

fun View.getString(@StringRes id: Int): String = resources.getString(id)

fun SafeLayoutContainer.getString(@StringRes id: Int): String = containerView.resources.getString(id)

fun View.getString(@StringRes id: Int, vararg formatArgs: Any): String = resources.getString(id, *formatArgs)

fun SafeLayoutContainer.getString(@StringRes id: Int, vararg formatArgs: Any): String = containerView.resources
    .getString(id, *formatArgs)

fun View.getQuantityString(@PluralsRes id: Int, quantity: Int): String = resources.getQuantityString(id, quantity)

fun SafeLayoutContainer.getQuantityString(@PluralsRes id: Int, quantity: Int): String = containerView.resources
    .getQuantityString(id, quantity)

fun View.getQuantityString(@PluralsRes id: Int, quantity: Int, vararg formatArgs: Any): String = resources
    .getQuantityString(id, quantity, *formatArgs)

fun SafeLayoutContainer.getQuantityString(@PluralsRes id: Int, quantity: Int, vararg formatArgs: Any): String = containerView.resources
    .getQuantityString(id, quantity, *formatArgs)

fun View.getBoolean(@BoolRes id: Int) = resources.getBoolean(id)

fun SafeLayoutContainer.getBoolean(@BoolRes id: Int) = containerView.resources.getBoolean(id)

fun View.getInteger(@IntegerRes id: Int) = resources.getInteger(id)

fun SafeLayoutContainer.getInteger(@IntegerRes id: Int) = containerView.resources.getInteger(id)

/**
 * Reads the raw TypedValue with resolveRefs set to true, so a reference to another resource is
 * followed to its final value. The float property reinterprets the value's data bits, so the
 * resource must be stored as a float item for the result to be meaningful.
 */
fun View.getFloat(@Suppress("SameParameterValue") id: Int) = TypedValue()
    .also { resources.getValue(id, it, true) }
    .float

fun SafeLayoutContainer.getFloat(@Suppress("SameParameterValue") id: Int) = TypedValue()
    .also { containerView.resources.getValue(id, it, true) }
    .float

@ColorInt
fun View.getColor(@ColorRes id: Int): Int = ContextCompat.getColor(context, id)

@ColorInt
fun SafeLayoutContainer.getColor(@ColorRes id: Int): Int = ContextCompat.getColor(containerView.context, id)

/**
 * The Context form serves callers that have no view or container at hand.
 */
@ColorInt
fun Context.getColorCompat(@ColorRes id: Int): Int = ContextCompat.getColor(this, id)

/**
 * Nullable because ContextCompat.getDrawable returns a nullable Drawable.
 */
fun View.getDrawable(@DrawableRes id: Int): Drawable? = ContextCompat.getDrawable(context, id)

fun SafeLayoutContainer.getDrawable(@DrawableRes id: Int): Drawable? =
    ContextCompat.getDrawable(containerView.context, id)

/**
 * Goes through ResourcesCompat so that font resources also load on API levels without native
 * support for font resources.
 */
fun Context.getFont(@FontRes id: Int): Typeface? = ResourcesCompat.getFont(this, id)

fun View.getFont(@FontRes id: Int): Typeface? = ResourcesCompat.getFont(context, id)

fun SafeLayoutContainer.getFont(@FontRes id: Int): Typeface? = ResourcesCompat.getFont(containerView.context, id)
