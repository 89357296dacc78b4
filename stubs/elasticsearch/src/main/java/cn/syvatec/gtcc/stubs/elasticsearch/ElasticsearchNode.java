/*
 * Starts a real Elasticsearch node inside the calling JVM rather than as a separate server, so it
 * ends with this process and, with single-node discovery, never joins other nodes.
 */
package cn.syvatec.gtcc.stubs.elasticsearch;

import java.util.Arrays;
import java.util.concurrent.CountDownLatch;

import org.elasticsearch.common.settings.Settings;
import org.elasticsearch.node.InternalSettingsPreparer;
import org.elasticsearch.node.Node;
import org.elasticsearch.node.NodeValidationException;
import org.elasticsearch.transport.Netty4Plugin;

/**
 * 替身（stand-in）：Elasticsearch 5.6 服务器。用 Maven Central 的 elasticsearch 5.6.16 与 transport-netty4 jar
 * 在进程内启动一个真实的单节点（HTTP 在 127.0.0.1，默认端口 9200），并装上 {@link IkAnalysisPlugin}。
 * 端口、数据目录可用系统属性 es.http.port、es.path.home 改。
 */
public class ElasticsearchNode extends Node {

    public ElasticsearchNode(Settings settings) {
        super(InternalSettingsPreparer.prepareEnvironment(settings, null),
                Arrays.asList(Netty4Plugin.class, IkAnalysisPlugin.class));
    }

    /**
     * 启动单节点，返回时 HTTP 已可用
     */
    public static ElasticsearchNode start(int httpPort, String home) throws NodeValidationException {
        // 测试开启断言（-ea）时，5.6 读 cgroup v2 的 CPU 统计会断言失败，这里关掉 Elasticsearch 自身的断言
        ElasticsearchNode.class.getClassLoader().setPackageAssertionStatus("org.elasticsearch", false);
        Settings settings = Settings.builder()
                .put("cluster.name", "gtcc")
                .put("path.home", home)
                .put("network.host", "127.0.0.1")
                .put("http.port", httpPort)
                .put("discovery.type", "single-node")
                .put("transport.type", "netty4")
                .put("http.type", "netty4")
                .build();
        ElasticsearchNode node = new ElasticsearchNode(settings);
        node.start();
        return node;
    }

    public static void main(String[] args) throws Exception {
        start(Integer.getInteger("es.http.port", 9200), System.getProperty("es.path.home", "es-home"));
        new CountDownLatch(1).await();
    }
}
