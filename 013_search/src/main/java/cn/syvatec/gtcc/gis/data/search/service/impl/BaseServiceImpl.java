/*
 * Base class for the search services, holding the injected REST client factory, client
 * configuration, a shared ObjectMapper and an empty parameter map. Spring calls afterPropertiesSet
 * once injection is done, and it gives the mapper a date format.
 */
package cn.syvatec.gtcc.gis.data.search.service.impl;

import cn.syvatec.gtcc.gis.data.search.config.RestClientConfig;
import cn.syvatec.gtcc.gis.data.search.elasticsearch.client.RestClientFactory;

import com.fasterxml.jackson.databind.DeserializationConfig;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationConfig;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Map;

import org.springframework.beans.factory.InitializingBean;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * service基类，存放restclient信息以及基本配置信息
 */
public class BaseServiceImpl implements InitializingBean {

    /**
     * Configured in afterPropertiesSet, so it should only be used after Spring has initialized the
     * bean.
     */
    ObjectMapper mapper = new ObjectMapper();
    @Autowired
    RestClientFactory restClientFactory;
    @Autowired
    RestClientConfig restClientConfig;
    /**
     * Collections.emptyMap is immutable; subclasses pass it to performRequest to send no URL query
     * parameters.
     */
    final Map<String, String> emptyParamsMap = Collections.emptyMap();

    @Override
    public void afterPropertiesSet() throws Exception {
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        DeserializationConfig dc = mapper.getDeserializationConfig();
        // Jackson config objects are immutable and with() returns a copy, so without the
        // reassignment and setConfig the format would not apply. The same holds for the
        // serialization config below.
        dc = dc.with(df);
        mapper.setConfig(dc);
        SerializationConfig sc = mapper.getSerializationConfig();
        sc = sc.with(df);
        mapper.setConfig(sc);
    }

}
