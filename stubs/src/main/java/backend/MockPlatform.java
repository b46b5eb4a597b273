// The debug tool's mock platform behind the backend stand-in (hosts mock-daily.example and
// mock-online.example): businesses ("tasks", grouped by subCategory "role/module") and the mock
// cases stored under them, in memory. Answers are {"success":true,"data":..}; a case's
// responseContent goes out URL-encoded and its request parameters as apiParams [{key,value}]
// (uploaded as "key*String*value#...").
//   GET  mock/getAllCases    {start, pageSize, authorName, subCategory} -> {pageSizeNum, totalPageNum, taskList:[business]}
//   GET  mock/getMockByCases {caseId (a business id)} -> {mockSettingVOs:[case]}
//   GET  mock/getMockCases   {mockCaseIds "1,2"} -> {mockSettingVOs:[case]}
//   GET  mock/getAllMock     {mockName, apiName, mockid} (contains; empty matches all) -> {taskList:[case]}
//   POST mock/saveCases      form {mockId (empty = new), taskId, apiName, apiVersion, mockName, mockDesc,
//                            requestParams, responseContent, authorName4Mock} -> the case id
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentSkipListMap;
import java.util.concurrent.atomic.AtomicInteger;

final class MockPlatform {
    private final AtomicInteger nextBusinessId = new AtomicInteger(1);
    private final AtomicInteger nextCaseId = new AtomicInteger(1001);
    private final Map<Integer, JSONObject> businesses = new ConcurrentSkipListMap<>();
    private final Map<Integer, JSONObject> cases = new ConcurrentSkipListMap<>();

    MockPlatform() {
        addBusiness("Demo home", "merchant", "Merchant/Home", "system");
    }

    int addBusiness(String name, String category, String subCategory, String author) {
        int id = nextBusinessId.getAndIncrement();
        try {
            businesses.put(id, new JSONObject().put("id", id).put("name", name).put("category", category)
                    .put("subCategory", subCategory).put("author", author).put("desc", name)
                    .put("isDeleted", false).put("isValid", true));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return id;
    }

    /** The answer's data for a mock/ path, or throws IllegalArgumentException for an unknown path. */
    Object answer(String path, JSONObject p) throws Exception {
        switch (path) {
            case "mock/getAllCases": {
                String author = p.optString("authorName"), sub = p.optString("subCategory");
                JSONArray list = new JSONArray();
                for (JSONObject b : businesses.values()) {
                    if ((author.isEmpty() || author.equals(b.optString("author")))
                            && (sub.isEmpty() || b.optString("subCategory").startsWith(sub))) {
                        list.put(b);
                    }
                }
                int pageSize = Math.max(1, p.optInt("pageSize", 1000));
                int start = Math.max(1, p.optInt("start", 1));
                JSONArray page = new JSONArray();
                for (int i = (start - 1) * pageSize; i < Math.min(list.length(), start * pageSize); i++) {
                    page.put(list.get(i));
                }
                return new JSONObject().put("pageSizeNum", pageSize)
                        .put("totalPageNum", (list.length() + pageSize - 1) / pageSize).put("taskList", page);
            }
            case "mock/getMockByCases": {
                int business = p.optInt("caseId", -1);
                List<JSONObject> found = new ArrayList<>();
                for (JSONObject c : cases.values()) {
                    if (c.optInt("taskId") == business) {
                        found.add(c);
                    }
                }
                return new JSONObject().put("mockSettingVOs", out(found));
            }
            case "mock/getMockCases": {
                List<JSONObject> found = new ArrayList<>();
                for (String id : p.optString("mockCaseIds").split(",")) {
                    JSONObject c = id.trim().matches("\\d+") ? cases.get(Integer.parseInt(id.trim())) : null;
                    if (c != null) {
                        found.add(c);
                    }
                }
                return new JSONObject().put("mockSettingVOs", out(found));
            }
            case "mock/getAllMock": {
                List<JSONObject> found = new ArrayList<>();
                for (JSONObject c : cases.values()) {
                    if (c.optString("mockName").contains(p.optString("mockName"))
                            && c.optString("apiName").contains(p.optString("apiName"))
                            && String.valueOf(c.optInt("id")).contains(p.optString("mockid"))) {
                        found.add(c);
                    }
                }
                return new JSONObject().put("taskList", out(found));
            }
            case "mock/saveCases":
                return String.valueOf(save(p));
            default:
                throw new IllegalArgumentException("no such api: " + path);
        }
    }

    private int save(JSONObject p) throws Exception {
        int taskId = p.optInt("taskId", -1);
        if (!businesses.containsKey(taskId)) {
            throw new IllegalStateException("no business " + p.optString("taskId"));
        }
        String apiName = p.optString("apiName").trim();
        if (apiName.isEmpty()) {
            throw new IllegalStateException("apiName is required");
        }
        String mockId = p.optString("mockId").trim();
        int id = mockId.matches("\\d+") && cases.containsKey(Integer.parseInt(mockId))
                ? Integer.parseInt(mockId) : nextCaseId.getAndIncrement();
        JSONArray params = new JSONArray();
        for (String entry : p.optString("requestParams").split("#")) {
            int at = entry.indexOf("*String*");
            if (at > 0) {
                params.put(new JSONObject().put("key", entry.substring(0, at)).put("value", entry.substring(at + 8)));
            }
        }
        cases.put(id, new JSONObject().put("id", id).put("taskId", taskId).put("apiName", apiName)
                .put("apiVersion", p.optString("apiVersion")).put("mockName", p.optString("mockName"))
                .put("mockDesc", p.optString("mockDesc")).put("author", p.optString("authorName4Mock"))
                .put("responseContent", p.optString("responseContent")).put("apiParams", params));
        return id;
    }

    private static JSONArray out(List<JSONObject> found) throws Exception {
        JSONArray list = new JSONArray();
        for (JSONObject c : found) {
            JSONObject copy = new JSONObject(c.toString());
            copy.put("responseContent", URLEncoder.encode(c.optString("responseContent"), StandardCharsets.UTF_8));
            list.put(copy);
        }
        return list;
    }
}
