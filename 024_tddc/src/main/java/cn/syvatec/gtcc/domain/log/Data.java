/*
 * Pairs a string key with a Long value, which is boxed and may be null.
 */
package cn.syvatec.gtcc.domain.log;

/**
 * 统计项：键与数值
 */
public class Data {
    private String key;
    /**
     * Unboxing a null value into a long throws NullPointerException.
     */
    private Long value;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public Long getValue() {
        return value;
    }

    public void setValue(Long value) {
        this.value = value;
    }
}
