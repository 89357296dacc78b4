/*
 * Loads GyydStatModel sums for each xzqdm from the repository. For each row it then queries point
 * features by that xzqdm through the attribute query client and copies the first feature's first
 * two coordinates onto the model as x and y. Rows with no matching feature keep whatever x and y
 * the model already held. Any exception from either step is logged and rethrown as a
 * RuntimeException that carries only the message, so a single failed lookup aborts the whole
 * result.
 */
package cn.syvatec.gtcc.gis.resource.ui.service.impl;

import cn.syvatec.gtcc.gis.resource.ui.dao.impl.GyydRepository;
import cn.syvatec.gtcc.gis.resource.ui.service.GyydDataService;
import cn.syvatec.gtcc.gis.resource.ui.utils.Constant;
import cn.syvatec.gtcc.domain.gis.esm.Feature;
import cn.syvatec.gtcc.domain.resource.heatdata.GyydStatModel;
import cn.syvatec.gtcc.tddc.service.clients.gis.data.search.EsAttributeQueryClient;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class GyydDataServiceImpl implements GyydDataService {

    private final GyydRepository gyydRepo;
    private final EsAttributeQueryClient esAttrQueryClient;

    private final Logger logger = LoggerFactory.getLogger(getClass());

    @Autowired
    public GyydDataServiceImpl(GyydRepository gyydRepo, EsAttributeQueryClient esAttrQueryClient) {
        this.gyydRepo = gyydRepo;
        this.esAttrQueryClient = esAttrQueryClient;
    }

    @Override
    public List<GyydStatModel> statByXzq() {
        try {
            List<GyydStatModel> statModels = gyydRepo.statByXzqdm();
            for(GyydStatModel model : statModels) {
                String xzqdm = model.getXzqdm();
                // Issues one remote query per row, so the number of calls grows with the number of
                // distinct xzqdm values.
                List<Feature> features = esAttrQueryClient.inQuery(Constant.ES_QUERY_KEY, new String[]{xzqdm},Constant.ES_QUERY_TBL_PNT );
                if (features != null && features.size() > 0) {
                    Feature f = features.get(0);
                    // set coordinate pair.
                    List<Double> coords = f.getGeometry().getCoordinates();
                    // Coordinates are read by position: index 0 goes to x and index 1 goes to y. A
                    // list with fewer than two entries throws and ends in the catch below.
                    model.setX(coords.get(0));
                    model.setY(coords.get(1));
                }
            }
            return statModels;
        }
        catch (Exception e) {
            logger.error(e.getLocalizedMessage());
            // Callers receive only the message text, because the original exception is not
            // attached as the cause.
            throw new RuntimeException(e.getLocalizedMessage());
        }
    }
}
