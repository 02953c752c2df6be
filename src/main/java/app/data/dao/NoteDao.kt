/*
 * Declares note storage with attached photos: notes and photos are separate records, linked by
 * each photo's idNote. The two concrete methods build photo records from Uris and write them after
 * the note, using the id insertNote returns or, when updating, the id already on the note.
 */
package app.data.dao

import android.net.Uri
import com.brivirel.fasting.data.model.entity.NoteComposite
import com.brivirel.fasting.data.model.entity.NoteEntity
import com.brivirel.fasting.data.model.entity.NotePhotoEntity
import kotlinx.coroutines.flow.Flow

abstract class NoteDao {
    
    abstract fun insertNote(note: NoteEntity): Long
    
    abstract fun updateNote(noteEntity: NoteEntity)
    
    abstract fun observeAllNotes(): Flow<List<NoteComposite>>
    
    abstract fun observeNotesBetween(startTime: Long, endTime: Long): Flow<List<NoteComposite>>
    
    abstract fun getNotesBetween(startTime: Long, endTime: Long): List<NoteComposite>
    
    abstract fun getNote(noteId: Long): NoteComposite?
    
    abstract fun observeNote(noteId: Long): Flow<NoteComposite?>
    
    abstract fun deleteNote(note: NoteEntity)
    
    abstract fun insertPhotos(photos: List<NotePhotoEntity>)
    
    abstract fun deletePhotos(photos: List<NotePhotoEntity>)
    
    abstract fun getPhotos(noteId: Long): List<NotePhotoEntity>
    
    /**
     * Insert note with photos
     */
    open fun insertNoteWithPhotos(note: NoteEntity, photos: List<Uri>): Long {
        // The Long returned here becomes every photo's idNote, so the note must be inserted before
        // its photos; e.g. id 7 with two Uris gives two photo records with idNote 7.
        val noteId = insertNote(note)
        val noteWithPhotos = photos.map { photo ->
            NotePhotoEntity(photoUri = photo, idNote = noteId)
        }
        insertPhotos(noteWithPhotos)
        return noteId
    }
    
    /**
     * Update note and replace its old photos with the given ones
     */
    open fun updateNoteWithPhotos(note: NoteEntity, photos: List<Uri>, oldPhotos: List<NotePhotoEntity>): Long {
        // Only the photos passed as oldPhotos are deleted; a stored photo left out of that list
        // stays linked to the note next to the new ones.
        deletePhotos(oldPhotos)
        updateNote(note)
        // New photos take note.id, so the note passed in must already carry its stored id.
        val noteWithPhotos = photos.map { photo ->
            NotePhotoEntity(photoUri = photo, idNote = note.id)
        }
        insertPhotos(noteWithPhotos)
        return note.id
    }
}
