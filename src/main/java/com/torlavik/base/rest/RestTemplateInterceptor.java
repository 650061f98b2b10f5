/*
 * Adds this service's name and a fresh request id as headers to every outgoing HTTP client
 * request, then passes it on down the execution chain.
 */
package com.torlavik.base.rest;

import java.io.IOException;
import java.util.UUID;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpRequest;
import org.springframework.http.client.ClientHttpRequestExecution;
import org.springframework.http.client.ClientHttpRequestInterceptor;
import org.springframework.http.client.ClientHttpResponse;
import org.springframework.stereotype.Component;

@Component
public class RestTemplateInterceptor implements ClientHttpRequestInterceptor
{

    // 当前服务名称
    @Value("${spring.application.name}")
    private String appName;

    @Override
    public ClientHttpResponse intercept(HttpRequest request, byte[] body,
                                        ClientHttpRequestExecution execution) throws IOException
    {
        HttpHeaders headers = request.getHeaders();
        // add appends to any existing values of this header instead of replacing them.
        headers.add("x-boc-serviceid", appName);
        // Removing the hyphens from the 36-character random UUID leaves 32 hexadecimal characters,
        // and a new id is made on each call.
        headers.add("x-boc-uuid", UUID.randomUUID().toString().replaceAll("-", ""));
        return execution.execute(request, body);
    }
}
