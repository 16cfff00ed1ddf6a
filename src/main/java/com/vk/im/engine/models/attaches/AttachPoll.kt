package com.vk.im.engine.models.attaches

/**
 * A poll.
 */
class AttachPoll : Attach
