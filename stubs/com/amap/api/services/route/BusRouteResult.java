/* Stand-in for AMap's route search (see RouteSearch): only passed to listeners; bus routes are never searched here. */
package com.amap.api.services.route;

public class BusRouteResult {
}
