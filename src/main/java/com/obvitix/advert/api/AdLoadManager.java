/*
 * Process-wide singleton that keeps every AdLoader registered, forwards load requests to the ad
 * service, and routes the service's JSON answers back to the loader whose placement id matches.
 * Requests made before the service connects are queued in pendingPlacementIds and sent from the
 * onSuccess connection callback. Each answer is parsed with Gson into an AdViewDataEntry, and the
 * first entry becomes an AdData for the loader's listener. The loader is unregistered after either
 * success or failure. Loaders are found by a linear scan that returns the first match, so two
 * loaders with the same id are served in registration order.
 */
package com.obvitix.advert.api;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.obvitix.advert.sdk.AdvertManager;
import com.obvitix.advert.sdk.entry.AdViewDataEntry;
import com.obvitix.advert.sdk.policy.BaseAdLoadListener;
import com.obvitix.advert.sdk.util.GsonUtil;
import com.system.common.service.aidl.IAdvertService;

import java.util.ArrayList;
import java.util.List;

/**
 * 广告加载管理器，单列模式
 */
public class AdLoadManager {

    private static AdLoadManager instance = null;

    /**
     * The first call creates the manager with the application context, so it holds no Activity;
     * later calls return the same instance and ignore their context argument.
     */
    public static AdLoadManager getInstance(Context context) {
        if (instance == null) {
            synchronized (AdLoadManager.class) {
                if (instance == null) {
                    instance = new AdLoadManager(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    /*********广告服务 *************/
    private IAdvertService advertService;
    private AdvertManager advertManager;

    /**********广告请求加载器管理器********/
    private ArrayList<String> pendingPlacementIds = new ArrayList<>();
    private ArrayList<AdLoader> adLoaders = new ArrayList<>();

    private final int SERVICE_CONNECT_CODE = 202;
    Gson gson = GsonUtil.getStringGson();

    /**
     * adLoadListener is an instance field initializer, which Java runs before this constructor
     * body, so the listener registered here is already set.
     */
    private AdLoadManager(Context context) {
        if (advertManager == null) {
            advertManager = new AdvertManager(context);
            advertManager.setAdJsonListener(adLoadListener);
        }
    }

    /**
     * 服务连接状态回调
     */
    private final BaseAdLoadListener adLoadListener = new BaseAdLoadListener() {

        @Override
        public void onFailure(int statusCode, String response, Throwable e) {
            // The service failed a place: its loader is told and unregistered, as onResponse does.
            AdViewDataEntry dataEntry = gson.fromJson(response, AdViewDataEntry.class);
            fail(getAdLoader(dataEntry.getPlaceId()));
        }

        @Override
        public void onSuccess(int statusCode, String response) {
            // This is the connection callback: the bound service is cached, then every queued
            // placement id is requested in the order it was queued.
            advertService = AdvertManager.getAdvertService();
            if (advertService != null) {
                for (String placementId : pendingPlacementIds) {
                    loadDataEntry(placementId);
                }
            }
        }

        @Override
        public void onResponse(String flag, String responseString) {
            // An answer that carries no entry is a failure for its place.
            AdViewDataEntry dataEntry = gson.fromJson(responseString, AdViewDataEntry.class);
            // If no loader is registered for the answer's place id, for example because it was
            // already answered or failed, the answer is dropped.
            AdLoader adLoader = getAdLoader(dataEntry.getPlaceId());

            if (adLoader != null && dataEntry.getLocalDataEntryList().isEmpty()) {
                fail(adLoader);
            } else if (adLoader != null) {
                // Only the first entry is shown, even though DEFAULT_AD_NUMBER (12) entries are
                // requested.
                AdViewDataEntry.DataEntry entry = dataEntry.getLocalDataEntryList().get(0);
                AdData adData = getAdData(entry);

                // The loader found by the answer's place id gets the entry, whatever the entry's own
                // place id.
                if (adLoader.getListener() != null) adLoader.getListener().onNativeDataSucceeded(adData);
                // The entry is kept on the loader so that AdNativeLayout can read its click URL
                // and ids after the loader leaves the list.
                adLoader.setDataEntry(entry);
                remove(adLoader);
            }
        }
    };

    /**
     * 获取填充完整数据的广告数据
     *
     * @param dataEntry
     * @return
     */
    private AdData getAdData(AdViewDataEntry.DataEntry dataEntry) {
        // Name and click URL are copied as they are, and image or text items with an empty URL or
        // title are skipped. For example, images with URLs "a" and "" yield one AdImageInfo.
        AdData adData = new AdData();
        adData.setAppName(dataEntry.getTargetName());
        adData.setTargerUrl(dataEntry.getClickUrl());

        List<AdViewDataEntry.DataEntry.ImageViewEntry> imageViewEntries = dataEntry.getImageViewEnties();
        for (AdViewDataEntry.DataEntry.ImageViewEntry entry : imageViewEntries) {
            Log.i("ADAPI", entry.getName() + " ImageUrl:" + entry.getImageUrl());
            if (entry.getImageUrl().length() > 0)
                adData.getAdImageInfos().add(new AdImageInfo(entry.getImageUrl(), entry.getName()));
        }

        List<AdViewDataEntry.DataEntry.TextViewEntry> textViewEnties = dataEntry.getTextViewEnties();
        for (AdViewDataEntry.DataEntry.TextViewEntry entry : textViewEnties) {
            Log.i("ADAPI", entry.getName() + " Text:" + entry.getTextTitle());
            if (entry.getTextTitle().length() > 0)
                adData.getAdTextInfos().add(new AdTextInfo(entry.getTextTitle(), entry.getName()));
        }

        return adData;
    }

    AdvertManager getAdvertManager() {
        return advertManager;
    }


    /**
     * 添加广告加载器
     *
     * @param adLoader
     */
    void add(AdLoader adLoader) {
        // A loader stays registered until an answer or failure for its placement arrives; nothing
        // else removes it.
        adLoaders.add(adLoader);
    }

    /**
     * 移除广告加载器
     * @param adLoader
     */
    private void remove(AdLoader adLoader){
        adLoaders.remove(adLoader) ;
    }

    /**
     * Tells the loader that its place failed and unregisters it; a null loader is skipped.
     */
    private void fail(AdLoader adLoader) {
        if (adLoader != null) {
            if (adLoader.getListener() != null) adLoader.getListener().onNativeFailed();
            remove(adLoader);
        }
    }

    /**
     * 开始加载广告数据
     *
     * @param placementId
     */
    void startLoad(String placementId) {
        // Before the service connects, the id is queued and sent later from onSuccess. An id
        // queued twice is requested twice.
        if (advertService != null) {
            loadDataEntry(placementId);
        } else {
            pendingPlacementIds.add(placementId);
        }
    }

    private void loadDataEntry(String placementId) {
        if (advertService != null) {
            try {
                // Any exception from the remote call, such as a RemoteException, fails the loader
                // at once instead of leaving it waiting for an answer.
                advertService.startLoadAd(placementId, AdvertManager.DEFAULT_AD_NUMBER);
            } catch (Exception e) {
               e.printStackTrace();
               fail(getAdLoader(placementId));
            }
        }
    }

    private AdLoader getAdLoader(String placementId) {
        for (AdLoader adLoader : adLoaders) {
            // Placement ids of registered loaders must be non-null, because equals is called on
            // them.
            if (adLoader.getPlacementId().equals(placementId)) {
                return adLoader;
            }
        }
        return null;
    }
}
