/*
 * Wraps a list of key and value items; the list is not initialized, so it is null until set.
 */
package cn.syvatec.gtcc.domain.log;

import java.util.List;

/**
 * 日志服务的统计应答
 */
public class ResponseMessage {
    private List<Data> datas;

    public List<Data> getDatas() {
        return datas;
    }

    public void setDatas(List<Data> datas) {
        this.datas = datas;
    }
}
