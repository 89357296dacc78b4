/*
 * Keeps one ArcgisServerAdminClient per GIS node id and forwards status, service-list and
 * service-detail queries to it. Each query method looks up the cached client first. It builds a
 * new one when none is cached, when the node has no URL, or when the node's URL differs from the
 * client's base URL, so a changed address takes effect on the next call. The two deleteClientCache
 * methods drop entries and updateClientCache refreshes one, so callers can keep the cache in step
 * when nodes are edited or removed.
 */
package cn.syvatec.gtcc.gis.cluster.service.impl;

import cn.syvatec.gtcc.domain.gis.cluster.ArcgisServiceDetailResponse;
import cn.syvatec.gtcc.domain.gis.cluster.ArcgisServicesResponse;
import cn.syvatec.gtcc.domain.gis.cluster.GisNode;
import cn.syvatec.gtcc.gis.cluster.arcgis.ArcgisServerAdminClient;
import cn.syvatec.gtcc.gis.cluster.config.ArcgisNodeConfig;
import cn.syvatec.gtcc.gis.cluster.service.intf.ArcgisServerAdminService;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.web.client.RestTemplate;

@Service
public class ArcgisServerAdminServiceImpl implements ArcgisServerAdminService {
    @Autowired
    private ArcgisNodeConfig arcgisNodeConfig;
    @Autowired
    private RestTemplate restTemplate;

    /**
     * Entries are keyed by node id and stay until removed or replaced. ConcurrentHashMap rejects
     * null keys, so every method here throws NullPointerException for a node whose id is null.
     */
    private ConcurrentMap<String, ArcgisServerAdminClient> clients = new ConcurrentHashMap<>();

    @Override
    public int getServerStatus(GisNode gisNode) {
        // A null node returns 0 without touching the cache or any client.
        if (gisNode == null) {
            return 0;
        }

        ArcgisServerAdminClient client = clients.get(gisNode.getId());
        // A client is rebuilt on a cache miss, on a null node URL or on a URL mismatch. For
        // example, a node whose URL changed gets a new client that overwrites the old entry under
        // the same id. A node with a null URL gets a fresh client on every call.
        if (client == null || gisNode.getUrl() == null || !gisNode.getUrl().equals(client.getBaseUrl())) {
            // Each new client gets the configured expiration and the shared RestTemplate.
            client = new ArcgisServerAdminClient(gisNode, arcgisNodeConfig.getExpiration(), restTemplate);
            clients.put(gisNode.getId(), client);
        }

        return client.getServerStatus();
    }

    @Override
    public ArcgisServicesResponse getServices(GisNode gisNode, String folder) {
        // A null node yields null rather than an empty response.
        if (gisNode == null) {
            return null;
        }

        ArcgisServerAdminClient client = clients.get(gisNode.getId());
        // This is the same rebuild rule as in getServerStatus.
        if (client == null || gisNode.getUrl() == null || !gisNode.getUrl().equals(client.getBaseUrl())) {
            client = new ArcgisServerAdminClient(gisNode, arcgisNodeConfig.getExpiration(), restTemplate);
            clients.put(gisNode.getId(), client);
        }

        return client.getServices(folder);
    }

    @Override
    public void deleteClientCache(List<GisNode> nodeList) {
        // A null or empty list is a no-op.
        if (nodeList == null || nodeList.isEmpty()) {
            return;
        }

        for (GisNode node : nodeList) {
            // Removing an id that is not cached has no effect. The next query for that node builds
            // a fresh client.
            clients.remove(node.getId());
        }
    }

    @Override
    public void deleteClientCache(String id) {
        clients.remove(id);
    }

    @Override
    public ArcgisServiceDetailResponse getServerDetail(GisNode gisNode, String folder, String serviceName, String serviceType) {
        // A null node yields null.
        if (gisNode == null) {
            return null;
        }

        ArcgisServerAdminClient client = clients.get(gisNode.getId());
        if (client == null || gisNode.getUrl() == null || !gisNode.getUrl().equals(client.getBaseUrl())) {
            client = new ArcgisServerAdminClient(gisNode, arcgisNodeConfig.getExpiration(), restTemplate);
            clients.put(gisNode.getId(), client);
        }

        // The folder, service name and type are passed to the client unchanged.
        return client.getServiceDetail(folder, serviceName, serviceType);
    }

    @Override
    public void updateClientCache(GisNode gisNode) {
        if (gisNode == null) {
            return;
        }

        // The existing client is kept only when one is cached and its base URL equals the node's
        // non-null URL. This is the exact negation of the query methods' rebuild check. Otherwise
        // a new client replaces any entry.
        if (clients.containsKey(gisNode.getId()) && gisNode.getUrl() != null && gisNode.getUrl().equals(clients.get(gisNode.getId()).getBaseUrl())) {
            return;
        } else {
            ArcgisServerAdminClient client = new ArcgisServerAdminClient(gisNode, arcgisNodeConfig.getExpiration(), restTemplate);
            clients.put(gisNode.getId(), client);
        }
    }
}
