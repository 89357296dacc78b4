/*
 * Imitates ArcGIS Server admin calls from configuration. generateToken compares the credentials
 * with the single configured admin account and records each new token with its expiry time in an
 * in-memory map. The service listing and detail calls answer only for a token from that map that
 * has not expired, and build folder and service entries from the configured service list. A last
 * path segment whose final dot is not its first character is read as name.type, and any other
 * segment as a folder.
 */
package cn.syvatec.gtcc.stubs.arcgis;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * 替身（stand-in）：ArcGIS Server 管理接口。错误按 ArcGIS 的习惯以 {"status":"error","code":...} 回答。
 */
@RestController
@RequestMapping("/arcgis/admin")
public class AdminController {
    private static final long MINUTE = 60000L;

    final ArcgisProperties properties;
    /** token → 过期时间 */
    final Map<String, Long> tokens = new ConcurrentHashMap<>();

    public AdminController(ArcgisProperties properties) {
        this.properties = properties;
    }

    @RequestMapping("/generateToken")
    public Map<String, Object> generateToken(@RequestParam String username, @RequestParam String password,
                                             @RequestParam(defaultValue = "60") int expiration) {
        ArcgisProperties.Admin admin = properties.getAdmin();
        if (!Objects.equals(admin.getUsername(), username) || !Objects.equals(admin.getPassword(), password)) {
            return error(400, "Unable to generate token.");
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        long expires = System.currentTimeMillis() + expiration * MINUTE;
        tokens.put(token, expires);
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("token", token);
        result.put("expires", expires);
        return result;
    }

    @RequestMapping("/services")
    public Map<String, Object> root(@RequestParam(required = false) String token) {
        return folder("/", token);
    }

    /** 目录下的服务，或根目录下名为 name.type 的服务详情 */
    @RequestMapping("/services/{item:.+}")
    public Map<String, Object> folderOrService(@PathVariable String item, @RequestParam(required = false) String token) {
        int dot = item.lastIndexOf('.');
        return dot > 0 ? service("/", item.substring(0, dot), item.substring(dot + 1), token) : folder(item, token);
    }

    @RequestMapping("/services/{folder}/{item:.+}")
    public Map<String, Object> folderService(@PathVariable String folder, @PathVariable String item,
                                             @RequestParam(required = false) String token) {
        int dot = item.lastIndexOf('.');
        return dot > 0 ? service(folder, item.substring(0, dot), item.substring(dot + 1), token) : error(404, "Service not found.");
    }

    private Map<String, Object> folder(String folder, String token) {
        if (!valid(token)) {
            return error(498, "Invalid token.");
        }
        boolean root = "/".equals(folder);
        if (!root && properties.getServices().stream().noneMatch(s -> s.getFolder().equals(folder))) {
            return error(404, "Folder '" + folder + "' does not exist.");
        }
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("folderName", folder);
        result.put("description", "");
        result.put("folders", root ? properties.getServices().stream().map(ArcgisProperties.Service::getFolder)
                .filter(f -> !"/".equals(f)).distinct().collect(Collectors.toList()) : new ArrayList<>());
        result.put("services", properties.getServices().stream().filter(s -> s.getFolder().equals(folder)).map(s -> {
            Map<String, Object> service = new LinkedHashMap<>();
            service.put("folderName", s.getFolder());
            service.put("serviceName", s.getName());
            service.put("type", s.getType());
            service.put("description", "");
            return service;
        }).collect(Collectors.toList()));
        return result;
    }

    private Map<String, Object> service(String folder, String name, String type, String token) {
        if (!valid(token)) {
            return error(498, "Invalid token.");
        }
        List<ArcgisProperties.Service> found = properties.getServices().stream()
                .filter(s -> s.getFolder().equals(folder) && s.getName().equals(name) && s.getType().equals(type))
                .collect(Collectors.toList());
        if (found.isEmpty()) {
            return error(404, "Service '" + name + "." + type + "' does not exist.");
        }
        String path = ("/".equals(folder) ? "" : folder + "/") + name;
        Map<String, Object> props = new LinkedHashMap<>();
        props.put("path", path);
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("serviceName", name);
        result.put("type", type);
        result.put("description", "");
        result.put("properties", props);
        result.put("extensions", new ArrayList<>());
        // 要素服务图层 0 所在的表：表名即服务名
        result.put("jsonProperties", Collections.singletonMap("layers", Collections.singletonMap("0",
                Collections.singletonMap("adminLayerInfo", Collections.singletonMap("tableName", name)))));
        return result;
    }

    private boolean valid(String token) {
        Long expires = token == null ? null : tokens.get(token);
        return expires != null && expires > System.currentTimeMillis();
    }

    static Map<String, Object> error(int code, String message) {
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("status", "error");
        result.put("code", code);
        result.put("messages", Collections.singletonList(message));
        return result;
    }
}
