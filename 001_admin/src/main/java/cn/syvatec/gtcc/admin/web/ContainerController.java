/*
 * Gives each container-management page the address it needs from RancherConfiguration, so the
 * pages for stacks, hosts, containers and registries each receive the base followed by their own
 * part.
 */
package cn.syvatec.gtcc.admin.web;

import cn.syvatec.gtcc.admin.config.RancherConfiguration;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;

/**
 * 描述 容器管理控制类，当前使用 rancher
 *
 */
@Controller
@RequestMapping("/cc")
public class ContainerController {
    @Autowired
    RancherConfiguration cfg;

    @GetMapping("/stacks")
    public String stacks(Model model) {
        // The getter is called on every request, so it joins base and part each time.
        model.addAttribute("url", cfg.getStacks());
        return "cc/stacks";
    }

    @GetMapping("/hosts")
    public String hosts(Model model) {
        // The hosts page reads its address from the attribute "hosts", while the other three pages
        // use "url".
        model.addAttribute("hosts", cfg.getHosts());
        return "cc/hosts";
    }

    @GetMapping("/containers")
    public String container(Model model) {
        model.addAttribute("url", cfg.getContainers());
        return "cc/containers";
    }

    @GetMapping("/registries")
    public String registries(Model model) {
        model.addAttribute("url", cfg.getRegistries());
        return "cc/registries";
    }
}
