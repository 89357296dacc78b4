/*
 * Fills the first sheet of an Excel template from the classpath with row data and returns the
 * finished workbook as bytes. Both public methods load the template named by a Document lookup,
 * find the first row whose column-0 cell reads "[$]", clear that marker and reuse its style, then
 * write one row per data item starting at the marker's row index. writeExcel takes positional
 * lists and may copy the template's last row below the data; writeExcelListMap takes maps and
 * chooses the columns by a type switch. Errors surface as AppException, with texts resolved
 * through the injected MessageSource when possible.
 */
package cn.syvatec.gtcc.gis.data.map.utils;

import cn.syvatec.gtcc.tddc.core.ex.AppException;
import cn.syvatec.gtcc.support.Document;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.poi.hssf.usermodel.HSSFDateUtil;
import org.apache.poi.openxml4j.exceptions.InvalidFormatException;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.context.MessageSource;
import org.springframework.core.io.ClassPathResource;

/**
 * @desc excel操作工具类
 */
public class ExportExcelUtil {

    /**
     * getClass() makes a subclass log under its own class name.
     */
    protected final Logger logger = LoggerFactory.getLogger(getClass());

    //所有要替换的数据均以此开始：
    public static final String START_MARK = "[$]";

    //第一个sheet名为空时使用的默认名
    public static final String DEFAULT_SHEET = "Sheet1";

    /**
     * Filled only when the instance is created by Spring; otherwise the field stays null, and
     * getMessage then catches the resulting exception and returns the bare key.
     */
    @Autowired
    @Qualifier("messageSource")
    protected MessageSource message;

    /**
     * 获取国际化消息，获取失败时返回key
     *
     * @param key 关键字
     * @param param 参数
     * @return java.lang.String
     */
    protected String getMessage(String key, Object... param) {
        try {
            // Uses the JVM default locale, not the locale of any request; any failure, including
            // an unknown code, is logged and the key itself is returned.
            return message.getMessage(key, param, Locale.getDefault());
        } catch (Exception ex) {
            logger.error("国际化语言获取出错");
        }
        return key;
    }

    /**
     * @desc读取excel模板
     * @return
     */
    private InputStream getExcel(Document doc) {
        try {
            // Resolved from the classpath root, so a document file "a.xls" is read as
            // excelTempt/a.xls on systems whose separator is "/".
            final ClassPathResource classPathResource = new ClassPathResource("excelTempt" + File.separator + doc.getFileName());
            return classPathResource.getInputStream();
        } catch (IOException e) {
            // A missing resource shows up as an IOException and is turned into the doc.not.found
            // message with the file name as its argument.
            throw new AppException(getMessage("doc.not.found", doc.getFileName()));
        }
    }

    /**
     * 供excel写入的查询结果saveData格式为【【列1，列2，列3】,【列1，列2，列3】】
     *
     * @param saveData
     * @param tplName
     * @return
     */
    public byte[] writeExcel(List<Object> saveData, String tplName) {
        // A null, empty or whitespace-only template name is rejected before any lookup.
        if (StringUtils.isBlank(tplName)) {
            throw new AppException(getMessage("doc.name.not.null"));
        }
        Document document = Document.getDocByName(tplName);

        Workbook workbook = null;
        try {
            // WorkbookFactory detects the format from the stream; either checked failure is
            // rewrapped with only its message.
            workbook = WorkbookFactory.create(getExcel(document));
        } catch (IOException e) {
            throw new AppException(e.getMessage());
        } catch (InvalidFormatException e) {
            throw new AppException(e.getMessage());
        }
        if (workbook != null) {

            // An unnamed first sheet is renamed to Sheet1 before it is filled.
            if (StringUtils.isBlank(workbook.getSheetName(0))) {
                workbook.setSheetName(0, DEFAULT_SHEET);
            }
            Sheet sheet = workbook.getSheetAt(0);

            int startRow = -1;
            CellStyle cellStyle = null;
            // Rows are visited in index order and the search stops at the first marker, so any
            // later "[$]" cell stays as it is.
            for (Row rowtp : sheet) {
                Cell cell = rowtp.getCell(0);
                if (cell != null && START_MARK.equals(cell.getStringCellValue())) {
                    // Row indexes are zero-based; data rows are written from this index downward.
                    startRow = cell.getRowIndex();
                    //将模板[$]标识赋予其他单元格样式，统一单元格样式
                    cellStyle = cell.getCellStyle();
                    // Clearing the marker keeps "[$]" out of the output even when there is no
                    // data.
                    cell.setCellValue("");
                    break;
                }
            }
            if (startRow == -1) {
                throw new AppException(getMessage("doc.start.position.not.set"));
            }
            Row rowTemp = null;
            // A single extra style is created and reused for every text cell, so the workbook
            // gains only one new style per call.
            CellStyle style = workbook.createCellStyle();
            if (CollectionUtils.isNotEmpty(saveData)) {
                // A footer row is kept when the marker is not the last row and the data would not
                // end exactly on the last row; e.g. marker at row 3, last row 4 and 5 data rows
                // give 3≠4 and 5+3=8≠4, so row 4 is held before the data rows replace it.
                if (startRow != sheet.getLastRowNum() &&
                        saveData.size() + startRow != sheet.getLastRowNum()) {
                    rowTemp = sheet.getRow(sheet.getLastRowNum());
                }

                for (int i = 0; i < saveData.size(); i++) {//遍历行
                    // createRow replaces any existing row at that index, so template rows from the
                    // marker downward are overwritten by data.
                    Row row = sheet.createRow(i + startRow);
                    // Row height is given in twentieths of a point: 375 is 18.75 pt.
                    row.setHeight((short)375);
                    // Each element must itself be a List; its items fill columns 0, 1, 2… in
                    // order.
                    List data = (List) saveData.get(i);
                    for (int j = 0; j < data.size(); j++) {//遍历列
                        Cell cell = row.createCell(j);
                        Object o = data.get(j);
                        // A null value leaves the cell empty but still styled.
                        if (o == null) {
                            // The alignment is set on the marker's own style object, which every
                            // null and numeric cell shares, so all of them end up right-aligned.
                            cellStyle.setAlignment(CellStyle.ALIGN_RIGHT);
                            cell.setCellStyle(cellStyle);
                        } else if (o instanceof Integer) {
                            cell.setCellValue(((Integer) o).intValue());
                            cellStyle.setAlignment(CellStyle.ALIGN_RIGHT);
                            cell.setCellStyle(cellStyle);
                        } else if (o instanceof Double) {
                            cell.setCellValue(((Double) o).doubleValue());
                            cellStyle.setAlignment(CellStyle.ALIGN_RIGHT);
                            cell.setCellStyle(cellStyle);
                        } else {
                            // Text is written through String.valueOf; the shared style is
                            // re-copied from the marker and set to left alignment on each visit.
                            cell.setCellValue(String.valueOf(o));
                            style.cloneStyleFrom(cellStyle);
                            style.setAlignment(CellStyle.ALIGN_LEFT);
                            cell.setCellStyle(style);
                        }
                    }
                }

                //模板末行复制到数据之后
                if (rowTemp != null) {
                    // The kept footer goes directly after the last written row; with the example
                    // above, data fills rows 3 to 7 and the footer lands on row 8.
                    Row row = sheet.createRow(1 + sheet.getLastRowNum());
                    row.setHeight((short)375);
                    // getLastCellNum is one past the last cell index, so every cell from 0 up to
                    // the last one is copied together with its style.
                    for (int i = 0; i < rowTemp.getLastCellNum(); i++) {
                        Cell cell = row.createCell(i);
                        int cellType = rowTemp.getCell(i).getCellType();
                        switch (cellType) {
                            case Cell.CELL_TYPE_NUMERIC: {
                                // Date-formatted numbers are copied as dates and other numbers as
                                // doubles; every other cell type is read as a string.
                                if (HSSFDateUtil.isCellDateFormatted(rowTemp.getCell(i))) {
                                    cell.setCellValue(((Cell) rowTemp.getCell(i)).getDateCellValue());
                                } else {
                                    cell.setCellValue(((Cell) rowTemp.getCell(i)).getNumericCellValue());
                                }
                                break;
                            }
                            default: {
                                cell.setCellValue(rowTemp.getCell(i).getStringCellValue());
                            }
                        }
                        cell.setCellStyle(rowTemp.getCell(i).getCellStyle());
                    }
                }
            }
        }

        ByteArrayOutputStream out = null;
        try {
            out = new ByteArrayOutputStream();
            // The workbook is non-null here because create either returns one or throws.
            workbook.write(out);
        } catch (IOException e) {
            throw new AppException(getMessage("doc.out.stream.error", e.getLocalizedMessage()));
        } finally {
            if (out != null) {
                try {
                    // Closing a ByteArrayOutputStream has no effect, so its bytes are still
                    // readable after the finally block.
                    out.close();
                } catch (IOException e) {
                    logger.error("error:", e);
                }
            }
        }
        return out.toByteArray();
    }

    /**
     * 供excel写入的查询结果saveData，每行数据为一个Map
     *
     * @param saveData 数据
     * @param tplName 模版名字
     * @param type    类型
     * @return
     */
    public byte[] writeExcelListMap(List<Map> saveData, String tplName,String type) {
        // Unlike writeExcel, this message is the literal key joined with the name, not a resolved
        // message.
        if (StringUtils.isBlank(tplName)) {
            throw new AppException("doc.name.not.null："+tplName);
        }
        Document document = Document.getDocByName(tplName);

        Workbook workbook = null;
        try {
            workbook = WorkbookFactory.create(getExcel(document));
        } catch (IOException e) {
            throw new AppException(e.getMessage());
        } catch (InvalidFormatException e) {
            throw new AppException(e.getMessage());
        }
        // With null or empty data the whole fill is skipped, including the marker check, so the
        // template is returned unchanged, still showing "[$]".
        if (workbook != null &&
                CollectionUtils.isNotEmpty(saveData) &&
                CollectionUtils.isNotEmpty(saveData)){

            if (StringUtils.isBlank(workbook.getSheetName(0))) {
                workbook.setSheetName(0, DEFAULT_SHEET);
            }
            Sheet sheet = workbook.getSheetAt(0);

            int startRow = -1;
            CellStyle cellStyle = null;
            for (Row rowtp : sheet) {
                Cell cell = rowtp.getCell(0);
                if (cell != null && START_MARK.equals(cell.getStringCellValue())) {
                    startRow = cell.getRowIndex();
                    //将模板[$]标识赋予其他单元格样式，统一单元格样式
                    cellStyle = cell.getCellStyle();
                    cell.setCellValue("");
                    break;
                }
            }
            if (startRow == -1) {
                throw new AppException(getMessage("doc.start.position.not.set"));
            }
            CellStyle style = workbook.createCellStyle();
            for (int i = 0; i < saveData.size(); i++) {//遍历行
                Row row = sheet.createRow(i + startRow);
                // 600 twentieths of a point gives 30 pt rows, taller than the 18.75 pt rows of
                // writeExcel.
                row.setHeight((short)600);
                Map<String,Object> map = saveData.get(i);
                Object[] data ;
                Cell cell = null;
                // type selects the column layout and only "tdlyxz" is handled; any other value
                // throws on the first row, and a null type makes the String switch throw a
                // NullPointerException.
                switch (type){
                    case "tdlyxz": //土地利用现状
                        // Fifteen columns in fixed order: zldw, hj, then the keys "00" to "12"; a
                        // missing key yields null and so an empty styled cell.
                        data = new Object[15];
                        data[0] = map.get("zldw");
                        data[1] = map.get("hj");
                        data[2] = map.get("00");
                        data[3] = map.get("01");
                        data[4] = map.get("02");
                        data[5] = map.get("03");
                        data[6] = map.get("04");
                        data[7] = map.get("05");
                        data[8] = map.get("06");
                        data[9] = map.get("07");
                        data[10] = map.get("08");
                        data[11] = map.get("09");
                        data[12] = map.get("10");
                        data[13] = map.get("11");
                        data[14] = map.get("12");
                        // 外层遍历每一个格子
                        for (int j = 0; j < data.length; j++) {//遍历列
                            cell = row.createCell(j);
                            Object o = data[j];
                            if (o == null) {
                                // Every cell in this layout is centred, whether it holds a number,
                                // text or nothing.
                                cellStyle.setAlignment(CellStyle.ALIGN_CENTER);
                                cell.setCellStyle(cellStyle);
                            } else if (o instanceof Integer) {
                                cell.setCellValue(((Integer) o).intValue());
                                cellStyle.setAlignment(CellStyle.ALIGN_CENTER);
                                cell.setCellStyle(cellStyle);
                            } else if (o instanceof Double) {
                                cell.setCellValue(((Double) o).doubleValue());
                                cellStyle.setAlignment(CellStyle.ALIGN_CENTER);
                                cell.setCellStyle(cellStyle);
                            } else {
                                cell.setCellValue(String.valueOf(o));
                                style.cloneStyleFrom(cellStyle);
                                style.setAlignment(CellStyle.ALIGN_CENTER);
                                cell.setCellStyle(style);
                            }
                        }
                        break;
                    default:
                        throw new AppException("没有传类型参数");
                }
            }
        }
        ByteArrayOutputStream out = null;
        try {
            out = new ByteArrayOutputStream();
            workbook.write(out);
        } catch (IOException e) {
            throw new AppException(getMessage("doc.out.stream.error", e.getLocalizedMessage()));
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    logger.error("error:", e);
                }
            }
        }
        return out.toByteArray();
    }
}
