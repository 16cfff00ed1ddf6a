package com.vk.im.engine.models.attaches

/**
 * A call's record.
 */
class AttachCall : Attach
