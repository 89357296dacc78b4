/*
 * REST endpoints under /ipEureka, each returning the address of one configured service. getUrl
 * takes the URI of the first instance that the discovery client lists for the service name. It
 * then passes that URI, together with the values of the serverMapping dictionary entries, to
 * Utils.urlMapping. queryHost gathers the five addresses into one map. Lookup failures are only
 * logged, so an endpoint still answers, using an empty URI or an empty mapping list.
 */
package cn.syvatec.gtcc.gis.data.map.web;

import cn.syvatec.gtcc.gis.data.map.config.IpEurekaConfig;
import cn.syvatec.gtcc.domain.resource.metadata.Dict;
import cn.syvatec.gtcc.clients.resource.DictClient;
import cn.syvatec.gtcc.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cloud.client.ServiceInstance;
import org.springframework.cloud.client.discovery.DiscoveryClient;
import org.springframework.util.CollectionUtils;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/ipEureka")
public class EurekaIpController {

    @Autowired
    DictClient dictClient;

    @Autowired
    DiscoveryClient discoveryClient;

    @Autowired
    IpEurekaConfig ipEurekaConfig;

    private final Logger logger = LoggerFactory.getLogger(EurekaIpController.class);

    @RequestMapping(value = "/queryAccountUrl")
    public Object queryAccountUrl(){
        //账户
        return getUrl(ipEurekaConfig.getAccount());
    }

    @RequestMapping(value = "/queryAccountUiUrl")
    public Object queryAccountUiUrl(){
        //账户UI方
        return getUrl(ipEurekaConfig.getAccountUi());
    }

    @RequestMapping(value = "/queryMapUrl")
    public Object queryMapUrl(){
        //地图配置
        return getUrl(ipEurekaConfig.getDataMap());
    }

    @RequestMapping(value = "/queryUiUrl")
    public Object queryUiUrl(){
        //资源UI
        return getUrl(ipEurekaConfig.getResourceUi());
    }

    @RequestMapping(value = "/queryCensusUrl")
    public Object queryCensusUrl(){
        return getUrl(ipEurekaConfig.getCensus());
    }


    private String getUrl(String appStr) {
        String url = "";
        try {
            // If no instance is registered, get(0) throws; the error is logged and url stays "".
            url = ((ServiceInstance) discoveryClient.getInstances(appStr).get(0)).getUri().toString();
        }catch (Exception e){
            logger.error("请确认"+ appStr +"是否正常");
        }
        List<Dict> dictList = new ArrayList<>();
        try {
            // The serverMapping entry is found by key, and its id then selects the dictionary
            // values; any failure leaves the list empty.
            dictList = dictClient.findDefaultDicts(dictClient.findValueByKey("serverMapping").getId());
        }catch (Exception e){
            logger.error("请确认serverMapping字典项是否配置正确");
        }
        //按serverMapping字典项映射地址
        return mappingUrl(url,dictList);
    }

    /**
     * Collects each entry's value in list order; a null or empty list passes an empty list to
     * urlMapping.
     */
    private static String mappingUrl(String mappingUrl, List<Dict> dictList) {
        List<String> urlList = new ArrayList<>();
        if(!CollectionUtils.isEmpty(dictList)) {
            for (Dict dict : dictList) {
                urlList.add(dict.getValue());
            }
        }
        return Utils.urlMapping(mappingUrl,urlList);
    }

    //构造所有地址 直接返回前端
    @RequestMapping(value = "/queryHost")
    public Object queryHost(){
        // Each call below runs its own discovery and dictionary lookups, so one queryHost request
        // makes five of each.
        Map map = new HashMap();
        map.put("account", queryAccountUrl());
        map.put("accountUi", queryAccountUiUrl());
        map.put("dataMap", queryMapUrl());
        map.put("resourceUi", queryUiUrl());
        map.put("census", queryCensusUrl());
        return map;
    }

}
