/* Stand-in for the plug-in framework's IService (not available here): a host service reached by method name. */
package com.solnorix.phantom.communication;

public interface IService {

    Object call(String method, Object... args);
}
