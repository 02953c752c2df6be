/*
 * The with methods chain and must run before create. Create needs the dependency and class name
 * set, and it also needs the stub when a dependency is missing.
 */
package e.b.c.module

import timber.log.Timber

/**
 * Creates the implementation class when its dependency modules are available, otherwise falls back to a stub.
 */

internal class ModuleBuilder {

    var dependencies: List<ModuleType>? = null

    var className: String? = null

    var stub: StubCreator? = null

    fun withDependsOn(module: ModuleType): ModuleBuilder {
        // Replaces any earlier list, so only the last module passed is checked.
        dependencies = listOf(module)
        return this
    }

    fun withImplementation(implementationClass: String): ModuleBuilder {
        className = implementationClass
        return this
    }

    fun withStub(stubCreator: StubCreator): ModuleBuilder {
        stub = stubCreator
        return this
    }

    fun create(): Any? {
        return if (dependencies!!.all { ModuleAvailability.isAvailable(it) }) {
            try {
                val clazz = Class.forName(className!!)
                val declaredConstructors = clazz.declaredConstructors
                // Uses the first declared constructor with no arguments; if it takes parameters,
                // newInstance throws and the catch falls back to the stub, or to null when there
                // is none.
                val constructor = declaredConstructors[0]

                // Allows a private constructor to be invoked.
                if (!constructor.isAccessible) {
                    constructor.isAccessible = true
                }

                constructor.newInstance()
            } catch (e: Throwable) {
                Timber.e(e, "Failed to create %s, using stub", className)
                stub?.create()
            }

        } else {
            Timber.d("Using stub instead of %s", className)
            stub!!.create()
        }
    }

    interface StubCreator {
        fun create(): Any?
    }
}
