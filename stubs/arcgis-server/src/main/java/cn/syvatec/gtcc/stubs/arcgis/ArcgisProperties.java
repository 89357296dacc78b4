package cn.syvatec.gtcc.stubs.arcgis;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.springframework.boot.context.properties.ConfigurationProperties;

/**
 * 替身（stand-in）的设置：站点管理员账号和发布的服务
 */
@ConfigurationProperties(prefix = "arcgis")
public class ArcgisProperties {
    private Admin admin = new Admin();
    // Hosted 服务由并行的分析任务增删
    private List<Service> services = new CopyOnWriteArrayList<>();

    public Admin getAdmin() {
        return admin;
    }

    public List<Service> getServices() {
        return services;
    }

    public static class Admin {
        private String username;
        private String password;

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getPassword() {
            return password;
        }

        public void setPassword(String password) {
            this.password = password;
        }
    }

    public static class Service {
        private String folder;
        private String name;
        private String type;
        // 空间参考
        private int wkid = 4490;
        // 是否为切片服务
        private boolean tiled;
        // 要素服务（图层 0）的几何类型与字段（名称:Esri 字段类型，逗号分隔）
        private String geometryType = "esriGeometryPolygon";
        private String fields = "";
        // 没有要素时的范围：xmin,ymin,xmax,ymax
        private String extent = "-180,-90,180,90";

        public String getExtent() {
            return extent;
        }

        public void setExtent(String extent) {
            this.extent = extent;
        }

        public String getGeometryType() {
            return geometryType;
        }

        public void setGeometryType(String geometryType) {
            this.geometryType = geometryType;
        }

        public String getFields() {
            return fields;
        }

        public void setFields(String fields) {
            this.fields = fields;
        }

        public int getWkid() {
            return wkid;
        }

        public void setWkid(int wkid) {
            this.wkid = wkid;
        }

        public boolean isTiled() {
            return tiled;
        }

        public void setTiled(boolean tiled) {
            this.tiled = tiled;
        }

        /** 根目录为 "/" */
        public String getFolder() {
            return folder == null || folder.isEmpty() ? "/" : folder;
        }

        public void setFolder(String folder) {
            this.folder = folder;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
