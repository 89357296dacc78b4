/*
 * JPA entity for table gt_capable that ties one service capability to its owning Resource row. The
 * capability type is kept as an enum name, and the access url is a bounded string. The free-form
 * info map goes through the nested InfoConverter, which turns it into a JSON string when the row
 * is written and reads it back into a map when the row is loaded. Persistence reads and writes the
 * fields directly because @Id sits on a field, so the getters and setters serve application code
 * only.
 */
package cn.syvatec.gtcc.domain.resource.metadata;

import cn.syvatec.gtcc.tddc.domain.resource.metadata.CapableType;
import com.fasterxml.jackson.databind.ObjectMapper;
import org.hibernate.annotations.GenericGenerator;

import javax.persistence.AttributeConverter;
import javax.persistence.Column;
import javax.persistence.Convert;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import java.io.IOException;
import java.io.Serializable;
import java.io.UncheckedIOException;
import java.util.Map;

/**
 * 资源的服务能力：类型、访问地址和按类型而定的配置（JSON）
 */
@Entity
@Table(name = "gt_capable")
public class Capable implements Serializable {
    /**
     * Left null on new objects; Hibernate's "uuid" generator fills it with a generated string key
     * when the entity is first persisted.
     */
    @Id
    @GeneratedValue(generator = "uuid")
    @GenericGenerator(name = "uuid", strategy = "uuid")
    private String id;

    /**
     * Owning side of the link: the foreign key is the "resource" column in gt_capable, so setting
     * this field is what records the association.
     */
    @ManyToOne
    @JoinColumn(name = "resource")
    private Resource resource;

    /**
     * Stored as the constant's name, so renaming a CapableType constant leaves existing rows that
     * no longer match any constant.
     */
    @Enumerated(EnumType.STRING)
    private CapableType type;

    @Column(length = 1000)
    private String url;

    /**
     * Kept in a text column rather than a bounded varchar, so info maps of any size fit.
     */
    @Column(columnDefinition = "text")
    @Convert(converter = InfoConverter.class)
    private Map<String, Object> info;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Resource getResource() {
        return resource;
    }

    public void setResource(Resource resource) {
        this.resource = resource;
    }

    public CapableType getType() {
        return type;
    }

    public void setType(CapableType type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Declared to return Object although the field is a Map, so callers must cast before using it
     * as a map.
     */
    public Object getInfo() {
        return info;
    }

    public void setInfo(Map<String, Object> info) {
        this.info = info;
    }

    /**
     * info 以 JSON 文本存放
     */
    public static class InfoConverter implements AttributeConverter<Map<String, Object>, String> {
        /**
         * One mapper is shared by all conversions; Jackson's ObjectMapper can be used from many
         * threads once it is configured.
         */
        private static final ObjectMapper MAPPER = new ObjectMapper();

        @Override
        public String convertToDatabaseColumn(Map<String, Object> info) {
            try {
                // A null map becomes a null column value; otherwise the map is written as a JSON
                // object, for example key "a" with value 1 becomes {"a":1}.
                return info == null ? null : MAPPER.writeValueAsString(info);
            } catch (IOException e) {
                // AttributeConverter methods cannot declare checked exceptions, so the Jackson
                // failure is rethrown unchecked and aborts the write.
                throw new UncheckedIOException(e);
            }
        }

        @Override
        public Map<String, Object> convertToEntityAttribute(String json) {
            try {
                // Read as a raw Map, so Jackson's default types come back: whole numbers as
                // Integer or Long, decimals as Double, nested objects as LinkedHashMap.
                return json == null ? null : MAPPER.readValue(json, Map.class);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
    }
}
