/*
 * Runs attribute queries against a search index named by the caller, passing every remaining
 * request parameter to the client as a match term. A regionCode parameter is rewritten into the
 * index's REGION_CODE field only when the enable_split_index dictionary setting is true; otherwise
 * it is dropped. prepareCode turns a region code into the prefix used for that match.
 */
package cn.syvatec.gtcc.gis.resource.ui.web.rest;

import cn.syvatec.gtcc.domain.gis.esm.Feature;
import cn.syvatec.gtcc.domain.resource.metadata.Dict;
import cn.syvatec.gtcc.tddc.service.clients.gis.data.search.EsAttributeQueryClient;
import cn.syvatec.gtcc.clients.resource.DictClient;
import cn.syvatec.gtcc.Constant;
import cn.syvatec.gtcc.utils.Utils;

import java.util.Map;

import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@CrossOrigin
@RequestMapping(value = "/rest/index")
public class IndexQueryRestController {

    @Autowired
    EsAttributeQueryClient esAttributeQueryClient;

    @Autowired
    DictClient dictClient;

    /**
     * Request key for the target index, the caller's region key, the field name used in the index,
     * and the two-character suffix that prepareCode strips.
     */
    private final String INDEX = "index";
    private final String REGION_CODE = "regionCode";
    private final String INDEX_REGION_CODE = "REGION_CODE";
    private final String P_C_CODE = "00";

    @GetMapping("/attribute/query")
    Page<Feature> attrQuery(@RequestParam Map<String, String> params) {

        // Without an index parameter the handler returns null and no query is made.
        if (!params.containsKey(INDEX)) {
            return null;
        }

        String index = MapUtils.getString(params, INDEX);
        // index is removed so that it is not sent to the client as a field to match.
        params.remove(INDEX);

        //行政区划
        String regionCode = MapUtils.getString(params, REGION_CODE);

        Boolean enableSplitIndex;

        Dict dict = dictClient.findValueByKey("enable_split_index");
        // The setting is read on every request. Boolean.valueOf yields true only for "true" in any
        // letter case, so a missing entry, an empty value or any other text disables the rewrite.
        enableSplitIndex = dict != null && !StringUtils.isEmpty(dict.getValue()) ? Boolean.valueOf(dict.getValue()) : false;

        //索引拆分
        if (StringUtils.isNotEmpty(regionCode) && enableSplitIndex) {
            params.put(INDEX_REGION_CODE, prepareCode(regionCode));
        }

        // regionCode is always removed, whether or not it was rewritten, so it never reaches the
        // query under its own name.
        params.remove(REGION_CODE);
        Page<Feature> pager = esAttributeQueryClient.matchPhraseAndQuery(params, index);
        return pager;
    }

    /**
     * 获取匹配的regionCode
     * code为6位时，去掉末尾的"00"
     * code为9位时，需判断是市级还是县级
     *
     * @param regionCode
     * @return
     */
    private String prepareCode(String regionCode) {
        String temp = regionCode;

        if(regionCode.length() == 6){
            // Strips "00" pairs repeatedly from the end, e.g. "440300" becomes "4403" in one pass
            // and "440000" becomes "44" in two.
            while (temp.endsWith(P_C_CODE)) {
                temp = temp.substring(0, temp.length() - 2);
            }

        } else if(regionCode.length() == 9){
            //判断是否是市级
            if(Utils.judgeRegionLevel(Constant.CITY,regionCode)){
                // The city-level check runs first; a matching code is cut to Constant.CITY
                // characters, otherwise an area-level code is cut to Constant.AREA characters, and
                // a 9-character code matching neither is kept whole.
                temp = temp.substring(0, Constant.CITY);
            }else if(Utils.judgeRegionLevel(Constant.AREA,regionCode)){
                temp = temp.substring(0, Constant.AREA);
            }
        }
        // Codes of any length other than 6 or 9 come back unchanged.
        return temp;
    }
}
