package com.obvitix.advert;

import android.net.Uri;
import android.util.Base64;

import com.obvitix.advert.api.AdLoadManager;
import com.obvitix.advert.example.ExampleRun;
import com.obvitix.advert.sdk.policy.ServiceController;
import com.system.common.service.AdvertIntentService;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * The host's part in tests: binds the ad service stand-in as the example does. AdLoadManager is a
 * singleton and ServiceController keeps the service in a static field, so both are reset first:
 * every test gets a fresh manager and a service that is not yet connected.
 */
public final class ServiceHost {

    public static AdvertIntentService bind(String... answers) throws Exception {
        // The names must match the private static fields; after a rename, getDeclaredField throws
        // NoSuchFieldException here.
        setStatic(AdLoadManager.class, "instance");
        setStatic(ServiceController.class, "mAdService");
        AdvertIntentService service = ExampleRun.bindService();
        for (String answer : answers) {
            // Each answer goes through json(), so tests may write it with single quotes.
            service.putAds(json(answer));
        }
        return service;
    }

    /** JSON written with single quotes, for short answers in tests. */
    public static String json(String text) {
        // Every single quote becomes a double quote, including those inside values, so answers
        // cannot carry apostrophes.
        return text.replace('\'', '"');
    }

    /** Decrypts the data parameter of an encrypted url with the place's key. */
    public static String decryptData(String url, String placeId) throws Exception {
        byte[] key = MessageDigest.getInstance("MD5").digest(placeId.getBytes(StandardCharsets.UTF_8));
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"));
        // getQueryParameter returns the value URL-decoded, and URL_SAFE matches the encoding
        // encryptUrl uses.
        byte[] data = Base64.decode(Uri.parse(url).getQueryParameter("data"), Base64.URL_SAFE);
        return new String(cipher.doFinal(data), StandardCharsets.UTF_8);
    }

    private static void setStatic(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        // The target is null because the field is static; this leaves it null.
        field.set(null, null);
    }
}
