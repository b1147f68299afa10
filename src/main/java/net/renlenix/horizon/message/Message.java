package net.renlenix.horizon.message;

/*
 * This is the class to control message content.
 *
 */
public class Message
{
   /** The sender object. */
   private Object sender;

   /** The receiver. */
   private Object receiver;

   /** The identifier. */
   private String id;

   /** The content. */
   private Object content;
   
   /** The context. */
   private Object context;
   
   private boolean confidential;

   /**
    * Instantiates a new message.
    *
    * @param id the id
    * @param content the content
    */
   public Message(String id, Object content)
   {
	   // Constructors without a context use this fixed context string and default to not
	   // confidential.
	   this("__Default C0ntext__", "", null, id, content, false);
   }
   
   /**
    * Instantiates a new message.
    *
    * @param sender the sender
    * @param id the id
    * @param content the content
    */
   public Message(Object sender, String id, Object content)
	{
	   this("__Default C0ntext__", sender, null, id, content, false);
	}

	/**
	 * Instantiates a new message.
	 *
	 * @param sender   the sender
	 * @param receiver the receiver
	 * @param id       the message identifier
	 * @param content  the content
	 * @param conf     the confidentiality
	 */
	public Message(Object sender, Object receiver, String id, Object content, boolean conf)
	{
	   this("__Default C0ntext__", sender, receiver, id, content, conf);
	}
	
	/**
	 * Instantiates a new message.
	 *
	 * @param context the context
	 * @param sender   the sender
	 * @param receiver the receiver
	 * @param id       the message identifier
	 * @param content  the content
	 * @param conf     the confidentiality
	 */
	public Message(Object context, Object sender, Object receiver, String id, Object content, boolean conf)
	{
	   this.sender = sender;
	   this.receiver = receiver;
	   this.id = id;
	   // A null content is replaced by the message itself, so getContent never returns null.
	   this.content = (content == null) ? this : content;
	   this.context = context;
	   this.confidential = conf;
	}
	
	/**
	 * Gets the sender.
	 *
	 * @return the sender
	 */
	public Object getSender()
	{
		return sender;
	}

	/**
	 * Gets the receiver.
	 *
	 * @return the receiver
	 */
	public Object getReceiver()
	{
		return receiver;
	}

	/**
	 * Gets the identifier.
	 *
	 * @return the identifier
	 */
	public String getIdentifier()
	{
		return id;
	}

	/**
	 * Gets the content.
	 *
	 * @return the content
	 */
	public Object getContent()
	{
		return content;
	}
	
	/**
	 * Gets the context.
	 *
	 * @return the context
	 */
	public Object getContext()
	{
		return context;
	}
	
	/**
	 * Checks whether the message is in the given context.
	 *
	 * @param neededContext the needed context
	 * @return true, if is in context
	 */
	public boolean isInContext(Object neededContext)
	{
		// A message with a null context matches every needed context; otherwise equals decides, so
		// a null needed context never matches a non-null context.
		return (context == null) || context.equals(neededContext);
	}

	public boolean isConfidential()
	{
		return confidential;
	}
	
	public void setConfidential(boolean confidential)
	{
		this.confidential = confidential;
	}
	
	@Override
	public String toString()
	{
		return "Message : sender=" + sender + ", receiver=" + receiver + ", id=" + id + ", content=" + content + ", confidential=" + confidential;
	}
   
}
