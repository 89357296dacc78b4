/*
 * Holds settings bound from the multiDS prefix: a spatial engine name, a map of named SDE
 * instances with their connection settings, and one shared set of pool parameters. Both nested
 * objects start non-null, so reading them works even when the section is absent. getMultiDSNames
 * and getDataSourceByUser both walk the mds map, so the map's order decides which name comes
 * first.
 */
package cn.syvatec.gtcc.gis.data.sde.config;

import java.util.LinkedHashMap;
import java.util.Map;

import org.springframework.boot.context.properties.ConfigurationProperties;

/**
 * 空间数据引擎（spatialEngine：ARC_SDE、ORACLE_SPATIAL、FeatureService）与多个 SDE 数据源（mds，键为数据源名）及连接池参数
 */
@ConfigurationProperties(prefix = "multiDS")
public class MultiDSConfig {
    private String spatialEngine;
    /**
     * LinkedHashMap keeps entries in insertion order, and getDataSourceByUser relies on that order
     * when several instances share a username.
     */
    private Map<String, SDEInstance> mds = new LinkedHashMap<>();
    private SDEParamConfig config = new SDEParamConfig();

    public String getSpatialEngine() {
        return spatialEngine;
    }

    public void setSpatialEngine(String spatialEngine) {
        this.spatialEngine = spatialEngine;
    }

    public Map<String, SDEInstance> getMds() {
        return mds;
    }

    public void setMds(Map<String, SDEInstance> mds) {
        this.mds = mds;
    }

    public SDEParamConfig getConfig() {
        return config;
    }

    public void setConfig(SDEParamConfig config) {
        this.config = config;
    }

    /**
     * Returns the live key set of mds, so it reflects later changes to the map, and removing a
     * name through it removes the entry.
     */
    public Iterable<String> getMultiDSNames() {
        return mds.keySet();
    }

    /**
     * 按数据库用户名找数据源名
     */
    public String getDataSourceByUser(String user) {
        // The match is case-insensitive and the first matching entry wins. Entries without a
        // username are skipped, and a null or unknown user returns null. Example: user "gis"
        // matches an instance whose username is "GIS".
        for (Map.Entry<String, SDEInstance> entry : mds.entrySet()) {
            if (entry.getValue().getUsername() != null && entry.getValue().getUsername().equalsIgnoreCase(user)) {
                return entry.getKey();
            }
        }
        return null;
    }

    /**
     * Connection settings for one named SDE data source, as plain fields the binder fills through
     * these setters.
     */
    public static class SDEInstance {
        private String server;
        private String instance;
        private String username;
        private String password;

        public String getServer() {
            return server;
        }

        public void setServer(String server) {
            this.server = server;
        }

        public String getInstance() {
            return instance;
        }

        public void setInstance(String instance) {
            this.instance = instance;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getPassword() {
            return password;
        }

        public void setPassword(String password) {
            this.password = password;
        }
    }

    /**
     * Pool parameters shared by all instances; the fields are primitives, so any that are not
     * configured stay at 0 or false rather than null.
     */
    public static class SDEParamConfig {
        private int initialSize;
        private int maxActive;
        private int maxIdle;
        private int minIdle;
        private long maxWait;
        private boolean poolPreparedStatements;
        private boolean defaultAutoCommit;
        /**
         * Kept as a byte, so the configured value must fit in the range -128 to 127.
         */
        private byte whenExhaustedAction;

        public int getInitialSize() {
            return initialSize;
        }

        public void setInitialSize(int initialSize) {
            this.initialSize = initialSize;
        }

        public int getMaxActive() {
            return maxActive;
        }

        public void setMaxActive(int maxActive) {
            this.maxActive = maxActive;
        }

        public int getMaxIdle() {
            return maxIdle;
        }

        public void setMaxIdle(int maxIdle) {
            this.maxIdle = maxIdle;
        }

        public int getMinIdle() {
            return minIdle;
        }

        public void setMinIdle(int minIdle) {
            this.minIdle = minIdle;
        }

        public long getMaxWait() {
            return maxWait;
        }

        public void setMaxWait(long maxWait) {
            this.maxWait = maxWait;
        }

        public boolean isPoolPreparedStatements() {
            return poolPreparedStatements;
        }

        public void setPoolPreparedStatements(boolean poolPreparedStatements) {
            this.poolPreparedStatements = poolPreparedStatements;
        }

        public boolean isDefaultAutoCommit() {
            return defaultAutoCommit;
        }

        public void setDefaultAutoCommit(boolean defaultAutoCommit) {
            this.defaultAutoCommit = defaultAutoCommit;
        }

        public byte getWhenExhaustedAction() {
            return whenExhaustedAction;
        }

        public void setWhenExhaustedAction(byte whenExhaustedAction) {
            this.whenExhaustedAction = whenExhaustedAction;
        }
    }
}
