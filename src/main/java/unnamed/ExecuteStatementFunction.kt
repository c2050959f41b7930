package unnamed

/**
 * A shared stateless action for statements that return no rows.
 */
internal object ExecuteStatementFunction : (SqlPreparedStatement) -> Unit {
  override fun invoke(statement: SqlPreparedStatement) {
    statement.execute()
  }
}
