/*
 * Declares operations on a DataBase: listing its tables, saving it, and fetching rows as maps,
 * either as a whole list or as a page.
 */
package cn.syvatec.gtcc.gis.resource.dbh.service;

import cn.syvatec.gtcc.domain.resource.metadata.source.DataBase;
import cn.syvatec.gtcc.domain.resource.metadata.source.TableInfo;

import java.util.List;
import java.util.Map;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;

public interface DBHService<S extends DataBase> {

    List<TableInfo> getTablesByDB(DataBase dataBase);
    DataBase saveDataBase(DataBase s);
    /**
     * Both row queries take a database id and a raw parameter map.
     */
    List<Map> getMapListByCon(String id,Map param);
    Page<Map> getPageListByCon(String id,Map param, Pageable pageable);
}
