/*
 * Exposes capability-view lookups under /rest/capable, where each endpoint passes its query
 * parameters unchanged to the capable client and returns the result directly.
 */
package cn.syvatec.gtcc.gis.resource.ui.web.rest;

import cn.syvatec.gtcc.clients.resource.CapableClient;
import cn.syvatec.gtcc.domain.resource.dto.resource.CapableView;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * CrossOrigin with no attributes allows cross-origin calls to every endpoint here.
 */
@RestController
@CrossOrigin
@RequestMapping("/rest/capable")
public class CapableController {

    @Autowired
    private CapableClient capableClient;

    @GetMapping("/queryByResourceTitle")
    public Page<CapableView> queryByResourceTitle(@RequestParam(name = "title", defaultValue = "") String title, Pageable pageable) {
        return capableClient.queryByResourceTitle(title, pageable);
    }

    @GetMapping("/getCapableViewByTypes")
    public List<CapableView> getCapableViewByTypes(@RequestParam(name = "capableTypeStr") String capableTypeStr){
        return capableClient.getCapableViewByTypes(capableTypeStr);
    }
}
