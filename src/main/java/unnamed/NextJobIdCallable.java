/*
 * Hands out job ids from a counter stored in WorkDatabase preferences under next_job_scheduler_id.
 * Each call saves the incremented value in a transaction and restarts the sequence when the stored
 * id falls outside 0..maxId.
 */
package unnamed;

import androidx.work.impl.WorkDatabase;

import java.util.concurrent.Callable;

public final class NextJobIdCallable implements Callable {
    public final JobIdOwner jobIdOwner;
    public final int maxId;

    public NextJobIdCallable(JobIdOwner jobIdOwner, int i) {
        this.jobIdOwner = jobIdOwner;
        this.maxId = i;
    }

    @Override
    public final Object call() {
        WorkDatabase workDatabase = this.jobIdOwner.database;
        Long storedId = workDatabase.preferenceDao().getLongValue("next_job_scheduler_id");
        int result = 0;
        int i;
        if (storedId != null) {
            // A missing entry counts as 0, and a stored long is narrowed to int.
            i = (int) storedId.longValue();
        } else {
            i = 0;
        }
        // Wraps to 0 after Integer.MAX_VALUE, so the saved next value never turns negative.
        int i5 = i == Integer.MAX_VALUE ? 0 : i + 1;
        PreferenceDao s = workDatabase.preferenceDao();
        PreferenceEntry entry = new PreferenceEntry("next_job_scheduler_id", (long) i5);
        ResultKt.runInTransaction(s.db, false, true, new SwitchingCallback(9, s, entry));
        // With maxId 5: a stored 3 returns 3 and saves 4. A stored 6 saves 7, then overwrites it
        // with 1 and returns 0, so the next call returns 1.
        if (i >= 0 && i <= this.maxId) {
            result = i;
        } else {
            // out of range: restart the sequence and hand out 0
            PreferenceDao s2 = workDatabase.preferenceDao();
            // The sequence resumes at 1 because 0 is the id being returned by this call.
            PreferenceEntry resetEntry = new PreferenceEntry("next_job_scheduler_id", 1L);
            ResultKt.runInTransaction(s2.db, false, true, new SwitchingCallback(9, s2, resetEntry));
        }
        return Integer.valueOf(result);
    }
}
