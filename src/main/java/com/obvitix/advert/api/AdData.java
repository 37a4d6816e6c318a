/*
 * Holds one ad's display data, built from a service entry: an app name, a click target URL, and
 * lists of image and text items that callers fill through the live lists the getters return.
 */
package com.obvitix.advert.api;

import java.util.ArrayList;

/**
 * 广告容器数据对象
 */
public class AdData {

	/*******广告容器数据*************/

	private String appName;
	private String targerUrl ;
	private ArrayList<AdImageInfo> adImageInfos;
	private ArrayList<AdTextInfo> adTextInfos;

	/**
	 * Both lists start empty and are never reassigned, so the getters never return null and
	 * callers can append directly to them.
	 */
	public AdData(){
		adImageInfos = new ArrayList<AdImageInfo>();
		adTextInfos = new ArrayList<AdTextInfo>() ;
	}

	/**
	 * 广告数据图片容器
	 * @return
     */
	public ArrayList<AdImageInfo> getAdImageInfos() {
		return adImageInfos;
	}

	/**
	 * 广告数据标题容器
	 * @return
     */
	public ArrayList<AdTextInfo> getAdTextInfos() {
		return adTextInfos;
	}

	public String getAppName() {
		return appName;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public void setTargerUrl(String url){
		targerUrl = url ;
	}

	public String getTargerUrl(){
		return targerUrl ;
	}
}
