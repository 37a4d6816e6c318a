/*
 * Stand-in for the ad service app (package com.system.common.service), which this machine lacks.
 * It is no ad server: it serves the answers put into it, records the reports it gets, and answers
 * through the SDK's AIDL contract, so that the SDK's own code runs. Test and example code only.
 */
package com.system.common.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteCallbackList;
import android.os.RemoteException;

import com.system.common.service.aidl.IAdCallBack;
import com.system.common.service.aidl.IAdvertService;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdvertIntentService extends Service {

    public static final String ACTION_LOAD_SUCCESS = "com.obvitix.action.AD_RESPONSE_SUCCESS";

    private final Map<String, JSONObject> answers = new HashMap<>();
    private final List<String> reports = new ArrayList<>();
    private final RemoteCallbackList<IAdCallBack> callbacks = new RemoteCallbackList<>();

    /** Holds one place's answer, in the SDK's JSON form, under its placeId. */
    public void putAds(String answer) throws JSONException {
        JSONObject json = new JSONObject(answer);
        answers.put(json.getString("placeId"), json);
    }

    /** The reports received, in order, one line each. */
    public List<String> getReports() {
        return reports;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    /** Calls visit for each held ad whose uniqueId is id. */
    private void forAd(String id, AdVisitor visit) throws JSONException {
        for (JSONObject answer : answers.values()) {
            JSONArray ads = answer.optJSONArray("adInfos");
            for (int i = ads == null ? -1 : ads.length() - 1; i >= 0; i--) {
                if (id.equals(ads.getJSONObject(i).optString("uniqueId"))) {
                    visit.visit(ads, i);
                }
            }
        }
    }

    private interface AdVisitor {
        void visit(JSONArray ads, int index) throws JSONException;
    }

    private static RemoteException remote(JSONException e) {
        return new RemoteException(e.getMessage());
    }

    private final IAdvertService.Stub binder = new IAdvertService.Stub() {

        @Override
        public String getAdViewDataEntry(String placeId) {
            JSONObject answer = answers.get(placeId);
            return answer == null ? null : answer.toString();
        }

        @Override
        public void startLoadAd(String placeId, int count) throws RemoteException {
            String answer = null;
            String failure = null;
            try {
                JSONObject held = answers.get(placeId);
                if (held == null) {
                    failure = new JSONObject().put("placeId", placeId).put("msg", "no ad").toString();
                } else {
                    JSONObject copy = new JSONObject(held.toString());
                    JSONArray ads = copy.optJSONArray("adInfos");
                    JSONArray first = new JSONArray();
                    for (int i = 0; ads != null && i < ads.length() && i < count; i++) {
                        first.put(ads.get(i));
                    }
                    answer = copy.put("adInfos", first).toString();
                }
            } catch (JSONException e) {
                throw remote(e);
            }
            int n = callbacks.beginBroadcast();
            try {
                for (int i = 0; i < n; i++) {
                    if (answer != null) {
                        callbacks.getBroadcastItem(i).onSuccessed(placeId, answer);
                    } else {
                        callbacks.getBroadcastItem(i).onFailed(placeId, failure);
                    }
                }
            } finally {
                callbacks.finishBroadcast();
            }
            if (answer != null) {
                sendBroadcast(new Intent(ACTION_LOAD_SUCCESS).putExtra("status", 200).putExtra("response", answer));
            }
        }

        @Override
        public void onReportAdClick(String id) {
            reports.add("click " + id);
        }

        @Override
        public void onReportUnLikeAd(String id) throws RemoteException {
            reports.add("unlike " + id);
            drop(id);
        }

        @Override
        public void onReportAdImp(String ids, int count) {
            reports.add("imp " + ids + " " + count);
        }

        @Override
        public void onUpdateAdImp(String ids, final int count) throws RemoteException {
            reports.add("update " + ids + " " + count);
            try {
                forAd(ids, (ads, index) -> ads.getJSONObject(index).put("imp", String.valueOf(count)));
            } catch (JSONException e) {
                throw remote(e);
            }
        }

        @Override
        public void onMarkFinishAd(String id) throws RemoteException {
            reports.add("finish " + id);
            drop(id);
        }

        private void drop(String id) throws RemoteException {
            try {
                forAd(id, JSONArray::remove);
            } catch (JSONException e) {
                throw remote(e);
            }
        }

        @Override
        public String getAppOutgivingInfo(List<String> packageNames, int count) throws RemoteException {
            JSONArray apps = new JSONArray();
            try {
                for (JSONObject answer : answers.values()) {
                    JSONArray held = answer.optJSONArray("appInfos");
                    for (int i = 0; held != null && i < held.length() && apps.length() < count; i++) {
                        JSONObject app = held.getJSONObject(i);
                        if (!packageNames.contains(app.optString("packageName"))) {
                            apps.put(app);
                        }
                    }
                }
            } catch (JSONException e) {
                throw remote(e);
            }
            return apps.toString();
        }

        @Override
        public boolean registeAdCallback(IAdCallBack callback) {
            return callbacks.register(callback);
        }

        @Override
        public boolean unregisterAdCallback(IAdCallBack callback) {
            return callbacks.unregister(callback);
        }
    };
}
