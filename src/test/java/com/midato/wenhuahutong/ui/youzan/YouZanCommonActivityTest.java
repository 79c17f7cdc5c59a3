package com.midato.wenhuahutong.ui.youzan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.midato.wenhuahutong.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J088 the YouZan shop page, as far as its code goes: it hosts the shop fragment for a url. */
@RunWith(RobolectricTestRunner.class)
public class YouZanCommonActivityTest {
    @Test
    public void pageHostsTheShopFragmentForItsUrlAndClosesWithoutOne() {
        YouZanCommonActivity page = Robolectric.buildActivity(YouZanCommonActivity.class,
                new Intent().putExtra("url", "https://shop.example/").putExtra("title", "书画商城")).setup().get();
        assertEquals("书画商城", ((TextView) page.findViewById(R.id.tool_bar_title)).getText().toString());
        YouZanFragment shop = (YouZanFragment) page.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        assertEquals("https://shop.example/", shop.getArguments().getString("url"));

        YouZanCommonActivity empty = Robolectric.buildActivity(YouZanCommonActivity.class, new Intent()).setup().get();
        assertTrue(empty.isFinishing());
    }
}
