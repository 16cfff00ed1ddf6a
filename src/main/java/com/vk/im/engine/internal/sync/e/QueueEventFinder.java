/*
 * Scans dialogs or messages for money requests that still need a queue update, and turns each one
 * into a MoneyRequestUpdateQueueEvent. Each public entry point creates a fresh ArraySet and passes
 * it down, and every collect method adds into that one set. Results from all inputs therefore
 * merge, and an event equal to one already present is kept once. Content is walked recursively: an
 * item's attaches are checked first, then its nested content goes through the same routine, to
 * whatever depth the data nests.
 */
package com.vk.im.engine.internal.sync.e;

import androidx.collection.ArraySet;

import queue.core.api.events.MoneyRequestUpdateQueueEvent;
import queue.core.api.events.QueueEvent;

import com.vk.im.engine.models.attaches.Attach;
import com.vk.im.engine.models.attaches.AttachMoneyRequest;
import com.vk.im.engine.models.content.MoneyRequest;
import com.vk.im.engine.models.content.MoneyRequestChat;
import com.vk.im.engine.models.dialogs.Dialog;
import com.vk.im.engine.models.messages.Msg;
import com.vk.im.engine.models.messages.PinnedMsg;
import com.vk.im.engine.models.messages.WithUserContent;

import java.util.Collection;
import java.util.Set;

/**
 * вспомогательный класс для поиска {@link QueueEvent}-ов внутри объектов других типов
 *
 */
public final class QueueEventFinder {
    public static QueueEventFinder instance;

    static {
        instance = new QueueEventFinder();
    }

    private QueueEventFinder() {}

    /**
     * Only a MoneyRequestChat that is not completed yields an event, built from its owner id,
     * request id and peer id; any other request, or a completed one, gives null.
     */
    private final QueueEvent<?> createMoneyRequestEvent(MoneyRequest request)
    {
        if(!(request instanceof MoneyRequestChat) || request.isCompleted()) {
            return null;
        }

        return new MoneyRequestUpdateQueueEvent(request.getOwnerId(), request.getId(), request.getPeerId());
    }

    private final void collectAttachEvents(Attach attach, Set<QueueEvent<Object>> events)
    {

        // The raw type lets the event go into the Set<QueueEvent<Object>>; attaches other than
        // money requests leave it null and add nothing.
        QueueEvent event = null;
        if(attach instanceof AttachMoneyRequest) {
            event = createMoneyRequestEvent(((AttachMoneyRequest)attach).getMoneyRequest());
        }

        if(event != null) {
            events.add(event);
        }
    }

    private final void collectContentEvents(WithUserContent content, Set<QueueEvent<Object>> events)
    {
        if(content.hasAttaches()) {
            collectAttachesEvents(content.getAttaches(), events);
        }

        // Nested content goes back through collectContentEvents, so attaches at every nesting
        // level are reached.
        if(content.hasNestedContent()) {
            collectUserContentEvents(content.getNestedContent(), events);
        }
    }

    private final void collectAttachesEvents(Collection<? extends Attach> attaches, Set<QueueEvent<Object>> events)
    {
        for (Attach attach : attaches) {
            collectAttachEvents(attach, events);
        }
    }

    private final void collectDialogEvents(Collection<Dialog> dialogs, Set<QueueEvent<Object>> events)
    {
        for (Dialog d: dialogs) {
            // A dialog with no pinned message, or whose pinned message has no user content, fails
            // the instanceof check and is skipped.
            PinnedMsg msg = d.getPinnedMsg();
            if(msg instanceof WithUserContent) {
                collectContentEvents((WithUserContent) msg, events);
            }
        }
    }

    private final void collectMsgEvents(Collection<? extends Msg> messages, Set<QueueEvent<Object>> events)
    {
        for (Msg m : messages) {
            if (m instanceof WithUserContent) {
                collectContentEvents((WithUserContent) m, events);
            }
        }

    }

    private final void collectUserContentEvents(Collection<? extends WithUserContent> userContent, Set<QueueEvent<Object>> events)
    {
        for(WithUserContent content : userContent) {
            collectContentEvents(content, events);
        }
    }


    public final Set<QueueEvent<Object>> getDialogEvents(Collection<Dialog> dialogs)
    {
        Set<QueueEvent<Object>> events = new ArraySet<>();
        collectDialogEvents(dialogs, events);
        return events;
    }

    public final Set<QueueEvent<Object>> getMsgEvents(Collection<? extends Msg> messages)
    {
        Set<QueueEvent<Object>> events = new ArraySet<>();
        collectMsgEvents(messages, events);
        return events;
    }

}
