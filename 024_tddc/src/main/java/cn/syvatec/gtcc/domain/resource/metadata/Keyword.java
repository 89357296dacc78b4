/*
 * Plain bean naming a resource keyword by id and name; its accessors store and return values with
 * no checks.
 */
package cn.syvatec.gtcc.domain.resource.metadata;

/**
 * 资源关键字
 */
public class Keyword {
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
