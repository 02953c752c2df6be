/*
 * Carries six string identifiers for an action so Android can pass it between components as a
 * Parcelable. The parcel constructor reads the strings back in exactly the order writeToParcel
 * writes them. CREATOR is the static entry point the framework uses to rebuild instances.
 */
package com.brivirel.am4.action

import android.os.Parcel
import android.os.Parcelable

/**
 * Contains all information which uniquely describes action in external world
 */
class ActionContext(
        val spot: String,
        val sessionId: String,
        val campaignId: String,
        val groupId: String,
        val actionsGroupId: String,
        val actionId: String
) : Parcelable {

    /**
     * Rebuilds an instance from a parcel; any null string read becomes an empty string, so every
     * property is non-null.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString() ?: "",
            parcel.readString() ?: "",
            parcel.readString() ?: "",
            parcel.readString() ?: "",
            parcel.readString() ?: "",
            parcel.readString() ?: ""
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest?.writeString(spot)
        dest?.writeString(sessionId)
        dest?.writeString(campaignId)
        dest?.writeString(groupId)
        dest?.writeString(actionsGroupId)
        dest?.writeString(actionId)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ActionContext> {
            override fun createFromParcel(parcel: Parcel): ActionContext {
                return ActionContext(parcel)
            }

            override fun newArray(size: Int): Array<ActionContext?> {
                return arrayOfNulls(size)
            }
        }
    }
}
