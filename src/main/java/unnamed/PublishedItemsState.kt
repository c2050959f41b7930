/*
 * State holding the published items' load state and an optional focused post.
 */
package unnamed

import com.rensazo.recolor.app.myworks.published.PublishedState
import com.rensazo.recolor.app.presentation.Lce
import com.rensazo.recolor.domain.model.Post

data class PublishedItemsState(val items: Lce, val focusedPost: Post? = null): PublishedState() {
    /**
     * Prints the name Published instead of the class name.
     */
    override fun toString(): String = "Published(items=$items, focusedPost=$focusedPost)"
}
