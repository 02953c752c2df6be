/*
 * Builds a new ProgramRepository on every get() call from four injected providers. Each provider
 * is asked for a value only at that point.
 */
package app.challenges;

import app.data.dao.ChallengeDao;
import app.data.dao.ProgramChallengeDao;
import app.data.repository.TimelineRepository;

public final class ServiceFactory implements javax.inject.Provider {
    public final javax.inject.Provider<ProgramChallengeDao> challengeDaoProvider;
    public final javax.inject.Provider<ChallengeDao> timelineDaoProvider;
    public final javax.inject.Provider<ProgramsFactory> programServiceProvider;
    public final javax.inject.Provider<TimelineRepository> timelineRepositoryProvider;

    /**
     * Parameter order here is challenge DAO, ProgramsFactory, ChallengeDao, timeline repository,
     * which differs from the field order.
     */
    public ServiceFactory(javax.inject.Provider<ProgramChallengeDao> challengeDaoProvider, javax.inject.Provider<ProgramsFactory> programServiceProvider, javax.inject.Provider<ChallengeDao> timelineDaoProvider, javax.inject.Provider<TimelineRepository> timelineRepositoryProvider) {
        this.challengeDaoProvider = challengeDaoProvider;
        this.programServiceProvider = programServiceProvider;
        this.timelineDaoProvider = timelineDaoProvider;
        this.timelineRepositoryProvider = timelineRepositoryProvider;
    }

    @Override
    public Object get() {
        // The same four values are passed in constructor order, so the ProgramsFactory value goes
        // second and the ChallengeDao third.
        return new ProgramRepository(this.challengeDaoProvider.get(), this.programServiceProvider.get(), this.timelineDaoProvider.get(), this.timelineRepositoryProvider.get());
    }
}
