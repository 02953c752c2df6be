/*
 * Builds a new ChallengesRepository on every get() call, with one value from each of the five
 * injected providers. The providers are stored as given and only asked for a value inside get().
 * Whether repositories share dependencies therefore depends on what those providers return.
 */
package app.challenges;

import app.data.dao.ChallengeDao;
import app.data.preferences.PreferenceStore;
import app.data.repository.TimelineRepository;

public final class FastingRepositoryFactory implements javax.inject.Provider {
    public final javax.inject.Provider<ChallengeRegistry> sessionProvider;
    public final javax.inject.Provider<ProgramRepository> serviceProvider;
    public final javax.inject.Provider<PreferenceStore> preferenceStoreProvider;
    public final javax.inject.Provider<ChallengeDao> timelineDaoProvider;
    public final javax.inject.Provider<TimelineRepository> timelineRepositoryProvider;

    /**
     * The constructor takes its parameters in a different order from the field declarations.
     * Callers must match this signature, not the field order.
     */
    public FastingRepositoryFactory(javax.inject.Provider<ChallengeRegistry> sessionProvider, javax.inject.Provider<ChallengeDao> timelineDaoProvider, javax.inject.Provider<TimelineRepository> timelineRepositoryProvider, javax.inject.Provider<ProgramRepository> serviceProvider, javax.inject.Provider<PreferenceStore> preferenceStoreProvider) {
        this.sessionProvider = sessionProvider;
        this.timelineDaoProvider = timelineDaoProvider;
        this.timelineRepositoryProvider = timelineRepositoryProvider;
        this.serviceProvider = serviceProvider;
        this.preferenceStoreProvider = preferenceStoreProvider;
    }

    @Override
    public Object get() {
        // Argument order follows the ChallengesRepository constructor: registry, ChallengeDao,
        // TimelineRepository, ProgramRepository, PreferenceStore.
        return new ChallengesRepository(this.sessionProvider.get(), this.timelineDaoProvider.get(), this.timelineRepositoryProvider.get(), this.serviceProvider.get(), this.preferenceStoreProvider.get());
    }
}
