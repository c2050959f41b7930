/*
 * Lays out horizontal banner pages in a RecyclerView and paints a row of dots under them that
 * follows the scroll. getItemOffsets sets each page's width and side gaps. onDraw reads the first
 * visible page from the LinearLayoutManager and blends two dot colors between base and accent by
 * how far that page has moved to the left; it can also set the alpha of nearby pages. The adapter
 * must be a BannerAdapter, whose realItemCount gives the number of dots, and adapter positions are
 * folded onto that count with modulo.
 */
package com.rensazo.recolor.app.util.view.custom

import android.animation.ArgbEvaluator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.rensazo.recolor.app.home.banners.BannerAdapter
import com.rensazo.recolor.R.bool as Bools
import com.rensazo.recolor.R.color as Colors
import unnamed.ScreenSize
import unnamed.dpToPx

/**
 * Sizes and spaces the banner pages and draws the page indicator dots below them.
 */
class PagerMarginItemDecoration(
  context: Context,
  private val screenSize: ScreenSize,
  private val spacing: Int,
  private val edgeInset: Int
): RecyclerView.ItemDecoration() {
  private val accentColor = ContextCompat.getColor(context, Colors.accent)
  private val baseColor = ContextCompat.getColor(context, Colors.base)
  private val paint by lazy {
    Paint().apply {
      color = baseColor
      style = Paint.Style.FILL
    }
  }
  private val dotRadius = dpToPx(context, 4F)
  private val dotSpacing = dotRadius + dpToPx(context, 16F)
  private val evaluator by lazy { ArgbEvaluator() }
  private val interpolator by lazy { AccelerateDecelerateInterpolator() }

  override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
    val index = parent.getChildAdapterPosition(view)
    val itemCount = state.itemCount
    val start = index == 0
    val end = index == itemCount - 1

    val params = view.layoutParams
    // A lone page loses only the spacing, the last page one edgeInset and every other page two.
    // For example, width 1080, spacing 8 and edgeInset 40 give 1048, 1008 and 968.
    params.width = when {
      itemCount == 1 -> screenSize.width - spacing * 4
      end -> screenSize.width - edgeInset - spacing * 4
      else -> screenSize.width - edgeInset * 2 - spacing * 4
    }
    params.height = ViewGroup.LayoutParams.MATCH_PARENT
    view.layoutParams = params

    // The first and last pages get a double gap on their outer side.
    outRect.left = if (start) spacing * 2 else spacing
    outRect.right = if (end) spacing * 2 else spacing
  }

  override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
    super.onDraw(canvas, parent, state)

    val adapter = parent.adapter ?: return
    val itemCount = adapter.itemCount
    if (itemCount <= 0) return

    val realCount = (adapter as BannerAdapter).realItemCount
    // Distance between the first and last dot centers.
    val totalWidth = dotSpacing * (realCount - 1)
    // Dots are drawn only when the parent is wider than 1.5 times that span; 5 dots with 40 px
    // spacing need more than 240 px.
    val willDrawDots = (parent.width - (totalWidth * 1.5F)) > 0
    if (!willDrawDots) return

    val layoutManager = parent.layoutManager as? LinearLayoutManager ?: return

    val leftItemPosition = layoutManager.findFirstVisibleItemPosition()
    // When this boolean resource is true, the first visible page and the two after it get their
    // alpha set.
    val singleColumn = parent.context.resources.getBoolean(Bools.twoColumnDetails)
    if (singleColumn) applyItemAlpha(parent, leftItemPosition)
    // Maps a possibly repeating adapter position to a dot index; position 7 with 5 real items
    // gives dot 2.
    val leftItem = leftItemPosition % realCount

    val leftView = layoutManager.findViewByPosition(leftItemPosition) ?: return
    val leftDotSpacing = dotSpacing * (realCount - 1)
    // Centers the row of dots horizontally, and startY puts the dots dotSpacing above the bottom
    // edge.
    val startX = (parent.width - leftDotSpacing) / 2
    val startY = parent.height - dotSpacing

    val positionedLeft = leftView.left

    // Fraction of the first visible page that has scrolled off to the left
    val ratio = interpolator.getInterpolation((positionedLeft * -1F) / leftView.width)
    // The ratio is eased, so a page halfway off still gives 0.5. The current dot fades from accent
    // to base as the ratio grows, while the next dot fades from base to accent.
    val invertedRatio = 1 - ratio

    @ColorInt val accentInvertColor = evaluator.evaluate(invertedRatio, baseColor, this.accentColor) as Int
    @ColorInt val accentColor = evaluator.evaluate(ratio, baseColor, this.accentColor) as Int

    for (i in 0 until realCount) {
      // The dot after the last one wraps to dot 0, so the highlight moves smoothly from the last
      // page to the first.
      val color = when (i) {
        leftItem -> accentInvertColor
        (leftItem + 1) % realCount -> accentColor
        else -> baseColor
      }

      paint.color = color

      val centerX = startX + (i * dotSpacing)
      canvas.drawCircle(centerX, startY, dotRadius, paint)
    }
  }

  private fun applyItemAlpha(parent: RecyclerView, leftItemPosition: Int) {
    // Only these three adapter positions are touched, and positions with no bound view holder are
    // skipped by the null checks.
    parent.findViewHolderForAdapterPosition(leftItemPosition)?.itemView?.alpha = .7F
    parent.findViewHolderForAdapterPosition(leftItemPosition + 1)?.itemView?.alpha = 1F
    parent.findViewHolderForAdapterPosition(leftItemPosition + 2)?.itemView?.alpha = .7F
  }
}
