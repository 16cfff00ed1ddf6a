package com.vk.im.engine.models.attaches

/**
 * A market item.
 */
class AttachMarket : Attach
