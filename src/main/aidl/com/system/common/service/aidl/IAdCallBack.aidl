package com.system.common.service.aidl;

/**
 * The service's answer for one place: the place id and the JSON response.
 */
interface IAdCallBack {
    void onSuccessed(String place, String response);

    void onFailed(String place, String response);
}
