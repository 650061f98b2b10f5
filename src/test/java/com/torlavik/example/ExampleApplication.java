/*
 * A Spring Boot service that uses the library. It scans all of com.torlavik, so library components
 * such as RestTemplateInterceptor become beans. /user returns the caller's identity as JSON. /open
 * carries no @Authorize. /call performs a GET on a caller-given URL through a RestTemplate
 * carrying that interceptor. ExampleApplicationTest drives all three endpoints.
 */
package com.torlavik.example;

import com.torlavik.base.auth.AuthContext;
import com.torlavik.base.auth.Authorize;
import com.torlavik.base.rest.RestTemplateInterceptor;
import com.torlavik.base.utils.JsonUtils;

import java.io.UnsupportedEncodingException;
import java.util.LinkedHashMap;
import java.util.Map;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.context.annotation.Bean;
import org.springframework.http.MediaType;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.client.RestTemplate;

/**
 * Example application: a service that uses the library, as its caller would.
 */
@SpringBootApplication(scanBasePackages = "com.torlavik")
@RestController
public class ExampleApplication
{

    /**
     * Every call through this template passes the interceptor. The test shows it adds
     * x-boc-serviceid and x-boc-uuid headers.
     */
    @Bean
    public static RestTemplate restTemplate(RestTemplateInterceptor restTemplateInterceptor)
    {
        RestTemplate restTemplate = new RestTemplate();
        restTemplate.getInterceptors().add(restTemplateInterceptor);
        return restTemplate;
    }

    /**
     * This is the template built by the bean method above, so /call's requests carry the
     * interceptor.
     */
    private final RestTemplate restTemplate;

    public ExampleApplication(RestTemplate restTemplate)
    {
        this.restTemplate = restTemplate;
    }

    /**
     * Per the test, a token holding any one of these roles passes: "guest,user" gets 200, while
     * "guest" alone gets 403.
     */
    @Authorize({"admin", "user"})
    @GetMapping(value = "/user", produces = MediaType.APPLICATION_JSON_VALUE)
    public String user() throws UnsupportedEncodingException
    {
        // LinkedHashMap keeps insertion order, so the JSON fields come out in the order they are
        // put.
        Map<String, Object> identity = new LinkedHashMap<String, Object>();
        identity.put("userId", AuthContext.getUserId());
        identity.put("userName", AuthContext.getUserName());
        identity.put("bankId", AuthContext.getBankId());
        identity.put("bankName", AuthContext.getBankName());
        identity.put("roles", AuthContext.getRoles());
        identity.put("superBankId", AuthContext.getSuperBankId());
        identity.put("superBankName", AuthContext.getSuperBankName());
        // Per the test, this value comes from the x-boc-mobileno request header, not from the
        // token.
        identity.put("mobileNo", AuthContext.getMobileNo());
        identity.put("certTp", AuthContext.getCertTp());
        identity.put("certNo", AuthContext.getCertNo());
        identity.put("jti", AuthContext.getJti());
        identity.put("iss", AuthContext.getIss());
        return JsonUtils.toJson(identity);
    }

    /**
     * Per the test, a request bearing a token is refused here with 403, while one without an
     * Authorization header passes.
     */
    @GetMapping("/open")
    public String open()
    {
        return "open";
    }

    @Authorize({"admin", "user"})
    @GetMapping("/call")
    public String call(@RequestParam String url)
    {
        // The response body is returned unchanged as a String.
        return restTemplate.getForObject(url, String.class);
    }

    public static void main(String[] args)
    {
        SpringApplication.run(ExampleApplication.class, args);
    }

}
