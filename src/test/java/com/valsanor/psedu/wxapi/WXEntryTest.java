/*
 * Builds WXEntryActivity directly with the request-type and ext-info extras it reads, then checks
 * what it starts or toasts. A "launch" request starts MainActivity. A "show" request toasts the
 * ext-info text only when there is one.
 */
package com.valsanor.psedu.wxapi;

import android.content.Intent;

import com.valsanor.psedu.main.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.sharesdk.wechat.utils.WechatHandlerActivity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The WeChat entry. */
@RunWith(RobolectricTestRunner.class)
public class WXEntryTest {

    /**
     * A null extInfo still puts the key, with a null value, so "show" sees no ext-info.
     */
    static WXEntryActivity open(String type, String extInfo) {
        Intent intent = new Intent().putExtra(WechatHandlerActivity.EXTRA_REQ_TYPE, type)
                .putExtra(WechatHandlerActivity.EXTRA_EXT_INFO, extInfo);
        return Robolectric.buildActivity(WXEntryActivity.class, intent).setup().get();
    }

    @Test
    public void launchStartsTheAppAndShowToastsExtInfo() {
        Intent next = shadowOf(open("launch", null)).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        open("show", null); // no app-extend object: ignored
        assertNull(ShadowToast.getLatestToast());
        open("show", "from-wechat-42");
        assertEquals("from-wechat-42", ShadowToast.getTextOfLatestToast());
    }
}
