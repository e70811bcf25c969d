package com.zentaria.iportal.circle.delegate;

/**
 * The message tab under its earlier name: MessageDelegate_ViewBinding and the MobileIMSDK event
 * handlers (com.app.core.chat.im.handler) name it; the tab itself is MessageDelegate1.
 */
public class MessageDelegate extends MessageDelegate1 {
}
