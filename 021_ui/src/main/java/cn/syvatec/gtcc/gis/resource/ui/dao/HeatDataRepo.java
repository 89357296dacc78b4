/*
 * Contract for a repository whose one query returns a list of T rows.
 */
package cn.syvatec.gtcc.gis.resource.ui.dao;

import java.util.List;

public interface HeatDataRepo<T> {

    List<T> statByXzqdm();
}
