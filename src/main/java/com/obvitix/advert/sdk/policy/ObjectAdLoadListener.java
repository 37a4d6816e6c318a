/*
 * Lets subclasses map a response body to their own type through parseResponse, then reports either
 * the parsed value or the thrown error. Here isArray is always passed as false.
 */
package com.obvitix.advert.sdk.policy;

import com.obvitix.advert.sdk.util.Console;

public abstract class ObjectAdLoadListener<JSON_TYPE> extends BaseAdLoadListener{
    private static final String LOG_TAG = "AdLoaderListener";

    protected abstract JSON_TYPE parseResponse(String responsebody, boolean isArray) throws Throwable;

    public abstract void onSuccess(int statusCode, String responsestring, JSON_TYPE jsonResponse);
    public abstract void onFailure(int statusCode, Throwable throwable, String responseString, JSON_TYPE errorResponse);

    public final void onSuccess(int statusCode, String responseString) {
        Console.log.d(LOG_TAG, "onSuccess responseString:"+responseString);
        try {
			JSON_TYPE jsonResponse = parseResponse(responseString, false);
			onSuccess(statusCode,responseString,jsonResponse);
		} catch (Throwable throwable) {
			// Any Throwable inside the try is reported as a failure with a null error response.
			// That includes an exception thrown by the typed onSuccess itself.
			onFailure(statusCode, responseString, throwable);
			throwable.printStackTrace();
		}
    }

    public final void onFailure(int statusCode, String responseString, Throwable throwable) {
             onFailure(statusCode, throwable, responseString, null);
    }
    
}
