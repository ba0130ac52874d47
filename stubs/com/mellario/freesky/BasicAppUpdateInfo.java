/*
 * Stand-in for the FreeSky SDK's update-check answer (the real SDK is not served by any
 * registry): the fields that the plugin reads.
 */
package com.mellario.freesky;

public class BasicAppUpdateInfo {
    public int result;
    public boolean isForceUpdate;
    public String appUrl;
    public long appSize;
    public String appVerCode;
}
