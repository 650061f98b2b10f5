/*
 * Builds unsigned test tokens and checks which inputs give a claim and which give null.
 */
package com.torlavik.base.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import org.junit.jupiter.api.Test;

public class TokenUtilTest
{

    /** An unsigned JWT whose payload is the given JSON. */
    public static String token(String payload)
    {
        return "eyJhbGciOiJub25lIn0."
                + Base64.getUrlEncoder().withoutPadding().encodeToString(payload.getBytes(StandardCharsets.UTF_8))
                + ".c2ln";
    }

    @Test
    void readsAClaimOfThePayloadOrNull()
    {
        String token = token("{\"userId\":\"u1\",\"userName\":\"Åse Ødegård\"}");
        assertEquals("u1", TokenUtil.parseValueFromToken(token, "userId"));
        // The non-ASCII name round-trips only because both sides use UTF-8.
        assertEquals("Åse Ødegård", TokenUtil.parseValueFromToken(token, "userName"));
        assertNull(TokenUtil.parseValueFromToken(token, "roles"));
        assertNull(TokenUtil.parseValueFromToken(null, "userId"));
        // Without a dot, the split yields a single part, so the result is null.
        assertNull(TokenUtil.parseValueFromToken("not-a-jwt", "userId"));
        // '%' is outside the base64url alphabet, so decoding throws.
        assertNull(TokenUtil.parseValueFromToken("a.%%.c", "userId"));
        // This payload decodes but is not JSON.
        assertNull(TokenUtil.parseValueFromToken(token("not json"), "userId"));
    }

}
