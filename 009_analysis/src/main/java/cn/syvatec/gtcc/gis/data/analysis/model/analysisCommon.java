/*
 * Request parameters for one layer analysis. Bean validation requires layer name, data source and
 * geometry, and Lombok generates the accessors. Output fields are comma-separated.
 */
package cn.syvatec.gtcc.gis.data.analysis.model;

import javax.validation.constraints.NotNull;

import lombok.Data;

@Data
public class analysisCommon {
    @NotNull(message="图层名称不能为空！")
    private String layerName;               //图层名称
    @NotNull(message="数据源不能为空！")
    private String dataSource; //数据源
    @NotNull(message="空间数据不能为空！")
    private String geometry;   //空间数据
    private String outFields;  //返回字段（,隔开）
    private String analysisName;        //衍生图层名称
}
