/*
 * Exposes REST endpoints under /console for looking at and emptying caches through the shared
 * CacheManager.
 */
package cn.syvatec.gtcc.gis.resource.proxy.web;

import cn.syvatec.gtcc.gis.resource.proxy.Constant;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.CacheManager;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/console")
public class ConsoleController {


    @Autowired
    CacheManager cacheManager;
    @GetMapping(value = "/cache/names")
    public Object cacheNames() {
        // Lists the names of the caches the CacheManager knows about, such as rcUrls and user once
        // they exist.
        return cacheManager.getCacheNames();
    }

    @PostMapping(value = "/cache/{key}/clean")
    public boolean clean(@PathVariable(name = "key") String key) {
        // Clears every entry in the resource URL cache, whatever the path key is. Each later
        // capability lookup then goes back to the gateway client, while the user cache is left
        // alone.
        cacheManager.getCache(Constant.RESOURCE_CACHE_NAME).clear();
        return true;
    }

}
