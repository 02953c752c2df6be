/*
 * Creates a WindowRepository from a WindowDao and the DatabaseHolder, taking both from the
 * injected providers on each get() call. The repository receives the database holder itself
 * alongside its DAO.
 */
package app.data.repository;

import app.data.dao.WindowDao;
import app.data.db.DatabaseHolder;

import javax.inject.Provider;

public final class WrapperFactory implements Provider {
    public final Provider<WindowDao> managerProvider;
    
    public final Provider<DatabaseHolder> cacheProvider;
    
    public WrapperFactory(Provider<WindowDao> managerProvider,
            Provider<DatabaseHolder> cacheProvider) {
        this.managerProvider = managerProvider;
        this.cacheProvider = cacheProvider;
    }
    
    @Override
    public Object get() {
        WindowDao windowDao = managerProvider.get();
        DatabaseHolder databaseHolder = cacheProvider.get();
        return new WindowRepository(windowDao, databaseHolder);
    }
}
