/*
 * Stand-in for the FreeSky SDK's plugin class-load callback (the real SDK is not served by any
 * registry): the one member that PluginLoader implements.
 */
package com.mellario.freesky.dynamicload;

public interface ClassLoadNotify {
    void result(String targetClassPkg, long version, Class<?> targetCls, Object obj);
}
