/*
 * Migration that sets last_enqueue_time to -1 in WorkSpec rows where it is 0.
 */
package unnamed;

public final class ResetEnqueueTimeMigration implements MigrationSpec {
    @Override
    public void migrate(SupportSQLiteDatabase db) {
        Intrinsics.checkNotNullParameter(db, "db");
        db.execSQL("UPDATE WorkSpec SET `last_enqueue_time` = -1 WHERE `last_enqueue_time` = 0");
    }
}
