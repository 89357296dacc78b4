package cn.syvatec.gtcc.gis.resource.proxy.filters;

import cn.syvatec.gtcc.gis.resource.proxy.Constant;

import java.util.Arrays;
import java.util.List;

import org.springframework.cloud.netflix.zuul.filters.Route;
import org.springframework.cloud.netflix.zuul.filters.SimpleRouteLocator;
import org.springframework.cloud.netflix.zuul.filters.ZuulProperties;

public class ResourceRouteLocator extends SimpleRouteLocator {

    public ResourceRouteLocator( ZuulProperties properties) {
        super("/", properties);
    }
    @Override
    public List<Route> getRoutes() {
        // Each call builds a new list, with both routes marked retryable and given an empty
        // prefix.
        return Arrays.asList(new Route(Constant.RESOURCE,Constant.RESOURCE_PATH ,Constant.RESOURCE_PATH,"",true,null),
                new Route("console","/console" ,"/console/**","",true,null));
    }
}
