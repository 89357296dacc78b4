/*
 * Carries one folder listing from the GIS server's admin interface: the folder name and
 * description, the names of its subfolders, and the services it holds as untyped maps.
 */
package cn.syvatec.gtcc.domain.gis.cluster;

import java.util.List;
import java.util.Map;

/**
 * ArcGIS Server 管理接口 services 列表的返回
 */
public class ArcgisServicesResponse {
    private String folderName;
    private String description;
    private List<String> folders;
    /**
     * Each service entry is a loose map, so reading its fields takes a key lookup and a cast,
     * while subfolders come back only as names.
     */
    private List<Map<String, Object>> services;

    public String getFolderName() {
        return folderName;
    }

    public void setFolderName(String folderName) {
        this.folderName = folderName;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public List<String> getFolders() {
        return folders;
    }

    public void setFolders(List<String> folders) {
        this.folders = folders;
    }

    public List<Map<String, Object>> getServices() {
        return services;
    }

    public void setServices(List<Map<String, Object>> services) {
        this.services = services;
    }
}
