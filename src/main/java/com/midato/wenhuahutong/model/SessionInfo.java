/*
 * Holds a session id, a client id and an order type; both ids start as empty strings rather than
 * null.
 */
package com.midato.wenhuahutong.model;

public class SessionInfo {
    public String sessionId = "";
    public int orderType;
    public String clientId = "";
}
