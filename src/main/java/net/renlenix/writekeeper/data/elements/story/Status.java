/*
 * Names the stages a story element's status can hold, declared from THOUGHT to FINISHED.
 */
package net.renlenix.writekeeper.data.elements.story;

public enum Status 
{
	THOUGHT,
	DRAFT,
	PRELIMINARY,
	FIRSTBETAREAD,
	SECONDBETAREAD,
	FINISHED
}
