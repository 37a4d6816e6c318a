/*
 * Groups the callback contracts used by the ad code: URL clicks, image load outcome, ad actions
 * keyed by advert id, and the state of the bound ad service.
 */
package com.obvitix.advert.sdk.policy;

public interface AdvertInterface {

	public interface AdUrlCilckListener {
		void onUrlClick(String url);
	}

	public interface AdImageLoad {
		void onImageLoadSuccessed();

		void onImageLoadFailed();
	}

	public interface AdListener {
		String getAdInfoJson(String advertId);

		void onReportAdClick(String advertId);

		void startLoadAd(String placementId, int times);

		void onMarkFinishAd(String advertId);

		void onReportUnLikeAd(String id);

		void onUpdateAdImp(String advertId, int times);

		void onReportAdImp(String advertId, int times);

		void getAdInfoAgain(String advertId);

	}

	/**
	 * ServiceController calls these from its service connection and from its remote callback stub.
	 */
	public interface ServiceCallBackListener {
		void onServiceConnected();

		void onServiceDisconnected();

		void onCallBackSuccessed(String place, String response);

		void onCallBackFailed(String place, String response);
	}

}
