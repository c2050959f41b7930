/*
 * Hosts the finalize flow in its own activity. createExtras packs picture and session data into a
 * Bundle, and createController reads it back from the intent under the same keys to build a
 * FinalizeController. AdProvider calls are delegated to an ActivityAds instance created on first
 * use. onCreate must inflate the binding before the base class runs, because rootView and
 * containerView read it.
 */
package com.rensazo.recolor.app.finalize

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import com.bluelinelabs.conductor.Controller
import com.rensazo.recolor.app.RecolorApplication
import com.rensazo.recolor.app.ads.ActivityAds
import com.rensazo.recolor.app.ads.AdProvider
import com.rensazo.recolor.app.util.arch.BaseActivity
import com.rensazo.recolor.domain.model.ColoredPictureId
import com.rensazo.recolor.domain.model.LibraryItemName
import unnamed.ActivityFinalizeBinding
import unnamed.BundleEntryFactory
import unnamed.BundleFactory

class FinalizeActivity : BaseActivity(), AdProvider {
  // The controller's ads (its rewarded effect unlocks), as MainActivity hosts them for its screens
  private val ads by lazy { ActivityAds(this, application as RecolorApplication) }
  override val retentionContext get() = ads.retentionContext
  override fun loadRewardedVideoAd() = ads.loadRewardedVideoAd()
  override fun adManager() = ads.adManager

  companion object Factory {
      /**
       * The keys here must match the ones createController reads. The time is stored in whole
       * seconds: 95500 ms becomes 95 by integer division. tilt is stored under the scaling key.
       */
      fun createExtras(colorId: ColoredPictureId, colorTitle: LibraryItemName, hasConfig3d: Boolean, rotation: Float, tilt: Float, timeSpentMillis: Long, nTotalSections: Int, nColoredSections: Int, isNewPremium: Boolean, isNewTutorial: Boolean): Bundle = BundleFactory.create(BundleEntryFactory.of("PICTURE_ID", colorId.value), BundleEntryFactory.of("ITEM_NAME", colorTitle.value), BundleEntryFactory.of("IS_3D", hasConfig3d), BundleEntryFactory.of("DEFAULT_ROTATION_ANGLE", rotation), BundleEntryFactory.of("DEFAULT_SCALING", tilt), BundleEntryFactory.of("COLORING_TIME_SPENT_SECONDS", timeSpentMillis / 1000), BundleEntryFactory.of("TOTAL_NUMBER_OF_CELLS", nTotalSections), BundleEntryFactory.of("NUMBER_OF_COLORED_CELLS", nColoredSections), BundleEntryFactory.of("IS_NEWLY_SUBSCRIBER", isNewPremium), BundleEntryFactory.of("IS_OPENED_IN_TUTORIALS", isNewTutorial))
  }

  /**
   * This is assigned in onCreate. Reading rootView or containerView before that throws
   * UninitializedPropertyAccessException.
   */
  private lateinit var binding: ActivityFinalizeBinding

  override fun createController(): Controller {
    // Missing extras fall back to 0 or false. A missing ITEM_NAME instead throws
    // NullPointerException through the !! operator. The time passed on here is already in seconds.
    return FinalizeController(ColoredPictureId(intent.getLongExtra("PICTURE_ID", 0L)), LibraryItemName(intent.getStringExtra("ITEM_NAME")!!), intent.getBooleanExtra("IS_3D", false), intent.getFloatExtra("DEFAULT_ROTATION_ANGLE", 0f), intent.getFloatExtra("DEFAULT_SCALING", 0f), intent.getLongExtra("COLORING_TIME_SPENT_SECONDS", 0L), intent.getIntExtra("TOTAL_NUMBER_OF_CELLS", 0), intent.getIntExtra("NUMBER_OF_COLORED_CELLS", 0), intent.getBooleanExtra("IS_NEWLY_SUBSCRIBER", false), intent.getBooleanExtra("IS_OPENED_IN_TUTORIALS", false))
      .also { attachScope(it.M()) }
  }

  override val rootView: View
    get() = binding.root

  override val containerView: ViewGroup
    get() = binding.container

  override fun onCreate(savedInstanceState: Bundle?) {
      // Inflated before super.onCreate so that the binding exists when rootView and containerView
      // are read.
      binding = ActivityFinalizeBinding.inflate(layoutInflater)
      super.onCreate(savedInstanceState)
  }
}
