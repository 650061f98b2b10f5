/*
 * Starts the whole example application with MockMvc and sends bearer tokens built by
 * TokenUtilTest.token. It checks role gating, the identity returned by /user and the headers added
 * to outgoing calls. The third test binds a MockRestServiceServer to the same RestTemplate bean
 * that /call uses.
 */
package com.torlavik.example;

import static org.hamcrest.Matchers.matchesPattern;
import static org.springframework.test.web.client.match.MockRestRequestMatchers.header;
import static org.springframework.test.web.client.match.MockRestRequestMatchers.requestTo;
import static org.springframework.test.web.client.response.MockRestResponseCreators.withSuccess;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.torlavik.base.utils.TokenUtilTest;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.test.web.client.MockRestServiceServer;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.web.client.RestTemplate;

@SpringBootTest
@AutoConfigureMockMvc
public class ExampleApplicationTest
{

    @Autowired
    private MockMvc mockMvc;

    @Autowired
    private RestTemplate restTemplate;

    /**
     * Roles travel as one comma-separated string claim. Only userId, userName, bankId and roles
     * are set, so the other identity fields have nothing in the token.
     */
    private static String bearer(String roles)
    {
        return "Bearer " + TokenUtilTest.token("{\"userId\":\"u1\",\"userName\":\"Åse Ødegård\",\"bankId\":\"b1\","
                + "\"roles\":\"" + roles + "\"}");
    }

    @Test
    void checksTheRolesOfTheTokensUser() throws Exception
    {
        // Holding one listed role is enough.
        mockMvc.perform(get("/user").header("Authorization", bearer("guest,user"))).andExpect(status().isOk());
        mockMvc.perform(get("/user").header("Authorization", bearer("guest"))).andExpect(status().isForbidden());
        mockMvc.perform(get("/open").header("Authorization", bearer("admin"))).andExpect(status().isForbidden());
        mockMvc.perform(get("/open")).andExpect(status().isOk());
        // Boot's error controller has no @Authorize, yet is let through
        mockMvc.perform(get("/error").header("Authorization", bearer("guest")))
                .andExpect(status().isInternalServerError());
    }

    @Test
    void answersTheIdentityOfTheTokenAndHeaders() throws Exception
    {
        // "admin,user" comes back as a JSON array, so element 1 is "user". certNo is in neither
        // the token nor the headers and is answered as an empty string, not null.
        mockMvc.perform(get("/user").header("Authorization", bearer("admin,user")).header("x-boc-mobileno", "4791234567"))
                .andExpect(jsonPath("$.userName").value("Åse Ødegård"))
                .andExpect(jsonPath("$.bankId").value("b1"))
                .andExpect(jsonPath("$.roles[1]").value("user"))
                .andExpect(jsonPath("$.mobileNo").value("4791234567"))
                .andExpect(jsonPath("$.certNo").value(""));
    }

    @Test
    void stampsOutgoingCalls() throws Exception
    {
        // Binding swaps the template's request factory, so its interceptors still run but no real
        // network call is made.
        MockRestServiceServer server = MockRestServiceServer.bindTo(restTemplate).build();
        // The uuid must be exactly 32 lowercase hex characters.
        server.expect(requestTo("http://localhost/echo"))
                .andExpect(header("x-boc-serviceid", "example"))
                .andExpect(header("x-boc-uuid", matchesPattern("[0-9a-f]{32}")))
                .andRespond(withSuccess("echoed", MediaType.TEXT_PLAIN));
        mockMvc.perform(get("/call").param("url", "http://localhost/echo").header("Authorization", bearer("user")))
                .andExpect(content().string("echoed"));
        // Fails if the expected request was never sent.
        server.verify();
    }

}
