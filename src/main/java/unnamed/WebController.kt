package unnamed

import com.rensazo.recolor.app.home.banners.getWebBannerController
import com.rensazo.recolor.domain.model.UrlTarget
import com.rensazo.recolor.domain.model.WebBanner

/**
 * The in-app web page of a banner's URL, told whether the user is subscribed.
 */
fun webController(url: String, isSubscribed: Boolean) = getWebBannerController(WebBanner(target = UrlTarget(url)), isSubscribed)
