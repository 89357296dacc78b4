/*
 * Lombok @Data generates accessors, equals, hashCode and toString for these three fields;
 * getExcelIs reads them as one sheet.
 */
package cn.syvatec.gtcc.gis.data.analysis.support;

import java.util.List;

import lombok.Data;

/**
 * 导出 Excel 的一个工作表：名称、表头与各行
 */
@Data
public class ExcelData {
    private String name;
    private List<String> titles;
    private List<List<Object>> rows;
}
