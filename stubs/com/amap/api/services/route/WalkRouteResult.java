/* Stand-in for AMap's route search (see RouteSearch): only passed to listeners; walk routes are never searched here. */
package com.amap.api.services.route;

public class WalkRouteResult {
}
