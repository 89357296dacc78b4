/*
 * Serves the cloud-service pages: registered applications, one application's detail, load
 * balancing, logs with a per-trace detail, and gateway routes. Most handlers only return a view
 * name; the app detail reads from the registry, and the log detail passes its path variable
 * through to the view.
 */
package cn.syvatec.gtcc.admin.web;

import de.codecentric.boot.admin.model.Application;
import de.codecentric.boot.admin.registry.ApplicationRegistry;

import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;

@Controller
@RequestMapping("/cs")
public class CloudServicesController {

    /**
     * Set through the single constructor, which Spring uses for injection.
     */
    private final ApplicationRegistry registry;

    public CloudServicesController(ApplicationRegistry registry) {
        this.registry = registry;
    }

    @GetMapping("/register/apps")
    public String register() {
        return "cs/apps";
    }

    @GetMapping("/register/app/{id}")
    public String getApp(@PathVariable(name = "id") String id, Model model) {
        // The id from the path is looked up in the registry, and the view gets that id together
        // with the application's name and status.
        Application application = registry.getApplication(id);
        model.addAttribute("appId", id);
        model.addAttribute("name", application.getName());
        model.addAttribute("statusInfo", application.getStatusInfo());
        return "cs/app";
    }


    @GetMapping("/loadb")
    public String loadBalance() {
        return "cs/loadb";
    }

    @GetMapping("/logs")
    public String logs() {
        return "cs/logs";
    }

    @GetMapping("/logs/detail/{traceId}")
    public String logDetail(@PathVariable(name = "traceId") String traceId, Model model) {
        model.addAttribute("traceId", traceId);
        return "cs/logs-detail";
    }

    @GetMapping("/gateway/routes")
    public String gatewayRoute(Model model) {
        return "cs/gateway";

    }
}
