package net.renlenix.horizon.message;

/**
 * How the messenger delivers messages: in the sender's thread, or in a thread of its own.
 */
public enum Mode
{
	SYNCHRONOUS,
	ASYNCHRONOUS
}
