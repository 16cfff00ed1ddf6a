package com.vk.im.engine.models.lpevents

/**
 * An event of the long-poll connection.
 */
abstract class LpEvent
