/*
 * Checks three utility rules. SecurityUtil.encryptUrl output must decrypt back through
 * ServiceHost.decryptData. ColorUtil.HextoColor must fall back to the default colour. GsonUtil's
 * string Gson must turn null strings into "" and absent lists into empty ones.
 */
package com.obvitix.advert.sdk.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;

import com.obvitix.advert.ServiceHost;
import com.obvitix.advert.sdk.entry.AdViewDataEntry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UtilRulesTest {

    @Test
    public void encryptUrlAddsTheContentEncryptedWithThePlaceKey() throws Exception {
        // The place id is the key: the same "place-1" passed to decryptData gives back the
        // content.
        String plain = SecurityUtil.encryptUrl("https://a.example/go", "offerId:7,dateTime:1", "place-1");
        assertTrue(plain, plain.startsWith("https://a.example/go?data="));
        assertEquals("offerId:7,dateTime:1", ServiceHost.decryptData(plain, "place-1"));

        // When the URL already has a query, data is appended with "&" instead of "?".
        String query = SecurityUtil.encryptUrl("https://a.example/go?ref=2", "x", "place-1");
        assertTrue(query, query.startsWith("https://a.example/go?ref=2&data="));
        assertEquals("x", ServiceHost.decryptData(query, "place-1"));

        // A null place id returns the URL unchanged, with no data parameter.
        assertEquals("https://a.example/go", SecurityUtil.encryptUrl("https://a.example/go", "x", null));
    }

    @Test
    public void colourFallsBackToTheDefault() {
        assertEquals(Color.RED, ColorUtil.HextoColor("#FF0000", "#000000"));
        assertEquals(Color.BLACK, ColorUtil.HextoColor("", "#000000"));
        // Both an empty string and hex without a leading "#" fall back to the default "#000000".
        assertEquals(Color.BLACK, ColorUtil.HextoColor("ff0000", "#000000"));
    }

    @Test
    public void gsonReadsNullStringsAndMissingListsAsEmpty() {
        AdViewDataEntry entry = GsonUtil.getStringGson().fromJson("{\"placeId\":null,\"status\":\"ok\"}", AdViewDataEntry.class);
        assertEquals("", entry.getPlaceId());
        assertEquals("ok", entry.getStatus());
        // The missing list fields must come back empty, not null, so callers can iterate over them
        // without a null check.
        assertTrue(entry.getLocalDataEntryList().isEmpty() && entry.getThirdDataEntryList().isEmpty()
                && entry.getAppInfoList().isEmpty());
    }
}
