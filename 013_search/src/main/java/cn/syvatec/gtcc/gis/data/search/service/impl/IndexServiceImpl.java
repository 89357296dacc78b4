/*
 * Manages Elasticsearch indices over the low-level REST client: checking that an index exists,
 * creating it with a fixed geo mapping, deleting it, reading its document count and stored size,
 * and importing shapefiles or feature collections into it. Failures are logged and reported
 * through a ResultBean's success flag and message rather than thrown. The only method that uses
 * the others is refresh. It checks that the index exists, then counts its "doc" documents and
 * reads its primary store size, writes both numbers into the index's document in the view index
 * through documentService, and returns that document's stored source.
 */
package cn.syvatec.gtcc.gis.data.search.service.impl;

import cn.syvatec.gtcc.domain.gis.data.search.IndexView;
import cn.syvatec.gtcc.domain.gis.data.search.ResultBean;
import cn.syvatec.gtcc.domain.gis.esm.FeatureCollection;
import cn.syvatec.gtcc.gis.data.search.elasticsearch.importer.BaseImporter;
import cn.syvatec.gtcc.gis.data.search.elasticsearch.importer.ShapefileImporter;
import cn.syvatec.gtcc.gis.data.search.service.intf.DocumentService;
import cn.syvatec.gtcc.gis.data.search.service.intf.IndexService;

import com.fasterxml.jackson.databind.JsonNode;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.apache.http.HttpEntity;
import org.apache.http.entity.ContentType;
import org.apache.http.nio.entity.NStringEntity;
import org.apache.http.util.EntityUtils;
import org.elasticsearch.client.Response;
import org.elasticsearch.client.ResponseException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * @desc 索引服务实现类
 */
@Service
public class IndexServiceImpl extends BaseServiceImpl implements IndexService {

    /**
     * Used only by refresh, to write count and size into the view document whose id is the index
     * name and to read that document back.
     */
    @Autowired
    private DocumentService documentService;

    private final Logger logger = LoggerFactory.getLogger(this.getClass());
    /**
     * Index creation body: a single mapping type "doc", the _all field analysed with ik_smart, and
     * "geometry" mapped as geo_shape so spatial queries on that field can run.
     */
    private final String DEFAULT_MAPPING = "{\"mappings\": {\"doc\": {\"_all\": {\"analyzer\": \"ik_smart\"},\"properties\": {\"geometry\": {\"type\": \"geo_shape\"}}}}}";


    @Override
    public ResultBean checkIndexExist(String index) {
        ResultBean resultBean = new ResultBean();
        // An empty or null name returns data=false with a message and makes no request. The
        // success flag is not changed here.
        if (StringUtils.isEmpty(index)) {
            resultBean.setData(false);
            resultBean.setMessage("索引名不能为空");
            return resultBean;
        }
        Response response = null;
        try {
            // The Elasticsearch RestClient throws ResponseException for non-2xx statuses, so a
            // missing index normally arrives in the catch block below rather than here.
            response = restClientFactory.getClient().performRequest("GET", "/" + index, emptyParamsMap);
            String responseEntity = EntityUtils.toString(response.getEntity());
            JsonNode rootNode = mapper.readValue(responseEntity, JsonNode.class);
            // Body-level check for a response that returned normally but still reports an error
            // with status 404.
            if (rootNode.has("error") && 404 == rootNode.get("status").intValue()) {
                //http状态码为404
                resultBean.setData(false);
            } else {
                resultBean.setData(true);
            }
        } catch (ResponseException re) {
            //捕获查询index时抛出的错误
            String responseEntity = null;
            try {
                // Reads the error body carried by the exception. A 404 means "does not exist" and
                // is not treated as a failure. Any other status is reported as an error.
                responseEntity = EntityUtils.toString(re.getResponse().getEntity());
                JsonNode rootNode = mapper.readValue(responseEntity, JsonNode.class);
                if (rootNode.has("error") && 404 == rootNode.get("status").intValue()) {
                    //http状态码为404
                    resultBean.setData(false);
                } else {
                    logger.error("判断index是否存在时发生错误", re);
                    resultBean.setSuccess(false);
                    resultBean.setMessage("判断index是否存在时发生错误");
                }
            } catch (IOException e) {
                logger.error("判断index是否存在时发生错误", e);
                resultBean.setSuccess(false);
                resultBean.setMessage("判断index是否存在时发生错误");
            }
        } catch (IOException e) {
            logger.error("判断index是否存在时发生错误", e);
            resultBean.setSuccess(false);
            resultBean.setMessage("判断index是否存在时发生错误");
        }
        return resultBean;
    }

    @Override
    public ResultBean add(IndexView indexView) {
        ResultBean resultBean = new ResultBean();
        // Only indexView.getName() is used. The other view fields are not sent, and every index
        // gets the same DEFAULT_MAPPING.
        HttpEntity entity = new NStringEntity(DEFAULT_MAPPING, ContentType.APPLICATION_JSON);
        try {
            // Creating an index that already exists makes Elasticsearch reject the PUT. The
            // resulting exception is caught below and turned into a failed ResultBean.
            restClientFactory.getClient().performRequest("PUT", "/" + indexView.getName(), emptyParamsMap, entity);
        } catch (IOException e) {
            logger.error("创建index时发生错误", e);
            resultBean.setSuccess(false);
            resultBean.setMessage("创建index时发生错误");
        }
        return resultBean;
    }

    @Override
    public ResultBean importShpData(String index, String type, String pathUrl, boolean simplify, double distanceTolerance, String titleField, String xzqField) {
        // A new importer is built on each call from the factory's client and config. Its
        // ResultBean is returned unchanged.
        ShapefileImporter shpImporter = new ShapefileImporter(restClientFactory.getClient(), restClientFactory.getConfig());
        return shpImporter.importShapefile(index, type, pathUrl, simplify, distanceTolerance, titleField, xzqField);
    }

    @Override
    public ResultBean importShpData(String index, String type, File file, boolean simplify, double distanceTolerance, String titleField, String xzqField) {
        ShapefileImporter shpImporter = new ShapefileImporter(restClientFactory.getClient(), restClientFactory.getConfig());
        return shpImporter.importShapefile(index, type, file, simplify, distanceTolerance, titleField, xzqField);
    }


    @Override
    public ResultBean importFeatureCollection(String index, String type, FeatureCollection fc, boolean simplify, double distanceTolerance, String titleField, String xzqField) {
        BaseImporter importer = new BaseImporter(restClientFactory.getClient(), restClientFactory.getConfig());
        ResultBean resultBean = new ResultBean();
        try {
            // The importer's return value becomes the data. On IOException the exception's own
            // message is passed to the caller.
            resultBean.setData(importer.importFeatureCollection(index, type, fc, simplify, distanceTolerance, titleField, xzqField));
        } catch (IOException e) {
            logger.error("导入数据到ES中时发生错误", e);
            resultBean.setSuccess(false);
            resultBean.setMessage(e.getMessage());
        }
        return resultBean;
    }

    @Override
    public ResultBean delete(String index) {
        ResultBean resultBean = new ResultBean();
        try {
            restClientFactory.getClient().performRequest("DELETE", "/" + index, emptyParamsMap);
        } catch (ResponseException re) {
            //捕获删除index时抛出的错误
            String responseEntity = null;
            try {
                responseEntity = EntityUtils.toString(re.getResponse().getEntity());
                JsonNode rootNode = mapper.readValue(responseEntity, JsonNode.class);
                // A 404 on delete counts as success, so deleting an index that is already gone
                // still lets callers go on to remove its view document.
                if (rootNode.has("error") && 404 == rootNode.get("status").intValue()) {
                    //http状态码为404
                    resultBean.setSuccess(true);
                } else {
                    logger.error("删除index时发生错误", re);
                    resultBean.setSuccess(false);
                    resultBean.setMessage("删除index时发生错误");
                }
            } catch (IOException e) {
                logger.error("删除index时发生错误", e);
                resultBean.setSuccess(false);
                resultBean.setMessage("删除index时发生错误");
            }
        } catch (IOException e) {
            logger.error("删除index时发生错误", e);
            resultBean.setSuccess(false);
            resultBean.setMessage("删除index时发生错误");
        }
        return resultBean;
    }

    @Override
    public long getIndexSize(String index) {
        Response response = null;
        try {
            // Reads index statistics and walks _all.primaries.store.size_in_bytes, so replica
            // copies are not counted.
            response = restClientFactory.getClient().performRequest("GET", "/" + index + "/_stats", emptyParamsMap);
            JsonNode rootNode = mapper.readValue(EntityUtils.toString(response.getEntity()), JsonNode.class);
            // Any missing level yields 0. For example,
            // {"_all":{"primaries":{"store":{"size_in_bytes":2048}}}} returns 2048, while a
            // response without "store" returns 0.
            if (!rootNode.has("_all")) {
                return 0;
            }
            JsonNode allNode = rootNode.get("_all");

            if (!allNode.has("primaries")) {
                return 0;
            }
            JsonNode primariesNode = allNode.get("primaries");

            if (!primariesNode.has("store")) {
                return 0;
            }
            JsonNode storeNode = primariesNode.get("store");

            if (!storeNode.has("size_in_bytes")) {
                return 0;
            }
            return storeNode.get("size_in_bytes").longValue();

        } catch (IOException e) {
            logger.error("查询index数据量时发生错误", e);
        }
        // Reached only after an IOException, so the caller cannot tell a failed request from an
        // empty index.
        return 0;

    }

    @Override
    public int getCount(String index, String type) {
        Response response = null;
        try {
            // Counts documents of the given type. A missing "count" field or a request error both
            // give 0.
            response = restClientFactory.getClient().performRequest("GET", "/" + index + "/" + type + "/_count", emptyParamsMap);
            JsonNode rootNode = mapper.readValue(EntityUtils.toString(response.getEntity()), JsonNode.class);
            if (!rootNode.has("count")) {
                return 0;
            } else {
                return rootNode.get("count").intValue();
            }
        } catch (IOException e) {
            logger.error("查询index数据量时发生错误", e);
        }
        return 0;
    }

    @Override
    public ResultBean refresh(String index) {
        // The early return happens only when the check succeeded and reported false. A failed
        // check still falls through to the update.
        ResultBean resultBean = this.checkIndexExist(index);
        if (resultBean.isSuccess()) {
            boolean exists = (boolean) resultBean.getData();
            if (!exists) {
                resultBean.setSuccess(false);
                resultBean.setMessage("索引不存在");
                return resultBean;
            }
        }

        try {
            //查询数据量
            int count = this.getCount(index, "doc");

            //获取该index的大小
            long size = this.getIndexSize(index);

            //将count和size更新到view表中
            String json = "{ \"count\":" + count + ",\"size\":" + size + "}";
            // The view document id is the index name, so the partial update targets that index's
            // entry. For example, count 12 and size 2048 send { "count":12,"size":2048}.
            documentService.updatePartial(this.restClientConfig.getView(), "doc", index, json);


            // Reads the raw document back and returns its "_source" map, so the caller sees the
            // updated count and size together with the other stored fields.
            resultBean.setData(mapper.readValue(
                    documentService.queryByIdOriginal(this.restClientConfig.getView(), "doc", index), Map.class).get("_source"));
        } catch (Exception e) {
            // Any exception, including one from the update or the read-back, turns the result into
            // a failure.
            logger.error("更新view中数据量等信息时发生异常", e);
            resultBean.setSuccess(false);
            resultBean.setMessage("更新view中数据量等信息时发生异常");
        }
        return resultBean;
    }

}
