/*
 * Unless overridden, parser() creates a new CatalogParser on every call.
 */
package com.vk.catalog2.core

/**
 * What a catalog screen shows: how its data is read, and whose it is (0 for no owner).
 */
interface CatalogConfiguration {
    fun parser(): CatalogParser = CatalogParser()

    fun ownerId(): Int = 0
}
