/*
 * Feign client that forwards index-view management requests to the gis-search service under
 * /es/view/manage; changes return the remote ResultBean, while listing returns a Spring Data page.
 */
package cn.syvatec.gtcc.gis.data.ui.client;

import cn.syvatec.gtcc.domain.gis.data.search.IndexView;
import cn.syvatec.gtcc.domain.gis.data.search.ResultBean;

import org.springframework.cloud.netflix.feign.FeignClient;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;

@FeignClient("gis-search")
@RequestMapping("/es/view/manage")
public interface EsViewManageClient {


    @PostMapping("/add")
    ResultBean addIndex(@RequestBody IndexView indexView);

    @PostMapping("/update")
    ResultBean updateIndex(@RequestBody IndexView indexView);

    /**
     * Deletion and refresh are sent as GET requests that name the target by the index query
     * parameter, not a body.
     */
    @GetMapping("/delete")
    ResultBean deleteIndex(@RequestParam(name = "index") String index);

    /**
     * The caller's Pageable chooses which page of views is returned.
     */
    @GetMapping("/query/all")
    Page<IndexView> getIndices(Pageable pageable);

    @GetMapping("/refresh")
    ResultBean refreshIndex(@RequestParam(name = "index") String index);
}
