package com.vk.im.engine.models.attaches

/**
 * Something attached to a message.
 */
interface Attach
