package unnamed

import com.rensazo.recolor.domain.data.DataSource
import com.rensazo.recolor.domain.data.invariantEmptyDataSource
import com.rensazo.recolor.domain.model.AppError
import com.rensazo.recolor.domain.model.Post

/**
 * The posts of nobody signed in: none.
 */
object UserNone : DataSource<AppError, Post> by invariantEmptyDataSource()
