/*
 * Room access to stored version rows. It can insert rows, look up the newest row or one version
 * number, and gather every row added during one version's span of add dates.
 */
package app.session.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import com.brivirel.am4.core.local.db.session.FullVersionEntity
import com.brivirel.am4.core.local.db.session.VersionEntity

@Dao
abstract class VersionDao {

    @Insert
    abstract fun insertAll(vararg versions: VersionEntity)

    @Query("""select * from version order by number desc limit 1""")
    abstract fun getLatestVersion(): VersionEntity

    /**
     * The lower bound is the earliest add date recorded for the requested version number. The
     * upper bound is the latest add date among rows with a greater version number, and it is
     * excluded. With no greater version the left join yields null and every later row is included.
     */
    @Query("""
        select * from version v
        inner join (
                select v1.add_date
                from version v1
                where version_number = :version
                order by add_date
                limit 1
            ) as add_date
        left join (
                select v2.add_date
                from version v2
                where version_number > :version
                order by add_date desc
                limit 1
            ) as next_add_date
        where
            v.add_date >= add_date.add_date
            and (
                next_add_date.add_date is null
                or
                v.add_date < next_add_date.add_date
            )""")
    abstract fun getFullVersion(version: String): FullVersionEntity

    /**
     * With duplicate version numbers, which row comes back is unspecified, since no order is
     * given.
     */
    @Query("""select * from version where version_number == :version limit 1""")
    abstract fun getVersion(version: String): VersionEntity
}
