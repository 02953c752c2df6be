package app.di;

import app.data.dao.NoteDao;
import app.data.dao.TimelineDayDao;
import app.data.repository.WindowRepository;
import app.notes.NotesRepository;
import y.a.a;

public final class StatsRepositoryFactory implements a {
  public final a<TimelineDayDao> tRepositoryProvider;

  public final a<NoteDao> nRepositoryProvider;

  public final a<WindowRepository> windowRepositoryProvider;

  public StatsRepositoryFactory(a<TimelineDayDao> tRepositoryProvider,
      a<NoteDao> nRepositoryProvider, a<WindowRepository> windowRepositoryProvider) {
    this.tRepositoryProvider = tRepositoryProvider;
    this.nRepositoryProvider = nRepositoryProvider;
    this.windowRepositoryProvider = windowRepositoryProvider;
  }

  @Override
  public Object get() {
    // New NotesRepository per call; TimelineDayDao, NoteDao and WindowRepository must stay in this
    // constructor order.
    return new NotesRepository(tRepositoryProvider.get(), nRepositoryProvider.get(), windowRepositoryProvider.get());
  }
}
