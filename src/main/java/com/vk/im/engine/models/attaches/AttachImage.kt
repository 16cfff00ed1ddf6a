package com.vk.im.engine.models.attaches

/**
 * A photo.
 */
class AttachImage : Attach
