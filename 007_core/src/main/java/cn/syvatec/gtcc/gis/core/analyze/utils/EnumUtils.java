/*
 * Groups the enums used by analysis code: area units with conversion ratios, GP task paths, job
 * status strings and planning layer labels.
 */
package cn.syvatec.gtcc.gis.core.analyze.utils;

/**
 * 分析用到的枚举
 */
public class EnumUtils {

    /**
     * 面积单位及其相对平方米的倍率
     */
    public enum UNIT {
        /**
         * ratio converts square metres by multiplication: 10000 square metres times 0.0001 gives 1
         * HECTARE, and times 0.0015 gives 15 of ACRES.
         */
        SQUARE(1.0, "平方米"), ACRES(0.0015, "亩"), HECTARE(0.0001, "公顷");
        private final double ratio;
        private final String alias;

        UNIT(double ratio, String alias) {
            this.ratio = ratio;
            this.alias = alias;
        }

        public double getRatio() {
            return ratio;
        }

        public String getAlias() {
            return alias;
        }
    }

    /**
     * GeoAnalytics / GP 服务中的任务，getTask 为接在 GP 服务地址后的路径
     */
    public enum GP_TASKS {
        JoinFeatures, OverlayLayers, IntersectAll;

        public String getTask() {
            // Example: OverlayLayers.getTask() gives /OverlayLayers, ready to append to a GP
            // service address.
            return "/" + name();
        }
    }

    /**
     * GP 任务状态，对应 ArcGIS 的 esriJob* 值
     */
    public enum GP_JOB_STATUS {
        New, Submitted, Waiting, Executing, Succeeded, Failed, TimedOut, Cancelling, Cancelled, Deleting, Deleted, Unknown;

        public String getValue() {
            return "esriJob" + name();
        }

        /** 按 esriJob* 值取得，不认识的值为 Unknown */
        public static GP_JOB_STATUS getByValue(String value) {
            // Compares value with esriJob plus each name, exactly and case-sensitively, so
            // esriJobsucceeded or null both give Unknown.
            for (GP_JOB_STATUS status : values()) {
                if (status.getValue().equals(value)) {
                    return status;
                }
            }
            return Unknown;
        }
    }

    /**
     * 国土空间规划管制图层
     */
    public enum GHSC {
        TDYTQ("土地用途区"), JSYDGZQ("建设用地管制区"), GHJBNTTZ("规划基本农田调整"), MZZDJSXM("重点建设项目");
        private final String label;

        GHSC(String label) {
            this.label = label;
        }

        public String getLabel() {
            return label;
        }
    }
}
