/*
 * Stand-in for the FreeSky SDK's machine-id callback (the real SDK is not served by any registry).
 */
package com.mellario.freesky.basic;

public interface IFsSdkMidCb {
    void onReceiveMid(int iMid);
}
