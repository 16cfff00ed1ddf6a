package com.vk.instantjobs

/**
 * A background job of the engine.
 */
abstract class InstantJob
