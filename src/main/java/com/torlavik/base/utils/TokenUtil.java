/*
 * Reads one claim from the middle, payload segment of a dot-separated JWT without checking its
 * signature. It returns the claim as a String, or null when any step fails.
 */
package com.torlavik.base.utils;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Map;

public class TokenUtil
{

    /**
     * 读取令牌(JWT)载荷中的一项声明，不校验签名
     * 
     * @return 声明的值；令牌为空、不是JWT或没有该声明时为null
     */
    public static String parseValueFromToken(String token, String key)
    {
        if (token == null)
        {
            return null;
        }
        String[] parts = token.split("\\.");
        if (parts.length < 2)
        {
            return null;
        }
        Map<?, ?> claims;
        try
        {
            // The URL decoder does not require '=' padding, so unpadded payloads decode. A
            // character outside the base64url alphabet throws IllegalArgumentException, which
            // turns into null.
            String payload = new String(Base64.getUrlDecoder().decode(parts[1]), StandardCharsets.UTF_8);
            claims = JsonUtils.fromJson(payload, Map.class);
        }
        catch (IllegalArgumentException e)
        {
            return null;
        }
        // Covers payloads that are not JSON, since JsonUtils.fromJson gives null for those.
        // String.valueOf turns non-string claims into text, for example 2 into "2".
        if (claims == null || claims.get(key) == null)
        {
            return null;
        }
        return String.valueOf(claims.get(key));
    }

}
