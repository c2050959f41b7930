package com.rensazo.recolor.data.data.migration

/**
 * A picture of the older version, kept under its "name__timestamp" file name (what migrateToV1 reads):
 * the library has no entry of that name to recommend after.
 */
fun isLegacyItem(itemName: String): Boolean = itemName.contains("__")
