// The icon-font site that the debug tool's icon font page reads (host www.iconfont.cn, mapped to
// the backend stand-in in tests): one user with one project of icons and its font file.
//   GET open/user/myprojects.json   {guid} -> {code:200, data:{corpProjects:[{id, name, guid}], ownProjects:[], delProjects:[]}}
//   GET open/project/detail.json    {pid}  -> {code:200, data:{project:{name, prefix, font_family}, icons:[{id, name, font_class, unicode}], font:{ttf_file}}}
//   GET open/project/detailByGuid.json {guid} -> the same; an unknown project gives {code:404, data:null}
//   GET open/font/<pid>.ttf         the project's font file
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

final class IconFontSite {
    static final String PID = "3001";
    static final String GUID = "merchant-icons";

    /** The answer's body for an open/ path, or null when there is no such file. */
    byte[] answer(String path, JSONObject p) throws Exception {
        if (path.equals("open/font/" + PID + ".ttf")) {
            // Every request for this font path gets the same fixed bytes, the UTF-8 text
            // "ttf-font-bytes", in this stub, not a TrueType font file that a real .ttf download
            // would hold.
            return "ttf-font-bytes".getBytes(StandardCharsets.UTF_8);
        }
        JSONObject data = null;
        if (path.equals("open/user/myprojects.json")) {
            data = new JSONObject().put("corpProjects", new JSONArray().put(new JSONObject().put("id", PID).put("name", "Merchant icons").put("guid", GUID)))
                    .put("ownProjects", new JSONArray()).put("delProjects", new JSONArray());
        } else if ((path.equals("open/project/detail.json") && PID.equals(p.optString("pid")))
                || (path.equals("open/project/detailByGuid.json") && GUID.equals(p.optString("guid")))) {
            data = new JSONObject()
                    .put("project", new JSONObject().put("name", "Merchant icons").put("prefix", "icon-").put("font_family", "iconfont"))
                    .put("icons", new JSONArray()
                            .put(new JSONObject().put("id", "1").put("name", "back").put("font_class", "back").put("unicode", 0xe601))
                            .put(new JSONObject().put("id", "2").put("name", "share").put("font_class", "share").put("unicode", 0xe602)))
                    .put("font", new JSONObject().put("ttf_file", "//www.iconfont.cn/open/font/" + PID + ".ttf"));
        } else if (!path.startsWith("open/project/")) {
            return null;
        }
        return new JSONObject().put("code", data == null ? 404 : 200).put("data", data == null ? JSONObject.NULL : data)
                .toString().getBytes(StandardCharsets.UTF_8);
    }
}
