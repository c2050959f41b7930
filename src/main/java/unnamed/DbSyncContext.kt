package unnamed

import com.rensazo.recolor.data.prefs.Prefs
import com.squareup.sqldelight.db.SqlDriver
import java.io.File

/**
 * What the Drive sync of the database works with (data/data/db/DbKt.createSyncDb): the app's
 * database and its driver, the settings it keeps its sync state in, the file of a database by
 * name, and a driver over another database file by name.
 */
class DbSyncContext(
  val database: AppDatabase,
  val driver: SqlDriver,
  val settingsPrefs: Prefs,
  val sourceDbFile: (String) -> File,
  val targetDriver: (String) -> SqlDriver
)
