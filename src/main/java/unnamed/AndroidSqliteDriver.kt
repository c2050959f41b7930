/*
 * Implements SqlDriver over an androidx SupportSQLite database, reached either through an open
 * helper or through a database handed in directly. Statements that have an identifier are reused
 * through an LRU cache keyed by that identifier, and those without one are closed after each use.
 * Transactions nest per thread: only the outermost one begins and ends a real database
 * transaction, and inner ones just restore their enclosing transaction when they end. The Callback
 * builds the schema on create and runs migrations on upgrade, each time through a short-lived
 * driver around the database it is handed.
 */
package unnamed

import android.content.Context
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory
import com.squareup.sqldelight.Transacter
import com.squareup.sqldelight.db.AfterVersion
import com.squareup.sqldelight.db.SqlCursor
import com.squareup.sqldelight.db.SqlDriver
import com.squareup.sqldelight.db.SqlPreparedStatement
import com.squareup.sqldelight.db.migrateWithCallbacks

class AndroidSqliteDriver private constructor(
  private val database: SupportSQLiteOpenHelper?,
  db: SupportSQLiteDatabase?,
  private val cacheSize: Int
) : SqlDriver {
  init {
    // Exactly one of the open helper and the database has to be given.
    require((database != null) != (db != null))
  }

  /**
   * Holds the innermost open transaction of the calling thread, so transactions on different
   * threads never see each other.
   */
  private val threadLocalTransaction = ThreadLocal<Transacter.Transaction>()
  /**
   * Defers opening the writable database until a statement or transaction first needs it; the init
   * check ensures db is non-null whenever database is null.
   */
  internal val lazyDatabase = lazy {
    database?.writableDatabase ?: db!!
  }

  private val statementCache = StatementCache(cacheSize)

  constructor(
    schema: SqlDriver.Schema,
    context: Context,
    name: String? = null,
    factory: SupportSQLiteOpenHelper.Factory = FrameworkSQLiteOpenHelperFactory(),
    callback: SupportSQLiteOpenHelper.Callback = AndroidSqliteDriver.Callback(schema),
    cacheSize: Int = defaultCacheSize(),
    useNoBackupDirectory: Boolean = false
  ) : this(
    factory.create(
      SupportSQLiteOpenHelper.Configuration.builder(context)
        .callback(callback)
        .name(name)
        .noBackupDirectory(useNoBackupDirectory)
        .build(),
    ), null,
    cacheSize
  )

  private fun <R> withStatement(
    identifier: Int?,
    createStatement: () -> AndroidStatement,
    binders: (SqlPreparedStatement.() -> Unit)?,
    block: AndroidStatement.() -> R
  ): R {
    // The statement is taken out of the cache rather than read from it, so a nested call with the
    // same identifier while block runs compiles its own statement instead of sharing one in use.
    val statement = (if (identifier != null) statementCache.remove(identifier) else null)
      ?: createStatement()

    try {
      binders?.invoke(statement)
      return statement.run(block)
    } finally {
      if (identifier != null) {
        // put returns any statement already stored under this identifier, for example by a nested
        // call; it is closed here because StatementCache only closes evicted entries.
        statementCache.put(identifier, statement)?.close()
      } else {
        statement.close()
      }
    }
  }

  override fun executeQuery(
    identifier: Int?,
    sql: String,
    parameters: Int,
    binders: (SqlPreparedStatement.() -> Unit)?
  ): SqlCursor {
    return withStatement(
      identifier,
      CreateQueryStatementFunction(sql, this, parameters),
      binders,
      QueryCursorFunction
    )
  }

  override fun newTransaction(): Transacter.Transaction {
    // The new transaction wraps whatever this thread already has open, and a real SQLite
    // transaction starts only when there is none.
    val enclosing = threadLocalTransaction.get()
    val transaction = NestedTransaction(enclosing)
    threadLocalTransaction.set(transaction)

    if (enclosing == null) {
      lazyDatabase.value.beginTransaction()
    }

    return transaction
  }

  override fun currentTransaction(): Transacter.Transaction? = threadLocalTransaction.get()

  override fun close() {
    statementCache.evictAll()
    // With an open helper the helper closes the database; otherwise the database handed in
    // directly is closed.
    database?.close() ?: lazyDatabase.value.close()
  }

  override fun execute(
    identifier: Int?,
    sql: String,
    parameters: Int,
    binders: (SqlPreparedStatement.() -> Unit)?
  ) {
    return withStatement(
      identifier,
      { SqliteStatement(lazyDatabase.value.compileStatement(sql)) },
      binders,
      ExecuteStatementFunction
    )
  }

  inner class NestedTransaction constructor(
    override val enclosingTransaction: Transacter.Transaction?
  ) : Transacter.Transaction() {
    override fun endTransaction(successful: Boolean) {
      // Only the outermost transaction touches the database, so the successful flag passed to an
      // inner one is not used here.
      if (enclosingTransaction == null) {
        if (successful) {
          lazyDatabase.value.setTransactionSuccessful()
        }
        lazyDatabase.value.endTransaction()
      }
      // Pops this transaction, so the thread's current transaction becomes the enclosing one, or
      // null after the outermost ends.
      threadLocalTransaction.set(enclosingTransaction)
    }
  }

  open class Callback
  /**
   * @param schema The schema for this database
   * @param callbacks Migration steps handed to the migration on upgrade; when there are none, the schema migrates by itself.
   */
  constructor(private val schema: SqlDriver.Schema, private vararg val callbacks: AfterVersion) :
    SupportSQLiteOpenHelper.Callback(schema.version) {
    override fun onCreate(db: SupportSQLiteDatabase) {
      // The driver wraps the database the helper passes in and is not kept afterwards, so it
      // caches at most one statement.
      schema.create(AndroidSqliteDriver(database = null, db = db, cacheSize = 1))
    }

    override fun onUpgrade(db: SupportSQLiteDatabase, oldVersion: Int, newVersion: Int) {
      if (callbacks.isEmpty()) {
        schema.migrate(
          AndroidSqliteDriver(database = null, db = db, cacheSize = 1),
          oldVersion,
          newVersion
        )
      } else {
        schema.migrateWithCallbacks(
          driver = AndroidSqliteDriver(database = null, db = db, cacheSize = 1),
          oldVersion = oldVersion,
          newVersion = newVersion,
          callbacks = *callbacks
        )
      }
    }

    // With no callbacks given, onUpgrade takes the plain schema.migrate path.
    constructor(schema: SqlDriver.Schema) : this(schema, *emptyArray<AfterVersion>())
  }
}
