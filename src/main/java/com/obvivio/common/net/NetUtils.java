/*
 * Resolves the local host name once and caches it in a static field; a failed lookup throws
 * UnknownHostException and leaves the cache empty, so a later call tries again.
 */
package com.obvivio.common.net;

import java.net.InetAddress;
import java.net.UnknownHostException;

public final class NetUtils {
	private NetUtils()
	{}

    static String localHostName = null;
    public static String getLocalHostName() throws UnknownHostException
    {
    	if (localHostName == null)
    	{
    		synchronized(NetUtils.class)
    		{
    			localHostName = InetAddress.getLocalHost().getHostName();
    		}
    	}
    	return localHostName;
    }
}
