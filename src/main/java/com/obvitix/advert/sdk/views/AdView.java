/*
 * Shows one advert inside a RelativeLayout, built from a JSON response, and handles its clicks,
 * dislikes and impression counting. After setPlaceId, startLoadAd asks the AdRequest for that
 * placement. The ServiceController listener receives the reply, drops it unless the place matches
 * mPlaceId, and posts loadAdView to the main thread. loadAdView parses the JSON and hands the
 * first DataEntry to updateAdViewData, which rebuilds the children through addADAllViews and then
 * reports the impression with a decremented count. The click, install and dislike handlers all
 * share mAdRequest, mClickUrl and mUniqueId, which the most recent load sets.
 */
package com.obvitix.advert.sdk.views;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.obvitix.advert.sdk.AdRequest;
import com.obvitix.advert.sdk.entry.AdViewDataEntry;
import com.obvitix.advert.sdk.entry.AdViewDataEntry.DataEntry;
import com.obvitix.advert.sdk.entry.AdViewDataEntry.DataEntry.ImageViewEntry;
import com.obvitix.advert.sdk.entry.AdViewDataEntry.DataEntry.TextViewEntry;
import com.obvitix.advert.sdk.policy.AdvertInterface;
import com.obvitix.advert.sdk.policy.ServiceController;
import com.obvitix.advert.sdk.util.ColorUtil;
import com.obvitix.advert.sdk.util.Console;
import com.obvitix.advert.sdk.util.DisplayUtil;
import com.obvitix.advert.sdk.util.GlideUtil;
import com.obvitix.advert.sdk.util.GsonUtil;
import com.obvitix.advert.sdk.util.SecurityUtil;

import java.util.List;

public class AdView extends RelativeLayout {

    private static final String TAG = AdView.class.getSimpleName();
    /**
     * Both names go to DisplayUtil.getIdFromPackage in addADSignView, which looks up the dislike
     * icon drawable by package and resource name.
     */
    private static final String PACKAGE_NAME = "com.system.common.service";
    private static final String AD_UNLIKE_NAME = "ad_unlike_click";
    /**
     * These two colors are used only by the fallback state-list background that the constructor
     * builds when the theme gives no selectableItemBackground.
     */
    private static final int HIGHLIGHT_COLOR = Color.parseColor("#F0F0F0");
    private static final int NORMAL_COLOR = Color.WHITE;
    private static final int LINE_DIVIER = Color.parseColor("#FFE8E8E8");
    /**
     * Each array holds a single theme attribute, because rippleBackGround reads only index 0 of
     * the TypedArray it obtains.
     */
    public static int[] RIPPLE_BACKGROUND = new int[]{android.R.attr.selectableItemBackground};
    public static int[] RIPPLE_BACKGROUND_OUT = new int[]{android.R.attr.selectableItemBackgroundBorderless};
    /**
     * The pressed entry needs both pressed and enabled. The empty array matches any state, so it
     * must be added after the pressed entry, because StateListDrawable picks the first entry that
     * matches.
     */
    public static int[] mPressState = new int[]{android.R.attr.state_pressed, android.R.attr.state_enabled};
    public static int[] mNormalState = new int[]{};

    /**
     * Set to null by destory, which is why every later use checks it for null.
     */
    private ServiceController mServiceController;
    private AdRequest mAdRequest;
    private AdBaseView mAdBaseView;
    private InstallButton mInstallButton;
    /**
     * These flags are read only inside addADAllViews, so changing one takes effect on the next
     * rebuild and not on views already shown.
     */
    private boolean mADSignEnabled = true;
    private boolean mStaticADEnabled = false;
    private boolean mADDownloadEnabled = true;

    /**
     * updateAdViewData and addADLayout fill these from the current DataEntry. contentString and
     * the click handlers read them at click time.
     */
    private String mUniqueId;
    private String mPlaceId;
    private String mOfferId;
    private String mOfferName;
    private String mAdId;
    private String mCreativeId;
    private String mClickUrl;

    /**
     * Nothing in this class assigns mRadius, so the fallback rounded rectangle gets radii of 0 on
     * all eight values.
     */
    private int mRadius = 0;
    /**
     * Bound to the main looper so that onCallBackSuccessed can run loadAdView, which changes the
     * view hierarchy, on the UI thread.
     */
    private Handler mHandler;
    private int mAdIndex = 0;

    /**
     * addADLayout gives the drawable precedence over mDefaultLoadResId. The res id counts only
     * when it is above 0, so the default -1 means unset.
     */
    private Drawable mDefaultLoadDrawable;
    private int mDefaultLoadResId = -1;
    private boolean mStartLoad = false;

    private AdViewDataEntry mAdViewDataEntry;

    /**
     * Only the first element is displayed. destory clears the list.
     */
    private List<DataEntry> mDataEntries;
    private List<TextViewEntry> mTextViewEntries;
    private List<ImageViewEntry> mImageViewEntries;

    /**
     * The dislike popup uses this layout. It draws a one-pixel border around its own bounds.
     */
    public final class LineLinearLayout extends LinearLayout {

        public LineLinearLayout(Context context) {
            this(context, null);
        }

        public LineLinearLayout(Context context, AttributeSet attrs) {
            this(context, attrs, 0);
        }

        public LineLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
            // Giving the layout a background also makes it run onDraw, which a LinearLayout
            // without a background skips, so the border depends on this call.
            setBackgroundColor(Color.WHITE);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            Paint paint = new Paint();
            paint.setColor(0xff242833);
            int w = getWidth();
            int h = getHeight();
            // The four lines trace the left, bottom, right and top edges. For a 100x40 layout, the
            // bottom sits at y=39, the right edge at x=99, and the top and left edges at 0.
            canvas.drawLine(0, 0, 0, h, paint);
            canvas.drawLine(0, h - 1, w - 1, h - 1, paint);
            canvas.drawLine(w - 1, h - 1, w - 1, 0, paint);
            canvas.drawLine(w - 1, 0, 0, 0, paint);
            super.onDraw(canvas);
        }
    }

    public AdView(Context context) {
        this(context, null);
    }

    public AdView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Field initializers run before this body, so mServiceListener already exists when it is
     * handed to the ServiceController.
     */
    public AdView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // mAdBaseView is created once here and is only attached by addADLayout. unbindDrawables
        // detaches it before each rebuild.
        mAdBaseView = new AdBaseView(context);

        mServiceController = new ServiceController(context);
        mServiceController.setServiceCallBackListener(mServiceListener);

        mHandler = new Handler(Looper.getMainLooper());

        // With the view clickable, the pressed state of the background shows even before
        // addADLayout sets a click listener.
        this.setClickable(true);
        Drawable background = rippleBackGround(RIPPLE_BACKGROUND);
        // rippleBackGround returns null when the theme does not define the attribute. In that case
        // a two-state background is built by hand using HIGHLIGHT_COLOR and NORMAL_COLOR.
        if (background == null) {
            float[] outerRadii = new float[]{mRadius, mRadius, mRadius, mRadius, mRadius, mRadius, mRadius, mRadius};
            RoundRectShape rr = new RoundRectShape(outerRadii, null, null);

            StateListDrawable background_rr = new StateListDrawable();
            ShapeDrawable pressState_rr = new ShapeDrawable(rr);
            pressState_rr.getPaint().setColor(HIGHLIGHT_COLOR);
            background_rr.addState(mPressState, pressState_rr);
            ShapeDrawable normalState_rr = new ShapeDrawable(rr);
            normalState_rr.getPaint().setColor(NORMAL_COLOR);
            background_rr.addState(mNormalState, normalState_rr);
            setBackground(background_rr);
        } else {
            setBackground(rippleBackGround(RIPPLE_BACKGROUND));
        }
    }

    /**
     * request must not be null. It is kept and reused by refreshLoadAd, the click handlers and
     * onServiceConnected. Call setPlaceId first, because replies for any other place are ignored
     * in onCallBackSuccessed.
     */
    public void startLoadAd(AdRequest request) {
        Console.log.d(TAG, "startLoadAd---------");
        mAdRequest = request;
        mAdRequest.startLoadAd(mPlaceId, 10);
    }

    /**
     * 设置是否显示广告标识(及下载、安装信息)
     *
     * @param isHasSign true show
     */
    public void setAdNext(boolean isHasSign) {
        // Turning this off also hides the download label and the install button, because
        // addADAllViews nests those two inside this flag.
        mADSignEnabled = isHasSign;
    }

    /**
     * 设置广告文字大小
     *
     * @param size sp
     */
    public void setAdFontSize(float size) {
        if (null != mAdBaseView) {
            mAdBaseView.setTextViewSize(size);
        }
    }

    /**
     * 设置是否显示广告标签(静态广告角标)
     *
     * @param isShow true show
     */
    public void setAdSignEnable(boolean isShow) {
        // Independent of mADSignEnabled. When true, addADAllViews adds an AdTextView at the
        // bottom-right corner.
        mStaticADEnabled = isShow;
    }

    /**
     * 设置默认加载图片
     *
     * @param defaultDrawable 默认图片
     */
    public void setDefaultLoadIcon(Drawable defaultDrawable) {
        // Used only when the placement type is not "0". It wins over any res id set below.
        mDefaultLoadDrawable = defaultDrawable;
    }

    public void setDefaultLoadIcon(int resId) {
        mDefaultLoadResId = resId;
    }

    public void setPlaceId(String placeId) {
        // This value is passed with every load request and compared against each reply's place.
        mPlaceId = placeId;
    }

    /**
     * 设置下载量及安装按钮是否可见
     *
     * @param isVisible true visible
     */
    public void setAdInstall(boolean isVisible) {
        // Has an effect only if mADSignEnabled is true and the entry's isInstallShow is exactly
        // "true".
        mADDownloadEnabled = isVisible;
    }

    /**
     * Callers pass this view. First mAdBaseView's own children are cleared. Then the background
     * callbacks of ImageView direct children are detached, and every child is removed, mAdBaseView
     * included. This way the next addADLayout can re-add it without the IllegalStateException that
     * addView throws for a child that still has a parent.
     */
    public void unbindDrawables(AdView view) {
        if (null != mAdBaseView) {
            mAdBaseView.removeAllViews();
        }

        if (view == null) return;

        for (int i = 0; i < view.getChildCount(); i++) {
            View viewChild = view.getChildAt(i);
            if (viewChild instanceof ImageView) {
                if (viewChild.getBackground() != null) {
                    viewChild.getBackground().setCallback(null);
                }
            }
        }
        view.removeAllViews();
    }

    /**
     * Resolves the first attribute in attrs against the current theme and returns null if the
     * theme does not define it. recycle returns the TypedArray to the pool after the drawable has
     * been read.
     */
    private Drawable rippleBackGround(int[] attrs) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs);
        Drawable rippleDrawable = typedArray.getDrawable(0);
        typedArray.recycle();
        return rippleDrawable;
    }

    //add background and textview && imageview
    public void addADLayout(final DataEntry dataEntry) {
        // Expects mAdBaseView to be detached and empty, which addADAllViews ensures by calling
        // unbindDrawables first. A null entry leaves the view unchanged.
        Console.log.d(TAG, "addADLayout------------------start");
        if (dataEntry == null) return;
        final String placeType = dataEntry.getPlaceType();
        final String isThird = dataEntry.getIsThirdAd();
        mTextViewEntries = dataEntry.getTextViewEnties();
        mImageViewEntries = dataEntry.getImageViewEnties();

        if (mImageViewEntries != null) {
            int imageCounts = mImageViewEntries.size();
            for (int i = 0; i < imageCounts; i++) {
                final ImageViewEntry imageEntry = mImageViewEntries.get(i);
                final String imageUrl = imageEntry.getImageUrl();
                if (!TextUtils.isEmpty(imageUrl)) {
                    // Each non-empty image URL is added to a static set shared through AdRequest.
                    // Entries with empty URLs are skipped.
                    AdRequest.getUrlHashSet().add(imageUrl);
                }
            }
        }

        // HextoColor receives "#ffffff" as the fallback for the entry's layout color.
        mAdBaseView.setBackgroundColor(ColorUtil.HextoColor(dataEntry.getLayoutColor(), "#ffffff"));
        mAdBaseView.addADTextView(mTextViewEntries);
        // Placement type "0" means a full-screen image and needs mAdRequest. Any other type picks
        // its placeholder in this order: drawable, then res id above 0, then none.
        if ("0".equals(placeType)) {
            mAdBaseView.addFullADImageView(mImageViewEntries, mAdRequest);
        } else if (mDefaultLoadDrawable != null) {
            mAdBaseView.addADImageView(mImageViewEntries, mDefaultLoadDrawable);
        } else if (mDefaultLoadResId > 0) {
            mAdBaseView.addADImageView(mImageViewEntries, mDefaultLoadResId);
        } else {
            mAdBaseView.addADImageView(mImageViewEntries);
        }

        int layoutWidth = -1;
        // A non-empty value that is not an integer makes Integer.parseInt throw
        // NumberFormatException, which is not caught here. The same holds for layout_h below.
        if (TextUtils.isEmpty(dataEntry.getLayout_w())) {
            layoutWidth = -1;
        } else {
            layoutWidth = DisplayUtil.dip2px(getContext(), Integer.parseInt(dataEntry.getLayout_w()));
        }

        int layoutHeight = -1;
        if (TextUtils.isEmpty(dataEntry.getLayout_h())) layoutHeight = -1;
        else layoutHeight = DisplayUtil.dip2px(getContext(), Integer.parseInt(dataEntry.getLayout_h()));

        // The layout_w value becomes the width. A missing or non-positive value falls back to
        // MATCH_PARENT. For example, "100" becomes dip2px(100).
        final int width = layoutWidth > 0 ? layoutWidth : LayoutParams.MATCH_PARENT;
        // The layout_h value becomes the height. A missing or non-positive value falls back to
        // WRAP_CONTENT.
        final int height = layoutHeight > 0 ? layoutHeight : LayoutParams.WRAP_CONTENT;

        // Read after the image views have been added to mAdBaseView. contentString uses it later
        // when building the encrypted click URL.
        mCreativeId = mAdBaseView.getCreativeId();
        mClickUrl = dataEntry.getClickUrl();

        // full-screen placements always match the parent
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams("0".equals(placeType) ? LayoutParams.MATCH_PARENT : width,
                "0".equals(placeType) ? LayoutParams.MATCH_PARENT : height);
        // RelativeLayout converts these LinearLayout params to its own type when adding, and the
        // width and height are kept.
        this.addView(mAdBaseView, layoutParams);

        // This replaces any earlier listener on this view. isThird is captured from this entry,
        // while mClickUrl is read only when the click happens.
        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty URL ignores the click entirely, so no click is reported.
                if (TextUtils.isEmpty(mClickUrl)) return;

                String clickUrl = mClickUrl;
                // Only the exact string "1" selects the encrypted URL. Any other value, null
                // included, opens the plain URL.
                if ("1".equals(isThird)) {
                    // Encrypted anew on each click; mClickUrl keeps the plain URL.
                    clickUrl = SecurityUtil.encryptUrl(mClickUrl, contentString(), mPlaceId);
                }

                Console.log.d("click", "mClickUrl" + clickUrl);
                // The click is reported before the URL is opened, so it is reported even if
                // opening fails below.
                if (null != mAdRequest) {
                    mAdRequest.onReportAdClick(mUniqueId);
                }
                try {
                    // With no AdRequest, nothing opens. With a URL click listener registered, the
                    // host receives the URL and no intent is started.
                    if (null != mAdRequest) {
                        if (null != mAdRequest.getUrlClickListener()) {
                            mAdRequest.onUrlClick(clickUrl);
                        } else {
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_VIEW);
                            intent.addCategory(Intent.CATEGORY_DEFAULT);
                            Console.log.d("click", " onClick:" + clickUrl);
                            intent.setData(Uri.parse(clickUrl));
                            // NEW_TASK is needed because getContext() may not be an Activity.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            getContext().startActivity(intent);
                        }
                    }
                } catch (Exception e) {
                    // Covers, for example, the exception thrown when no activity handles the URL;
                    // the click then simply does nothing further.
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Builds a comma-separated key:value string that is stamped with the current millisecond time,
     * so every call gives a different result, for example
     * "offerId:7,offerName:Game,adId:3,creativeId:9,dateTime:<millis>". A field that is null
     * appears as the text "null" through string concatenation.
     */
    private String contentString() {
        String dateTime = String.valueOf(System.currentTimeMillis());
        String origin = "offerId:" + mOfferId + "," + "offerName:" + mOfferName + ","
                + "adId:" + mAdId + "," + "creativeId:" + mCreativeId + ","
                + "dateTime:" + dateTime;
        Console.log.d("click", "origin:" + origin);
        return origin;
    }

    public String getAdUrl() {
        // Like the click path, this encrypts the plain URL and leaves mClickUrl as it is.
        return SecurityUtil.encryptUrl(mClickUrl, contentString(), mPlaceId);
    }

    /**
     * 添加AD标识
     */
    public void addADSignLayout() {
        // Anchored to the top-right corner, 11.7dp from the top. It sits above the install button
        // (33dp) and the download label (65dp) that share the same right edge.
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(ALIGN_PARENT_TOP);
        layoutParams.addRule(ALIGN_PARENT_RIGHT);
        layoutParams.topMargin = DisplayUtil.dip2px(getContext(), 11.7f);
        layoutParams.rightMargin = DisplayUtil.dip2px(getContext(), 20);
        this.addView(addADSignView(), layoutParams);
    }

    /**
     * 静态广告角标
     */
    private void addStaticADSign() {
        // Anchored to the bottom-right corner, so it stays clear of the top-right stack of views
        // added by addADAllViews.
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(ALIGN_PARENT_BOTTOM);
        layoutParams.addRule(ALIGN_PARENT_RIGHT);
        layoutParams.rightMargin = DisplayUtil.dip2px(getContext(), 18f);
        layoutParams.bottomMargin = DisplayUtil.dip2px(getContext(), 8f);
        this.addView(new AdTextView(getContext()), layoutParams);
    }

    /**
     * 增加下载量显示view
     */
    public void addDownloadView() {
        // The label text is a fixed string and does not come from the DataEntry.
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(ALIGN_PARENT_TOP);
        layoutParams.addRule(ALIGN_PARENT_RIGHT);
        layoutParams.topMargin = DisplayUtil.dip2px(getContext(), 65f);
        layoutParams.rightMargin = DisplayUtil.dip2px(getContext(), 15f);
        TextView downloadCount = new TextView(getContext());
        downloadCount.setText("1280'Mil Download");
        downloadCount.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
        downloadCount.setTextColor(Color.parseColor("#FF9E9E9E"));
        this.addView(downloadCount, layoutParams);
    }

    /**
     * 添加AD标识及不喜欢弹窗
     */
    private LinearLayout addADSignView() {
        // A new popup is created on each call. Its content is given the popup reference so that
        // the "Don't like it" button can dismiss it.
        final UnlikeWindow unlikeWindow = new UnlikeWindow();
        unlikeWindow.setContentView(addDoNotLikeLayout(unlikeWindow));
        unlikeWindow.setWidth(LayoutParams.WRAP_CONTENT);
        unlikeWindow.setHeight(LayoutParams.WRAP_CONTENT);

        LinearLayout adLinearLayout = new LinearLayout(getContext());
        adLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
        adLinearLayout.setGravity(Gravity.CENTER);
        adLinearLayout.setPadding(DisplayUtil.dip2px(getContext(), 1.5f), 0,
                DisplayUtil.dip2px(getContext(), 1.5f), 0);

        TextView adTextView = new TextView(getContext());
        TextView unlikeIconView = new TextView(getContext());
        // The drawable is used exactly as getIdFromPackage returns it, so the icon shows whatever
        // that lookup yields.
        Drawable drawable = DisplayUtil.getIdFromPackage(getContext(), PACKAGE_NAME, AD_UNLIKE_NAME);
        unlikeIconView.setBackground(drawable);
        adTextView.setTextColor(ColorUtil.HextoColor("#FF767676", "#FF767676"));
        adTextView.setText("AD");
        adTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);

        // Tapping the badge toggles the popup: a tap while it is showing dismisses it, and
        // otherwise it opens offset by -36dp horizontally and 3dp vertically from the badge.
        adLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (unlikeWindow != null && unlikeWindow.isShowing()) {
                    unlikeWindow.dismiss();
                } else {
                    unlikeWindow.showUlikeView(v, -DisplayUtil.dip2px(getContext(), 36),
                            DisplayUtil.dip2px(getContext(), 3));
                }
            }
        });

        int textwidth = DisplayUtil.dip2px(getContext(), 15.6f);
        int textheight = DisplayUtil.dip2px(getContext(), 13.6f);

        LinearLayout.LayoutParams textLayoutParams = new LinearLayout.LayoutParams(textwidth, textheight);
        textLayoutParams.setMargins(DisplayUtil.dip2px(getContext(), 3.5f), 0, 0, 0);

        int imagewidth = DisplayUtil.dip2px(getContext(), 8.2f);
        int imageheight = DisplayUtil.dip2px(getContext(), 5.0f);

        LinearLayout.LayoutParams imageLayoutParams = new LinearLayout.LayoutParams(imagewidth, imageheight);
        imageLayoutParams.setMargins(0, DisplayUtil.dip2px(getContext(), 1.0f), 0, 0);
        // The icon is added before the text, so in this horizontal layout it sits to the left of
        // the "AD" label, with a 3.5dp left margin on the label.
        adLinearLayout.addView(unlikeIconView, imageLayoutParams);
        adLinearLayout.addView(adTextView, textLayoutParams);
        return adLinearLayout;
    }

    /**
     * 增加安装按钮
     */
    public void addInstallView() {
        // No vertical alignment rule is set, so RelativeLayout places the button from the top edge
        // using the 33dp margin.
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(ALIGN_PARENT_RIGHT);
        layoutParams.rightMargin = DisplayUtil.dip2px(getContext(), 15f);
        layoutParams.topMargin = DisplayUtil.dip2px(getContext(), 33f);
        InstallButton installButton = new InstallButton(getContext());
        installButton.setWidth(DisplayUtil.dip2px(getContext(), 67.7f));
        installButton.setHeight(DisplayUtil.dip2px(getContext(), 26f));
        installButton.setText("Install");
        installButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        installButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the main click handler, this one always opens the plain mClickUrl through
                // an intent. It applies no isThird encryption and does not check the host's URL
                // click listener.
                if (TextUtils.isEmpty(mClickUrl)) return;
                if (null != mAdRequest) {
                    mAdRequest.onReportAdClick(mUniqueId);
                }
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.setData(Uri.parse(mClickUrl));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    getContext().startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Holds the button from the latest rebuild. Earlier buttons are removed by
        // unbindDrawables.
        mInstallButton = installButton;
        this.addView(installButton, layoutParams);
    }

    /**
     * dislike 布局
     */
    private LinearLayout addDoNotLikeView(final UnlikeWindow unlikeWindow) {
        // The button is centered inside a bordered LineLinearLayout that addDoNotLikeLayout wraps
        // in a 78x50dp container.
        LineLinearLayout doNotLikeLayout = new LineLinearLayout(getContext());
        doNotLikeLayout.setGravity(Gravity.CENTER);

        NotLikeButton notLikeView = new NotLikeButton(getContext());
        notLikeView.setText("Don't like it");
        notLikeView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
        notLikeView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // mAdRequest is dereferenced without a null check, so startLoadAd must have run
                // first. The dislike is reported, a new ad is requested, and then the popup
                // closes.
                mAdRequest.onReportUnLikeAd(mUniqueId);
                refreshLoadAd();
                if (unlikeWindow != null && unlikeWindow.isShowing()) {
                    unlikeWindow.dismiss();
                }
            }
        });
        int width = DisplayUtil.dip2px(getContext(), 64f);
        int height = DisplayUtil.dip2px(getContext(), 20);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, height);
        doNotLikeLayout.addView(notLikeView, layoutParams);

        return doNotLikeLayout;
    }

    public LinearLayout addDoNotLikeLayout(UnlikeWindow unlikeWindow) {
        int width = DisplayUtil.dip2px(getContext(), 78f);
        int height = DisplayUtil.dip2px(getContext(), 50);
        LinearLayout unlikeLayout = new LinearLayout(getContext());

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, height);
        unlikeLayout.addView(addDoNotLikeView(unlikeWindow), layoutParams);

        return unlikeLayout;
    }

    /**
     * The callback is unregistered whenever a reply is accepted, so it is registered again here
     * before requesting. When registeAdCallBack returns false, it is called a second time.
     * mAdRequest must be non-null.
     */
    private void refreshLoadAd() {
        if (mServiceController != null && !mServiceController.registeAdCallBack()) {
            mServiceController.registeAdCallBack();
        }
        mAdRequest.startLoadAd(mPlaceId, 10);
    }

    /**
     * The view is cleared first, so a null entry leaves it empty and tells AdRequest that the
     * image load failed. Children are added after mAdBaseView so that RelativeLayout draws them on
     * top of it.
     */
    public void addADAllViews(DataEntry dataEntry) {
        Console.log.d(TAG, "addADAllViews---------start:dataEntry" + dataEntry);
        unbindDrawables(this);

        if (null == dataEntry) {
            if (mAdRequest != null) {
                mAdRequest.imageLoadFail();
            }
            return;
        }

        addADLayout(dataEntry);
        String isShowDownload = dataEntry.getIsInstallShow();
        if (mADSignEnabled) {
            addADSignLayout();
            // The comparison is exact and case-sensitive, so "True" or "1" does not show the
            // download label or the install button.
            if (mADDownloadEnabled && !TextUtils.isEmpty(isShowDownload) && isShowDownload.equals("true")) {
                addDownloadView();
                addInstallView();
            }
        }

        if (mStaticADEnabled) {
            addStaticADSign();
        }

        invalidate();
        Console.log.d(TAG, "addADAllViews---------end");
    }

    /**
     * The old content is removed before the response is checked, so an empty response leaves the
     * view blank. Malformed JSON makes Gson throw, and that exception is not caught here.
     */
    public void loadAdView(final String placeId, final String response) {
        Console.log.d(TAG, "loadAdView-------placeId:" + placeId);
        unbindDrawables(this);
        if (TextUtils.isEmpty(response)) return;
        Gson gson = GsonUtil.getStringGson();
        mAdViewDataEntry = gson.fromJson(response, AdViewDataEntry.class);

        if (mAdViewDataEntry != null) {
            mDataEntries = mAdViewDataEntry.getLocalDataEntryList();
            if (mDataEntries != null) {
                int counts = mDataEntries.size();
                if (counts > 0) {
                    // The callback is unregistered as soon as a non-empty entry list arrives,
                    // before any views are built.
                    if (mServiceController != null) {
                        mServiceController.unRegisteAdCallBack();
                    }
                    updateAdViewData(mDataEntries.get(0));
                }
            }
        }
    }

    /**
     * Views are detached first, and then the service controller is released and both it and the
     * listener are set to null. After this call, service callbacks no longer reach the view.
     */
    public void destory() {
        unbindDrawables(this);
        if (null != mServiceController) {
            mServiceController.destory();
            mServiceController = null;
            mServiceListener = null;
        }

        if (getBackground() != null) {
            getBackground().setCallback(null);
        }

        if (null != mAdBaseView) {
            mAdBaseView.destoryContext();
        }

        if (mImageViewEntries != null) {
            mImageViewEntries.clear();
        }

        if (mDataEntries != null) {
            mDataEntries.clear();
        }

        GlideUtil.clearMemory(getContext());
    }

    /**
     * Views are rebuilt before the ids are copied from the entry. The impression count is the
     * remaining count minus one; for example, "3" reports 2 and stores 2, while "1" reports 0 and
     * marks the ad finished. A missing count uses 100 without decrementing, and a non-numeric
     * count throws NumberFormatException.
     */
    private void updateAdViewData(DataEntry dataEntry) {
        addADAllViews(dataEntry);

        String showImpText = dataEntry.getShowImp();
        String uniqueid = dataEntry.getUniqueId();
        mUniqueId = uniqueid;
        mOfferId = dataEntry.getOfferId();
        mAdId = dataEntry.getAdId();
        mOfferName = dataEntry.getTargetName();

        int showImp = 100;

        if (!(TextUtils.isEmpty(showImpText))) {
            showImp = Integer.parseInt(showImpText);
            showImp--;
        }

        if (mAdRequest != null) {
            mAdRequest.onReportAdImp(uniqueid, showImp);
            if (showImp < 1) {
                mAdRequest.onMarkFinishAd(uniqueid);
            } else {
                mAdRequest.onUpdateAdImp(uniqueid, showImp);
            }
        }
    }

    /**
     * Created by a field initializer, so it exists before the constructor passes it to the
     * ServiceController.
     */
    private AdvertInterface.ServiceCallBackListener mServiceListener = new AdvertInterface.ServiceCallBackListener() {

        @Override
        public void onServiceConnected() {
            Console.log.d(TAG, "onServiceConnected------");
            if (null != mAdRequest) {
                // A connection that arrives after startLoadAd repeats the request. Before
                // startLoadAd has run, nothing is requested.
                mAdRequest.startLoadAd(mPlaceId, 10);
            }
        }

        @Override
        public void onServiceDisconnected() {
            if (mServiceController != null) {
                mServiceController.unRegisteAdCallBack();
            }
        }

        @Override
        public void onCallBackSuccessed(final String place, final String response) {
            Console.log.d(TAG, "onCallBackSuccessed------" + place);
            Console.log.d(TAG, "onCallBackSuccessed------" + response);

            // Replies for another place, or with no place, are dropped, and the callback stays
            // registered for them.
            if (TextUtils.isEmpty(place) || !place.equals(mPlaceId)) return;

            if (mServiceController != null) {
                mServiceController.unRegisteAdCallBack();
            }

            // The post moves view changes onto the main thread. mPlaceId is read when the runnable
            // runs, not when the reply arrived.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    loadAdView(mPlaceId, response);
                }
            });
        }

        @Override
        public void onCallBackFailed(String atagId, String response) {
            // A failed reply is only logged, and the view keeps whatever it currently shows.
            Console.log.d(TAG, "onCallBackFailed------" + response);
        }
    };

}
