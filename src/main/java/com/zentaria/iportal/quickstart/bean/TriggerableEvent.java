/*
 * Builds a serializable event model from one of three sources: an item of the event list response,
 * another TriggerableEvent, or a subevent item together with the full subevent responses. All
 * three constructors copy the same fourteen display and flag strings. They differ in how they fill
 * the two lists. list2 holds start/end time entries that are rebuilt as new List2DTO objects.
 * listMultipleJumpParamsList holds the jump parameters. For a subevent, these are gathered from
 * every response entry whose event id matches.
 */
package com.zentaria.iportal.quickstart.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TriggerableEvent implements Serializable {
    private String LowerIcon;
    private String LowerTitle;
    private String LowerSubTitle;
    private String eventName;
    private String LowerShowTime;
    private String LowerArrowPic;
    private String eventId;
    private String IsOffen;
    private String OffenUsePic;
    private String OffenUseFont;
    private String MenuId;
    private String IsFullScreen;
    private String Type;
    private String IsRepeat;

    /**
     * Stays null after the event-list constructor. The copy constructor rebuilds it entry by
     * entry. The subevent constructor sets it to a list that is never null, though it may be
     * empty.
     */
    private List<ListMultipleJumpParams> listMultipleJumpParamsList;

    /**
     * Start/end time entries. The event-list and copy constructors leave it null when the source
     * has none, and the subevent constructor never sets it, so callers must check for null.
     */
    private List<List2DTO> list2;

    /**
     * Copies the display fields straight across. Of the two lists, only list2 is filled, so
     * listMultipleJumpParamsList stays null for events built from the event list.
     */
    public TriggerableEvent(GetEventListBean.ListDTO listDTO) {
        eventId = listDTO.getEventId();
        eventName = listDTO.getEventName();
        LowerIcon = listDTO.getLowerIcon();
        LowerTitle = listDTO.getLowerTitle();
        LowerSubTitle = listDTO.getLowerSubTitle();
        LowerShowTime = listDTO.getLowerShowTime();
        LowerArrowPic = listDTO.getLowerArrowPic();
        IsOffen = listDTO.getIsOffen();
        OffenUsePic = listDTO.getOffenUsePic();
        OffenUseFont = listDTO.getOffenUseFont();
        MenuId = listDTO.getMenuId();
        IsFullScreen = listDTO.getIsFullScreen();
        Type = listDTO.getType();
        IsRepeat = listDTO.getIsRepeat();
        // A null source list leaves list2 null. An empty source list gives an empty but non-null
        // list.
        if (listDTO.getList2() != null) {
            list2 = new ArrayList<>();
            List<List2DTO> list = listDTO.getList2();
            for (int j = 0; j < list.size(); j++) {
                // Each entry is a new List2DTO that carries only the end and start times. Editing
                // this event's entries therefore does not change the source objects.
                List2DTO list2DTO = new List2DTO();
                list2DTO.setEndTime(list.get(j).getEndTime());
                list2DTO.setStartTime(list.get(j).getStartTime());
                list2.add(list2DTO);
            }
        }

    }

    public String getEventId() {
        return eventId;
    }

    public String getEventName() {
        return eventName;
    }

    public String getIsFullScreen() {
        return IsFullScreen;
    }

    public String getIsOffen() {
        return IsOffen;
    }

    public String getIsRepeat() {
        return IsRepeat;
    }

    public List<List2DTO> getList2() {
        return list2;
    }

    public List<ListMultipleJumpParams> getListMultipleJumpParamsList() {
        return listMultipleJumpParamsList;
    }

    public String getLowerArrowPic() {
        return LowerArrowPic;
    }

    public String getLowerIcon() {
        return LowerIcon;
    }

    public String getLowerShowTime() {
        return LowerShowTime;
    }

    public String getLowerSubTitle() {
        return LowerSubTitle;
    }

    public String getLowerTitle() {
        return LowerTitle;
    }

    public String getMenuId() {
        return MenuId;
    }

    public String getOffenUseFont() {
        return OffenUseFont;
    }

    public String getOffenUsePic() {
        return OffenUsePic;
    }

    public String getType() {
        return Type;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public void setIsFullScreen(String isFullScreen) {
        IsFullScreen = isFullScreen;
    }

    public void setIsOffen(String isOffen) {
        IsOffen = isOffen;
    }

    public void setIsRepeat(String isRepeat) {
        IsRepeat = isRepeat;
    }

    /**
     * Stores the given list reference as it is, unlike the constructors, which build new entry
     * objects.
     */
    public void setList2(List<List2DTO> list2) {
        this.list2 = list2;
    }

    public void setListMultipleJumpParamsList(List<ListMultipleJumpParams> listMultipleJumpParamsList) {
        this.listMultipleJumpParamsList = listMultipleJumpParamsList;
    }

    public void setLowerArrowPic(String lowerArrowPic) {
        LowerArrowPic = lowerArrowPic;
    }

    public void setLowerIcon(String lowerIcon) {
        LowerIcon = lowerIcon;
    }

    public void setLowerShowTime(String lowerShowTime) {
        LowerShowTime = lowerShowTime;
    }

    public void setLowerSubTitle(String lowerSubTitle) {
        LowerSubTitle = lowerSubTitle;
    }

    public void setLowerTitle(String lowerTitle) {
        LowerTitle = lowerTitle;
    }

    public void setMenuId(String menuId) {
        MenuId = menuId;
    }

    public void setOffenUseFont(String offenUseFont) {
        OffenUseFont = offenUseFont;
    }

    public void setOffenUsePic(String offenUsePic) {
        OffenUsePic = offenUsePic;
    }

    public void setType(String type) {
        Type = type;
    }

    /**
     * The strings are shared with the source, since they cannot change. Both lists are rebuilt
     * with new entry objects, so changes to the copy's lists do not reach the source's lists. A
     * null list in the source stays null here.
     */
    public TriggerableEvent(TriggerableEvent event) {
        eventId = event.getEventId();
        eventName = event.getEventName();
        LowerIcon = event.getLowerIcon();
        LowerTitle = event.getLowerTitle();
        LowerSubTitle = event.getLowerSubTitle();
        LowerShowTime = event.getLowerShowTime();
        LowerArrowPic = event.getLowerArrowPic();
        IsOffen = event.getIsOffen();
        OffenUsePic = event.getOffenUsePic();
        OffenUseFont = event.getOffenUseFont();
        MenuId = event.getMenuId();
        IsFullScreen = event.getIsFullScreen();
        Type = event.getType();
        IsRepeat = event.getIsRepeat();
        if (event.getList2() != null) {
            list2 = new ArrayList<>();
            List<List2DTO> event_list = event.getList2();
            for (int j = 0; j < event_list.size(); j++) {
                List2DTO list2DTO = new List2DTO();
                list2DTO.setEndTime(event_list.get(j).getEndTime());
                list2DTO.setStartTime(event_list.get(j).getStartTime());
                list2.add(list2DTO);
            }
        }
        // Each entry goes through the ListMultipleJumpParams constructor that takes an existing
        // instance. The order of entries is kept.
        if (event.getListMultipleJumpParamsList() != null) {
            listMultipleJumpParamsList = new ArrayList<>();
            List<ListMultipleJumpParams> event_list = event.getListMultipleJumpParamsList();
            for (ListMultipleJumpParams listDTO : event_list) {
                ListMultipleJumpParams listMultipleJumpParams = new ListMultipleJumpParams(listDTO);
                listMultipleJumpParamsList.add(listMultipleJumpParams);
            }
        }
    }

    /**
     * IsRepeat is not taken from listDTO but fixed to "1". list2 is left null, and the jump
     * parameters are collected from the subevent responses, not from listDTO.
     */
    public TriggerableEvent(GetSubeventsBean.ListDTO listDTO, List<GetSubeventsBean> getSubeventsBeanList) {
        eventId = listDTO.getEventId();
        eventName = listDTO.getEventName();
        LowerIcon = listDTO.getLowerIcon();
        LowerTitle = listDTO.getLowerTitle();
        LowerSubTitle = listDTO.getLowerSubTitle();
        LowerShowTime = listDTO.getLowerShowTime();
        LowerArrowPic = listDTO.getLowerArrowPic();
        IsOffen = listDTO.getIsOffen();
        OffenUsePic = listDTO.getOffenUsePic();
        OffenUseFont = listDTO.getOffenUseFont();
        MenuId = listDTO.getMenuId();
        IsFullScreen = listDTO.getIsFullScreen();
        Type = listDTO.getType();
        IsRepeat = "1";
        // Created before the scan, so the list exists even when the responses are null, empty or
        // have no matching entry.
        listMultipleJumpParamsList = new ArrayList<>();
        // The scan goes through every entry of every response. For example, with event id A, one
        // response holding entries for A and B and another holding A give two jump parameters.
        // Matches are not de-duplicated.
        if (getSubeventsBeanList != null && !getSubeventsBeanList.isEmpty()) {
            for (int i = 0; i < getSubeventsBeanList.size(); i++) {
                if (getSubeventsBeanList.get(i).getList2() != null) {
                    if (!getSubeventsBeanList.get(i).getList2().isEmpty()) {
                        List<GetSubeventsBean.List2DTO> list2List = getSubeventsBeanList.get(i).getList2();
                        for (int j = 0; j < list2List.size(); j++) {
                            // equals is called on listDTO's event id, so that id must not be null
                            // once any non-empty list2 is scanned.
                            if (listDTO.getEventId().equals(list2List.get(j).getEventId())) {
                                listMultipleJumpParamsList.add(new ListMultipleJumpParams(list2List.get(j)));
                            }
                        }
                    }
                }
            }
        }

    }
}
