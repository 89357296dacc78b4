/*
 * Copies id, alias and name from RoleDto objects into new RoleView objects, either one at a time
 * or for a whole list. The list form calls the single form once for each element.
 */
package cn.syvatec.gtcc.gis.resource.ui.domain;

import cn.syvatec.gtc.sso.domain.dto.RoleDto;
import cn.syvatec.gtcc.domain.sec.RoleView;

import java.util.ArrayList;
import java.util.List;

public class RoleViewBuilder {

    public RoleView build(final RoleDto roleDto) {
        if (roleDto == null) {
            return null;
        }

        final RoleView view = new RoleView();
        view.setId(roleDto.getId());
        view.setAlias(roleDto.getAlias());
        view.setName(roleDto.getName());

        return view;
    }

    public List<RoleView> build(final List<RoleDto> dtoLst) {
        if (dtoLst == null) {
            return new ArrayList<RoleView>();
        }

        final List<RoleView> viewLst = new ArrayList<>();

        for(RoleDto dto : dtoLst) {
            // A null list yields an empty list, but a null element still adds a null entry,
            // because the single build returns null for it.
            viewLst.add(build(dto));
        }

        return viewLst;
    }
}
