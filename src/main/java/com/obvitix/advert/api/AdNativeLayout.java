/*
 * RelativeLayout that turns a click anywhere on itself into an ad click for the attached AdLoader,
 * using the DataEntry that loader received. For entries flagged as third-party, it encrypts the
 * click URL with a content string of offer, ad and creative ids plus the click time, and reports
 * the result through the shared AdvertManager. The URL, encrypted or plain, is then passed to the
 * loader's click listener.
 */
package com.obvitix.advert.api;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.obvitix.advert.sdk.entry.AdViewDataEntry;
import com.obvitix.advert.sdk.util.Console;
import com.obvitix.advert.sdk.util.SecurityUtil;

import java.util.List;

/**
 * 开发者自定义广告容器布局,作为@AdLoader的容器集中处理AdLoader的广告点击事件
 */
public class AdNativeLayout extends RelativeLayout implements View.OnClickListener {

     private AdLoader adLoader ;

    public AdNativeLayout(Context context) {
        super(context);
        init() ;
    }

    public AdNativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init() ;
    }

    public AdNativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init() ;
    }

    public AdNativeLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init() ;
    }

    private void init(){
        // Every constructor calls init, so the layout handles its own clicks however it is
        // created; a later setOnClickListener call replaces this handler.
        this.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // A click before setAdLoader throws, so the loader must be attached before the layout can
        // be clicked.
        if(adLoader == null){
            throw  new NullPointerException("  **Must set AdLoader to AdNativeLayout**  ") ;
        }

        AdViewDataEntry.DataEntry dataEntry = adLoader.getDataEntry() ;
        // Until the loader's ad has loaded, clicks are ignored.
        if(dataEntry == null){
            return ;
        }

        String pixelImp = dataEntry.getPixelImp() ;
        Log.d("imp" , "pieximp:"+pixelImp) ;
        String clickUrl = dataEntry.getClickUrl() ;

        //加密链接并上报
        if(dataEntry.getIsThirdAd().equals("1")){
            clickUrl = SecurityUtil.encryptUrl(dataEntry.getClickUrl(), contentString(dataEntry), dataEntry.getPlaceId());
            //report
            AdLoadManager adLoadManager = AdLoadManager.getInstance(getContext());
            adLoadManager.getAdvertManager().reportAdOnClick(clickUrl);
        }

        //回调点击监听
        if(adLoader.getAdClickListener() != null) {
            adLoader.getAdClickListener().onAdClick(clickUrl);
        }

    }


    private String contentString(AdViewDataEntry.DataEntry dataEntry) {
        // Example: offer id 7, target name App, ad id 3 and no creative id give
        // "offerId:7,offerName:App,adId:3,creativeId:null,dateTime:" followed by the current
        // milliseconds.
        String currentTime = String.valueOf(System.currentTimeMillis());

        String content = "offerId:" + dataEntry.getOfferId() + ","
                + "offerName:" + dataEntry.getTargetName() + ","
                + "adId:" + dataEntry.getAdId() + ","
                + "creativeId:" + getCreativeId(dataEntry) + ","
                + "dateTime:" + currentTime;

        Console.log.d("click" , "origin:"+content);
        return content;
    }

    private String getCreativeId(AdViewDataEntry.DataEntry dataEntry){
        // Returns the first non-null creative id among the images, in list order, or null if there
        // is none.
        List<AdViewDataEntry.DataEntry.ImageViewEntry> imageViewEntries = dataEntry.getImageViewEnties();
        for (AdViewDataEntry.DataEntry.ImageViewEntry entry : imageViewEntries) {
            if(entry.getCreativeId() != null){
                return entry.getCreativeId() ;
            }
        }
        return null ;
    }

    /**
     * 设置广告加载器,若不设置，点击时将抛出异常
     * @param adLoader
     */
    public void setAdLoader(AdLoader adLoader){
        this.adLoader = adLoader ;
    }
}
