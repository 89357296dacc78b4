/*
 * Spring REST controller that serves the AnalysisTddcRestService contract by handing each call
 * straight to the injected AnalysisTddcService and returning that service's result untouched as
 * Object. No method here validates, converts or caches anything, so arguments reach the service
 * exactly as bound, including null or empty strings. Methods fall into a few argument shapes:
 * (xzqdm, nf), (xzqdm, nf, cgly), variants that add the primitive boolean sfdz, one
 * single-argument lookup and one method that takes two separate years. The controller's only state
 * is the injected service reference, which every handler uses.
 */
package cn.syvatec.gtcc.gis.resource.statistic.web;

import cn.syvatec.gtcc.gis.resource.statistic.service.AnalysisTddcService;
import cn.syvatec.gtcc.tddc.service.rest.statistic.AnalysisTddcRestService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RestController;

/**
 * Spring creates a single instance of this bean and shares it across concurrent requests; no
 * method writes to a field, so one request's arguments never leak into another through this class.
 */
@RestController
public class AnalysisTddcRestController implements AnalysisTddcRestService {
    private Logger logger = LoggerFactory.getLogger(this.getClass());

    /**
     * Field-injected by Spring after the bean is constructed; each handler dereferences it, so an
     * instance created with new outside the container throws NullPointerException on its first
     * call.
     */
    @Autowired
    private AnalysisTddcService analysisTddcService;

    /**
     * This is the only handler with a single argument; xzqdm is passed through as given.
     */
    @Override
    public Object getXzqdm(String xzqdm) {
        return analysisTddcService.getXzqdm(xzqdm);
    }

    /**
     * Takes cgly but no sfdz, while the Sdl variant below takes sfdz but no cgly; in both, the
     * argument order matches the service signature one to one.
     */
    public Object analysisSSjTdlyxzyjForExcel(String xzqdm,String nf,String cgly) {
        return analysisTddcService.analysisSSjTdlyxzyjForExcel(xzqdm,nf,cgly);
    }

    public Object analysisSSjTdlyxzyjSdlForExcel(String xzqdm,boolean sfdz,String nf) {
        return analysisTddcService.analysisSSjTdlyxzyjSdlForExcel(xzqdm,sfdz,nf);
    }

    /**
     * Fills the service's third parameter with a fixed empty string, so callers of this endpoint
     * cannot set it, whereas the three-argument handlers further down forward cgly from the
     * request.
     */
    @Override
    public Object getGdzmj(String xzqdm, String nf) {
        return analysisTddcService.getGdzmj(xzqdm,nf,"");
    }

    /**
     * Unlike getGdzmj above, this forwards only two arguments, so the service method takes no
     * third value here.
     */
    public Object getTdzmj(String xzqdm,String nf){
        return analysisTddcService.getTdzmj(xzqdm,nf);
    }

    @Override
    public Object analysisGdqk(String xzqdm, String nf) {
        return analysisTddcService.analysisGdqk(xzqdm,nf);
    }

    @Override
    public Object analysisGdxhdc(String xzqdm, String nf) {
        return analysisTddcService.analysisGdxhdc(xzqdm,nf);
    }

    public Object analysisGyydxh(String xzqdm,String nf) {
        return analysisTddcService.analysisGyydxh(xzqdm,nf);
    }

    @Override
    public Object analysisGyydxhHj(String xzqdm, String nf) {
        return analysisTddcService.analysisGyydxhHj(xzqdm,nf);
    }

    @Override
    public Object analysisGyydxhByXzqdm(String xzqdm, String nf) {
        return analysisTddcService.analysisGyydxhByXzqdm(xzqdm,nf);
    }


    @Override
    public Object analysisFqyljtm(String xzqdm, String nf) {
        return analysisTddcService.analysisFqyljtm(xzqdm,nf);
    }


    @Override
    public Object analysisFqyljtmByXzqdm(String xzqdm, String nf) {
        return analysisTddcService.analysisFqyljtmByXzqdm(xzqdm,nf);
    }


    @Override
    public Object analysisCzcjgkydGdmj(String xzqdm, String nf) {
        return analysisTddcService.analysisCzcjgkydGdmj(xzqdm,nf);
    }

    @Override
    public Object analysisCzcjgkydGdmjByxzqdm(String xzqdm, String nf) {
        return analysisTddcService.analysisCzcjgkydGdmjByxzqdm(xzqdm,nf);
    }

    /**
     * Calls analysislqfwnzhydByxzqdm, whose name differs from this handler's only by a lower-case
     * l; renaming either side needs this call kept in step because the compiler only links exact
     * names.
     */
    @Override
    public Object analysisLqfwnzhydByxzqdm(String xzqdm, String nf) {
        return analysisTddcService.analysislqfwnzhydByxzqdm(xzqdm,nf);
    }

    @Override
    public Object analysisGccdByxzqdm(String xzqdm, String nf) {
        return analysisTddcService.analysisGccdByxzqdm(xzqdm,nf);
    }

    @Override
    public Object analysisQtxhFqyljtmByxzqdm(String xzqdm, String nf) {
        return analysisTddcService.analysisQtxhFqyljtmByxzqdm(xzqdm,nf);
    }

    @Override
    public Object analysisYjjbntPieByXzqdm(String xzqdm, String nf) {
        return analysisTddcService.analysisYjjbntPieByXzqdm(xzqdm,nf);
    }


    @Override
    public Object analysisJsydBypeople(String xzqdm, String nf) {
        return analysisTddcService.analysisJsydBypeople(xzqdm,nf);
    }

    @Override
    public Object analysisGyydxhExcelByxzqdm(String xzqdm, String nf) {
        return analysisTddcService.analysisGyydxhExcelByxzqdm(xzqdm,nf);
    }


    @Override
    public Object analysisGyydxhPieByxzqdm(String xzqdm, String nf) {
        return analysisTddcService.analysisGyydxhPieByxzqdm(xzqdm,nf);
    }

    /**
     * From here on, handlers take cgly as a third String and forward (xzqdm, nf, cgly) in that
     * order; since all three are String, swapping two at a call site compiles without error.
     */
    public Object analysisTdyjflqsByxzqdm(String xzqdm,String nf,String cgly){
        return analysisTddcService.analysisTdyjflqsByxzqdm(xzqdm,nf,cgly);
    }

    public Object analysisTdqsfbByxzqdm(String xzqdm,String nf,String cgly){
        return analysisTddcService.analysisTdqsfbByxzqdm(xzqdm,nf,cgly);
    }

    public Object analysistdqslnbh(String xzqdm,String nf,String cgly){
        return analysisTddcService.analysistdqslnbh(xzqdm,nf,cgly);
    }

    public Object analysisJbntByxzqdm(String xzqdm,String nf,String cgly){
        return analysisTddcService.analysisJbntByxzqdm(xzqdm,nf,cgly);
    }

    public Object analysisYjjbntBarByXzqdm(String xzqdm,String nf,String cgly){
        return analysisTddcService.analysisYjjbntBarByXzqdm(xzqdm,nf,cgly);
    }

    public Object analysisJbntlnbh(String xzqdm,String nf,String cgly){
        return analysisTddcService.analysisJbntlnbh(xzqdm,nf,cgly);
    }

    public Object analysisGdzzlxGdmj(String xzqdm,String nf,String cgly){
        return analysisTddcService.analysisGdzzlxGdmj(xzqdm,nf,cgly);
    }

    public Object analysisGdxxByxzqdm(String xzqdm,String nf,String cgly){
        return analysisTddcService.analysisGdxxByxzqdm(xzqdm,nf,cgly);
    }

    public Object analysisGdxhdcByxzqdm(String xzqdm,String nf,String cgly){
        return analysisTddcService.analysisGdxhdcByxzqdm(xzqdm,nf,cgly);
    }

    public Object analysisJkhfByXzqdm(String xzqdm,String nf,String cgly){
        return analysisTddcService.analysisJkhfByXzqdm(xzqdm,nf,cgly);
    }

    @Override
    public Object gdqtqk(String xzqdm, String nf, String cgly) {
        return analysisTddcService.gdqtqk(xzqdm,nf,cgly);
    }

    public Object analysisGdbhqk(String xzqdm,String nf,String cgly){
        return analysisTddcService.analysisGdbhqk(xzqdm,nf,cgly);
    }

    public Object analysisGdzzlxGdmjByxzqdm(String xzqdm,String nf,String cgly){
        return analysisTddcService.analysisGdzzlxGdmjByxzqdm(xzqdm,nf,cgly);
    }

    public Object analysisNydByxzqdm(String xzqdm,String nf,String cgly){
        return analysisTddcService.analysisNydByxzqdm(xzqdm,nf,cgly);
    }

    public Object analysisNydktzmjByxzqdm(String xzqdm,String nf,String cgly){
        return analysisTddcService.analysisNydktzmjByxzqdm(xzqdm,nf,cgly);
    }

    public Object analysisjsydlnbh(String xzqdm,String nf,String cgly){
        return analysisTddcService.analysisjsydlnbh(xzqdm,nf,cgly);
    }

    public Object analysisJsydPieByXzqdm(String xzqdm,String nf,String cgly){
        return analysisTddcService.analysisJsydPieByXzqdm(xzqdm,nf,cgly);
    }

    public Object analysisJsydByxzqdm(String xzqdm,String nf,String cgly){
        return analysisTddcService.analysisJsydByxzqdm(xzqdm,nf,cgly);
    }

    public Object analysisTdlyxz(String xzqdm,String nf,String cgly){
        return analysisTddcService.analysisTdlyxz(xzqdm,nf,cgly);
    }

    public Object analysisCzcgkydsdlByxzqdm(String xzqdm,String nf,String cgly){
        return analysisTddcService.analysisCzcgkydsdlByxzqdm(xzqdm,nf,cgly);
    }

    public Object analysisCzcgkydsdl(String xzqdm,String nf,String cgly){
        return analysisTddcService.analysisCzcgkydsdl(xzqdm,nf,cgly);
    }

    public Object analysisCzcgkydsdlxx(String xzqdm,String nf,String cgly){
        return analysisTddcService.analysisCzcgkydsdlxx(xzqdm,nf,cgly);
    }

    public Object analysisCzcdydfbzkbyxzqdm(String xzqdm,String nf,String cgly){
        return analysisTddcService.analysisCzcdydfbzkbyxzqdm(xzqdm,nf,cgly);
    }

    public Object analysisCzcdydjnbhqs(String xzqdm,String nf,String cgly){
        return analysisTddcService.analysisCzcdydjnbhqs(xzqdm,nf,cgly);
    }

    /**
     * sfdz is a primitive boolean, so it can never arrive as null; the four values reach the
     * service in the order xzqdm, sfdz, nf, cgly.
     */
    @Override
    public Object analysisSSjTdlyxzyj(String xzqdm,boolean sfdz,String nf,String cgly) {
        return analysisTddcService.analysisSSjTdlyxzyj(xzqdm,sfdz,nf,cgly);
    }

    /**
     * Shares analysisSSjTdlyxzyj's parameter list exactly; only the service method that runs
     * differs, so the method name alone decides which result comes back.
     */
    @Override
    public Object analysisSSjTdlyxzyjSdlByXzqdm(String xzqdm,boolean sfdz,String nf,String cgly) {
        return analysisTddcService.analysisSSjTdlyxzyjSdlByXzqdm(xzqdm,sfdz,nf,cgly);
    }

    @Override
    public Object analysisGdqkByxzqdm(String xzqdm, String nf,String cgly) {
        return analysisTddcService.analysisGdqkByxzqdm(xzqdm,nf,cgly);
    }

    /**
     * The bigScreen handlers use the same (xzqdm, nf, cgly) forwarding as the analysis handlers;
     * each calls a service method of the same name.
     */
    public Object bigScreenGdqk(String xzqdm, String nf,String cgly){
        return analysisTddcService.bigScreenGdqk(xzqdm,nf,cgly);
    }

    public Object bigScreenGdgm(String xzqdm, String nf,String cgly){
        return analysisTddcService.bigScreenGdgm(xzqdm,nf,cgly);
    }

    public Object analysisJkhf(String xzqdm, String nf,String cgly){
        return analysisTddcService.analysisJkhf(xzqdm,nf,cgly);
    }

    /**
     * Same four parameters as analysisSSjTdlyxzyjSdlByXzqdm above but a different target, so the
     * ByXzqdm suffix is what separates the two results.
     */
    public Object analysisSSjTdlyxzyjSdl(String xzqdm,boolean sfdz,String nf,String cgly) {
        return analysisTddcService.analysisSSjTdlyxzyjSdl(xzqdm,sfdz,nf,cgly);
    }

    /**
     * Passes cgly on to getPewyxzmj; note the service method name here carries xz, unlike
     * StatisticService's getPewyzmj.
     */
    public Object getPewyxzmj(String xzqdm,String nf,String cgly){
        return analysisTddcService.getPewyxzmj(xzqdm,nf,cgly);
    }

    /**
     * 功能描述：大屏获取国有用地信息
     */
    public Object bigScreenGyydxh(String xzqdm,String nf,String cgly) {
        return analysisTddcService.bigScreenGyydxh(xzqdm,nf,cgly);
    }

    /**
     * 功能描述：大屏获取农用地信息
     */
    public Object bigScreenLqydxh(String xzqdm,String nf,String cgly) {
        return analysisTddcService.bigScreenLqydxh(xzqdm,nf,cgly);
    }


    public Object bigScreenFqydxh(String xzqdm,String nf,String cgly) {
        return analysisTddcService.bigScreenFqydxh(xzqdm,nf,cgly);
    }

    /**
     * Takes two years, csnf and xznf, instead of a single nf and passes them in that order; since
     * both are String, calling with them reversed compiles and silently swaps their roles in the
     * service.
     */
    @Override
    public Object analysisZttGdbh(String xzqdm, String csnf, String xznf) {
        return analysisTddcService.analysisZttGdbh(xzqdm,csnf,xznf);
    }
}
