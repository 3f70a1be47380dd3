package org.bukkit.event;

/**
 * Stand-in for Bukkit's Event. The stand-in lets every event be cancelled; the server only reads
 * that for the events that Bukkit makes Cancellable.
 */
public abstract class Event {
    private boolean cancelled;

    public boolean isCancelled() {
        return cancelled;
    }

    public void setCancelled(boolean cancel) {
        this.cancelled = cancel;
    }
}
