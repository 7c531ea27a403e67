/*
 * Immutable pair of a type code and an id, received from RxBus and batched by type in
 * MessageQueueConsumer.
 */
package com.beldabex.frame_ui.msgqueue;

public class QueueEntry {
    private int type;
    private Long id;

    public QueueEntry(int type, Long id) {
        this.type = type;
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public Long getId() {
        return id;
    }
}
