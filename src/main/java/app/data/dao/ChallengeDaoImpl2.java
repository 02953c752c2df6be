/*
 * Writes and deletes rows of the program_challenge table through Room. The constructor prepares a
 * reusable insert adapter and a shared delete statement against the given database. Each public
 * method runs its statement inside its own transaction, which is committed only if the statement
 * completes.
 */
package app.data.dao;

import com.brivirel.fasting.data.model.entity.ProgramChallengeEntity;

import androidx.room.SharedSQLiteStatement;

public final class ChallengeDaoImpl2 extends ProgramChallengeDao {
    public final androidx.room.RoomDatabase database;
    public final androidx.room.EntityInsertionAdapter<ProgramChallengeEntity> insertionAdapter;
    public final SharedSQLiteStatement deleteStatement;

    public ChallengeDaoImpl2(androidx.room.RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new androidx.room.EntityInsertionAdapter(database) {

            @Override
            public String createQuery() {
                // nullif(?, 0) turns an id of 0 into NULL, so SQLite assigns a new rowid. OR
                // REPLACE overwrites any row whose key conflicts.
                return "INSERT OR REPLACE INTO `program_challenge` (`_id`,`program_table_id`,`challenge_id`,`program_id`,`day`) VALUES (nullif(?, 0),?,?,?,?)";
            }

            @Override
            public void bind(androidx.sqlite.db.SupportSQLiteStatement statement, Object obj) {
                ProgramChallengeEntity programChallengeEntity = (ProgramChallengeEntity) obj;
                long id = programChallengeEntity.getId();
                androidx.sqlite.db.SupportSQLiteProgram program = statement;
                program.bindLong(1, id);
                program.bindLong(2, programChallengeEntity.getProgramTableId());
                // Null string fields are bound as SQL NULL, because bindString does not accept
                // null.
                if (programChallengeEntity.getChallengeId() == null) {
                    program.bindNull(3);
                } else {
                    program.bindString(3, programChallengeEntity.getChallengeId());
                }
                if (programChallengeEntity.getProgramId() == null) {
                    program.bindNull(4);
                } else {
                    program.bindString(4, programChallengeEntity.getProgramId());
                }
                program.bindLong(5, programChallengeEntity.getLogDay());
            }
        };
        this.deleteStatement = new SharedSQLiteStatement(database) {

            @Override
            public String createQuery() {
                // In SQL, NULL == NULL is not true. So if a null challenge or program id is bound
                // here, no row matches and nothing is deleted.
                return "DELETE FROM program_challenge WHERE challenge_id == ? AND program_id == ? AND program_table_id ==? AND day == ?";
            }
        };
    }

    @Override
    public void insertProgramChallenge(ProgramChallengeEntity challengeEntity) {
        // Room rejects this blocking call when it runs inside a suspending transaction.
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.insertionAdapter.insert(challengeEntity);
            // Marking success before endTransaction commits the insert. If insert throws, the
            // finally block ends the transaction without this mark and the insert is rolled back.
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void updateProgramChallengeDay(String challengeId, String programId, long programTableId, long day) {
        this.database.assertNotSuspendingTransaction();
        // The shared statement is acquired and bound before the transaction starts, and released
        // only in the finally block below.
        androidx.sqlite.db.SupportSQLiteStatement statement = this.deleteStatement.acquire();
        if (challengeId == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, challengeId);
        }
        if (programId == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, programId);
        }
        statement.bindLong(3, programTableId);
        statement.bindLong(4, day);
        this.database.beginTransaction();
        androidx.sqlite.db.SupportSQLiteStatement executable = statement;
        try {
            executable.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            SharedSQLiteStatement shared = this.deleteStatement;
            // Release the shared statement so it can be acquired again
            shared.release(statement);
        }
    }
}
