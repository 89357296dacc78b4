/*
 * JPA entity for table gt_resource that holds only a generated id and a name; Capable rows refer
 * to it through their "resource" foreign key.
 */
package cn.syvatec.gtcc.domain.resource.metadata;

import org.hibernate.annotations.GenericGenerator;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;
import java.io.Serializable;

/**
 * 资源（由资源目录服务 resource-core 维护）
 */
@Entity
@Table(name = "gt_resource")
public class Resource implements Serializable {
    /**
     * Generated by Hibernate's "uuid" generator when the entity is first persisted, and null
     * before that.
     */
    @Id
    @GeneratedValue(generator = "uuid")
    @GenericGenerator(name = "uuid", strategy = "uuid")
    private String id;

    private String name;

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
}
