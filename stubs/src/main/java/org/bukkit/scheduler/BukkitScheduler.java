// Stand-in for the server API (Paper/Bukkit), written from what this plugin calls; not the real server.
package org.bukkit.scheduler;

import java.util.List;
import java.util.Queue;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import org.bukkit.plugin.Plugin;

public class BukkitScheduler {
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();
    private final List<CompletableFuture<Void>> asyncTasks = new CopyOnWriteArrayList<>();

    /** Runs on the next tick, after the tasks scheduled before it. */
    public void runTask(Plugin plugin, Runnable task) {
        tasks.add(task);
    }

    public void runTaskAsynchronously(Plugin plugin, Runnable task) {
        asyncTasks.add(CompletableFuture.runAsync(task));
    }

    /** Host side: runs the tasks scheduled before this tick. */
    public void tick() {
        for (int n = tasks.size(); n > 0; n--) tasks.poll().run();
    }

    /** Host side: waits for the async tasks started so far. */
    public void awaitAsync() {
        CompletableFuture.allOf(asyncTasks.toArray(CompletableFuture[]::new)).join();
    }
}
