/*
 * Pins the exact output of the static formatting, parsing and input-check helpers with fixed
 * inputs and expected strings, so any change to their rules fails here. The plain Application in
 * the config keeps Robolectric from starting the app's own Application class.
 */
package com.midato.wenhuahutong.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Formatting and input rules the login, shop, auction and works screens rest on. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class FormatAndValidationTest {

    @Test
    public void pricesCountsAndDurations() {
        // The amount is in hundredths: 12345 gives 123.45, and even a whole 100 keeps two
        // decimals.
        assertEquals("123.45", CommonUtils.formatAmount(12345));
        assertEquals("1.00", CommonUtils.formatAmount(100));
        assertEquals("9999", AppUtils.formatCount(9999));
        // Above 9999 counts switch to units of 万: 12345 / 10000 shows one decimal as 1.2, and
        // 20000 drops the .0.
        assertEquals("1.2万", AppUtils.formatCount(12345));
        assertEquals("2万", AppUtils.formatCount(20000));
        assertEquals("99+", AppUtils.formatBadgeCount(120));
        // Seconds split into units: 90061 = 86400 + 3600 + 60 + 1, one of each.
        assertEquals("1天1小时1分1秒", AppUtils.formatDuration(90061));
        assertEquals("01:15", TimeUtils.formatDuration(75));
        // An hour field appears only when there are hours: 3675 = 3600 + 60 + 15 gives 1:01:15,
        // while 75 above stays mm:ss.
        assertEquals("1:01:15", TimeUtils.formatDuration(3675));
        // 899 s = 14 × 60 + 59.
        assertEquals("14分59秒", TimeUtils.formatCountDown(899));
        // 1 maps to 周一, 3 to 周三 and 7 to 周日, so the week starts on Monday and the list keeps its
        // order.
        assertEquals("周一,周三,周日", AppUtils.formatNumberList("1,3,7"));
    }

    @Test
    public void timestampsInSecondsOrMillis() {
        long now = System.currentTimeMillis();
        // formatTime takes seconds or milliseconds: now / 1000 is seconds, the next line passes
        // milliseconds.
        assertEquals("刚刚", TimeUtils.formatTime(now / 1000));
        assertEquals("5分钟前", TimeUtils.formatTime(now - 5 * 60000L));
        // 1600000000 seconds and the same instant in milliseconds must give the same date.
        assertEquals(TimeUtils.format(1600000000L, "yyyy/MM/dd"), TimeUtils.format(1600000000000L, "yyyy/MM/dd"));
    }

    @Test
    public void loginAndRegisterInput() {
        assertTrue(AppUtils.isPhoneNumber("13800138000"));
        // A phone number needs a leading 1 and 11 digits; 10 digits fail.
        assertFalse(AppUtils.isPhoneNumber("23800138000"));
        assertFalse(AppUtils.isPhoneNumber("1380013800"));
        assertTrue(AppUtils.isValidCode("abc123"));
        // Codes pass at 6 characters and fail at 5 and at 21.
        assertFalse(AppUtils.isValidCode("abc12"));
        assertFalse(AppUtils.isValidCode("123456789012345678901"));
        assertTrue(AppUtils.isValidPassword("1234"));
        // Passwords are digits only; one letter fails.
        assertFalse(AppUtils.isValidPassword("12a4"));
        assertFalse(AppUtils.isNotEmpty("   "));
        // Expected is the lowercase hex SHA-256 digest of the input.
        assertEquals("8d969eef6ecad3c29a3a629280e686cf0c3f5d5a86aff3ca12020c923adc6c92",
                HashUtils.digestSha256("123456"));
    }

    @Test
    public void imageUrlsRegionsAndLinks() {
        String url = "https://img.example/w/abc_800x1200.jpg?x-oss-process=image/resize,w_300";
        // The resize query is dropped, leaving the full-size image address.
        assertEquals("https://img.example/w/abc_800x1200.jpg", AppUtils.removeThumbSuffix(url));
        assertArrayEquals(new int[]{800, 1200}, AppUtils.parseImageSize(url));
        // The size comes from the _800x1200 part of the name; without one it falls back to 1x1.
        // The ratio below is 1200 / 800 = 1.5.
        assertArrayEquals(new int[]{1, 1}, AppUtils.parseImageSize("https://img.example/a.jpg"));
        assertEquals(1.5f, AppUtils.getImageAspectRatio(url), 0.001f);
        assertEquals("深圳市", AppUtils.getSecondField("广东省,深圳市,南山区"));
        // The path after the link's action splits into its segments; an empty path gives null.
        assertArrayEquals(new String[]{"12", "楷书"}, AppUtils.parseQueryParams("mkd://publishPost/12/楷书"));
        assertNull(AppUtils.parseQueryParams("mkd://myWord/"));
        assertTrue(AppUtils.containsChinese("书"));
        assertFalse(AppUtils.containsChinese("a"));
    }
}
