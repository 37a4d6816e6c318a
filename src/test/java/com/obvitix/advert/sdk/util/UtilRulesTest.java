package com.obvitix.advert.sdk.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.net.Uri;
import android.util.Base64;

import com.obvitix.advert.sdk.entry.AdViewDataEntry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

@RunWith(RobolectricTestRunner.class)
public class UtilRulesTest {

    /** Decrypts the data parameter of an encrypted url with the place's key. */
    static String decryptData(String url, String placeId) throws Exception {
        byte[] key = MessageDigest.getInstance("MD5").digest(placeId.getBytes(StandardCharsets.UTF_8));
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"));
        byte[] data = Base64.decode(Uri.parse(url).getQueryParameter("data"), Base64.URL_SAFE);
        return new String(cipher.doFinal(data), StandardCharsets.UTF_8);
    }

    @Test
    public void encryptUrlAddsTheContentEncryptedWithThePlaceKey() throws Exception {
        String plain = SecurityUtil.encryptUrl("https://a.example/go", "offerId:7,dateTime:1", "place-1");
        assertTrue(plain, plain.startsWith("https://a.example/go?data="));
        assertEquals("offerId:7,dateTime:1", decryptData(plain, "place-1"));

        String query = SecurityUtil.encryptUrl("https://a.example/go?ref=2", "x", "place-1");
        assertTrue(query, query.startsWith("https://a.example/go?ref=2&data="));
        assertEquals("x", decryptData(query, "place-1"));

        assertEquals("https://a.example/go", SecurityUtil.encryptUrl("https://a.example/go", "x", null));
    }

    @Test
    public void colourFallsBackToTheDefault() {
        assertEquals(Color.RED, ColorUtil.HextoColor("#FF0000", "#000000"));
        assertEquals(Color.BLACK, ColorUtil.HextoColor("", "#000000"));
        assertEquals(Color.BLACK, ColorUtil.HextoColor("ff0000", "#000000"));
    }

    @Test
    public void gsonReadsNullStringsAsEmpty() {
        AdViewDataEntry entry = GsonUtil.getStringGson().fromJson("{\"placeId\":null,\"status\":\"ok\"}", AdViewDataEntry.class);
        assertEquals("", entry.getPlaceId());
        assertEquals("ok", entry.getStatus());
    }
}
