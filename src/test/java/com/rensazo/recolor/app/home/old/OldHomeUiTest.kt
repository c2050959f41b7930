/*
 * Checks two parts of the old home screen inside a Robolectric activity. The first is the
 * free-trial stripe's visibility and button label as OldHomeUi renders one OldHomeState after
 * another. The second is the banner carousel adapter's very large item count and its start
 * position near the middle.
 */
package com.rensazo.recolor.app.home.old

import android.app.Activity
import android.view.View
import com.rensazo.recolor.R
import com.rensazo.recolor.app.home.banners.BannerAdapter
import com.rensazo.recolor.domain.model.NoTargetBanner
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import unnamed.OldHomeBinding

@RunWith(RobolectricTestRunner::class)
class OldHomeUiTest {

  @Test
  fun theStripeOffersATryAgainAfterAUsedTrialAndHidesForSubscribers() {
    // The app theme is applied before the binding is inflated, so the inflated views resolve their
    // styled attributes from it.
    val activity = Robolectric.buildActivity(Activity::class.java).setup().get().apply { setTheme(R.style.AppTheme) }
    val binding = OldHomeBinding.inflate(activity.layoutInflater)
    val ui = OldHomeUi(binding, false)

    ui.render(OldHomeState(hideFreeTrialStripe = false, hasUsedTrial = true))
    assertEquals(View.VISIBLE, binding.freeTrialStripeContent.root.visibility)
    assertEquals(activity.getString(R.string.main_try_again), binding.freeTrialStripeContent.freeTrialButton.text.toString())

    // This second render reuses the same ui and binding, so the stripe must switch from visible to
    // GONE; hasUsedTrial keeps its default here.
    ui.render(OldHomeState(hideFreeTrialStripe = true))
    assertEquals(View.GONE, binding.freeTrialStripeContent.root.visibility)
  }

  @Test
  fun theBannerCarouselStartsMidwayOnTheFirstBanner() {
    val banners = (1..5).map { NoTargetBanner("b$it", null) }
    val adapter = BannerAdapter(true, banners)

    assertEquals(Int.MAX_VALUE, adapter.itemCount)
    assertEquals(0, adapter.initialPosition % 5)
    // The middle of the range is rounded down to a multiple of the banner count: 2147483647 / 2 =
    // 1073741823, / 5 = 214748364, × 5 = 1073741820, which is why the position % 5 check above
    // lands on the first banner.
    assertEquals(Int.MAX_VALUE / 2 / 5 * 5, adapter.initialPosition)
    // The ids at adapter position 0 and at the start position must match, so an item's id follows
    // the banner it shows rather than its adapter position.
    assertEquals(adapter.getItemId(0), adapter.getItemId(adapter.initialPosition))
  }
}
