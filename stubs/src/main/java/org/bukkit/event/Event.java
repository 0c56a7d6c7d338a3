/* Stand-in for Bukkit's Event (not the real server API); cancelling sits here, where Bukkit has a Cancellable interface. */
package org.bukkit.event;

public abstract class Event {
    private boolean cancelled;

    public boolean isCancelled() { return cancelled; }

    public void setCancelled(boolean cancel) { cancelled = cancel; }
}
