/*
 * Holds one parsed ad-placement response. Gson fills each field straight from JSON through its
 * @SerializedName key, not through its Java name or setter. The "adInfos" and "thirdAdInfos"
 * arrays both become lists of DataEntry, and each DataEntry carries lists of TextViewEntry and
 * ImageViewEntry items that give the size, position and content of each text or image piece of a
 * unit; "appInfos" becomes a list of AppInfoEntry. Every list getter returns the stored list
 * itself and every list setter stores the given reference, so this object and its callers share
 * one list instance. No method checks or converts a value, and apart from levelImp and localImp,
 * numbers and flags stay strings for callers to parse.
 */
package com.obvitix.advert.sdk.entry;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Final, so it cannot be subclassed. Instances come from Gson through the private no-argument
 * constructor or from the two public constructors, and any string a constructor does not set stays
 * null.
 */
public final class AdViewDataEntry {

    /**
     * Gson writes these fields directly by reflection, so the key in each annotation decides which
     * JSON value lands in which field; "msg", for example, fills message.
     */
    @SerializedName("result")
    private String result;
    @SerializedName("msg")
    private String message;
    @SerializedName("status")
    private String status;
    /**
     * Each DataEntry also has a placeId read from the same key inside its own JSON object; nothing
     * here keeps the outer value and the per-entry values equal.
     */
    @SerializedName("placeId")
    private String placeId;

    @SerializedName("placeType")
    private String placeType;

    /**
     * adaptive and nativeFlag are set only from JSON or through their setters; neither public
     * constructor touches them, so they stay null on objects built in code.
     */
    @SerializedName("adaptive")
    private String adaptive;

    @SerializedName("nativeFlag")
    private String nativeFlag;

    /**
     * The list starts empty, also when the JSON leaves the key out, so it can be read without a
     * null check; Gson replaces it with null when the JSON carries "adInfos": null, and the setter
     * accepts null as well.
     */
    @SerializedName("adInfos")
    private List<DataEntry> localDataEntryList = new ArrayList<DataEntry>();

    /**
     * Reads the same DataEntry shape as "adInfos". An entry ends up in this list or the local one
     * only by the JSON array it sits in, not by any field of its own.
     */
    @SerializedName("thirdAdInfos")
    private List<DataEntry> thirdDataEntryList = new ArrayList<DataEntry>();

    /**
     * Starts empty like the two ad lists, and "appInfos": null or setAppinfoList(null) leaves null
     * here the same way.
     */
    @SerializedName("appInfos")
    private List<AppInfoEntry> appInfoList = new ArrayList<AppInfoEntry>();

    /**
     * Used by Gson, so that a key the JSON leaves out keeps its empty list.
     */
    private AdViewDataEntry() {
    }

    /**
     * Field initializers run before this body, so an entry built here has three empty lists and
     * only placeId set; result, message, status, placeType, adaptive and nativeFlag are null.
     */
    public AdViewDataEntry(String placeId){
        this.placeId = placeId;
    }

    /**
     * Sets the five status strings in the order given; adaptive and nativeFlag stay null and the
     * three lists stay empty.
     */
    public AdViewDataEntry(String result, String message, String status, String placeId, String placeType) {
        this.result = result;
        this.message = message;
        this.status = status;
        this.placeId = placeId;
        this.placeType = placeType;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getPlaceId() {
        return placeId;
    }

    public void setPlaceId(String placeId) {
        this.placeId = placeId;
    }

    public void setPlaceType(String placeType) {
        this.placeType = placeType;
    }

    public String getPlaceType() {
        return placeType;
    }

    public String getAdaptive() {
        return adaptive;
    }

    public void setAdaptive(String adaptive) {
        this.adaptive = adaptive;
    }

    public String getNativeFlag() {
        return nativeFlag;
    }

    public void setNativeFlag(String nativeFlag) {
        this.nativeFlag = nativeFlag;
    }

    /**
     * Returns the stored list, not a copy, so adding or removing items through it changes this
     * entry directly.
     */
    public List<AdViewDataEntry.DataEntry> getLocalDataEntryList() {
        return localDataEntryList;
    }

    /**
     * Stores the caller's reference without copying, so later changes the caller makes to that
     * list show up here. The name differs from the getter's, but Gson never goes through either
     * because it sets the field itself.
     */
    public void setLocalDataEntries(List<AdViewDataEntry.DataEntry> dataEntries) {
        this.localDataEntryList = dataEntries;
    }

    /**
     * Same live-list rule as getLocalDataEntryList: changes made through the result change this
     * entry.
     */
    public List<AdViewDataEntry.DataEntry> getThirdDataEntryList() {
        return thirdDataEntryList;
    }

    public void setThirdDataEntryList(List<AdViewDataEntry.DataEntry> dataEntries) {
        this.thirdDataEntryList = dataEntries;
    }

    /**
     * Returns the stored list of app entries itself; each AppInfoEntry in it is also the same
     * object the caller sees.
     */
    public List<AppInfoEntry> getAppInfoList() {
        return appInfoList;
    }

    /**
     * Stores the given reference as is; passing null makes getAppInfoList return null afterwards.
     */
    public void setAppinfoList(List<AppInfoEntry> appInfoEntries) {
        this.appInfoList = appInfoEntries;
    }


    /**************************
     * 一个mindpush单元的数据,可以是图片类型,可以是文字类型,也可以是图文混杂排版
     **************************/
    public static final class DataEntry {

        @SerializedName("uniqueId")
        private String uniqueId;           //每次服务端请求得到唯一的标示一次请求的id

        @SerializedName("appId")
        private String appId;                           // 应用的id

        @SerializedName("adId")
        private String adId;                            // 从广告平台获取资源的ID

        @SerializedName("offerId")
        private String offerId;                         // 本地广告的id

        /**
         * Read from the "placeId" key of this entry's own JSON object, separate from the outer
         * AdViewDataEntry's placeId.
         */
        @SerializedName("placeId")
        private String placeId;                         // 广告位ID

        @SerializedName("placeType")
        private String placeType;                       //广告位的类型

        /**
         * Both sizes are strings: a JSON number such as 320 arrives as the text "320", because
         * Gson's string adapter accepts number tokens, so callers must parse before using it as a
         * size.
         */
        @SerializedName("bgWidth")
        private String layout_w;                          // 背景宽度

        @SerializedName("bgHeight")
        private String layout_h;                          // 背景高度

        /**
         * Filled from the "targetUrl" key; stored as received with no format check.
         */
        @SerializedName("targetUrl")
        private String clickUrl;                          // 点击MindPush的跳转地址

        @SerializedName("layoutColor")
        private String layoutColor;                       // 控件背景颜色

        /**
         * Filled from "targetAppName"; the constructor and setter call the matching parameter
         * packageName.
         */
        @SerializedName("targetAppName")
        private String targetName;                         //mindpush的目标应用包名

        /**
         * Filled from "priority" and kept as text, so comparing two levels as strings puts "10"
         * before "9"; parse them to compare by number.
         */
        @SerializedName("priority")
        private String level;                             // 优先级

        @SerializedName("click")
        private String clickNum;                              //点击数

        /**
         * A JSON boolean here is read as the text "true" or "false", and nothing in this class
         * turns it back into a boolean.
         */
        @SerializedName("isShow")
        private String isShow;                             // 是否显示mindPush

        @SerializedName("isInstallShow")
        private String isInstallShow;              // 是否显示安装应用mindpush

        @SerializedName("timeSet")
        private String timeSet;                           //mindpush的时间

        /**
         * Filled from "imp" and kept as a string, unlike levelImp and localImp below.
         */
        @SerializedName("imp")
        private String showImp;                                 //广告单位的曝光量

        @SerializedName("pixelImp")
        private String pixelImp;

        /**
         * levelImp and localImp are the only int fields in DataEntry. A missing key leaves 0, and
         * a value Gson cannot read as a whole number, such as "abc", makes parsing of the whole
         * response fail.
         */
        @SerializedName("levelImp")
        private int levelImp;

        @SerializedName("localImp")
        private int localImp;

        /**
         * Filled from "adNetWork"; whether the entry sits in the local or third-party list does
         * not depend on this value.
         */
        @SerializedName("adNetWork")
        private String isThirdAd;                           //广告类型

        /**
         * DataEntry has a public no-argument constructor, which Gson calls, so these initializers
         * run: a missing "titleList" or "imgList" leaves an empty list, while an explicit JSON
         * null stores null.
         */
        @SerializedName("titleList")
        private List<DataEntry.TextViewEntry> textViewEntryList = new ArrayList<DataEntry.TextViewEntry>();

        @SerializedName("imgList")
        private List<DataEntry.ImageViewEntry> imageViewEntryList = new ArrayList<DataEntry.ImageViewEntry>();

        /**
         * Every string starts null, both ints start at 0 and both lists start empty.
         */
        public DataEntry() {

        }

        /**
         * The argument order differs from the field order: adId and offerId come before appId,
         * packageName goes into targetName, imp into showImp and thirdAd into isThirdAd. Since
         * almost all arguments are strings, a swapped pair still compiles. The text and image
         * lists are not parameters and stay empty.
         */
        public DataEntry(String uniqueId, String adId, String offerId, String appId, String placeId, String placeType, String layout_w, String layout_h, String clickUrl, String layoutColor, String packageName, String level, String clickNum, String isShow, String isInstallShow, String timeSet, String imp, String pixelImp, int levelImp, int localImp, String thirdAd) {

            this.uniqueId = uniqueId;
            this.placeType = placeType;
            this.adId = adId;
            this.appId = appId;
            this.offerId = offerId;
            this.placeId = placeId;
            this.layout_w = layout_w;
            this.layout_h = layout_h;
            this.clickUrl = clickUrl;
            this.layoutColor = layoutColor;
            this.targetName = packageName;
            this.level = level;
            this.clickNum = clickNum;
            this.isShow = isShow;
            this.isInstallShow = isInstallShow;
            this.timeSet = timeSet;
            this.showImp = imp;
            this.pixelImp = pixelImp;
            this.levelImp = levelImp;
            this.localImp = localImp;
            this.isThirdAd = thirdAd;

        }

        public String getUniqueId() {
            return uniqueId;
        }

        public void setUniqueId(String uniqueId) {
            this.uniqueId = uniqueId;
        }

        public String getAdId() {
            return adId;
        }

        public void setAdId(String adId) {
            this.adId = adId;
        }

        public String getOfferId() {
            return offerId;
        }

        public void setOfferId(String offerId) {
            this.offerId = offerId;
        }

        public String getAppId() {
            return appId;
        }

        public void setAppId(String appId) {
            this.appId = appId;
        }

        public String getPlaceId() {
            return placeId;
        }

        public void setPlaceId(String placeId) {
            this.placeId = placeId;
        }

        public void setPlaceType(String placeType) {
            this.placeType = placeType;
        }

        public String getPlaceType() {
            return placeType;
        }

        public String getLayout_w() {
            return layout_w;
        }

        public void setLayout_w(String layout_w) {
            this.layout_w = layout_w;
        }

        public String getLayout_h() {
            return layout_h;
        }

        public void setLayout_h(String layout_h) {
            this.layout_h = layout_h;
        }

        public String getClickUrl() {
            return clickUrl;
        }

        public void setClickUrl(String clickUrl) {
            this.clickUrl = clickUrl;
        }

        public String getLayoutColor() {
            return layoutColor;
        }

        public void setLayoutColor(String layoutColor) {
            this.layoutColor = layoutColor;
        }

        public String getTargetName() {
            return targetName;
        }

        public void setTargetName(String packageName) {
            this.targetName = packageName;
        }

        public String getLevel() {
            return level;
        }

        public void setLevel(String level) {
            this.level = level;
        }

        public String getClickNum() {
            return clickNum;
        }

        public void setClickNum(String clickNum) {
            this.clickNum = clickNum;
        }

        public String getIsShow() {
            return isShow;
        }

        public void setIsShow(String isShow) {
            this.isShow = isShow;
        }


        public String getIsInstallShow() {
            return isInstallShow;
        }

        /**
         * The parameter is named isShow, but only isInstallShow changes; the isShow field is left
         * as it was.
         */
        public void setIsInstallShow(String isShow) {
            this.isInstallShow = isShow;
        }

        public String getTimeSet() {
            return timeSet;
        }

        /**
         * Stores the time text exactly as given, with no parsing or format check.
         */
        public void setTimeSet(String dateTime) {
            this.timeSet = dateTime;
        }

        public String getShowImp() {
            return showImp;
        }

        public void setShowImp(String imp) {
            this.showImp = imp;
        }

        public String getPixelImp() {
            return pixelImp;
        }

        public void setPixelImp(String pixelImp) {
            this.pixelImp = pixelImp;
        }

        public int getLevelImp() {
            return levelImp;
        }

        public void setLevelImp(int levelImp) {
            this.levelImp = levelImp;
        }

        public int getLocalImp() {
            return localImp;
        }

        public void setLocalImp(int localImp) {
            this.localImp = localImp;
        }

        public String getIsThirdAd() {
            return isThirdAd;
        }

        public void setIsThirdAd(String thirdAd) {
            isThirdAd = thirdAd;
        }

        /**
         * Returns the stored list itself, so edits through it change this entry.
         */
        public List<TextViewEntry> getTextViewEnties() {
            return textViewEntryList;
        }

        /**
         * Keeps the given reference; null here makes getTextViewEnties return null.
         */
        public void setTextViewEntries(List<DataEntry.TextViewEntry> textViewEntries) {
            this.textViewEntryList = textViewEntries;
        }

        /**
         * Returns the stored image list itself, not a copy.
         */
        public List<DataEntry.ImageViewEntry> getImageViewEnties() {
            return imageViewEntryList;
        }

        public void setImageViewEntries(List<DataEntry.ImageViewEntry> imageViewEntries) {
            this.imageViewEntryList = imageViewEntries;
        }

        /**
         * One text piece of a unit. Its keys use "title" and "font" prefixes ("titleWidth",
         * "titleX", "fontSize") and its text comes from "value", so a JSON object shaped for
         * ImageViewEntry fills only its viewType, name and creativeId.
         */
        public static final class TextViewEntry {
            @SerializedName("titleWidth")
            private String width;//控件宽度

            @SerializedName("titleHeight")
            private String height;//控件高度

            @SerializedName("titleX")
            private String layout_x;//控件x坐标

            @SerializedName("titleY")
            private String layout_y;//控件y坐标

            /**
             * Size and color are kept as the received strings; nothing here parses or checks them.
             */
            @SerializedName("fontSize")
            private String textSize;//字体大小

            @SerializedName("fontColor")
            private String textColor;//字体颜色

            @SerializedName("value")
            private String textTitle;//文字内容

            @SerializedName("viewType")
            private String viewType;//控件类型

            @SerializedName("name")
            private String name;//控件对象name

            @SerializedName("creativeId")
            private String creativeId;//素材id

            public TextViewEntry() {

            }

            /**
             * Here name comes before viewType and creativeId is last, an order unlike
             * ImageViewEntry's constructor; every field is set.
             */
            public TextViewEntry(String width, String height, String layout_x, String layout_y, String textSize, String textColor, String textTitle, String name, String viewType, String creativeId) {
                this.width = width;
                this.height = height;
                this.layout_x = layout_x;
                this.layout_y = layout_y;
                this.textSize = textSize;
                this.textColor = textColor;
                this.textTitle = textTitle;
                this.name = name;
                this.viewType = viewType;
                this.creativeId = creativeId;
            }


            public String getWidth() {
                return width;
            }


            public void setWidth(String width) {
                this.width = width;
            }


            public String getHeight() {
                return height;
            }


            public void setHeight(String height) {
                this.height = height;
            }


            public String getLayout_x() {
                return layout_x;
            }


            public void setLayout_x(String layout_x) {
                this.layout_x = layout_x;
            }


            public String getLayout_y() {
                return layout_y;
            }


            public void setLayout_y(String layout_y) {
                this.layout_y = layout_y;
            }


            public String getTextSize() {
                return textSize;
            }


            public void setTextSize(String textSize) {
                this.textSize = textSize;
            }


            public String getTextColor() {
                return textColor;
            }


            public void setTextColor(String textColor) {
                this.textColor = textColor;
            }


            public String getName() {
                return name;
            }


            public void setName(String name) {
                this.name = name;
            }

            public String getTextTitle() {
                return textTitle;
            }

            public void setTextTitle(String textTitle) {
                this.textTitle = textTitle;
            }

            public String getViewType() {
                return viewType;
            }

            public void setViewType(String viewType) {
                this.viewType = viewType;
            }

            public void setCreativeId(String creativeId){
                this.creativeId = creativeId;
            }

            public String getCreativeId(){
                return creativeId;
            }
        }

        /**
         * One image piece of a unit. It shares the "viewType", "name" and "creativeId" keys with
         * TextViewEntry but reads its size from "width" and "height" and its position from
         * "imageX" and "imageY".
         */
        public static final class ImageViewEntry {
            @SerializedName("width")
            private String width;//控件宽度

            @SerializedName("height")
            private String height;//控件高度

            @SerializedName("imageX")
            private String layout_x;//控件x坐标

            @SerializedName("imageY")
            private String layout_y;//控件y坐标

            /**
             * Filled from "imgUrl"; nothing in this class loads the image or checks the address.
             */
            @SerializedName("imgUrl")
            private String imageUrl;//图片地址

            /**
             * Uses the key "textTitle" as is, whereas TextViewEntry takes its text from "value".
             */
            @SerializedName("textTitle")
            private String textTitle;

            @SerializedName("viewType")
            private String viewType;//控件类型

            @SerializedName("name")
            private String name;//控件对象name

            @SerializedName("creativeId")
            private String creativeId;//素材id

            public ImageViewEntry() {

            }

            /**
             * creativeId is the sixth argument, ahead of textTitle, name and viewType. Passing
             * arguments in TextViewEntry's order would place values in the wrong fields with no
             * error, since all are strings.
             */
            public ImageViewEntry(String width, String height, String layout_x, String layout_y, String imageUrl, String creativeId, String textTitle, String name, String viewType) {
                this.width = width;
                this.height = height;
                this.layout_x = layout_x;
                this.layout_y = layout_y;
                this.imageUrl = imageUrl;
                this.textTitle = textTitle;
                this.name = name;
                this.viewType = viewType;
                this.creativeId = creativeId;
            }


            public String getWidth() {
                return width;
            }


            public void setWidth(String width) {
                this.width = width;
            }


            public String getHeight() {
                return height;
            }


            public void setHeight(String height) {
                this.height = height;
            }


            public String getLayout_x() {
                return layout_x;
            }


            public void setLayout_x(String layout_x) {
                this.layout_x = layout_x;
            }


            public String getLayout_y() {
                return layout_y;
            }


            public void setLayout_y(String layout_y) {
                this.layout_y = layout_y;
            }


            public String getImageUrl() {
                return imageUrl;
            }


            public void setImageUrl(String imageUrl) {
                this.imageUrl = imageUrl;
            }

            public String getTextTitle() {
                return textTitle;
            }

            public void setTextTitle(String textTitle) {
                this.textTitle = textTitle;
            }

            public String getName() {
                return name;
            }


            public void setName(String name) {
                this.name = name;
            }


            public String getViewType() {
                return viewType;
            }

            public void setViewType(String viewType) {
                this.viewType = viewType;
            }

            public void setCreativeId(String creativeId){
                this.creativeId = creativeId;
            }

            public String getCreativeId(){
                return creativeId;
            }
        }


    }
}
