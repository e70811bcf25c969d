/*
 * Resolves a host name through the system resolver and reorders the result so IPv4 addresses
 * precede IPv6 ones, which makes OkHttp try IPv4 routes first.
 */
package com.zentaria.iportal.net;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Dns;

public class Ipv4FirstDns implements Dns {
    @Override
    public List<InetAddress> lookup(String hostname) throws UnknownHostException {
        if (hostname == null) {
            throw new UnknownHostException("hostname == null");
        } else {
            try {
                List<InetAddress> result = new ArrayList<>();
                InetAddress[] addresses = InetAddress.getAllByName(hostname);
                for (InetAddress address : addresses) {
                    if (address instanceof Inet4Address) {
                        // Each IPv4 address is inserted at the front, so IPv4 addresses end up
                        // reversed: resolved [v4a, v6, v4b] gives [v4b, v4a, v6].
                        result.add(0, address);
                    } else {
                        result.add(address);
                    }
                }
                return result;
            } catch (NullPointerException e) {
                UnknownHostException unknownHostException =
                        new UnknownHostException("Broken system behaviour");
                unknownHostException.initCause(e);
                throw unknownHostException;
            }
        }
    }
}
