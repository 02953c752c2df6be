package app.challenges;

import app.data.dao.ChallengeDao;
import app.data.dao.ProgramChallengeDao;
import app.data.repository.TimelineRepository;

public final class ServiceFactory implements y.a.a {
    public final y.a.a<ProgramChallengeDao> challengeDaoProvider;
    public final y.a.a<ChallengeDao> timelineDaoProvider;
    public final y.a.a<ProgramsFactory> programServiceProvider;
    public final y.a.a<TimelineRepository> timelineRepositoryProvider;

    /**
     * The parameter order matches the ProgramRepository constructor order used in get(), not the
     * field declaration order.
     */
    public ServiceFactory(y.a.a<ProgramChallengeDao> challengeDaoProvider, y.a.a<ProgramsFactory> programServiceProvider, y.a.a<ChallengeDao> timelineDaoProvider, y.a.a<TimelineRepository> timelineRepositoryProvider) {
        this.challengeDaoProvider = challengeDaoProvider;
        this.programServiceProvider = programServiceProvider;
        this.timelineDaoProvider = timelineDaoProvider;
        this.timelineRepositoryProvider = timelineRepositoryProvider;
    }

    @Override
    public Object get() {
        // Returns a new ProgramRepository on every call; no instance is kept.
        return new ProgramRepository(this.challengeDaoProvider.get(), this.programServiceProvider.get(), this.timelineDaoProvider.get(), this.timelineRepositoryProvider.get());
    }
}
