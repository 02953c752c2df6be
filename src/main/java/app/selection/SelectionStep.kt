/*
 * Links selection steps into a chain, where each step's next supplies the result it needs from the
 * same context.
 */
package app.selection

abstract class SelectionStep<Result, Required, Context> {
    var next: SelectionStep<Required, *, Context>? = null

    fun <T> setNext(next: SelectionStep<Required, T, Context>): SelectionStep<Required, T, Context> {
        this.next = next as SelectionStep<Required, *, Context>
        return next
    }

    abstract fun select(context: Context): Result
}
