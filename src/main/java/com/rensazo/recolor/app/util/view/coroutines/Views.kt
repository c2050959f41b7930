package com.rensazo.recolor.app.util.view.coroutines

import android.view.View
import kotlinx.coroutines.flow.Flow
import reactivecircus.flowbinding.android.view.clicks as flowClicks

/**
 * Emits Unit on each click of this view (flowbinding's clicks).
 */
fun View.clicks(): Flow<Unit> = flowClicks()
