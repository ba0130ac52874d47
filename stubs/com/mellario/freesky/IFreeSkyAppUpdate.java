/*
 * Stand-in for the FreeSky SDK's update-check callback (the real SDK is not served by any
 * registry).
 */
package com.mellario.freesky;

public interface IFreeSkyAppUpdate {
    void onAppUpdate(BasicAppUpdateInfo appUpdateInfo);
}
