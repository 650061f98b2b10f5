/*
 * Checks, before a controller method runs, that the user in the request's token holds one of the
 * roles named in that method's @Authorize annotation, and answers 403 otherwise. Non-controller
 * handlers, error paths, paths under /bocsh-service-auth and requests whose token yields no user
 * id go through unchecked. All user data comes from AuthContext, which rereads and reparses the
 * request headers on every call.
 */
package com.torlavik.base.auth;

import java.util.Enumeration;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.http.HttpStatus;
import org.springframework.web.method.HandlerMethod;
import org.springframework.web.servlet.handler.HandlerInterceptorAdapter;

/**
 * 鉴权拦截器
 */
public class AuthorizeInterceptor extends HandlerInterceptorAdapter {
  private static Logger log = LoggerFactory.getLogger(AuthorizeInterceptor.class);
  // 当前服务名称
  @Value("${spring.application.name}")
  private String appName;

  @Override
  public boolean preHandle(HttpServletRequest request, HttpServletResponse response, Object handler)
      throws Exception {
    // Only HandlerMethod handlers carry an annotated Java method, so every other kind of handler
    // is let through.
    if (!(handler instanceof HandlerMethod)) {
      return true;
    }
    log.debug("app:" + appName);
    // Error paths are matched both with and without the application name as a prefix, so for
    // appName "orders" both "/error" and "/orders/error" pass.
    if (request.getRequestURI().equals("/error") || request.getRequestURI().equals("/" + appName + "/error")
        || request.getRequestURI().startsWith("/bocsh-service-auth")) {
      return true;
    }
    log.debug("request uri=" + request.getRequestURI());
    log.debug("request method=" + request.getMethod());

    // AuthContext 中没有用户信息时直接放行
    if (AuthContext.getUserId() == null || AuthContext.getUserId().equals("")) {
      return true;
    }

    log.debug("userId=" + AuthContext.getUserId());
    log.debug("userName=" + AuthContext.getUserName());
    log.debug("bankId=" + AuthContext.getBankId());
    log.debug("bankName=" + AuthContext.getBankName());
    log.debug("roles=" + AuthContext.getRoles());
    log.debug("superBankId=" + AuthContext.getSuperBankId());
    log.debug("superBankName=" + AuthContext.getSuperBankName());
    log.debug("mobileNo=" + AuthContext.getMobileNo());
    log.debug("certTp=" + AuthContext.getCertTp());
    log.debug("certNo=" + AuthContext.getCertNo());
    log.debug("jti=" + AuthContext.getJti());
    log.debug("iss=" + AuthContext.getIss());
    // 通过 @Authorize 自定义注解来判断本次请求是否有相关权限
    // 请求携带实际用户的角色，对比该接口上标注的角色，若一致，则放行
    HandlerMethod handlerMethod = (HandlerMethod) handler;
    // Only the handler method's own annotation is read, and one placed on the controller class is
    // not consulted.
    Authorize authorize = handlerMethod.getMethod().getAnnotation(Authorize.class);
    if (authorize == null) {
      log.error("roles auth fail!no authorize defined on this method!");
      log.error("request uri=" + request.getRequestURI());
      log.error("request method=" + request.getMethod());
      // sendError followed by return false ends the request here, so a method without @Authorize
      // is refused even for a user who has a token.
      response.sendError(HttpStatus.FORBIDDEN.value(),
          request.getMethod() + " " + request.getRequestURI() + "未定义访问权限!");// 403
      return false;
    }
    String[] allow = authorize.value();
    Boolean flag = false;
    // Any single match is enough: allow {"admin","teller"} with token roles "teller,auditor"
    // matches on "teller". Matching is exact and case-sensitive, and getRoles parses the token
    // again on each iteration.
    for (String role : allow) {
      if (AuthContext.getRoles().contains(role)) {
        flag = true;
        break;
      }
    }
    if (!flag) {
      log.error("roles auth fail!the current user has no right on this method!");
      log.error("request uri=" + request.getRequestURI());
      log.error("request method=" + request.getMethod());
      log.error("userId=" + AuthContext.getUserId());
      log.error("userName=" + AuthContext.getUserName());
      log.error("bankId=" + AuthContext.getBankId());
      log.error("bankName=" + AuthContext.getBankName());
      log.error("roles=" + AuthContext.getRoles());
      response.sendError(HttpStatus.FORBIDDEN.value(),
          request.getMethod() + " " + request.getRequestURI() + "未被授权给当前登陆用户角色！");// 403
      return false;
    }
    return true;
  }

  /**
   * Logs every request header, and replaces the authorization value with asterisks so the token
   * itself never reaches the log.
   */
  private void showHttpHeaders(HttpServletRequest request) {
    Enumeration<?> headerNames = request.getHeaderNames();
    while (headerNames.hasMoreElements()) {
      String headerName = (String) headerNames.nextElement();
      // 不输出认证令牌
      String headerValue = "authorization".equalsIgnoreCase(headerName) ? "******" : request.getHeader(headerName);
      log.info("header[" + headerName + "]=>[" + headerValue + "]");
    }
  }
}
