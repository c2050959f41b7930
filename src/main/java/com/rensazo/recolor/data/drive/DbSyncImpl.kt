/*
 * Helpers around the synced database: ensureDbVersion checks on the IO dispatcher whether a
 * database file's user_version is newer than this app's schema, forceCreateOrMigrate opens a
 * driver's database once and then closes the driver, createDbSync builds DbSyncImpl from a
 * DbSyncContext's parts, and normalizeLibraryChanges drops repeated items.
 */
package com.rensazo.recolor.data.drive

import com.squareup.sqldelight.db.SqlDriver
import com.rensazo.recolor.data.data.db.createDatabase
import com.rensazo.recolor.domain.util.functional.deferredeither.DeferredEither
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import java.io.File
import java.io.FileInputStream
import java.nio.ByteBuffer
import unnamed.AppDatabase
import unnamed.DbSync
import unnamed.DbSyncContext
import unnamed.DbTooNewError
import unnamed.LibraryChange
import com.rensazo.recolor.domain.util.functional.either.Left
import com.rensazo.recolor.domain.util.functional.either.Right
import unnamed.UnexpectedError

internal fun ensureDbVersion(file: File) =
  DeferredEither(
    CoroutineScope(Dispatchers.IO).async(Dispatchers.IO, CoroutineStart.DEFAULT) {
      try {
        // Any exception, such as a missing file, ends in Left(UnexpectedError) after the stack
        // trace is printed.
        FileInputStream(file).use {
          val byteBuffer = ByteBuffer.allocate(4)

          // user_version field of the SQLite file header
          it.skip(60)

          it.read(byteBuffer.array(), 0, 4)

          // read fills the backing array without moving the buffer's position, so getInt reads
          // bytes 0 to 3 as big-endian; bytes 00 00 00 03 give version 3.
          if (byteBuffer.getInt() > AppDatabase.Schema.version) {
            Left(DbTooNewError)
          } else {
            Right(file)
          }
        }
      } catch (t: Exception) {
        t.printStackTrace()
        Left(UnexpectedError)
      }
    }
  )

internal fun forceCreateOrMigrate(driver: SqlDriver) {
  // use closes the driver when the block ends, so the caller cannot use this driver afterwards.
  driver.use {
    driver.createDatabase().transaction { }

    driver.executeQuery(null, "SELECT 1", 0).close()
  }
}

private fun <T> List<T>.asList(): List<T> = this

fun createDbSync(context: DbSyncContext): DbSync =
  context.run { DbSyncImpl(driver, database.syncQueries, settingsPrefs, sourceDbFile, targetDriver) }

// The library query joins each item with its resources row; an item stands once in the changes.
internal fun normalizeLibraryChanges(changes: List<LibraryChange>) = changes.distinctBy { it.name }
