package com.vk.im.engine.models.attaches

/**
 * A narrative (a set of stories).
 */
class AttachNarrative : Attach
