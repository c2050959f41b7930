/*
 * Singleton block the driver uses for queries, returning the cursor the statement produces.
 */
package unnamed

import com.squareup.sqldelight.db.SqlCursor

internal object QueryCursorFunction : (AndroidStatement) -> SqlCursor {
  override fun invoke(statement: AndroidStatement): SqlCursor {
    return statement.executeQuery()
  }
}
