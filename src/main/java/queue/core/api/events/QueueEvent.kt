package queue.core.api.events

/**
 * An event the long-poll queue is asked to follow; [R] is what the queue answers with.
 */
interface QueueEvent<R>
