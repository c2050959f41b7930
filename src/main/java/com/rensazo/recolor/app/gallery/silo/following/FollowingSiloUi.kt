/*
 * Runs a following-silo screen. The init block colors the collapsing app bar from the silo's color
 * resource, fills the toolbar texts, and turns scroll, pull-to-refresh, navigation and post clicks
 * into intents passed to route(). renderState pushes each state into the views: the refresh
 * spinner, like animation and post list. It also shows an indefinite snackbar for the highest
 * error among failed operations. The snackbar's retry action sends LoadMore or Refresh through
 * openChannel, outside the mapped view flows.
 */
package com.rensazo.recolor.app.gallery.silo.following

import android.graphics.drawable.GradientDrawable

import androidx.core.content.ContextCompat

import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.snackbar.Snackbar
import com.rensazo.recolor.R
import com.rensazo.recolor.app.gallery.FixedSilo
import com.rensazo.recolor.app.util.arch.ArchUi
import com.rensazo.recolor.app.util.view.coroutines.endlessScroll
import com.rensazo.recolor.domain.model.AppError

import kotlin.math.abs
import kotlinx.coroutines.flow.map
import timber.log.Timber

import unnamed.GalleryFollowingSiloBinding as FollowingSiloBinding
import com.rensazo.recolor.app.presentation.Temporary as LceFailure
import com.rensazo.recolor.app.presentation.LoadingError as LoadMoreOperation
import com.rensazo.recolor.app.gallery.silo.following.GoBack as NavigateBack
import com.rensazo.recolor.app.gallery.silo.following.ViewComments as OpenPost
import com.rensazo.recolor.app.gallery.silo.following.NavToProfile as OpenUser
import com.rensazo.recolor.app.presentation.RefreshError as RefreshOperation
import com.rensazo.recolor.app.presentation.LceError as SiloOperation
import com.rensazo.recolor.app.gallery.silo.following.LikePost as ToggleLike
import com.rensazo.recolor.app.gallery.silo.following.RecolorPost as RestagePost
import unnamed.attach
import unnamed.navigationIcon as attrDrawable
import androidx.core.graphics.ColorUtils.blendARGB as blendColors
import com.rensazo.recolor.app.presentation.content as contentOrNull
import unnamed.detailedPostBinder
import unnamed.discard
import unnamed.getFontCompat as fontCompat
import unnamed.darken as gradientEndColor
import unnamed.lighten as gradientStartColor
import unnamed.applyStandardInsets as insetCollapsingToolbar
import com.rensazo.recolor.app.presentation.isRefreshing
import unnamed.messageRes
import unnamed.navigationClicks
import unnamed.operationOf
import unnamed.refreshes
import kotlinx.coroutines.flow.Flow

class FollowingSiloUi(
  override val binding: FollowingSiloBinding,
  private val silo: FixedSilo
) : ArchUi<FollowingSiloIntent, FollowingSiloState>() {
  /**
   * Read anew on each access and may be null, so a retry sends nothing while no channel is open.
   */
  private val presenter get() = openChannel

  @JvmName("bindIntents")
  private fun Flow<FollowingSiloIntent>.bind() = route()

  private val postBinder =
    binding.detailedPostBinder(canLike = true, applyForwardsBackwardsPaddings = true)

  /**
   * Holds the last snackbar shown so that a later state with no failures can dismiss it. It is
   * replaced each time a failure is rendered.
   */
  private var snackbar: Snackbar? = null

  init {
    // The silo's background is read as a color resource here. Its description and name are read as
    // string resources in setUpToolbar.
    val backgroundStartColor = ContextCompat.getColor(binding.root.context, silo.background)
    // The same base color is shifted by 0.05 in two directions. The first result is the gradient's
    // top color, and the second is both its bottom color and the scrim color.
    val backgroundEndColor = gradientStartColor(backgroundStartColor, 0.05f)
    val statusBackgroundColor = gradientEndColor(backgroundStartColor, 0.05f)

    setUpToolbar(silo)
    setUpAppBar(backgroundEndColor, statusBackgroundColor)
    setUpCollapsingToolbar(statusBackgroundColor)
    setUpContent()
  }

  private fun setUpAppBar(backgroundEndColor: Int, statusBackgroundColor: Int) {
    binding.run {
      collapsingAppBar.background =
          GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, intArrayOf(backgroundEndColor, statusBackgroundColor))

      // Fades the status bar color along with the collapse progress
      collapsingAppBar.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
        statusBar.setStatusBarBackgroundColor(blendColors(backgroundEndColor, statusBackgroundColor,
            abs(verticalOffset.toFloat() / appBarLayout.totalScrollRange)))
      })

      collapsingAppBar.insetCollapsingToolbar(top = true)
    }
  }

  private fun setUpCollapsingToolbar(statusBackgroundColor: Int) {
    binding.run {
      collapsingBar.run {
        // The bottom margin adds the filters row height, so the expanded title sits above the
        // filters headline.
        expandedTitleMarginBottom =
            resources.getDimension(R.dimen.gallery_collapsing_toolbar_expanded_margin_top).toInt() +
                resources.getDimension(R.dimen.gallery_component_filters_height).toInt()
        val typeface = context.fontCompat(R.font.title_font)
        setCollapsedTitleTypeface(typeface)
        setExpandedTitleTypeface(typeface)
        // Both scrims use the gradient's bottom color, so the fully collapsed bar matches the
        // status bar color that the offset listener ends on.
        setContentScrimColor(statusBackgroundColor)
        setStatusBarScrimColor(statusBackgroundColor)
      }
    }
  }

  private fun setUpContent() {
    binding.run {
      recyclerView.attach(postBinder)

      // Each view event is mapped to its intent and routed, so every flow reaches the presenter
      // through bind().
      recyclerView.endlessScroll()
          .map { LoadMore }
          .bind()

      refreshLayout.refreshes()
          .map { Refresh }
          .bind()

      with(postBinder) {
        commentsFlow
            .map { OpenPost(it) }
            .bind()

        likeFlow
            .map { ToggleLike(it, it.liked) }
            .bind()

        userClickFlow
            .map { OpenUser(it.authorId) }
            .bind()

        recolorFlow
            .map { RestagePost(it) }
            .bind()
      }
    }
  }

  private fun setUpToolbar(silo: FixedSilo) {
    binding.run {
      filtersHeadline.text = root.resources.getString(silo.description)

      // The up arrow comes from the theme's homeAsUpIndicator attribute.
      headline.navigationIcon = headline.attrDrawable(android.R.attr.homeAsUpIndicator)

      headline.navigationClicks()
          .map { NavigateBack }
          .bind()

      headline.title = headline.resources.getString(silo.name)
    }
  }

  override fun render(render: FollowingSiloState) {
    renderState(render as FollowingSiloState)
  }

  fun renderState(state: FollowingSiloState) {
      binding.run {
        refreshLayout.isRefreshing = state.isRefreshing

        // Likes animate only for a signed-in user.
        postBinder.animateLikes = state.isUserSignedIn
        // The list is replaced only when posts has content. Other states leave the previously
        // submitted list on screen.
        state.posts.contentOrNull()?.let { postBinder.submitDataImmediate(it.content) }

        // Highest error among the failed modifications, with every operation that failed
        var worstFailure: Pair<AppError, HashSet<SiloOperation>>? = null
        // Failures with a null error are skipped. The set gathers every remaining failed
        // operation, whichever error is highest. For example, a Refresh failure with error A, then
        // a LoadMore failure with a higher error B, gives (B, {Refresh, LoadMore}).
        for (failure in state.states.filterIsInstance<LceFailure<*, *>>()) {
          val error = failure.error as AppError? ?: continue
          val current = worstFailure
          worstFailure = if (current == null) {
            error to hashSetOf(operationOf(failure))
          } else {
            current.second.add(operationOf(failure))
            // maxOf orders errors through AppError's comparison, so the message shown is for the
            // highest error.
            maxOf(error, current.first) to current.second
          }
        }

        val failure = worstFailure
        if (failure == null) {
          // A state with no failures hides any snackbar left from an earlier render.
          snackbar?.dismiss()
        } else {
          val (error, operations) = failure
          val errorMessage = refreshLayout.resources.getString(error.messageRes())

          // A new snackbar is built on every render that has a failure. It stays until dismissed,
          // and its message is also logged as a warning.
          val snackbar = Snackbar.make(refreshLayout, errorMessage, Snackbar.LENGTH_INDEFINITE)
              .apply { show() }
              .also { Timber.w(errorMessage) }
              .setAction(R.string.retry) {
                // Retries the failed operation, loading more before refreshing
                val event = when {
                  // When both failed, LoadMore is retried first. If only other operations failed,
                  // the retry action sends nothing.
                  LoadMoreOperation in operations -> LoadMore
                  RefreshOperation in operations -> Refresh
                  else -> null
                }
                if (event != null) {
                  // trySend does not suspend, and its result is ignored, so an event the channel
                  // refuses is dropped.
                  presenter?.let { discard(it.trySend(event)) }
                }
              }
          this@FollowingSiloUi.snackbar = snackbar
        }
      }
  }
}
