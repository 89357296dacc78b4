/*
 * Builds xlsx workbooks in memory with Apache POI. Each public get…Excel method parses a JSON
 * parameter string into one ExcelData through getExcelData, under a fixed sheet name, and passes
 * it to getExcelIs with a type code. getExcelIs writes every sheet and returns the finished bytes
 * as an InputStream. Nothing is kept between calls.
 */
package cn.syvatec.gtcc.gis.data.analysis.support;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

/**
 * 分析结果导出为 xlsx
 */
public class ExportExcelUtils {

    /**
     * 地质灾害分析结果
     */
    public InputStream getDzzhExcel(String params) throws IOException {
        return getExcelIs(Collections.singletonList(getExcelData(params, "地质灾害")), "CZDZZH");
    }

    /**
     * 耕地质量等别分析结果
     */
    public InputStream getGdzldbExcel(String params) throws IOException {
        return getExcelIs(Collections.singletonList(getExcelData(params, "耕地质量等别")), "GDZLDB");
    }

    /**
     * 压覆矿分析结果
     */
    public InputStream getYfkExcel(String params) throws IOException {
        return getExcelIs(Collections.singletonList(getExcelData(params, "压覆矿")), "YFK");
    }

    /**
     * 每个 ExcelData 一个工作表：第一行表头，其后各行
     */
    public InputStream getExcelIs(List<ExcelData> dataList, String type) throws IOException {
        // The workbook and buffer are closed on exit, but the returned stream wraps a separate
        // byte array copied from the buffer, so it stays readable.
        try (XSSFWorkbook workbook = new XSSFWorkbook(); ByteArrayOutputStream out = new ByteArrayOutputStream()) {
            for (ExcelData data : dataList) {
                // type names the sheet only when the ExcelData has no name; POI rejects two sheets
                // with the same name in one workbook.
                Sheet sheet = workbook.createSheet(data.getName() == null ? type : data.getName());
                Row head = sheet.createRow(0);
                for (int i = 0; i < data.getTitles().size(); i++) {
                    head.createCell(i).setCellValue(data.getTitles().get(i));
                }
                int r = 1;
                for (List<Object> values : data.getRows()) {
                    Row row = sheet.createRow(r++);
                    for (int i = 0; i < values.size(); i++) {
                        Object value = values.get(i);
                        // Numbers become numeric cells through doubleValue, so a long beyond 2^53
                        // loses precision; everything else becomes text, with null written as an
                        // empty string. Example: the row ["A", 12.5, null] becomes text A, the
                        // number 12.5 and an empty text cell.
                        if (value instanceof Number) {
                            row.createCell(i).setCellValue(((Number) value).doubleValue());
                        } else {
                            row.createCell(i).setCellValue(value == null ? "" : String.valueOf(value));
                        }
                    }
                }
            }
            workbook.write(out);
            return new ByteArrayInputStream(out.toByteArray());
        }
    }

    /**
     * 参数 {"exportConfig":[{"label":表头,"name":字段}],"data":[{字段:值}]} 转为一个工作表
     */
    private ExcelData getExcelData(String params, String sheetName) {
        JSONObject json = JSON.parseObject(params);
        // Column order and header text come from exportConfig, and each entry's name selects the
        // value from every data row.
        JSONArray config = json.getJSONArray("exportConfig");
        JSONArray data = json.getJSONArray("data");
        ExcelData excelData = new ExcelData();
        excelData.setName(sheetName);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < config.size(); i++) {
            titles.add(config.getJSONObject(i).getString("label"));
        }
        List<List<Object>> rows = new ArrayList<>();
        // A missing data array gives a sheet with only the header row; a row that lacks a
        // configured name yields null, which is later written as an empty cell.
        for (int r = 0; data != null && r < data.size(); r++) {
            List<Object> row = new ArrayList<>();
            for (int i = 0; i < config.size(); i++) {
                row.add(data.getJSONObject(r).get(config.getJSONObject(i).getString("name")));
            }
            rows.add(row);
        }
        excelData.setTitles(titles);
        excelData.setRows(rows);
        return excelData;
    }
}
