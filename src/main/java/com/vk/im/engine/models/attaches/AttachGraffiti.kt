package com.vk.im.engine.models.attaches

/**
 * A graffiti drawing.
 */
class AttachGraffiti : Attach
