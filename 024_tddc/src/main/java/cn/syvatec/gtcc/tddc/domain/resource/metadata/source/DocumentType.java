/*
 * Lists the document and image file kinds. Each constant pairs a display title with a type code
 * taken from its constant name.
 */
package cn.syvatec.gtcc.tddc.domain.resource.metadata.source;

import cn.syvatec.gtcc.tddc.domain.core.Title;
import cn.syvatec.gtcc.tddc.domain.core.Type;

/**
 * 文档类数据类型
 *
 */
public enum  DocumentType implements Title, Type{
    PPT("PowerPoint文件"),
    WORD("Word文件"),
    PDF("PDF文件"),
    EXCEL("Excel文件"),
    CSV("CSV文件"),
    XML("XML文件"),
    HTML("HTML文件"),
    TXT("TXT文件"),
    PNG("PNG图片"),
    JPG("JPG图片"),
    TFF("TTF图片"),
    BMP("BMP图片");

    private String title;

    DocumentType(String title) {
        this.title = title;
    }

    @Override
    public String getTitle() {
        return title;
    }

    /**
     * The type code is the enum name, e.g. EXCEL gives "EXCEL"; renaming a constant changes the
     * code it reports.
     */
    @Override
    public String getType() {
        return name();
    }
}
