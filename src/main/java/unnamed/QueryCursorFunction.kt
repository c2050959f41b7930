package unnamed

/**
 * A shared stateless action that runs the statement as a query.
 */
internal object QueryCursorFunction : (SqlPreparedStatement) -> SqlCursor {
  override fun invoke(statement: SqlPreparedStatement): SqlCursor {
    return statement.executeQuery()
  }
}
