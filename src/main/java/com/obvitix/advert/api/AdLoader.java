/*
 * Public handle for one ad placement. It is built through Builder with a context, a placement id
 * and optional listeners, and it registers itself with the AdLoadManager singleton as soon as it
 * is constructed. startLoad hands the id to the manager. On success the manager calls the listener
 * and stores the received DataEntry here, where AdNativeLayout reads it when the ad is clicked.
 */
package com.obvitix.advert.api;

import android.content.Context;

import com.obvitix.advert.sdk.entry.AdViewDataEntry;

/**
 * 广告加载器，开发者可以通过此类进行操作：  启动广告获取数据请求和数据加载回调设置
 */
public class AdLoader {

    private String placementId ;
    private final Context context ;
    private AdListener listener;
    private AdClickListener clickListener ;
    /**
     * Static, so it is shared by all loaders; each constructor reassigns it to the same singleton.
     */
    private static AdLoadManager adLoadManager = null ;

    private AdViewDataEntry.DataEntry dataEntry ;

    /**
     * 构造器
     * @param builder
     */
    public AdLoader(Builder builder){
        this.listener = builder.listener ;
        this.clickListener = builder.clickListener ;
        this.placementId = builder.placementId ;
        this.context = builder.context ;

        // Registration happens at construction, so a built loader is tracked even if startLoad is
        // never called, until an answer for its id arrives.
        adLoadManager = AdLoadManager.getInstance(context) ;
        adLoadManager.add(this);
    }

    /**
     * 用户主动调用广告加载接口时使用的API
     */
    public void startLoad(){
        // If the service is not connected yet, the manager queues the id and sends it once the
        // connection arrives.
        adLoadManager.startLoad(placementId);
    }

    /**
     * 获取广告ID
     * @return
     */
    String getPlacementId(){
        return placementId ;
    }

    /**
     * 获取广告加载监听
     * @return
     */
    AdListener getListener(){
        return listener ;
    }

    /**
     * 获取广告点击监听
     * @return
     */
    AdClickListener getAdClickListener(){
        return clickListener ;
    }

    /**
     * Set only after a successful answer, so after a failure it stays null and clicks on the
     * layout are ignored.
     */
    void setDataEntry(AdViewDataEntry.DataEntry dataEntry){
        this.dataEntry = dataEntry ;
    }

    AdViewDataEntry.DataEntry getDataEntry(){
        return dataEntry ;
    }

    /**
     * 广告加载状态监听
     */
    public interface AdListener {
        /**
         *  广告请求加载成功，并拿到广告数据
         * @param adData
         */
        public void onNativeDataSucceeded(AdData adData);

        /**
         * 广告请求加载失败
         */
        public void onNativeFailed();
    }

    /**
     * 广告点击监听
     */
    public interface AdClickListener{
        /**
         * 用户点击广告时SDK回调该事件
         * @param clickUrl 广告落地页URL
         */
        public void onAdClick(String clickUrl) ;
    }

    /**
     * 构建器， 主要用来设置@AdListener
     */
    public static class Builder{

        private String placementId ;
        private Context context ;
        private AdListener listener ;
        private AdClickListener clickListener ;

        /**
         * 构造器
         * @param context
         * @param placementId 广告ID
         */
        public Builder(Context context, String placementId){
            // Context and placement id are required; both listeners are optional, and a null
            // listener is skipped by the manager and the layout.
            this.placementId = placementId ;
            this.context = context ;
        }

        /**
         * 构建一个广告请求加载器，每个广告ID对应一个加载器
         * @return 广告请求加载器.
         */
        public AdLoader build(){
            // Each call creates and registers a new loader, so building twice for one id registers
            // two loaders.
            return new AdLoader(this) ;
        }

        /**
         * 设置广告请求加载监听
         * @param listener
         * @return 广告请求加载器构建器
         */
        public Builder setListener(AdListener listener){
            this.listener = listener ;
            return this ;
        }

        /**
         * 设置广告点击监听
         * @param clickListener
         * @return 广告请求加载器构建器
         */
        public Builder setAdClickListener(AdClickListener clickListener){
            this.clickListener = clickListener ;
            return this ;
        }

    }

}
