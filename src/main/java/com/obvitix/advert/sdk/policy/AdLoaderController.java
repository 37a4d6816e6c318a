/*
 * Listens for app-wide broadcasts and forwards ad-load results to one registered callback. The
 * constructor registers the receiver at once, so an instance receives broadcasts as soon as it is
 * built, and destory must be called to unregister it. The filter holds three actions, but
 * onReceive acts only on the load-success action. For that action it passes the status and
 * response extras to the callback.
 */
package com.obvitix.advert.sdk.policy;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public class AdLoaderController extends BroadcastReceiver {

	private static final String ACTION_LOAD_SUCCESS = "com.obvitix.action.AD_RESPONSE_SUCCESS";
	public static final String INTENT_URL = "INTENT_URL";

	public static final String INTENT_STATUS_CODE = "INTENT_STATUS_CODE";
	public static final String INTENT_AD_DATA = "INTENT_DATA";
	public static final String ACTION_SYNC_START = "SYNC_START";
	public static final String ACTION_SYNC_RETRY = "AD_SYNC_RETRY";
	public static final String ACTION_SYNC_CANCEL = "AD_SYNC_CANCEL";
	public static final String ACTION_SYNC_SUCCESS = "AD_SYNC_SUCCESS";
	public static final String ACTION_SYNC_FAILURE = "AD_SYNC_FAILURE";
	public static final String ACTION_SYNC_FINISH = "AD_SYNC_FINISH";
	/**
	 * The context given at construction is kept so that destory can unregister from the same
	 * context that registered.
	 */
	private Context mContext;

	/**
	 * This flag guards destory so that a second call does not unregister again, because
	 * unregistering a receiver that is not registered throws IllegalArgumentException.
	 */
	private boolean mIsRegister;

	public AdLoaderController(Context context) {

		IntentFilter filter = new IntentFilter();
		filter.addAction(ACTION_SYNC_FAILURE);
		filter.addAction(ACTION_SYNC_SUCCESS);
		filter.addAction(ACTION_LOAD_SUCCESS);
		this.mContext = context;
		mContext.registerReceiver(this, filter);
		mIsRegister = true;

	}

	@Override
	public void onReceive(Context context, Intent intent) {

		String action = intent.getAction();

		if (action.equals(ACTION_LOAD_SUCCESS)) {

			// A missing "status" extra yields 202, and a missing "response" extra yields null,
			// which is passed to the callback unchanged.
			int status = intent.getIntExtra("status", 202);
			String jsonString = intent.getStringExtra("response");
			fireAdLoadChanged(status, jsonString);

		}

	}

	public void destory() {
		if (mContext != null && mIsRegister) {
			mContext.unregisterReceiver(this);
			mIsRegister = false;
		}
	}

	private void fireAdLoadChanged(int status, String response) {
		if (callBack != null) {
			callBack.onLoadChanged(status, response);
		}

	}

	/**
	 * Only one callback is held, so a later addStateChangedCallback replaces the earlier one.
	 * Passing null turns forwarding off.
	 */
	private StateChangeCallback callBack;

	public interface StateChangeCallback {

		void onLoadChanged(int status, String response);
	}

	public void addStateChangedCallback(
			StateChangeCallback stateChangeCallback) {
		this.callBack = stateChangeCallback;
	}

}
