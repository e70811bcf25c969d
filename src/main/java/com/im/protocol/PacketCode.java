/*
 * Holds the numeric status codes and the module, command and QoS values used in packets. Fields of
 * an interface are implicitly public, static and final, so these are shared constants.
 */
package com.im.protocol;

public interface PacketCode {


    /**
     * Login results use the 400 range, server errors 500 and client states 600.
     */
    static short LOGIN_BAD_REQUEST = 400;
    static short LOGIN_UNAUTHORIZED = 401;
    static short LOGIN_FORBIDDEN = 402;
    static short LOGIN_NOT_FOUND = 403;
    static short LOGIN_TIMEOUT = 404;
    static short LOGIN_CONFLICT = 405;

    static short SERVER_ERROR = 500;
    static short SERVER_UNAVAILABLE = 501;
    static short SERVER_GATEWAY_ERROR = 502;

    static short CLIENT_OFFLINE = 600;
    static short CLIENT_KICKED = 601;
    static short CLIENT_RETRY = 602;
    static short CLIENT_LIMIT = 603;

    /**
     * Both are 1, the module and command values ChatHandler accepts and stamps on its acks.
     */
    static short MODULE_SYSTEM = 1;
    static short CMD_SYSTEM = 1;


    static short MODULE_LOGIN = 2;
    static short MODULE_HEARTBEAT = 3;
    static short CMD_LOGIN_REQUEST = 100;
    static short CMD_LOGIN_RESPONSE = 101;
    static short CMD_LOGOUT = 102;
    static short QOS_AT_LEAST_ONCE = 2;

    static short MODULE_CHAT_ACK = 10;
    static short CMD_CHAT_ACK = 11;

    /**
     * PacketSender.sendLogin sends the account under this module and CMD_CHAT_SEND.
     */
    static short MODULE_CHAT_REQUEST = 200;
    static short CMD_CHAT_SEND = 201;
    static short CMD_CHAT_RECEIVE = 202;
    static short CMD_CHAT_READ = 203;
    static short CMD_CHAT_DELETE = 204;

    static short MODULE_GROUP = 300;
    static short CMD_GROUP_CREATE = 301;
    static short CMD_GROUP_JOIN = 302;
    static short CMD_GROUP_LEAVE = 303;
    static short CMD_GROUP_UPDATE = 304;
    static short CMD_GROUP_MEMBERS = 305;
    static short CMD_GROUP_MESSAGE = 306;
    static short CMD_GROUP_NOTICE = 307;
    static short CMD_GROUP_MUTE = 308;
    static short CMD_GROUP_KICK = 309;
    static short CMD_GROUP_DISMISS = 310;


}
