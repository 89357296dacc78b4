/*
 * Looks up Capable records through the two repositories inside read-only transactions. One
 * overload finds the capable of a given type that belongs to a resource loaded by id; the other
 * loads a capable by its own id.
 */
package cn.syvatec.gtcc.gis.aggregate.service.impl;

import cn.syvatec.gtcc.domain.resource.metadata.Capable;
import cn.syvatec.gtcc.tddc.domain.resource.metadata.CapableType;
import cn.syvatec.gtcc.domain.resource.metadata.Resource;
import cn.syvatec.gtcc.gis.aggregate.dao.CapableRepo;
import cn.syvatec.gtcc.gis.aggregate.dao.ResourceRepo;
import cn.syvatec.gtcc.gis.aggregate.service.intf.CapableService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional(readOnly = true, rollbackFor = Exception.class)
public class CapableServiceImpl implements CapableService {
    @Autowired
    ResourceRepo resourceRepo;
    @Autowired
    CapableRepo capableRepo;

    @Override
    public Capable getCapable(String resourceId, CapableType capableType) {
        // The resource entity is loaded first because the derived query matches on the entity, not
        // on its id.
        return capableRepo.findOneByResourceAndType((Resource) resourceRepo.findOne(resourceId), capableType);
    }

    @Override
    public Capable getCapable(String capableId) {
        return capableRepo.findOne(capableId);
    }
}
