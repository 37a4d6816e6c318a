/*
 * Turns result calls from a loader into messages and dispatches them to the abstract onSuccess,
 * onFailure and onResponse hooks. With a looper, the hooks run later on that looper's thread
 * through a handler. With the pool-thread option there is no handler, and each message is handled
 * at once on the calling thread. The send methods pack their arguments into an Object array that
 * handleMessage unpacks by position, so both sides must keep the same order. Retry and cancel
 * messages are sent but have no case in handleMessage, so nothing handles them.
 */
package com.obvitix.advert.sdk.policy;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.obvitix.advert.sdk.util.Console;

public abstract class BaseAdLoadListener implements ResponseInterface {
	private static final String TAG = BaseAdLoadListener.class.getSimpleName();

	protected static final int SUCCESS_MESSAGE = 0;
	protected static final int FAILURE_MESSAGE = 1;
	protected static final int RESPONSE_MESSAGE = 2;
	protected static final int RETRY_MESSAGE = 5;
	protected static final int CANCEL_MESSAGE = 6;
	private Looper looper = null;
	private Handler mHandler;

	private static class ResponderHandler extends Handler {
		private final BaseAdLoadListener mResponder;

		ResponderHandler(BaseAdLoadListener responder, Looper looper) {
			super(looper);
			mResponder = responder;
		}

		@Override
		public void handleMessage(Message msg) {
			mResponder.handleMessage(msg);
		}
	}

	public BaseAdLoadListener() {
		this((Looper) null);
	}

	public BaseAdLoadListener(Looper looper) {
		// A null looper falls back to the current thread's looper, so a thread that calls this
		// without a looper must have one of its own.
		this(looper == null ? Looper.myLooper() : looper, false);
	}

	public BaseAdLoadListener(boolean usePoolThread) {
		// Passing true leaves the looper null and skips the handler, while false binds to the
		// current thread's looper.
		this(usePoolThread ? null : Looper.myLooper(), usePoolThread);
	}

	private BaseAdLoadListener(Looper looper, boolean usePoolThread) {
		if (!usePoolThread) {
			this.looper = looper;
			mHandler = new ResponderHandler(this, looper);
		} else {
			this.looper = null;
			mHandler = null;
		}
	}

	public abstract void onResponse(String id, String responseBody);

	public abstract void onSuccess(int statusCode, String responseString);

	public abstract void onFailure(int statusCode, String responseString, Throwable throwable);

	@Override
	public void sendSuccessMessage(int statusCode, String responseString) {
		sendMessage(obtainMessage(SUCCESS_MESSAGE, new Object[] { statusCode, responseString }));
	}

	@Override
	public void sendFailureMessage(int statusCode, String responseString, Throwable throwable) {
		sendMessage(obtainMessage(FAILURE_MESSAGE, new Object[] { statusCode, responseString, throwable }));
	}

	@Override
	public void sendRetryMessage(int retryNo) {
		sendMessage(obtainMessage(RETRY_MESSAGE, new Object[] { Integer.valueOf(retryNo) }));
	}

	@Override
	public void sendResponseMessage(String id, String responseBody) {
		sendMessage(obtainMessage(RESPONSE_MESSAGE, new Object[] { id, responseBody }));
	}

	@Override
	public void sendCancelMessage() {
		sendMessage(obtainMessage(CANCEL_MESSAGE, null));
	}

	/**
	 * Each case checks the array length before casting, so a null or short payload is logged
	 * instead of throwing. The casts still assume the types that the send methods packed.
	 */
	protected void handleMessage(Message msg) {
		Object[] response;

		switch (msg.what) {
		case SUCCESS_MESSAGE:
			response = (Object[]) msg.obj;
			if (response != null && response.length >= 2) {
				onSuccess(((Integer) response[0]).intValue(), (String) response[1]);
			} else {
				Console.log.e(TAG, "SUCCESS_MESSAGE didn't got enough params");
			}
			break;
		case FAILURE_MESSAGE:
			response = (Object[]) msg.obj;
			if (response != null && response.length >= 3) {
				onFailure(((Integer) response[0]).intValue(), (String) response[1], (Throwable) response[2]);
			} else {
				Console.log.e(TAG, "FAILURE_MESSAGE didn't got enough params");
			}
			break;
		case RESPONSE_MESSAGE:
			response = (Object[]) msg.obj;
			if (response != null && response.length >= 2) {
				onResponse((String) response[0], (String) response[1]);
			} else {
				Console.log.e(TAG, "RESPONSE_MESSAGE didn't got enough params");
			}
			break;

		}
	}

	protected void sendMessage(Message msg) {
		if (mHandler == null) {
			// Without a handler the message is dispatched synchronously, so the hooks run on
			// whichever thread called the send method.
			handleMessage(msg);
		} else if (!Thread.currentThread().isInterrupted()) {
			mHandler.sendMessage(msg);
		}
	}

	protected void postRunnable(Runnable runnable) {
		if (runnable != null) {
			if (mHandler == null) {
				runnable.run();
			} else {
				mHandler.post(runnable);
			}
		}
	}

	protected Message obtainMessage(int responseMessageId, Object responseMessageData) {
		// mHandler may be null here, in which case the message only carries data to handleMessage
		// and is never enqueued.
		return Message.obtain(mHandler, responseMessageId, responseMessageData);
	}
}
