/*
 * Declares the analysis operations over a region given by xzqdm, each returning a plain Object, so
 * only the implementing class fixes the shape of a result. Every method takes xzqdm first, and
 * most add nf. From analysisTdyjflqsByxzqdm through analysisSSjTdlyxzyjForExcel a cgly string
 * follows nf. A few methods take a boolean sfdz between xzqdm and nf, and analysisZttGdbh alone
 * takes two strings, csnf and xznf, in place of nf.
 */
package cn.syvatec.gtcc.gis.resource.statistic.service;

/**
 * Because results are untyped, a caller must cast to whatever the implementation returns, and a
 * change to an implementation's return shape breaks callers without any compile error.
 */
public interface AnalysisTddcService {

    /**
     * The only method keyed by xzqdm alone, with no nf or cgly to narrow the query.
     */
    Object getXzqdm(String xzqdm);

    /**
     * Takes sfdz but no cgly, unlike the other sfdz methods declared further down.
     */
    Object analysisSSjTdlyxzyjSdlForExcel(String xzqdm, boolean sfdz, String nf);

    Object getTdzmj(String xzqdm, String nf);

    Object analysisGdqk(String xzqdm, String nf);

    Object analysisGdxhdc(String xzqdm, String nf);

    Object analysisGyydxh(String xzqdm, String nf);

    Object analysisGyydxhHj(String xzqdm, String nf);

    Object analysisGyydxhByXzqdm(String xzqdm, String nf);

    Object analysisFqyljtm(String xzqdm, String nf);

    Object analysisFqyljtmByXzqdm(String xzqdm, String nf);

    Object analysisCzcjgkydGdmj(String xzqdm, String nf);

    Object analysisCzcjgkydGdmjByxzqdm(String xzqdm, String nf);

    Object analysislqfwnzhydByxzqdm(String xzqdm, String nf);

    Object analysisGccdByxzqdm(String xzqdm, String nf);

    Object analysisQtxhFqyljtmByxzqdm(String xzqdm, String nf);

    Object analysisYjjbntPieByXzqdm(String xzqdm, String nf);

    Object analysisJsydBypeople(String xzqdm, String nf);

    Object analysisGyydxhExcelByxzqdm(String xzqdm, String nf);

    Object analysisGyydxhPieByxzqdm(String xzqdm, String nf);

    /**
     * From here through analysisSSjTdlyxzyjForExcel every method adds cgly after nf, so a caller
     * moving a call between the two groups must supply or drop it.
     */
    Object analysisTdyjflqsByxzqdm(String xzqdm, String nf, String cgly);

    Object analysisTdqsfbByxzqdm(String xzqdm, String nf, String cgly);

    Object analysistdqslnbh(String xzqdm, String nf, String cgly);

    Object analysisJbntByxzqdm(String xzqdm, String nf, String cgly);

    Object analysisYjjbntBarByXzqdm(String xzqdm, String nf, String cgly);

    Object analysisJbntlnbh(String xzqdm, String nf, String cgly);

    Object analysisGdzzlxGdmj(String xzqdm, String nf, String cgly);

    Object analysisGdxxByxzqdm(String xzqdm, String nf, String cgly);

    Object analysisGdxhdcByxzqdm(String xzqdm, String nf, String cgly);

    Object analysisJkhfByXzqdm(String xzqdm, String nf, String cgly);

    Object gdqtqk(String xzqdm, String nf, String cgly);

    Object getGdzmj(String xzqdm, String nf, String cgly);

    Object analysisGdbhqk(String xzqdm, String nf, String cgly);

    Object analysisGdzzlxGdmjByxzqdm(String xzqdm, String nf, String cgly);

    Object analysisNydByxzqdm(String xzqdm, String nf, String cgly);

    Object analysisNydktzmjByxzqdm(String xzqdm, String nf, String cgly);

    Object analysisjsydlnbh(String xzqdm, String nf, String cgly);

    Object analysisJsydPieByXzqdm(String xzqdm, String nf, String cgly);

    Object analysisJsydByxzqdm(String xzqdm, String nf, String cgly);

    Object analysisTdlyxz(String xzqdm, String nf, String cgly);

    Object analysisCzcgkydsdlByxzqdm(String xzqdm, String nf, String cgly);

    Object analysisCzcgkydsdlxx(String xzqdm, String nf, String cgly);

    Object analysisCzcgkydsdl(String xzqdm, String nf, String cgly);

    Object analysisCzcdydfbzkbyxzqdm(String xzqdm, String nf, String cgly);

    Object analysisCzcdydjnbhqs(String xzqdm, String nf, String cgly);

    /**
     * As in the other three sfdz methods, sfdz sits between xzqdm and nf; here cgly follows.
     */
    Object analysisSSjTdlyxzyj(String xzqdm, boolean sfdz, String nf, String cgly);

    Object analysisSSjTdlyxzyjSdlByXzqdm(String xzqdm, boolean sfdz, String nf, String cgly);

    Object analysisGdqkByxzqdm(String xzqdm, String nf, String cgly);

    Object bigScreenGdqk(String xzqdm, String nf, String cgly);

    Object bigScreenGdgm(String xzqdm, String nf, String cgly);

    Object analysisJkhf(String xzqdm, String nf, String cgly);

    Object analysisSSjTdlyxzyjSdl(String xzqdm, boolean sfdz, String nf, String cgly);

    Object getPewyxzmj(String xzqdm, String nf, String cgly);

    Object bigScreenGyydxh(String xzqdm, String nf, String cgly);

    Object bigScreenLqydxh(String xzqdm, String nf, String cgly);

    Object bigScreenFqydxh(String xzqdm, String nf, String cgly);

    /**
     * Follows the ForExcel naming but, unlike analysisSSjTdlyxzyjSdlForExcel, takes no sfdz flag.
     */
    Object analysisSSjTdlyxzyjForExcel(String xzqdm, String nf, String cgly);

    /**
     * The only method with two nf-like strings, csnf and xznf, and no single nf.
     */
    Object analysisZttGdbh(String xzqdm,String csnf, String xznf);
}
