package net.renlenix.horizon.message;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Delivers messages from senders to listeners.
 * 
 * A listener listens to one sender object, to every instance of a sender class, or to one
 * message identifier whatever the sender. A listener is a FunctionalSubscription, or any object
 * with an onMessage(Message) method or with methods annotated with Receive.
 */
public class Messenger
{
	/** The logger. */
	private static Logger logger = LoggerFactory.getLogger(Messenger.class);

	/** The registered listeners. */
	private static List<Listening> listenings = new LinkedList<>();

	/** The delivery mode. */
	private static Mode mode = Mode.SYNCHRONOUS;

	/** The thread of the asynchronous mode. */
	private static ExecutorService executor;

	private Messenger()
	{
	}

	/**
	 * Sets the delivery mode.
	 *
	 * @param newMode the new mode
	 */
	public static synchronized void setMode(Mode newMode)
	{
		mode = newMode;
	}

	/**
	 * Listens to the messages of a sender, or of every instance of a class when the sender is a
	 * class.
	 *
	 * @param sender the sender object or class
	 * @param subscription the subscription
	 */
	public static void addListener(Object sender, FunctionalSubscription subscription)
	{
		add(new Listening(sender, null, subscription));
	}

	/**
	 * Listens to the messages of a sender, or of every instance of a class when the sender is a
	 * class. The listener receives them through its onMessage(Message) method and through its
	 * methods annotated with Receive.
	 *
	 * @param sender the sender object or class
	 * @param listener the listener
	 */
	public static void addListener(Object sender, Object listener)
	{
		if (listener instanceof FunctionalSubscription)
		{
			addListener(sender, (FunctionalSubscription) listener);
		}
		else if (listener != null)
		{
			add(new Listening(sender, null, reflective(listener)));
		}
	}

	/**
	 * Listens to the messages of an identifier, whatever their sender.
	 *
	 * @param id the identifier
	 * @param subscription the subscription
	 */
	public static void addSubscription(String id, FunctionalSubscription subscription)
	{
		add(new Listening(null, id, subscription));
	}

	/**
	 * Sends a message with no content.
	 *
	 * @param sender the sender
	 * @param id the identifier
	 */
	public static void sendMessage(Object sender, String id)
	{
		sendMessage(sender, id, null);
	}

	/**
	 * Sends a message.
	 *
	 * @param sender the sender
	 * @param id the identifier
	 * @param content the content
	 */
	public static void sendMessage(Object sender, String id, Object content)
	{
		Message message = new Message(sender, id, content);
		List<Listening> targets = new ArrayList<>();
		Mode current;
		synchronized (Messenger.class)
		{
			for (Listening listening : listenings)
			{
				if (listening.accepts(message))
				{
					targets.add(listening);
				}
			}
			current = mode;
		}
		if (current == Mode.SYNCHRONOUS)
		{
			deliver(targets, message);
		}
		else
		{
			asynchronous().execute(() -> deliver(targets, message));
		}
	}

	private static synchronized ExecutorService asynchronous()
	{
		if (executor == null)
		{
			executor = Executors.newSingleThreadExecutor(r ->
			{
				Thread thread = new Thread(r, "Messenger");
				thread.setDaemon(true);
				return thread;
			});
		}
		return executor;
	}

	private static void deliver(List<Listening> targets, Message message)
	{
		for (Listening listening : targets)
		{
			try
			{
				listening.subscription.onMessage(message);
			}
			catch (Exception e)
			{
				logger.error("Error delivering " + message, e);
			}
		}
	}

	private static synchronized void add(Listening listening)
	{
		if (listening.subscription != null)
		{
			listenings.add(listening);
		}
	}

	/**
	 * Builds a subscription that calls the onMessage(Message) method of an object and its methods
	 * annotated with Receive for the identifier of the message.
	 */
	private static FunctionalSubscription reflective(Object listener)
	{
		Method onMessage = null;
		List<Method> received = new ArrayList<>();
		for (Class<?> cl = listener.getClass(); cl != null; cl = cl.getSuperclass())
		{
			for (Method method : cl.getDeclaredMethods())
			{
				if ((method.getParameterCount() == 1) && (method.getParameterTypes()[0] == Message.class))
				{
					if (method.isAnnotationPresent(Receive.class))
					{
						method.setAccessible(true);
						received.add(method);
					}
					else if ((onMessage == null) && method.getName().equals("onMessage"))
					{
						method.setAccessible(true);
						onMessage = method;
					}
				}
			}
		}
		Method general = onMessage;
		return message ->
		{
			try
			{
				if (general != null)
				{
					general.invoke(listener, message);
				}
				for (Method method : received)
				{
					if (method.getAnnotation(Receive.class).message().equals(message.getIdentifier()))
					{
						method.invoke(listener, message);
					}
				}
			}
			catch (ReflectiveOperationException e)
			{
				logger.error("Error delivering " + message + " to " + listener, e);
			}
		};
	}

	/**
	 * A listener with what it listens to.
	 */
	private static class Listening
	{
		private final Object sender;
		private final String id;
		private final FunctionalSubscription subscription;

		Listening(Object sender, String id, FunctionalSubscription subscription)
		{
			this.sender = sender;
			this.id = id;
			this.subscription = subscription;
		}

		boolean accepts(Message message)
		{
			if (id != null)
			{
				return id.equals(message.getIdentifier());
			}
			if (sender instanceof Class)
			{
				return ((Class<?>) sender).isInstance(message.getSender());
			}
			return (sender != null) && (sender == message.getSender());
		}
	}
}
