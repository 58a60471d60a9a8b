/* Stand-in for the host's Router (not available here): holds the default router instance. */
package com.solnorix.router;

public abstract class Router {
    private static Router defaultRouter;

    public static void setDefault(Router router) {
        defaultRouter = router;
    }
}
