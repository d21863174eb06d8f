/*
 * Holds an operation's outcome: the typed result, or the exception it raised.
 */
package com.bralator.audiservice.util.soap;

public class VOAOperationResult<T> {
	public T Result;
	public Exception Exception;
}
