/*
 * Converts PurchaseType to its name and back; valueOf throws on an unknown name.
 */
package app.purchase.converter

import app.purchase.model.PurchaseType

class PurchaseTypeConverter {

    fun toType(name: String): PurchaseType {
        return PurchaseType.valueOf(name)
    }

    fun fromType(type: PurchaseType): String = type.name
}
