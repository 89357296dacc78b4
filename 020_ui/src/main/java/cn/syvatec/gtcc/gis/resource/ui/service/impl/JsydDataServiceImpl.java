/*
 * Takes the JsydBpStatModel rows grouped by xzqdm from the repository and adds a location to each
 * one. The location comes from the first point feature that the attribute query client returns for
 * that code. When no feature matches, the model's x and y are left untouched. Errors anywhere in
 * the loop are logged by message and rethrown as a RuntimeException, so callers get either the
 * full list or an exception.
 */
package cn.syvatec.gtcc.gis.resource.ui.service.impl;

import cn.syvatec.gtcc.gis.resource.ui.dao.impl.JsydRepository;
import cn.syvatec.gtcc.gis.resource.ui.service.JsydDataService;
import cn.syvatec.gtcc.gis.resource.ui.utils.Constant;
import cn.syvatec.gtcc.domain.gis.esm.Feature;
import cn.syvatec.gtcc.tddc.domain.resource.heatdata.JsydBpStatModel;
import cn.syvatec.gtcc.tddc.service.clients.gis.data.search.EsAttributeQueryClient;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class JsydDataServiceImpl implements JsydDataService {

    private final Logger logger = LoggerFactory.getLogger(getClass());
    private final JsydRepository jsydRepo;

    private final EsAttributeQueryClient esAttrQueryClient;

    @Autowired
    public JsydDataServiceImpl(JsydRepository jsydRepo,EsAttributeQueryClient esAttrQueryClient) {
        this.jsydRepo = jsydRepo;
        this.esAttrQueryClient = esAttrQueryClient;
    }

    @Override
    public List<JsydBpStatModel> statByXzq() {
        try {
            List<JsydBpStatModel> statModels = jsydRepo.statByXzqdm();
            for(JsydBpStatModel model : statModels) {
                String xzqdm = model.getXzqdm();
                // Makes one lookup per statistics row against the same index and key as the Gyyd
                // service, passing the code as a one-element array.
                List<Feature> fs = esAttrQueryClient.inQuery(Constant.ES_QUERY_KEY, new String[]{xzqdm}, Constant.ES_QUERY_TBL_PNT);
                if (fs != null && fs.size() > 0) {
                    Feature f = fs.get(0);
                    // set coordinate pair
                    List<Double> coords = f.getGeometry().getCoordinates();
                    // Coordinate 0 becomes x and coordinate 1 becomes y. A geometry with fewer
                    // than two values throws and aborts the call.
                    model.setX(coords.get(0));
                    model.setY(coords.get(1));
                }
            }
            return statModels;
        }
        catch(Exception e) {
            logger.error(e.getLocalizedMessage());
            // Only the message is passed on; the cause and its stack trace are not attached.
            throw new RuntimeException(e.getLocalizedMessage());
        }
    }
}
