/*
 * Reads and edits the department tree held by the account service. getRootDepartments returns the
 * top level and getChildren goes down one level per call, so a whole tree is built by calling
 * getChildren for each node in turn.
 */
package cn.syvatec.gtcc.clients.sec;

import cn.syvatec.gtcc.domain.sec.Department;

import java.util.List;

import org.springframework.cloud.netflix.feign.FeignClient;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;

/**
 * 账号服务：部门（parentId 为 "root" 表示顶级部门）
 */
@FeignClient(name = "account-app", path = "/account/rest/department")
public interface DepartmentClient {

    @GetMapping("/page")
    Page<Department> getDepartments(Pageable pageable);

    /**
     * Adds and updates both use PUT with the department as the body, but the parent id follows
     * /add here and comes before /update in updateDepartment.
     */
    @PutMapping("/add/{parentId}")
    Department addDepartment(@PathVariable("parentId") String parentId, @RequestBody Department department);

    @PutMapping("/{parentId}/update")
    Department updateDepartment(@PathVariable("parentId") String parentId, @RequestBody Department department);

    @GetMapping("/{id}")
    Department getDepartment(@PathVariable("id") String id);

    @GetMapping("/root")
    List<Department> getRootDepartments();

    @GetMapping("/{id}/children")
    List<Department> getChildren(@PathVariable("id") String id);
}
