/*
 * Adapts SQLDelight's prepared statements and cursors to androidx SupportSQLite. SqliteStatement
 * binds values straight onto a compiled statement and can only execute. SqliteQueryStatement
 * records each binding as an action and replays the actions when the database calls bindTo during
 * query. It then wraps the resulting Cursor in SqliteCursor, which maps SQL NULL to Kotlin null.
 */
package unnamed

import android.database.Cursor
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteProgram
import androidx.sqlite.db.SupportSQLiteQuery
import androidx.sqlite.db.SupportSQLiteStatement
import com.squareup.sqldelight.db.SqlCursor
import com.squareup.sqldelight.db.SqlPreparedStatement

/** A statement of [AndroidSqliteDriver]: bound by the generated queries, then run once or as a query. */
internal interface AndroidStatement : SqlPreparedStatement {
  fun execute()
  fun executeQuery(): SqlCursor
  fun close()
}

internal fun defaultCacheSize(): Int = 20

/** A compiled statement that returns no rows (INSERT, UPDATE, DELETE, DDL). */
internal class SqliteStatement(private val statement: SupportSQLiteStatement) : AndroidStatement {
  /**
   * A null value binds SQL NULL, not an empty blob; the same rule holds for each bind method
   * below.
   */
  override fun bindBytes(index: Int, bytes: ByteArray?) {
    if (bytes == null) statement.bindNull(index) else statement.bindBlob(index, bytes)
  }

  override fun bindLong(index: Int, long: Long?) {
    if (long == null) statement.bindNull(index) else statement.bindLong(index, long)
  }

  override fun bindDouble(index: Int, double: Double?) {
    if (double == null) statement.bindNull(index) else statement.bindDouble(index, double)
  }

  override fun bindString(index: Int, string: String?) {
    if (string == null) statement.bindNull(index) else statement.bindString(index, string)
  }

  override fun execute() {
    statement.execute()
  }

  /**
   * This class serves statements that return no rows; queries go through SqliteQueryStatement.
   */
  override fun executeQuery(): SqlCursor = throw UnsupportedOperationException()

  override fun close() = statement.close()
}

/** A query: the bindings are kept and applied when the database runs it. */
internal class SqliteQueryStatement(
  override val sql: String,
  private val supportedDatabase: SupportSQLiteDatabase,
  private val parameters: Int
) : SupportSQLiteQuery, AndroidStatement {
  /**
   * Keyed by parameter index, so binding an index again replaces its action while keeping its
   * first position. E.g. bindLong(1, 5), then bindString(2, "a"), then bindLong(1, 7) replays
   * bindLong(1, 7) and then bindString(2, "a").
   */
  private val binds = LinkedHashMap<Int, (SupportSQLiteProgram) -> Unit>()

  override val argCount: Int get() = parameters

  override fun bindBytes(index: Int, bytes: ByteArray?) {
    // The lambda captures the value now and applies it only when bindTo runs.
    binds[index] = { if (bytes == null) it.bindNull(index) else it.bindBlob(index, bytes) }
  }

  override fun bindLong(index: Int, long: Long?) {
    binds[index] = { if (long == null) it.bindNull(index) else it.bindLong(index, long) }
  }

  override fun bindDouble(index: Int, double: Double?) {
    binds[index] = { if (double == null) it.bindNull(index) else it.bindDouble(index, double) }
  }

  override fun bindString(index: Int, string: String?) {
    binds[index] = { if (string == null) it.bindNull(index) else it.bindString(index, string) }
  }

  override fun bindTo(statement: SupportSQLiteProgram) {
    // Called by the database while it runs query(this), before any rows are read.
    for (action in binds.values) action(statement)
  }

  override fun execute() = throw UnsupportedOperationException()

  override fun executeQuery(): SqlCursor = SqliteCursor(supportedDatabase.query(this))

  /**
   * Nothing is compiled or held open by this object, so there is nothing to release.
   */
  override fun close() {}

  override fun toString() = sql
}

internal class SqliteCursor(private val cursor: Cursor) : SqlCursor {
  /**
   * moveToNext returns false after the last row, which ends iteration.
   */
  override fun next() = cursor.moveToNext()
  override fun getString(index: Int) = if (cursor.isNull(index)) null else cursor.getString(index)
  /**
   * getLong and getDouble would read NULL as 0, so isNull is checked first to return null instead.
   */
  override fun getLong(index: Int) = if (cursor.isNull(index)) null else cursor.getLong(index)
  override fun getBytes(index: Int) = if (cursor.isNull(index)) null else cursor.getBlob(index)
  override fun getDouble(index: Int) = if (cursor.isNull(index)) null else cursor.getDouble(index)
  override fun close() = cursor.close()
}
