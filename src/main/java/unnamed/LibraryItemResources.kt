/*
 * Holds the storage locations of one library item's resources, plus its deleted and scan flags,
 * and gives it value semantics: equals, hashCode and toString all cover every constructor
 * property, including the private name and deleted flag. The library paths are always present,
 * while each resource path may be null. The nested holder pairs the name and each path column with
 * a SQLDelight ColumnAdapter that converts to and from String.
 */
package unnamed

import com.rensazo.recolor.domain.model.LibraryItemName
import com.rensazo.recolor.domain.model.LibraryPath
import com.squareup.sqldelight.ColumnAdapter

class LibraryItemResources(
  private val itemName: LibraryItemName,
  private val isDeleted: Boolean,
  val indexPath: LibraryPath,
  val index2Path: ResourcePath?,
  val artPath: LibraryPath,
  val tobjPath: ResourcePath?,
  val normalMapPath: ResourcePath?,
  val controlMapPath: ResourcePath?,
  val envMapPath: ResourcePath?,
  val skyBackgroundPath: ResourcePath?,
  val isScan: Boolean
) {
  /**
   * Compares all eleven properties in declaration order and returns false at the first mismatch;
   * two null paths count as equal.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is LibraryItemResources) return false

    if (itemName != other.itemName) return false
    if (isDeleted != other.isDeleted) return false
    if (indexPath != other.indexPath) return false
    if (index2Path != other.index2Path) return false
    if (artPath != other.artPath) return false
    if (tobjPath != other.tobjPath) return false
    if (normalMapPath != other.normalMapPath) return false
    if (controlMapPath != other.controlMapPath) return false
    if (envMapPath != other.envMapPath) return false
    if (skyBackgroundPath != other.skyBackgroundPath) return false
    if (isScan != other.isScan) return false

    return true
  }

  /**
   * Folds the same eleven properties as equals, so equal objects get equal hashes. Each step
   * multiplies by 31 and lets Int overflow wrap. A null path adds 0, so a null path and a path
   * whose hash is 0 affect the result alike.
   */
  override fun hashCode(): Int {
    var result = itemName.hashCode()
    result = 31 * result + isDeleted.hashCode()
    result = 31 * result + indexPath.hashCode()
    result = 31 * result + (index2Path?.hashCode() ?: 0)
    result = 31 * result + artPath.hashCode()
    result = 31 * result + (tobjPath?.hashCode() ?: 0)
    result = 31 * result + (normalMapPath?.hashCode() ?: 0)
    result = 31 * result + (controlMapPath?.hashCode() ?: 0)
    result = 31 * result + (envMapPath?.hashCode() ?: 0)
    result = 31 * result + (skyBackgroundPath?.hashCode() ?: 0)
    result = 31 * result + isScan.hashCode()
    return result
  }

  /**
   * Prints one property per line. trimMargin strips everything up to each '|' and drops the blank
   * first and last lines. Null paths print as the word null.
   */
  override fun toString(): String = """
    |LibraryItemResourcesEntity [
    |  itemName: ${itemName.toString()}
    |  isDeleted: $isDeleted
    |  indexPath: $indexPath
    |  index2Path: ${index2Path ?: "null"}
    |  artPath: $artPath
    |  tobjPath: ${tobjPath ?: "null"}
    |  normalMapPath: ${normalMapPath ?: "null"}
    |  controlMapPath: ${controlMapPath ?: "null"}
    |  envMapPath: ${envMapPath ?: "null"}
    |  skyBackgroundPath: ${skyBackgroundPath ?: "null"}
    |  isScan: $isScan
    |]
  """.trimMargin()

  /**
   * Holds one column adapter per stored path column plus the name; the deleted and scan flags have
   * no adapter here.
   */
  class ColumnAdapters(
    val itemNameAdapter: ColumnAdapter<LibraryItemName, String>,
    val indexPathAdapter: ColumnAdapter<LibraryPath, String>,
    val index2PathAdapter: ColumnAdapter<ResourcePath, String>,
    val artPathAdapter: ColumnAdapter<LibraryPath, String>,
    val tobjPathAdapter: ColumnAdapter<ResourcePath, String>,
    val normalMapPathAdapter: ColumnAdapter<ResourcePath, String>,
    val controlMapPathAdapter: ColumnAdapter<ResourcePath, String>,
    val envMapPathAdapter: ColumnAdapter<ResourcePath, String>,
    val skyBackgroundPathAdapter: ColumnAdapter<ResourcePath, String>
  )
}
