/*
 * Runs one aggregate SQL query over the jczc_gyyd table that sums its numeric columns for each
 * xzqdm. Each result row is mapped onto a GyydStatModel by matching column names to property
 * names. The injected JdbcTemplate is the class's only state.
 */
package cn.syvatec.gtcc.gis.resource.ui.dao.impl;

import cn.syvatec.gtcc.gis.resource.ui.dao.HeatDataRepo;
import cn.syvatec.gtcc.domain.resource.heatdata.GyydStatModel;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Repository;

@Repository
public class GyydRepository implements HeatDataRepo<GyydStatModel> {

    private final JdbcTemplate jdbcTemplate;

    @Autowired
    public GyydRepository(JdbcTemplate jdbcTemplate) {
        this.jdbcTemplate = jdbcTemplate;
    }

    @Override
    public List<GyydStatModel> statByXzqdm() {
        // BeanPropertyRowMapper pairs each alias (income, landArea, tax, employee, invest,
        // landWarehouse) with a setter of the same name. A column whose alias matches no property
        // is skipped and leaves that field unset.
        return jdbcTemplate.query("select xzqdm, sum(yysr) as income, sum(fttdmj) as landArea, sum(sjsj) as tax, sum(cyry) as employee, sum(gdtzze) as invest, sum(YJCGKCCYDMJ) as landWarehouse from jczc_gyyd group by xzqdm" , new BeanPropertyRowMapper<GyydStatModel>(GyydStatModel.class));
    }
}
