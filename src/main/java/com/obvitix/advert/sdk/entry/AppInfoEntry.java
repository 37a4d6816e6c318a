/*
 * Holds one app promoted in an ad response. Gson fills its string fields from a JSON object
 * through their @SerializedName keys, several of which differ from the field names: "id",
 * "description", "downloadUrl", "numDownloads" and "timeSet". Every value, including counts,
 * scores and sizes, is kept as the text received, so callers parse what they need. appIcon has no
 * key annotation and is set through setAppIcon.
 */
package com.obvitix.advert.sdk.entry;

import android.graphics.Bitmap;

import com.google.gson.annotations.SerializedName;

/**
 * Gson builds it through the public no-argument constructor, so any field whose key is absent
 * stays null.
 */
public class AppInfoEntry {

    /**
     * Filled from the "id" key, not "appId".
     */
    @SerializedName("id")
    private String appId;

    @SerializedName("adId")
    private String adId;

    @SerializedName("name")
    private String name;

    @SerializedName("creativeId")
    private String creativeId;

    /**
     * Filled from "description".
     */
    @SerializedName("description")
    private String comment;

    @SerializedName("score")
    private String score;

    /**
     * imp and localImp are strings here, while DataEntry keeps localImp as an int; a JSON number
     * such as 12 arrives here as "12".
     */
    @SerializedName("imp")
    private String imp;

    @SerializedName("iconUrl")
    private String iconUrl;

    /**
     * Filled from "downloadUrl"; the download count below comes from "numDownloads".
     */
    @SerializedName("downloadUrl")
    private String downUrl;

    @SerializedName("category")
    private String category;

    @SerializedName("rate")
    private String rate;

    @SerializedName("fileSize")
    private String fileSize;

    @SerializedName("packageName")
    private String packageName;

    @SerializedName("numDownloads")
    private String downNum;

    @SerializedName("priority")
    private String priority;

    @SerializedName("placeId")
    private String placeId;

    @SerializedName("localImp")
    private String localImp;

    /**
     * The "click", "timeSet" and "adNetWork" keys match DataEntry's, so both classes read these
     * values from identically named JSON keys.
     */
    @SerializedName("click")
    private String clickNum;                              //点击数

    /**
     * Filled from "timeSet" and stored as text without any date parsing.
     */
    @SerializedName("timeSet")
    private String data;                              //时间

    @SerializedName("adNetWork")
    private String isNetworkAd;                        //网络广告类型

    private Bitmap appIcon;


    public AppInfoEntry(){

    }

    /**
     * Sets only appId; every other field, appIcon included, stays null.
     */
    public AppInfoEntry(String appId){
        this.appId = appId;
    }

    /**
     * The argument order differs from the field order: placeId, creativeId and isNetworkAd follow
     * adId, and localImp and priority come right after imp. All twenty arguments are strings, so a
     * swapped pair compiles and lands in the wrong fields; appIcon is not a parameter.
     */
    public AppInfoEntry(String appId, String adId, String placeId, String creativeId, String isNetworkAd,
                        String name, String comment, String score, String imp, String localImp, String priority,
                        String iconUrl, String downUrl, String category, String rate, String fileSize, String packageName,
                        String downNum, String clickNum, String data){

        this.appId = appId;
        this.adId = adId;
        this.placeId = placeId;
        this.creativeId = creativeId;
        this.isNetworkAd = isNetworkAd;
        this.name = name;
        this.comment = comment;
        this.score = score;
        this.imp = imp;
        this.localImp = localImp;
        this.priority = priority;
        this.iconUrl = iconUrl;
        this.downUrl = downUrl;
        this.category = category;
        this.rate = rate;
        this.fileSize = fileSize;
        this.packageName = packageName;
        this.downNum = downNum;
        this.clickNum = clickNum;
        this.data = data;
    }

    public String getAppId() {
        return appId;
    }
    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAdId() {
        return adId;
    }
    public void setAdId(String adId) {
        this.adId = adId;
    }

    public String getPlaceId() {
        return placeId;
    }
    public void setPlaceId(String placeId) {
        this.placeId = placeId;
    }

    public String getCreativeId() {
        return creativeId;
    }
    public void setCreativeId(String creativeId) {
        this.creativeId = creativeId;
    }

    public String getIsNetworkAd() {
        return isNetworkAd;
    }
    public void setIsNetworkAd(String isNetworkAd) {
        this.isNetworkAd = isNetworkAd;
    }

    public String getName() {
        return name;
    }
    public void setName(String name) {
        this.name = name;
    }

    public String getComment() {
        return comment;
    }
    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getScore() {
        return score;
    }
    public void setScore(String score) { this.score = score; }

    public String getImp() {
        return imp;
    }
    public void setImp(String imp) {
        this.imp = imp;
    }

    public String getLocalImp() {
        return localImp;
    }
    public void setLocalImp(String localImp) {
        this.localImp = localImp;
    }

    public String getPriority() {
        return priority;
    }
    public void setPriority(String priority) { this.priority = priority; }

    public String getIconUrl() {
        return iconUrl;
    }
    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getDownUrl() {
        return downUrl;
    }
    public void setDownUrl(String downUrl) {
        this.downUrl = downUrl;
    }

    public String getCategory() {
        return category;
    }
    public void setCategory(String category) {
        this.category = category;
    }

    public String getRate() {
        return rate;
    }
    public void setRate(String rate) {
        this.rate = rate;
    }

    public String getFileSize() {
        return fileSize;
    }
    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }

    public String getPackageName() {
        return packageName;
    }
    public void setPackageName(String packageName) { this.packageName = packageName; }

    public String getDownNum() {
        return downNum;
    }
    public void setDownNum(String downNum) {
        this.downNum = downNum;
    }

    public String getClickNum() {
        return clickNum;
    }
    public void setClickNum(String clickNum) {
        this.clickNum = clickNum;
    }

    public String getData() {
        return data;
    }
    public void setData(String data) {
        this.data = data;
    }

    public Bitmap getAppIcon() {
        return appIcon;
    }
    /**
     * Stores the bitmap reference as given; it replaces any earlier icon and may be null.
     */
    public void setAppIcon(Bitmap appIcon) {
        this.appIcon = appIcon;
    }

}
