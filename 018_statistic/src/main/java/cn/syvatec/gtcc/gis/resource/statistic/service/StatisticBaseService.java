/*
 * Region lookups by parent id or by code, each also taking nf.
 */
package cn.syvatec.gtcc.gis.resource.statistic.service;

public interface StatisticBaseService {

    Object findJuniorRegionsEnabled(String pid, String nf);

    Object findRegionByCode(String code, String nf);
}
