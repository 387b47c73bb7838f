package com.yj.zbsdk.module;

/**
 * Listener a host may attach to SDKManager for events of the SDK screens.
 */
public interface ModuleListener {
}
