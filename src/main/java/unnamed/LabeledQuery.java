/*
 * Query that runs one fixed SQL string through a driver and names itself by file and label.
 */
package unnamed;

import java.util.List;

final class LabeledQuery extends Query {
	private final int queryIndex;
	private final SqlDriver driver;
	private final String fileName;
	private final String label;
	private final String sql;

	public LabeledQuery(
			int queryIndex,
			List queries,
			SqlDriver driver,
			String fileName,
			String label,
			String query,
			Function1 mapper
	) {
		// The parent receives queries and mapper before the null checks run, because super must
		// come first.
		super(queries, mapper);
		Intrinsics.checkNotNullParameter(queries, "queries");
		Intrinsics.checkNotNullParameter(driver, "driver");
		Intrinsics.checkNotNullParameter(fileName, "fileName");
		Intrinsics.checkNotNullParameter(label, "label");
		Intrinsics.checkNotNullParameter(query, "query");
		Intrinsics.checkNotNullParameter(mapper, "mapper");
		this.queryIndex = queryIndex;
		this.driver = driver;
		this.fileName = fileName;
		this.label = label;
		this.sql = query;
	}

	@Override
	public SqlCursor execute() {
		return SqlDriver.DefaultImpls.executeQuery$default(this.driver, this.queryIndex, this.sql, 0, null, 8, null);
	}

	/**
	 * Joins the file name and label with a colon; file users.sq and label selectAll give
	 * users.sq:selectAll.
	 */
	@Override
	public String toString() {
		return this.fileName + ":" + this.label;
	}
}
