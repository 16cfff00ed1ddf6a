/*
 * Builds a short preview of a message or content item by trying three sources in order: the text
 * body, then attachment descriptions, then nested content. formatMsg passes a non-empty body
 * through emoji and then mention formatting, and it colors a fallback across its full length.
 * formatContent strips mentions from the body and returns fallbacks without color.
 */
package com.vk.im.ui.formatters;

import android.content.Context;
import android.text.SpannableStringBuilder;

import com.vk.extensions.SpannableExt;
import com.vk.im.engine.models.ProfilesSimpleInfo;
import com.vk.im.engine.models.messages.Msg;
import com.vk.im.engine.models.messages.WithUserContent;
import com.vk.im.ui.components.dialogs_list.formatters.MentionsFormatter;

public final class MsgShortContentFormatter {
    private final MsgAttachFormatter attachFormatter;
    private final MsgNestedFormatter nestedFormatter;

    private final MsgBodyFormatter bodyFormatter;

    private final EmojiFormatter emojiFormatter;

    private final MentionsFormatter mentionsFormatter;

    public MsgShortContentFormatter(Context context) {
        this.attachFormatter = new MsgAttachFormatter(context);
        this.nestedFormatter = new MsgNestedFormatter(context);
        this.bodyFormatter = new MsgBodyFormatter(context);
        this.emojiFormatter = new EmojiFormatter();
        this.mentionsFormatter = MentionsFormatter.INSTANCE;
    }

    public final CharSequence formatMsg(Msg msg, ProfilesSimpleInfo profilesSimpleInfo, int color) {
        CharSequence body = this.bodyFormatter.format(msg, profilesSimpleInfo, color);
        // Emoji formatting runs first, so the mentions formatter gets the emoji-processed text.
        // The color has already gone to the body formatter and is not applied again here.
        if (body.length() > 0) {
            return this.mentionsFormatter.format(this.emojiFormatter.format(body));
        }
        // The text is copied into a builder so setColor has a spannable to mark. An empty
        // attachment text falls through to the nested content.
        SpannableStringBuilder attaches = new SpannableStringBuilder(this.attachFormatter.formatMsg(msg));
        if (attaches.length() > 0) {
            SpannableExt.setColor(attaches, color, 0, attaches.length());
            return attaches;
        }
        // The nested result is colored and returned even when it is empty, so formatMsg never
        // returns null from this branch.
        SpannableStringBuilder nested = new SpannableStringBuilder(this.nestedFormatter.formatMsg(msg));
        SpannableExt.setColor(nested, color, 0, nested.length());
        return nested;
    }

    public final CharSequence formatContent(WithUserContent withUserContent) {
        // Unlike formatMsg, a non-empty body goes through MentionStrip instead of the mentions
        // formatter.
        CharSequence body = this.emojiFormatter.format(withUserContent.getBody());
        if (body.length() > 0) {
            return MentionStrip.strip(body);
        }
        CharSequence attaches = this.attachFormatter.formatAttaches(withUserContent.getAttachList());
        if (attaches.length() > 0) {
            return attaches;
        }
        CharSequence nested = this.nestedFormatter.formatContent(withUserContent);
        return nested.length() > 0 ? nested : "";
    }
}
