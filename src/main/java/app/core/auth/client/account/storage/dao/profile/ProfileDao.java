package app.core.auth.client.account.storage.dao.profile;

import app.core.auth.client.account.storage.entity.Profile;

import r.b0.a.g.e_2;
import r.z.f;
import r.z.l;
import r.z.p;

/**
 * Profile DAO. Only the constructor is defined here.
 */
public final class ProfileDao extends AbstractProfileDao {
    public ProfileDao(l database) {
        // The statement adapters are built here but not kept.
        new f(database) {
            @Override
            public void d(r.b0.a.f statement, Object o) {
                Profile profile = (Profile) o;
                String paymentCustomerId = profile.paymentCustomerId;
                if (paymentCustomerId == null) {
                    ((e_2) statement).a.bindNull(1);
                } else {
                    ((e_2) statement).a.bindString(1, paymentCustomerId);
                }
                long id = profile.id;
                ((e_2) statement).a.bindLong(2, id);
            }

            @Override
            public String b() {
                // nullif turns an id of 0 into NULL. Id 0 is written as NULL, and id 5 is written
                // as 5.
                return "INSERT OR REPLACE INTO `profile` (`paymentCustomerId`,`id`) VALUES (?,nullif(?, 0))";
            }
        };
        // Deletes one row by the profile's id.
        new r.z.e_2(database) {
            @Override
            public void d(r.b0.a.f statement, Object o) {
                long id = ((Profile) o).id;
                ((e_2) statement).a.bindLong(1, id);
            }

            @Override
            public String b() {
                return "DELETE FROM `profile` WHERE `id` = ?";
            }
        };
        new r.z.e_2(database) {
            @Override
            public void d(r.b0.a.f statement, Object o) {
                Profile profile = (Profile) o;
                String paymentCustomerId = profile.paymentCustomerId;
                if (paymentCustomerId == null) {
                    ((e_2) statement).a.bindNull(1);
                } else {
                    ((e_2) statement).a.bindString(1, paymentCustomerId);
                }
                long id = profile.id;
                e_2 program = (e_2) statement;
                // The same id is bound both as the new value (index 2) and as the WHERE key (index
                // 3). This update therefore never changes a row's id.
                program.a.bindLong(2, id);
                long whereId = profile.id;
                program.a.bindLong(3, whereId);
            }

            @Override
            public String b() {
                // OR ABORT stops this statement on a constraint conflict and keeps rows already in
                // place.
                return "UPDATE OR ABORT `profile` SET `paymentCustomerId` = ?,`id` = ? WHERE `id` = ?";
            }
        };
        // Removes every profile row and binds no parameters.
        new p(database) {
            @Override
            public String b() {
                return "DELETE FROM profile";
            }
        };
    }
}
