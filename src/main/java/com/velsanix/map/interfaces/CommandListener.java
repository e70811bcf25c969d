/*
 * Contract for receiving a command as a list of string tokens.
 */
package com.velsanix.map.interfaces;

import java.util.ArrayList;

public interface CommandListener
{
    void OnReceiveCommand(ArrayList<String> command);
}
