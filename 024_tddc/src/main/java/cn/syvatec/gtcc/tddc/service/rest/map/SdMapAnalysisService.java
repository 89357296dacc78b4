package cn.syvatec.gtcc.tddc.service.rest.map;

import java.util.Map;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;

public interface SdMapAnalysisService {

    /**
     * 用地-查看地块调查建设图斑信息
     *
     * @param sdbsm sdbsm
     * @param xzqdm xzqdm
     * @param nf    nf
     * @return 数据
     */
    @GetMapping("/sdmap/analysis/dcjztb")
    Map viewDcjztb(@RequestParam(value = "sdbsm", required = false) String sdbsm,
                   @RequestParam(value = "xzqdm", required = false) String xzqdm,
                   @RequestParam(value = "nf", required = false) String nf);

    /**
     * 查看用地-地块/图斑 的多方关系信息
     *
     * @param params 参数
     * @return 图斑信息
     */
    @PostMapping("/sdmap/analysis/dkrelation")
    Map viewDkRelation(@RequestBody Map params);

    /**
     * 查看图斑的流程信息
     *
     * @param params 参数
     * @return 流程信息
     */
    @PostMapping("/sdmap/analysis/tbflowinfo")
    Map viewTbFlowInfo(@RequestBody Map params);
}
