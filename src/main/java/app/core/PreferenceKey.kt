package app.core

import r.l.c.i.d

/**
 * Each subclass fixes one typed key name; only "user_email" is defined.
 */
sealed class PreferenceKey<T>(val stringKey: d.a<T>) {
    object StringPreferenceKey : PreferenceKey<String>(
        d.a<String>("user_email")
    )
}
