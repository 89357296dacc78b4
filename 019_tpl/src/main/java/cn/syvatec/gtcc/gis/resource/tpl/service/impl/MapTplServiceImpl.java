/*
 * Implements the template service by delegating to two Spring Data repositories, one for templates
 * and one for template-to-role link rows. The class-level transaction is read-only, so save,
 * delete and associateTplAndRoles each override it with a writable transaction that rolls back on
 * any exception. Most methods pass their arguments straight through. The paging, delete and
 * role-association methods add their own error handling or return-value rules.
 */
package cn.syvatec.gtcc.gis.resource.tpl.service.impl;

import cn.syvatec.gtcc.gis.resource.tpl.dao.TplRepo;
import cn.syvatec.gtcc.gis.resource.tpl.dao.TplRoleRefRepo;
import cn.syvatec.gtcc.gis.resource.tpl.service.TplService;
import cn.syvatec.gtcc.domain.gis.tpl.Tpl;
import cn.syvatec.gtcc.tddc.domain.gis.tpl.TplRoleRef;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Pageable;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional(readOnly = true, rollbackFor = Exception.class)
class MapTplServiceImpl implements TplService {

    private final TplRepo tplRepo;
    private final TplRoleRefRepo tplRoleRefRepo;

    @Autowired
    public MapTplServiceImpl(TplRepo tplRepo, TplRoleRefRepo tplRoleRefRepo) {
        this.tplRepo = tplRepo;
        this.tplRoleRefRepo = tplRoleRefRepo;
    }

    @Override
    public List<Tpl> findAll() {
        return tplRepo.findAll();
    }

    @Override
    public List<Tpl> findAllExceptContent() {
        return tplRepo.queryTplsExceptContent();
    }

    @Override
    public Page<Tpl> findAll(int page, int size) {
        // PageRequest is zero-based and rejects a negative page or a size below one. That failure
        // and any repository failure are rethrown unchecked with only the message, so the cause is
        // not kept.
        try {
            return tplRepo.findAll(new PageRequest(page, size));
        } catch (Exception e) {
            throw new RuntimeException(e.getLocalizedMessage());
        }
    }

    @Override
    public Page<Tpl> findPage(Pageable pageable) {
        return tplRepo.findAll(pageable);
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public Tpl save(Tpl tpl) {
        // Flushing here sends the insert or update inside this call rather than at commit.
        return tplRepo.saveAndFlush(tpl);
    }

    @Override
    public Tpl find(String id) {
        return tplRepo.findOne(id);
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public boolean delete(String id) {
        // Any exception thrown by the repository delete, for example for an id with no row, is
        // turned into a false return instead of propagating.
        try {
            tplRepo.delete(id);
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    @Override
    public Page<Tpl> findByRegion(String regionCode, int page, int size) {
        return tplRepo.findByRegionCode(regionCode, new PageRequest(page, size));
    }

    @Override
    public List<Tpl> queryTplListByRegionCode(String regionCode) {
        return tplRepo.findTplsByRegionCode(regionCode);
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public String associateTplAndRoles(String tplId, String[] roles) {
        // Replaces every role link of tplId with links to exactly the given roles and returns
        // tplId on both paths.
        String resId = "";
        List<String> roleIds = new ArrayList<>();
        // A null or empty array only clears the existing links, so the template ends up with no
        // roles.
        if (roles == null || roles.length == 0) {
            tplRoleRefRepo.deleteRefByTplId(tplId);
            resId = tplId;
        } else {
            // Each entry becomes one link row, duplicates included. For example, roles ["r1","r2"]
            // yields the rows (tplId,r1) and (tplId,r2).
            roleIds = Arrays.asList(roles);
            List<TplRoleRef> tplRoleRefs = new ArrayList<>();
            for (String roleId : roleIds) {
                TplRoleRef tplRoleRef = new TplRoleRef();
                tplRoleRef.setTpl(tplId);
                tplRoleRef.setRole(roleId);
                tplRoleRefs.add(tplRoleRef);
            }
            // The old links are deleted before the new ones are saved, so the delete cannot remove
            // the rows written by this call.
            tplRoleRefRepo.deleteRefByTplId(tplId);
            // The first saved row's tpl is the tplId set above. The array is non-empty here, so
            // next() has an element.
            resId = tplRoleRefRepo.save(tplRoleRefs).iterator().next().getTpl();
        }
        return resId;
    }

    @Override
    public List<String> queryTplRoleRefsByTplId(String tplId) {
        return tplRoleRefRepo.queryTplRoleRefsByTplId(tplId);
    }

    @Override
    public List<String> queryTplRoleRefsByRoleId(String roleId) {
        return tplRoleRefRepo.queryTplRoleRefsByRoleId(roleId);
    }

    @Override
    public List<Tpl> queryTplbyId(String roleId, String sr, String regionCode) {
        return tplRepo.queryTplbyId(roleId, sr, regionCode);
    }

    @Override
    public String queryTplbyRoleIdAndSr(String roleId, String sr) {
        return tplRepo.queryTplbyRoleIdAndSr(roleId, sr);
    }

    @Override
    public Tpl queryTplByIdExceptContent(String id) {
        return tplRepo.queryTplByIdExceptContent(id);
    }

    @Override
    public List<Tpl> queryTplsByIdExceptContent(List<String> ids) {
        return tplRepo.queryTplsByIdExceptContent(ids);
    }
}
