package com.obrovex.cloudhost.aliyun.domain.utils;

/**
 * 域名相关工具
 */
public class DomainUtils {

    /**
     * 是否阿里云自己的DNS服务器 比如 dns1.hichina.com、ns1.alidns.com
     *
     * @param dnsServer DNS服务器名称
     * @return 在 hichina.com 或 alidns.com 下为 true
     */
    public static boolean isAliyunDNS(String dnsServer) {
        if (null == dnsServer) {
            return false;
        }
        String name = dnsServer.trim().toLowerCase();
        if (name.endsWith(".")) {
            name = name.substring(0, name.length() - 1);
        }
        return name.endsWith(".hichina.com") || name.endsWith(".alidns.com");
    }
}
