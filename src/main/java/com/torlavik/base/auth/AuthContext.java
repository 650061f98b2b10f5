/*
 * Reads the caller's identity for the current HTTP request, either from claims in the bearer token
 * of the authorization header or directly from plain request headers. Every public getter starts
 * from getRequestHeader, which finds the request bound to the current thread through Spring's
 * RequestContextHolder, so the getters give useful values only while a servlet request is being
 * handled on that thread. Nothing is cached: each call reads the header again and, for token
 * claims, parses the token again through TokenUtil.
 */
package com.torlavik.base.auth;

import com.torlavik.base.utils.TokenUtil;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang3.ObjectUtils;
import org.springframework.web.context.request.RequestAttributes;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

public class AuthContext
{

    private static final String HEADER_KEY_MOBILE_NO = "x-boc-mobileno";

    private static final String HEADER_KEY_CERT_TP = "x-boc-certtp";

    private static final String HEADER_KEY_CERT_NO = "x-boc-certno";

    private static final String HEADER_KEY_JTI = "x-boc-jti";

    private static final String HEADER_KEY_ISS = "x-boc-iss";

    /**
     * Returns "" rather than null both when no servlet request is bound to the thread and when the
     * header is absent, so callers of the header getters never see null.
     */
    private static String getRequestHeader(String headerName)
    {
        RequestAttributes attrs = RequestContextHolder.getRequestAttributes();
        if (attrs instanceof ServletRequestAttributes)
        {
            HttpServletRequest request = ((ServletRequestAttributes) attrs).getRequest();
            String value = request.getHeader(headerName);
            if (value == null)
            {
                value = "";
            }
            return value;
        }
        return "";
    }

    public static String getUserId()
    {
        return TokenUtil.parseValueFromToken(getToken(), "userId");
    }

    private static String getToken()
    {
        // A missing or empty header yields null instead of a token string, because
        // ObjectUtils.isEmpty treats "" as empty.
        String authorization = getRequestHeader("authorization");
        if (ObjectUtils.isEmpty(authorization))
        {
            return null;
        }
        // Removes every occurrence of the literal "Bearer ", not only a leading one, so "Bearer
        // abc.def" becomes "abc.def".
        return authorization.replaceAll("Bearer ", "");
    }

    public static String getUserName() throws UnsupportedEncodingException
    {
        return TokenUtil.parseValueFromToken(getToken(), "userName");
    }

    public static String getBankId()
    {
        return TokenUtil.parseValueFromToken(getToken(), "bankId");
    }

    public static String getBankName() throws UnsupportedEncodingException
    {
        return TokenUtil.parseValueFromToken(getToken(), "bankName");
    }

    public static List<String> getRoles()
    {
        // The claim is a comma-separated string, and split keeps surrounding spaces, so "admin,
        // teller" gives "admin" and " teller". The list from Arrays.asList is fixed-size.
        String[] roles = TokenUtil.parseValueFromToken(getToken(), "roles").split(",");
        return Arrays.asList(roles);
    }

    public static String getSuperBankId()
    {
        return TokenUtil.parseValueFromToken(getToken(), "superBankId");
    }

    public static String getSuperBankName() throws UnsupportedEncodingException
    {
        return TokenUtil.parseValueFromToken(getToken(), "superBankName");
    }

    public static String getMobileNo()
    {
        return getRequestHeader(HEADER_KEY_MOBILE_NO);
    }

    public static String getCertTp()
    {
        return getRequestHeader(HEADER_KEY_CERT_TP);
    }

    public static String getCertNo()
    {
        return getRequestHeader(HEADER_KEY_CERT_NO);
    }

    public static String getJti()
    {
        return getRequestHeader(HEADER_KEY_JTI);
    }

    public static String getIss()
    {
        return getRequestHeader(HEADER_KEY_ISS);
    }

}
