package com.vk.catalog2.core.events.common

/**
 * Something the user did on a catalog screen.
 */
abstract class CatalogAnalyticsEvent
