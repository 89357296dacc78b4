/*
 * Serves page views under /dc, where each handler returns a template name or a redirect. Before
 * every handler, Spring runs the @ModelAttribute method, which fills the model for the view. It
 * adds the default dictionary items of the sysTitle entry, then the base address of each listed
 * discovered service. Each address is passed through Utils.urlMapping together with the
 * serverMapping dictionary values. Dictionary lookups go through DictClient, and service addresses
 * come from DiscoveryClient.
 */
package cn.syvatec.gtcc.gis.resource.ui.web;

import cn.syvatec.gtcc.clients.region.RegionClient;
import cn.syvatec.gtcc.clients.resource.DictClient;
import cn.syvatec.gtcc.domain.resource.metadata.Dict;
import cn.syvatec.gtcc.gis.resource.ui.config.RegionConfig;
import cn.syvatec.gtcc.utils.Utils;

import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cloud.client.ServiceInstance;
import org.springframework.cloud.client.discovery.DiscoveryClient;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.util.CollectionUtils;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;

/**
 * 类功能描述：UI路由
 */
@Controller
@CrossOrigin
@RequestMapping("/dc")
public class ResourceController {

    /**
     * 日志类
     */
    protected final Logger logger = LoggerFactory.getLogger(getClass());

    /**
     * Service ids whose address is looked up on every request. A found service is exposed to the
     * view under its id with hyphens removed, so storage-app becomes storageapp and gis-analysis
     * becomes gisanalysis.
     */
    private static List<String> instancesNeedUri = Lists.newArrayList(
            "storage-app","gis-analysis"
    );

    /**
     * 服务发现接口
     */
    final DiscoveryClient discoveryClient;

    @Autowired
    private RegionConfig regionConfig;
    @Autowired
    private RegionClient regionClient;
    @Autowired
    private DictClient dictClient;

    @Autowired
    public ResourceController(DiscoveryClient discoveryClient) {
        this.discoveryClient = discoveryClient;
    }

    /**
     * 向model添加系统字典项及服务地址
     */
    @ModelAttribute
    public void uriAttribute(Model model) {
        // Starts empty so that a failed lookup adds no dictionary attributes. Any exception from
        // either client call is printed, and rendering goes on.
        List<Dict> dicts = new ArrayList<>();
        try {
            // Fetches the sysTitle entry first and uses its id to load that entry's default items.
            // A null entry throws here and is caught below.
            dicts = dictClient.findDefaultDicts(dictClient.findValueByKey("sysTitle").getId());
            // 通过key与value的形式添加到model中
            for (Dict dict : dicts){
                // Each item's key becomes a model attribute name. If two items share a key, the
                // later one overwrites the earlier.
                model.addAttribute(dict.get_key(),dict.getValue());
            }
        } catch (Exception e){
            e.printStackTrace();
        }

        for (String client : instancesNeedUri) {
            List<ServiceInstance> instances = discoveryClient.getInstances(client);
            // A service with no registered instance is skipped, so its attribute is simply absent
            // from the model.
            if (instances.size() > 0) {
                // Only the first instance is used, even when several are registered.
                String mappingUrl = instances.get(0).getUri().toString();
                List<Dict> dictList = new ArrayList<>();
                try {
                    // Reloaded for each listed service on every request. On failure the error is
                    // logged and an empty list is used.
                    dictList = dictClient.findDefaultDicts(dictClient.findValueByKey("serverMapping").getId());
                } catch (Exception e) {
                    logger.error("请确认serverMapping字典项是否配置正确");
                }
                List<String> urlList = new ArrayList<>();
                if (!CollectionUtils.isEmpty(dictList)) {
                    for (Dict dict : dictList) {
                        urlList.add(dict.getValue());
                    }
                }
                // The result of Utils.urlMapping over the discovered address and the serverMapping
                // values is what the view receives.
                mappingUrl = Utils.urlMapping(mappingUrl, urlList);
                model.addAttribute(client.replaceAll("-",""), mappingUrl);
            }
        }
    }

    @RequestMapping({"/index", "/"})
    public String index() {
        // Both /dc/index and /dc/ send the browser to the resource page instead of rendering a
        // view themselves.
        return "redirect:/dc/res";
    }

    @RequestMapping("/res")
    public String res() {
        return "res";
    }

    @RequestMapping("/map/{tpl}")
    public String map(@PathVariable String tpl) {
        // Renders a template under map/ named by the path segment, so /dc/map/base renders
        // map/base.
        return "map/".concat(tpl);
    }

    @RequestMapping("/display")
    public String display() {
        return "display";
    }

    @RequestMapping("/search")
    public String search() {
        return "search";
    }

    @RequestMapping("/develop")
    public String develop() {
        return "develop";
    }

    @RequestMapping("/builder")
    public String builder(HttpServletResponse response) {
        //允许同源iframe嵌套
        response.setHeader("X-Frame-Options", "SAMEORIGIN");
        // The header is set before the view name is returned, so it is sent with the rendered
        // page. SAMEORIGIN lets only same-origin pages frame it.
        return "builder";
    }
}
