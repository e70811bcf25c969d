package com.zentaria.iportal.iddfacelibrary.bean;

/**
 * 亲属信息bean的公共父类
 **/
public class QSBean {

}
