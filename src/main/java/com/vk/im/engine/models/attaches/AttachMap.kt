package com.vk.im.engine.models.attaches

/**
 * A place on the map.
 */
class AttachMap : Attach
