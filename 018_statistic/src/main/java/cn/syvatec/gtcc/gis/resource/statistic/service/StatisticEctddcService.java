/*
 * Declares export operations that all share one eight-argument signature ending in a Pageable and
 * returning Object. Five of them, getSSjTdlyxzyjForExcel, getSSjTdlyxzForExcel,
 * getSSjTdlyxzyjQsForExcel, getSSjYjjbntxzForExcel and getSSjGdpdfjForExcel, match
 * StatisticTddcService methods exactly, so a class implementing both interfaces would serve both
 * with a single method.
 */
package cn.syvatec.gtcc.gis.resource.statistic.service;

import org.springframework.data.domain.Pageable;

public interface StatisticEctddcService {

    /**
     * jb and sjly are boxed Integers and may be passed as null; CommonUtil.HandleJb and HandleSjly
     * both accept null.
     */
    Object getSSjTdlyxzyjForExcel(String xzqdm, boolean sfdz, String nf, Integer jb, Integer sjly, String sjdw, String cgly, Pageable pageable);

    Object getSSjTdlyxzForExcel(String xzqdm, boolean sfdz, String nf, Integer jb, Integer sjly, String sjdw, String cgly, Pageable pageable);

    Object getSSjTdlyxzyjQsForExcel(String xzqdm, boolean sfdz, String nf, Integer jb, Integer sjly, String sjdw, String cgly, Pageable pageable);

    Object getSSjTdlyxzyjSdlForExcel(String xzqdm, boolean sfdz, String nf, Integer jb, Integer sjly, String sjdw, String cgly, Pageable pageable);

    Object getSSjYjjbntxzForExcel(String xzqdm, boolean sfdz, String nf, Integer jb, Integer sjly, String sjdw, String cgly, Pageable pageable);

    Object getSSjYjjbntxzNewForExcel(String xzqdm, boolean sfdz, String nf, Integer jb, Integer sjly, String sjdw, String cgly, Pageable pageable);

    Object getSSjYjjbntghForExcel(String xzqdm, boolean sfdz, String nf, Integer jb, Integer sjly, String sjdw, String cgly, Pageable pageable);

    Object getSSjGdpdfjForExcel(String xzqdm, boolean sfdz, String nf, Integer jb, Integer sjly, String sjdw, String cgly, Pageable pageable);
}
