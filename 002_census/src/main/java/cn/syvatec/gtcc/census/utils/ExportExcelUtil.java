/*
 * Fills the first sheet of a classpath Excel template with row data and returns the workbook as
 * bytes. writeExcel resolves the template through Document and opens it with POI. It replaces the
 * optional unit and title marker cells, then finds the first row whose column A holds "[$]". Data
 * rows are written from that row downward using the marker row's cell styles. A trailing template
 * row may be copied below the data. The short overloads only supply defaults to the six-argument
 * version. Message lookup depends on the Spring-injected MessageSource.
 */
package cn.syvatec.gtcc.census.utils;

import cn.syvatec.gtcc.tddc.core.ex.AppException;
import cn.syvatec.gtcc.support.Document;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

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
 * excel 工具类
 *
 */
public class ExportExcelUtil {

    /**
     * getClass() is evaluated at runtime, so a subclass logs under its own name.
     */
    protected final Logger logger = LoggerFactory.getLogger(this.getClass());

    public static final String START_MARK = "[$]";
    public static final String START_MARK_DWMC = "[SJDW]";  //设置单位名称的标识
    public static final String START_MARK_TITLE = "[TITLE]";  //设置标题的标识
    public static final String DEFAULT_SHEET = "Sheet1";

    /**
     * Injected by name only when the instance is a Spring bean. If it stays null, the NPE is
     * caught in getMessage and the key itself is returned.
     */
    @Autowired
    @Qualifier("messageSource")
    protected MessageSource message;

    //获取国际化信息
    protected String getMessage(String key, Object... param) {
        // Every failure is swallowed here, so callers always get a string: either the resolved
        // text or the raw key.
        try {
            return message.getMessage(key, param, Locale.getDefault());
        } catch (Exception ex) {
            logger.error("国际化语言获取出错");
            return key;
        }
    }

    private InputStream getExcel(Document doc) {
        try {
            // Templates are read from the "excelTempt" classpath folder by the Document's file
            // name. A missing file becomes an AppException rather than an IOException.
            ClassPathResource classPathResource = new ClassPathResource("excelTempt" + File.separator + doc.getFileName());
            return classPathResource.getInputStream();

        } catch (IOException e) {
            throw new AppException(getMessage("doc.not.found", doc.getFileName()));
        }
    }

    public byte[] writeExcel(List<Object> rowsList, String tplName) {
        return writeExcel(rowsList, tplName, null);
    }

    public byte[] writeExcel(List<Object> rowsList, String tplName, String dwmc) {
        return writeExcel(rowsList, tplName, dwmc, null);
    }

    public byte[] writeExcel(List<Object> rowsList, String tplName, String dwmc, String titlename) {
        // The defaults start reading each data list at index 2 and write no serial-number column.
        return writeExcel(rowsList, tplName, dwmc, titlename, 2, false);
    }

    // startcell: 每行数据中开始取值的下标；isxh: 第一列是否填写序号
    public byte[] writeExcel(List<Object> rowsList, String tplName, String dwmc, String titlename, Integer startcell, Boolean isxh) {
        if (StringUtils.isBlank(tplName)) {
            throw new AppException(getMessage("doc.name.not.null"));
        }
        // The name is resolved before any I/O, so a blank name fails without touching the
        // classpath.
        Document document = Document.getDocByName(tplName);
        Workbook workbook = null;
        try {
            workbook = WorkbookFactory.create(getExcel(document));
        } catch (IOException e) {
            throw new AppException(e.getMessage());
        } catch (InvalidFormatException e) {
            throw new AppException(e.getMessage());
        }

        if (workbook != null) {
            // A negative start index falls back to 2, the same default the shorter overloads pass.
            if (startcell < 0) {
                startcell = 2;   //设置开始填值的单元格
            }
            if (StringUtils.isBlank(workbook.getSheetName(0))) {
                workbook.setSheetName(0, DEFAULT_SHEET);
            }
            Sheet sheet = workbook.getSheetAt(0);
            int rowIndex = -1; //要开始填数据的行索引位置
            //设置dwmc
            setcellbyname(START_MARK_DWMC, dwmc, sheet);

            //设置TITLE
            setcellbyname(START_MARK_TITLE, titlename, sheet);

            int cellNum = 0;
            Row startRow = null;
            // Rows are scanned in order until the first match. If none matches, rowIndex stays -1
            // and the exception below is thrown.
            for (Iterator rIterator = sheet.iterator(); rIterator.hasNext(); ) {
                // 遍历所有行
                Row row = (Row) rIterator.next();

                // 第A列第一个单元格为空则直接跳下一行
                Cell start = row.getCell(0);
                if (start != null && START_MARK.equals(start.getStringCellValue())) {
                    startRow = row;
                    rowIndex = start.getRowIndex();
                    // The marker text is cleared because this row becomes the first data row.
                    start.setCellValue("");
                    break;
                }
                cellNum++;
            }
            if (rowIndex == -1) {
                throw new AppException(getMessage("doc.start.position.not.set"));
            }
            // Styles are copied before any createRow call, because createRow at rowIndex replaces
            // the marker row. Each data list must supply no more columns than this row's last cell
            // number, or cellStyle[cIndex] runs past the array.
            CellStyle[] cellStyle = new CellStyle[startRow.getLastCellNum()];
            for (int i = 0; i < startRow.getLastCellNum(); i++) {
                cellStyle[i] = startRow.getCell(i).getCellStyle();
            }
            Row lastRow = null;
            workbook.createCellStyle();
            if (CollectionUtils.isNotEmpty(rowsList)) {
                // The sheet's last row is captured before the data loop, since the new rows may be
                // created over its index. It is skipped when the marker is itself the last row, or
                // when rowIndex plus the row count equals the last row number.
                if (rowIndex != sheet.getLastRowNum() && rowsList.size() + rowIndex != sheet.getLastRowNum()) {
                    lastRow = sheet.getRow(sheet.getLastRowNum());
                }
                for (int i = 0; i < rowsList.size(); i++) {
                    // createRow replaces any existing template row at that index, so template rows
                    // below the marker are overwritten by data.
                    Row row = sheet.createRow(i + rowIndex);
                    row.setHeight((short) 375);
                    List dataList = (List) rowsList.get(i);
                    // Values are taken from index startcell onward into cells from column 0. For
                    // example, startcell 2 with six values fills cells 0 to 3 with values 2 to 5.
                    for (int cIndex = 0; cIndex < (dataList.size() - startcell); cIndex++) {
                        Cell cell = row.createCell(cIndex);
                        Object value = dataList.get(cIndex + startcell);
                        // With isxh set, the first written cell is replaced by a 1-based counter,
                        // so the data value at index startcell is discarded.
                        if (isxh && cIndex == 0) {  //设置序号列的值
                            value = i + 1;
                        }
                        cell.setCellStyle(cellStyle[cIndex]);
                        // Every value is written as its toString() text, so numbers land as text
                        // cells.
                        cell.setCellValue(value == null ? "" : value.toString());
                    }
                }

                if (lastRow != null) {
                    // The captured row is appended one row below whatever is now the last row,
                    // which places it after the data.
                    Row row = sheet.createRow(1 + sheet.getLastRowNum());
                    row.setHeight((short) 375);
                    for (int i = 0; i < lastRow.getLastCellNum(); i++) {
                        Cell cell = row.createCell(i);
                        int celltype = lastRow.getCell(i).getCellType();
                        // Numeric cells keep their date or number form. Every other cell type is
                        // read as a string.
                        if (celltype == Cell.CELL_TYPE_NUMERIC) {
                            if (HSSFDateUtil.isCellDateFormatted(lastRow.getCell(i))) {
                                cell.setCellValue(lastRow.getCell(i).getDateCellValue());
                            } else {
                                cell.setCellValue(lastRow.getCell(i).getNumericCellValue());
                            }
                        } else {
                            cell.setCellValue(lastRow.getCell(i).getStringCellValue());
                        }

                        cell.setCellStyle(lastRow.getCell(i).getCellStyle());
                    }
                }
            }
        }
        // With an empty list the template is still returned, with the markers filled and "[$]"
        // cleared.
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
        // Calling toByteArray after close() is valid because closing a ByteArrayOutputStream has
        // no effect on its buffer.
        return out.toByteArray();
    }

    private void setcellbyname(String name, String value, Sheet sheet) {
        // A blank value leaves the marker text in the sheet untouched.
        if (StringUtils.isNotBlank(value)) {
            // Rows run from 0 up to but not including getLastRowNum(). Within each row cells are
            // checked right to left, and only the first matching cell is replaced before
            // returning.
            for (int i = 0; i < sheet.getLastRowNum(); i++) {
                Row row = sheet.getRow(i);
                for (int j = (row.getLastCellNum() - 1); j >= 0; j--) {
                    Cell cell = row.getCell(j);
                    if (cell != null && name.equals(cell.getStringCellValue())) {
                        cell.setCellValue(value);
                        return;
                    }
                }
            }
        }
        return;
    }
}
