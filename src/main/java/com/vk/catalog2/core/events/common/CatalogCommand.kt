package com.vk.catalog2.core.events.common

/**
 * A command between a catalog screen's parts.
 */
open class CatalogCommand
