/*
 * Holds one region's map settings as a plain data object; Lombok's @Data generates getters,
 * setters, equals, hashCode and toString for every field.
 */
package cn.syvatec.gtcc.census.domain;

import lombok.Data;

import java.util.Map;

@Data
public class MapConfigDO {

    private String filename;

    private String regioncode;

    private String regionname;

    private Map<String, String> nfbs;

    private String defaultnf;

    private String nongfangnf;

    private String defaultsjdw;

    private String titlename;

    private String showedreport;

    private String mapUrl;

    private Map<String, String> fxnfbs;

    private String fixedmenu;

    private Map<String, String> ztt;

}
