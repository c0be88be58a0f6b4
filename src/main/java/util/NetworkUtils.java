/*
 * A stateless static helper that is never instantiated. Interfaces are read in the order the
 * platform lists them. On a device with both Wi-Fi and mobile data, the result is whichever
 * qualifying interface comes first.
 */
package util;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

/**
 * Device address sent as IpAddress by the mobile-verify and password requests.
 */
public final class NetworkUtils {

    private NetworkUtils() {}

    /** The first IPv4 address of an interface that is up and not loopback, or "" when there is none. */
    public static String getIpAddress() {
        try {
            // getNetworkInterfaces can return null when no interfaces are found. Collections.list
            // then throws NullPointerException, and the catch turns that into the empty result.
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!networkInterface.isUp() || networkInterface.isLoopback()) continue;
                for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                    if (address instanceof Inet4Address) return address.getHostAddress();
                }
            }
        } catch (SocketException | NullPointerException e) {
            // No readable interface: the address stays empty.
        }
        return "";
    }
}
