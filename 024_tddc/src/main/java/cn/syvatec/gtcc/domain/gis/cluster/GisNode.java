/*
 * JPA entity for one node of a GIS cluster, stored in gt_gis_node with its name, admin URL, login
 * user and password, plus who created and last updated it. A node belongs to a cluster only
 * through the clusterId string.
 */
package cn.syvatec.gtcc.domain.gis.cluster;

import org.hibernate.annotations.GenericGenerator;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * GIS集群节点（ArcGIS Server 管理地址及账号）
 */
@Entity
@Table(name = "gt_gis_node")
public class GisNode {
    /**
     * Filled by Hibernate's uuid strategy on first persist, as in GisCluster.
     */
    @Id
    @GeneratedValue(generator = "uuid")
    @GenericGenerator(name = "uuid", strategy = "uuid")
    private String id;
    /**
     * clusterId is a plain column, not a JPA relation, so loading a node does not load its
     * GisCluster, and removing a cluster does nothing to its nodes through JPA.
     */
    private String clusterId;
    private String name;
    private String url;
    private String user;
    private String password;
    private String createUser;
    private String updateUser;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getClusterId() {
        return clusterId;
    }

    public void setClusterId(String clusterId) {
        this.clusterId = clusterId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getCreateUser() {
        return createUser;
    }

    public void setCreateUser(String createUser) {
        this.createUser = createUser;
    }

    public String getUpdateUser() {
        return updateUser;
    }

    public void setUpdateUser(String updateUser) {
        this.updateUser = updateUser;
    }
}
