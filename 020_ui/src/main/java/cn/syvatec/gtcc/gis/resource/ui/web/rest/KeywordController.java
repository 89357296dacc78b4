/*
 * Exposes keyword save and delete under /rest/keyword, forwarding the request body or path id to
 * the injected keyword client and returning its result unchanged.
 */
package cn.syvatec.gtcc.gis.resource.ui.web.rest;

import cn.syvatec.gtcc.domain.resource.metadata.Keyword;
import cn.syvatec.gtcc.clients.resource.KeywordClient;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * @desc 关键词保存、删除
 */
@RestController
@CrossOrigin
@RequestMapping("/rest/keyword")
public class KeywordController {

    @Autowired
    private KeywordClient keywordClient;

    @PostMapping(value = "/save")
    public String saveKeyWord(@RequestBody Keyword keyword) {
        // Returns the string the client produces for the saved keyword; the controller adds no
        // checks of its own.
        return keywordClient.saveKeyWord(keyword);
    }

    @GetMapping(value = "/delete/{id}")
    public Boolean deleteKeyword(@PathVariable(name = "id") String id) {
        // The id is taken from the path segment and passed through as is.
        return keywordClient.deleteKeyword(id);
    }
}
