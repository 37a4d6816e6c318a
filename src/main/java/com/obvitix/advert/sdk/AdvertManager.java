/*
 * Client side of the ad service. When created with a context, it makes a ServiceController whose
 * callbacks become ResponseInterface messages: a connection is sent as success with code 202,
 * per-placement answers as responses, and failures as failures. The data and report methods go
 * through the static service that ServiceController exposes; each checks that the service is bound
 * and otherwise returns null or does nothing, and caught exceptions are only printed. The
 * no-argument constructor skips the controller, so such an instance relies on a service bound
 * elsewhere. mPlaceId is the default placement for the no-argument getAdJsonInfo and startLoadAd.
 */
package com.obvitix.advert.sdk;

import android.content.Context;
import android.os.RemoteException;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obvitix.advert.sdk.entry.AppInfoEntry;
import com.obvitix.advert.sdk.policy.AdvertInterface;
import com.obvitix.advert.sdk.policy.ResponseInterface;
import com.obvitix.advert.sdk.policy.ServiceController;
import com.obvitix.advert.sdk.util.Console;
import com.obvitix.advert.sdk.util.GsonUtil;
import com.obvitix.advert.sdk.util.SecurityUtil;
import com.system.common.service.aidl.IAdvertService;

import java.util.List;

/**
 * 广告管理器
 * 1.负责广告数据加载获取接口和数据异步返回
 * 2.负责绑定和解绑广告服务
 * 3.负责广告数据上报
 */
public class AdvertManager {

    private String mPlaceId ;
    /****************************广告服务控制器***********************************/
    private ServiceController mServiceController;
    /**
     * Static, so the bound service can be read without a manager instance; it is null until the
     * service connects.
     */
    public static IAdvertService getAdvertService() {
        return ServiceController.getService();
    }

    /******************************广告数据请求回调 **********************************/
    public void ServiceSuccessed(int statusCode, String response) {
        // The forwarders drop events while no listener is set, so setAdJsonListener should be
        // called before the service connects.
        if (mResponseInterface != null) {
            mResponseInterface.sendSuccessMessage(statusCode,response);
        }
    }

    public void ServiceFailed(String response) {
        if (mResponseInterface != null) {
            // Failures always carry the connect code 202 and a null Throwable. The placement id is
            // not passed on, so listeners read it from the JSON, as AdLoadManager does.
            mResponseInterface.sendFailureMessage(SERVICE_CONNECT_CODE,response,null);
        }
    }

    public void CallBackResponse(String from ,String response){
        if (mResponseInterface != null) {
            mResponseInterface.sendResponseMessage(from,response);
        }
    }

    /**********************广告数据返回接口**************************/
    private ResponseInterface mResponseInterface;

    public void setAdJsonListener(ResponseInterface listener) {
        this.mResponseInterface = listener;
    }

    /**************************广告服务相关状态***********************/
    private static final int SERVICE_CONNECT_CODE = 202;
    private static final String TAG = AdvertManager.class.getSimpleName();

    /**************************广告属性*****************************/
    /**默认加载的广告数量**/
    public static final int DEFAULT_AD_NUMBER = 12;

    /**
     * Creates no service controller, so destory does nothing for this instance.
     */
    public AdvertManager() {

    }

    public void setPlaceId(String id){
        this.mPlaceId = id ;
    }

    public AdvertManager(Context context) {
        mServiceController = new ServiceController(context);
        mServiceController.setServiceCallBackListener(new AdvertInterface.ServiceCallBackListener() {
            @Override
            public void onServiceConnected() {
                Console.log.d("book", "onServiceConnected----");
                ServiceSuccessed(SERVICE_CONNECT_CODE, "service connect...");
            }

            @Override
            public void onServiceDisconnected() {
            }

            @Override
            public void onCallBackSuccessed(String placeId, String response) {
                Console.log.d("book", "onCallBackSuccessed----place:" + placeId);
                Console.log.d("book", "onCallBackSuccessed----response:" + response);
                // A null or empty place id is sent as the string "null", so listeners always
                // receive a non-null flag.
                String strPlace = "null";
                if(!TextUtils.isEmpty(placeId)){
                    strPlace = placeId;
                }
                CallBackResponse(strPlace,response);
            }

            @Override
            public void onCallBackFailed(String placeId, String json) {
                // The placeId argument is dropped here; only the JSON reaches the listener.
                ServiceFailed(json);
            }
        });
    }

    /**
     * 加密Url字符串
     * @param targetUrl
     * @param contentStr
     * @return
     */
    public String encryptUrl(String targetUrl , String contentStr , String placeId) {
        return SecurityUtil.encryptUrl(targetUrl, contentStr, placeId);
    }

    /**
     * 销毁广告服务，统一在宿主的destory回调或finish回调中执行，主要是为了停止绑定广告服务
     *
     */
    public void destory() {
        // Only an instance created with a context has a controller to release.
        if (mServiceController != null) {
            mServiceController.destory();
        }
    }

    /**********************广告数据加载接口****************************/

    /**
     * 获取相关广告数据
     * @param placeId 广告ID
     * @return
     */
    public String getAdJsonInfo(String placeId) {
        Console.log.d("book", "getAdJsonInfo-->placeId:" + placeId);
        if (getAdvertService() != null) {
            try {
                // Returns the service's JSON string, or null when the service is unbound or the
                // call throws.
                return getAdvertService().getAdViewDataEntry(placeId) ;
            } catch (Exception e) {
               e.printStackTrace();
            }
        }
        return null;
    }

    public String getAdJsonInfo(){
        // If setPlaceId was never called, this passes null to the service.
        return getAdJsonInfo(mPlaceId) ;
    }

    /**
     * 上报广告反馈
     *
     * @param uniqueId 反馈ID
     */
    public void reportNotLikeAd(final String uniqueId) {
        if (getAdvertService() != null) {
            try {
                getAdvertService().onReportUnLikeAd(uniqueId);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    public void reportAdImp(final String adIDs, final int slotType) {
        if (getAdvertService() != null) {
            try {
                getAdvertService().onReportAdImp(adIDs, slotType);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    public void updateAdImp(final String adIDs , final int slotType){
        if(getAdvertService() != null){
            try {
                getAdvertService().onUpdateAdImp(adIDs,slotType);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 上报广告数据
     * @param uniqueId 广告唯一标示ID
     */
    public void reportAdIsFinished(final String uniqueId) {
        if (getAdvertService() != null) {
            try {
                getAdvertService().onMarkFinishAd(uniqueId);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 上报广告点击
     * @param uniqueId 广告唯一标示ID
     */
    public void reportAdOnClick(final String uniqueId) {
        // Null or empty ids are not sent to the service.
        if (getAdvertService() != null && !TextUtils.isEmpty(uniqueId)) {
            try {
                getAdvertService().onReportAdClick(uniqueId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public List<AppInfoEntry> getAppOutgivingInfo(List<String> strings, int count) {
        Console.log.d(TAG, "getAppOutgivingInfo---------");
        if (getAdvertService() != null) {
            try {
                String appJsonInfo = getAdvertService().getAppOutgivingInfo(strings,count) ;
                Console.log.d(TAG, "Client-->response:" + appJsonInfo);
                // An empty or null reply gives null, not an empty list, so callers must check for
                // null.
                if(TextUtils.isEmpty(appJsonInfo)){
                    return null ;
                }
                Gson gson = GsonUtil.getStringGson();
                // A TypeToken is needed because the List element type is erased at runtime.
                return gson.fromJson(appJsonInfo, new TypeToken<List<AppInfoEntry>>() {}.getType());
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        return null;
    }

    public List<AppInfoEntry> getAppOutgivingInfo(List<String> strings) {
        // The count defaults to DEFAULT_AD_NUMBER (12).
        return getAppOutgivingInfo(strings,DEFAULT_AD_NUMBER);
    }

    /**
     * 手动启动广告
     * @param placeId
     * @param adcount
     */
    public void startLoadAd(String placeId ,int adcount){
        Console.log.d("book", "startLoadAd---------placeId:"+placeId);
        if (getAdvertService() != null) {
            try {
                getAdvertService().startLoadAd(placeId,adcount);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    public void startLoadAd(){
        // Without a prior setPlaceId call, this does nothing.
        if(null != mPlaceId){
            this.startLoadAd(mPlaceId,DEFAULT_AD_NUMBER);
        }
    }

}
