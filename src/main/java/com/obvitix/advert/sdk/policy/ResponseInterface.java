/*
 * Declares the calls a loader makes to hand results, retries and cancellation to a listener, which
 * BaseAdLoadListener implements by dispatching messages.
 */
package com.obvitix.advert.sdk.policy;

public interface ResponseInterface {
	void sendSuccessMessage(int statusCode, String response);

	void sendFailureMessage(int statusCode, String response, Throwable throwable);

	void sendRetryMessage(int retryCount);

	void sendResponseMessage(String id, String responseBody);

	void sendCancelMessage();
}
