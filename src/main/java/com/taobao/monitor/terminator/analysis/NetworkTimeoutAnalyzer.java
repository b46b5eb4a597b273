/*
 * Collects URLs of network requests logged well before the analyzer was created and not answered
 * since, then reports one of them at random as URLTimeout. The reference time is fixed in the
 * constructor, collect adds or removes paths as REQUEST and RESPONSE events arrive, and
 * buildReasons reads the set without clearing it.
 */
package com.taobao.monitor.terminator.analysis;

import android.os.SystemClock;
import android.text.TextUtils;

import com.taobao.monitor.terminator.impl.Reasons;
import com.taobao.monitor.terminator.impl.StageElement;
import com.taobao.monitor.terminator.utils.WebPathUtils;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Random;

public class NetworkTimeoutAnalyzer implements IntelligentAnalyzer {

    public final HashSet<String> timeoutUrls = new HashSet<String>();
    public final long startTime;

    public NetworkTimeoutAnalyzer() {
        startTime = SystemClock.uptimeMillis();
    }

    @Override
    public final void collect(StageElement element) {
        if(!"NETWORK".equals(element.stage)){
            return;
        }
        Map<String, Object> params = element.params;
        Object uurl = null;
        String result = null;
        if (params != null) {
            // The url comes from url, then innerUrl, then apmUrl; a non-String value leaves result
            // null.
            if ((uurl = params.get("url")) == null) {
                uurl = params.get("innerUrl");
            }
            if (uurl == null) {
                uurl = params.get("apmUrl");
            }
            if(uurl instanceof String){
                result =(String)uurl ;
            }
        }

        String url = WebPathUtils.toPath(result);
        String type = element.event;
        if(type==null){
            return;
        }
        // Elements with no event or a null path are ignored, and paths ending in png, jpg, jpeg,
        // gif, heic or webp are skipped below, while an empty path is still counted.
        if(url==null){
            return;
        }
        // 图片请求不参与超时统计
        if (TextUtils.isEmpty(url) || !(url.endsWith("png") || url.endsWith("jpg") || url.endsWith("jpeg")
                || url.endsWith("gif") || url.endsWith("heic") || url.endsWith("webp"))) {
            // Event types are matched by suffix.
            if (type.endsWith("REQUEST")) {
                // A request counts only if it was logged more than 5000 ms before startTime: with
                // startTime 20000, a request at 14000 gives 6000 and is added, while one at 16000
                // gives 4000 and is not.
                if (startTime - element.uptimeMillis > 5000) {
                    timeoutUrls.add(url);
                }
            } else if (type.endsWith("RESPONSE")) {
                // A response removes its path whatever its timing, but a response that comes
                // before its request leaves the later request in the set.
                timeoutUrls.remove(url);
            }
        }
    }

    @Override
    public final Reasons buildReasons() {
        Random random = new Random();
        HashMap<String, String> reasons = new HashMap<>();
        Object[] array = timeoutUrls.toArray();
        int length = array.length;
        if (length > 0) {
            reasons.put("URLTimeout", (String) array[random.nextInt(length)]);
        } else {
            reasons.put("URLTimeout", "NONE");
        }
        HashMap<String, Object> ext = null;
        // The second map holds the live set itself and is null when the set is empty.
        if (timeoutUrls.size() > 0) {
            ext = new HashMap<>();
            ext.put("URLTimeout", timeoutUrls);
        }
        return new Reasons(reasons, ext);
    }

    @Override
    public final void reset() {

    }

    @Override
    public final void release() {

    }
}
