/*
 * Checks that refusing the storage permission MainActivity asks for at start lays an AlertBanner
 * over the content, and that granting it shows nothing. The banner is found by position: it is the
 * content view's second child, and its two TextViews hold the title and then the message.
 */
package com.evvezo.smartschool.sagarenglish;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

public class AlertBannerTest extends ServerTestBase {

    @Test
    public void refusedStoragePermissionShowsBanner() {
        MainActivity a = startMain();
        // The first permission MainActivity requests is WRITE_EXTERNAL_STORAGE; its request code
        // is fed back below.
        ShadowActivity.PermissionsRequest asked = shadowOf(a).getLastRequestedPermission();
        assertEquals("android.permission.WRITE_EXTERNAL_STORAGE", asked.requestedPermissions[0]);
        ViewGroup content = (ViewGroup) a.findViewById(android.R.id.content);
        a.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        // After a grant, the content view still holds only the activity's own layout.
        assertEquals(1, content.getChildCount());
        // The same request, refused this time, is what adds the banner.
        a.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(2, content.getChildCount());
        // Read straight after the refusal, within the DURATION_MILLIS that AlertBanner keeps the
        // banner before removing it.
        ViewGroup banner = (ViewGroup) content.getChildAt(1);
        assertEquals("School Parents", ((TextView) banner.getChildAt(0)).getText().toString());
        assertEquals(a.getString(R.string.write_permission_not_enabled),
                ((TextView) banner.getChildAt(1)).getText().toString());
        // AlertBanner.setBackgroundColorRes sets a plain colour, so the background is a
        // ColorDrawable whose colour can be compared directly.
        assertEquals(a.getResources().getColor(R.color.light_pink), ((ColorDrawable) banner.getBackground()).getColor());
    }
}
