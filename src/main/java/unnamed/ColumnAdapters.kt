/*
 * Lets SQLDelight store typed ids, names and paths as plain Long or String columns. Each adapter's
 * decode wraps the raw value, and encode unwraps it again. Each object is stateless and shared by
 * every query that uses its column.
 */
package unnamed

import com.rensazo.recolor.domain.model.ColoredPictureId
import com.rensazo.recolor.domain.model.FilterName
import com.rensazo.recolor.domain.model.LibraryItemName
import com.rensazo.recolor.domain.model.OutlineName
import com.rensazo.recolor.domain.model.PostId
import com.squareup.sqldelight.ColumnAdapter

// The database's column adapters (data/data/db/DbKt): typed values kept as their plain column value.

object ColoredIdAdapter : ColumnAdapter<ColoredPictureId, Long> {
  /**
   * Picture ids are Long columns, the only adapter here not over String.
   */
  override fun decode(databaseValue: Long) = ColoredPictureId(databaseValue)
  override fun encode(value: ColoredPictureId) = value.value
}

/**
 * Library items are stored by their name string, so LibraryItemName is the column's whole content.
 */
object IdAdapter : ColumnAdapter<LibraryItemName, String> {
  override fun decode(databaseValue: String) = LibraryItemName(databaseValue)
  override fun encode(value: LibraryItemName) = value.value
}

object PostIdAdapter : ColumnAdapter<PostId, String> {
  override fun decode(databaseValue: String) = PostId(databaseValue)
  override fun encode(value: PostId) = value.value
}

object FilePathAdapter : ColumnAdapter<FilePath, String> {
  override fun decode(databaseValue: String) = FilePath(databaseValue)
  override fun encode(value: FilePath) = value.value
}

object ResourcePathAdapter : ColumnAdapter<ResourcePath, String> {
  override fun decode(databaseValue: String) = ResourcePath(databaseValue)
  override fun encode(value: ResourcePath) = value.value
}

object FilterNameAdapter : ColumnAdapter<FilterName, String> {
  override fun decode(databaseValue: String) = FilterName(databaseValue)
  /**
   * Unlike the value-based adapters, filter and outline names are read back from their name
   * property.
   */
  override fun encode(value: FilterName) = value.name
}

object OutlineNameAdapter : ColumnAdapter<OutlineName, String> {
  override fun decode(databaseValue: String) = OutlineName(databaseValue)
  override fun encode(value: OutlineName) = value.name
}
