/*
 * Callbacks for a service call: one as it starts, one with its outcome.
 */
package com.bralator.audiservice.util.soap;

public interface VOAIServiceEvents {
	void Starting();

	void Completed(VOAOperationResult result);
}
