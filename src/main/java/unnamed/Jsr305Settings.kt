/*
 * Holds JSR-305 report levels: a global one, an optional migration one and one per annotation
 * name. Value equality covers those three constructor values only, and derived values are built
 * from them once.
 */
package unnamed

class Jsr305Settings(
  val globalLevel: ReportLevel,
  val migrationLevel: ReportLevel? = null,
  val userDefinedLevelForSpecificAnnotation: Map<String, ReportLevel> = mapOf()
) {
  private val lazyTags by lazy {
    buildList {
      add(globalLevel.b())

      if (migrationLevel != null) {
        add("under-migration:${migrationLevel.b()}")
      }

      for ((key, value) in userDefinedLevelForSpecificAnnotation) {
        add("@$key:${value.b()}")
      }
    }.toTypedArray()
  }

  /**
   * Computed once at construction; a null migrationLevel makes it false, because null is not
   * IGNORE.
   */
  val allIgnore = globalLevel === ReportLevel.IGNORE &&
      migrationLevel === ReportLevel.IGNORE &&
      userDefinedLevelForSpecificAnnotation.isEmpty()

  /**
   * Only the constructor values take part, since lazyTags and allIgnore follow from them.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is Jsr305Settings) return false

    if (globalLevel != other.globalLevel) return false
    if (migrationLevel != other.migrationLevel) return false
    if (userDefinedLevelForSpecificAnnotation != other.userDefinedLevelForSpecificAnnotation) return false

    return true
  }

  override fun hashCode(): Int {
    var result = globalLevel.hashCode()
    result = 31 * result + (migrationLevel?.hashCode() ?: 0)
    result = 31 * result + userDefinedLevelForSpecificAnnotation.hashCode()
    return result
  }

  override fun toString(): String {
    return "Jsr305Settings(globalLevel=$globalLevel, migrationLevel=$migrationLevel, userDefinedLevelForSpecificAnnotation=$userDefinedLevelForSpecificAnnotation)"
  }
}
