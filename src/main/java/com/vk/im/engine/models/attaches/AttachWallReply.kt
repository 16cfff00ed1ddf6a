package com.vk.im.engine.models.attaches

/**
 * A comment on a wall post.
 */
class AttachWallReply : Attach
