/*
 * Binds to the ad service when constructed and registers one remote callback stub with it once
 * connected. The stub forwards success and failure results to the listener set here. The service
 * proxy is stored in a static field, so getService returns the latest connection for all
 * instances, and destory on any instance clears it.
 */
package com.obvitix.advert.sdk.policy;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.obvitix.advert.sdk.util.Console;
import com.obvitix.advert.sdk.util.ServiceUtil;
import com.system.common.service.aidl.IAdCallBack;
import com.system.common.service.aidl.IAdvertService;

public class ServiceController {

	private Context mContext;
	private AdvertInterface.ServiceCallBackListener mServiceListener;
	/**
	 * This field is set in onServiceConnected and cleared on disconnect or destory. While it is
	 * null, register and unregister return false.
	 */
	private static IAdvertService mAdService;

	public static IAdvertService getService() {
		return mAdService;
	}

	public void setServiceCallBackListener(AdvertInterface.ServiceCallBackListener serviceListener) {
		mServiceListener = serviceListener;
	}

	public ServiceController(Context context) {
		mContext = context;
		ServiceUtil.bindAdService(mContext, mServiceConnection);
	}

	/**
	 * Returns the service's own result, or false when there is no connection or the remote call
	 * throws.
	 */
	public boolean unRegisteAdCallBack() {
		if (mAdService != null) {
			try {
				return mAdService.unregisterAdCallback(mAdCallBack);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
		return false;
	}

	private void unBindAdService() {
		unRegisteAdCallBack();
		ServiceUtil.unBindAdService(mServiceConnection, mContext);
	}

	/**
	 * Order matters here. Unbinding and unregistering need mAdCallBack, mServiceConnection and
	 * mContext, so they run before those fields are nulled. The instance cannot be reused afterwards.
	 */
	public void destory() {
		unBindAdService();
		mServiceListener = null;
		mAdCallBack = null;
		mAdService = null;
		mServiceConnection = null;
		mContext = null;
	}

	public boolean registeAdCallBack() {
		if (mAdService != null) {
			try {
				return mAdService.registeAdCallback(mAdCallBack);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
		return false;
	}

	private IAdCallBack mAdCallBack = new IAdCallBack.Stub() {

		@Override

		public void onSuccessed(String place, String response) throws RemoteException {
			// The listener is read into a local once so that a destory between the null check and
			// the call cannot cause a NullPointerException, since this stub is invoked on a binder
			// thread.
			AdvertInterface.ServiceCallBackListener listener = mServiceListener;
			if (listener != null) {
				listener.onCallBackSuccessed(place, response);
			}
			Console.log.d("CallBack", "onSuccessed.......response:" + response);
		}

		@Override
		public void onFailed(String place, String response) throws RemoteException {
			AdvertInterface.ServiceCallBackListener listener = mServiceListener;
			if (listener != null) {
				listener.onCallBackFailed(place, response);
			}
		}
	};

	private ServiceConnection mServiceConnection = new ServiceConnection() {

		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			Console.log.d("BindService", "onServiceConnected.....name:" + name);
			mAdService = IAdvertService.Stub.asInterface(service);
			if (mAdService != null) {
				try {
					// Registration runs on every connect, so after a reconnect the callback is
					// registered again with the new service. The boolean result is ignored here.
					mAdService.registeAdCallback(mAdCallBack);
				} catch (RemoteException e) {
					e.printStackTrace();
				}
			}
			if (mServiceListener != null) {
				mServiceListener.onServiceConnected();
			}
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
			Console.log.d("BindService", "onServiceDisconnected.....");
			if (mServiceListener != null) {
				mServiceListener.onServiceDisconnected();
			}
			if (mAdService != null) {
				mAdService = null;
			}
		}
	};

}
