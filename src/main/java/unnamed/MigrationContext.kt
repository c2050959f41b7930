package unnamed

import android.content.SharedPreferences
import com.rensazo.recolor.data.ApiContext
import com.rensazo.recolor.data.prefs.Prefs
import com.rensazo.recolor.data.retention.UnlockRepo
import com.rensazo.recolor.domain.library.LibraryRepo
import java.io.File

/**
 * What the data migrations (data/data/migration) work on: the app's serialization, the repos the
 * old data moves into (pictures, library, unlocks), the prefs keeping the schema version, the
 * directories of the pictures and scans, and the old preferences (the default ones and the named files).
 */
class MigrationContext(
  val serialization: ApiContext,
  val pictureRepository: ColoredPicturesRepo,
  val libraryRepo: LibraryRepo,
  val unlockRepository: UnlockRepo,
  val prefs: Prefs,
  val picturesDir: File,
  val scansDir: File,
  val defaultPreferences: SharedPreferences,
  val namedPreferences: (String) -> SharedPreferences
)
