/*
 * MyBatis mapper that reads whole tables into lists, each query selecting every column plus the
 * shape column as WKT text under the alias geom. The ${} parameters are spliced into the SQL text
 * rather than bound, so the caller's string picks the table and, in excuteAll, the columns. Each
 * @Results block renames columns such as shape_area1 onto entity properties.
 */
package cn.syvatec.gtcc.gis.data.analysis.mapper;

import cn.syvatec.gtcc.gis.data.analysis.entity.DLTB;
import cn.syvatec.gtcc.gis.data.analysis.entity.GHJBNTTZ;
import cn.syvatec.gtcc.gis.data.analysis.entity.JSYDGZQ;
import cn.syvatec.gtcc.gis.data.analysis.entity.MZZDJSXM;
import cn.syvatec.gtcc.gis.data.analysis.entity.TDYTQ;
import cn.syvatec.gtcc.gis.data.analysis.entity.XZDW;

import com.alibaba.fastjson.JSONObject;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Result;
import org.apache.ibatis.annotations.Results;
import org.apache.ibatis.annotations.Select;

@Mapper
public interface GaMapper {

    @Select("select *,st_astext(shape) geom from ${tblName}")
    @Results({
            // Maps the WKT text onto geometry; columns not listed here are left to MyBatis
            // automatic mapping by name.
            @Result(property = "geometry", column = "geom"),
            @Result(property = "SHAPE_AREA", column = "shape_area1")
    })
    List<DLTB> excuteTdlyDltb(@Param("tblName") String tblName);

    @Select("select *,st_astext(shape) geom from ${tblName}")
    @Results({
            // Line features take length from shape_length1 in place of an area.
            @Result(property = "geometry", column = "geom"),
            @Result(property = "length", column = "shape_length1")
    })
    List<XZDW> excuteTdlyXzdw(@Param("tblName") String tblName);

    @Select("select *,st_astext(shape) geom from ${tblName}")
    @Results({
            @Result(property = "SHAPE_AREA", column = "shape_area1")
    })
    List<TDYTQ> excuteTdytq(@Param("tblName") String tblName);

    @Select("select *,st_astext(shape) geom from ${tblName}")
    @Results({
            @Result(property = "SHAPE_AREA", column = "shape_area1")
    })
    List<JSYDGZQ> excuteJsydgzq(@Param("tblName") String tblName);

    @Select("select *,st_astext(shape) geom from ${tblName}")
    @Results({
            @Result(property = "SHAPE_AREA", column = "shape_area1")
    })
    List<GHJBNTTZ> excuteGhjbnttz(@Param("tblName") String tblName);

    @Select("select *,st_astext(shape) geom from ${tblName}")
    @Results({
            @Result(property = "SHAPE_AREA", column = "shape_area1")
    })
    List<MZZDJSXM> excuteMzzdjsxm(@Param("tblName") String tblName);

    /**
     * For example, colums "a,b" with tblName t gives select a,b from t, and each row comes back as
     * a JSONObject keyed by column.
     */
    @Select("select ${colums} from ${tblName}")
    List<JSONObject> excuteAll(@Param("tblName") String tblName, @Param("colums") String colums);
}
