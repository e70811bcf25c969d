/*
 * Holds one leg of a route: start and end floors, coordinates, names and ids, plus a segment type,
 * level, address, instruction, path index and the polyline points along it. Fields are public and
 * are also reachable through plain getters and setters. pointsToString flattens the point list
 * into one string.
 */
package com.evvavio.service;

import com.evvavio.utlis.Vector2d;

import java.util.ArrayList;
import java.util.List;

public class RouteSegment {
    public String startFloor;
    public String endFloor;
    public double startX;
    public double startY;
    public String startName;
    public String endId;
    public double endX;
    public double endY;
    public String endName;
    public int segmentType;
    public String address;
    public int level;
    public String instruction;
    public String startId;
    public int pathIndex = 0;
    /**
     * Starts as an empty list, so pointsToString works on a new segment without any setup.
     */
    public List<com.evvavio.utlis.Vector2d> points = new ArrayList<>();

    public void setAddress(String address) {
        this.address = address;
    }

    public String getStartId() {
        return startId;
    }

    public int getLevel() {
        return level;
    }

    /**
     * Joins each point's toString with ";" and adds no trailing separator: an empty list gives "",
     * one point gives just its own text, and three points a, b, c give "a;b;c".
     */
    public String pointsToString() {
        if (points.size() == 0) {
            return "";
        }

        // Taking the first point before the loop is what puts separators only between points.
        String result = points.get(0).toString();
        for (int i = 1; i < points.size(); i++) {
            result = result +";";
            result = result + points.get(i).toString();
        }
        return result;
    }

    public String getStartFloor() {
        return startFloor;
    }

    public String getEndFloor() {
        return endFloor;
    }

    public double getStartX() {
        return startX;
    }

    public double getStartY() {
        return startY;
    }

    public String getStartName() {
        return startName;
    }

    public String getEndId() {
        return endId;
    }

    public double getEndX() {
        return endX;
    }

    public double getEndY() {
        return endY;
    }

    public String getEndName() {
        return endName;
    }

    public int getSegmentType() {
        return segmentType;
    }

    public String getAddress() {
        return address;
    }

    public void setStartId(String startId) {
        this.startId = startId;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setStartFloor(String floor) {
        this.startFloor = floor;
    }

    public void setEndFloor(String floor) {
        this.endFloor = floor;
    }

    public void setStartX(double x) {
        this.startX = x;
    }

    public void setStartY(double y) {
        this.startY = y;
    }

    public void setStartName(String name) {
        this.startName = name;
    }

    public void setEndId(String id) {
        this.endId = id;
    }

    public void setEndX(double x) {
        this.endX = x;
    }

    public void setEndY(double y) {
        this.endY = y;
    }

    public void setEndName(String name) {
        this.endName = name;
    }

    public void setSegmentType(int type) {
        this.segmentType = type;
    }
}
