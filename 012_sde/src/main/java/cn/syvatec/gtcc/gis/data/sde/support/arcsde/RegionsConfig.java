package cn.syvatec.gtcc.gis.data.sde.support.arcsde;

import java.util.Map;

public class RegionsConfig {
    private Map fields;
    private Map crs;
}
