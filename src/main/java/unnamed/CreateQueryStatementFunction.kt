/*
 * Callable that builds a fresh query statement for one SQL string; the driver calls it only on a
 * cache miss.
 */
package unnamed

internal class CreateQueryStatementFunction(
  private val sql: String,
  private val driver: AndroidSqliteDriver,
  private val parameters: Int
) : () -> AndroidStatement {
  override fun invoke(): AndroidStatement {
    return SqliteQueryStatement(
      sql = sql,
      supportedDatabase = driver.lazyDatabase.value,
      parameters = parameters
    )
  }
}
