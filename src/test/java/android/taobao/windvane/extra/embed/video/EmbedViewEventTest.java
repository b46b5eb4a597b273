/*
 * Checks the embed view event helper by capturing what it fires on a web view whose fireEvent is
 * overridden to record the event name and data instead of dispatching them.
 */
package android.taobao.windvane.extra.embed.video;

import static org.junit.Assert.assertEquals;

import android.taobao.windvane.webview.IWVWebView;
import android.taobao.windvane.webview.WVWebView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EmbedViewEventTest {

    @Test
    public void firesEmbedViewEventWithParamsOrEmptyObject() {
        final List<String> fired = new ArrayList<>();
        IWVWebView webView = new WVWebView(RuntimeEnvironment.getApplication()) {
            @Override
            public void fireEvent(String name, String data) {
                fired.add(name + " " + data);
            }
        };
        EmbedViewEvent.firevent(webView, "b1", "play", "{\"t\":1}");
        // A null params string must come out as an empty JSON object, not as null.
        EmbedViewEvent.firevent(webView, "b2", "pause", null);
        // The expected text pins key order as well: eventType, bridgeId, then params, all wrapped
        // under param.
        assertEquals("embedviewevent {\"param\":{\"eventType\":\"play\",\"bridgeId\":\"b1\",\"params\":{\"t\":1}}}", fired.get(0));
        assertEquals("embedviewevent {\"param\":{\"eventType\":\"pause\",\"bridgeId\":\"b2\",\"params\":{}}}", fired.get(1));
    }
}
