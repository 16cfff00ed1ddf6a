package com.vk.im.engine.models.attaches

/**
 * A music artist.
 */
class AttachArtist : Attach
