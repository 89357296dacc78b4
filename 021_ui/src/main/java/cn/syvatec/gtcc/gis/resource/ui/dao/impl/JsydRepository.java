/*
 * Runs one grouped SQL query on table zhjg_jsydbp_pc through Spring's JdbcTemplate and maps each
 * group onto a JsydBpStatModel.
 */
package cn.syvatec.gtcc.gis.resource.ui.dao.impl;

import cn.syvatec.gtcc.domain.resource.heatdata.JsydBpStatModel;
import cn.syvatec.gtcc.gis.resource.ui.dao.HeatDataRepo;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Repository;

@Repository
public class JsydRepository implements HeatDataRepo<JsydBpStatModel> {

    private final JdbcTemplate jdbcTemplate;

    /**
     * Constructor injection lets the template stay final.
     */
    @Autowired
    public JsydRepository(JdbcTemplate jdbcTemplate) {
        this.jdbcTemplate = jdbcTemplate;
    }

    @Override
    public List<JsydBpStatModel> statByXzqdm() {
        // Only rows whose xzqdm is four characters long are counted. Each group yields count(*) as
        // totalPiece and six column sums, aliased so BeanPropertyRowMapper can fill the
        // JsydBpStatModel properties with the same names. Groups are sorted by xzqdm ascending.
        return jdbcTemplate
                .query("select xzqdm, count(*) as totalPiece, sum(bpzmj) as totalArea, sum(nydmj) as farmArea, sum(gdmj) as tilthArea, sum(jsydmj) as buildArea, sum(wlydmj) as unusedArea,sum(jbntmj) as basicFarmArea from zhjg_jsydbp_pc where length(xzqdm) = 4 group by xzqdm  order by xzqdm asc",
                        new BeanPropertyRowMapper(JsydBpStatModel.class)
                );
    }


}
