package unnamed

import com.rensazo.recolor.domain.model.Category

/**
 * The library category whose pictures count down to a refresh, named by the app's configuration.
 */
fun AppContext.countDownCategory(): Category = Category(countDownCategoryName)
