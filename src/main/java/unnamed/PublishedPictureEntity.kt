/*
 * Stored row for a published picture, with column adapters that map post ids to String columns and
 * colored picture ids to Long columns.
 */
package unnamed

import com.rensazo.recolor.domain.model.ColoredPictureId
import com.rensazo.recolor.domain.model.PostId
import com.squareup.sqldelight.ColumnAdapter

data class PublishedPictureEntity(
    val postId: PostId,
    private val coloredPictureId: ColoredPictureId,
    val publishedTimestamp: Long
) {
    public class Adapter(public val postIdAdapter: ColumnAdapter<PostId, String>, public val coloredPictureIdAdapter: ColumnAdapter<ColoredPictureId, Long>)

    /**
     * trimMargin cuts each line up to its '|', leaving one indented field per line.
     */
    override fun toString(): String = """
  |PublishedPictureEntity [
  |  postId: $postId
  |  coloredPictureId: $coloredPictureId
  |  publishedTimestamp: $publishedTimestamp
  |]
  """.trimMargin()
}
