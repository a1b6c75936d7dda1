// Stand-in for the server API (Paper/Bukkit), written from what this plugin calls; not the real server.
package org.bukkit.event;

public interface Cancellable {
    boolean isCancelled();

    void setCancelled(boolean cancel);
}
