/*
 * Drives the gateway's route management API over HTTP and checks both the proxying it produces and
 * what RouteRepo stores. Before each test, every listed route is deleted and every ignored service
 * resumed through the same API, so tests start without stored routes or ignores. One test also
 * builds a RouteServiceImpl by hand to see how stored routes are loaded into a fresh
 * ZuulProperties.
 */
package cn.syvatec.gtcc.gateway;

import cn.syvatec.gtcc.gateway.dao.RouteRepo;
import cn.syvatec.gtcc.gateway.domain.Route;
import cn.syvatec.gtcc.gateway.service.impl.RouteServiceImpl;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.context.embedded.LocalServerPort;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.cloud.netflix.zuul.filters.CompositeRouteLocator;
import org.springframework.cloud.netflix.zuul.filters.ZuulProperties;
import org.springframework.context.ApplicationEventPublisher;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.test.context.junit4.SpringRunner;

import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(SpringRunner.class)
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
public class GatewayAppTest {
    @Autowired
    TestRestTemplate rest;
    @Autowired
    RouteRepo routeRepo;
    @Autowired
    CompositeRouteLocator routeLocator;
    @Autowired
    ApplicationEventPublisher publisher;
    @LocalServerPort
    int port;

    @Before
    public void clean() {
        for (Map route : rest.getForObject("/route/list", Map[].class)) {
            rest.getForObject("/route/delete?path={p}", Boolean.class, route.get("path"));
        }
        // Resuming a service is expected to remove its stored ignore entry, as
        // ignoreAndResumeService checks.
        for (String serviceId : rest.getForObject("/route/services", String[].class)) {
            rest.getForObject("/route/service/resume?serviceId={s}", Boolean.class, serviceId);
        }
    }

    @Test
    public void addedRouteIsListedAndProxiedUntilDeleted() {
        // The route points back at this gateway's own /route, so /self/services is proxied to
        // /route/services.
        assertTrue(rest.getForObject("/route/add?id=self&path=/self/**&url=http://localhost:" + port + "/route", Boolean.class));
        // A bare service id is accepted as the url.
        assertTrue(rest.getForObject("/route/add?id=region&path=/rg/**&url=region-app", Boolean.class));

        List<Map> routes = java.util.Arrays.asList(rest.getForObject("/route/list", Map[].class));
        assertEquals(2, routes.size());
        Map region = routes.stream().filter(r -> "region".equals(r.get("id"))).findFirst().get();
        assertEquals("/rg/**", region.get("path"));
        assertEquals("region-app", region.get("url"));
        // Zuul's /routes endpoint maps each path to its target.
        assertEquals("region-app", rest.getForObject("/routes", Map.class).get("/rg/**"));

        rest.getForObject("/route/service/ignore?serviceId=log-app", Boolean.class);
        // This goes through the proxy and shows the ignore just added.
        assertEquals("[\"log-app\"]", rest.getForObject("/self/services", String.class));

        rest.getForObject("/route/delete?path=/self/**", Boolean.class);
        assertEquals(1, rest.getForObject("/route/list", Map[].class).length);
        // After deletion, the proxied path has no route left and returns 404.
        assertEquals(HttpStatus.NOT_FOUND, rest.getForEntity("/self/services", String.class).getStatusCode());
    }

    @Test
    public void ignoreAndResumeService() {
        rest.getForObject("/route/service/ignore?serviceId=region-app", Boolean.class);
        assertEquals("[\"region-app\"]", rest.getForObject("/route/services", String.class));
        // Ignoring stores an entry with the ignore flag; resuming deletes the entry rather than
        // clearing the flag.
        assertTrue(routeRepo.findByServiceId("region-app").get().isIgnore());

        rest.getForObject("/route/service/resume?serviceId=region-app", Boolean.class);
        assertEquals("[]", rest.getForObject("/route/services", String.class));
        assertFalse(routeRepo.findByServiceId("region-app").isPresent());
    }

    @Test
    public void storedRoutesAreLoadedAtStart() {
        routeRepo.save(new Route("region", "/rg/**", "http://localhost:8022"));
        routeRepo.save(new Route("log-app", true));

        ZuulProperties properties = new ZuulProperties();
        // Constructed only for its side effect: the constructor is expected to copy stored routes
        // and ignored services into the given properties.
        new RouteServiceImpl(properties, routeRepo, routeLocator, publisher);

        assertEquals("http://localhost:8022", properties.getRoutes().get("region").getUrl());
        assertEquals("/rg/**", properties.getRoutes().get("region").getPath());
        assertTrue(properties.getIgnoredServices().contains("log-app"));
        // Rows saved straight to the repository are removed here, since this test never adds them
        // through the API.
        routeRepo.deleteAll();
    }

    @Test
    public void routeWithoutUrlIsRefused() {
        ResponseEntity<Map> response = rest.getForEntity("/route/add?id=x&path=/x/**", Map.class);
        assertEquals(HttpStatus.INTERNAL_SERVER_ERROR, response.getStatusCode());
        // A route without a url is refused with a 500 and this message, and nothing is stored for
        // its path.
        assertEquals("route url can't be null", response.getBody().get("message"));
        assertFalse(routeRepo.findByPath("/x/**").isPresent());
    }
}
