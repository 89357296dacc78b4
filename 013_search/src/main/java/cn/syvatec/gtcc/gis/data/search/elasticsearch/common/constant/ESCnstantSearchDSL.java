/*
 * Holds a search request template that returns no documents (size 0). Instead it groups matches by
 * xzqdm.keyword terms and sums six numeric fields per group: jsydmj, gdmj, bpzmj, jbntmj, nydmj
 * and wlydmj.
 */
package cn.syvatec.gtcc.gis.data.search.elasticsearch.common.constant;

public class ESCnstantSearchDSL {

    /**
     * The ${include} and ${size} tokens are not valid JSON as they stand, so the caller must
     * replace them before sending. ${include} sets the terms include filter and ${size} a terms
     * size value. Results come back under aggregations.mjtj.buckets, with each sum keyed by its
     * field name inside a bucket.
     */
    public static final String aggrs = "{\n" +
            "    \"size\": 0,\n" +
            "    \"aggs\" : {\n" +
            "        \"mjtj\" : {\n" +
            "            \"terms\" : {\n" +
            "                \"field\" : \"xzqdm.keyword\",\n" +
            "                \"size\": 10000,\n" +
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

}
