/*
 * Builds and runs one Elasticsearch aggregation query against a fixed index, grouping documents by
 * the xzqdm.keyword term and summing six area fields inside each group, then flattens the returned
 * buckets into a list of string maps. getStatisticsTotalAreas escapes and validates its two
 * arguments, substitutes them into a JSON template, and POSTs it through the shared RestClient. It
 * then hands the response body to dealJsonData, which walks aggregations.mjtj.buckets. The client
 * comes from Spring injection or from setRestClient and must be set before any query runs.
 */
package cn.syvatec.gtcc.gis.data.search.service.impl;

import cn.syvatec.gtcc.gis.data.search.service.intf.StatisticsService;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.entity.ContentType;
import org.apache.http.nio.entity.NStringEntity;
import org.apache.http.util.EntityUtils;
import org.elasticsearch.client.Response;
import org.elasticsearch.client.RestClient;
import org.springframework.beans.factory.annotation.Autowired;

public class StatisticsServiceImpl implements StatisticsService {

    @Autowired
    private RestClient restClient;


    /**
     * An immutable empty map passed as the request parameters, so the search request carries no
     * query-string options.
     */
    private final Map<String, String> emptyParamsMap = Collections.emptyMap();

    @Override
    public List<Map<String, String>> getStatisticsTotalAreas(String include, String size) {
        // Setting size to 0 suppresses hits, so the response holds only the aggregation. The terms
        // include value filters bucket keys by Elasticsearch's pattern syntax, and size caps how
        // many buckets come back.
        String value = "{\n" +
                "    \"size\": 0,\n" +
                "    \"aggs\" : {\n" +
                "        \"mjtj\" : {\n" +
                "            \"terms\" : {\n" +
                "                \"field\" : \"xzqdm.keyword\",\n" +
                "                \"include\": \"${include}\",\n" +
                "                \"size\":${size}\n" +
                "            },\n" +
                "            \"aggs\": {\n" +
                "                \"jsydmj\": {\n" +
                "                    \"sum\": {\n" +
                "                        \"field\": \"jsydmj\"\n" +
                "                    }\n" +
                "                },\n" +
                "                \"gdmj\": {\n" +
                "                    \"sum\": {\n" +
                "                        \"field\": \"gdmj\"\n" +
                "                    }\n" +
                "                },\n" +
                "\t\t\t\t\"bpzmj\": {\n" +
                "                    \"sum\": {\n" +
                "                        \"field\": \"bpzmj\"\n" +
                "                    }\n" +
                "                },\n" +
                "\t\t\t\t\"jbntmj\": {\n" +
                "                    \"sum\": {\n" +
                "                        \"field\": \"jbntmj\"\n" +
                "                    }\n" +
                "                },\n" +
                "\t\t\t\t\"nydmj\": {\n" +
                "                    \"sum\": {\n" +
                "                        \"field\": \"nydmj\"\n" +
                "                    }\n" +
                "                },\n" +
                "\t\t\t\t\"wlydmj\": {\n" +
                "                    \"sum\": {\n" +
                "                        \"field\": \"wlydmj\"\n" +
                "                    }\n" +
                "                }\n" +
                "            }\n" +
                "        }\n" +
                "    }\n" +
                "}";
        // 参数转义/校验后再拼入查询语句，防止改写查询结构
        String safeInclude = include.replace("\\", "\\\\").replace("\"", "\\\"");
        // Size must parse as an int after trimming, so " 20 " becomes "20". A non-numeric value
        // throws NumberFormatException before any request is sent, which keeps raw text out of the
        // unquoted size slot.
        String safeSize = String.valueOf(Integer.parseInt(size.trim()));
        // Backslashes are doubled before quotes are escaped, so a quote in include becomes \" and
        // stays inside the JSON string instead of closing it.
        value = value.replace("${include}", safeInclude).replace("${size}", safeSize);
        String json = "";
        HttpEntity entity = new NStringEntity(value, ContentType.APPLICATION_JSON);
        try {
            String method = "POST";
            String path = "/index-zhjg-jsydbp-pc/_search";
            // Uses the low-level client's method, path, params and entity overload, and the
            // response body is read fully into a string.
            Response response = restClient.performRequest(method, path, emptyParamsMap, entity);


            json = EntityUtils.toString(response.getEntity());
            dealJsonData(json);

        } catch (IOException e) {
            // When the request throws IOException, json stays empty and that empty string is still
            // passed to dealJsonData on return.
            e.printStackTrace();
        }

        return dealJsonData(json);
    }


    private List<Map<String, String>> dealJsonData(String json) {
        String jsont = json.replaceAll("/n", "");
        List<Map<String, String>> datas = new ArrayList<Map<String, String>>();

        JSONObject jsonObject = JSON.parseObject(jsont);

        // Navigates aggregations, then the mjtj terms aggregation, then its buckets array. There
        // is one bucket per distinct xzqdm.keyword value that the include pattern and size allow.
        JSONObject t = (JSONObject) jsonObject.get("aggregations");
        JSONObject tt = (JSONObject) t.get("mjtj");
        JSONArray ttt = (JSONArray) tt.get("buckets");
        List<JSONObject> arr = ttt.toJavaList(JSONObject.class);
        for (JSONObject detail : arr) {
            Map<String, String> vue = new HashMap<String, String>();
            // The bucket key, which is the grouped xzqdm.keyword value, is stored under the map
            // key "xzjdm".
            vue.put("xzjdm", detail.get("key").toString());
            // Each sum sub-aggregation is an object such as {"value":12.5}. It is re-parsed and
            // its value kept as text, so 12.5 becomes "12.5".
            vue.put("nydmj", JSON.parseObject(detail.get("nydmj").toString()).get("value").toString());
            vue.put("gdmj", JSON.parseObject(detail.get("gdmj").toString()).get("value").toString());
            vue.put("bpzmj", JSON.parseObject(detail.get("bpzmj").toString()).get("value").toString());
            vue.put("jbntmj", JSON.parseObject(detail.get("jbntmj").toString()).get("value").toString());
            vue.put("wlydmj", JSON.parseObject(detail.get("wlydmj").toString()).get("value").toString());
            vue.put("jsydmj", JSON.parseObject(detail.get("jsydmj").toString()).get("value").toString());
            datas.add(vue);
        }
        return datas;
    }


    public RestClient getRestClient() {
        return restClient;
    }

    /**
     * Allows the client to be supplied directly when the class is not managed by Spring.
     */
    public void setRestClient(RestClient restClient) {
        this.restClient = restClient;
    }

    public Map<String, String> getEmptyParamsMap() {
        return emptyParamsMap;
    }
}
