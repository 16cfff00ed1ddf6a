package com.vk.im.engine.models.attaches

/**
 * A mini app.
 */
class AttachMiniApp : Attach
