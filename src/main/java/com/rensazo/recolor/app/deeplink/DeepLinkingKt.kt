/*
 * Builds the routing tables that turn custom-scheme deep links and web app links into
 * DeepLinkTarget values, then maps each target to the tab and controllers to open. deepLinkHandler
 * and appLinkHandler each register path, literal and query-parameter patterns on a
 * DeepLinkHandlerBuilder and seal them with build(scheme). createRouterTransaction then picks the
 * config for the matched target. The lazy lookup tables at the end hold the silo, filter and My
 * Works keys that both the route rules and the handlers rely on.
 */
package com.rensazo.recolor.app.deeplink

import com.rensazo.recolor.app.RecolorApplication
import com.rensazo.recolor.app.activity.ActivityController
import com.rensazo.recolor.app.activity.Blog
import com.rensazo.recolor.app.activity.News
import com.rensazo.recolor.app.editor.EditorController
import com.rensazo.recolor.app.gallery.GalleryController
import com.rensazo.recolor.app.gallery.comments.CommentsController
import com.rensazo.recolor.app.gallery.profile.ProfileController
import com.rensazo.recolor.app.gallery.silo.MostLiked
import com.rensazo.recolor.app.gallery.silo.Recent
import com.rensazo.recolor.app.gallery.silo.SiloController
import com.rensazo.recolor.app.gallery.silo.TopUsers
import com.rensazo.recolor.app.gallery.silo.following.FollowingSiloController
import com.rensazo.recolor.app.home.old.OldHomeController
import com.rensazo.recolor.app.home.premium.OfferPopupActivation
import com.rensazo.recolor.app.home.premium.PremiumController
import com.rensazo.recolor.app.home.premium.PremiumUnlockType
import com.rensazo.recolor.app.myworks.AllPictures
import com.rensazo.recolor.app.myworks.Imported
import com.rensazo.recolor.app.myworks.MyWorksController
import com.rensazo.recolor.app.myworks.Published
import com.rensazo.recolor.app.myworks.settings.SettingsController
import com.rensazo.recolor.app.navigation.Activity
import com.rensazo.recolor.app.navigation.Gallery
import com.rensazo.recolor.app.navigation.Home
import com.rensazo.recolor.app.navigation.MyWorks
import com.rensazo.recolor.domain.deeplink.DeepLinkHandler
import com.rensazo.recolor.domain.deeplink.DeepLinkHandlerBuilder
import com.rensazo.recolor.domain.model.ColoredPictureId
import com.rensazo.recolor.domain.model.LibraryItemName

import unnamed.BiMaps
import unnamed.ImportedSilos
import unnamed.PathMatchers
import unnamed.PrivacyPolicies
import unnamed.Silos
import unnamed.campaign
import unnamed.component1
import unnamed.component2
import unnamed.webView

/**
 * Covers links inside the app's own scheme; the same host can be registered more than once, once
 * as a path form and once as a query-parameter form.
 */
fun deepLinkHandler(scheme: String): DeepLinkHandler<Any?> {
  val builder = DeepLinkHandlerBuilder()
  // The path form of editor opens a library item by the segment after the host, while the
  // pictureId parameter form below resumes an already colored picture.
  builder.addPathsHandler(builder.addPathFromString("editor", PathMatchers.ANY)) { (itemName) ->
    TargetEditor(itemName)
  }
  builder.addParamHandler(builder.addParamFromString("editor", "pictureId")) { (pictureId) ->
    TargetEditorContinue(pictureId)
  }
  builder.addPathsHandler(builder.addPathFromString("home", PathMatchers.ANY)) { (category) ->
    TargetHome(category)
  }
  // A bare home link with no segment gives a null category, unlike the path form above.
  builder.addHandler(builder.literal("home")) { TargetHome(null) }
  // Registered alongside the url-only campaign form, so a link that also carries subscribed passes
  // both values to TargetCampaign.
  builder.addParamHandler(builder.addParamList(builder.addParamFromString("campaign", "url"),
      "subscribed")) { (url, subscribed) ->
    TargetCampaign(url, subscribed)
  }
  builder.addParamHandler(builder.addParamFromString("campaign", "url")) { (url) ->
    TargetCampaign(url)
  }
  // Everything registered on gallery sits under the gallery prefix, so literal("following") here
  // stands for gallery/following.
  builder.includeBuilder(builder.child("gallery")) { gallery ->
    gallery.addHandler(gallery.empty) { TargetGallery }
    gallery.addHandler(gallery.literal("following")) { TargetFollowing }
    // the gallery's highlights open the gallery (DeepLinkRouteBuilder's route, DeepLinkHighlightsGalleryTarget)
    gallery.addHandler(gallery.literal("highlights")) { DeepLinkHighlightsGalleryTarget() }
    // The rule gets the SILO_MAP keys and "recolor", and getValue throws NoSuchElementException
    // for any other key, so the rule must yield only one of those keys; the filter is always the
    // default, Recent.
    gallery.addPathsHandler(gallery.addPathFromString("silo", gallery.segmentRule(
        SILOS, "recolor"))) { (silo) ->
      TargetSilo(SILO_MAP.getValue(silo), FILTER_MAP.getValue(DEFAULT_FILTER))
    }
    // Unknown values fall back instead of throwing: silo=foo and filter=mostLiked give
    // Silos.recolor() with MostLiked, and a bad filter gives Recent.
    gallery.addParamHandler(gallery.addParamList(gallery.addParamFromString("silo", "silo"),
        "filter")) { (silo, filter) ->
      TargetSilo(SILO_MAP.getValue(if (silo in SILOS) silo else "recolor"),
          FILTER_MAP.getValue(if (filter in FILTERS) filter else DEFAULT_FILTER))
    }
    // Makes the lambda's value Unit rather than the result of the last addParamHandler call.
    Unit
  }
  // Unknown or absent locations rely on the rule's default, "allPictures", because getValue throws
  // for keys outside MY_WORKS_LOCATION_MAP.
  builder.addPathsHandler(builder.addPathFromString("myWorks", builder.segmentRule(
      MY_WORKS_LOCATIONS, DEFAULT_MY_WORKS_LOCATION))) { (location) ->
    TargetMyWorks(MY_WORKS_LOCATION_MAP.getValue(location))
  }
  // Short forms of myWorks/imported and myWorks/published.
  builder.addHandler(builder.literal("imported")) { TargetMyWorks(Imported) }
  builder.addHandler(builder.literal("published")) { TargetMyWorks(Published) }
  builder.addParamHandler(builder.addParamList(builder.addParamFromString("post", "userId"),
      "pictureId")) { (userId, pictureId) ->
    TargetPost(userId, pictureId)
  }
  builder.addParamHandler(builder.addParamFromString("user", "userId")) { (userId) ->
    TargetUser(userId)
  }
  builder.addHandler(builder.literal("activity")) { TargetActivity }
  builder.addHandler(builder.literal("news")) { TargetNews }
  builder.addHandler(builder.literal("blog")) { TargetBlog }
  builder.addHandler(builder.literal("settings")) { TargetSettings }
  // Two literal segments, settings then privacy-policy; a bare settings link matches the literal
  // above instead.
  builder.addHandler(builder.addLiteralPathFromString("settings", "privacy-policy")) {
    TargetPrivacyPolicy
  }
  builder.addHandler(builder.addLiteralPathFromString("subscription", "freeTrial")) {
    TargetSubscription
  }
  builder.addHandler(builder.addLiteralPathFromString("subscription", "offer")) {
    TargetActiveOfferPopup
  }
  return builder.build(scheme)
}

/**
 * Handles web links; the web view and campaign routes ignore the matched segment (the underscore)
 * and pass the whole incoming url, so the caller must give the same url that is being matched.
 */
fun appLinkHandler(scheme: String, url: String): DeepLinkHandler<Any?> {
  val builder = DeepLinkHandlerBuilder()
  builder.addParamHandler(builder.addParamFromString("user", "userId")) { (userId) ->
    TargetUser(userId)
  }
  builder.addPathsHandler(builder.addPathFromString("recolor-news",
      PathMatchers.ANY)) { (_) -> TargetWebView(url) }
  builder.addPathsHandler(builder.addPathFromString("blog",
      PathMatchers.ANY)) { (_) -> TargetWebView(url) }
  builder.addPathsHandler(builder.addPathFromString("recolor-banner-campaigns",
      PathMatchers.ANY)) { (_) -> TargetCampaign(url) }
  // Here the segment after item is kept and becomes the library item name.
  builder.addPathsHandler(builder.addPathFromString("item",
      PathMatchers.ANY)) { (itemName) -> TargetLibraryItem(itemName) }
  return builder.build(scheme)
}

// Maps a deep link target to the navigation route that opens it.
fun DeepLinkTarget.createRouterTransaction(
    recolorApp: RecolorApplication, type: PremiumUnlockType,
    newlySubscribed: Boolean): TargetConfig = when (val target = this) {
  is TargetEditor -> RootTargetConfig(EditorController(LibraryItemName(target.itemName)))
  is TargetEditorContinue -> RootTargetConfig(EditorController(ColoredPictureId(target.pictureId)))
  // Both subscription links open the premium screen as a root config; freeTrial uses the caller's
  // unlock type, while offer always uses OfferPopupActivation.
  TargetSubscription -> RootTargetConfig(PremiumController(type),
      true)
  TargetActiveOfferPopup -> RootTargetConfig(PremiumController(OfferPopupActivation),
      true)
  is TargetHome -> BottomBarConfig(Home, OldHomeController(target.category))
  TargetGallery -> BottomBarConfig(Gallery, GalleryController())
  // Following and silo links open the Gallery tab with GalleryController first and the specific
  // screen after it.
  TargetFollowing -> BottomBarConfig(Gallery, GalleryController(),
      FollowingSiloController())
  is TargetSilo -> BottomBarConfig(Gallery, GalleryController(),
      SiloController(target.silo, target.filter))
  is TargetCampaign -> BottomBarConfig(Home, OldHomeController(), campaign(target.campaignUrl,
      newlySubscribed), animate = false)
  is TargetWebView -> BottomBarConfig(Home, OldHomeController(), webView(target.url),
      animate = false)
  is TargetPost -> BottomBarConfig(Gallery, GalleryController(), CommentsController(
      target.postAuthorId, target.postId))
  is TargetUser -> BottomBarConfig(Gallery, GalleryController(),
      ProfileController(target.userId))
  is TargetMyWorks -> BottomBarConfig(MyWorks,
      MyWorksController(target.location, target.isNewlySubscriber))
  // All three activity links share the Activity tab; news and blog only select a different section
  // of ActivityController.
  TargetActivity -> BottomBarConfig(Activity, ActivityController())
  TargetNews -> BottomBarConfig(Activity, ActivityController(News))
  TargetBlog -> BottomBarConfig(Activity, ActivityController(Blog))
  // Settings sit in the My Works tab, after a default MyWorksController.
  TargetSettings -> BottomBarConfig(MyWorks, MyWorksController(),
      SettingsController())
  is TargetLibraryItem -> BottomBarConfig(Home, OldHomeController())
  // Adds the privacy policy screen after the same controllers used for settings, built from the
  // application instance.
  TargetPrivacyPolicy -> BottomBarConfig(MyWorks, MyWorksController(),
      SettingsController(), PrivacyPolicies.create(recolorApp))
}

/**
 * Keys are the silo names accepted in links; SILOS is derived from them, so adding an entry here
 * also widens both silo routes.
 */
private val SILO_MAP by lazy(LazyThreadSafetyMode.NONE) {
  mapOf("recolor" to Silos.recolor(),
      "dailies" to Silos.dailies(),
      "debuts" to Silos.debuts(),
      "imported" to ImportedSilos.importedSilo())
}

/**
 * Kept as a two-way map so DEFAULT_FILTER can look up the key for Recent.
 */
private val FILTER_MAP by lazy(LazyThreadSafetyMode.NONE) {
  BiMaps.of("recent" to Recent,
      "mostLiked" to MostLiked,
      "topUsers" to TopUsers)
}

/**
 * Like FILTER_MAP, two-way so the default location key comes from AllPictures.
 */
private val MY_WORKS_LOCATION_MAP by lazy(LazyThreadSafetyMode.NONE) {
  BiMaps.of("allPictures" to AllPictures,
      "imported" to Imported,
      "published" to Published)
}

/**
 * Lazy delegates let these tables refer to maps declared above or below them; nothing is built
 * until first access, and initialization is not synchronized.
 */
private val SILOS by lazy(LazyThreadSafetyMode.NONE) {
  SILO_MAP.keys.toTypedArray()
}

private val FILTERS by lazy(LazyThreadSafetyMode.NONE) {
  FILTER_MAP.keys.toTypedArray()
}

/**
 * Reverse lookup of Recent, giving "recent".
 */
private val DEFAULT_FILTER by lazy(LazyThreadSafetyMode.NONE) {
  FILTER_MAP.getKey(Recent)
}

private val MY_WORKS_LOCATIONS by lazy(LazyThreadSafetyMode.NONE) {
  MY_WORKS_LOCATION_MAP.keys.toTypedArray()
}

/**
 * Reverse lookup of AllPictures, giving "allPictures".
 */
private val DEFAULT_MY_WORKS_LOCATION by lazy(LazyThreadSafetyMode.NONE) {
  MY_WORKS_LOCATION_MAP.getKey(AllPictures)
}
