/*
 * Creates a NotesRepository from the timeline-day DAO, the note DAO and the window repository,
 * pulling each from its provider when get() runs.
 */
package app.di;

import app.data.dao.NoteDao;
import app.data.dao.TimelineDayDao;
import app.data.repository.WindowRepository;
import app.notes.NotesRepository;
import javax.inject.Provider;

public final class StatsRepositoryFactory implements Provider {
  public final Provider<TimelineDayDao> tRepositoryProvider;

  public final Provider<NoteDao> nRepositoryProvider;

  public final Provider<WindowRepository> windowRepositoryProvider;

  public StatsRepositoryFactory(Provider<TimelineDayDao> tRepositoryProvider,
      Provider<NoteDao> nRepositoryProvider, Provider<WindowRepository> windowRepositoryProvider) {
    this.tRepositoryProvider = tRepositoryProvider;
    this.nRepositoryProvider = nRepositoryProvider;
    this.windowRepositoryProvider = windowRepositoryProvider;
  }

  @Override
  public Object get() {
    // A new repository is made on each call. tRepositoryProvider supplies the TimelineDayDao and
    // nRepositoryProvider the NoteDao, in that order.
    return new NotesRepository(tRepositoryProvider.get(), nRepositoryProvider.get(), windowRepositoryProvider.get());
  }
}
