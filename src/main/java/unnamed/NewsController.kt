package unnamed

import com.rensazo.recolor.R
import com.rensazo.recolor.app.RecolorApplication
import com.rensazo.recolor.app.webview.contained.ContainedWebViewController

/**
 * The news page of the web content, in the contained web view under the news title.
 */
fun createNewsController(app: RecolorApplication) =
  ContainedWebViewController(newsUrl(app.appContext), app.getString(R.string.activityNews))
