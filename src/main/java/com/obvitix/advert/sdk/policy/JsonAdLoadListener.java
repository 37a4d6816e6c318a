/*
 * Adapts the base listener's string results to parsed JSON. onSuccess parses the body and routes
 * it to an object or array overload, while a parse error or any other value type becomes an
 * onFailure call. Subclasses override the longer overloads, which by default only log that they
 * were not overridden. The two base hooks are final here.
 */
package com.obvitix.advert.sdk.policy;

import android.os.Looper;

import com.obvitix.advert.sdk.util.Console;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public abstract class JsonAdLoadListener extends BaseAdLoadListener {

	private static final String TAG = JsonAdLoadListener.class.getSimpleName();

	public JsonAdLoadListener() {
		super();
	}

	public JsonAdLoadListener(Looper looper) {
		super(looper);
	}

	public void onSuccess(int statusCode, String responseString, JSONObject response) {
		Console.log.d(TAG, "onSuccess(int, String, JSONObject) was not overriden, but callback was received");
	}

	public void onSuccess(int statusCode, String responseString, JSONArray response) {
		Console.log.d(TAG, "onSuccess(int, String, JSONArray) was not overriden, but callback was received");
	}

	public void onFailure(int statusCode, String responseString, Throwable throwable, JSONObject errorResponse) {
		Console.log.d(TAG, "onFailure(int, String, Throwable, JSONObject) was not overriden, but callback was received" + throwable);
	}

	public final void onSuccess(int statusCode, String responseBody) {
		try {
			Object parseResponse = parseResponse(responseBody);
			// A null body reaches the JSONObject overload with a null object rather than going to
			// onFailure.
			if (parseResponse == null) {
				onSuccess(statusCode, responseBody, (JSONObject) null);
			} else if (parseResponse instanceof JSONObject) {
				onSuccess(statusCode, responseBody, (JSONObject) parseResponse);
			} else if (parseResponse instanceof JSONArray) {
				onSuccess(statusCode, responseBody, (JSONArray) parseResponse);
			} else {
				// A body that is not wrapped in braces or brackets comes back from parseResponse
				// as a String, so plain or quoted text ends up here as a failure.
				onFailure(statusCode, responseBody, new JSONException("Unexpected response type " + parseResponse.getClass().getName()), null);
			}
		} catch (JSONException e) {
			onFailure(statusCode, responseBody, e, null);
		}
	}

	public final void onFailure(int statusCode, String responseBody, Throwable e) {
		onFailure(statusCode, responseBody, e, null);
	}

	protected Object parseResponse(String responseBody) throws JSONException {
		if (null == responseBody)
			return null;
		Object result = null;
		String jsonString = responseBody;
		if (jsonString != null) {
			jsonString = jsonString.trim();
			// Only text wrapped in matching braces or brackets is tokenized. For example, "
			// {"a":1} " trims to {"a":1} and becomes a JSONObject, while malformed content inside
			// throws JSONException.
			if ((jsonString.startsWith("{") && jsonString.endsWith("}")) || (jsonString.startsWith("[") && jsonString.endsWith("]"))) {
				result = new JSONTokener(jsonString).nextValue();
			} else if ((jsonString.startsWith("\"") && jsonString.endsWith("\""))) {
				// A quoted value such as "ok" loses its outer quotes and is returned as the string
				// ok, with no unescaping.
				result = jsonString.substring(1, jsonString.length() - 1);
			}

			// Any other input falls through to the trimmed text itself, so the result is never
			// null for a non-null body.
			if (result == null) {
				result = jsonString;
			}
		}

		return result;
	}

}
