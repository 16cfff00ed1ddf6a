package com.vk.im.engine.models.attaches

/**
 * A sticker.
 */
class AttachSticker : Attach
