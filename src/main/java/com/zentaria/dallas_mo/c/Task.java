package com.zentaria.dallas_mo.c;

public interface Task {

    void execute();
}
