/*
 * Builds the Room statement adapters for the profile table: an insert-or-replace of
 * paymentCustomerId and id, a delete by id, an update keyed on id, and a statement that removes
 * every row. Each adapter pairs a createQuery SQL string with a bind method that fills its
 * placeholders by position from a Profile.
 */
package app.core.auth.client.account.storage.dao.profile;

import app.core.auth.client.account.storage.entity.Profile;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class ProfileDao extends AbstractProfileDao {
    public ProfileDao(RoomDatabase database) {
        // The statement adapters are built here but not kept.
        new EntityInsertionAdapter(database) {
            @Override
            public void bind(androidx.sqlite.db.SupportSQLiteStatement statement, Object o) {
                // paymentCustomerId may be null and is then bound as SQL NULL; id is a primitive
                // long and is always bound.
                Profile profile = (Profile) o;
                String paymentCustomerId = profile.paymentCustomerId;
                if (paymentCustomerId == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, paymentCustomerId);
                }
                long id = profile.id;
                statement.bindLong(2, id);
            }

            @Override
            public String createQuery() {
                // nullif(?, 0) stores NULL in place of the bound id when that id is 0, so a
                // Profile with id 0 is written with a NULL id, while a Profile with id 7 is
                // written with id 7.
                return "INSERT OR REPLACE INTO `profile` (`paymentCustomerId`,`id`) VALUES (?,nullif(?, 0))";
            }
        };
        new androidx.room.EntityDeletionOrUpdateAdapter(database) {
            @Override
            public void bind(androidx.sqlite.db.SupportSQLiteStatement statement, Object o) {
                long id = ((Profile) o).id;
                statement.bindLong(1, id);
            }

            @Override
            public String createQuery() {
                return "DELETE FROM `profile` WHERE `id` = ?";
            }
        };
        new androidx.room.EntityDeletionOrUpdateAdapter(database) {
            @Override
            public void bind(androidx.sqlite.db.SupportSQLiteStatement statement, Object o) {
                Profile profile = (Profile) o;
                String paymentCustomerId = profile.paymentCustomerId;
                if (paymentCustomerId == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, paymentCustomerId);
                }
                // The same id is bound twice: placeholder 2 is the value written to id and
                // placeholder 3 picks the row, so this update never changes which id a row has.
                long id = profile.id;
                androidx.sqlite.db.SupportSQLiteStatement program = statement;
                program.bindLong(2, id);
                long whereId = profile.id;
                program.bindLong(3, whereId);
            }

            @Override
            public String createQuery() {
                // With OR ABORT, a constraint violation cancels this statement and leaves the row
                // as it was.
                return "UPDATE OR ABORT `profile` SET `paymentCustomerId` = ?,`id` = ? WHERE `id` = ?";
            }
        };
        new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM profile";
            }
        };
    }
}
