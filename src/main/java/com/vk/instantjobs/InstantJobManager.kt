/*
 * Maps each job class to the creator that rebuilds its jobs. Registering a class again replaces
 * its creator, and create casts the creator's result to the class asked for.
 */
package com.vk.instantjobs

/**
 * Knows, per job class, the creator that re-creates jobs of that class.
 */
class InstantJobManager {
    private val creators = LinkedHashMap<Class<out InstantJob>, InstantJobCreator<*>>()

    fun <T : InstantJob> register(jobClass: Class<T>, creator: InstantJobCreator<T>) {
        creators[jobClass] = creator
    }

    /** A new job of [jobClass], or null when no creator is registered for it. */
    fun <T : InstantJob> create(jobClass: Class<T>): T? = creators[jobClass]?.create()?.let(jobClass::cast)
}
