/*
 * Carries the parameters for the 土地利用现状 analysis; bean validation rejects a null geometry, while
 * the other strings may be null.
 */
package cn.syvatec.gtcc.gis.data.analysis.model;

import io.swagger.annotations.ApiModel;
import lombok.Data;

import javax.validation.constraints.NotNull;

@ApiModel(value = "tdlyxzParams", description = "土地利用现状分析参数模型")
@Data
public class TdlyxzModel {

    private String dltb;

    private String xzdw;

    private String regionCode;

    private String year;

    @NotNull(message = "geometry不能为空！")
    private String geometry;

    private String dataSource;
    /**
     * A primitive, so it is false when not supplied.
     */
    private boolean statics;
}
