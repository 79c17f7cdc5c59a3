/*
 * Runs YouZanCommonActivity through Robolectric's create, start and resume steps twice. The first
 * run passes url and title extras and checks the toolbar title and the address the hosted
 * fragment's WebView was asked to load. The second run passes an empty intent and checks that the
 * activity finishes itself.
 */
package com.midato.wenhuahutong.ui.youzan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.midato.wenhuahutong.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J088 the YouZan shop page: it shows the page of its url under its title. */
@RunWith(RobolectricTestRunner.class)
public class YouZanCommonActivityTest {
    @Test
    public void pageShowsItsUrlInAWebViewAndClosesWithoutOne() {
        YouZanCommonActivity page = Robolectric.buildActivity(YouZanCommonActivity.class,
                new Intent().putExtra("url", "https://shop.example/").putExtra("title", "书画商城")).setup().get();
        assertEquals("书画商城", ((TextView) page.findViewById(R.id.tool_bar_title)).getText().toString());
        // The cast assumes the fragment's root view is the WebView itself, so this breaks if the
        // fragment wraps it in another layout.
        YouZanFragment shop = (YouZanFragment) page.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        assertEquals("https://shop.example/", shadowOf((WebView) shop.getView()).getLastLoadedUrl());

        YouZanCommonActivity empty = Robolectric.buildActivity(YouZanCommonActivity.class, new Intent()).setup().get();
        // isFinishing turns true once finish() is called, so this passes only if setup ends the
        // activity when the intent carries neither extra.
        assertTrue(empty.isFinishing());
    }
}
