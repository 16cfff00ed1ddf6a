package com.vk.im.engine.models.attaches

/**
 * A podcast episode.
 */
class AttachPodcastEpisode : Attach
