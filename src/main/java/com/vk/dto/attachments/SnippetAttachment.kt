package com.vk.dto.attachments

import com.vk.dto.common.Attachment

/**
 * A link's preview card; [isCompact] for the small form.
 */
class SnippetAttachment(val isCompact: Boolean = false) : Attachment()
