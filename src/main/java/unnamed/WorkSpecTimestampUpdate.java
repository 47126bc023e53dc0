/*
 * Database action that sets one timestamp column of a workspec row, selected by id. Kind 0 updates
 * schedule_requested_at and returns the changed row count. Any other kind updates
 * last_enqueue_time and returns Unit.
 */
package unnamed;

public final class WorkSpecTimestampUpdate implements Action {
    public final int kind;
    public final long timestamp;
    public final String workSpecId;

    public WorkSpecTimestampUpdate(int i, String str, long j) {
        this.kind = i;
        this.timestamp = j;
        this.workSpecId = str;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                SqlDatabase sqlDatabase = (SqlDatabase) obj;
                SqlStatement statement = sqlDatabase.compileStatement("UPDATE workspec SET schedule_requested_at=? WHERE id=?");
                try {
                    // Parameters bind by position starting at 1: the timestamp first, then the id
                    // that selects the row.
                    statement.bindLong(1, this.timestamp);
                    statement.bindString(2, this.workSpecId);
                    statement.executeUpdateDelete();
                    // The changed row count is read through ViewModelResolver after the update
                    // runs.
                    return Integer.valueOf(ViewModelResolver.getChangedRowsCount(sqlDatabase));
                } finally {
                    // Closed in finally, so the statement is released even when binding or the
                    // update throws.
                    statement.close();
                }
            default:
                SqlDatabase sqlDatabase2 = (SqlDatabase) obj;
                SqlStatement statement2 = sqlDatabase2.compileStatement("UPDATE workspec SET last_enqueue_time=? WHERE id=?");
                try {
                    statement2.bindLong(1, this.timestamp);
                    statement2.bindString(2, this.workSpecId);
                    statement2.executeUpdateDelete();
                    return Unit.INSTANCE;
                } finally {
                    statement2.close();
                }
        }
    }
}
