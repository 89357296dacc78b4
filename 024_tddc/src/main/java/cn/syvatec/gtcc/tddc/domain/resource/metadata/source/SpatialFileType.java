/*
 * Lists spatial file kinds, each with a display title, exposed through Title and Type; the type
 * code is the constant's own name.
 */
package cn.syvatec.gtcc.tddc.domain.resource.metadata.source;

import cn.syvatec.gtcc.tddc.domain.core.Title;
import cn.syvatec.gtcc.tddc.domain.core.Type;

/**
 * 空间文件类型
 *
 */
public enum SpatialFileType implements Title, Type{

    GPK("地理处理包"),
    GSP("地理处理示例"),
    IMG("影像文件"),
    KML("KML文件"),
    MPK("地图包"),
    MDB("PersonalGDB"),
    FILEGDBZIP("FileGDB的压缩文件(.zip)"),
    SHAPE("Shape文件(.zip)"),
    TPK("瓦片包");


    private String title;

    SpatialFileType(String title) {
        this.title = title;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getType() {
        // Renaming a constant changes this value: FILEGDBZIP returns "FILEGDBZIP", not its title.
        return name();
    }
}
