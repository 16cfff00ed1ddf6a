package com.vk.im.engine.models.attaches

/**
 * A gift.
 */
class AttachGiftSimple : Attach
