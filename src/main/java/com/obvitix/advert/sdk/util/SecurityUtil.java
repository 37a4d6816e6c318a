package com.obvitix.advert.sdk.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class SecurityUtil {

    /**
     * Adds the parameter data to targetUrl: content encrypted with AES, keyed by the MD5 digest of
     * the place id, in URL-safe Base64. Where the cipher fails, targetUrl is returned as it is.
     */
    public static String encryptUrl(String targetUrl, String content, String placeId) {
        try {
            // MD5 gives 16 bytes, so this is AES-128. ECB takes no IV, so the same content and
            // place id always give the same data.
            byte[] key = MessageDigest.getInstance("MD5").digest(placeId.getBytes(StandardCharsets.UTF_8));
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"));
            byte[] encrypted = cipher.doFinal(content.getBytes(StandardCharsets.UTF_8));
            // URL_SAFE and NO_WRAP keep '+', '/' and line breaks out of the value placed in the
            // query.
            String data = Base64.encodeToString(encrypted, Base64.URL_SAFE | Base64.NO_WRAP);
            return targetUrl + (targetUrl.contains("?") ? "&" : "?") + "data=" + data;
        } catch (Exception e) {
            Console.log.e("SecurityUtil", "encryptUrl failed:" + e);
            return targetUrl;
        }
    }
}
