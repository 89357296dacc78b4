/*
 * Exposes the statistic export operations declared by StatisticTddcRestService as a Spring REST
 * controller, with each one delegating to StatisticTddcService. Every method passes its caller's
 * arguments through in the same order, adds null as one final argument, and returns the service's
 * result unchanged as an Object, so any shaping of the response happens in the service or in
 * Spring. The overrides up to getSSjHdtdlyxzForExcel forward seven values (xzqdm, sfdz, nf, jb,
 * sjly, sjdw, cgly). The group starting at getnfqktjForExcel forwards only xzqdm, sfdz, nf and jb.
 * No state is kept between calls apart from the injected service reference.
 */
package cn.syvatec.gtcc.gis.resource.statistic.web;

import cn.syvatec.gtcc.gis.resource.statistic.service.StatisticTddcService;
import cn.syvatec.gtcc.tddc.service.rest.statistic.StatisticTddcRestService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class StatisticTddcRestController implements StatisticTddcRestService {

    /**
     * The logger is named after the runtime class, so a subclass would log under its own name.
     */
    private Logger logger = LoggerFactory.getLogger(this.getClass());

    /**
     * Spring sets this by field injection after construction, so an instance created with new
     * outside the container would throw a NullPointerException at the first delegation.
     */
    @Autowired
    private StatisticTddcService statisticTddcService;

    /**
     * sfdz is a primitive boolean, so it always carries a value. jb and sjly are Integer, so null
     * can reach the service unchanged, because nothing here checks them.
     */
    @Override
    public Object getSSjTdlyxzyjForExcel(String xzqdm, boolean sfdz, String nf, Integer jb, Integer sjly, String sjdw, String cgly) {
        // The trailing null fills the service's eighth parameter, which this controller never
        // supplies. A change to how the service treats that parameter affects every seven-argument
        // method here in the same way.
        return statisticTddcService.getSSjTdlyxzyjForExcel(xzqdm, sfdz, nf, jb, sjly, sjdw, cgly, null);
    }

    @Override
    public Object getSSjTdlyxzForExcel(String xzqdm, boolean sfdz, String nf, Integer jb, Integer sjly, String sjdw, String cgly) {
        return statisticTddcService.getSSjTdlyxzForExcel(xzqdm, sfdz, nf, jb, sjly, sjdw, cgly, null);
    }

    @Override
    public Object getSSjTdlyxzyjQsForExcel(String xzqdm, boolean sfdz, String nf, Integer jb, Integer sjly, String sjdw, String cgly) {
        return statisticTddcService.getSSjTdlyxzyjQsForExcel(xzqdm, sfdz, nf, jb, sjly, sjdw, cgly, null);
    }

    @Override
    public Object getSSjCzcjgkydForExcel(String xzqdm, boolean sfdz, String nf, Integer jb, Integer sjly, String sjdw, String cgly) {
        return statisticTddcService.getSSjCzcjgkydForExcel(xzqdm, sfdz, nf, jb, sjly, sjdw, cgly, null);
    }

    @Override
    public Object getSSjGdpdfjForExcel(String xzqdm, boolean sfdz, String nf, Integer jb, Integer sjly, String sjdw, String cgly) {
        return statisticTddcService.getSSjGdpdfjForExcel(xzqdm, sfdz, nf, jb, sjly, sjdw, cgly, null);
    }

    @Override
    public Object getSSjGdzzlxForExcel(String xzqdm, boolean sfdz, String nf, Integer jb, Integer sjly, String sjdw, String cgly) {
        return statisticTddcService.getSSjGdzzlxForExcel(xzqdm, sfdz, nf, jb, sjly, sjdw, cgly, null);
    }

    /**
     * This follows the same pass-through pattern as the methods above. A new export of this shape
     * needs a matching interface declaration and a service method that takes the extra trailing
     * parameter.
     */
    @Override
    public Object getSSjJkhfForExcel(String xzqdm, boolean sfdz, String nf, Integer jb, Integer sjly, String sjdw, String cgly) {
        return statisticTddcService.getSSjJkhfForExcel(xzqdm, sfdz, nf, jb, sjly, sjdw, cgly, null);
    }

    @Override
    public Object getSSjLqydForExcel(String xzqdm, boolean sfdz, String nf, Integer jb, Integer sjly, String sjdw, String cgly) {
        return statisticTddcService.getSSjLqydForExcel(xzqdm, sfdz, nf, jb, sjly, sjdw, cgly, null);
    }

    @Override
    public Object getSSjGccdForExcel(String xzqdm, boolean sfdz, String nf, Integer jb, Integer sjly, String sjdw, String cgly) {
        return statisticTddcService.getSSjGccdForExcel(xzqdm, sfdz, nf, jb, sjly, sjdw, cgly, null);
    }

    @Override
    public Object getSSjGyydForExcel(String xzqdm, boolean sfdz, String nf, Integer jb, Integer sjly, String sjdw, String cgly) {
        return statisticTddcService.getSSjGyydForExcel(xzqdm, sfdz, nf, jb, sjly, sjdw, cgly, null);
    }

    @Override
    public Object getSSjKtzdlForExcel(String xzqdm, boolean sfdz, String nf, Integer jb, Integer sjly, String sjdw, String cgly) {
        return statisticTddcService.getSSjKtzdlForExcel(xzqdm, sfdz, nf, jb, sjly, sjdw, cgly, null);
    }

    @Override
    public Object getSSjBfxhdlForExcel(String xzqdm, boolean sfdz, String nf, Integer jb, Integer sjly, String sjdw, String cgly) {
        return statisticTddcService.getSSjBfxhdlForExcel(xzqdm, sfdz, nf, jb, sjly, sjdw, cgly, null);
    }

    @Override
    public Object getSSjFqyljtmForExcel(String xzqdm, boolean sfdz, String nf, Integer jb, Integer sjly, String sjdw, String cgly) {
        return statisticTddcService.getSSjFqyljtmForExcel(xzqdm, sfdz, nf, jb, sjly, sjdw, cgly, null);
    }

    @Override
    public Object getSSjGdxhdcForExcel(String xzqdm, boolean sfdz, String nf, Integer jb, Integer sjly, String sjdw, String cgly) {
        return statisticTddcService.getSSjGdxhdcForExcel(xzqdm, sfdz, nf, jb, sjly, sjdw, cgly, null);
    }

    @Override
    public Object getSSjPewyxzForExcel(String xzqdm, boolean sfdz, String nf, Integer jb, Integer sjly, String sjdw, String cgly) {
        return statisticTddcService.getSSjPewyxzForExcel(xzqdm, sfdz, nf, jb, sjly, sjdw, cgly, null);
    }

    @Override
    public Object getSSjYjjbntxzForExcel(String xzqdm, boolean sfdz, String nf, Integer jb, Integer sjly, String sjdw, String cgly) {
        return statisticTddcService.getSSjYjjbntxzForExcel(xzqdm, sfdz, nf, jb, sjly, sjdw, cgly, null);
    }

    @Override
    public Object getSSjPewyytForExcel(String xzqdm, boolean sfdz, String nf, Integer jb, Integer sjly, String sjdw, String cgly) {
        return statisticTddcService.getSSjPewyytForExcel(xzqdm, sfdz, nf, jb, sjly, sjdw, cgly, null);
    }

    @Override
    public Object getSSjFrdyjForExcel(String xzqdm, boolean sfdz, String nf, Integer jb, Integer sjly, String sjdw, String cgly) {
        return statisticTddcService.getSSjFrdyjForExcel(xzqdm, sfdz, nf, jb, sjly, sjdw, cgly, null);
    }

    @Override
    public Object getSSjFrdtdlyxzForExcel(String xzqdm, boolean sfdz, String nf, Integer jb, Integer sjly, String sjdw, String cgly) {
        return statisticTddcService.getSSjFrdtdlyxzForExcel(xzqdm, sfdz, nf, jb, sjly, sjdw, cgly, null);
    }

    @Override
    public Object getSSjFrdyjqsForExcel(String xzqdm, boolean sfdz, String nf, Integer jb, Integer sjly, String sjdw, String cgly) {
        return statisticTddcService.getSSjFrdyjqsForExcel(xzqdm, sfdz, nf, jb, sjly, sjdw, cgly, null);
    }

    @Override
    public Object getSSjFrdczcjgkydForExcel(String xzqdm, boolean sfdz, String nf, Integer jb, Integer sjly, String sjdw, String cgly) {
        return statisticTddcService.getSSjFrdczcjgkydForExcel(xzqdm, sfdz, nf, jb, sjly, sjdw, cgly, null);
    }

    @Override
    public Object getSSjHdtdlyxzyjForExcel(String xzqdm, boolean sfdz, String nf, Integer jb, Integer sjly, String sjdw, String cgly) {
        return statisticTddcService.getSSjHdtdlyxzyjForExcel(xzqdm, sfdz, nf, jb, sjly, sjdw, cgly, null);
    }

    /**
     * This is the last of the seven-argument forwards. The signatures below drop sjly, sjdw and
     * cgly.
     */
    @Override
    public Object getSSjHdtdlyxzForExcel(String xzqdm, boolean sfdz, String nf, Integer jb, Integer sjly, String sjdw, String cgly) {
        return statisticTddcService.getSSjHdtdlyxzForExcel(xzqdm, sfdz, nf, jb, sjly, sjdw, cgly, null);
    }

    @Override
    public Object getnfqktjForExcel(String xzqdm, boolean sfdz, String nf, Integer jb) {
        return statisticTddcService.getnfqktjForExcel(xzqdm, sfdz, nf, jb, null);
    }

    @Override
    public Object getNcjsydyjForExcel(String xzqdm, boolean sfdz, String nf, Integer jb) {
        return statisticTddcService.getNcjsydyjForExcel(xzqdm, sfdz, nf, jb, null);
    }

    @Override
    public Object getNcjsydyjqsForExcel(String xzqdm, boolean sfdz, String nf, Integer jb) {
        return statisticTddcService.getNcjsydyjqsForExcel(xzqdm, sfdz, nf, jb, null);
    }

    @Override
    public Object getNcjsydejForExcel(String xzqdm, boolean sfdz, String nf, Integer jb) {
        return statisticTddcService.getNcjsydejForExcel(xzqdm, sfdz, nf, jb, null);
    }

    @Override
    public Object getNcjsydejqsForExcel(String xzqdm, boolean sfdz, String nf, Integer jb) {
        return statisticTddcService.getNcjsydejqsForExcel(xzqdm, sfdz, nf, jb, null);
    }

    @Override
    public Object getNczjdForExcel(String xzqdm, boolean sfdz, String nf, Integer jb) {
        return statisticTddcService.getNczjdForExcel(xzqdm, sfdz, nf, jb, null);
    }

    @Override
    public Object getNcjyxjsydForExcel(String xzqdm, boolean sfdz, String nf, Integer jb) {
        return statisticTddcService.getNcjyxjsydForExcel(xzqdm, sfdz, nf, jb, null);
    }

    @Override
    public Object getNcggglForExcel(String xzqdm, boolean sfdz, String nf, Integer jb) {
        // No argument is validated here, so an empty or null xzqdm or nf goes to the service
        // exactly as the caller gave it.
        return statisticTddcService.getNcggglForExcel(xzqdm, sfdz, nf, jb, null);
    }

}
