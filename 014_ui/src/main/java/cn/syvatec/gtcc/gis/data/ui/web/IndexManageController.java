/*
 * Serves the index management page: a GET on /index/manage renders the index/manage view, with
 * cross-origin requests allowed.
 */
package cn.syvatec.gtcc.gis.data.ui.web;

import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;

@Controller
@CrossOrigin
@RequestMapping("/index")
public class IndexManageController {

    @GetMapping("/manage")
    public String hosts(Model model){
        // Nothing is added to the model, so the page gets no server-side data from this handler.
        return "index/manage";
    }
}
