/*
 * JPA entity for a GIS cluster, stored in gt_gis_cluster with a name, a type and the users who
 * created and last updated it. GisNode rows point back to a cluster through their clusterId
 * string.
 */
package cn.syvatec.gtcc.domain.gis.cluster;

import org.hibernate.annotations.GenericGenerator;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * GIS集群
 */
@Entity
@Table(name = "gt_gis_cluster")
public class GisCluster {
    /**
     * Hibernate's uuid strategy fills the id with a 32-character hex string when a new entity is
     * first persisted, which is why the id is a String.
     */
    @Id
    @GeneratedValue(generator = "uuid")
    @GenericGenerator(name = "uuid", strategy = "uuid")
    private String id;
    private String name;
    // 集群类型，列表按其排序
    private String type;
    private String createUser;
    private String updateUser;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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
