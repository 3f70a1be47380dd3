package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.bukkit.command.PluginCommand;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Stand-in for Bukkit's PluginManager: enables plugins from their description, finds them by name,
 * and hands events to the registered listeners in priority order.
 */
public class PluginManager {
    private final Map<String, JavaPlugin> plugins = new ConcurrentHashMap<>();
    private final Map<String, String> permissionDefaults = new ConcurrentHashMap<>();
    private final List<Handler> handlers = new CopyOnWriteArrayList<>();

    private record Handler(EventPriority priority, Listener listener, Method method) {
    }

    public JavaPlugin getPlugin(String name) {
        return plugins.get(name);
    }

    /**
     * Host part: creates the description's main class, takes its commands and permission defaults,
     * calls onEnable and makes the plugin findable by name.
     */
    public JavaPlugin enablePlugin(PluginDescriptionFile description) throws ReflectiveOperationException {
        JavaPlugin plugin = (JavaPlugin) Class.forName(description.getMain()).getDeclaredConstructor().newInstance();
        plugin.init(description);
        description.getPermissions().forEach((node, keys) -> permissionDefaults.put(node, String.valueOf(keys.get("default"))));
        plugins.put(description.getName(), plugin);
        plugin.onEnable();
        return plugin;
    }

    /**
     * Host part: calls every plugin's onDisable, as a stopping server does.
     */
    public void disablePlugins() {
        plugins.values().forEach(JavaPlugin::onDisable);
    }

    /**
     * True when a plugin.yml gives the node to everyone ("default: true"); "op" defaults are the
     * op's, who holds every node anyway.
     */
    public boolean isGrantedByDefault(String node) {
        // "not op" grants nobody here; Bukkit gives such nodes to every non-op.
        return "true".equals(permissionDefaults.get(node));
    }

    /**
     * Host part: the plugin command of that name or alias, or null.
     */
    public PluginCommand getCommand(String label) {
        for (JavaPlugin plugin : plugins.values()) {
            for (String name : plugin.getDescription().getCommands().keySet()) {
                PluginCommand command = plugin.getCommand(name);
                // Matches case-sensitively, unlike Bukkit's command map, which lowercases labels.
                if (name.equals(label) || command.getAliases().contains(label)) {
                    return command;
                }
            }
        }
        return null;
    }

    public void registerEvents(Listener listener, JavaPlugin plugin) {
        // Only public methods count; Bukkit also registers private and other non-public handler
        // methods.
        for (Method method : listener.getClass().getMethods()) {
            EventHandler annotation = method.getAnnotation(EventHandler.class);
            if (annotation != null) {
                handlers.add(new Handler(annotation.priority(), listener, method));
            }
        }
        handlers.sort(Comparator.comparing(Handler::priority));
    }

    /**
     * Hands the event to each handler that takes its type, LOWEST first; a handler that throws is
     * reported and the others still run.
     */
    public void callEvent(Event event) {
        for (Handler handler : handlers) {
            if (handler.method().getParameterTypes()[0].isInstance(event)) {
                try {
                    handler.method().invoke(handler.listener(), event);
                } catch (IllegalAccessException | InvocationTargetException ex) {
                    ex.printStackTrace();
                }
            }
        }
    }
}
