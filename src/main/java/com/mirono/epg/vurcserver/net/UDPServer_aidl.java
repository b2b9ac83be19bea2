/*
 * Thread subclass that declares no members of its own.
 */
package com.mirono.epg.vurcserver.net;

public class UDPServer_aidl extends Thread {
}
