/*
 * Gathers small helpers for the old home screen: a name for error-carrying states, the contract of
 * the category pager, splitting a duration into clock parts, and a builder that edits a
 * ConstraintLayout's constraints in one pass.
 */
package unnamed

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import com.rensazo.recolor.app.presentation.Temporary
import com.rensazo.recolor.domain.model.Category
import java.util.concurrent.TimeUnit

/** A state that may carry an error: loading or refreshing. */
typealias ErrorState = Temporary<*, *>

/** The home pager's pages: one per category. */
interface HomePagerAdapter {
  fun currentItems(): List<Category>
  fun updateItems(items: List<Category>)
}

/** Parts of a duration in milliseconds: whole days and hours, minutes and seconds within the hour/minute. */
object TimeParts {
  fun days(millis: Long): Long = TimeUnit.MILLISECONDS.toDays(millis)
  fun hours(millis: Long): Long = TimeUnit.MILLISECONDS.toHours(millis)
  /**
   * Minutes and seconds wrap at 60, but days and hours do not: 90061000 ms gives days 1, hours 25,
   * minutes 1 and seconds 1.
   */
  fun minutes(millis: Long): Long = TimeUnit.MILLISECONDS.toMinutes(millis) % 60
  fun seconds(millis: Long): Long = TimeUnit.MILLISECONDS.toSeconds(millis) % 60
}

/** Applies the constraint changes of [f] to this layout. */
fun ConstraintLayout.modify(f: ConstraintChanges.() -> Unit) =
  ConstraintSet().also { it.clone(this); ConstraintChanges(it).f(); it.applyTo(this) }

/**
 * Holds the set that modify cloned from the layout. Changes take effect only when modify applies
 * the set after the block ends, so views keep every constraint the block does not touch.
 */
class ConstraintChanges(private val set: ConstraintSet) {
  /** Sets the view's width constraint (0: match constraints). */
  fun l(viewId: Int, width: Int) = set.constrainWidth(viewId, width)

  /** Sets the vertical chain style of the chain the view heads (0: spread, 1: spread inside, 2: packed). */
  fun y(viewId: Int, chainStyle: Int) = set.setVerticalChainStyle(viewId, chainStyle)

  /** Connects a side of one view to a side of another (ConstraintSet's sides: 3 top, 4 bottom...). */
  fun connect(startId: Int, startSide: Int, endId: Int, endSide: Int) = set.connect(startId, startSide, endId, endSide)
}
