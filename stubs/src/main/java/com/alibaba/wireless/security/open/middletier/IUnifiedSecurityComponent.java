// Stand-in for Alibaba SecurityGuard's unified component
// (com.alibaba.wireless.security.open.middletier.IUnifiedSecurityComponent).
package com.alibaba.wireless.security.open.middletier;

import java.util.Map;

import com.alibaba.wireless.security.open.SecException;

public interface IUnifiedSecurityComponent {
    /** params: "authCode" (String) and "flag" (Integer). Returns 0 on success. */
    int init(Map<String, Object> params) throws SecException;
}
