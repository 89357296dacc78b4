/*
 * JPA entity for table gt_storage_node that forms a folder tree. Each node has a name and an owner
 * string, a parent node and its child nodes, and a many-to-many list of the Storage files it
 * holds. The parent link owns the tree and is left out of JSON, so serializing a node writes its
 * children downward without looping back to its parent. File membership is kept in the join table
 * gt_storage_node_storage, which this side writes.
 */
package cn.syvatec.gtcc.domain.storage;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import org.hibernate.annotations.GenericGenerator;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.JoinTable;
import javax.persistence.ManyToMany;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import java.io.Serializable;
import java.util.List;

/**
 * 文件夹节点：所有者、下级节点和其中的文件
 */
@Entity
@Table(name = "gt_storage_node")
@JsonIgnoreProperties({"hibernateLazyInitializer", "handler"})
public class Node implements Serializable {
    // Filled by Hibernate's "uuid" generator on the first persist.
    @Id
    @GeneratedValue(generator = "uuid")
    @GenericGenerator(name = "uuid", strategy = "uuid")
    private String id;

    private String name;

    private String owner;

    // Hidden from JSON so that serializing a child does not recurse into its parent and back down
    // into the children again; the foreign key is the "parent" column.
    @JsonIgnore
    @ManyToOne
    @JoinColumn(name = "parent")
    private Node parent;

    // The inverse side of the parent link, so adding a node only to this list saves nothing; the
    // child's parent field must be set for the link to be stored.
    @OneToMany(mappedBy = "parent")
    private List<Node> children;

    // This side owns the join table, so changing this list is what adds or removes rows pairing a
    // node column with a storage column.
    @ManyToMany
    @JoinTable(name = "gt_storage_node_storage", joinColumns = @JoinColumn(name = "node"),
            inverseJoinColumns = @JoinColumn(name = "storage"))
    private List<Storage> storages;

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

    public String getOwner() {
        return owner;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public Node getParent() {
        return parent;
    }

    public void setParent(Node parent) {
        this.parent = parent;
    }

    public List<Node> getChildren() {
        return children;
    }

    public void setChildren(List<Node> children) {
        this.children = children;
    }

    public List<Storage> getStorages() {
        return storages;
    }

    public void setStorages(List<Storage> storages) {
        this.storages = storages;
    }
}
