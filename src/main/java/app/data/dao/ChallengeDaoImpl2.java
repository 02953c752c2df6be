package app.data.dao;

import com.brivirel.fasting.data.model.entity.ProgramChallengeEntity;

import r.z.p;

public final class ChallengeDaoImpl2 extends ProgramChallengeDao {
    public final r.z.l database;
    public final r.z.f<ProgramChallengeEntity> insertionAdapter;
    public final p deleteStatement;

    public ChallengeDaoImpl2(r.z.l database) {
        this.database = database;
        this.insertionAdapter = new r.z.f(database) {

            @Override
            public String b() {
                // nullif turns an id of 0 into NULL so SQLite assigns a new rowid. An entity with
                // id 0 is inserted as new, while id 7 replaces row 7.
                return "INSERT OR REPLACE INTO `program_challenge` (`_id`,`program_table_id`,`challenge_id`,`program_id`,`day`) VALUES (nullif(?, 0),?,?,?,?)";
            }

            @Override
            public void d(r.b0.a.f statement, Object obj) {
                ProgramChallengeEntity programChallengeEntity = (ProgramChallengeEntity) obj;
                long id = programChallengeEntity.getId();
                r.b0.a.g.e_2 program = (r.b0.a.g.e_2) statement;
                program.a.bindLong(1, id);
                program.a.bindLong(2, programChallengeEntity.getProgramTableId());
                // Challenge and program ids may be null and are bound as SQL NULL.
                if (programChallengeEntity.getChallengeId() == null) {
                    program.a.bindNull(3);
                } else {
                    program.a.bindString(3, programChallengeEntity.getChallengeId());
                }
                if (programChallengeEntity.getProgramId() == null) {
                    program.a.bindNull(4);
                } else {
                    program.a.bindString(4, programChallengeEntity.getProgramId());
                }
                program.a.bindLong(5, programChallengeEntity.getLogDay());
            }
        };
        this.deleteStatement = new p(database) {

            @Override
            public String b() {
                return "DELETE FROM program_challenge WHERE challenge_id == ? AND program_id == ? AND program_table_id ==? AND day == ?";
            }
        };
    }

    @Override
    public void insertProgramChallenge(ProgramChallengeEntity challengeEntity) {
        // The write commits only if f returns; an exception skips setTransactionSuccessful, and
        // endTransaction then rolls back.
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.insertionAdapter.f(challengeEntity);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void updateProgramChallengeDay(String challengeId, String programId, long programTableId, long day) {
        this.database.assertNotSuspendingTransaction();
        // Acquires the shared statement, which must be handed back in the finally block below.
        r.b0.a.f statement = this.deleteStatement.a();
        // In SQL, "== NULL" never matches, so a null challengeId or programId deletes no rows.
        if (challengeId == null) {
            ((r.b0.a.g.e_2) statement).a.bindNull(1);
        } else {
            ((r.b0.a.g.e_2) statement).a.bindString(1, challengeId);
        }
        if (programId == null) {
            ((r.b0.a.g.e_2) statement).a.bindNull(2);
        } else {
            ((r.b0.a.g.e_2) statement).a.bindString(2, programId);
        }
        ((r.b0.a.g.e_2) statement).a.bindLong(3, programTableId);
        ((r.b0.a.g.e_2) statement).a.bindLong(4, day);
        this.database.beginTransaction();
        r.b0.a.g.f executable = (r.b0.a.g.f) statement;
        try {
            executable.b();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            p shared = this.deleteStatement;
            // Release the shared statement so it can be acquired again
            if (statement == shared.c) {
                shared.a.set(false);
            }
        }
    }
}
