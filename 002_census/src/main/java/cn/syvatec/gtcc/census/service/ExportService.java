/*
 * Declares two export operations that take the same town, village, data type, year, month and
 * time-range filters and each return an ExportDO.
 */
package cn.syvatec.gtcc.census.service;

import cn.syvatec.gtcc.census.domain.ExportDO;

public interface ExportService {

    ExportDO stastisticExport(String townCode,String villageCode,String dataType,Integer year,Integer month,String startTime,String endTime);

    ExportDO stastisticEdExport(String townCode,String villageCode,String dataType,Integer year,Integer month,String startTime,String endTime);
}
