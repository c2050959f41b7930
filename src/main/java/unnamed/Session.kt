package unnamed

import com.rensazo.recolor.domain.data.ReusableDataSource
import com.rensazo.recolor.domain.model.AppError
import com.rensazo.recolor.domain.model.Post

/**
 * A list's paging session: the loaded posts' source, reused to carry on from where it stopped.
 */
typealias Session = ReusableDataSource<out AppError, Post>
