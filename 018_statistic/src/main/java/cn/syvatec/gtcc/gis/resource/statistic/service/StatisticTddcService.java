/*
 * Declares export operations over a region; every one takes xzqdm, sfdz, nf and jb first and a
 * Pageable last, and returns Object. The first 23 methods also take sjly, sjdw and cgly before the
 * Pageable, and the last eight, starting at getnfqktjForExcel, leave those three out. Five
 * signatures coincide with StatisticEctddcService. All nine ForExcel names of StatisticService
 * appear here again, with this longer parameter list.
 */
package cn.syvatec.gtcc.gis.resource.statistic.service;

import org.springframework.data.domain.Pageable;

/**
 * Since every result is Object, the exported shape is set only by the implementation, and callers
 * must cast to it.
 */
public interface StatisticTddcService {

    /**
     * Same signature as StatisticEctddcService.getSSjTdlyxzyjForExcel, so a class implementing
     * both interfaces satisfies both with one method; jb and sjly are boxed and may be null, which
     * CommonUtil.HandleJb and HandleSjly accept.
     */
    Object getSSjTdlyxzyjForExcel(String xzqdm, boolean sfdz, String nf, Integer jb, Integer sjly, String sjdw, String cgly, Pageable pageable);

    Object getSSjTdlyxzForExcel(String xzqdm, boolean sfdz, String nf, Integer jb, Integer sjly, String sjdw, String cgly, Pageable pageable);

    Object getSSjTdlyxzyjQsForExcel(String xzqdm, boolean sfdz, String nf, Integer jb, Integer sjly, String sjdw, String cgly, Pageable pageable);

    Object getSSjCzcjgkydForExcel(String xzqdm, boolean sfdz, String nf, Integer jb, Integer sjly, String sjdw, String cgly, Pageable pageable);

    /**
     * Also matches StatisticEctddcService exactly, as do getSSjTdlyxzForExcel,
     * getSSjTdlyxzyjQsForExcel and getSSjYjjbntxzForExcel.
     */
    Object getSSjGdpdfjForExcel(String xzqdm, boolean sfdz, String nf, Integer jb, Integer sjly, String sjdw, String cgly, Pageable pageable);

    Object getSSjGdzzlxForExcel(String xzqdm, boolean sfdz, String nf, Integer jb, Integer sjly, String sjdw, String cgly, Pageable pageable);

    Object getSSjJkhfForExcel(String xzqdm, boolean sfdz, String nf, Integer jb, Integer sjly, String sjdw, String cgly, Pageable pageable);

    Object getSSjLqydForExcel(String xzqdm, boolean sfdz, String nf, Integer jb, Integer sjly, String sjdw, String cgly, Pageable pageable);

    Object getSSjGccdForExcel(String xzqdm, boolean sfdz, String nf, Integer jb, Integer sjly, String sjdw, String cgly, Pageable pageable);

    Object getSSjGyydForExcel(String xzqdm, boolean sfdz, String nf, Integer jb, Integer sjly, String sjdw, String cgly, Pageable pageable);

    Object getSSjKtzdlForExcel(String xzqdm, boolean sfdz, String nf, Integer jb, Integer sjly, String sjdw, String cgly, Pageable pageable);

    Object getSSjBfxhdlForExcel(String xzqdm, boolean sfdz, String nf, Integer jb, Integer sjly, String sjdw, String cgly, Pageable pageable);

    Object getSSjFqyljtmForExcel(String xzqdm, boolean sfdz, String nf, Integer jb, Integer sjly, String sjdw, String cgly, Pageable pageable);

    Object getSSjGdxhdcForExcel(String xzqdm, boolean sfdz, String nf, Integer jb, Integer sjly, String sjdw, String cgly, Pageable pageable);

    Object getSSjPewyxzForExcel(String xzqdm, boolean sfdz, String nf, Integer jb, Integer sjly, String sjdw, String cgly, Pageable pageable);

    Object getSSjYjjbntxzForExcel(String xzqdm, boolean sfdz, String nf, Integer jb, Integer sjly, String sjdw, String cgly, Pageable pageable);

    Object getSSjPewyytForExcel(String xzqdm, boolean sfdz, String nf, Integer jb, Integer sjly, String sjdw, String cgly, Pageable pageable);

    Object getSSjFrdyjForExcel(String xzqdm, boolean sfdz, String nf, Integer jb, Integer sjly, String sjdw, String cgly, Pageable pageable);

    Object getSSjFrdtdlyxzForExcel(String xzqdm, boolean sfdz, String nf, Integer jb, Integer sjly, String sjdw, String cgly, Pageable pageable);

    Object getSSjFrdyjqsForExcel(String xzqdm, boolean sfdz, String nf, Integer jb, Integer sjly, String sjdw, String cgly, Pageable pageable);

    Object getSSjFrdczcjgkydForExcel(String xzqdm, boolean sfdz, String nf, Integer jb, Integer sjly, String sjdw, String cgly, Pageable pageable);

    Object getSSjHdtdlyxzyjForExcel(String xzqdm, boolean sfdz, String nf, Integer jb, Integer sjly, String sjdw, String cgly, Pageable pageable);

    Object getSSjHdtdlyxzForExcel(String xzqdm, boolean sfdz, String nf, Integer jb, Integer sjly, String sjdw, String cgly, Pageable pageable);

    /**
     * From here to the end sjly, sjdw and cgly are absent, so a call moved here from the methods
     * above must drop those three arguments and keep the Pageable last.
     */
    Object getnfqktjForExcel(String xzqdm, boolean sfdz, String nf, Integer jb, Pageable pageable);

    Object getNcjsydyjForExcel(String xzqdm, boolean sfdz, String nf, Integer jb, Pageable pageable);

    Object getNcjsydyjqsForExcel(String xzqdm, boolean sfdz, String nf, Integer jb, Pageable pageable);

    Object getNcjsydejForExcel(String xzqdm, boolean sfdz, String nf, Integer jb, Pageable pageable);

    Object getNcjsydejqsForExcel(String xzqdm, boolean sfdz, String nf, Integer jb, Pageable pageable);

    Object getNczjdForExcel(String xzqdm, boolean sfdz, String nf, Integer jb, Pageable pageable);

    Object getNcjyxjsydForExcel(String xzqdm, boolean sfdz, String nf, Integer jb, Pageable pageable);

    Object getNcggglForExcel(String xzqdm, boolean sfdz, String nf, Integer jb, Pageable pageable);
}
