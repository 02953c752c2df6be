/*
 * Declares no fields or members, only an empty companion object.
 */
package app.notes.ui

class NoteArgsHolder {
    companion object
}
