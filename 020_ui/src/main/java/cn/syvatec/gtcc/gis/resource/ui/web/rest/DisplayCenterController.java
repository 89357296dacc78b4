/*
 * Exposes REST endpoints under /rest/display that query, save and delete display schemes by
 * passing each request on to an injected DisplayCenterClient. Each handler first checks its input
 * (a non-blank business or id, or a non-empty list) and then calls the client inside a try block.
 * On any exception it logs only the message and returns null, or "false" for delete. The single
 * save gives a new record a sort position by counting the records that already exist for the same
 * business.
 */
package cn.syvatec.gtcc.gis.resource.ui.web.rest;

import cn.syvatec.gtcc.domain.resource.metadata.display.DisplayCenter;
import cn.syvatec.gtcc.clients.display.DisplayCenterClient;

import java.util.Arrays;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cloud.client.discovery.DiscoveryClient;
import org.springframework.cloud.context.config.annotation.RefreshScope;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.util.CollectionUtils;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RefreshScope
@CrossOrigin
@RequestMapping(value = "/rest/display")
public class DisplayCenterController {
    /**
     * Handlers log only e.getMessage(), so the stack trace of a failed client call is not recorded
     * here.
     */
    private static final  Logger log = LoggerFactory.getLogger(DisplayCenterController.class);

    @Autowired
    DisplayCenterClient displayCenterClient;
    @Autowired
    private DiscoveryClient discoveryClient;

    /**
     * 根据业务查询大屏方案
     * @param business
     * @return
     */
    @RequestMapping(value = "/query/business/{business}")
    public List<DisplayCenter> findByBusiness(@PathVariable(value = "business")String business) {


        // Stays null when business is blank or the client throws, so the caller cannot tell those
        // two cases apart.
        List<DisplayCenter> displayCenterList = null;
        if(StringUtils.isNotBlank(business)){
            try {
                displayCenterList = displayCenterClient.findByBusiness(business);
                dealDisplayCenterList(displayCenterList);
            } catch (Exception e) {
                log.error(e.getMessage());
            }
        }
        return displayCenterList;
    }

    private void dealDisplayCenterList(List<DisplayCenter> displayCenterList) {
        if (!CollectionUtils.isEmpty(displayCenterList)) {
        }
    }

    /**
     * 根据业务分页查询大屏方案
     * @param business
     * @param pageable
     * @return
     */
    @RequestMapping(value = "/query/business")
    public Page<DisplayCenter> findByBusiness(@RequestParam("business")String business, Pageable pageable) {

        // The pageable is passed to the client unchanged, and the result is null for a blank
        // business or a failed call.
        Page<DisplayCenter> displayCenterPage = null;
        if(StringUtils.isNotBlank(business)){
            try {
                displayCenterPage = displayCenterClient.findByBusiness(business, pageable);
                // Avoids calling getContent on a null page returned by the client.
                if (displayCenterPage!=null){
                    List<DisplayCenter> displayCenterList = displayCenterPage.getContent();
                    dealDisplayCenterList(displayCenterList);
                }
            } catch (Exception e) {
                log.error(e.getMessage());
            }
        }
        return displayCenterPage;
    }

    /**
     * 根据Id查询大屏方案
     * @param id
     * @return
     */
    @RequestMapping(value = "/query/id/{id}")
    public DisplayCenter findById(@PathVariable(value = "id")String id) {

        // Null is returned for a blank id, a thrown exception, or whatever null the client itself
        // returns.
        DisplayCenter displayCenter = null;
        if(StringUtils.isNotBlank(id)){
            try {
                displayCenter = displayCenterClient.findById(id);
            } catch (Exception e) {
                log.error(e.getMessage());
            }
        }
        return displayCenter;
    }

    /**
     * 单个保存大屏方案
     * @param displayCenter
     * @return
     */
    @RequestMapping(value = "/save")
    public DisplayCenter save(@RequestBody DisplayCenter displayCenter) {
        // A business is required because the sort position is counted per business; a null body or
        // blank business returns null without calling the client.
        if (displayCenter!=null&&StringUtils.isNotBlank(displayCenter.getBusiness())){
            try {
                // Only records without an id get a sort value here; a record with an id keeps
                // whatever sort its body carries.
                if (StringUtils.isBlank(displayCenter.getId())){
                    // The new record's sort equals the current count, so with three existing
                    // schemes it gets 3 and goes to the end; with none, or a null list, it gets 0.
                    List<DisplayCenter> displayCenterList = displayCenterClient.findByBusiness(displayCenter.getBusiness());
                    //新增放至方案末尾
                    if (CollectionUtils.isEmpty(displayCenterList)){
                        displayCenter.setSort(0);
                    }else {
                        displayCenter.setSort(displayCenterList.size());
                    }
                }
                // The single record is wrapped in a one-element list for the batch save, and the
                // first returned element is taken; an empty result makes get(0) throw, which the
                // catch below turns into null.
                return displayCenterClient.save(Arrays.asList(displayCenter)).get(0);
            } catch (Exception e) {
                log.error(e.getMessage());
            }
        }
        return null;
    }

    /**
     * 批量保存大屏方案
     * @param displayCenterList
     * @return
     */
    @RequestMapping(value = "/save/list")
    public List<DisplayCenter> save(@RequestBody List<DisplayCenter> displayCenterList) {
        // A null or empty list returns null without calling the client, and unlike the single save
        // no sort values are assigned here.
        if (!CollectionUtils.isEmpty(displayCenterList)){
            try {
                return displayCenterClient.save(displayCenterList);
            } catch (Exception e) {
                log.error(e.getMessage());
            }
        }
        return null;
    }

    /**
     * 根据Id删除大屏方案
     * @param id
     * @return
     */
    @RequestMapping(value = "/delete/{id}")
    public String delete(@PathVariable(value = "id")String id) {
        // The result is the string "true" or "false" rather than a boolean; "false" covers both a
        // blank id and a thrown exception.
        String success = "false" ;
        if(StringUtils.isNotBlank(id)){
            try {
                displayCenterClient.delete(id);
                success = "true";
            } catch (Exception e) {
                log.error(e.getMessage());
            }
        }
        return success;
    }
}
