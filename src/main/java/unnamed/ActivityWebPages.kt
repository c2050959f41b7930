package unnamed

import com.bluelinelabs.conductor.Controller
import com.rensazo.recolor.R
import com.rensazo.recolor.app.RecolorApplication
import com.rensazo.recolor.app.webview.contained.ContainedWebViewController
import com.rensazo.recolor.data.newsUrl

/** The Activity tab's news page: the web content's news page in a web view with its title. */
fun AppContext.newsController(): Controller =
  ContainedWebViewController(newsUrl, RecolorApplication.getContext().getString(R.string.activityNews))

/** The Activity tab's blog page. */
fun AppContext.blogController(): Controller =
  ContainedWebViewController(blogUrl(this), RecolorApplication.getContext().getString(R.string.activityBlog))
