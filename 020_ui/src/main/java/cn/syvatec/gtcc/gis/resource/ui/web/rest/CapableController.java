/*
 * Exposes two read-only capability queries under /rest/capable and returns CapableClient's results
 * unchanged. One is a paged search by title and the other is a list lookup by a type string.
 */
package cn.syvatec.gtcc.gis.resource.ui.web.rest;

import cn.syvatec.gtcc.domain.resource.dto.resource.CapableView;
import cn.syvatec.gtcc.clients.resource.CapableClient;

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
 * @Description 能力信息Controller
 */

@RestController
@CrossOrigin
@RequestMapping("/rest/capable")
public class CapableController {
    /**
     * Injected client that both endpoints delegate to; the controller holds no other state.
     */
    @Autowired
    private CapableClient capableClient;

    /**
     * 根据能力名称查能力
     *
     * @param title    名称
     * @param pageable 分页信息
     * @return
     */
    @GetMapping(value = "/queryByResourceTitle")
    public Page<CapableView> queryByResourceTitle(@RequestParam(name = "title", defaultValue = "") String title, Pageable pageable) {
        // A missing title parameter binds as the empty string, so the client always receives a
        // non-null title. Spring builds the pageable from the request's paging and sort
        // parameters.
        return capableClient.queryByResourceTitle(title, pageable);
    }

    @GetMapping(value = "/getCapableViewByTypes")
    public List<CapableView> getCapableViewByTypes(@RequestParam(name = "capableTypeStr") String capableTypeStr) {
        // capableTypeStr is required, so Spring rejects a request without it before this runs. The
        // string is passed on unparsed.
        return capableClient.getCapableViewByTypes(capableTypeStr);
    }
}
