/*
 * Starts the activity under Robolectric and checks that its web view loads localhost and that the
 * bridge's local server answers a request for the root page.
 */
package com.galmetix.app;

import static org.junit.Assert.*;
import static org.mockito.Mockito.*;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.webkit.WebResourceRequest;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void servesTheBundledWebApp() {
        // setup() runs the activity through create, start and resume, so the bridge exists.
        var bridge = Robolectric.buildActivity(MainActivity.class).setup().get().getBridge();
        String url = shadowOf(bridge.getWebView()).getLastLoadedUrl();
        assertEquals("http://localhost", url);
        WebResourceRequest page = mock(WebResourceRequest.class);
        when(page.getUrl()).thenReturn(Uri.parse(url + "/"));
        // A non-null response means the local server served the page itself.
        assertNotNull(bridge.getLocalServer().shouldInterceptRequest(page));
    }
}
