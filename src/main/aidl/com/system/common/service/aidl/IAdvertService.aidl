package com.system.common.service.aidl;

import com.system.common.service.aidl.IAdCallBack;

/**
 * The ad service app's contract, as ServiceController, AdvertManager and AdLoadManager call it.
 */
interface IAdvertService {
    String getAdViewDataEntry(String placeId);

    void startLoadAd(String placeId, int count);

    void onReportAdClick(String id);

    void onReportUnLikeAd(String id);

    void onReportAdImp(String ids, int count);

    void onUpdateAdImp(String ids, int count);

    void onMarkFinishAd(String id);

    String getAppOutgivingInfo(in List<String> packageNames, int count);

    boolean registeAdCallback(IAdCallBack callback);

    boolean unregisterAdCallback(IAdCallBack callback);
}
