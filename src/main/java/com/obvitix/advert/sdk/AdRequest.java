/*
 * Wraps an AdvertManager to serve the AdvertInterface.AdListener calls, and loads ad images with
 * Glide under a ten-second timeout. The constructor posts the timeout at once, and an image
 * becoming ready calls the AdImageLoad listener and removes the pending timeout. Full-screen loads
 * animate the image in over mDefaultDuration. Lock-screen loads cache the source on disk and use a
 * static URL set that callers reach through getUrlHashSet. The report and load overrides forward
 * directly to the manager.
 */
package com.obvitix.advert.sdk;

import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.obvitix.advert.sdk.policy.AdvertInterface;
import com.obvitix.advert.sdk.util.GlideUtil;

import java.util.HashSet;

/**
 * 抽象的广告请求类
 * 全屏图片分为预加载和全屏加载的逻辑不一样，另外广告点上报和曝光上报的设计也区分开来，统一使用Glide进行图片加载，
 *
 * 1.构造广告Request的时候，会启动一个超时的消息，使得后续的加载图片异常处理
 * 2.在加载的时候，通过不同的API进行，区分是全屏预加载的图和锁屏的加载图
 * 3.在图片加载的onResourceReady里进行广告加载回调onImageLoadSuccessed，超时则回调onImageLoadFailed
 * 4.可以单独可以使用全屏图片和锁屏图片的加载功能
 */
public class AdRequest implements AdvertInterface.AdListener{

    private AdvertInterface.AdImageLoad mAdImageLoad;
    private AdvertInterface.AdUrlCilckListener mUrlClick;

    public AdRequest(){
        // The no-argument manager has no service controller of its own; its calls use the service
        // exposed statically by ServiceController.
        mAdvertManager = new AdvertManager();
        // The timeout starts at construction, not when a load begins, so a load started later has
        // less than ten seconds. mHandler and mTimeout are field initializers and are set before
        // this body runs.
        mHandler.postDelayed(mTimeout, DEFAULT_TIME_OUT);
    }

    /**
     * new Handler() binds to the current thread's Looper, so an AdRequest must be created on a
     * thread that has one, such as the main thread.
     */
    private Handler mHandler = new Handler();
    /**
     * The fade duration in milliseconds for full-screen images; setDuration must be called before
     * the image is ready to take effect.
     */
    private long mDefaultDuration = 1000;

    //实现图片超时和失败的处理
    private final Runnable mTimeout = new Runnable() {
        @Override
        public void run() {
            imageLoadFail();
        }
    };


    private static final long DEFAULT_TIME_OUT = 10 * 1000;

    /****************锁屏图片加载逻辑***************/
    private static HashSet mUrlHashSet = new HashSet();

    public static HashSet getUrlHashSet() {
        return mUrlHashSet;
    }
    /****************锁屏图片加载逻辑***************/

    private AdvertManager mAdvertManager;

    public void imageLoadFail() {
        // If no AdImageLoad is set when the ten seconds pass, the timeout does nothing and is not
        // posted again.
        if(mAdImageLoad != null){
            Log.d("Glide","onImageLoadFailed-----");
            mAdImageLoad.onImageLoadFailed();
            // A success that arrives after the timeout still calls onImageLoadSuccessed, so a
            // listener can see a failure followed by a success.
            mHandler.removeCallbacks(mTimeout);
        }
    }

    public void setDuration(long duration){
        mDefaultDuration = duration;
    }

    public void imageLoadSuccess() {
        if(mAdImageLoad != null){
            Log.d("Glide","onImageLoadSuccessed-----");
            mAdImageLoad.onImageLoadSuccessed();
            // Removing the timeout here keeps the listener from also getting onImageLoadFailed
            // after a success.
            mHandler.removeCallbacks(mTimeout);
            Log.d("Glide","removeCallbacks-----");
        }
    }

    /**
     * 构建广告管理器
     * @return
     */
    public AdvertManager buildManager(){
        return mAdvertManager;
    }

    public void setAdImageLoad(AdvertInterface.AdImageLoad adImageLoad) {
        this.mAdImageLoad = adImageLoad;
    }

    public void setUrlClickListener(AdvertInterface.AdUrlCilckListener urlClickListener) {
        this.mUrlClick = urlClickListener;
    }

    public void onUrlClick(String clickUrl) {
        if(mUrlClick != null){
            mUrlClick.onUrlClick(clickUrl);
        }
    }

    public AdvertInterface.AdUrlCilckListener getUrlClickListener(){
        return mUrlClick;
    }

    /************************************************全屏加载图片********************************************************/
    /**
     *  全屏的图片加载逻辑
     */
    public void setFullScreenGlideLoadImage(Context context, final String url, final ImageView imageView){
      // The application context ties the request to the application rather than to an Activity's
      // lifecycle.
      Glide.with(context.getApplicationContext())
              .load(url)
              .priority(Priority.HIGH)
              .into(new SimpleTarget<GlideDrawable>() {
                  @Override
                  public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                      Log.d("Glide","onResourceReady-----");
                      // With a null imageView the loaded image is dropped and no success is
                      // reported, which leaves the timeout to report failure.
                      if(imageView != null){
                          imageLoadSuccess();
                          Log.d("Glide","setImageDrawable-----");
                          imageView.setAnimation(GlideUtil.getAnimation(mDefaultDuration));
                          imageView.setImageDrawable(resource);
                      }
                  }
              });
    }

    /**************锁屏图片预加载+锁屏图片加载******************************/

    public void setLockScreenGlideLoadImage(Context context, final String url, final ImageView imageView) {
        Log.d("set","mUrlHashSet:"+mUrlHashSet);
        Glide.with(context.getApplicationContext())
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .priority(Priority.HIGH)
                .into(new SimpleTarget<GlideDrawable>() {
                    @Override
                    public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                        if (imageView != null) {
                            // The URL is removed from the shared set before the check below.
                            mUrlHashSet.remove(url);
                            imageView.setImageDrawable(resource);
                            if (!mUrlHashSet.contains(url)) {
                                imageLoadSuccess();
                            }
                        }
                    }
        });
    }

    @Override
    public String getAdInfoJson(String placementId) {
        // Like the forwarders below, this returns null or does nothing while the service is not
        // connected.
        return mAdvertManager.getAdJsonInfo(placementId);
    }

    @Override
    public void getAdInfoAgain(String placementId) {

    }

    @Override
    public void onReportAdClick(final String adids) {
        mAdvertManager.reportAdOnClick(adids);
    }

    @Override
    public void startLoadAd(String placementId, int adcount) {
        mAdvertManager.startLoadAd(placementId,adcount);
    }


    @Override
    public void onMarkFinishAd(String adids) {
        mAdvertManager.reportAdIsFinished(adids);
    }

    @Override
    public void onReportUnLikeAd(String adids) {
        mAdvertManager.reportNotLikeAd(adids);
    }

    @Override
    public void onUpdateAdImp(String ids, int imptype) {
        mAdvertManager.updateAdImp(ids,imptype);
    }

    @Override
    public void onReportAdImp(String idStr, int imptype) {
        mAdvertManager.reportAdImp(idStr,imptype);
    }
}
