package app.modules.auth.client.data.local.db.dao;

/**
 * The profile table's DAO as ProfileDatabase returns it.
 */
public interface ProfileDaoApi {
}
