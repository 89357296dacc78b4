/*
 * Declares writing a table to a named Excel file and listing ExcelData rows of a given type.
 */
package cn.syvatec.gtcc.gis.data.analysis.service;

import cn.syvatec.gtcc.gis.data.analysis.support.ExcelData;

import java.util.List;

public interface ExportService {
    void createExcel(String tblName, String fileName);

    List<ExcelData> getListExcelData(String type);
}
