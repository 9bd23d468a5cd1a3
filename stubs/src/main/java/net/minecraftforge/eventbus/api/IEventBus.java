// Stand-in for Forge 43 (not the real loader): an event bus. A class registers its static @SubscribeEvent methods, an object its instance ones.
package net.minecraftforge.eventbus.api;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public interface IEventBus {
	void register(Object target);

	<T extends Event> void addListener(Class<T> type, Consumer<T> listener);

	boolean post(Event event);

	static IEventBus create() {
		return new IEventBus() {
			private final List<Object[]> listeners = new ArrayList<>();

			@Override
			public void register(Object target) {
				boolean isClass = target instanceof Class<?>;
				for (Method m : (isClass ? (Class<?>) target : target.getClass()).getMethods())
					if (m.isAnnotationPresent(SubscribeEvent.class) && Modifier.isStatic(m.getModifiers()) == isClass && m.getParameterCount() == 1)
						addListener(m.getParameterTypes()[0].asSubclass(Event.class), e -> {
							try {
								m.setAccessible(true);
								m.invoke(isClass ? null : target, e);
							} catch (ReflectiveOperationException ex) {
								throw new RuntimeException(ex.getCause() != null ? ex.getCause() : ex);
							}
						});
			}

			@Override
			public <T extends Event> void addListener(Class<T> type, Consumer<T> listener) {
				listeners.add(new Object[] { type, listener });
			}

			@SuppressWarnings("unchecked")
			@Override
			public boolean post(Event event) {
				// Each listener whose type matches runs in the order it was added, even after the
				// event is canceled, unlike Forge, which sorts by priority and skips listeners
				// that do not receive canceled events.
				for (Object[] l : new ArrayList<>(listeners))
					if (((Class<?>) l[0]).isInstance(event))
						((Consumer<Event>) l[1]).accept(event);
				return event.isCancelable() && event.isCanceled();
			}
		};
	}
}
