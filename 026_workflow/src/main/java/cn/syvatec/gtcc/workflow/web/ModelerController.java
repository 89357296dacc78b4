/*
 * Serves GET /modeler.html by loading the Activiti repository model named by modelId into the view
 * model as "model" and rendering the "modeler" view.
 */
package cn.syvatec.gtcc.workflow.web;

import org.activiti.engine.RepositoryService;
import org.springframework.stereotype.Controller;
import org.springframework.ui.ModelMap;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * 流程设计器页面（Maven Central 没有 Activiti Modeler 的网页资源，此页列出所编辑的模型，
 * 并把贴入的编辑器 JSON 经 Modeler 的保存服务 PUT /model/{modelId}/save 存入模型）
 */
@Controller
public class ModelerController {

    private final RepositoryService repositoryService;

    public ModelerController(RepositoryService repositoryService) {
        this.repositoryService = repositoryService;
    }

    @GetMapping("/modeler.html")
    public String modeler(@RequestParam String modelId, ModelMap model) {
        // modelId is a required parameter, so Spring rejects a request that lacks it before this
        // method runs.
        model.addAttribute("model", repositoryService.getModel(modelId));
        return "modeler";
    }
}
