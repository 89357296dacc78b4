/*
 * Shared base for split services. It saves an image fetched by URL as a cache file, and it
 * prepares ArcGIS MapServer export parameters that draw one layer filtered by a field value.
 * getCacheByUrl fetches through getImageByUrl and saves the result under a random name. The
 * constants and the injected SplitConfig serve the subclasses.
 */
package cn.syvatec.gtcc.gis.aggregate.service.impl;

import cn.syvatec.gtcc.gis.aggregate.bean.FileBean;
import cn.syvatec.gtcc.gis.aggregate.config.SplitConfig;
import cn.syvatec.gtcc.gis.aggregate.service.intf.SplitService;
import cn.syvatec.gtcc.utils.UUIDGenerator;

import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;

public abstract class BaseSplitServiceImpl extends BaseServiceImpl implements SplitService {
    final String SPLIT_DYNAMIC = "dynamic";
    final String REGION_CODE = "regionCode";
    final String REGION_TYPE_AREA = "AREA";
    final String REGION_TYPE_CITY = "CITY";
    final String REGION_TYPE_TOWNSHIP = "TOWNSHIP";
    final String IMG_FORMAT_PNG = "png";

    @Autowired
    SplitConfig splitConfig;

    @Override
    public String getCacheByUrl(String url, String uri, Map<String, String> params) {
        FileBean fileBean = getImageByUrl(url, uri, params);
        String fileName = UUIDGenerator.generate() + "." + fileBean.getFileType().name().toLowerCase();
        return savePic(fileBean.getContent(), fileName);
    }

    /**
     * Mutates and returns the caller's map. A blank layer gives an empty layers value. The layer
     * definition is set only when layer, field and value are all non-blank; for example, layer 0,
     * field CODE and string value 110 give 0:CODE='110'. Otherwise the definition is empty.
     */
    Map<String, String> prepareSplit(Map<String, String> params,
                                     String layer, String field, String value, String type) {
        params.put(AGS_MAPSERVER_EXPORT_LAYERS, StringUtils.isBlank(layer) ? "" : layer);
        params.put(AGS_MAPSERVER_EXPORT_LAYERDEFS,
                (StringUtils.isNotBlank(layer) && StringUtils.isNotBlank(field) && StringUtils.isNotBlank(value))
                        ? layer.concat(":").concat(field).concat("=").concat(getEsriFieldValue(value, type)) : "");
        params.put(IMG_TRANSPARENT, "true");
        return params;
    }

    /**
     * ESRI格式的字段
     *
     * @param value 参数字符串
     * @param type  参数类型
     * @return
     */
    String getEsriFieldValue(String value, String type) {
        // String-typed values are wrapped in single quotes unless they already are: abc becomes
        // 'abc', while 'abc' stays unchanged. Other types pass through unquoted.
        if (ESRI_FIELD_TYPE_STRING.equals(type)) {
            return value.matches("^'.*'$") ? value
                    : "'".concat(value).concat("'");
        } else {
            return value;
        }
    }
}
