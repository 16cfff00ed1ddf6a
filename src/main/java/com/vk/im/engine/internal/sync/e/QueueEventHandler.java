/*
 * Routes a queue event result to the handler that applies it to current state; only
 * MoneyRequestUpdateQueueEvent.Response is handled, and it is passed with the environment to
 * MoneyRequestUpdateHandler.
 */
package com.vk.im.engine.internal.sync.e;

import queue.core.api.events.MoneyRequestUpdateQueueEvent;

import com.vk.im.engine.ImEnvironment;
import com.vk.im.engine.internal.sync.queue_events_processor.handlers.MoneyRequestUpdateHandler;

/**
 * обработчик событий, влияющий своим результатом непосредственно на текущее состояние
 *
 */
public final class QueueEventHandler {
    public static QueueEventHandler instance;

    static {
        instance = new QueueEventHandler();
    }

    private QueueEventHandler() {}

    public final void dispatchQueueEvent(ImEnvironment env, Object event)
    {
        // Any other object, including null, fails the type check and is ignored.
        if(event instanceof MoneyRequestUpdateQueueEvent.Response) {
            MoneyRequestUpdateHandler.instance.handle(env, (MoneyRequestUpdateQueueEvent.Response) event);
        }
    }
}
