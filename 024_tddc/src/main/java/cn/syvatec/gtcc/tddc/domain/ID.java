/*
 * Base class for JPA entities that supplies a string primary key. When an entity is first saved,
 * Hibernate fills the key with a 32-character hex UUID, which fits the 32-length column.
 */
package cn.syvatec.gtcc.tddc.domain;

import org.hibernate.annotations.GenericGenerator;

import javax.persistence.Column;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.MappedSuperclass;
import java.io.Serializable;

/**
 * 实体公共主键（uuid）
 */
@MappedSuperclass
public abstract class ID implements Serializable {

    @Id
    @GeneratedValue(generator = "uuid")
    @GenericGenerator(name = "uuid", strategy = "uuid")
    @Column(length = 32)
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
