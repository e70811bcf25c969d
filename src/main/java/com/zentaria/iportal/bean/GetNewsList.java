package com.zentaria.iportal.bean;

import java.io.Serializable;

public class GetNewsList implements Serializable {

    public static class News implements Serializable {
    }
}
