/*
 * Response holder that adds a flat list of ContributeBeanItem entries to the CommonResult fields.
 * Each item is a Serializable set of seven strings with plain getters and setters. Unlike the
 * nested folder-and-article result, there is no second level here. None of the fields carries a
 * key annotation.
 */
package com.zentaria.iportal.literatureclub.bean;

import com.zentaria.iportal.bean.CommonResult;

import java.io.Serializable;
import java.util.List;

public class ContributeBeanResult extends CommonResult
{

    private List<ContributeBeanItem> list;

    public List<ContributeBeanItem> getList()
    {
        return list;
    }

    public void setList(List<ContributeBeanItem> list)
    {
        this.list = list;
    }

    /**
     * Static nested class, so items can be created and serialized without a surrounding result
     * instance.
     */
    public static class ContributeBeanItem implements Serializable
    {
        /**
         * The accessors keep the field's spelling as getChackTime and setChackTime, so any
         * name-based mapping expects exactly that spelling.
         */
        private String chackTime;
        private String content;
        /**
         * followers is a string; any count in it must be parsed before doing arithmetic.
         */
        private String followers;
        private String icon;
        private String id;
        /**
         * litOrder is a string, so sorting it as text puts "10" before "2"; parse it first to get
         * numeric order.
         */
        private String litOrder;
        private String title;

        public String getChackTime()
        {
            return chackTime;
        }

        public String getContent()
        {
            return content;
        }

        public String getFollowers()
        {
            return followers;
        }

        public String getIcon()
        {
            return icon;
        }

        public String getId()
        {
            return id;
        }

        public String getLitOrder()
        {
            return litOrder;
        }

        public String getTitle()
        {
            return title;
        }

        public void setChackTime(String chackTime)
        {
            this.chackTime = chackTime;
        }

        public void setContent(String content)
        {
            this.content = content;
        }

        public void setFollowers(String followers)
        {
            this.followers = followers;
        }

        public void setIcon(String icon)
        {
            this.icon = icon;
        }

        public void setId(String id)
        {
            this.id = id;
        }

        public void setLitOrder(String litOrder)
        {
            this.litOrder = litOrder;
        }

        public void setTitle(String title)
        {
            this.title = title;
        }
    }
}
