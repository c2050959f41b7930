/*
 * Singleton block the driver uses for non-query statements; it runs the statement and returns
 * nothing.
 */
package unnamed

internal object ExecuteStatementFunction : (AndroidStatement) -> Unit {
  override fun invoke(statement: AndroidStatement) {
    statement.execute()
  }
}
