/*
 * Read-only contract for user-written content, met by MsgFromUser and NestedMsg. The four abstract
 * getters supply the data, and the defaults build only on them, so an implementer needs to supply
 * nothing else.
 */
package com.vk.im.engine.models.messages;

import com.vk.im.engine.models.attaches.Attach;

import java.util.List;

/**
 * Content a user wrote: a sender, a body, attaches and forwarded (nested) messages.
 */
public interface WithUserContent {
    int getFrom();

    String getBody();

    List<Attach> getAttaches();

    List<NestedMsg> getNestedMsgs();

    default List<Attach> getAttachList() {
        return getAttaches();
    }

    /**
     * Both emptiness checks need the getters to return a list rather than null.
     */
    default boolean hasAttaches() {
        return !getAttaches().isEmpty();
    }

    default boolean hasNestedContent() {
        return !getNestedMsgs().isEmpty();
    }

    /**
     * Returned through a wildcard, so callers walking forwarded chains treat each nested message
     * only as WithUserContent.
     */
    default List<? extends WithUserContent> getNestedContent() {
        return getNestedMsgs();
    }
}
