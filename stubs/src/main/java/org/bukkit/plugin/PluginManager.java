// Stand-in for the server API (Paper/Bukkit), written from what this plugin calls; not the real server.
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

public class PluginManager {
    private record Handler(Listener listener, Method method, EventHandler annotation) {
    }

    private final List<Handler> handlers = new ArrayList<>();

    public void enablePlugin(Plugin plugin) {
        plugin.onEnable();
    }

    public void disablePlugin(Plugin plugin) {
        plugin.onDisable();
    }

    /**
     * The plugin argument is ignored here, while Bukkit refuses listeners from a plugin that is
     * not enabled.
     */
    public void registerEvents(Listener listener, Plugin plugin) {
        for (Method method : listener.getClass().getDeclaredMethods()) {
            EventHandler annotation = method.getAnnotation(EventHandler.class);
            if (annotation == null || method.getParameterCount() != 1
                    || !Event.class.isAssignableFrom(method.getParameterTypes()[0])) continue;
            method.setAccessible(true);
            handlers.add(new Handler(listener, method, annotation));
        }
        handlers.sort(Comparator.comparing(h -> h.annotation().priority()));
    }

    /** Runs the handlers of this event from LOWEST to MONITOR; ignoreCancelled ones are skipped once it is cancelled. */
    public void callEvent(Event event) {
        for (Handler handler : new ArrayList<>(handlers)) {
            if (!handler.method().getParameterTypes()[0].isInstance(event)) continue;
            if (handler.annotation().ignoreCancelled() && event instanceof Cancellable c && c.isCancelled()) continue;
            try {
                handler.method().invoke(handler.listener(), event);
            } catch (InvocationTargetException e) {
                // A failing handler stops the dispatch here, while Bukkit logs the error and goes
                // on to the next handler.
                throw new IllegalStateException("Could not pass event " + event.getClass().getSimpleName(), e.getCause());
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
