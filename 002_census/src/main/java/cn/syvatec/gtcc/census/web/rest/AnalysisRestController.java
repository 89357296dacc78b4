/*
 * Exposes GET endpoints under /rest/statistic/analysis that fetch statistics from
 * AnalysisTddcClient and reshape them for charts and tables. Most handlers first replace a blank
 * xzqdm with the configured regioncode and a blank nf with defaultnf. They then make one client
 * call, convert the result with JSONObject.toJSON, and rebuild it as maps of series, values and
 * percentage strings produced through CommonUtil. Area scaling is chosen either by sjdw, through
 * transferJSONArray or transferJSONArraynoChild, or by dwzh, through inline loops multiplying by
 * Constants.WM or Constants.WGQ; both paths overwrite the converted arrays in place. Trend
 * endpoints turn the single nf into a comma-separated year list before calling the client, and no
 * state beyond the injected client and the two configured defaults is kept between requests.
 */
package cn.syvatec.gtcc.census.web.rest;

import cn.syvatec.gtcc.census.utils.CommonUtil;
import cn.syvatec.gtcc.census.utils.Constants;
import cn.syvatec.gtcc.tddc.service.clients.statistic.AnalysisTddcClient;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.io.InputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.io.IOUtils;
import org.apache.commons.lang.ArrayUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.core.io.ClassPathResource;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * 数据统计服务接口定义
 */
@RestController
@CrossOrigin
@RequestMapping("/rest/statistic/analysis")
public class AnalysisRestController {

    private final Logger logger = LoggerFactory.getLogger(this.getClass());

    /**
     * Injected remote client; every handler except ztthdbhPoint gets its data from it. Each
     * endpoint's response shape therefore depends on what the matching client method returns, and
     * a null return comes back as null, an empty map or a partly filled map depending on the
     * handler.
     */
    @Autowired
    private AnalysisTddcClient analysisTddcClient;

    /**
     * Fallback for xzqdm when a request leaves it blank; getXzqAll also returns null outright when
     * this property is blank.
     */
    @Value("${mapconfig.regioncode}")
    private String regioncode;
    /**
     * Fallback for nf. The trend endpoints and getnfarrayBycurrent pass the resulting nf to
     * Integer.parseInt, so when a request omits nf this property must hold a whole number or those
     * calls throw NumberFormatException.
     */
    @Value("${mapconfig.defaultnf}")
    private String defaultnf;
    
    /**
     * Returns the client's getXzqdm result for the configured regioncode, or null when regioncode
     * is blank or null; no request parameter can change the code that is looked up.
     */
    @GetMapping(value = "/getXzq")
    public Object getXzqAll() {
    	if(StringUtils.isNotBlank(regioncode)) {
    		return analysisTddcClient.getXzqdm(regioncode);
    	}
    	return null;    	
    }

    /**
     * @description: 土地调查-县域土地统计信息-耕地总面积
     */
    @GetMapping(value = "/gdzmj")
    public Object gdzmj(@RequestParam(value = "xzqdm",required = false) String xzqdm, @RequestParam(name = "nf",required = false) String nf) {
        // StringUtils.isBlank treats null, empty and whitespace-only strings alike, so a parameter
        // sent as spaces falls back to the default just as a missing one does; the same rule holds
        // for every defaulting check below.
        if(StringUtils.isBlank(nf)){
            nf = defaultnf;
        }
        if(StringUtils.isBlank(xzqdm)){
            xzqdm = regioncode;
        }
        // The client result is returned untouched, so no sjdw-style unit conversion is offered on
        // this endpoint.
        return analysisTddcClient.getGdzmj(xzqdm, nf);
    }

    /**
     * @description: 土地调查-耕地情况统计
     */
    @GetMapping(value = "/gdqk")
    public Object gdqk(@RequestParam(value = "xzqdm",required = false) String xzqdm, @RequestParam(name = "nf",required = false) String nf) {
        if(StringUtils.isBlank(nf)){
            nf = defaultnf;
        }
        if(StringUtils.isBlank(xzqdm)){
            xzqdm = regioncode;
        }
        // Same defaulting as gdzmj, then a direct pass-through of analysisGdqk.
        return analysisTddcClient.analysisGdqk(xzqdm, nf);
    }

    /**
     * Calls analysisGdqkByxzqdm with an empty string as the third argument, whereas tdlycdfx calls
     * the same client method with the request's cgly.
     */
    @GetMapping(value = "/gdqk/bar")
    public Object gdqkbar(@RequestParam(value = "xzqdm",required = false) String xzqdm, @RequestParam(name = "nf",required = false) String nf) {
        if(StringUtils.isBlank(nf)){
            nf = defaultnf;
        }
        if(StringUtils.isBlank(xzqdm)){
            xzqdm = regioncode;
        }
        return analysisTddcClient.analysisGdqkByxzqdm(xzqdm, nf, "");
    }

    /**
     * Pass-through of analysisGdxhdc; the order in which xzqdm and nf are defaulted does not
     * matter because the two checks are independent.
     */
    @GetMapping(value = "/gdxhdc")
    public Object gdxhdc(@RequestParam(value = "xzqdm",required = false) String xzqdm, @RequestParam(name = "nf",required = false) String nf) {
        if(StringUtils.isBlank(xzqdm)){
            xzqdm = regioncode;
        }
        if(StringUtils.isBlank(nf)){
            nf = defaultnf;
        }
        return analysisTddcClient.analysisGdxhdc(xzqdm, nf);
    }

    /**
     * Pass-through of analysisGyydxh after defaulting xzqdm and nf.
     */
    @GetMapping(value = "/gyydxh")
    public Object gyydxh(@RequestParam(value = "xzqdm",required = false) String xzqdm, @RequestParam(name = "nf",required = false) String nf) {
        if(StringUtils.isBlank(xzqdm)){
            xzqdm = regioncode;
        }
        if(StringUtils.isBlank(nf)){
            nf = defaultnf;
        }
        return analysisTddcClient.analysisGyydxh(xzqdm, nf);
    }

    //按行政区代码展示堆叠柱状图
    @GetMapping(value = "/gyydxh/barStack")
    public Object gyydxhBarStack(@RequestParam(value = "xzqdm", required = false) String xzqdm, @RequestParam(name = "nf", required = false) String nf) {
        if(StringUtils.isBlank(xzqdm)){
            xzqdm = regioncode;
        }
        if(StringUtils.isBlank(nf)){
            nf = defaultnf;
        }
        // Expects an object whose value is an array of rows, each holding at least six numbers;
        // the rows are turned into six column arrays so that each array forms one stacked series.
        Object object = analysisTddcClient.analysisGyydxhByXzqdm(xzqdm, nf);
        Map map = null;
        if (object != null) {
            // JSONObject.toJSON returns a JSON structure matching the client result; the cast
            // requires that result to be map-like, otherwise ClassCastException is thrown.
            JSONObject jsonObject = (JSONObject) JSONObject.toJSON(object);
            map = new HashMap();
            map.put("xzqmc", jsonObject.get("xzqmc"));
            map.put("series", jsonObject.get("series"));
            JSONArray jsonArray = jsonObject.getJSONArray("value");
            if (CollectionUtils.isNotEmpty(jsonArray)) {
                // Transposes rows into columns. For example, value
                // [[1,2,3,4,5,6],[7,8,9,10,11,12]] becomes
                // [[1,7],[2,8],[3,9],[4,10],[5,11],[6,12]], so index i in each series still refers
                // to row i of the input.
                List<Object[]> list = new ArrayList();
                Object[] value1 = new Object[jsonArray.size()];
                Object[] value2 = new Object[jsonArray.size()];
                Object[] value3 = new Object[jsonArray.size()];
                Object[] value4 = new Object[jsonArray.size()];
                Object[] value5 = new Object[jsonArray.size()];
                Object[] value6 = new Object[jsonArray.size()];
                for (int i = 0; i < jsonArray.size(); i++) {
                    JSONArray valueArr = jsonArray.getJSONArray(i);
                    // An empty or null row leaves null at position i in all six columns instead of
                    // shifting later rows; a non-empty row with fewer than six entries makes get
                    // throw IndexOutOfBoundsException.
                    if (CollectionUtils.isNotEmpty(valueArr)) {
                        value1[i] = valueArr.get(0);
                        value2[i] = valueArr.get(1);
                        value3[i] = valueArr.get(2);
                        value4[i] = valueArr.get(3);
                        value5[i] = valueArr.get(4);
                        value6[i] = valueArr.get(5);
                    }
                }
                list.add(value1);
                list.add(value2);
                list.add(value3);
                list.add(value4);
                list.add(value5);
                list.add(value6);
                // value is only put when the input had rows, so callers must handle a map that
                // holds just xzqmc and series.
                map.put("value", list);
            }
        }
        // Null when the client returned null; otherwise a new map that never contains the client's
        // raw value array.
        return map;
    }

    /**
     * Pass-through of analysisGyydxhHj after defaulting.
     */
    @GetMapping(value = "/gyydxh/map")
    public Object gyydxhmap(@RequestParam(value = "xzqdm",required = false) String xzqdm, @RequestParam(name = "nf",required = false) String nf) {
        if(StringUtils.isBlank(xzqdm)){
            xzqdm = regioncode;
        }
        if(StringUtils.isBlank(nf)){
            nf = defaultnf;
        }
        return analysisTddcClient.analysisGyydxhHj(xzqdm, nf);
    }

    /**
     * Pass-through of analysisFqyljtm after defaulting.
     */
    @GetMapping(value = "/fqyljtm")
    public Object fqyljtm(@RequestParam(value = "xzqdm",required = false) String xzqdm, @RequestParam(name = "nf",required = false) String nf) {
        if(StringUtils.isBlank(xzqdm)){
            xzqdm = regioncode;
        }
        if(StringUtils.isBlank(nf)){
            nf = defaultnf;
        }
        return analysisTddcClient.analysisFqyljtm(xzqdm, nf);
    }

    /**
     * Pass-through of analysisFqyljtmByXzqdm after defaulting.
     */
    @GetMapping(value = "/fqyljtm/map")
    public Object fqyljtmmap(@RequestParam(value = "xzqdm",required = false) String xzqdm, @RequestParam(name = "nf",required = false) String nf) {
        if(StringUtils.isBlank(xzqdm)){
            xzqdm = regioncode;
        }
        if(StringUtils.isBlank(nf)){
            nf = defaultnf;
        }
        return analysisTddcClient.analysisFqyljtmByXzqdm(xzqdm, nf);
    }

    /**
     * Builds a table from analysisJkhfByXzqdm, called with an empty cgly; each output row holds
     * the row total followed by value and percentage pairs.
     */
    @GetMapping(value = "/jkhf/excel")
    public Object jkhfExcel(@RequestParam(value = "xzqdm",required = false) String xzqdm, @RequestParam(name = "nf",required = false) String nf) {
        if(StringUtils.isBlank(xzqdm)){
            xzqdm = regioncode;
        }
        if(StringUtils.isBlank(nf)){
            nf = defaultnf;
        }
        Object object = analysisTddcClient.analysisJkhfByXzqdm(xzqdm, nf, "");
        Map map = null;
        if (object != null) {
            JSONObject jsonObject = (JSONObject) JSONObject.toJSON(object);
            map = new HashMap();
            map.put("xzqmc", jsonObject.get("xzqmc"));
            JSONArray jsonArray = jsonObject.getJSONArray("value");
            if (CollectionUtils.isNotEmpty(jsonArray)) {
                List list = new ArrayList<>();
                List childList = null;
                String percent = null;
                JSONArray childJsonArr = null;
                // Starts at index 1, so the first row of value never reaches the table; empty rows
                // are skipped, so the output can hold fewer rows than the input.
                for (int i = 1; i < jsonArray.size(); i++) {
                    childJsonArr = jsonArray.getJSONArray(i);
                    if (CollectionUtils.isNotEmpty(childJsonArr)) {
                        Double sum = childJsonArr.getDoubleValue(0);
                        childList = new ArrayList<>();
                        childList.add(sum);
                        for (int j = 1; j < childJsonArr.size(); j++) {
                            Double value = childJsonArr.getDoubleValue(j);
                            // Each entry j>=1 is divided by entry 0. Row [200,50,150] yields
                            // [200.0, 50.0, p(0.25), 150.0, p(0.75)], where p(r) is
                            // CommonUtil.num2Percent applied to CommonUtil.round(r, 4). A zero
                            // total gives the literal 0% instead of dividing.
                            percent = sum == 0.0 ? "0%" : CommonUtil.num2Percent(CommonUtil.round(value / sum, 4));
                            childList.add(value);
                            childList.add(percent);
                        }
                        list.add(childList);
                    }
                }
                map.put("value", list);
            }
        }
        return map;
    }

    /**
     * Pass-through of analysisCzcjgkydGdmj after defaulting.
     */
    @GetMapping(value = "/czcjgkyd/gdmj")
    public Object czcjgkydGdmj(@RequestParam(value = "xzqdm",required = false) String xzqdm, @RequestParam(name = "nf",required = false) String nf) {
        if(StringUtils.isBlank(xzqdm)){
            xzqdm = regioncode;
        }
        if(StringUtils.isBlank(nf)){
            nf = defaultnf;
        }
        return analysisTddcClient.analysisCzcjgkydGdmj(xzqdm, nf);
    }

    @GetMapping(value = "/czcjgkyd/gdmj/barStack")
    public Object czcjgkydGdmjBarStack(@RequestParam(value = "xzqdm",required = false) String xzqdm, @RequestParam(name = "nf",required = false) String nf) {
        if(StringUtils.isBlank(xzqdm)){
            xzqdm = regioncode;
        }
        if(StringUtils.isBlank(nf)){
            nf = defaultnf;
        }
        // Same transposition as gyydxhBarStack but with five columns, so each non-empty row must
        // hold at least five values.
        Object object = analysisTddcClient.analysisCzcjgkydGdmjByxzqdm(xzqdm, nf);
        Map map = null;
        if (object != null) {
            JSONObject jsonObject = (JSONObject) JSONObject.toJSON(object);
            map = new HashMap();
            map.put("xzqmc", jsonObject.get("xzqmc"));
            map.put("series", jsonObject.get("series"));
            JSONArray jsonArray = jsonObject.getJSONArray("value");
            if (CollectionUtils.isNotEmpty(jsonArray)) {
                List<Object[]> list = new ArrayList();
                Object[] value1 = new Object[jsonArray.size()];
                Object[] value2 = new Object[jsonArray.size()];
                Object[] value3 = new Object[jsonArray.size()];
                Object[] value4 = new Object[jsonArray.size()];
                Object[] value5 = new Object[jsonArray.size()];
                // Rows [[1,2,3,4,5],[6,7,8,9,10]] become [[1,6],[2,7],[3,8],[4,9],[5,10]]; an
                // empty row leaves null in every column at its index.
                for (int i = 0; i < jsonArray.size(); i++) {
                    JSONArray valueArr = jsonArray.getJSONArray(i);
                    if (CollectionUtils.isNotEmpty(valueArr)) {
                        value1[i] = valueArr.get(0);
                        value2[i] = valueArr.get(1);
                        value3[i] = valueArr.get(2);
                        value4[i] = valueArr.get(3);
                        value5[i] = valueArr.get(4);
                    }
                }
                list.add(value1);
                list.add(value2);
                list.add(value3);
                list.add(value4);
                list.add(value5);
                map.put("value", list);
            }
        }
        return map;
    }

    /**
     * Treats value as a flat array whose first element is the total, and returns the values
     * together with each one's share of that total under per.
     */
    @GetMapping(value = "/qtxhdc/lqfwnzhyd/excel")
    public Object lqfwnzhydBarExcel(@RequestParam(value = "xzqdm",required = false) String xzqdm, @RequestParam(name = "nf",required = false) String nf) {
        if(StringUtils.isBlank(xzqdm)){
            xzqdm = regioncode;
        }
        if(StringUtils.isBlank(nf)){
            nf = defaultnf;
        }
        Object object = analysisTddcClient.analysisLqfwnzhydByxzqdm(xzqdm, nf);
        Map map = null;
        if (object != null) {
            JSONObject jsonObject = (JSONObject) JSONObject.toJSON(object);
            map = new HashMap();
            map.put("xzqmc", jsonObject.get("xzqmc"));
            JSONArray jsonArray = jsonObject.getJSONArray("value");
            if (CollectionUtils.isNotEmpty(jsonArray)) {
                List list = new ArrayList();
                List perList = new ArrayList();
                String percent = null;
                // Element 0 is the denominator for every element, so the first share is the total
                // measured against itself.
                Double sum = jsonArray.getDoubleValue(0);
                for (int i = 0; i < jsonArray.size(); i++) {
                    Double value = jsonArray.getDoubleValue(i);
                    // Example: value [80,20,60] gives value [80.0,20.0,60.0] and per built from
                    // the ratios 1.0, 0.25 and 0.75 via CommonUtil.round(...,4) and num2Percent. A
                    // zero first element makes every share the string 0%.
                    percent = sum==0.0? "0%": CommonUtil.num2Percent(CommonUtil.round(value/sum,4));
                    list.add(value);
                    perList.add(percent);
                }
                map.put("value", list);
                map.put("per", perList);
            }
        }
        return map;
    }

    /**
     * Same flat-array shape and share computation as lqfwnzhydBarExcel, applied to
     * analysisGccdByxzqdm.
     */
    @GetMapping(value = "/qtxhdc/gccd/excel")
    public Object gccdBarExcel(@RequestParam(value = "xzqdm",required = false) String xzqdm, @RequestParam(name = "nf",required = false) String nf) {
        if(StringUtils.isBlank(xzqdm)){
            xzqdm = regioncode;
        }
        if(StringUtils.isBlank(nf)){
            nf = defaultnf;
        }
        Object object = analysisTddcClient.analysisGccdByxzqdm(xzqdm, nf);
        Map map = null;
        if (object != null) {
            JSONObject jsonObject = (JSONObject) JSONObject.toJSON(object);
            map = new HashMap();
            map.put("xzqmc", jsonObject.get("xzqmc"));
            JSONArray jsonArray = jsonObject.getJSONArray("value");
            if (CollectionUtils.isNotEmpty(jsonArray)) {
                List list = new ArrayList();
                List perList = new ArrayList();
                String percent = null;
                Double sum = jsonArray.getDoubleValue(0);
                for (int i = 0; i < jsonArray.size(); i++) {
                    Double value = jsonArray.getDoubleValue(i);
                    percent = sum==0.0? "0%": CommonUtil.num2Percent(CommonUtil.round(value/sum,4));
                    list.add(value);
                    perList.add(percent);
                }
                map.put("value", list);
                map.put("per", perList);
            }
        }
        return map;
    }

    /**
     * Copies value and series unchanged, and only when value is a non-empty array; otherwise the
     * map carries xzqmc alone.
     */
    @GetMapping(value = "/qtxhdc/fqyljtm/excel")
    public Object fqyljtmBarExcel(@RequestParam(value = "xzqdm",required = false) String xzqdm, @RequestParam(name = "nf",required = false) String nf) {
        if(StringUtils.isBlank(xzqdm)){
            xzqdm = regioncode;
        }
        if(StringUtils.isBlank(nf)){
            nf = defaultnf;
        }
        Object object = analysisTddcClient.analysisQtxhFqyljtmByxzqdm(xzqdm, nf);
        Map map = null;
        if (object != null) {
            JSONObject jsonObject = (JSONObject) JSONObject.toJSON(object);
            map = new HashMap();
            map.put("xzqmc", jsonObject.get("xzqmc"));
            JSONArray jsonArray = jsonObject.getJSONArray("value");
            if (CollectionUtils.isNotEmpty(jsonArray)) {
                map.put("value", jsonObject.get("value"));
                map.put("series", jsonObject.get("series"));
            }
        }
        return map;
    }

    /**
     * Uses the same client call as fqyljtmBarExcel but keeps only the series listed in
     * Constants.DLMC_FQYLJTM and regroups the data into one list per kept series.
     */
    @GetMapping(value = "/qtxhdc/fqyljtm/baronly")
    public Object fqyljtmBarOnly(@RequestParam(value = "xzqdm",required = false) String xzqdm, @RequestParam(name = "nf",required = false) String nf) {
        if(StringUtils.isBlank(xzqdm)){
            xzqdm = regioncode;
        }
        if(StringUtils.isBlank(nf)){
            nf = defaultnf;
        }
        Object object = analysisTddcClient.analysisQtxhFqyljtmByxzqdm(xzqdm, nf);
        Map map = null;
        if (object != null) {
            JSONObject jsonObject = (JSONObject) JSONObject.toJSON(object);
            map = new HashMap();
            // xzqmc must be a non-empty array here. Its first name is removed in place, so the
            // name list lines up with rows 1 onward, which is where the inner loop below starts.
            List listxzq = jsonObject.getJSONArray("xzqmc");
            listxzq.remove(0);
            map.put("xzqmc", listxzq);
            JSONArray jsonArray = jsonObject.getJSONArray("value");
            JSONArray jsonseries = jsonObject.getJSONArray("series");
            if (CollectionUtils.isNotEmpty(jsonArray) && CollectionUtils.isNotEmpty(jsonseries)) {
                List list = new ArrayList();
                List seriselist = new ArrayList();
                List childList = null;
                // Series position i doubles as the column index inside each row, so the order of
                // series must match the order of values within the rows.
                for (int i = 0; i < jsonseries.size(); i++) {
                    String value = jsonseries.getString(i);
                    // ArrayUtils.contains compares by equals, so a series is kept only when its
                    // name exactly matches an entry of Constants.DLMC_FQYLJTM; kept series stay in
                    // their original order.
                    if(ArrayUtils.contains(Constants.DLMC_FQYLJTM,value)){
                        seriselist.add(value);
                        childList = new ArrayList();
                        for (int j = 1; j < jsonArray.size(); j++) {
                            JSONArray childJsonArr =  jsonArray.getJSONArray(j);
                            // A row that is empty or too short to have column i contributes 0, so
                            // every kept series has exactly value.size()-1 entries. Example: rows
                            // [[9,9],[1,2],[3]] with series i=1 kept give [2.0, 0].
                            if(CollectionUtils.isNotEmpty(childJsonArr)&&i < childJsonArr.size()){
                                childList.add(childJsonArr.getDouble(i));
                            }else{
                                childList.add(0);
                            }
                        }
                        list.add(childList);
                    }
                }
                map.put("value", list);
                map.put("series", seriselist);


            }
        }
        return map;
    }

    /**
     * Pass-through of analysisYjjbntPieByXzqdm after defaulting.
     */
    @GetMapping(value = "/yjjbnt/pie")
    public Object yjjbntPieStack(@RequestParam(value = "xzqdm",required = false) String xzqdm, @RequestParam(name = "nf",required = false) String nf) {
        if(StringUtils.isBlank(xzqdm)){
            xzqdm = regioncode;
        }
        if(StringUtils.isBlank(nf)){
            nf = defaultnf;
        }
        return analysisTddcClient.analysisYjjbntPieByXzqdm(xzqdm, nf);
    }

    /**
     * Pass-through of analysisJsydBypeople after defaulting.
     */
    @GetMapping(value = "/jsyd/people")
    public Object jsydAverage(@RequestParam(value = "xzqdm",required = false) String xzqdm, @RequestParam(name = "nf",required = false) String nf) {
        if(StringUtils.isBlank(xzqdm)){
            xzqdm = regioncode;
        }
        if(StringUtils.isBlank(nf)){
            nf = defaultnf;
        }
        return analysisTddcClient.analysisJsydBypeople(xzqdm, nf);
    }

    /**
     * Like jkhfExcel, but keeps every row from index 0 and also returns series; each output row is
     * the total followed by value and share-of-total pairs.
     */
    @GetMapping(value = "/gyydxh/xzqdm/excel")
    public Object gyydxhexcelbyxzqdm(@RequestParam(value = "xzqdm",required = false) String xzqdm, @RequestParam(name = "nf",required = false) String nf) {
        if(StringUtils.isBlank(xzqdm)){
            xzqdm = regioncode;
        }
        if(StringUtils.isBlank(nf)){
            nf = defaultnf;
        }
        Object object = analysisTddcClient.analysisGyydxhExcelByxzqdm(xzqdm, nf);
        Map map = null;
        if (object != null) {
            JSONObject jsonObject = (JSONObject) JSONObject.toJSON(object);
            map = new HashMap();
            map.put("xzqmc", jsonObject.get("xzqmc"));
            map.put("series", jsonObject.get("series"));
            JSONArray jsonArray = jsonObject.getJSONArray("value");
            if (CollectionUtils.isNotEmpty(jsonArray)) {
                List list = new ArrayList<>();
                List childList = null;
                String percent = null;
                JSONArray childJsonArr = null;
                for (int i = 0; i < jsonArray.size(); i++) {
                    childJsonArr = jsonArray.getJSONArray(i);
                    if (CollectionUtils.isNotEmpty(childJsonArr)) {
                        Double sum = childJsonArr.getDoubleValue(0);
                        childList = new ArrayList<>();
                        childList.add(sum);
                        for (int j = 1; j < childJsonArr.size(); j++) {
                            Double value = childJsonArr.getDoubleValue(j);
                            // Example: row [50,20,30] gives [50.0, 20.0, p(0.4), 30.0, p(0.6)],
                            // with p meaning num2Percent of round(ratio,4); a zero total gives 0%
                            // for every pair.
                            percent = sum == 0.0 ? "0%" : CommonUtil.num2Percent(CommonUtil.round(value / sum, 4));
                            childList.add(value);
                            childList.add(percent);
                        }
                        list.add(childList);
                    }
                }
                map.put("value", list);
            }
        }
        return map;
    }

    /**
     * Builds pie data from analysisGyydxhPieByxzqdm by comparing the first value row against the
     * first element of total.
     */
    @GetMapping(value = "/gyydxh/xzqdm/pie")
    public Object gyydxhpiebyxzqdm(@RequestParam(value = "xzqdm",required = false) String xzqdm, @RequestParam(name = "nf",required = false) String nf) {
        if(StringUtils.isBlank(xzqdm)){
            xzqdm = regioncode;
        }
        if(StringUtils.isBlank(nf)){
            nf = defaultnf;
        }
        Object object = analysisTddcClient.analysisGyydxhPieByxzqdm(xzqdm, nf);
        Map map = null;
        // The map starts non-null and is replaced only when the client returned data, so a null
        // client result yields an empty map rather than null.
        map = new HashMap<>();
        if(object != null){
            JSONObject jsonObject = (JSONObject) JSONObject.toJSON(object);
            map = new HashMap();
            map.put("series",jsonObject.get("series"));
            double gyydxh = 0;
            double zgyydxh = 0;
            List list = new ArrayList();
            List per = new ArrayList();
            List total = new ArrayList();
            JSONArray jsonArray = jsonObject.getJSONArray("total");
            if(CollectionUtils.isNotEmpty(jsonArray)){
                // A missing or empty total leaves zgyydxh at 0, which turns every share below into
                // 0%.
                zgyydxh = jsonArray.getDouble(0);
            }
            jsonArray = jsonObject.getJSONArray("value");
            if(CollectionUtils.isNotEmpty(jsonArray)){
                // Only the first row is read. Its element 0 becomes gyydxh, and the rest are
                // listed with their shares of zgyydxh, not of gyydxh. That row must be present and
                // non-empty because getJSONArray(0) and getDouble(0) are not guarded.
                JSONArray childJson = jsonArray.getJSONArray(0);
                gyydxh = childJson.getDouble(0);
                for (int i = 1; i < childJson.size() ; i++) {
                    double value = childJson.getDouble(i);
                    Object pervalue = zgyydxh == 0? "0%": CommonUtil.num2Percent(CommonUtil.round(value/zgyydxh,4));
                    list.add(value);
                    per.add(pervalue);
                }
                map.put("value",list);
                map.put("per",per);
            }
            total.add(zgyydxh);
            total.add(gyydxh);
            // total is [zgyydxh, gyydxh, remainder, share]. With total [100] and value
            // [[40,10,30]] it becomes [100.0, 40.0, 60.0, p(0.4)], and per is built from 0.1 and
            // 0.3. A remainder that would be zero or negative is reported as 0.0.
            total.add(zgyydxh - gyydxh<=0?0.0:zgyydxh - gyydxh);
            total.add(zgyydxh == 0? "0%": CommonUtil.num2Percent(CommonUtil.round(gyydxh/zgyydxh,4)));
            map.put("total",total);
        }
        return  map;
    }

    /*************************************************************
     功能描述 :  返回的series，上一级顺序为value,per;下一级顺序为面积，占比
     ********************************************************************/
    @GetMapping(value = "/tdqs/yjflqs/excel")
    public Object yjflqsExcel(@RequestParam(value = "xzqdm",required = false) String xzqdm, @RequestParam(name = "nf",required = false) String nf, @RequestParam(name = "sjdw",required = false,defaultValue = "0") String sjdw,@RequestParam(name = "cgly",required = false) String cgly){
        if(StringUtils.isBlank(xzqdm)){
            xzqdm = regioncode;
        }
        if(StringUtils.isBlank(nf)){
            nf = defaultnf;
        }
        // xzqmc is not copied into the result for this endpoint; only value and series are
        // returned.
        Object object = analysisTddcClient.analysisTdyjflqsByxzqdm(xzqdm,nf,cgly);
        Map map = null;
        if (object != null) {
            JSONObject jsonObject = (JSONObject) JSONObject.toJSON(object);
            map = new HashMap();

            // Scaling by sjdw happens before the shares are computed, so shares come from the
            // scaled values; with the default sjdw 0 the array is left as received.
            JSONArray jsonArray = transferJSONArray(jsonObject.getJSONArray("value"),sjdw);
            if (CollectionUtils.isNotEmpty(jsonArray)) {
                List list = new ArrayList<>();
                List childlist = null;
                String percentgy = null;
                String percentjt = null;
                double sum = 0;
                double valuegy = 0;
                double valuejt = 0;
                // Only the first row is used. It is read as consecutive triples of sum, valuegy
                // and valuejt, matching the order given in the method comment.
                JSONArray childjsonArray = jsonArray.getJSONArray(0);
                if(CollectionUtils.isNotEmpty(childjsonArray)) {
                    // Integer division drops a trailing pair or single value that does not
                    // complete a triple. Example: [100,60,40,50,50,0,7] yields [60.0, p(0.6),
                    // 40.0, p(0.4)] and [50.0, p(1.0), 0.0, p(0.0)], and the 7 is ignored.
                    for (int i = 0; i < childjsonArray.size() / 3; i++) {
                        childlist = new ArrayList<>();
                        sum = childjsonArray.getDouble(i * 3);
                        valuegy = childjsonArray.getDouble((i * 3 + 1));
                        valuejt = childjsonArray.getDouble((i * 3 + 2));
                        percentgy = sum ==0.0? "0%": CommonUtil.num2Percent(CommonUtil.round(valuegy/sum,4));
                        percentjt = sum ==0.0? "0%": CommonUtil.num2Percent(CommonUtil.round(valuejt/sum,4));
                        childlist.add(valuegy);
                        childlist.add(percentgy);
                        childlist.add(valuejt);
                        childlist.add(percentjt);
                        list.add(childlist);
                    }
                }
                // value and series are set only when the converted array is non-empty, so an empty
                // client value yields an empty map.
                map.put("value", list);
                map.put("series",jsonObject.get("series"));
            }
        }

        return map;
    }

    /*************************************************************
     功能描述 :  每行首项为合计面积，其后为各项面积及占比
     ********************************************************************/
    @GetMapping(value = "/tdqs/excel")
    public Object tdqsfbExcel(@RequestParam(value = "xzqdm",required = false) String xzqdm, @RequestParam(name = "nf",required = false) String nf, @RequestParam(name = "sjdw",required = false,defaultValue = "0") String sjdw,@RequestParam(name = "cgly",required = false) String cgly) {
        if(StringUtils.isBlank(xzqdm)){
            xzqdm = regioncode;
        }
        if(StringUtils.isBlank(nf)){
            nf = defaultnf;
        }
        // Calls analysisTdqsfbByxzqdm with cgly; the rows are then converted by sjdw and expanded
        // into a total followed by value and share pairs.
        Object object = analysisTddcClient.analysisTdqsfbByxzqdm(xzqdm,nf,cgly);
        Map map = null;
        if (object != null) {
            JSONObject jsonObject = (JSONObject) JSONObject.toJSON(object);
            map = new HashMap();
            map.put("xzqmc", jsonObject.get("xzqmc"));
            JSONArray jsonArray = transferJSONArray(jsonObject.getJSONArray("value"),sjdw);
            if (CollectionUtils.isNotEmpty(jsonArray)) {
                List list = new ArrayList<>();
                List childlist = null;
                String percent = null;
                JSONArray childJsonArr = null;
                for (int i = 0; i < jsonArray.size(); i++) {
                    childJsonArr = jsonArray.getJSONArray(i);
                    // childlist is allocated for every row but added only when the row is
                    // non-empty, so empty rows are dropped from the output.
                    childlist = new ArrayList<>();
                    if (CollectionUtils.isNotEmpty(childJsonArr)) {
                        double summj =childJsonArr.getDouble(0);
                        childlist.add(summj);
                        for (int j = 1; j < childJsonArr.size(); j++) {
                            double sum = childJsonArr.getDouble(j);
                            // Each column j>=1 is paired with its share of column 0. For example,
                            // [100,30,70] becomes [100.0, 30.0, p(0.3), 70.0, p(0.7)].
                            percent = summj ==0.0? "0%": CommonUtil.num2Percent(CommonUtil.round(sum/summj,4));
                            childlist.add(sum);
                            childlist.add(percent);
                        }
                        list.add(childlist);
                    }
                }
                map.put("value", list);
                map.put("series",jsonObject.get("series"));
            }
        }

        return map;
    }

    /**
     * Trend query: builds a list of ten years ending at nf and returns the client's object with
     * value converted by sjdw.
     */
    @GetMapping(value = "/tdqs/lnbh")
    public Object tdqslnbh(@RequestParam(value = "xzqdm",required = false) String xzqdm, @RequestParam(name = "nf",required = false) String nf, @RequestParam(name = "sjdw",required = false,defaultValue = "0") String sjdw,@RequestParam(name = "cgly",required = false) String cgly) {
        if(StringUtils.isBlank(xzqdm)){
            xzqdm = regioncode;
        }
        if(StringUtils.isBlank(nf)){
            nf = defaultnf;
        }
        // nf is parsed before any cgly substitution, so the nine preceding years are counted from
        // the numeric nf; a non-numeric nf throws NumberFormatException.
        int inf = Integer.parseInt(nf);
        // When nf is exactly 2019 and cgly is not blank, the last entry of the list becomes cgly's
        // value; the preceding years are unaffected.
        if(StringUtils.isNotBlank(cgly)&&"2019".equals(nf)){
            nf = cgly;
        }
        StringBuilder sb = new StringBuilder();
        // i runs from 9 down to 1, listing inf-9 through inf-1 in ascending order and spelling
        // 2019 as 2019CS. Example: nf 2021 with a blank cgly gives
        // 2012,2013,2014,2015,2016,2017,2018,2019CS,2020,2021.
        for(int i =9; i > 0;i--){
            if((inf-i)==2019){
                sb.append("2019CS,");
            }else{
                sb.append(inf-i).append(",");
            }
        }
        // The appended nf closes the list without a trailing comma; cgly is also sent to the
        // client as a separate argument.
        Object object = analysisTddcClient.analysistdqslnbh(xzqdm,sb.append(nf).toString(),cgly);
        if (object != null) {
            JSONObject jsonObject = (JSONObject) JSONObject.toJSON(object);
            JSONArray jsonArray = transferJSONArray(jsonObject.getJSONArray("value"),sjdw);
            jsonObject.put("value",jsonArray);
            // The converted client object itself is returned, including any keys other than value.
            return jsonObject;
        }
        return null;
    }

    /**
     * Builds a table where each row is the total followed by value and share pairs, as tdqsfbExcel
     * does, but without series.
     */
    @GetMapping(value = "/jbnt/excel")
    public Object jbntExcel(@RequestParam(value = "xzqdm",required = false) String xzqdm, @RequestParam(name = "nf",required = false) String nf, @RequestParam(name = "sjdw",required = false,defaultValue = "0") String sjdw,@RequestParam(name = "cgly",required = false) String cgly) {
        if(StringUtils.isBlank(xzqdm)){
            xzqdm = regioncode;
        }
        if(StringUtils.isBlank(nf)){
            nf = defaultnf;
        }
        Object object = analysisTddcClient.analysisJbntByxzqdm(xzqdm,nf,cgly);
        Map map = null;
        if (object != null) {
            JSONObject jsonObject = (JSONObject) JSONObject.toJSON(object);
            map = new HashMap();
            map.put("xzqmc", jsonObject.get("xzqmc"));
            JSONArray jsonArray = transferJSONArray(jsonObject.getJSONArray("value"),sjdw);
            if (CollectionUtils.isNotEmpty(jsonArray)) {
                List list = new ArrayList<>();
                JSONArray childJsonArr = null;
                double sum = 0.0;
                double mj = 0.0;
                String per = "";
                for (int i = 0; i < jsonArray.size(); i++) {
                    // Rows are not checked for emptiness here. Every row must be present and hold
                    // a first element, since the row access and getDouble(0) are unguarded.
                    childJsonArr = jsonArray.getJSONArray(i);
                    sum = childJsonArr.getDouble(0);
                    List childlist = new ArrayList<>();
                    childlist.add(sum);
                    for (int j = 1; j < childJsonArr.size(); j++) {
                        mj= childJsonArr.getDouble(j);
                        // Example: [80,60,20] becomes [80.0, 60.0, p(0.75), 20.0, p(0.25)]; a zero
                        // total gives 0% for every pair.
                        per = sum ==0.0? "0%": CommonUtil.num2Percent(CommonUtil.round(mj/sum,4));
                        childlist.add(mj);
                        childlist.add(per);
                    }
                    list.add(childlist);
                }
                map.put("value", list);
            }
        }

        return map;
    }

    /**
     * Returns xzqmc, series and the sjdw-converted value without further reshaping; the result is
     * null when the client returned null.
     */
    @GetMapping(value = "/yjjbnt/barStack")
    public Object yjjbntBarStack(@RequestParam(value = "xzqdm",required = false) String xzqdm, @RequestParam(name = "nf",required = false) String nf, @RequestParam(name = "sjdw",required = false,defaultValue = "0") String sjdw,@RequestParam(name = "cgly",required = false) String cgly) {
        if(StringUtils.isBlank(xzqdm)){
            xzqdm = regioncode;
        }
        if(StringUtils.isBlank(nf)){
            nf = defaultnf;
        }
        Object object = analysisTddcClient.analysisYjjbntBarByXzqdm(xzqdm, nf,cgly);
        Map map = null;
        if (object != null) {
            JSONObject jsonObject = (JSONObject) JSONObject.toJSON(object);
            map = new HashMap();
            map.put("xzqmc", jsonObject.get("xzqmc"));
            map.put("series", jsonObject.get("series"));
            JSONArray jsonArray = transferJSONArray(jsonObject.getJSONArray("value"),sjdw);
            map.put("value", jsonArray);
        }
        return map;
    }

    /**
     * 说明： 永久基本农田变化趋势
     */
    @GetMapping(value = "/yjjbnt/lnbh")
    public Object yjjbntlnbh(@RequestParam(value = "xzqdm",required = false) String xzqdm, @RequestParam(name = "nf",required = false) String nf, @RequestParam(name = "sjdw",required = false,defaultValue = "0") String sjdw,@RequestParam(name = "cgly",required = false) String cgly) {
        if(StringUtils.isBlank(xzqdm)){
            xzqdm = regioncode;
        }
        if(StringUtils.isBlank(nf)){
            nf = defaultnf;
        }
        // Builds the same ten-year list as tdqslnbh, including the 2019CS spelling and the cgly
        // replacement when nf is 2019.
        int inf = Integer.parseInt(nf);
        if(StringUtils.isNotBlank(cgly)&&"2019".equals(nf)){
            nf = cgly;
        }
        StringBuilder sb = new StringBuilder();
        for(int i =9; i > 0;i--){
            if((inf-i)==2019){
                sb.append("2019CS,");
            }else{
                sb.append(inf-i).append(",");
            }
        }
        Object object = analysisTddcClient.analysisJbntlnbh(xzqdm,sb.append(nf).toString(),cgly);
        // The map is created up front, so a null client result yields an empty map.
        Map map = new HashMap();
        if (object != null) {
            JSONObject jsonObject = (JSONObject) JSONObject.toJSON(object);
            map.put("nf",jsonObject.getJSONArray("nf"));
            JSONArray jsonArray = transferJSONArray(jsonObject.getJSONArray("value"),sjdw);
            if(CollectionUtils.isNotEmpty(jsonArray)) {
                List list = new ArrayList();
                double jbntvalue = 0;
                double gdvalue = 0;
                for (int i = 0; i < jsonArray.size(); i++) {
                    JSONArray childJsonArray = jsonArray.getJSONArray(i);
                    List childList = new ArrayList<>();
                    // An empty row still adds an empty list, so the output has exactly one entry
                    // per input row.
                    if (CollectionUtils.isNotEmpty(childJsonArray)) {
                        jbntvalue = childJsonArray.getDoubleValue(0);
                        gdvalue = childJsonArray.getDoubleValue(1);
                        // Each row is read as jbntvalue and gdvalue, and the share is gdvalue over
                        // jbntvalue. For example, [200,150] becomes [200.0, 150.0, p(0.75)]; a
                        // zero first value gives 0%.
                        String per = jbntvalue == 0? "0%": CommonUtil.num2Percent(CommonUtil.round(gdvalue / jbntvalue, 4));
                        Collections.addAll(childList, new Serializable[]{jbntvalue, gdvalue, per});
                    }
                    list.add(childList);

                }

                map.put("value", list);
            }

        }
        return map;
    }

    /**
     * 说明： 耕地种植类型面积及占比
     */
    @GetMapping(value = "/gdzzlx/gdmj")
    public Object gdzzlxGdmj(@RequestParam(value = "xzqdm",required = false) String xzqdm, @RequestParam(name = "nf",required = false) String nf, @RequestParam(name = "sjdw",required = false,defaultValue = "0") String sjdw,@RequestParam(name = "cgly",required = false) String cgly) {
        // Reports the first value row under value and each element's share of that row's own sum
        // under per.
        if(StringUtils.isBlank(xzqdm)){
            xzqdm = regioncode;
        }
        if(StringUtils.isBlank(nf)){
            nf = defaultnf;
        }
        Object object = analysisTddcClient.analysisGdzzlxGdmj(xzqdm,nf,cgly);
        Map map = null;
        if (object != null) {
            JSONObject jsonObject = (JSONObject) JSONObject.toJSON(object);
            map = new HashMap();
            map.put("series",jsonObject.get("series"));
            map.put("value",jsonObject.get("value"));
            JSONArray jsonArray = transferJSONArray(jsonObject.getJSONArray("value"),sjdw);
            if (CollectionUtils.isNotEmpty(jsonArray)) {
                List list = new ArrayList<>();
                String percent = null;
                JSONArray childJsonArr = null;
                childJsonArr = jsonArray.getJSONArray(0);
                if (CollectionUtils.isNotEmpty(childJsonArr)) {
                    //各项面积之和作为合计
                    Double sum = 0.0;
                    for (int j = 0; j < childJsonArr.size(); j++) {
                        Double value = childJsonArr.getDoubleValue(j);
                        sum = sum +value;
                    }
                    // Example: a first row of [30,50,20] sums to 100, so per is built from 0.3,
                    // 0.5 and 0.2; an all-zero row gives 0% for each element. Rows after the first
                    // are ignored.
                    for (int j = 0; j < childJsonArr.size(); j++) {
                        Double value = childJsonArr.getDoubleValue(j);
                        percent = sum == 0.0 ? "0%" : CommonUtil.num2Percent(CommonUtil.round(value / sum, 4));
                        list.add(percent);
                    }
                }
                map.put("per", list);
            }
        }
        return map;
    }

    /**
     * 耕地信息：每行首项为土地总面积，其后各项附总面积占比，水田、水浇地、旱地另附耕地占比
     * @param xzqdm
     * @param nf
     * @return
     */
    @GetMapping(value = "/gdxx")
    public Object gdxx(@RequestParam(value = "xzqdm",required = false) String xzqdm, @RequestParam(name = "nf",required = false) String nf, @RequestParam(name = "sjdw",required = false,defaultValue = "0") String sjdw,@RequestParam(name = "cgly",required = false) String cgly) {
        // Each output row starts with the row's first value, then pairs every later value with its
        // share of that first value. From the third input column on, a share of the second column
        // is added as well.
        if(StringUtils.isBlank(xzqdm)){
            xzqdm = regioncode;
        }
        if(StringUtils.isBlank(nf)){
            nf = defaultnf;
        }
        Object object = analysisTddcClient.analysisGdxxByxzqdm(xzqdm,nf,cgly);
        Map map = null;
        if (object != null) {
            JSONObject jsonObject = (JSONObject) JSONObject.toJSON(object);
            map = new HashMap();
            map.put("xzqmc", jsonObject.get("xzqmc"));
            map.put("series", jsonObject.get("series"));
            JSONArray jsonArray = transferJSONArray(jsonObject.getJSONArray("value"),sjdw);
            if (CollectionUtils.isNotEmpty(jsonArray)) {
                List list = new ArrayList<>();
                List childList = null;
                String percent = null;
                String gdzb = null;
                Double tdzmj = null;
                Double gdmj = null;
                JSONArray childJsonArr = null;
                for (int i = 0; i < jsonArray.size(); i++) {
                    childJsonArr = jsonArray.getJSONArray(i);
                    if (CollectionUtils.isNotEmpty(childJsonArr)) {
                        tdzmj = childJsonArr.getDoubleValue(0);
                        // gdmj is column 1 and is read unguarded, so each non-empty row needs at
                        // least two entries.
                        gdmj = childJsonArr.getDoubleValue(1);
                        childList = new ArrayList<>();
                        childList.add(tdzmj);
                        for (int j = 1; j < childJsonArr.size(); j++) {
                            Double value = childJsonArr.getDoubleValue(j);
                            percent = tdzmj == 0.0 ? "0%" : CommonUtil.num2Percent(CommonUtil.round(value / tdzmj, 4));
                            childList.add(value);
                            childList.add(percent);
                            // Columns from index 2 get a third entry. Example:
                            // [1000,400,100,200,100] becomes [1000.0, 400.0, p(0.4), 100.0,
                            // p(0.1), p(0.25), 200.0, p(0.2), p(0.5), 100.0, p(0.1), p(0.25)].
                            if(j > 1){
                                gdzb=gdmj == 0.0 ? "0%" : CommonUtil.num2Percent(CommonUtil.round(value / gdmj, 4));
                                childList.add(gdzb);
                            }
                        }
                        list.add(childList);
                    }
                }
                map.put("value", list);
                // These twelve labels fit a five-column input row exactly (1 + 2 + 3×3 entries),
                // so valueSeries lines up only with rows of that width.
                map.put("valueSeries", new String[] {"土地总面积","耕地","总面积占比","水田","总面积占比","耕地占比","水浇地","总面积占比","耕地占比","旱地","总面积占比","耕地占比"});
            }
        }
        return map;
    }

    /**
     * 功能描述 :  耕地细化到地类
     */
    @GetMapping(value = "/gdxhdc/xzqdm")
    public Object analysisGdxhdcByxzqdm(@RequestParam(value = "xzqdm",required = false) String xzqdm, @RequestParam(name = "nf",required = false) String nf, @RequestParam(name = "sjdw",required = false,defaultValue = "0") String sjdw,@RequestParam(name = "cgly",required = false) String cgly){
        // Returns the client object with value converted by sjdw, or null when the client returned
        // null.
        if(StringUtils.isBlank(xzqdm)){
            xzqdm = regioncode;
        }
        if(StringUtils.isBlank(nf)){
            nf = defaultnf;
        }
        Object object = analysisTddcClient.analysisGdxhdcByxzqdm(xzqdm,nf,cgly);
        if (object != null) {
            JSONObject jsonObject = (JSONObject) JSONObject.toJSON(object);
            JSONArray jsonArray = transferJSONArray(jsonObject.getJSONArray("value"),sjdw);
            jsonObject.put("value",jsonArray);
            return jsonObject;
        }
        return null;
    }

    /**
     * Calls the same client method as jkhfExcel, but with the request's cgly, and returns the
     * converted object without reshaping.
     */
    @GetMapping(value = "/jkhf/barStack")
    public Object jkhfBarStack(@RequestParam(value = "xzqdm",required = false) String xzqdm, @RequestParam(name = "nf",required = false) String nf, @RequestParam(name = "sjdw",required = false,defaultValue = "0") String sjdw,@RequestParam(name = "cgly",required = false) String cgly) {
        if(StringUtils.isBlank(xzqdm)){
            xzqdm = regioncode;
        }
        if(StringUtils.isBlank(nf)){
            nf = defaultnf;
        }
        Object object = analysisTddcClient.analysisJkhfByXzqdm(xzqdm, nf,cgly);
        if (object != null) {
            JSONObject jsonObject = (JSONObject) JSONObject.toJSON(object);
            JSONArray jsonArray = transferJSONArray(jsonObject.getJSONArray("value"),sjdw);
            jsonObject.put("value",jsonArray);
            return jsonObject;
        }
        return null;
    }

    /**
     * Converts value as a flat array through transferJSONArraynoChild rather than as rows.
     */
    @GetMapping(value = "/gdqtqk")
    public Object gdqtqk(@RequestParam(value = "xzqdm",required = false) String xzqdm, @RequestParam(name = "nf",required = false) String nf, @RequestParam(name = "sjdw",required = false,defaultValue = "0") String sjdw,@RequestParam(name = "cgly",required = false) String cgly) {
        if(StringUtils.isBlank(xzqdm)){
            xzqdm = regioncode;
        }
        if(StringUtils.isBlank(nf)){
            nf = defaultnf;
        }
        Object object = analysisTddcClient.gdqtqk(xzqdm, nf,cgly);
        if (object != null) {
            JSONObject jsonObject = (JSONObject) JSONObject.toJSON(object);
            JSONArray jsonArray = transferJSONArraynoChild(jsonObject.getJSONArray("value"),sjdw);
            jsonObject.put("value",jsonArray);
            return jsonObject;
        }
        return null;
    }

    /*************************************************************
     功能描述 :  耕地变化情况
     ********************************************************************/
    @GetMapping(value = "/gdbhqk")
    public Object gdbhqk(@RequestParam(value = "xzqdm",required = false) String xzqdm, @RequestParam(name = "nf",required = false) String nf, @RequestParam(name = "sjdw",required = false,defaultValue = "0") String sjdw,@RequestParam(name = "cgly",required = false) String cgly) {
        // Only xzqdm is defaulted here; nf reaches analysisGdbhqk exactly as sent, possibly null.
        // value is converted as a flat array.
        if(StringUtils.isBlank(xzqdm)){
            xzqdm = regioncode;
        }
        Object object = analysisTddcClient.analysisGdbhqk(xzqdm, nf,cgly);
        if (object != null) {
            JSONObject jsonObject = (JSONObject) JSONObject.toJSON(object);
            JSONArray jsonArray = transferJSONArraynoChild(jsonObject.getJSONArray("value"),sjdw);
            jsonObject.put("value",jsonArray);
            return jsonObject;
        }
        return null;
    }

    /**
     * 功能描述 :  按行政区统计耕地种植类型面积及占比
     */
    @GetMapping(value ="/gdzzlx/gdmj/excel")
    public Object gdzzlxGdmjBarExcel(@RequestParam(value = "xzqdm",required = false) String xzqdm, @RequestParam(name = "nf",required = false) String nf, @RequestParam(name = "sjdw",required = false,defaultValue = "0") String sjdw,@RequestParam(name = "cgly",required = false) String cgly) {
        // Same row layout as tdqsfbExcel, but returns series1 and series2 from the client instead
        // of a single series.
        if(StringUtils.isBlank(xzqdm)){
            xzqdm = regioncode;
        }
        if(StringUtils.isBlank(nf)){
            nf = defaultnf;
        }
        Object object = analysisTddcClient.analysisGdzzlxGdmjByxzqdm(xzqdm,nf,cgly);
        Map map = null;
        if (object != null) {
            JSONObject jsonObject = (JSONObject) JSONObject.toJSON(object);
            map = new HashMap();
            map.put("xzqmc", jsonObject.get("xzqmc"));
            map.put("series1", jsonObject.get("series1"));
            map.put("series2", jsonObject.get("series2"));
            JSONArray jsonArray = transferJSONArray(jsonObject.getJSONArray("value"),sjdw);
            if (CollectionUtils.isNotEmpty(jsonArray)) {
                List list = new ArrayList<>();
                List childList = null;
                String percent = null;
                JSONArray childJsonArr = null;
                for (int i = 0; i < jsonArray.size(); i++) {
                    childJsonArr = jsonArray.getJSONArray(i);
                    if (CollectionUtils.isNotEmpty(childJsonArr)) {
                        Double sum = childJsonArr.getDoubleValue(0);
                        childList = new ArrayList<>();
                        childList.add(sum);
                        for (int j = 1; j < childJsonArr.size(); j++) {
                            Double value = childJsonArr.getDoubleValue(j);
                            // Example: [120,90,30] becomes [120.0, 90.0, p(0.75), 30.0, p(0.25)].
                            percent = sum == 0.0 ? "0%" : CommonUtil.num2Percent(CommonUtil.round(value / sum, 4));
                            childList.add(value);
                            childList.add(percent);
                        }
                        list.add(childList);
                    }
                }
                map.put("value", list);
            }
        }
        return map;
    }

    /**
     *
     * 说明：农用地统计
     */
    @GetMapping(value ="/sdl/nyd/excel")
    public Object nydBarExcel(@RequestParam(value = "xzqdm",required = false) String xzqdm, @RequestParam(name = "nf",required = false) String nf, @RequestParam(name = "sjdw",required = false,defaultValue = "0") String sjdw,@RequestParam(name = "cgly",required = false) String cgly) {
        // Appends four share strings to every row, and returns a separate per list derived from
        // the first row alone.
        if(StringUtils.isBlank(xzqdm)){
            xzqdm = regioncode;
        }
        if(StringUtils.isBlank(nf)){
            nf = defaultnf;
        }
        Object object = analysisTddcClient.analysisNydByxzqdm(xzqdm,nf,cgly);
        Map map = null;
        if (object != null) {
            JSONObject jsonObject = (JSONObject) JSONObject.toJSON(object);
            map = new HashMap();
            map.put("xzqmc", jsonObject.get("xzqmc"));
            JSONArray jsonArray = transferJSONArray(jsonObject.getJSONArray("value"),sjdw);
            if (CollectionUtils.isNotEmpty(jsonArray)) {
                List list = new ArrayList<>();
                String percentlyl = null;
                String percentbz = null;
                String pergdzb = null;
                String perssnydzb = null;
                JSONArray childJsonArr = null;
                List listper = new ArrayList<>();
                // The first row must exist and be non-empty. Its column 1 becomes sumnyd, the
                // denominator for per and for the second share of every row.
                childJsonArr = jsonArray.getJSONArray(0);
                double sumnyd = childJsonArr.getDouble(1);
                // per starts at column 2, so it holds each later column of the first row divided
                // by that row's column 1. Example: a first row of [1000,600,300,100] gives per
                // from the ratios 0.5 and 1/6.
                for(int i = 2; i < childJsonArr.size() ;i++){
                    double value = childJsonArr.getDouble(i);
                    String per = sumnyd == 0.0? "0%": CommonUtil.num2Percent(CommonUtil.round(value/sumnyd,4));
                    listper.add(per);
                }
                for (int i = 0; i < jsonArray.size(); i++) {
                    childJsonArr = jsonArray.getJSONArray(i);
                    if (CollectionUtils.isNotEmpty(childJsonArr)) {
                        double summj =childJsonArr.getDouble(0);
                        double sum = childJsonArr.getDouble(1);
                        double sumgd = childJsonArr.getDouble(2);
                        // Column 7 is read unguarded, so every non-empty row needs at least eight
                        // entries.
                        double sumssnyd = childJsonArr.getDouble(7);
                        // The four shares are column 1 over column 0, column 1 over the first
                        // row's column 1, column 2 over column 1, and column 7 over column 1; each
                        // is 0% when its denominator is zero.
                        percentlyl = summj ==0.0? "0%": CommonUtil.num2Percent(CommonUtil.round(sum/summj,4));
                        percentbz = sumnyd ==0.0? "0%": CommonUtil.num2Percent(CommonUtil.round(sum/sumnyd,4));
                        pergdzb = sum==0.0? "0%": CommonUtil.num2Percent(CommonUtil.round(sumgd/sum,4));
                        perssnydzb = sum==0.0? "0%": CommonUtil.num2Percent(CommonUtil.round(sumssnyd/sum,4));
                        // The shares are appended to the converted row itself, so each returned
                        // row is its original columns followed by these four strings in this
                        // order.
                        childJsonArr.add(percentlyl);
                        childJsonArr.add(percentbz);
                        childJsonArr.add(pergdzb);
                        childJsonArr.add(perssnydzb);
                        list.add(childJsonArr);
                    }
                }
                map.put("value", list);
                map.put("series",jsonObject.get("series"));
                map.put("per",listper);
            }
        }
        return map;
    }




    /**
     * Trend query for analysisSSjTdlyxzyjSdl, using a ten-year list built the same way as in
     * tdqslnbh. false is passed as the second argument, as in every SSjTdlyxzyj client call in
     * this class.
     */
    @GetMapping(value ="/tdqlsdl/lnbh")
    public Object tdlyxzsdllnbh(@RequestParam(value = "xzqdm",required = false) String xzqdm, @RequestParam(name = "nf",required = false) String nf, @RequestParam(name = "sjdw",required = false,defaultValue = "0") String sjdw,@RequestParam(name = "cgly",required = false) String cgly){
        if(StringUtils.isBlank(xzqdm)){
            xzqdm = regioncode;
        }
        if(StringUtils.isBlank(nf)){
            nf = defaultnf;
        }
        int inf = Integer.parseInt(nf);
        if(StringUtils.isNotBlank(cgly)&&"2019".equals(nf)){
            nf = cgly;
        }
        StringBuilder sb = new StringBuilder();
        for(int i =9; i > 0;i--){
            if((inf-i)==2019){
                sb.append("2019CS,");
            }else{
                sb.append(inf-i).append(",");
            }
        }
        Object object = analysisTddcClient.analysisSSjTdlyxzyjSdl(xzqdm,false,sb.append(nf).toString(),cgly);
        if (object != null) {
            JSONObject jsonObject = (JSONObject) JSONObject.toJSON(object);
            JSONArray jsonArray = transferJSONArray(jsonObject.getJSONArray("value"),sjdw);
            jsonObject.put("value",jsonArray);
            return jsonObject;
        }
        return null;
    }


    /*************************************************************
     功能描述 :  农用地可调整面积及占比
     ********************************************************************/
    @GetMapping(value ="/sdl/nyd/ktzmj")
    public Object nydKtzmjXx(@RequestParam(value = "xzqdm",required = false) String xzqdm, @RequestParam(name = "nf",required = false) String nf, @RequestParam(name = "sjdw",required = false,defaultValue = "0") String sjdw,@RequestParam(name = "cgly",required = false) String cgly) {
        // Returns value as [ktzmj, share of summj]. A map is returned in every case, holding 0.0
        // and the string 0 when the client gives nothing.
        if(StringUtils.isBlank(xzqdm)){
            xzqdm = regioncode;
        }
        if(StringUtils.isBlank(nf)){
            nf = defaultnf;
        }
        Object object = analysisTddcClient.analysisNydktzmjByxzqdm(xzqdm,nf,cgly);
        Map map = new HashMap();
        double ktzmj = 0.0;
        double summj = 0;
        if (object != null) {
            JSONObject jsonObject = (JSONObject) JSONObject.toJSON(object);
            // value and total are both treated as flat arrays; only their first elements are used,
            // after the sjdw conversion.
            JSONArray jsonArray = transferJSONArraynoChild(jsonObject.getJSONArray("value"),sjdw);
            if(CollectionUtils.isNotEmpty(jsonArray)){
                ktzmj = jsonArray.getDouble(0);
            }
            jsonArray = transferJSONArraynoChild(jsonObject.getJSONArray("total"),sjdw);
            if(CollectionUtils.isNotEmpty(jsonArray)){
                summj = jsonArray.getDouble(0);
            }
        }
        // The zero-total fallback here is the string 0 without a percent sign, unlike the 0% used
        // by most handlers. Example: ktzmj 25 and summj 200 give the ratio 0.125.
        String ktzzb = summj == 0.0?"0": CommonUtil.num2Percent(CommonUtil.round(ktzmj/summj,4));
        List list = new ArrayList<>();
        list.add(ktzmj);
        list.add(ktzzb);
        map.put("value",list);
        return map;
    }

    @GetMapping(value ="/jsydej/lnbh")
    public Object jsydejlnbh(@RequestParam(value = "xzqdm",required = false) String xzqdm, @RequestParam(name = "nf",required = false) String nf, @RequestParam(name = "sjdw",required = false,defaultValue = "0") String sjdw,@RequestParam(name = "cgly",required = false) String cgly){
        // Trend query for analysisjsydlnbh, with the year list built as in tdqslnbh.
        if(StringUtils.isBlank(xzqdm)){
            xzqdm = regioncode;
        }
        if(StringUtils.isBlank(nf)){
            nf = defaultnf;
        }
        int inf = Integer.parseInt(nf);
        if(StringUtils.isNotBlank(cgly)&&"2019".equals(nf)){
            nf = cgly;
        }
        StringBuilder sb = new StringBuilder();
        for(int i =9; i > 0;i--){
            if((inf-i)==2019){
                sb.append("2019CS,");
            }else{
                sb.append(inf-i).append(",");
            }
        }
        Object object = analysisTddcClient.analysisjsydlnbh(xzqdm,sb.append(nf).toString(),cgly);
        if (object != null) {
            JSONObject jsonObject = (JSONObject) JSONObject.toJSON(object);
            JSONArray jsonArray = transferJSONArray(jsonObject.getJSONArray("value"),sjdw);
            jsonObject.put("value",jsonArray);
            return jsonObject;
        }
        return null;
    }

    /*************************************************************
     功能描述 :  土地三大类面积，附与总面积及与省总面积占比
     ********************************************************************/
    @GetMapping(value ="/tdqlsdl")
    public Object tdqlsdl(@RequestParam(value = "xzqdm",required = false) String xzqdm, @RequestParam(name = "nf",required = false) String nf, @RequestParam(name = "sjdw",required = false,defaultValue = "0") String sjdw,@RequestParam(name = "cgly",required = false) String cgly){
        // Each row is expanded into triples: the value, its share of the row's column 0, and its
        // share of the same column in the first row.
        if(StringUtils.isBlank(xzqdm)){
            xzqdm = regioncode;
        }
        if(StringUtils.isBlank(nf)){
            nf = defaultnf;
        }
        Object object = analysisTddcClient.analysisSSjTdlyxzyjSdlByXzqdm(xzqdm,false,nf,cgly);
        Map map = null;
        if(object != null) {
            JSONObject jsonObject = (JSONObject) JSONObject.toJSON(object);
            map = new HashMap();
            map.put("xzqmc", jsonObject.get("xzqmc"));
            map.put("series", jsonObject.get("series"));
            JSONArray jsonArray = transferJSONArray(jsonObject.getJSONArray("value"),sjdw);
            if (CollectionUtils.isNotEmpty(jsonArray)) {
                List list = new ArrayList<>();
                List childList = null;
                String percent = null;
                JSONArray childJsonArr = null;
                String spercent = null;
                for (int i = 0; i < jsonArray.size(); i++) {
                    childJsonArr = jsonArray.getJSONArray(i);
                    if (CollectionUtils.isNotEmpty(childJsonArr)) {
                        Double mjhj = childJsonArr.getDoubleValue(0);
                        childList = new ArrayList<>();
                        for (int j = 0; j < childJsonArr.size(); j++) {
                            Double value = childJsonArr.getDoubleValue(j);
                            // Example: with a first row of [1000,600,300,100] and a row of
                            // [200,150,40,10], column 1 of the second row yields 150.0, p(0.75)
                            // against 200 and p(0.25) against 600. For the first row itself, the
                            // third entry of each nonzero column comes from a ratio of 1.
                            percent = mjhj == 0.0 ? "0%" : CommonUtil.num2Percent(CommonUtil.round(value / mjhj, 4));
                            childList.add(value);
                            childList.add(percent);
                            // Rows are expected to be no wider than the first row, whose column j
                            // is read for every row.
                            Double szmj = jsonArray.getJSONArray(0).getDoubleValue(j);
                            spercent = szmj == 0.0 ? "0%" : CommonUtil.num2Percent(CommonUtil.round(value / szmj, 4));
                            childList.add(spercent);
                        }
                        list.add(childList);
                    }
                }
                map.put("value", list);
                // The twelve labels cover a four-column row, which produces four triples.
                map.put("valueSeries", new String[] {"总面积","与总面积占比","与省总面积占比","农用地","与总面积占比","与省总面积占比","建设用地","与总面积占比","与省总面积占比","未利用地","与总面积占比","与省总面积占比"});
            }
        }
        return map;
    }

    @GetMapping(value ="/jsyd/pie")
    public Object jsydPie(@RequestParam(value = "xzqdm",required = false) String xzqdm, @RequestParam(name = "nf",required = false) String nf, @RequestParam(name = "sjdw",required = false,defaultValue = "0") String sjdw,@RequestParam(name = "cgly",required = false) String cgly){
        // Only value1 is converted by sjdw; every other key is returned as the client produced it.
        if(StringUtils.isBlank(xzqdm)){
            xzqdm = regioncode;
        }
        if(StringUtils.isBlank(nf)){
            nf = defaultnf;
        }
        Object object = analysisTddcClient.analysisJsydPieByXzqdm(xzqdm,nf,cgly);
        if (object != null) {
            JSONObject jsonObject = (JSONObject) JSONObject.toJSON(object);
            JSONArray jsonArray = transferJSONArray(jsonObject.getJSONArray("value1"),sjdw);
            jsonObject.put("value1",jsonArray);
            return jsonObject;
        }
        return null;
    }

    /*************************************************************
     功能描述 :  建设用地统计
     ********************************************************************/
    @GetMapping(value ="/jsyd/excel")
    public Object jsydBarExcel(@RequestParam(value = "xzqdm",required = false) String xzqdm, @RequestParam(name = "nf",required = false) String nf, @RequestParam(name = "sjdw",required = false,defaultValue = "0") String sjdw,@RequestParam(name = "cgly",required = false) String cgly) {
        // Returns the converted rows unchanged under value, plus a per list built from the first
        // row alone.
        if(StringUtils.isBlank(xzqdm)){
            xzqdm = regioncode;
        }
        if(StringUtils.isBlank(nf)){
            nf = defaultnf;
        }
        Object object = analysisTddcClient.analysisJsydByxzqdm(xzqdm,nf,cgly);
        Map map = null;
        if (object != null) {
            JSONObject jsonObject = (JSONObject) JSONObject.toJSON(object);
            map = new HashMap();
            map.put("xzqmc", jsonObject.get("xzqmc"));
            map.put("series1", jsonObject.get("series1"));
            map.put("series2", jsonObject.get("series2"));
            JSONArray jsonArray = transferJSONArray(jsonObject.getJSONArray("value"),sjdw);
            if (CollectionUtils.isNotEmpty(jsonArray)) {
                List list = new ArrayList<>();
                JSONArray childJsonArr = null;
                List listper = new ArrayList<>();
                childJsonArr = jsonArray.getJSONArray(0);
                // The first row's column 1 is the denominator for every element of that row,
                // including columns 0 and 1. Example: [500,200,120,80] gives per from 2.5, 1.0,
                // 0.6 and 0.4.
                double sumjsyd = childJsonArr.getDouble(1);
                for(int i = 0; i < childJsonArr.size() ;i++){
                    double value = childJsonArr.getDouble(i);
                    String per = sumjsyd == 0.0? "0%": CommonUtil.num2Percent(CommonUtil.round(value/sumjsyd,4));
                    listper.add(per);
                }
                // Rows are passed through as converted, with no emptiness check and no appended
                // shares.
                for (int i = 0; i < jsonArray.size(); i++) {
                    childJsonArr = jsonArray.getJSONArray(i);
                    list.add(childJsonArr);
                }
                map.put("value", list);
                map.put("per",listper);
            }
        }
        return map;
    }

    /*************************************************************
     功能描述 :  土地利用现状
     ********************************************************************/
    @GetMapping(value ="/tdlyxz")
    public Object tdlyxz(@RequestParam(value = "xzqdm",required = false) String xzqdm, @RequestParam(name = "nf",required = false) String nf, @RequestParam(name = "sjdw",required = false,defaultValue = "0") String sjdw,@RequestParam(name = "cgly",required = false) String cgly){
        // Expects the client to return a list of maps rather than a JSON object, and adjusts only
        // one entry of the first map.
        if(StringUtils.isBlank(xzqdm)){
            xzqdm = regioncode;
        }
        if(StringUtils.isBlank(nf)){
            nf = defaultnf;
        }
        Object object = analysisTddcClient.analysisTdlyxz(xzqdm,nf,cgly);
        if(object != null){
            // The cast requires an ArrayList, and its first element must be a HashMap; otherwise
            // ClassCastException is thrown.
            ArrayList jsonObject = (ArrayList) object;
            if(CollectionUtils.isNotEmpty(jsonObject)) {
                if ("1".equals(sjdw) || "2".equals(sjdw)) {
                    double mjscale = "1".equals(sjdw) ? Constants.WM : Constants.WGQ;
                    HashMap map = (HashMap) jsonObject.get(0);
                    Object objmj = map.get("MJ1103");
                    // Only the MJ1103 entry of the first map is scaled, and only when it is
                    // present and not the Integer 0; the cast then requires the stored value to be
                    // a Double. All other entries and maps stay in the units the client returned.
                    if (objmj != null && !objmj.equals(0)) {
                        map.put("MJ1103", CommonUtil.round((Double) map.get("MJ1103") * mjscale, 2));
                        jsonObject.set(0, map);
                    }
                }
                return jsonObject;
            }
        }
        // Returns the client result unchanged when it is null or an empty list.
        return object;
    }

    /**
     * 功能描述 :  城镇村及工矿用地
     */
    @GetMapping(value ="/czcdyd/sdl")
    public Object czcdydSdl(@RequestParam(value = "xzqdm",required = false) String xzqdm, @RequestParam(name = "nf",required = false) String nf, @RequestParam(name = "sjdw",required = false,defaultValue = "0") String sjdw,@RequestParam(name = "cgly",required = false) String cgly){
        // A map with value and value2 is returned in every case, filled with zeros when the client
        // returns nothing.
        if(StringUtils.isBlank(xzqdm)){
            xzqdm = regioncode;
        }
        if(StringUtils.isBlank(nf)){
            nf = defaultnf;
        }
        Object object = analysisTddcClient.analysisCzcgkydsdl(xzqdm,nf,cgly);
        Map map = new HashMap();
        double czcmj = 0.0;
        double czcnydmj = 0.0;
        double czcjsydmj = 0.0;
        double czcwlydmj = 0.0;
        double tdzmj = 0.0;
        if(object != null){
            JSONObject jsonObject = (JSONObject)JSONObject.toJSON(object);
            JSONArray jsonArray = transferJSONArray(jsonObject.getJSONArray("value"),sjdw);
            if(CollectionUtils.isNotEmpty(jsonArray)){
                // Only the first value row is read, into czcmj, czcnydmj, czcjsydmj and czcwlydmj;
                // a non-empty row must hold at least four entries.
                JSONArray childjson = jsonArray.getJSONArray(0);
                if(CollectionUtils.isNotEmpty(childjson)){
                    czcmj = childjson.getDouble(0);
                    czcnydmj = childjson.getDouble(1);
                    czcjsydmj = childjson.getDouble(2);
                    czcwlydmj = childjson.getDouble(3);
                }
            }
            jsonArray = transferJSONArraynoChild(jsonObject.getJSONArray("total"),sjdw);
            if(CollectionUtils.isNotEmpty(jsonArray)){
                tdzmj = jsonArray.getDouble(0);
            }
        }
        // Shares fall back to the string 0 when the denominator is zero. Example: row [50,10,35,5]
        // with total [500] gives value [50.0, 10.0, 35.0, 5.0, p(0.2), p(0.7), p(0.1)] and value2
        // [500.0, 50.0, 450.0, p(0.1)].
        String nydzb = czcmj == 0.0? "0": CommonUtil.num2Percent(CommonUtil.round(czcnydmj/czcmj,4));
        String jsydzb = czcmj == 0.0? "0": CommonUtil.num2Percent(CommonUtil.round(czcjsydmj/czcmj,4));
        String wlydzb = czcmj == 0.0? "0": CommonUtil.num2Percent(CommonUtil.round(czcwlydmj/czcmj,4));
        String czczb = tdzmj == 0.0? "0": CommonUtil.num2Percent(CommonUtil.round(czcmj/tdzmj,4));

        List list = new ArrayList<>();
        Collections.addAll(list, new Serializable[]{czcmj,czcnydmj,czcjsydmj,czcwlydmj,nydzb,jsydzb,wlydzb});
        map.put("value",list);

        list = new ArrayList<>();
        // value2 lists tdzmj, czcmj, their difference and czcmj's share of tdzmj; the difference
        // is taken as is, so it can be negative.
        Collections.addAll(list, new Serializable[]{tdzmj,czcmj,tdzmj-czcmj,czczb});

        map.put("value2",list);
        return map;
    }

    /**
     * 功能描述 :  按行政区统计城镇村及工矿用地
     */
    @GetMapping(value ="/czcdyd/sdl/xzqdm")
    public Object czcdydSdlByxzqdm(@RequestParam(value = "xzqdm",required = false) String xzqdm, @RequestParam(name = "nf",required = false) String nf, @RequestParam(name = "sjdw",required = false,defaultValue = "0") String sjdw,@RequestParam(name = "cgly",required = false) String cgly){
        // Builds one output row per non-empty value row and pairs it with the total at the same
        // index. Once the client returned data, the map holds value, possibly as an empty list.
        if(StringUtils.isBlank(xzqdm)){
            xzqdm = regioncode;
        }
        if(StringUtils.isBlank(nf)){
            nf = defaultnf;
        }
        Object object = analysisTddcClient.analysisCzcgkydsdlByxzqdm(xzqdm,nf,cgly);
        Map map = new HashMap();
        double czcmj = 0.0;
        double czc201mj = 0.0;
        double czc202mj = 0.0;
        double czcnydmj = 0.0;
        double czcjsydmj = 0.0;
        double czcwlydmj = 0.0;
        double tdzmj = 0.0;
        if(object != null){
            JSONObject jsonObject = (JSONObject)JSONObject.toJSON(object);
            map.put("xzqmc",jsonObject.getJSONArray("xzqmc"));
            map.put("series",jsonObject.getJSONArray("series"));
            JSONArray jsonArray = transferJSONArray(jsonObject.getJSONArray("value"),sjdw);
            JSONArray jsontotal = transferJSONArraynoChild(jsonObject.getJSONArray("total"),sjdw);
            List list = new ArrayList<>();
            // Rows are built only when both value and total are non-empty. total is indexed by row
            // position, so it needs at least one entry per value row.
            if(CollectionUtils.isNotEmpty(jsonArray) && CollectionUtils.isNotEmpty(jsontotal)){
                for(int i =0;i < jsonArray.size();i++){
                    JSONArray childjson = jsonArray.getJSONArray(i);
                    if(CollectionUtils.isNotEmpty(childjson)){
                        List childlist = new ArrayList<>();
                        czcmj = childjson.getDouble(0);
                        czc201mj = childjson.getDouble(1);
                        czc202mj = childjson.getDouble(2);
                        // Columns 0, 1, 2, 6, 7 and 8 are read, so every non-empty row needs at
                        // least nine entries; columns 3 to 5 are not used.
                        czcnydmj = childjson.getDouble(6);
                        czcjsydmj = childjson.getDouble(7);
                        czcwlydmj = childjson.getDouble(8);
                        tdzmj = jsontotal.getDouble(i);
                        String czlzb = czcmj == 0.0? "0":CommonUtil.num2Percent(CommonUtil.round((czc201mj+czc202mj)/czcmj,4));
                        String nydzb = czcmj == 0.0? "0": CommonUtil.num2Percent(CommonUtil.round(czcnydmj/czcmj,4));
                        String jsydzb = czcmj == 0.0? "0": CommonUtil.num2Percent(CommonUtil.round(czcjsydmj/czcmj,4));
                        String wlydzb = czcmj == 0.0? "0": CommonUtil.num2Percent(CommonUtil.round(czcwlydmj/czcmj,4));
                        String czczb = tdzmj == 0.0? "0": CommonUtil.num2Percent(CommonUtil.round(czcmj/tdzmj,4));
                        // Example: total 1000 and row [100,30,20,0,0,0,10,80,10] give [1000.0,
                        // 100.0, 50.0, 10.0, 80.0, 10.0, p(0.1), p(0.5), p(0.1), p(0.8), p(0.1)].
                        // That is the total, czcmj, columns 1+2, columns 6 to 8, czcmj's share of
                        // the total, then shares of czcmj.
                        Collections.addAll(childlist, new Serializable[]{tdzmj,czcmj,czc201mj+czc202mj,czcnydmj,czcjsydmj,czcwlydmj,czczb,czlzb,nydzb,jsydzb,wlydzb});
                        list.add(childlist);
                    }
                }
            }
            map.put("value",list);
        }
        return map;
    }

    /**
     * 功能描述 :  城镇村及工矿用地细项
     */
    @GetMapping(value ="/czcdyd/sdl/czcxx")
    public Object czcdydSdlxx(@RequestParam(value = "xzqdm",required = false) String xzqdm, @RequestParam(name = "nf",required = false) String nf, @RequestParam(name = "sjdw",required = false,defaultValue = "0") String sjdw,@RequestParam(name = "cgly",required = false) String cgly){
        // The map is created first, so a null client result yields an empty map.
        Map map = new HashMap<>();
        if(StringUtils.isBlank(xzqdm)){
            xzqdm = regioncode;
        }
        if(StringUtils.isBlank(nf)){
            nf = defaultnf;
        }
        double czcmj = 0.0;//面积
        double czcnydmj = 0.0;//农用地面积
        double czcjzmj = 0.0 ;//建设
        double czcwlymj = 0.0;//未利用
        Object object = analysisTddcClient.analysisCzcgkydsdlxx(xzqdm,nf,cgly);
        if(object != null){
            JSONObject jsonObject = (JSONObject)JSONObject.toJSON(object);
            map.put("series",jsonObject.getJSONArray("series"));
            JSONArray jsonArray = transferJSONArray(jsonObject.getJSONArray("value"),sjdw);
            if(CollectionUtils.isNotEmpty(jsonArray)){
                JSONArray childjson = jsonArray.getJSONArray(0);
                if(CollectionUtils.isNotEmpty(childjson)){
                    List list = new ArrayList<>();
                    List childlist  = null;
                    // The first row is read as five groups of four (czcmj, czcnydmj, czcjzmj,
                    // czcwlymj), so it needs at least twenty entries. Example: group [40,10,20,10]
                    // becomes [40.0, 10.0, p(0.25), 20.0, p(0.5), 10.0, p(0.25)].
                    for(int i =0; i< 5;i++){
                        childlist  = new ArrayList<>();
                        czcmj = childjson.getDouble(4*i);
                        czcnydmj = childjson.getDouble(4*i + 1);
                        czcjzmj = childjson.getDouble(4*i + 2);
                        czcwlymj = childjson.getDouble(4*i + 3);
                        String czcnydzb = czcmj == 0.0? "0%": CommonUtil.num2Percent(CommonUtil.round(czcnydmj/czcmj,4));
                        String czcjzzb = czcmj == 0.0? "0%": CommonUtil.num2Percent(CommonUtil.round(czcjzmj/czcmj,4));
                        String czcwlyzb = czcmj == 0.0? "0%": CommonUtil.num2Percent(CommonUtil.round(czcwlymj/czcmj,4));
                        Collections.addAll(childlist, new Serializable[]{czcmj,czcnydmj,czcnydzb,czcjzmj,czcjzzb,czcwlymj,czcwlyzb});
                        list.add(childlist);
                    }
                    map.put("value",list);
                }
            }
        }
        return map;
    }

    @GetMapping(value ="/czcdyd/xzqdm")
    public Object czcdydfbzkByxzqdm(@RequestParam(value = "xzqdm",required = false) String xzqdm, @RequestParam(name = "nf",required = false) String nf, @RequestParam(name = "sjdw",required = false,defaultValue = "0") String sjdw,@RequestParam(name = "cgly",required = false) String cgly){
        // Returns the client object with value converted by sjdw, or null.
        if(StringUtils.isBlank(xzqdm)){
            xzqdm = regioncode;
        }
        if(StringUtils.isBlank(nf)){
            nf = defaultnf;
        }
        Object object = analysisTddcClient.analysisCzcdydfbzkbyxzqdm(xzqdm,nf,cgly);
        if (object != null) {
            JSONObject jsonObject = (JSONObject) JSONObject.toJSON(object);
            JSONArray jsonArray = transferJSONArray(jsonObject.getJSONArray("value"),sjdw);
            jsonObject.put("value",jsonArray);
            return jsonObject;
        }
        return null;
    }

    /**
     * 功能描述 :  城镇村及工矿用地历年变化
     * 注：年份取当前年份及之前九年，2019年以2019CS表示
     */
    @GetMapping(value ="/czcdyd/lnbh")
    public Object analysisCzcdydjnbhqs(@RequestParam(value = "xzqdm",required = false) String xzqdm, @RequestParam(name = "nf",required = false) String nf, @RequestParam(name = "sjdw",required = false,defaultValue = "0") String sjdw,@RequestParam(name = "cgly",required = false) String cgly){
        if(StringUtils.isBlank(xzqdm)){
            xzqdm = regioncode;
        }
        if(StringUtils.isBlank(nf)){
            nf = defaultnf;
        }
        int inf = Integer.parseInt(nf);
        if(StringUtils.isNotBlank(cgly)&&"2019".equals(nf)){
            nf = cgly;
        }
        // Prepends rather than appends, yet yields the same ascending list as tdqslnbh. With nf
        // 2021, i=1 gives 2020,2021, then i=2 gives 2019CS,2020,2021, and so on down to 2012; the
        // base year is the requested or default nf.
        for(int i =1; i < 10;i++){
            if((inf-i)==2019){
                nf = "2019CS,"+nf;
            }else{
                nf = String.valueOf(inf-i)+","+nf;
            }
        }
        Object object = analysisTddcClient.analysisCzcdydjnbhqs(xzqdm,nf,cgly);
        if (object != null) {
            JSONObject jsonObject = (JSONObject) JSONObject.toJSON(object);
            JSONArray jsonArray = transferJSONArray(jsonObject.getJSONArray("value"),sjdw);
            jsonObject.put("value",jsonArray);
            return jsonObject;
        }
        return null;
    }

    /***********************************大屏start**************************************/

    /**
     *
     * 说明： 土地利用现状各项面积及占比
     */
    @GetMapping(value = "/bigscreen/tdlyxzyj/percent")
    public Object bigScreenTdlyxzyjPercent(@RequestParam(value = "xzqdm",required = false) String xzqdm, @RequestParam(name = "nf",required = false) String nf, @RequestParam(name = "dwzh",required = false,defaultValue = "0") Integer dwzh,@RequestParam(name = "cgly",required = false) String cgly) {
        // Returns nf, series, the value rows optionally scaled by dwzh, and percent rows giving
        // each element's share of its own row's sum.
        if(StringUtils.isBlank(xzqdm)){
            xzqdm = regioncode;
        }
        if(StringUtils.isBlank(nf)){
            nf = defaultnf;
        }
        Object object = analysisTddcClient.analysisSSjTdlyxzyj(xzqdm, false,nf,cgly);
        Map map = null;
        if (object != null) {
            JSONObject jsonObject = (JSONObject) JSONObject.toJSON(object);
            map = new HashMap();
            map.put("nf", jsonObject.get("nf"));
            map.put("series", jsonObject.get("series"));
            JSONArray jsonArray = jsonObject.getJSONArray("value");
            // For dwzh 1 or 2, every element is read through getDoubleValue and overwritten with
            // its scaled value; any other dwzh leaves the rows as received. The same array is
            // stored under value, so the shares below come from the scaled numbers.
            if(dwzh==1&& CollectionUtils.isNotEmpty(jsonArray)){
               for(int i = 0; i < jsonArray.size(); i++){
                   JSONArray childArr= jsonArray.getJSONArray(i);
                   if(CollectionUtils.isNotEmpty(childArr)){
                       for(int j = 0; j < childArr.size(); j++){
                           childArr.set(j,CommonUtil.round(childArr.getDoubleValue(j)*Constants.WM,2));
                       }
                   }
               }
            }else if(dwzh==2&& CollectionUtils.isNotEmpty(jsonArray)){
                for(int i = 0; i < jsonArray.size(); i++){
                    JSONArray childArr= jsonArray.getJSONArray(i);
                    if(CollectionUtils.isNotEmpty(childArr)){
                        for(int j = 0; j < childArr.size(); j++){
                            childArr.set(j,CommonUtil.round(childArr.getDoubleValue(j)*Constants.WGQ,2));
                        }
                    }
                }
            }
            map.put("value", jsonArray);
            // percent is a separate array, filled position by position with one Object[] per row.
            JSONArray temp = new JSONArray();
            if (CollectionUtils.isNotEmpty(jsonArray)) {
                Object[] o3 = null;
                double sum = 0.0;
                for (int i = 0; i < jsonArray.size(); i++) {
                    JSONArray childArr = jsonArray.getJSONArray(i);
                    if (CollectionUtils.isNotEmpty(childArr)) {
                        o3 = new Object[childArr.size()];
                        sum = 0.0;
                        for (int j = 0; j < childArr.size(); j++) {
                            sum += childArr.getDoubleValue(j);

                        }
                        for (int j = 0; j < childArr.size(); j++) {
                            if(sum == 0.0){
                                o3[j] = "0%";
                            }else{
                                // Example: row [60,30,10] sums to 100 and gives shares 0.6, 0.3
                                // and 0.1; a row summing to zero gives 0% everywhere.
                                o3[j] = CommonUtil.num2Percent(CommonUtil.round(childArr.getDoubleValue(j)/sum,4));
                            }
                        }
                    }
                    temp.set(i, o3);
                }
                map.put("percent", temp);
            }

        }
        return map;
    }

    /**
     *
     * 说明： 三大类面积-柱状图
     */
    @GetMapping(value = "/tdlyxzyjsdl/barStack")
    public Object anlaysisSSjTdlyxzyjsdlBarStack(@RequestParam(value = "xzqdm",required = false) String xzqdm, @RequestParam(name = "nf",required = false) String nf, @RequestParam(name = "dwzh",required = false,defaultValue = "0") Integer dwzh,@RequestParam(name = "cgly",required = false) String cgly) {
        // Returns xzqmc, series, and three column arrays taken from columns 1 to 3 of each row,
        // after optional dwzh scaling.
        if(StringUtils.isBlank(xzqdm)){
            xzqdm = regioncode;
        }
        if(StringUtils.isBlank(nf)){
            nf = defaultnf;
        }
        Object object = analysisTddcClient.analysisSSjTdlyxzyjSdlByXzqdm(xzqdm,false,nf,cgly);
        Map map = null;
        if (object != null) {
            JSONObject jsonObject = (JSONObject) JSONObject.toJSON(object);
            map = new HashMap();
            map.put("xzqmc", jsonObject.get("xzqmc"));
            map.put("series", jsonObject.get("series"));
            JSONArray jsonArray = jsonObject.getJSONArray("value");
            if (CollectionUtils.isNotEmpty(jsonArray)) {
                JSONArray childArr = null;
                if(dwzh==1){
                    for(int i = 0; i < jsonArray.size(); i++){
                        childArr = jsonArray.getJSONArray(i);
                        if(CollectionUtils.isNotEmpty(childArr)){
                            for(int j = 0; j < childArr.size(); j++){
                                childArr.set(j,CommonUtil.round(childArr.getDoubleValue(j)*Constants.WM,2));
                            }
                        }
                        jsonArray.set(i,childArr);
                    }
                }else if(dwzh==2){
                    for(int i = 0; i < jsonArray.size(); i++){
                        childArr = jsonArray.getJSONArray(i);
                        if(CollectionUtils.isNotEmpty(childArr)){
                            for(int j = 0; j < childArr.size(); j++){
                                childArr.set(j,CommonUtil.round(childArr.getDoubleValue(j)*Constants.WGQ,2));
                            }
                        }
                        jsonArray.set(i,childArr);
                    }
                }
                // Column 0 is left out. Example: rows [[100,60,30,10],[200,120,50,30]] give
                // [[60,120],[30,50],[10,30]]; non-empty rows need at least four entries.
                List<Object[]> list = new ArrayList();
                Object[] value1 = new Object[jsonArray.size()];
                Object[] value2 = new Object[jsonArray.size()];
                Object[] value3 = new Object[jsonArray.size()];
                for (int i = 0; i < jsonArray.size(); i++) {
                    JSONArray valueArr = jsonArray.getJSONArray(i);
                    if (CollectionUtils.isNotEmpty(valueArr)) {
                        value1[i] = valueArr.get(1);
                        value2[i] = valueArr.get(2);
                        value3[i] = valueArr.get(3);
                    }
                }
                list.add(value1);
                list.add(value2);
                list.add(value3);
                map.put("value", list);
            }
        }
        return map;
    }

    /**
     *
     * 说明： 三大类面积-多项折线图
     */
    @GetMapping(value = "/tdlyxzyjsdl/multiLine")
    public Object anlaysisSSjTdlyxzyjsdlMultiLine(@RequestParam(value = "xzqdm",required = false) String xzqdm, @RequestParam(name = "nf",required = false) String nf, @RequestParam(name = "dwzh",required = false,defaultValue = "0") Integer dwzh,@RequestParam(name = "cgly",required = false) String cgly) {
        if(StringUtils.isBlank(xzqdm)){
            xzqdm = regioncode;
        }
        if(StringUtils.isBlank(nf)){
            nf = defaultnf;
        }
        // nf is replaced by a year list from 2009 through the requested year, built by
        // getnfarrayBycurrent with the same cgly.
        nf = getnfarrayBycurrent(nf,cgly);
        Object object = analysisTddcClient.analysisSSjTdlyxzyjSdl(xzqdm,false,nf,cgly);
        Map map = null;
        if (object != null) {
            JSONObject jsonObject = (JSONObject) JSONObject.toJSON(object);
            map = new HashMap();
            map.put("nf", jsonObject.get("nf"));
            map.put("series", jsonObject.get("series"));
            JSONArray jsonArray = jsonObject.getJSONArray("value");
            if (CollectionUtils.isNotEmpty(jsonArray)) {
                if(dwzh==1){
                    for(int i = 0; i < jsonArray.size(); i++){
                        JSONArray childArr = jsonArray.getJSONArray(i);
                        if(CollectionUtils.isNotEmpty(childArr)){
                            for(int j = 0; j < childArr.size(); j++){
                                childArr.set(j,CommonUtil.round(childArr.getDoubleValue(j)*Constants.WM,2));
                            }
                        }
                        jsonArray.set(i,childArr);
                    }
                }else if(dwzh==2){
                    for(int i = 0; i < jsonArray.size(); i++){
                        JSONArray childArr = jsonArray.getJSONArray(i);
                        if(CollectionUtils.isNotEmpty(childArr)){
                            for(int j = 0; j < childArr.size(); j++){
                                childArr.set(j,CommonUtil.round(childArr.getDoubleValue(j)*Constants.WGQ,2));
                            }
                        }
                        jsonArray.set(i,childArr);
                    }
                }
                List<Object[]> list = new ArrayList();
                Object[] value1 = new Object[jsonArray.size()];
                Object[] value2 = new Object[jsonArray.size()];
                Object[] value3 = new Object[jsonArray.size()];
                // Columns 0 to 2 are transposed here, unlike the barStack variant, which starts at
                // column 1. Example: rows [[5,3,2],[6,3,1]] give [[5,6],[3,3],[2,1]].
                for (int i = 0; i < jsonArray.size(); i++) {
                    JSONArray valueArr = jsonArray.getJSONArray(i);
                    if (CollectionUtils.isNotEmpty(valueArr)) {
                        value1[i] = valueArr.get(0);
                        value2[i] = valueArr.get(1);
                        value3[i] = valueArr.get(2);
                    }
                }
                list.add(value1);
                list.add(value2);
                list.add(value3);
                map.put("value", list);
            }
        }
        return map;
    }



    @GetMapping(value = "/tdlyxzyjsdl")
    public Object anlaysisSSjTdlyxzyjsdl(@RequestParam(value = "xzqdm", required = false) String xzqdm, @RequestParam(name = "nf",required = false) String nf, @RequestParam(name = "dwzh",required = false,defaultValue = "0") Integer dwzh,@RequestParam(name = "cgly",required = false) String cgly) {
        if(StringUtils.isBlank(xzqdm)){
            xzqdm = regioncode;
        }
        // A non-blank cgly replaces nf before the blank check, so cgly wins over any nf the
        // request sends; nf falls back to defaultnf only when both are blank.
        if(StringUtils.isNotBlank(cgly)){
            nf = cgly;
        }
        if(StringUtils.isBlank(nf)){
            nf = defaultnf;
        }
        Object object = analysisTddcClient.analysisSSjTdlyxzyjSdl(xzqdm, false,nf,cgly);
        // Only dwzh 1 or 2 converts and returns the JSON form; any other dwzh returns the client
        // object as is, including null.
        if(dwzh==1&&object != null){
            JSONObject jsonObject = (JSONObject) JSONObject.toJSON(object);
            JSONArray jsonArray = jsonObject.getJSONArray("value");
            if(CollectionUtils.isNotEmpty(jsonArray)) {
                for (int i = 0; i < jsonArray.size(); i++) {
                    JSONArray childArr = jsonArray.getJSONArray(i);
                    if (CollectionUtils.isNotEmpty(childArr)) {
                        for (int j = 0; j < childArr.size(); j++) {
                            childArr.set(j, CommonUtil.round(childArr.getDoubleValue(j) * Constants.WM, 2));
                        }
                    }
                    jsonArray.set(i, childArr);
                }
            }
            jsonObject.put("value",jsonArray);
            return jsonObject;
        }else if(dwzh==2&&object != null){
            JSONObject jsonObject = (JSONObject) JSONObject.toJSON(object);
            JSONArray jsonArray = jsonObject.getJSONArray("value");
            if(CollectionUtils.isNotEmpty(jsonArray)) {
                for (int i = 0; i < jsonArray.size(); i++) {
                    JSONArray childArr = jsonArray.getJSONArray(i);
                    if (CollectionUtils.isNotEmpty(childArr)) {
                        for (int j = 0; j < childArr.size(); j++) {
                            childArr.set(j, CommonUtil.round(childArr.getDoubleValue(j) * Constants.WGQ, 2));
                        }
                    }
                    jsonArray.set(i, childArr);
                }
            }
            jsonObject.put("value",jsonArray);
            return jsonObject;
        }
        return object;
    }
    /**
     *
     * 说明： 土地开发利用率、土地垦殖率、建设用地率
     */
    @GetMapping(value = "/bigscreen/tdlycdfx")
    public Object tdlycdfx(@RequestParam(value = "xzqdm",required = false) String xzqdm, @RequestParam(name = "nf",required = false) String nf, @RequestParam(name = "dwzh",required = false,defaultValue = "0") Integer dwzh,@RequestParam(name = "cgly",required = false) String cgly) {
        if(StringUtils.isBlank(xzqdm)){
            xzqdm = regioncode;
        }
        if(StringUtils.isBlank(nf)){
            nf = defaultnf;
        }
        // Makes two client calls with the same xzqdm, nf and cgly: analysisSSjTdlyxzyjSdlByXzqdm
        // for the row data and analysisGdqkByxzqdm for a second per-row value. The map stays null
        // unless both return data.
        Object sdlObject = analysisTddcClient.analysisSSjTdlyxzyjSdlByXzqdm(xzqdm,false,nf,cgly);
        Object gdmjObject = analysisTddcClient.analysisGdqkByxzqdm(xzqdm,nf,cgly);
        Map map = null;
        if (sdlObject != null && gdmjObject != null) {
            JSONObject jsonObject = (JSONObject) JSONObject.toJSON(sdlObject);
            JSONObject gdmjjsonObject = (JSONObject) JSONObject.toJSON(gdmjObject);
            map = new HashMap();
            map.put("xzqdm", jsonObject.get("xzqdm"));
            map.put("xzqmc", jsonObject.get("xzqmc"));
            map.put("series",new String[] {"土地开发利用率","土地垦殖率","建设用地率"});
            JSONArray jsonArray = jsonObject.getJSONArray("value");
            JSONArray gdmjjsonArray = gdmjjsonObject.getJSONArray("value");
            if (CollectionUtils.isNotEmpty(jsonArray)&&CollectionUtils.isNotEmpty(gdmjjsonArray)) {
                Object[] value1 = new Object[jsonArray.size()];
                Object[] value2 = new Object[jsonArray.size()];
                Object[] value3 = new Object[jsonArray.size()];
                Double sum = 0.0;
                Double ylytdmj = 0.0;
                Double jsydmj = 0.0;
                Double gdmj = 0.0;
                for (int i = 0; i < jsonArray.size(); i++) {
                    JSONArray valueArr = jsonArray.getJSONArray(i);

                    if (CollectionUtils.isNotEmpty(valueArr)) {
                        sum = valueArr.getDoubleValue(0);
                        // Per row i: value1 is (column 1 + column 2) over column 0, value2 is
                        // element i of the analysisGdqkByxzqdm value over column 0, and value3 is
                        // column 2 over column 0. Example: row [1000,600,150,250] with a second
                        // value of 400 gives 0.75, 0.4 and 0.15; a zero column 0 sends 0.0 to
                        // num2Percent.
                        ylytdmj = valueArr.getDoubleValue(1) + valueArr.getDoubleValue(2);
                        jsydmj = valueArr.getDoubleValue(2);
                        // The second array is indexed by the first array's row position, so both
                        // must list regions in the same order and the second must be at least as
                        // long.
                        gdmj = gdmjjsonArray.getDoubleValue(i);
                    }
                    value1[i] = CommonUtil.num2Percent(sum == 0.0?0.0: CommonUtil.round(ylytdmj/sum,4));
                    value2[i] = CommonUtil.num2Percent(sum == 0.0?0.0: CommonUtil.round(gdmj/sum,4));
                    value3[i] = CommonUtil.num2Percent(sum == 0.0?0.0: CommonUtil.round(jsydmj/sum,4));
                }
                // value is an array of three arrays, each with one entry per row, matching the
                // three labels in series.
                map.put("value",new Object[]{value1,value2,value3});
            }

        }
        return map;
    }

    /**
     *
     * 说明： 耕地情况
     */
    @GetMapping(value = "/bigscreen/gdqk")
    public Object bigScreenGdqk(@RequestParam(value = "xzqdm",required = false) String xzqdm, @RequestParam(name = "nf",required = false) String nf, @RequestParam(name = "dwzh",required = false,defaultValue = "0") Integer dwzh,@RequestParam(name = "cgly",required = false) String cgly) {
        // dwzh 1 or 2 scales the flat value array and returns the JSON form; any other dwzh
        // returns the client object untouched. The gdgm, gyydxh and lqydxh big-screen handlers
        // below follow the same pattern.
        if(StringUtils.isBlank(xzqdm)){
            xzqdm = regioncode;
        }
        if(StringUtils.isBlank(nf)){
            nf = defaultnf;
        }
        Object object = analysisTddcClient.bigScreenGdqk(xzqdm, nf,cgly);
        if(dwzh==1&&object != null){
            JSONObject jsonObject = (JSONObject) JSONObject.toJSON(object);
            JSONArray jsonArray = jsonObject.getJSONArray("value");
            if(CollectionUtils.isNotEmpty(jsonArray)) {
                for (int i = 0; i < jsonArray.size(); i++) {
                    jsonArray.set(i,CommonUtil.round(jsonArray.getDoubleValue(i)*Constants.WM,2));
                }
            }
            jsonObject.put("value",jsonArray);
            return jsonObject;
        }else if(dwzh==2&&object != null){
            JSONObject jsonObject = (JSONObject) JSONObject.toJSON(object);
            JSONArray jsonArray = jsonObject.getJSONArray("value");
            if(CollectionUtils.isNotEmpty(jsonArray)) {
                for (int i = 0; i < jsonArray.size(); i++) {
                    jsonArray.set(i,CommonUtil.round(jsonArray.getDoubleValue(i)*Constants.WGQ,2));
                }
            }
            jsonObject.put("value",jsonArray);
            return jsonObject;
        }
        return object;
    }

    /**
     *
     * 说明：耕地规模
     */
    @GetMapping(value = "/bigscreen/gdgm")
    public Object bigScreenGdgm(@RequestParam(value = "xzqdm",required = false) String xzqdm, @RequestParam(name = "nf",required = false) String nf, @RequestParam(name = "dwzh",required = false,defaultValue = "0") Integer dwzh,@RequestParam(name = "cgly",required = false) String cgly) {
        // Same flat-array dwzh scaling as bigScreenGdqk, applied to bigScreenGdgm.
        if(StringUtils.isBlank(xzqdm)){
            xzqdm = regioncode;
        }
        if(StringUtils.isBlank(nf)){
            nf = defaultnf;
        }
        Object object = analysisTddcClient.bigScreenGdgm(xzqdm, nf,cgly);
        if(dwzh==1&&object != null){
            JSONObject jsonObject = (JSONObject) JSONObject.toJSON(object);
            JSONArray jsonArray = jsonObject.getJSONArray("value");
            if(CollectionUtils.isNotEmpty(jsonArray)) {
                for (int i = 0; i < jsonArray.size(); i++) {
                    jsonArray.set(i,CommonUtil.round(jsonArray.getDoubleValue(i)*Constants.WM,2));
                }
            }
            jsonObject.put("value",jsonArray);
            return jsonObject;
        }else if(dwzh==2&&object != null){
            JSONObject jsonObject = (JSONObject) JSONObject.toJSON(object);
            JSONArray jsonArray = jsonObject.getJSONArray("value");
            if(CollectionUtils.isNotEmpty(jsonArray)) {
                for (int i = 0; i < jsonArray.size(); i++) {
                    jsonArray.set(i,CommonUtil.round(jsonArray.getDoubleValue(i)*Constants.WGQ,2));
                }
            }
            jsonObject.put("value",jsonArray);
            return jsonObject;
        }
        return object;
    }

    @GetMapping(value = "/bigscreen/jkhf")
    public Object bigScreenJkhf(@RequestParam(value = "xzqdm",required = false) String xzqdm, @RequestParam(name = "nf",required = false) String nf, @RequestParam(name = "dwzh",required = false,defaultValue = "0") Integer dwzh,@RequestParam(name = "cgly",required = false) String cgly) {
        // Scales the nested subvalue rows rather than value; other keys stay as the client
        // returned them.
        if(StringUtils.isBlank(xzqdm)){
            xzqdm = regioncode;
        }
        if(StringUtils.isBlank(nf)){
            nf = defaultnf;
        }
        Object object = analysisTddcClient.analysisJkhf(xzqdm, nf,cgly);
        if(dwzh==1&&object != null){
            JSONObject jsonObject = (JSONObject) JSONObject.toJSON(object);
            JSONArray jsonArray = jsonObject.getJSONArray("subvalue");
            if(CollectionUtils.isNotEmpty(jsonArray)) {
                for (int i = 0; i < jsonArray.size(); i++) {
                    JSONArray childArr = jsonArray.getJSONArray(i);
                    if (CollectionUtils.isNotEmpty(childArr)) {
                        for (int j = 0; j < childArr.size(); j++) {
                            childArr.set(j, CommonUtil.round(childArr.getDoubleValue(j) * Constants.WM, 2));
                        }
                    }
                    jsonArray.set(i, childArr);
                }
            }
            jsonObject.put("subvalue",jsonArray);
            return jsonObject;
        }else if(dwzh==2&&object != null){
            JSONObject jsonObject = (JSONObject) JSONObject.toJSON(object);
            JSONArray jsonArray = jsonObject.getJSONArray("subvalue");
            if(CollectionUtils.isNotEmpty(jsonArray)) {
                for (int i = 0; i < jsonArray.size(); i++) {
                    JSONArray childArr = jsonArray.getJSONArray(i);
                    if (CollectionUtils.isNotEmpty(childArr)) {
                        for (int j = 0; j < childArr.size(); j++) {
                            childArr.set(j, CommonUtil.round(childArr.getDoubleValue(j) * Constants.WGQ, 2));
                        }
                    }
                    jsonArray.set(i, childArr);
                }
            }
            jsonObject.put("subvalue",jsonArray);
            return jsonObject;
        }
        return object;
    }

    /**
     *
     * 说明：建设用地规模、人均建设用地及土地开发强度
     */
    @GetMapping(value = "/bigscreen/jsyd")
    public Object bigScreenJsyd(@RequestParam(value = "xzqdm",required = false) String xzqdm, @RequestParam(name = "nf",required = false) String nf, @RequestParam(name = "dwzh",required = false,defaultValue = "0") Integer dwzh,@RequestParam(name = "cgly",required = false) String cgly) {
        if(StringUtils.isBlank(xzqdm)){
            xzqdm = regioncode;
        }
        if(StringUtils.isBlank(nf)){
            nf = defaultnf;
        }
        Object sdlmj = analysisTddcClient.analysisSSjTdlyxzyjSdl(xzqdm,false,nf,cgly);
        Double nydmj = 0.0;
        Double jsydmj = 0.0;
        Double wlydmj = 0.0;
        if(sdlmj != null){
            JSONObject jsonObject = (JSONObject)JSONObject.toJSON(sdlmj);
            JSONArray jsonArray = jsonObject.getJSONArray("value");
            if(CollectionUtils.isNotEmpty(jsonArray)){
                // The three totals are taken only when the first row holds exactly three entries;
                // otherwise all three stay 0.0, and so do rj and tdkfqd. When value is non-empty,
                // its first element must be an array, since it is cast to JSONArray.
                if(((JSONArray)jsonArray.get(0)).size() ==3){
                    nydmj = ((JSONArray)jsonArray.get(0)).getDoubleValue(0);
                    jsydmj = ((JSONArray)jsonArray.get(0)).getDoubleValue(1);
                    wlydmj = ((JSONArray)jsonArray.get(0)).getDoubleValue(2);
                }
            }
        }
        Double summj = nydmj+jsydmj+wlydmj;
        Double rj = 0.0;
        Double tdkfqd = 0.0;
        if(summj!=0.0){
            // rj divides jsydmj by the fixed 8051.0, and tdkfqd divides it by the three-class sum;
            // each result is passed through CommonUtil.round with 2. Example: jsydmj 250 and a sum
            // of 1000 give tdkfqd 0.25, which value1 later reports as 25.0.
            rj = CommonUtil.round(jsydmj/8051.0,2);
            tdkfqd = CommonUtil.round(jsydmj/summj,2);
        }

        Object pewyxzmjObj = analysisTddcClient.getPewyxzmj(xzqdm,nf,cgly);
        Double pewyxzmj = 0.0;
        if(pewyxzmjObj != null){
            // The getPewyxzmj result is turned into text and parsed, so it must print as a number;
            // anything else throws NumberFormatException.
            pewyxzmj = Double.valueOf(String.valueOf(pewyxzmjObj));
        }

        // mbjsydmj is a fixed literal that depends only on dwzh, with one value for the default
        // and a different one for each of dwzh 1 and 2; it does not come from the client.
        Double mbjsydmj = 2061500.0;
        Map map = new HashMap<>();
        // Only rj, jsydmj and pewyxzmj are scaled; tdkfqd is a ratio and stays unscaled.
        if(dwzh == 1){
            mbjsydmj = 3092.25;
            rj = CommonUtil.round(rj*Constants.WM,2);
            jsydmj = CommonUtil.round(jsydmj*Constants.WM,2);
            pewyxzmj = CommonUtil.round(pewyxzmj*Constants.WM,2);
        }else if(dwzh == 2){
            mbjsydmj = 206.15;
            rj = CommonUtil.round(rj*Constants.WGQ,2);
            jsydmj = CommonUtil.round(jsydmj*Constants.WGQ,2);
            pewyxzmj = CommonUtil.round(pewyxzmj*Constants.WGQ,2);
        }
        // The remaining space is mbjsydmj minus jsydmj minus pewyxzmj, floored at 0.0. Example
        // with dwzh 0: jsydmj 2000000 and pewyxzmj 50000 leave 11500.0.
        Double jsydsykj = CommonUtil.round(mbjsydmj - jsydmj - pewyxzmj,2);
        if(jsydsykj < 0){
            jsydsykj = 0.0;
        }
        map.put("series1",new String[] {"目标年建设用地规模","人均建设用地","土地开发强度"});
        // tdkfqd is multiplied by 100.0 here, so the third entry of value1 is on a 0 to 100 scale
        // while the other two entries are not ratios.
        map.put("value1",new Object[] {mbjsydmj,rj,tdkfqd*100.0});
        map.put("series2",new String[] {"建设用地规模","批准未建设规模","建设用地剩余空间"});
        map.put("value2",new Object[] {jsydmj,pewyxzmj,jsydsykj});

        return map;
    }

    @GetMapping(value = "/bigscreen/gyydxh")
    public Object bigScreenGyydxh(@RequestParam(value = "xzqdm",required = false) String xzqdm, @RequestParam(name = "nf",required = false) String nf, @RequestParam(name = "dwzh",required = false,defaultValue = "0") Integer dwzh,@RequestParam(name = "cgly",required = false) String cgly) {
        // Same flat-array dwzh scaling as bigScreenGdqk, applied to bigScreenGyydxh.
        if(StringUtils.isBlank(xzqdm)){
            xzqdm = regioncode;
        }
        if(StringUtils.isBlank(nf)){
            nf = defaultnf;
        }
        Object object = analysisTddcClient.bigScreenGyydxh(xzqdm, nf,cgly);
        if(dwzh==1&&object != null){
            JSONObject jsonObject = (JSONObject) JSONObject.toJSON(object);
            JSONArray jsonArray = jsonObject.getJSONArray("value");
            if(CollectionUtils.isNotEmpty(jsonArray)) {
                for (int i = 0; i < jsonArray.size(); i++) {
                    jsonArray.set(i,CommonUtil.round(jsonArray.getDoubleValue(i)*Constants.WM,2));
                }
            }
            jsonObject.put("value",jsonArray);
            return jsonObject;
        }else if(dwzh==2&&object != null){
            JSONObject jsonObject = (JSONObject) JSONObject.toJSON(object);
            JSONArray jsonArray = jsonObject.getJSONArray("value");
            if(CollectionUtils.isNotEmpty(jsonArray)) {
                for (int i = 0; i < jsonArray.size(); i++) {
                    jsonArray.set(i,CommonUtil.round(jsonArray.getDoubleValue(i)*Constants.WGQ,2));
                }
            }
            jsonObject.put("value",jsonArray);
            return jsonObject;
        }
        return object;
    }

    @GetMapping(value = "/bigscreen/lqydxh")
    public Object bigScreenLqydxh(@RequestParam(value = "xzqdm",required = false) String xzqdm, @RequestParam(name = "nf",required = false) String nf, @RequestParam(name = "dwzh",required = false,defaultValue = "0") Integer dwzh,@RequestParam(name = "cgly",required = false) String cgly) {
        // Same flat-array dwzh scaling as bigScreenGdqk, applied to bigScreenLqydxh.
        if(StringUtils.isBlank(xzqdm)){
            xzqdm = regioncode;
        }
        if(StringUtils.isBlank(nf)){
            nf = defaultnf;
        }
        Object object = analysisTddcClient.bigScreenLqydxh(xzqdm, nf,cgly);
        if(dwzh==1&&object != null){
            JSONObject jsonObject = (JSONObject) JSONObject.toJSON(object);
            JSONArray jsonArray = jsonObject.getJSONArray("value");
            if(CollectionUtils.isNotEmpty(jsonArray)) {
                for (int i = 0; i < jsonArray.size(); i++) {
                    jsonArray.set(i,CommonUtil.round(jsonArray.getDoubleValue(i)*Constants.WM,2));
                }
            }
            jsonObject.put("value",jsonArray);
            return jsonObject;
        }else if(dwzh==2&&object != null){
            JSONObject jsonObject = (JSONObject) JSONObject.toJSON(object);
            JSONArray jsonArray = jsonObject.getJSONArray("value");
            if(CollectionUtils.isNotEmpty(jsonArray)) {
                for (int i = 0; i < jsonArray.size(); i++) {
                    jsonArray.set(i,CommonUtil.round(jsonArray.getDoubleValue(i)*Constants.WGQ,2));
                }
            }
            jsonObject.put("value",jsonArray);
            return jsonObject;
        }
        return object;
    }

    @GetMapping(value = "/bigscreen/fqydxh")
    public Object bigScreenFqydxh(@RequestParam(value = "xzqdm",required = false) String xzqdm, @RequestParam(name = "nf",required = false) String nf, @RequestParam(name = "dwzh",required = false,defaultValue = "0") Integer dwzh,@RequestParam(name = "cgly",required = false) String cgly) {
        // Scales the nested value rows, as bigScreenJkhf does for subvalue.
        if(StringUtils.isBlank(xzqdm)){
            xzqdm = regioncode;
        }
        if(StringUtils.isBlank(nf)){
            nf = defaultnf;
        }
        Object object = analysisTddcClient.bigScreenFqydxh(xzqdm, nf,cgly);
        if(dwzh==1&&object != null){
            JSONObject jsonObject = (JSONObject) JSONObject.toJSON(object);
            JSONArray jsonArray = jsonObject.getJSONArray("value");
            if(CollectionUtils.isNotEmpty(jsonArray)) {
                for (int i = 0; i < jsonArray.size(); i++) {
                    JSONArray childArr = jsonArray.getJSONArray(i);
                    if (CollectionUtils.isNotEmpty(childArr)) {
                        for (int j = 0; j < childArr.size(); j++) {
                            childArr.set(j, CommonUtil.round(childArr.getDoubleValue(j) * Constants.WM, 2));
                        }
                    }
                    jsonArray.set(i, childArr);
                }
            }
            jsonObject.put("value",jsonArray);
            return jsonObject;
        }else if(dwzh==2&&object != null){
            JSONObject jsonObject = (JSONObject) JSONObject.toJSON(object);
            JSONArray jsonArray = jsonObject.getJSONArray("value");
            if(CollectionUtils.isNotEmpty(jsonArray)) {
                for (int i = 0; i < jsonArray.size(); i++) {
                    JSONArray childArr = jsonArray.getJSONArray(i);
                    if (CollectionUtils.isNotEmpty(childArr)) {
                        for (int j = 0; j < childArr.size(); j++) {
                            childArr.set(j, CommonUtil.round(childArr.getDoubleValue(j) * Constants.WGQ, 2));
                        }
                    }
                    jsonArray.set(i, childArr);
                }
            }
            jsonObject.put("value",jsonArray);
            return jsonObject;
        }
        return object;
    }

    /***********************************大屏end**************************************/

    /**
     *
     * 说明： 耕地流向桑基图
     */
    @GetMapping(value = "/ztmap/gdll/sankey")
    public Object zttgdllSankey(@RequestParam(value = "xzqdm",required = false) String xzqdm, @RequestParam(name = "csnf",required = false) String csnf, @RequestParam(name = "xznf",required = false) String xznf,@RequestParam(name = "sjdw",required = false,defaultValue = "0") String sjdw) {
        // Neither xzqdm nor the year parameters are defaulted; they go to analysisZttGdbh as sent.
        // A null client result yields an empty JSONObject rather than null.
        Object object = analysisTddcClient.analysisZttGdbh(xzqdm,csnf,xznf);
        JSONObject objectreturn = new JSONObject();
        if(object!=null){
            File jsonFile =null;

            String json = null;
            try {
                // dlcolor.json is read from the classpath as UTF-8 and used as a color lookup
                // keyed by the codes found in the rows. A read failure is only printed, which
                // leaves json null.
                ClassPathResource classPathResource = new ClassPathResource("static/json/dlcolor.json");
                InputStream inputStream = classPathResource.getInputStream();
                json = IOUtils.toString(inputStream,"utf-8");
            } catch (Exception e) {
                e.printStackTrace();
            }
            JSONObject jsonArrayColor = JSON.parseObject(json);
            JSONObject jsonObject = (JSONObject) JSONObject.toJSON(object);
            // valuezj and valuejs are arrays of rows whose first two entries are codes and whose
            // third is an area. transferJSONArray skips entries that are neither Double nor
            // Integer, so codes held as strings are left as they are.
            JSONArray jsonArrayzj = transferJSONArray(jsonObject.getJSONArray("valuezj"),sjdw);
            JSONArray jsonArrayjs = transferJSONArray(jsonObject.getJSONArray("valuejs"),sjdw);
            double gdzjmj = 0;
            double gdjsmj = 0;
            JSONObject sdmc_dm = jsonObject.getJSONObject("seriessd");
            JSONObject edmc_dm = jsonObject.getJSONObject("seriesed");
            JSONArray jsonArrayNodes = new JSONArray();
            JSONArray jsonArrayLinks = new JSONArray();
            // Each valuezj row adds one node and one link. The node is named from seriesed by the
            // row's second code and colored by that code; the link runs from that node to the
            // seriessd name of the first code, weighted by the area.
            for(int i = 0;i < jsonArrayzj.size(); i++){
                JSONArray childJsonArray = jsonArrayzj.getJSONArray(i);
                String dlbm = childJsonArray.getString(0);
                String eddlbm = childJsonArray.getString(1);
                double dlmj = childJsonArray.getDouble(2);
                gdzjmj = gdzjmj+dlmj;
                JSONObject jsonObject1 = new JSONObject();

                jsonObject1.put("name", edmc_dm.getString(eddlbm));
                jsonObject1.put("value", dlmj);
                // itemStyle is an anonymous HashMap subclass whose initializer block puts the
                // color; it reads eddlbm and jsonArrayColor, which are effectively final locals.
                jsonObject1.put("itemStyle", new HashMap<String,String>(){
                    {
                        put("color",jsonArrayColor.getString(eddlbm));
                    }
                });
                jsonArrayNodes.add(jsonObject1);

                jsonObject1 = new JSONObject();
                jsonObject1.put("source", edmc_dm.getString(eddlbm));
                jsonObject1.put("target", sdmc_dm.getString(dlbm));
                jsonObject1.put("value", dlmj);
                jsonArrayLinks.add(jsonObject1);
            }

            // Each valuejs row adds a node named from seriessd by its first code plus a trailing
            // space, colored by that code. It also adds a link from the seriesed name of the
            // second code to that spaced name.
            for(int i = 0;i < jsonArrayjs.size(); i++){
                JSONArray childJsonArray = jsonArrayjs.getJSONArray(i);
                String dlbm = childJsonArray.getString(0);
                String eddlbm = childJsonArray.getString(1);
                double dlmj = childJsonArray.getDouble(2);
                gdjsmj = gdjsmj+dlmj;
                JSONObject jsonObject1 = new JSONObject();
                // The trailing space keeps these target names apart from the plain seriessd names
                // that the valuezj links point at, so the same text never denotes one node on both
                // sides.
                jsonObject1.put("name", sdmc_dm.getString(dlbm)+" ");
                jsonObject1.put("value", dlmj);
                jsonObject1.put("itemStyle", new HashMap<String,String>(){
                    {
                        put("color",jsonArrayColor.getString(dlbm));
                    }
                });
                jsonArrayNodes.add(jsonObject1);

                jsonObject1 = new JSONObject();
                jsonObject1.put("source", edmc_dm.getString(eddlbm));
                jsonObject1.put("target", sdmc_dm.getString(dlbm)+" ");
                jsonObject1.put("value", dlmj);
                jsonArrayLinks.add(jsonObject1);
            }

            // The final node, labelled by the fixed string, carries the summed valuezj area as
            // value and the summed valuejs area as lcvalue, and is colored by the 01 entry of the
            // color lookup.
            JSONObject jsonObject1 = new JSONObject();
            jsonObject1.put("name", "耕地");
            jsonObject1.put("value", gdzjmj);
            jsonObject1.put("lcvalue", gdjsmj);
            jsonObject1.put("itemStyle", new HashMap<String,String>(){
                {
                    put("color",jsonArrayColor.getString("01"));
                }
            });
            jsonArrayNodes.add(jsonObject1);

            objectreturn.put("nodes", jsonArrayNodes);
            objectreturn.put("links", jsonArrayLinks);

        }
        // nodes and links are only present when the client returned data.
        return objectreturn;
    }

    /**
     *
     * 说明： 耕地增加来源与减少去向表
     */
    @GetMapping(value = "/ztmap/gdll/excel")
    public Object zttgdllTable(@RequestParam(value = "xzqdm",required = false) String xzqdm, @RequestParam(name = "csnf",required = false) String csnf, @RequestParam(name = "xznf",required = false) String xznf,@RequestParam(name = "sjdw",required = false,defaultValue = "0") String sjdw) {
        // Lays the valuezj and valuejs rows side by side as table lines, then adds totals and a
        // net-change line; returns null only when the client returned null.
        Object object = analysisTddcClient.analysisZttGdbh(xzqdm,csnf,xznf);
        JSONObject objectreturn = new JSONObject();
        if(object!=null){
            JSONObject jsonObject = (JSONObject) JSONObject.toJSON(object);
            JSONArray jsonArrayzj = transferJSONArray(jsonObject.getJSONArray("valuezj"),sjdw);
            JSONArray jsonArrayjs = transferJSONArray(jsonObject.getJSONArray("valuejs"),sjdw);
            double gdzjmj = 0;
            double gdjsmj = 0;
            JSONObject sdmc_dm = jsonObject.getJSONObject("seriessd");
            JSONObject edmc_dm = jsonObject.getJSONObject("seriesed");
            JSONObject jsonInfo = null;
            boolean bisZJ = false;
            boolean bisJs = false;
            JSONArray jsonArray = new JSONArray();
            // If either array is null, the result is an empty JSONObject without value.
            if(jsonArrayjs!=null&&jsonArrayzj!=null){
                int icnt = 0;
                // Pairs row i of each array up to the shorter length. icnt ends equal to that
                // length, so at most one of the two leftover loops below runs.
                for(int i = 0;i < jsonArrayzj.size()&&i < jsonArrayjs.size(); i++){
                    icnt++;
                    JSONArray childJsonArrayzj = jsonArrayzj.getJSONArray(i);
                    String dlbmy = childJsonArrayzj.getString(1);
                    double dlmjzj = childJsonArrayzj.getDouble(2);
                    JSONArray childJsonArrayjs = jsonArrayjs.getJSONArray(i);
                    String dlbm = childJsonArrayjs.getString(0);
                    double dlmjjs = childJsonArrayjs.getDouble(2);
                    gdzjmj = gdzjmj+dlmjzj;
                    gdjsmj = gdjsmj+dlmjjs;
                    jsonInfo = new JSONObject();
                    jsonInfo.put("zjmc","耕地增加来源");
                    jsonInfo.put("jsmc","耕地减少去向");
                    jsonInfo.put("zjyjmc", edmc_dm.getString(dlbmy));
                    jsonInfo.put("zjmj", dlmjzj);
                    jsonInfo.put("jsyjmc", sdmc_dm.getString(dlbm));
                    jsonInfo.put("jsmj", dlmjjs);
                    jsonArray.add(jsonInfo);
                }
                // Handles the leftover valuezj rows when that array is longer. gdjsmj is already
                // final here because every valuejs row was used in the paired loop, so the first
                // leftover line shows it with the total label and later leftovers leave the js
                // side blank.
                for(int i = icnt;i < jsonArrayzj.size(); i++){
                    jsonInfo = new JSONObject();
                    JSONArray childJsonArrayzj = jsonArrayzj.getJSONArray(i);
                    String dlbmy = childJsonArrayzj.getString(1);
                    double dlmjzj = childJsonArrayzj.getDouble(2);
                    jsonInfo.put("zjmc","耕地增加来源");
                    jsonInfo.put("jsmc","耕地减少去向");
                    jsonInfo.put("zjyjmc", edmc_dm.getString(dlbmy));
                    jsonInfo.put("zjmj", dlmjzj);
                    if(i == icnt){
                        bisZJ = true;
                        jsonInfo.put("jsyjmc", "合计");
                        jsonInfo.put("jsmj", gdjsmj);
                    }else{
                        jsonInfo.put("jsyjmc", "");
                        jsonInfo.put("jsmj", "");
                    }
                    jsonArray.add(jsonInfo);
                }
                // Mirror case for a longer valuejs array: the first leftover line shows the
                // finished gdzjmj total on the zj side.
                for(int i = icnt;i < jsonArrayjs.size(); i++){
                    jsonInfo = new JSONObject();
                    JSONArray childJsonArrayjs = jsonArrayjs.getJSONArray(i);
                    String dlbm = childJsonArrayjs.getString(0);
                    double dlmjjs = childJsonArrayjs.getDouble(2);
                    jsonInfo = new JSONObject();
                    jsonInfo.put("zjmc","耕地增加来源");
                    jsonInfo.put("jsmc","耕地减少去向");
                    jsonInfo.put("jsyjmc", sdmc_dm.getString(dlbm));
                    jsonInfo.put("jsmj", dlmjjs);
                    if(i == icnt){
                        bisJs = true;
                        jsonInfo.put("zjyjmc", "合计");
                        jsonInfo.put("zjmj", gdzjmj);
                    }else{
                        jsonInfo.put("zjyjmc", "");
                        jsonInfo.put("zjmj", "");
                    }
                    jsonArray.add(jsonInfo);
                }
                // The net change is the absolute difference passed through CommonUtil.round with
                // 2, labelled as a decrease when increases are smaller. Example: increases of 30
                // and decreases of 10 give jzmj 20.0 and a label ending in 20.0.
                double jzmj = CommonUtil.round(Math.abs(gdzjmj-gdjsmj),2);
                String jzmc = gdzjmj-gdjsmj < 0? "净减少："+jzmj: "净增加："+jzmj;
                // The closing line depends on which array ran longer. If valuejs was longer, its
                // total has not been shown yet, so it goes beside the net line; if valuezj was
                // longer, the zj total goes beside the net line.
                if(bisJs){
                    jsonInfo = new JSONObject();
                    jsonInfo.put("zjmc","耕地增加来源");
                    jsonInfo.put("jsmc","耕地减少去向");
                    jsonInfo.put("zjyjmc", jzmc);
                    jsonInfo.put("zjmj", jzmj);
                    jsonInfo.put("jsyjmc", "合计");
                    jsonInfo.put("jsmj", gdjsmj);
                    jsonArray.add(jsonInfo);
                }else if(bisZJ){
                    jsonInfo = new JSONObject();
                    jsonInfo.put("zjmc","耕地增加来源");
                    jsonInfo.put("jsmc","耕地减少去向");
                    jsonInfo.put("zjyjmc", "合计");
                    jsonInfo.put("zjmj", gdzjmj);
                    jsonInfo.put("jsyjmc", jzmc);
                    jsonInfo.put("jsmj", jzmj);
                    jsonArray.add(jsonInfo);
                }else{
                    // With equal lengths, neither total has been shown yet, so a line with both
                    // totals is followed by a separate net line whose js side is blank.
                    jsonInfo = new JSONObject();
                    jsonInfo.put("zjmc","耕地增加来源");
                    jsonInfo.put("jsmc","耕地减少去向");
                    jsonInfo.put("zjyjmc", "合计");
                    jsonInfo.put("zjmj", gdzjmj);
                    jsonInfo.put("jsyjmc", "合计");
                    jsonInfo.put("jsmj", gdjsmj);
                    jsonArray.add(jsonInfo);
                    jsonInfo = new JSONObject();
                    jsonInfo.put("zjmc","耕地增加来源");
                    jsonInfo.put("jsmc","耕地减少来源");
                    jsonInfo.put("zjyjmc", jzmc);
                    jsonInfo.put("zjmj", jzmj);
                    jsonInfo.put("jsyjmc", "");
                    jsonInfo.put("jsmj", "");
                    jsonArray.add(jsonInfo);
                }
                objectreturn.put("value", jsonArray);
            }

            return objectreturn;
        }
        return null;
    }


    @GetMapping(value = "/ztmap/gdll/point")
    public Object ztthdbhPoint(@RequestParam(value = "xzqdm",required = false) String xzqdm, @RequestParam(name = "csnf",required = false) String csnf, @RequestParam(name = "xznf",required = false) String xznf) {
            return null;
    }

    //单位转换,待转换参数为二层数组
    public JSONArray transferJSONArray(JSONArray jsonArray,String sjdw){
        // Scales each numeric element of each row in place, by Constants.WM for sjdw 1 or
        // Constants.WGQ for sjdw 2, and returns the same array object. Any other sjdw, including
        // the default 0, or a null or empty array returns the input unchanged.
        if("1".equals(sjdw)||"2".equals(sjdw)){
            double mjscale = "1".equals(sjdw)? Constants.WM: Constants.WGQ;
            if(CollectionUtils.isNotEmpty(jsonArray)){
                for(int i =0; i < jsonArray.size(); i++){
                        JSONArray childArr = jsonArray.getJSONArray(i);
                        if(CollectionUtils.isNotEmpty(childArr)) {
                            for (int j = 0; j < childArr.size(); j++) {
                                // Only Double and Integer elements are scaled, so strings and
                                // other number types such as Long or BigDecimal pass through
                                // untouched. Example: row [a, 12, 3.5] with factor f keeps a and
                                // replaces the numbers with CommonUtil.round(12f,2) and
                                // CommonUtil.round(3.5f,2).
                                if(!(childArr.get(j) instanceof Double || childArr.get(j) instanceof Integer)){
                                    continue;
                                }
                                childArr.set(j, CommonUtil.round(childArr.getDoubleValue(j)*mjscale,2));
                            }
                        }
                        // Setting childArr back at index i keeps each row in place; empty or null
                        // rows are written back unchanged.
                        jsonArray.set(i,childArr);
                }
            }
        }
        return jsonArray;
    }
    //单位转换,待转换参数为一层数组
    public JSONArray transferJSONArraynoChild(JSONArray jsonArray,String sjdw){
        // Flat-array counterpart of transferJSONArray, with the same sjdw rule, the same Double or
        // Integer check and the same in-place update.
        if("1".equals(sjdw)||"2".equals(sjdw)){
            double mjscale = "1".equals(sjdw)? Constants.WM: Constants.WGQ;
            if(CollectionUtils.isNotEmpty(jsonArray)){
                for(int i =0; i < jsonArray.size(); i++){
                    if(!(jsonArray.get(i) instanceof Double || jsonArray.get(i) instanceof Integer)){
                        continue;
                    }
                        jsonArray.set(i,CommonUtil.round(jsonArray.getDoubleValue(i)*mjscale,2));
                }
            }
        }
        return jsonArray;
    }
    //由当前年份生成自2009年起的年份列表
    public String getnfarrayBycurrent(String nf,String cgly){
        // Uses defaultnf when nf is blank; a non-numeric value throws NumberFormatException at
        // parseInt.
        if(StringUtils.isBlank(nf)){
            nf = defaultnf;
        }
        int inf = Integer.parseInt(nf);
        // Year 2019 is handled separately: the last list entry becomes cgly when one is given, and
        // 2019CS otherwise.
        if("2019".equals(nf)){
            if(StringUtils.isNotBlank(cgly)) {
                nf = cgly;
            }else{
                nf = "2019CS";
            }
        }
        StringBuilder sb = new StringBuilder();
        // Lists every year from 2009 up to but excluding nf, spelling 2019 as 2019CS, then appends
        // the final entry. Examples: nf 2021 gives 2009 through 2018, then 2019CS,2020,2021; nf
        // 2009 gives just 2009, and any earlier year yields that year alone.
        for(int i =2009; i < inf;i++){
            if(i==2019){
                sb.append("2019CS,");
            }else{
                sb.append(i).append(",");
            }
        }
        return sb.append(nf).toString();
    }


}
