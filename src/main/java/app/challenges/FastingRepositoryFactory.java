package app.challenges;

import app.data.dao.ChallengeDao;
import app.data.preferences.PreferenceStore;
import app.data.repository.TimelineRepository;

public final class FastingRepositoryFactory implements y.a.a {
    public final y.a.a<ChallengeRegistry> sessionProvider;
    public final y.a.a<ProgramRepository> serviceProvider;
    public final y.a.a<PreferenceStore> preferenceStoreProvider;
    public final y.a.a<ChallengeDao> timelineDaoProvider;
    public final y.a.a<TimelineRepository> timelineRepositoryProvider;

    /**
     * The parameter order differs from the field order. Callers must pass providers in this
     * parameter order, which is also the ChallengesRepository argument order used in get().
     */
    public FastingRepositoryFactory(y.a.a<ChallengeRegistry> sessionProvider, y.a.a<ChallengeDao> timelineDaoProvider, y.a.a<TimelineRepository> timelineRepositoryProvider, y.a.a<ProgramRepository> serviceProvider, y.a.a<PreferenceStore> preferenceStoreProvider) {
        this.sessionProvider = sessionProvider;
        this.timelineDaoProvider = timelineDaoProvider;
        this.timelineRepositoryProvider = timelineRepositoryProvider;
        this.serviceProvider = serviceProvider;
        this.preferenceStoreProvider = preferenceStoreProvider;
    }

    @Override
    public Object get() {
        // Builds a new ChallengesRepository on every call; nothing is cached here, and each
        // dependency is fetched from its provider at that moment.
        return new ChallengesRepository(this.sessionProvider.get(), this.timelineDaoProvider.get(), this.timelineRepositoryProvider.get(), this.serviceProvider.get(), this.preferenceStoreProvider.get());
    }
}
