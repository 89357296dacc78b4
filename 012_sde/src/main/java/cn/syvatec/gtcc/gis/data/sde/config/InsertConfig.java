/*
 * Holds settings bound from the insertConfig property prefix. There are two boolean switches, date
 * and regionCode, each paired with a field name (dateField, regionField), and a regionLayer and
 * regionDataSource naming a layer and a data source. Spring fills the fields through the setters
 * because App lists this class in EnableConfigurationProperties. Unset strings stay null and unset
 * flags stay false.
 */
package cn.syvatec.gtcc.gis.data.sde.config;

import org.springframework.boot.context.properties.ConfigurationProperties;

@ConfigurationProperties(prefix = "insertConfig")
public class InsertConfig {
    private boolean date;

    private boolean regionCode;

    private String dateField;

    private String regionField;

    private String regionLayer;

    private String regionDataSource;

    public String getRegionDataSource() {
        return regionDataSource;
    }

    public void setRegionDataSource(String regionDataSource) {
        this.regionDataSource = regionDataSource;
    }

    public boolean isDate() {
        return date;
    }

    public void setDate(boolean date) {
        this.date = date;
    }

    public boolean isRegionCode() {
        return regionCode;
    }

    public void setRegionCode(boolean regionCode) {
        this.regionCode = regionCode;
    }

    public String getDateField() {
        return dateField;
    }

    public void setDateField(String dateField) {
        this.dateField = dateField;
    }

    public String getRegionField() {
        return regionField;
    }

    public void setRegionField(String regionField) {
        this.regionField = regionField;
    }

    public String getRegionLayer() {
        return regionLayer;
    }

    public void setRegionLayer(String regionLayer) {
        this.regionLayer = regionLayer;
    }
}
