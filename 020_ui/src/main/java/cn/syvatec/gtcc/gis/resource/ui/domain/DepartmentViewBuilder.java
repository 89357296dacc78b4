/*
 * Converts OrganizationDto objects into DepartmentView objects by copying code, id, name, region
 * code and weight; the list overload calls the single-object build once per element.
 */
package cn.syvatec.gtcc.gis.resource.ui.domain;

import cn.syvatec.gtc.sso.domain.dto.OrganizationDto;
import cn.syvatec.gtcc.tddc.domain.sec.DepartmentView;

import java.util.ArrayList;
import java.util.List;

public class DepartmentViewBuilder {

    public DepartmentViewBuilder() {

    }

    public DepartmentView build(final OrganizationDto orgDto) {
        // A null input yields null, not an empty view.
        if (orgDto == null) {
            return null;
        }

        final DepartmentView view = new DepartmentView();
        view.setCode(orgDto.getCode());
        view.setId(orgDto.getId());
        view.setName(orgDto.getName());
        view.setRegionCode(orgDto.getRegionCode());
        view.setWeight(orgDto.getWeight());

        return view;
    }

    public List<DepartmentView> build(final List<OrganizationDto> dtoLst) {
        // A null list yields a new empty list, never null.
        if (dtoLst == null) {
            return new ArrayList<DepartmentView>();
        }

        final List<DepartmentView> viewLst = new ArrayList<>();

        for(OrganizationDto dto : dtoLst) {
            // A null element becomes a null entry, so the output keeps the input's size and order.
            viewLst.add(build(dto));
        }

        return viewLst;
    }
}
