/* Stand-in for Bukkit (stubs/): only the members the plugin calls; not the real server API. */
package org.bukkit.event;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.bukkit.plugin.Plugin;

/** Every registered handler of every plugin, called in priority order. */
public class HandlerList {
	private static final List<Object[]> HANDLERS = new ArrayList<Object[]>();

	/** Registers the listener's @EventHandler methods that take one event. */
	public static void register(Listener listener, Plugin plugin) {
		// Only public methods are found; Bukkit also registers the listener's own non-public ones.
		for (Method m : listener.getClass().getMethods()) {
			EventHandler handler = m.getAnnotation(EventHandler.class);
			if (handler != null && m.getParameterTypes().length == 1 && Event.class.isAssignableFrom(m.getParameterTypes()[0])) {
				HANDLERS.add(new Object[] { plugin, listener, m, handler.priority() });
			}
		}
	}

	public static void unregisterAll(Plugin plugin) {
		for (Iterator<Object[]> it = HANDLERS.iterator(); it.hasNext();) {
			if (it.next()[0] == plugin) {
				it.remove();
			}
		}
	}

	public static void call(Event event) {
		for (EventPriority priority : EventPriority.values()) {
			for (Object[] h : new ArrayList<Object[]>(HANDLERS)) {
				Method m = (Method) h[2];
				if (h[3] == priority && m.getParameterTypes()[0].isInstance(event)) {
					try {
						m.invoke(h[1], event);
					} catch (Exception e) {
						System.err.println("Could not pass event " + event.getClass().getSimpleName() + ": " + e.getCause());
					}
				}
			}
		}
	}
}
