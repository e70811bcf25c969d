package com.zentaria.iportal.customservice.bean;

import java.io.Serializable;

public class ChatMessage2 implements Serializable {
}
