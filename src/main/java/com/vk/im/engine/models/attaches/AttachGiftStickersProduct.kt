package com.vk.im.engine.models.attaches

/**
 * A gift of a sticker pack.
 */
class AttachGiftStickersProduct : Attach
