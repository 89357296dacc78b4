/*
 * Declares the statistic queries on a region code and nf, each returning Object. Each getSSjX
 * query has a getSSjXForExcel twin that inserts a boolean sfdz between xzqdm and nf, and
 * getBhfxsdl pairs with getBhfxsdlExcel in the same way.
 */
package cn.syvatec.gtcc.gis.resource.statistic.service;

import java.util.List;


public interface StatisticService {

    Object getSSjTdlyxzyj(String xzqdm, String nf);

    Object getSSjTdlyxzyjQs(String xzqdm, String nf);

    Object getSSjCzcjgkyd(String xzqdm, String nf);

    Object getSSjGdxhdc(String xzqdm, String nf);

    Object getSSjPewyxz(String xzqdm, String nf);

    Object getSSjYjjbntxz(String xzqdm, String nf);

    Object getSSjPewyyt(String xzqdm, String nf);

    Object getSSjGdpdfj(String xzqdm, String nf);

    Object getSSjGdzzlx(String xzqdm, String nf);

    Object getSSjTdlyxzyjForExcel(String xzqdm, boolean sfdz, String nf);

    Object getSSjTdlyxzyjQsForExcel(String xzqdm, boolean sfdz, String nf);

    Object getSSjCzcjgkydForExcel(String xzqdm, boolean sfdz, String nf);

    Object getSSjGdxhdcForExcel(String xzqdm, boolean sfdz, String nf);

    Object getSSjPewyxzForExcel(String xzqdm, boolean sfdz, String nf);

    Object getSSjYjjbntxzForExcel(String xzqdm, boolean sfdz, String nf);

    Object getSSjPewyytForExcel(String xzqdm, boolean sfdz, String nf);

    Object getSSjGdpdfjForExcel(String xzqdm, boolean sfdz, String nf);

    Object getSSjGdzzlxForExcel(String xzqdm, boolean sfdz, String nf);

    /**
     * getGdzmj and getPewyzmj have no ForExcel twin.
     */
    Object getGdzmj(String xzqdm, String nf);

    Object getPewyzmj(String xzqdm, String nf);

    /**
     * With getBhfxsdlExcel, the only queries that take a List of nf values instead of a single nf.
     */
    Object getBhfxsdl(String xzqdm, List<String> nfList);

    Object getBhfxsdlExcel(String xzqdm, boolean sfdz, List<String> nfList);
}
