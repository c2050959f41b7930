/*
 * Lets child views keep sideways drags. Once a gesture has moved past the touch slop at a shallow
 * enough angle, the list stops intercepting, and childIsScrolling keeps it out of the rest of that
 * gesture until UP or CANCEL clears the flag. DOWN and undecided moves still go to RecyclerView's
 * own handling.
 */
package com.rensazo.recolor.app.util.view.custom

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration

class NestedParentRecyclerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    RecyclerView(context, attrs, defStyleAttr)
{
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop

    private var childIsScrolling = false

    private var originalX = 0f
    private var originalY = 0f

    override fun onInterceptTouchEvent(e: MotionEvent): Boolean = when (e.actionMasked)
    {
        MotionEvent.ACTION_DOWN ->
        {
            childIsScrolling = false
            originalX = e.x
            originalY = e.y
            super.onInterceptTouchEvent(e)
        }

        MotionEvent.ACTION_MOVE ->
        {
            if (childIsScrolling)
            {
                false // let the child handle the event
            }
            else
            {
                val dX = Math.abs(originalX - e.x)
                val dY = Math.abs(originalY - e.y)
                val length = Math.sqrt((dX * dX + dY * dY).toDouble()).toFloat()

                // Hands over when dY is at most twice dX, e.g. dX 10 with dY 20 passes, but dY 21
                // leaves the list in charge.
                if (length > touchSlop && dY <= 2 * dX)
                {
                    childIsScrolling = true

                    false // let the child handle the event
                }
                else
                {
                    super.onInterceptTouchEvent(e)
                }
            }
        }

        MotionEvent.ACTION_UP,
        MotionEvent.ACTION_CANCEL ->
        {
            childIsScrolling = false
            false
        }

        else -> super.onInterceptTouchEvent(e)
    }
}
