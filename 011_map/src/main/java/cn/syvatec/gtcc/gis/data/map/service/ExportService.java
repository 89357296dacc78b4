package cn.syvatec.gtcc.gis.data.map.service;

import cn.syvatec.gtcc.gis.data.map.core.domain.ExportDO;

public interface ExportService {

    /**
     * 导出统计表Excel
     *
     * @param xzqdm 行政区划代码
     * @param type  统计表类型
     * @param nf    年份
     * @return 导出的文件内容
     */
    ExportDO stastisticExport(String xzqdm, String type, String nf);
}
