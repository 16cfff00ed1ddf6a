package com.vk.im.engine.models.attaches

data class AttachVideo(val ownerId: Int) : Attach
