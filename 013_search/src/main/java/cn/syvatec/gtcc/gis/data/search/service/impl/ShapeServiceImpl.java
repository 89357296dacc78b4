/*
 * Runs geo_shape queries against the "geometry" field of a given index and type. ShapeQueryBuilder
 * builds the search body from a GeoJSON shape, a spatial relation and paging values, and the body
 * is sent as a GET _search request. One method turns the hits into a Page of Feature objects
 * through RestResponseUtils, and the other returns the raw response JSON.
 */
package cn.syvatec.gtcc.gis.data.search.service.impl;

import cn.syvatec.gtcc.domain.gis.esm.Feature;
import cn.syvatec.gtcc.gis.data.search.elasticsearch.common.utils.RestResponseUtils;
import cn.syvatec.gtcc.gis.data.search.elasticsearch.query.ShapeQueryBuilder;
import cn.syvatec.gtcc.gis.data.search.service.intf.ShapeService;

import java.io.IOException;

import org.apache.http.HttpEntity;
import org.apache.http.entity.ContentType;
import org.apache.http.nio.entity.NStringEntity;
import org.apache.http.util.EntityUtils;
import org.elasticsearch.client.Response;
import org.elasticsearch.common.geo.ShapeRelation;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.data.domain.Page;
import org.springframework.stereotype.Service;

/**
 * @desc 空间查询接口实现
 */
@Service
public class ShapeServiceImpl extends BaseServiceImpl implements ShapeService {

    private final Logger logger = LoggerFactory.getLogger(this.getClass());

    @Override
    public Page<Feature> geometryQuery(ShapeRelation sr, String index, String type, String geojson, int page, int size) {
        Page<Feature> pageImpl = null;
        // Field name "geometry" matches the geo_shape field in the index mapping. Page and size
        // are passed to both the query builder and the hit conversion.
        HttpEntity entity = new NStringEntity(ShapeQueryBuilder.getQueryJson("geometry", geojson, sr, false, page, size), ContentType.APPLICATION_JSON);
        try {
            Response response = restClientFactory.getClient().performRequest("GET", "/" + index + "/" + type + "/_search", emptyParamsMap, entity);
            pageImpl = RestResponseUtils.responseHitsProcess(response, page, size);
        } catch (IOException e) {
            logger.error("空间查询时发生错误", e);
        }
        // Null when the request or conversion throws IOException.
        return pageImpl;
    }

    @Override
    public String geometryQueryOriginal(ShapeRelation sr, String index, String type, String geojson, int page, int size) {
        String json = "";

        HttpEntity entity = new NStringEntity(ShapeQueryBuilder.getQueryJson("geometry", geojson, sr, false, page, size), ContentType.APPLICATION_JSON);
        try {
            Response response = restClientFactory.getClient().performRequest("GET", "/" + index + "/" + type + "/_search", emptyParamsMap, entity);

            json = EntityUtils.toString(response.getEntity());
        } catch (IOException e) {
            logger.error("空间查询时发生错误", e);
        }
        // Raw _search response text, or an empty string if the request failed.
        return json;
    }
}
