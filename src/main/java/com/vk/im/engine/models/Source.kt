/*
 * The values callers pass to choose which data they will accept.
 */
package com.vk.im.engine.models

/**
 * Where a caller accepts data from: what is cached, what is cached and up to date, or the network.
 */
enum class Source {
    CACHE, ACTUAL, NETWORK
}
