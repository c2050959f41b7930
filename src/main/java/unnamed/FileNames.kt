@file:JvmName("FileNames")

package unnamed

/** The name without its last extension: "rose__12.png" gives "rose__12". */
fun baseName(name: FilePath): String = name.value.substringBeforeLast('.')
