/*
 * Declares integer response code conversion, with a variant whose result may be null.
 */
package app.billing.abstraction.init.codes.purchase

interface ResponseCodeMapper {

    fun mapCode(code: Int): Int

    fun mapCodeOrNull(code: Int): Int?
}
