package cn.syvatec.gtcc.stubs.account;

import cn.syvatec.gtc.sso.domain.dto.OrganizationDto;
import cn.syvatec.gtc.sso.domain.dto.RoleDto;
import cn.syvatec.gtc.sso.domain.dto.UserDto;
import cn.syvatec.gtcc.domain.sec.Department;
import cn.syvatec.gtcc.domain.sec.Role;
import cn.syvatec.gtcc.domain.sec.User;
import cn.syvatec.gtcc.domain.sec.UserInfo;

import java.util.List;
import java.util.stream.Collectors;

import org.springframework.beans.BeanUtils;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * 替身（stand-in）：统一认证平台的用户、角色管理接口，数据与账号服务的用户、角色相同。
 * status 为 1 表示可用的记录。
 */
@RestController
@RequestMapping("/account/rest/manager")
public class ManagerController {
    final AccountStore store;

    public ManagerController(AccountStore store) {
        this.store = store;
    }

    @GetMapping("/user/{id}/roles")
    public List<RoleDto> findAllRoles(@PathVariable String id) {
        return AccountStore.of(store.roles, store.userRoles.get(id)).stream().map(ManagerController::toDto).collect(Collectors.toList());
    }

    @GetMapping("/user/{id}/orgs")
    public List<OrganizationDto> findOrgs(@PathVariable String id) {
        return AccountStore.of(store.departments, store.userDepartments.get(id)).stream().map(ManagerController::toDto).collect(Collectors.toList());
    }

    @GetMapping("/user/username")
    public UserDto getUserDetailByUsername(@RequestParam String username) {
        return toDto(store.byUsername(username));
    }

    @GetMapping("/user/detail")
    public UserDto getUserDetail(@RequestParam String uid) {
        return toDto(store.byUid(uid));
    }

    @GetMapping("/user/page")
    public Page<UserDto> listUsers(@RequestParam(required = false) String search, @RequestParam(required = false) String orgId,
                                   @RequestParam int status, Pageable pageable) {
        return AccountStore.page(store.users.values().stream().map(store::full)
                .filter(u -> u.isEnabled() == (status == 1))
                .filter(u -> search == null || UserController.contains(u.getUsername(), search) || UserController.contains(u.getAlias(), search))
                .filter(u -> orgId == null || u.getDepartments().stream().anyMatch(d -> orgId.equals(d.getId())))
                .map(ManagerController::toDto).collect(Collectors.toList()), pageable);
    }

    @PutMapping("/user/{id}")
    public void updateUserInfo(@PathVariable String id, @RequestBody UserDto dto) {
        User user = store.users.get(id);
        if (user != null) {
            BeanUtils.copyProperties(dto, user, "id", "username");
            UserInfo info = new UserInfo();
            BeanUtils.copyProperties(dto, info);
            user.setUserInfo(info);
        }
    }

    @GetMapping("/role/enabled")
    public List<RoleDto> getEnabledRoleList() {
        return store.roles.values().stream().filter(Role::isEnabled).map(ManagerController::toDto).collect(Collectors.toList());
    }

    @GetMapping("/role/page")
    public Page<RoleDto> listRoleRecords(Pageable pageable, @RequestParam(required = false) String name,
                                         @RequestParam(required = false) String alias, @RequestParam int status) {
        return AccountStore.page(store.roles.values().stream()
                .filter(r -> r.isEnabled() == (status == 1))
                .filter(r -> name == null || UserController.contains(r.getName(), name))
                .filter(r -> alias == null || UserController.contains(r.getAlias(), alias))
                .map(ManagerController::toDto).collect(Collectors.toList()), pageable);
    }

    @PostMapping("/role/ids")
    public List<RoleDto> queryRolesByIds(@RequestBody List<String> ids) {
        return AccountStore.of(store.roles, ids).stream().map(ManagerController::toDto).collect(Collectors.toList());
    }

    static UserDto toDto(User user) {
        if (user == null) {
            return null;
        }
        UserDto dto = new UserDto();
        if (user.getUserInfo() != null) {
            BeanUtils.copyProperties(user.getUserInfo(), dto, "id");
        }
        BeanUtils.copyProperties(user, dto);
        dto.setOrgRecordList(user.getDepartments().stream().map(ManagerController::toDto).collect(Collectors.toList()));
        dto.setRoleRecordList(user.getRoles().stream().map(ManagerController::toDto).collect(Collectors.toList()));
        return dto;
    }

    static RoleDto toDto(Role role) {
        RoleDto dto = new RoleDto();
        BeanUtils.copyProperties(role, dto);
        return dto;
    }

    static OrganizationDto toDto(Department department) {
        OrganizationDto dto = new OrganizationDto();
        BeanUtils.copyProperties(department, dto);
        return dto;
    }
}
