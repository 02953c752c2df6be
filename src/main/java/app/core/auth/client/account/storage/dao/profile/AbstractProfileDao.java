package app.core.auth.client.account.storage.dao.profile;

import app.modules.auth.client.data.local.db.dao.ProfileDaoApi;

/**
 * The DAO that ProfileDao implements; the profile database hands it out as ProfileDaoApi.
 */
public abstract class AbstractProfileDao implements ProfileDaoApi {
}
