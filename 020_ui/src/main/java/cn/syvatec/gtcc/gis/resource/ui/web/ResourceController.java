/*
 * Serves page views under /dc, and before every handler it fills the view model with shared
 * attributes through the @ModelAttribute method. That method first copies the dictionary entries
 * under the sysTitle key into the model. It then takes each service id in instancesNeedUri, looks
 * up its registered instances through discovery, rewrites the first instance's URI using the
 * serverMapping dictionary values, and stores the result under the service id with hyphens
 * removed. The handlers return view names or a redirect, and map accepts only template names that
 * match TEMPLATE_NAME.
 */
package cn.syvatec.gtcc.gis.resource.ui.web;

import cn.syvatec.gtcc.domain.resource.metadata.Dict;
import cn.syvatec.gtcc.clients.resource.DictClient;
import cn.syvatec.gtcc.utils.Utils;

import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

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

@Controller
@CrossOrigin
@RequestMapping("/dc")
public class ResourceController {

    protected final Logger logger = LoggerFactory.getLogger(getClass());

    /**
     * Resolved on every request: storage-app is exposed as storageapp and gis-analysis as
     * gisanalysis.
     */
    private static List<String> instancesNeedUri = Lists.newArrayList("storage-app","gis-analysis");

    /**
     * Allows only letters, digits, underscore and hyphen, so dots and slashes are rejected and the
     * view name stays under map/.
     */
    private static final Pattern TEMPLATE_NAME = Pattern.compile("[A-Za-z0-9_-]+");

    final DiscoveryClient discoveryClient;

    @Autowired
    private DictClient dictClient;

    @Autowired
    public ResourceController(final DiscoveryClient discoveryClient) {
        this.discoveryClient = discoveryClient;
    }

    @ModelAttribute
    public void uriAttribute(Model model) {
        try {
            // A failure here, including a null from findValueByKey, is only logged, and the page
            // still renders without the title attributes.
            List<Dict> dicts = dictClient.findDefaultDicts(dictClient.findValueByKey("sysTitle").getId());
            if(!CollectionUtils.isEmpty(dicts)){
                for (Dict dict:dicts){
                    model.addAttribute(dict.getDictKey(),dict.getValue());
                }
            }
        }catch (Exception e ){
            logger.error("请确认sysTitle字典项是否配置正确",e);
        }
        for (String client : instancesNeedUri) {
            List<ServiceInstance> instances = discoveryClient.getInstances(client);
            // A service with no registered instance adds no attribute, so that name is absent from
            // the model.
            if (!instances.isEmpty()) {
                // Only the first instance is used, regardless of how many are registered.
                String mappingUrl = instances.get(0).getUri().toString();
                List<Dict> dictList = new ArrayList<>();
                try {
                    // The serverMapping dictionary is fetched again for each service. If the fetch
                    // fails, dictList stays empty and urlMapping receives an empty list.
                    dictList = dictClient.findDefaultDicts(dictClient.findValueByKey("serverMapping").getId());
                }catch (Exception e){
                    logger.error("请确认serverMapping字典项是否配置正确");
                }
                List<String> urlList = new ArrayList<>();
                if(!CollectionUtils.isEmpty(dictList)){
                    for (Dict dict:dictList){
                        urlList.add(dict.getValue());
                    }
                }
                mappingUrl = Utils.urlMapping(mappingUrl,urlList);
                // Because hyphens are removed, the attribute name is a plain identifier:
                // gis-analysis becomes gisanalysis.
                model.addAttribute(client.replaceAll("-",""), mappingUrl);
            }
        }
    }

    @RequestMapping(value = {"/index", "/"})
    public String index() {
        // Both /dc/index and /dc/ send the browser to /dc/res instead of rendering a view.
        return "redirect:/dc/res";
    }

    @RequestMapping("/res")
    public String res() {
        return "res";
    }

    @RequestMapping("/map/{tpl}")
    public String map(@PathVariable String tpl) {
        // A non-matching name throws before any view is resolved. For example, city_1 gives
        // map/city_1, while a.b is rejected.
        if (tpl == null || !TEMPLATE_NAME.matcher(tpl).matches()) {
            throw new IllegalArgumentException("invalid template name");
        }
        return "map/".concat(tpl);
    }

    @RequestMapping("/display")
    public String display() {
        return "display";
    }

    @RequestMapping("/search")
    public String search() {return "search";}

    @RequestMapping("/develop")
    public String develop() {
        return "develop";
    }

    @RequestMapping("/builder")
    public String builder(HttpServletResponse response) {
        // Allows the builder page to be framed only by pages from the same origin.
        response.setHeader("X-Frame-Options", "SAMEORIGIN");
        return "builder";
    }
}
