/*
 * Checks that NetUtils reports the same local host name as InetAddress.getLocalHost.
 */
package com.obvivio.common.net;

import static org.junit.Assert.assertEquals;

import java.net.InetAddress;

import org.junit.Test;

public class NetUtilsTest {
    @Test
    public void givesTheLocalHostName() throws Exception {
        assertEquals(InetAddress.getLocalHost().getHostName(), NetUtils.getLocalHostName());
    }
}
